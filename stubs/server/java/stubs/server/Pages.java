/*
 * Stand-in back end (stubs/server): the small HTML pages the app's WebViews load (articles,
 * detail pages, topic pages, version log, about, activities). Each page defines the functions
 * the app calls (changeSize, GetshareTitleAndroid, GetsharebriefContentAndroid, AddReply) and
 * calls the app's `nc` bridge (denglu, asklook, dingyue, GetShareTitle, GetShareBriefContent).
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Helpers return HTML fragments that handlers join into the body given to page, which wraps it in
 * a full document. Text is escaped through esc, and the share brief is quoted for script through
 * jsString. gated chooses between the content and login or upgrade buttons by the viewer's level.
 * chart scales values into SVG points between their minimum and maximum.
 */
final class Pages {

    private Pages() {
    }

    static String esc(Object o) {
        String s = o == null ? "" : String.valueOf(o);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp page(String title, String brief, String body) {
        String js = "function changeSize(n){var b=document.body,s=parseFloat(getComputedStyle(b).fontSize);"
                + "b.style.fontSize=(n==1?s+2:Math.max(10,s-2))+'px';}"
                + "function GetshareTitleAndroid(){if(window.nc&&nc.GetShareTitle)nc.GetShareTitle(document.title);}"
                + "function GetsharebriefContentAndroid(){if(window.nc&&nc.GetShareBriefContent)nc.GetShareBriefContent("
                + jsString(brief) + ");}"
                + "function AddReply(x){location.reload();}";
        return Resp.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;font-size:16px;margin:12px;color:#222}h1{font-size:1.3em}"
                + "table{border-collapse:collapse;width:100%}td,th{border:1px solid #ccc;padding:4px;text-align:left}"
                + ".meta{color:#777;font-size:.85em}button{margin:4px;padding:6px 12px}</style>"
                + "<script>" + js + "</script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String jsString(String s) {
        return "'" + (s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ")) + "'";
    }

    static String meta(String text) {
        return "<p class=\"meta\">" + esc(text) + "</p>";
    }

    static String para(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    /** A table of rows; cells are escaped. */
    static String table(String[] head, List<String[]> rows) {
        StringBuilder b = new StringBuilder("<table><tr>");
        for (String h : head) b.append("<th>").append(esc(h)).append("</th>");
        b.append("</tr>");
        for (String[] r : rows) {
            b.append("<tr>");
            for (String c : r) b.append("<td>").append(esc(c)).append("</td>");
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    /**
     * The member-only part of a page: shown to a viewer (login cookie) at the level or above,
     * otherwise a notice with the login or ask-to-view button.
     */
    static String gated(JSONObject viewer, int level, String html) {
        if (viewer != null && Store.level(viewer) >= level) return html;
        if (viewer == null)
            return "<p>登录后查看详细内容。</p><button onclick=\"window.nc&&nc.denglu()\">登录</button>";
        return "<p>本内容为会员专享，升级会员或申请查看后可阅读全文。</p>"
                + "<button onclick=\"window.nc&&nc.asklook()\">申请查看</button>"
                + "<button onclick=\"window.nc&&nc.dingyue()\">订阅</button>";
    }

    /** An inline SVG line chart of the values. */
    static String chart(List<String> labels, List<Double> values) {
        if (values.isEmpty()) return "";
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max - min < 1e-9) max = min + 1;
        int w = 320, h = 160;
        StringBuilder pts = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            double x = 20 + (values.size() == 1 ? 0 : i * (w - 40.0) / (values.size() - 1));
            double y = h - 20 - (values.get(i) - min) * (h - 40) / (max - min);
            pts.append(String.format(java.util.Locale.ROOT, "%.1f,%.1f ", x, y));
        }
        return "<svg width=\"" + w + "\" height=\"" + h + "\" viewBox=\"0 0 " + w + " " + h + "\">"
                + "<polyline fill=\"none\" stroke=\"#3CA0F6\" stroke-width=\"2\" points=\"" + pts + "\"/>"
                + "<text x=\"20\" y=\"" + (h - 4) + "\" font-size=\"10\">" + esc(labels.get(0)) + "</text>"
                + "<text x=\"" + (w - 70) + "\" y=\"" + (h - 4) + "\" font-size=\"10\">" + esc(labels.get(labels.size() - 1)) + "</text>"
                + "<text x=\"2\" y=\"14\" font-size=\"10\">" + Math.round(max) + "</text>"
                + "<text x=\"2\" y=\"" + (h - 20) + "\" font-size=\"10\">" + Math.round(min) + "</text></svg>";
    }
}
