// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Files: keeps uploaded files (avatars, covers, videos, ID photos) in a temp directory made at
// start and removed at stop; the server serves them at GET /files/<name>.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

public class Files {
    private static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"),
            Map.entry("gif", "image/gif"), Map.entry("webp", "image/webp"), Map.entry("mp4", "video/mp4"),
            Map.entry("mov", "video/quicktime"), Map.entry("3gp", "video/3gpp"), Map.entry("mp3", "audio/mpeg"),
            Map.entry("txt", "text/plain; charset=utf-8"), Map.entry("json", "application/json; charset=utf-8"),
            Map.entry("html", "text/html; charset=utf-8"));

    private final Path dir;
    private final String baseUrl;

    Files(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        this.dir = java.nio.file.Files.createTempDirectory("facelive-server-files-");
    }

    /** Stores an uploaded part; the extension comes from its filename, else from its content type. */
    public String save(Req.Part part) {
        String name = part.filename();
        if (extension(name).isEmpty() && part.contentType() != null) {
            String type = part.contentType().toLowerCase(Locale.ROOT);
            for (Map.Entry<String, String> e : TYPES.entrySet()) {
                if (type.startsWith(e.getValue()) && !e.getKey().equals("jpeg")) {
                    name = "upload." + e.getKey();
                }
            }
        }
        return save(name, part.bytes());
    }

    /** Stores the bytes under a new name with the extension of the given name; returns its URL. */
    public String save(String name, byte[] bytes) {
        String ext = extension(name);
        String stored = UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
        try {
            java.nio.file.Files.write(dir.resolve(stored), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return baseUrl + "/files/" + stored;
    }

    /** The stored bytes, or null for an unknown or malformed name. */
    public byte[] read(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_-]+(\\.[a-z0-9]+)?")) {
            return null;
        }
        Path p = dir.resolve(name);
        try {
            return java.nio.file.Files.isRegularFile(p) ? java.nio.file.Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static String contentType(String name) {
        return TYPES.getOrDefault(extension(name), "application/octet-stream");
    }

    static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "";
    }

    void delete() {
        try (Stream<Path> s = java.nio.file.Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            Server.log("cannot delete " + dir + ": " + e);
        }
    }
}
