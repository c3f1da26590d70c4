/*
 * Stand-in back end (stubs/server): the in-memory state. Loads stubs/server/seed*.json (tables
 * written as {"cols":[...],"rows":[[...]]} or as plain objects), expands the compact monthly
 * series (prices, production, import/export) into records, and keeps users, records, uploaded
 * files and SMS codes. Record ids of 10000 and up are unique across all kinds (news 10001…,
 * analyses 20001…, tenders 30001…, posts 40001…, prices 50001…), so a favourite or a detail page
 * finds its record by id alone. Accessed under the store's lock (Router.dispatch).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** Host put in absolute URLs the app loads (any host reaches the stand-in through the proxy). */
    static final String HOST = "http://api.portal.example";

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> records = new HashMap<>();
    final Map<String, Object> misc = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // ---- loading ----

    static Store load() throws IOException {
        Store s = new Store();
        File dir = seedDir();
        File[] seeds = dir.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        if (seeds == null || seeds.length == 0) throw new IOException("no seed*.json in " + dir);
        Arrays.sort(seeds);
        for (File f : seeds) {
            JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> e : o.entrySet()) s.add(e.getKey(), e.getValue());
        }
        s.expand();
        return s;
    }

    /** -Dstandin.seed=DIR, else stubs/server under the working directory or one of its parents. */
    private static File seedDir() throws IOException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) return new File(prop);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File c = new File(d, "stubs/server");
            if (new File(c, "seed.json").isFile()) return c;
        }
        throw new IOException("stubs/server/seed.json not found from " + new File("").getAbsolutePath());
    }

    private void add(String key, Object v) {
        if (v instanceof JSONObject && ((JSONObject) v).containsKey("cols")) {
            JSONObject tbl = (JSONObject) v;
            JSONArray cols = tbl.getJSONArray("cols");
            for (Object row : tbl.getJSONArray("rows")) {
                JSONArray a = (JSONArray) row;
                JSONObject r = new JSONObject(true);
                for (int i = 0; i < cols.size() && i < a.size(); i++) r.put(cols.getString(i), a.get(i));
                addRecord(key, r);
            }
        } else if (v instanceof JSONArray && !((JSONArray) v).isEmpty() && ((JSONArray) v).get(0) instanceof JSONObject) {
            for (Object r : (JSONArray) v) addRecord(key, (JSONObject) r);
        } else {
            misc.put(key, v);
        }
    }

    /** Adds a record to a table; a record id of 10000 or more is unique across kinds and joins the id index. */
    void addRecord(String table, JSONObject r) {
        t(table).add(r);
        if (r.getIntValue("id") >= 10000) {
            r.put("_kind", table);
            records.put(r.getIntValue("id"), r);
        }
    }

    List<JSONObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JSONObject rec(int id) {
        return records.get(id);
    }

    JSONObject rec(String table, int id) {
        return find(table, "id", id);
    }

    void remove(String table, JSONObject r) {
        t(table).remove(r);
        records.remove(r.getIntValue("id"), r);
    }

    int newId(String table) {
        int max = 0;
        for (JSONObject r : t(table)) max = Math.max(max, r.getIntValue("id"));
        int base = ((Number) misc.getOrDefault("idBase_" + table, 0)).intValue();
        int id = Math.max(max, base) + 1;
        while (records.containsKey(id)) id++;
        return id;
    }

    JSONArray list(String key) {
        Object o = misc.get(key);
        return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
    }

    JSONObject obj(String key) {
        Object o = misc.get(key);
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    // ---- series expansion ----

    private void expand() {
        for (JSONObject u : t("users")) {
            u.putIfAbsent("rcode", u.getString("password"));
            u.putIfAbsent("subs", new JSONArray());
            u.putIfAbsent("column", "000000000");
        }
        for (JSONObject p : t("products")) {
            JSONObject m = find("middles", "pmt_id", p.getIntValue("pmt_id"));
            p.put("plt_id", m == null ? 0 : m.getIntValue("plt_id"));
        }
        int id = ((Number) misc.getOrDefault("idBase_prices", 50000)).intValue();
        for (JSONObject s : new ArrayList<>(t("priceSeries"))) {
            JSONArray v = s.getJSONArray("prices");
            for (int k = 0; k < v.size(); k++) {
                JSONObject r = new JSONObject(true);
                r.put("id", ++id);
                r.put("pst", s.get("pst"));
                r.put("county", s.get("county"));
                r.put("pricetype", s.get("type"));
                r.put("spec", s.get("spec"));
                r.put("chemical", s.get("chemical"));
                r.put("unit", s.get("unit"));
                r.put("date", month(s.getString("from"), k) + "-15");
                r.put("price", v.getIntValue(k));
                r.put("rise", k == 0 ? 0 : v.getIntValue(k) - v.getIntValue(k - 1));
                addRecord("prices", r);
            }
        }
        id = ((Number) misc.getOrDefault("idBase_production", 63000)).intValue();
        for (JSONObject s : new ArrayList<>(t("prodSeries"))) {
            JSONArray v = s.getJSONArray("values");
            for (int k = 0; k < v.size(); k++) {
                String ym = month(s.getString("from"), k);
                JSONObject r = new JSONObject(true);
                r.put("id", ++id);
                r.put("kind", s.get("kind"));
                r.put("pst", s.get("pst"));
                r.put("county", s.get("county"));
                r.put("year", Integer.parseInt(ym.substring(0, 4)));
                r.put("month", Integer.parseInt(ym.substring(5)));
                r.put("value", v.getIntValue(k));
                r.put("date", ym + "-20");
                addRecord("production", r);
            }
        }
        id = ((Number) misc.getOrDefault("idBase_imex", 64000)).intValue();
        for (int cat = 1; cat <= 5; cat++) {
            for (JSONObject s : t("imexSeries")) {
                JSONArray q = s.getJSONArray("qty");
                for (int k = 0; k < q.size(); k++) {
                    String ym = month(s.getString("from"), k);
                    JSONObject r = new JSONObject(true);
                    r.put("id", ++id);
                    r.put("category", cat);
                    r.put("dir", s.get("dir"));
                    r.put("iepmt", s.get("iepmt"));
                    r.put("year", Integer.parseInt(ym.substring(0, 4)));
                    r.put("month", Integer.parseInt(ym.substring(5)));
                    r.put("qty", q.getIntValue(k));
                    r.put("usd", s.getIntValue("usd"));
                    r.put("date", ym + "-25");
                    addRecord("imex", r);
                }
            }
        }
    }

    /** "yyyy-MM" plus k months. */
    static String month(String from, int k) {
        int y = Integer.parseInt(from.substring(0, 4)), m = Integer.parseInt(from.substring(5, 7)) - 1 + k;
        return String.format(Locale.ROOT, "%04d-%02d", y + m / 12, m % 12 + 1);
    }

    // ---- users ----

    JSONObject userByLogin(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JSONObject u : t("users"))
            if (login.equals(u.getString("name")) || login.equals(u.getString("mobile"))) return u;
        return null;
    }

    JSONObject userById(int id) {
        return find("users", "id", id);
    }

    JSONObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    /** The logged-in user of a request (compid + rcode), or null. */
    JSONObject auth(Req r) {
        JSONObject u = userById(r.i("compid", r.i("userid", 0)));
        String rcode = r.p("rcode");
        return u != null && !rcode.isEmpty() && rcode.equalsIgnoreCase(u.getString("password")) ? u : null;
    }

    /** The viewer of a web page: the login cookie Fm086Info=UserID=..&Pw=.. the app sets. */
    JSONObject cookieUser(Req r) {
        String c = r.header("cookie");
        int i = c == null ? -1 : c.indexOf("Fm086Info=");
        if (i < 0) return null;
        String v = c.substring(i + "Fm086Info=".length());
        if (v.indexOf(';') >= 0) v = v.substring(0, v.indexOf(';'));
        Map<String, String> kv = new HashMap<>();
        Req.parseUrlEncoded(v, kv);
        try {
            JSONObject u = userById(Integer.parseInt(kv.get("UserID")));
            return u != null && u.getString("password").equalsIgnoreCase(kv.getOrDefault("Pw", "")) ? u : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int level(JSONObject u) {
        try {
            return u == null ? 0 : Integer.parseInt(u.getString("membershipLevels"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A user as the app's UserInfo bean reads it (BaseApplication.SetUserInfo). */
    static JSONObject userInfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.getIntValue("id"));
        for (String k : new String[]{"name", "companyName", "logo", "timeStampLogo", "ewm", "timeStampEwm", "mobile", "mail",
                "minName", "weixin", "rcode", "province", "city", "county", "postcode", "address", "type", "model", "country",
                "companyMember", "membershipLevels", "fmMember"}) {
            o.put(k, u.getString(k) == null ? "" : u.getString(k));
        }
        o.put("userType", u.getIntValue("userType"));
        return o;
    }

    static JSONArray userArray(JSONObject u) {
        JSONArray a = new JSONArray();
        a.add(userInfo(u));
        return a;
    }

    // ---- SMS codes (stands in for the SMS gateway) ----

    String newSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code only goes to standard output and into smsCodes, where checkSms and the smsCode
        // test hook read it back, so no text message ever reaches the phone, unlike a real SMS
        // gateway, which delivers the code to the handset.
        System.out.println("stand-in SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    boolean checkSms(String phone, String code) {
        String c = smsCodes.get(phone);
        return c != null && c.equals(code);
    }

    // ---- catalog ----

    JSONObject find(String table, String key, Object value) {
        for (JSONObject r : t(table)) if (String.valueOf(value).equals(r.getString(key))) return r;
        return null;
    }

    JSONObject product(int id) {
        return find("products", "id", id);
    }

    String productName(int id) {
        JSONObject p = product(id);
        return p == null ? "" : p.getString("name");
    }

    JSONObject productByName(String name) {
        if (name == null || name.isEmpty()) return null;
        JSONObject hit = find("products", "name", name);
        if (hit != null) return hit;
        for (JSONObject p : t("products"))
            if (name.contains(p.getString("name")) || p.getString("name").contains(name)) return p;
        return null;
    }

    String regionName(int code) {
        JSONObject r = find("regions", "code", code);
        return r == null ? "" : r.getString("name");
    }

    int parentRegion(int code) {
        JSONObject r = find("regions", "code", code);
        return r == null ? 0 : r.getIntValue("parent");
    }

    /** County code → "省市县" full name. */
    String areaName(int county) {
        StringBuilder b = new StringBuilder();
        for (int c = county; c != 0; c = parentRegion(c)) {
            String n = regionName(c);
            if (b.indexOf(n) != 0) b.insert(0, n);
        }
        return b.toString();
    }

    /** Filter on the province / city / county ids the app sends (0 = any). */
    boolean inRegion(int county, int p, int c, int co) {
        if (co != 0) return county == co;
        int city = parentRegion(county);
        if (c != 0) return city == c;
        if (p != 0) return parentRegion(city) == p;
        return true;
    }

    // ---- files ----

    String putFile(String path, String type, byte[] data) {
        files.put(path, data);
        fileTypes.put(path, type);
        return HOST + path;
    }

    // ---- helpers ----

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format(Locale.ROOT, "%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static String nowIso() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** "2025-04-18" → "2025-04-18T09:30:00" (the app splits dates on "T"). */
    static String iso(String date) {
        return date == null ? "" : date.contains("T") ? date : date + "T09:30:00";
    }

    /** True when the keyword is empty or one of the record's fields contains it. */
    static boolean matches(String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : fields) if (f != null && f.contains(keyword)) return true;
        return false;
    }

    /** Page `page` (1-based) of `size` rows. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Newest first by the "date" field, then by id. */
    static final Comparator<JSONObject> NEWEST = (a, b) -> {
        int c = String.valueOf(b.getString("date")).compareTo(String.valueOf(a.getString("date")));
        return c != 0 ? c : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
    };
}
