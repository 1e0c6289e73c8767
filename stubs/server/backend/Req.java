// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Req: one HTTP request as the route handlers see it: parameters from the query string, a
// urlencoded or multipart/form-data body (with a small binary-safe multipart parser) or a JSON
// body, uploaded file parts, and the user behind the request's token.
package backend;

import backend.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    /** One part of a multipart/form-data body; filename is null for plain text fields. */
    public record Part(String name, String filename, String contentType, byte[] bytes) {
        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=(?:\"([^\"]*)\"|([^;]*))");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=(?:\"([^\"]*)\"|([^;]*))");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");

    private final HttpExchange ex;
    private final Server server;
    private final String pathParam;
    private byte[] body;
    private List<String[]> query;
    private List<String[]> form;
    private List<Part> parts;
    private JsonObject json;

    Req(HttpExchange ex, Server server, String pathParam) {
        this.ex = ex;
        this.server = server;
        this.pathParam = pathParam;
    }

    public String method() {
        return ex.getRequestMethod().toUpperCase();
    }

    public String path() {
        return ex.getRequestURI().getPath();
    }

    /** The last path segment matched by a route ending in "/{id}", else null. */
    public String pathParam() {
        return pathParam;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public HttpExchange exchange() {
        return ex;
    }

    /** Looks in the query string, then a urlencoded body, then multipart text parts, then a JSON body's top level. */
    public String param(String name) {
        if (query == null) {
            query = parseUrlencoded(ex.getRequestURI().getRawQuery());
        }
        String v = find(query, name);
        if (v == null && contentType().startsWith("application/x-www-form-urlencoded")) {
            if (form == null) {
                form = parseUrlencoded(new String(body(), StandardCharsets.UTF_8));
            }
            v = find(form, name);
        }
        if (v == null && contentType().startsWith("multipart/form-data")) {
            for (Part p : parts()) {
                if (p.filename() == null && p.name().equals(name)) {
                    return p.text();
                }
            }
        }
        if (v == null && contentType().contains("json")) {
            JsonElement e = json().get(name);
            if (e != null && e.isJsonPrimitive()) {
                v = e.getAsString();
            }
        }
        return v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The multipart part with this name that carries a filename, or null. */
    public Part file(String name) {
        for (Part p : parts()) {
            if (p.filename() != null && p.name().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** All parts of a multipart/form-data body (empty for other bodies). */
    public List<Part> parts() {
        if (parts == null) {
            Matcher m = BOUNDARY.matcher(contentType());
            parts = contentType().startsWith("multipart/form-data") && m.find()
                    ? parseMultipart(body(), m.group(1) != null ? m.group(1) : m.group(2)) : List.of();
        }
        return parts;
    }

    /** The body parsed as a JSON object; an empty object when the body is empty or not a JSON object. */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    Server.log("bad JSON body on " + path() + ": " + e.getMessage());
                }
            }
        }
        return json;
    }

    /** The token from the "token" header, else from "Authorization" (with or without "Bearer "). */
    public String token() {
        String t = header("token");
        if (t == null || t.isBlank()) {
            t = header("Authorization");
            if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = t.substring(7);
            }
        }
        return t == null || t.isBlank() ? null : t.trim();
    }

    public User userOrNull() {
        String t = token();
        return t == null ? null : server.store.byToken(t);
    }

    /** The logged-in user; throws ApiError(-20, "登录过期") when the token is missing or unknown. */
    public User user() {
        User u = userOrNull();
        if (u == null) {
            throw new ApiError(-20, "登录过期");
        }
        return u;
    }

    public byte[] body() {
        if (body == null) {
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the request body", e);
            }
        }
        return body;
    }

    private String contentType() {
        String t = header("Content-Type");
        return t == null ? "" : t.toLowerCase();
    }

    private static String find(List<String[]> pairs, String name) {
        for (String[] p : pairs) {
            if (p[0].equals(name)) {
                return p[1];
            }
        }
        return null;
    }

    static List<String[]> parseUrlencoded(String s) {
        List<String[]> out = new ArrayList<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.add(new String[]{URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
        return out;
    }

    /** Splits a multipart body at "--boundary" lines; headers are read as UTF-8, contents kept as bytes. */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, crlf2, pos);
            if (headEnd < 0) {
                break;
            }
            String name = null, filename = null, type = null;
            for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    name = group(NAME.matcher(value));
                    filename = group(FILENAME.matcher(value));
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            int start = headEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) {
                break;
            }
            if (name != null) {
                byte[] content = new byte[end - start];
                System.arraycopy(body, start, content, 0, content.length);
                out.add(new Part(name, filename, type != null ? type
                        : filename != null ? "application/octet-stream" : "text/plain", content));
            }
            pos = end + 2;
        }
        return out;
    }

    private static String group(Matcher m) {
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2).trim()) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
