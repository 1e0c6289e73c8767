/*
 * Streams a file as an octet-stream request body and reports cumulative bytes after each chunk.
 * writeTo reads at most 8 KB at a time into the sink's buffer and flushes before the callback, so
 * progress counts bytes passed on, not bytes merely buffered.
 */
package com.dortanor.facelive.util;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体, 每写出一段就回调进度
 */
public class ProgressRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 8 * 1024;
    private final File file;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                sink.flush();
                if (listener != null) {
                    // A 20000-byte file read in full 8192-byte chunks reports 8192, 16384 and
                    // 20000, each against a total of 20000.
                    listener.onProgress(written, total);
                }
            }
        }
    }
}
