/*
 * Stand-in back end (stubs/server): one parsed HTTP request. Reads the request line (absolute
 * URL as a proxy gets it, or a plain path), headers and body (Content-Length or chunked), and
 * the parameters the app sends: query string, url-encoded form, multipart form (fields and
 * files), or a raw body (the app's voice uploads post raw MP3 bytes as "multipart/form-data"
 * without a boundary; kept as the file "file").
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * read parses one request per call from the connection's streams and returns null at end of
 * stream. It skips blank lines, parses the request line and lower-cased headers, and answers
 * Expect: 100-continue before reading the body. It then splits the target into host, path and
 * query and fills params and files. The accessors p, i, page and pageSize only read params, giving
 * trimmed text, or defaults when a value is missing or not numeric.
 */
final class Req {

    /** An uploaded file. */
    static final class Part {
        final String name, fileName, contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    String method, target, version, host = "", path = "/", query = "";
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    byte[] body = new byte[0];

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** A parameter, trimmed; "" when absent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty of several parameter names. */
    String p(String... names) {
        for (String n : names) {
            String v = p(n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    int i(String name, int def) {
        try {
            String v = p(name);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The request's page index (pageIndex or p), 1-based. */
    int page() {
        int pi = i("pageIndex", 0);
        if (pi <= 0) pi = i("p", 1);
        return Math.max(1, pi);
    }

    int pageSize(int def) {
        int ps = i("pageSize", 0);
        if (ps <= 0) ps = i("pagesize", def);
        return ps <= 0 ? def : ps;
    }

    // ---- reading ----

    static Req read(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        Req r = new Req();
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        r.method = parts[0].toUpperCase(Locale.ROOT);
        r.target = parts[1];
        r.version = parts.length > 2 ? parts[2] : "HTTP/1.0";
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(r.header("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        r.body = readBody(in, r);
        r.parseTarget();
        r.parseParams();
        return r;
    }

    /** Reads a CRLF-terminated line, decoding its bytes as UTF-8. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in, Req r) throws IOException {
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) break;
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
                if (size == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) { /* trailers */ }
                    break;
                }
                b.write(readN(in, size));
                readLine(in);
            }
            return b.toByteArray();
        }
        String cl = r.header("content-length");
        return cl == null ? new byte[0] : readN(in, Integer.parseInt(cl.trim()));
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(buf, off, n - off);
            if (k < 0) throw new IOException("body ended early");
            off += k;
        }
        return buf;
    }

    private void parseTarget() {
        String t = target;
        int scheme = t.indexOf("://");
        if (scheme > 0 && scheme < 8) {
            String rest = t.substring(scheme + 3);
            int slash = rest.indexOf('/');
            int q = rest.indexOf('?');
            int end = slash < 0 ? (q < 0 ? rest.length() : q) : (q >= 0 && q < slash ? q : slash);
            host = rest.substring(0, end);
            t = rest.substring(end);
            if (!t.startsWith("/")) t = "/" + t;
        } else if (header("host") != null) {
            host = header("host");
        }
        int q = t.indexOf('?');
        path = decode(q < 0 ? t : t.substring(0, q));
        query = q < 0 ? "" : t.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
    }

    private void parseParams() {
        parseUrlEncoded(query, params);
        String ct = header("content-type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) {
            String boundary = attr(ct, "boundary");
            if (boundary == null) {
                if (body.length > 0) {
                    String fn = p("filename");
                    files.put("file", new Part("file", fn.isEmpty() ? "upload.bin" : fn, "application/octet-stream", body));
                }
            } else {
                parseMultipart(boundary);
            }
        } else if (body.length > 0 && (lct.isEmpty() || lct.contains("x-www-form-urlencoded"))) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (body.length > 0 && !lct.contains("json") && !lct.startsWith("text/")) {
            files.put("file", new Part("file", p("filename").isEmpty() ? "upload.bin" : p("filename"), ct, body));
        }
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            parsePart(start, end);
            pos = next;
        }
    }

    private int skipCrlf(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private void parsePart(int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, start);
        int dataStart;
        if (h < 0 || h > end) {
            h = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (h < 0 || h > end) return;
            dataStart = h + 2;
        } else {
            dataStart = h + 4;
        }
        String head = new String(body, start, h - start, StandardCharsets.UTF_8);
        String disp = null, type = null;
        for (String line : head.split("\r?\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String k = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
            if (k.equals("content-disposition")) disp = line.substring(c + 1).trim();
            if (k.equals("content-type")) type = line.substring(c + 1).trim();
        }
        if (disp == null) return;
        String name = attr(disp, "name");
        String fileName = attr(disp, "filename");
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (name == null) name = "file";
        if (fileName != null) {
            String key = name;
            for (int n = 2; files.containsKey(key); n++) key = name + n;
            files.put(key, new Part(name, fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
