/*
 * Called with the bytes sent so far and the total size of the body.
 */
package com.dortanor.facelive.util;

/**
 * 上传进度回调
 */
public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength);
}
