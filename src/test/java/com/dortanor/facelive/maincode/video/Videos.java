package com.dortanor.facelive.maincode.video;

import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.Server;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * For tests of the short-video screens (any area may use it): small MP4 files, posting a video as
 * PostVideoActivity does (SEND_VIDEO multipart) and reading the server's lists.
 */
public final class Videos {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Videos() {
    }

    /** An MP4 file (ftyp, moov with this duration and 720x1280, mdat) as a camera would write. */
    public static File mp4(File dir, long durationMs) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        d.writeInt(0);
        d.writeLong(0);
        d.writeInt(1000);
        d.writeInt((int) durationMs);
        d.write(new byte[80]);
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        d = new DataOutputStream(tkhd);
        d.writeInt(3);
        d.write(new byte[72]);
        d.writeInt(720 << 16);
        d.writeInt(1280 << 16);
        byte[] moov = box("moov", concat(box("mvhd", mvhd.toByteArray()), box("trak", box("tkhd", tkhd.toByteArray()))));
        File f = File.createTempFile("video_", ".mp4", dir);
        Files.write(f.toPath(), concat(box("ftyp", "isom\0\0\2\0isommp41".getBytes("ISO-8859-1")), moov, box("mdat", new byte[2048])));
        return f;
    }

    /** Posts a public or private video of the token's user, with an optional cover; returns the answer's message. */
    public static String post(Server server, String token, String title, String genre, String lng, String lat, File cover) throws IOException {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (cover != null) {
            b.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/png"), cover));
        }
        File video = mp4(null, 5000);
        b.addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), video));
        b.addFormDataPart("lng", lng).addFormDataPart("lat", lat).addFormDataPart("title", title)
                .addFormDataPart("position_name", "").addFormDataPart("auth_genre", genre);
        return call(server, token, new Request.Builder().url(server.baseUrl() + "/live/video").post(b.build())).get("message").getAsString();
    }

    public static String post(Server server, String token, String title, String genre) throws IOException {
        return post(server, token, title, genre, "0", "0", null);
    }

    /** The videos of a list endpoint (e.g. "/live/video/me?page=0&size=20") as the token's user sees them. */
    public static List<VideoModel.ListBean> list(Server server, String token, String pathAndQuery) throws IOException {
        JsonObject r = call(server, token, new Request.Builder().url(server.baseUrl() + pathAndQuery));
        if (!r.has("list")) {
            return new java.util.ArrayList<>();
        }
        return Arrays.asList(new Gson().fromJson(r.get("list"), VideoModel.ListBean[].class));
    }

    /** Any call to the server as the token's user; the JSON answer. */
    public static JsonObject call(Server server, String token, Request.Builder request) throws IOException {
        try (Response response = HTTP.newCall(request.header("token", token).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + payload.length);
        d.writeBytes(type);
        d.write(payload);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
