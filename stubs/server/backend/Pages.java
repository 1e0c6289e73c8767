// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Pages: the area that serves the app's agreement links (user agreement, privacy policy,
// service agreement) as small HTML files kept in pages/ beside this source.
package backend;

import java.nio.charset.StandardCharsets;

class Pages {
    static void register(Server s) {
        page(s, "agreement.html");
        page(s, "privacy.html");
        page(s, "service.html");
    }

    private static void page(Server s, String file) {
        s.route("GET", "/h5/" + file, req -> {
            byte[] html = Server.resource("pages/" + file);
            return html != null ? new Server.Raw(200, "text/html; charset=utf-8", html)
                    : new Server.Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        });
    }
}
