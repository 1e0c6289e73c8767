/*
 * Reads a whole asset file into a string and returns "" when it cannot be opened or read. Bytes
 * are collected first and decoded as UTF-8 once at the end, so a multi-byte character split across
 * two 8 KB reads is not garbled.
 */
package com.dortanor.facelive.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets下的文件内容
 */
public class ReadLocalAssestsUtil {
    public static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
