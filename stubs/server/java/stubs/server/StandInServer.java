/*
 * Stand-in back end (stubs/server): replaces the portal's web servers, which can't be had here.
 * A small HTTP/1.1 server on 127.0.0.1 over plain sockets. The app reaches it through the JVM
 * settings http.proxyHost / http.proxyPort, so requests arrive with the full URL in the request
 * line ("POST http://api.portal.example/FmApp/Login HTTP/1.1"); plain paths work too. Plain
 * sockets rather than the JDK's HttpServer, because the app sends raw UTF-8 in some query
 * strings (UploadAudio "...&domain=<Chinese>"), which the JDK's server refuses with 400.
 * State lives in {@link Store}, loaded from stubs/server/seed*.json; routes are in the *Routes
 * classes, one per area.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int DEFAULT_PORT = 8765;

    private final ServerSocket serverSocket;
    private final Store store;
    private final Router router;
    private final ExecutorService pool;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
    private volatile boolean running = true;

    private StandInServer(int port) throws IOException {
        store = Store.load();
        router = new Router(store);
        AccountRoutes.register(router, store);
        HomeRoutes.register(router, store);
        TopicRoutes.register(router, store);
        NewsRoutes.register(router, store);
        DataRoutes.register(router, store);
        ForumRoutes.register(router, store);
        SubscriptionRoutes.register(router, store);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(this::acceptLoop);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            open.clear();
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.port()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
        Thread.currentThread().join();
    }

    // ---- test hooks: plain Java, not reachable over HTTP ----

    /** Sets the membership level of the user with that name or mobile (a test raises its own user's level). */
    public void setMembershipLevel(String userName, int level) {
        synchronized (store) {
            com.alibaba.fastjson.JSONObject u = store.userByLogin(userName);
            if (u == null) throw new IllegalArgumentException("no user " + userName);
            u.put("membershipLevels", String.valueOf(level));
        }
    }

    /** The last SMS code made for that phone, as the console print shows it; null if none. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Publishes a newer app version, so the update check finds it (Version, DownLoad). */
    public void publishVersion(int versionCode, String versionName, String message) {
        synchronized (store) {
            com.alibaba.fastjson.JSONObject v = new com.alibaba.fastjson.JSONObject();
            v.put("code", versionCode);
            v.put("name", versionName);
            v.put("date", Store.today());
            v.put("message", message);
            store.t("versions").add(v);
        }
    }

    // ---- HTTP over sockets ----

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = serverSocket.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (running) {
                Req req = Req.read(in, out);
                if (req == null) break;
                Resp resp;
                try {
                    resp = router.dispatch(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    resp = Resp.error("服务器错误：" + e);
                    resp.status = 500;
                }
                boolean close = "close".equalsIgnoreCase(req.header("connection"))
                        || "close".equalsIgnoreCase(req.header("proxy-connection"))
                        || "HTTP/1.0".equals(req.version);
                resp.write(out, "HEAD".equals(req.method), close);
                if (close) break;
            }
        } catch (SocketTimeoutException | SocketException ignored) {
        } catch (IOException e) {
            if (running) System.out.println("stand-in: " + e);
        } finally {
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
