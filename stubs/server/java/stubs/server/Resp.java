/*
 * Stand-in back end (stubs/server): one HTTP response, and the JSON envelope the app's callers
 * read: {"status":"success"|"error","Msg":"...","data":...,"IntegralMsg":"","totalCount":n,"ErrorCode":n}.
 * `data` is [] when empty (or {} where a caller reads an object), except a data list's first page
 * with no rows (DataRoutes.list), which answers "data": null as the portal does.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

final class Resp {

    int status = 200;
    String type;
    byte[] body;

    Resp(String type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    static Resp json(Object o) {
        return new Resp("application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(String s) {
        return new Resp("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp bytes(String type, byte[] b) {
        return new Resp(type, b);
    }

    static JSONObject envelope(String status, String msg, Object data, int errorCode) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("Msg", msg == null ? "" : msg);
        o.put("data", data == null ? new JSONArray() : data);
        o.put("IntegralMsg", "");
        o.put("totalCount", data instanceof Collection ? ((Collection<?>) data).size() : 0);
        o.put("ErrorCode", errorCode);
        return o;
    }

    static Resp ok(Object data) {
        return json(envelope("success", "成功", data, 0));
    }

    static Resp ok(Object data, String msg) {
        return json(envelope("success", msg, data, 0));
    }

    /** A list page with the total count of all matches in totalCount; null data is written as null. */
    static Resp page(JSONArray data, int total) {
        JSONObject o = envelope("success", "成功", data, 0);
        o.put("totalCount", total);
        if (data != null) return json(o);
        o.put("data", null);
        return new Resp("application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    static Resp error(String msg) {
        return json(envelope("error", msg, new JSONArray(), 0));
    }

    static Resp error(String msg, int errorCode) {
        return json(envelope("error", msg, new JSONArray(), errorCode));
    }

    void write(OutputStream out, boolean head, boolean close) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Error").append("\r\n");
        h.append("Content-Type: ").append(type).append("\r\n");
        h.append("Content-Length: ").append(body.length).append("\r\n");
        h.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(body);
        out.flush();
    }
}
