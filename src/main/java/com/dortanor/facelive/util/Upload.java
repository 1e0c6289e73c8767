/*
 * Uploads a file with a blocking HTTP PUT whose body is a ProgressRequestBody wrapping the file
 * and the listener, using a new OkHttpClient for each call.
 */
package com.dortanor.facelive.util;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Upload {
    public static boolean upload(String url, File file, ProgressListener progressListener) throws IOException {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("");
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, progressListener);
        ProgressRequestBody.create(mediaType,file);
        Request request = new Request.Builder()
                .url(url)
                .method("PUT", progressRequestBody)
                .build();
        // Try-with-resources closes the response; only status 200 counts as success, so 201 or 204
        // return false, while network failures propagate as IOException.
        try (Response response = client.newCall(request).execute()) {
            return response.code() == 200;
        }
    }
}
