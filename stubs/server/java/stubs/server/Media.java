/*
 * Stand-in back end (stubs/server): the files the app downloads or displays. Uploaded files
 * (avatars, forum pictures, voice replies, feedback audio) are served back by their path. Files
 * the seed only names are built here as real small files: a one-colour PNG placeholder per image
 * path (the colour comes from the path, so different images look different), a one-page PDF for a
 * monthly report, a zip-format APK for the update download, and a short silent MP3.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stored uploads win, matched by exact path; otherwise the file is built in memory on every
 * request from the path's ending. Every image ending gets the same kind of PNG: deflated scanlines
 * of one colour wrapped in length-prefixed, CRC-checked chunks. A .pdf path looks up a record by
 * the digits in its last segment and returns null when there is none. Any other ending also
 * returns null, so the caller can treat the path as an endpoint.
 */
final class Media {

    private Media() {
    }

    /** A stored or built file for this path, or null when the path is an endpoint. */
    static Resp serve(Store store, String path) {
        byte[] stored = store.files.get(path);
        if (stored != null) return Resp.bytes(store.fileTypes.get(path), stored);
        String low = path.toLowerCase(Locale.ROOT);
        if (low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg") || low.endsWith(".gif"))
            return Resp.bytes("image/png", png(160, 100, path.hashCode()));
        if (low.endsWith(".pdf")) {
            JSONObject r = store.rec(idIn(path));
            if (r == null) return null;
            return Resp.bytes("application/pdf", pdf("Refractory raw materials monthly report",
                    "Issue " + r.getString("month"), "Report id " + r.getIntValue("id"),
                    "Prices, output and trade of the month; see the app for the Chinese text."));
        }
        if (low.endsWith(".mp3")) return Resp.bytes("audio/mpeg", silentMp3(40));
        if (low.endsWith(".apk")) return Resp.bytes("application/vnd.android.package-archive", apk(Router.lastSegment(path)));
        return null;
    }

    /** {extension, MIME type} of uploaded image bytes, told by their first bytes (JPEG when unknown). */
    static String[] imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return new String[]{".png", "image/png"};
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return new String[]{".gif", "image/gif"};
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return new String[]{".webp", "image/webp"};
        return new String[]{".jpg", "image/jpeg"};
    }

    static int idIn(String path) {
        String digits = Router.lastSegment(path).replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A w×h PNG of one colour, picked from the seed value. */
    static byte[] png(int w, int h, int seed) {
        int[] palette = {0x3CA0F6, 0xE57373, 0x81C784, 0xFFB74D, 0x9575CD, 0x4DB6AC, 0xF06292, 0xA1887F};
        int rgb = palette[Math.abs(seed % palette.length)];
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16 & 0xff);
                    z.write(rgb >> 8 & 0xff);
                    z.write(rgb & 0xff);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A one-page PDF with the given lines (Helvetica, so plain ASCII text). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 780 Td ");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj 0 -26 Td ");
        }
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An APK-shaped zip naming the version (it carries no code; the app's signature check rejects it). */
    static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(out);
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write("Manifest-Version: 1.0\r\nCreated-By: stand-in server\r\n".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.putNextEntry(new ZipEntry("assets/version.txt"));
            z.write(name.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono) with empty audio data: silence. */
    static byte[] silentMp3(int frames) {
        byte[] b = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            b[f * 417] = (byte) 0xFF;
            b[f * 417 + 1] = (byte) 0xFB;
            b[f * 417 + 2] = (byte) 0x90;
            b[f * 417 + 3] = (byte) 0xC4;
        }
        return b;
    }
}
