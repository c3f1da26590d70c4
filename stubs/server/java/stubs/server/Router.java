/*
 * Stand-in back end (stubs/server): routing. A stored file (upload, generated image, report PDF,
 * APK, voice) is served by its path; anything else routes on the LAST path segment,
 * case-insensitively, whatever the host and prefix (/FmApp/, /fmapp/, /App/, /app/, /CompanyApp/,
 * or a double slash). Handlers run one at a time on the store.
 */
package stubs.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Router {

    interface Handler {
        Resp handle(Req r);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    void on(String segment, Handler h) {
        routes.put(segment.toLowerCase(Locale.ROOT), h);
    }

    static String lastSegment(String path) {
        String p = path;
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    Resp dispatch(Req r) {
        synchronized (store) {
            Resp file = Media.serve(store, r.path);
            if (file != null) return file;
            String seg = lastSegment(r.path);
            Handler h = routes.get(seg.toLowerCase(Locale.ROOT));
            if (h == null) {
                System.out.println("stand-in: no route for " + r.method + " " + r.target);
                Resp nf = Resp.error("未知接口：" + seg);
                nf.status = 404;
                return nf;
            }
            return h.handle(r);
        }
    }
}
