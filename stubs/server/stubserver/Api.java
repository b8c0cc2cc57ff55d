// Stands in for the app's backend: the endpoint operations, driven by the routes of data.json.
package stubserver;

import com.google.gson.*;
import java.util.*;

final class Api {
    private Api() {}

    static JsonObject call(String path, JsonObject r, Map<String, String> q, String token, List<String> files) throws Exception {
        if (r == null) return env(404, "no such endpoint: " + path, null);
        if (r.has("dayOf")) for (String spec : s(r, "dayOf", "").split(";")) { String[] a = spec.split(":"); if (q.containsKey(a[0])) q.put(a[1], new java.text.SimpleDateFormat(a[2], Locale.ROOT).format(new Date(Long.parseLong(q.get(a[0])) * 1000))); }
        String op = s(r, "op", "obj");
        Integer uid = StubServer.userOf(token);
        if (uid == null && q.containsKey("token")) uid = StubServer.userOf(q.get("token"));
        JsonObject user = uid == null ? null : find(StubServer.coll("users"), "id", String.valueOf(uid));
        if (b(r, "auth") && user == null) return env(401, "请先登录", null);
        String own = s(r, "own", null);
        JsonArray c = StubServer.coll(s(r, "coll", "none"));
        if (r.has("level")) c = level(c, i(r, "level", 0), new JsonObject());
        String idp = s(r, "id", "id");
        switch (op) {
            case "list": return ok(r, wrap(r, filter(r, c, q, user, own), q, user));
            case "page": return ok(r, wrap(r, page(r, filter(r, c, q, user, own), q), q, user));
            case "obj": {
                JsonElement d = r.has("data") ? r.get("data").deepCopy() : c.size() > 0 ? c.get(0).deepCopy() : JsonNull.INSTANCE;
                return ok(r, wrap(r, d, q, user));
            }
            case "one": {
                JsonObject o = find(c, s(r, "field", "id"), q.get(idp));
                if (o == null && r.has("own") && user != null) o = find(c, own, str(user.get("id")));
                if (o == null && r.has("near")) for (JsonElement e : c) if (q.getOrDefault(idp, "").contains(str(e.getAsJsonObject().get(s(r, "near", "")))) && o == null) o = e.getAsJsonObject();
                if (o == null && r.has("none")) return ok(r, r.get("none"));
                if (o == null && r.has("blank") && user != null) o = blank(r, q, user);
                if (o == null) return env(400, "记录不存在", null);
                if (r.has("count")) inc(o, s(r, "count", ""));
                if (r.has("log") && user != null) log(StubServer.coll(s(r, "log", "")), o, user);
                JsonObject res = alias(r, o.deepCopy());
                if (r.has("merge")) for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("merge").entrySet()) res.add(e.getKey(), fill(e.getValue().deepCopy(), res, q, user));
                return ok(r, wrap(r, res, q, user));
            }
            case "save": {
                if (b(r, "checkCode") && !Account.checkCode(q.getOrDefault("phone", ""), q.get("code"))) return env(400, "验证码错误", null);
                if (r.has("need") && mine(s(r, "need", ""), user).size() == 0) return env(201, "请先完善资料", null);
                if (r.has("unique")) {
                    JsonObject probe = fields(q, r);
                    if (own != null) probe.addProperty(own, uid);
                    for (JsonElement e : c) {
                        boolean same = true;
                        for (JsonElement u : r.getAsJsonArray("unique")) same &= str(e.getAsJsonObject().get(u.getAsString())).equals(str(probe.get(u.getAsString())));
                        if (same) return env(i(r, "dupCode", 405), s(r, "dupMsg", "请勿重复提交"), null);
                    }
                }
                JsonObject o = q.containsKey(idp) && !"0".equals(q.get(idp)) ? find(c, "id", q.get(idp)) : null;
                if (o != null && own != null && !str(o.get(own)).equals(String.valueOf(uid))) o = null;
                if (o == null && b(r, "single")) o = find(c, own, String.valueOf(uid));
                if (o == null && r.has("by")) o = find(c, s(r, "by", ""), str(fields(q, r).get(s(r, "by", ""))));
                if (o == null) {
                    o = r.has("blank") ? blank(r, q, user) : new JsonObject();
                    o.addProperty("id", nextId(c));
                    o.addProperty("create_time", now());
                    if (own != null) o.addProperty(own, uid);
                    c.add(o);
                }
                for (Map.Entry<String, JsonElement> e : fields(q, r).entrySet()) if (!e.getKey().equals(idp) && !e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
                if (r.has("set")) for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("set").entrySet()) o.add(e.getKey(), fill(e.getValue().deepCopy(), o, q, user));
                if (!files.isEmpty() && r.has("fileField")) o.addProperty(s(r, "fileField", "img"), files.get(0));
                if (r.has("urls")) for (JsonElement u : r.getAsJsonArray("urls")) if (!str(o.get(u.getAsString())).isEmpty() && !str(o.get(u.getAsString())).startsWith("http")) o.addProperty(u.getAsString(), StubServer.ossUrl(str(o.get(u.getAsString()))));
                then(r, o, q, user);
                return ok(r, r.has("data") ? r.get("data") : r.has("retRecord") ? o.deepCopy() : new JsonObject());
            }
            case "del": {
                String ids = q.getOrDefault(idp, "");
                Set<String> set = new HashSet<>(Arrays.asList(ids.split(",")));
                int n = 0;
                for (Iterator<JsonElement> it = c.iterator(); it.hasNext(); ) {
                    JsonObject o = it.next().getAsJsonObject();
                    if (set.contains(str(o.get(s(r, "field", "id")))) && (own == null || str(o.get(own)).equals(String.valueOf(uid)))) { it.remove(); n++; then(r, o, q, user); }
                }
                return n == 0 ? env(400, "记录不存在", null) : ok(r, new JsonObject());
            }
            case "set": {
                JsonObject o = r.has("coll") ? find(c, s(r, "field", "id"), q.get(idp)) : user;
                if (o == null && own != null) o = find(c, own, String.valueOf(uid));
                if (o == null) return env(400, "记录不存在", null);
                JsonArray one = new JsonArray();
                one.add(o);
                String[] need = s(r, "need", "").split(":");
                if (r.has("need") && where(mine(need[0], user), need.length > 1 ? need[1] : "", q, o).size() == 0 || r.has("if") && where(one, s(r, "if", ""), q, o).size() == 0 || r.has("only") && !str(o.get(s(r, "only", ""))).equals(String.valueOf(uid))) return env(400, s(r, "denyMsg", "无权操作"), null);
                for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("set").entrySet()) {
                    JsonElement v = e.getValue();
                    if (e.getKey().startsWith("@")) {
                        String f = s(v.getAsJsonObject(), q.getOrDefault(e.getKey().substring(1), ""), null);
                        if (f == null) return env(400, "参数错误", null);
                        o.addProperty(f, i(o, f, 0) == 1 ? 0 : 1);
                        continue;
                    }
                    String vs = v.isJsonPrimitive() ? v.getAsString() : "";
                    if (vs.startsWith("$")) o.add(e.getKey(), fill(v.deepCopy(), o, q, user));
                    else if (vs.equals("!")) o.addProperty(e.getKey(), o.has(e.getKey()) && o.get(e.getKey()).getAsInt() == 1 ? 2 : 1);
                    else if (vs.startsWith("+")) o.addProperty(e.getKey(), (o.has(e.getKey()) ? o.get(e.getKey()).getAsInt() : 0) + Integer.parseInt(vs.substring(1)));
                    else o.add(e.getKey(), v.deepCopy());
                }
                return ok(r, r.has("data") ? r.get("data") : o.deepCopy());
            }
            case "toggle": {
                // A membership record (user, item) that one call adds and the next removes, or type=1 adds / 2 removes.
                String f = s(r, "field", "item_id");
                String t = q.get(s(r, "typeParam", "type"));
                JsonObject o = null;
                for (JsonElement e : c) if (str(e.getAsJsonObject().get(f)).equals(q.get(idp)) && str(e.getAsJsonObject().get("user_id")).equals(String.valueOf(uid))) o = e.getAsJsonObject();
                boolean add = t == null || !r.has("typeParam") && !q.containsKey("type") ? o == null : "1".equals(t);
                if (add && o == null) {
                    o = new JsonObject();
                    o.addProperty("id", nextId(c));
                    o.addProperty(f, prim(q.get(idp)).getAsString());
                    o.addProperty("user_id", uid);
                    o.addProperty("create_time", now());
                    c.add(o);
                } else if (!add && o != null) c.remove(o);
                if (r.has("countColl")) {
                    JsonObject item = find(StubServer.coll(s(r, "countColl", "")), "id", q.get(idp));
                    if (item != null) inc(item, s(r, "countField", "count"), add ? 1 : -1);
                }
                JsonObject d = new JsonObject();
                d.addProperty("state", add ? 1 : 2);
                return env(200, add ? s(r, "msg", "操作成功") : s(r, "offMsg", "已取消"), d);
            }
            case "ok": return ok(r, r.has("data") ? r.get("data") : new JsonObject());
            default: return user == null || !Work.has(op) ? Account.call(op, r, q, user, files) : Work.call(op, r, q, user);
        }
    }

    static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonObject r, JsonElement data) { return env(200, s(r, "msg", "操作成功"), data); }

    static JsonArray filter(JsonObject r, JsonArray c, Map<String, String> q, JsonObject user, String own) {
        JsonArray out = new JsonArray();
        if (r.has("ownIf")) {
            String[] a = s(r, "ownIf", "").split(":");
            if (a[0].equals(q.get(a[1]))) own = a[2];
        }
        JsonObject match = r.has("match") ? r.getAsJsonObject("match") : new JsonObject();
        String kwp = s(r, "kwParam", "keyword");
        String kw = q.get(kwp);
        Set<String> in = null;
        if (r.has("in")) {
            in = new HashSet<>();
            String[] a = s(r, "in", "").split(":");
            for (JsonElement e : mine(a[0], user)) in.add(str(e.getAsJsonObject().get(a[1])));
        }
        for (JsonElement e : c) {
            JsonObject o = e.getAsJsonObject();
            if (in != null && !in.contains(str(o.get("id")))) continue;
            if (own != null && (user == null || !str(o.get(own)).equals(str(user.get("id"))))) continue;
            boolean keep = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                String v = q.get(m.getKey());
                if (v == null || v.isEmpty() || v.equals(s(r, "allValue", "0"))) continue;
                String f = m.getValue().getAsString();
                String have = f.startsWith("~") ? str(o.get(f.substring(1))) : str(o.get(f));
                if (f.startsWith("~") ? !have.startsWith(v) && !have.contains(v) : !have.equals(v)) keep = false;
            }
            if (kw != null && !kw.isEmpty() && !o.toString().contains(kw)) keep = false;
            if (!keep) continue;
            JsonObject a = alias(r, o.deepCopy());
            if (r.has("each")) for (Map.Entry<String, JsonElement> x : r.getAsJsonObject("each").entrySet()) a.add(x.getKey(), fill(x.getValue().deepCopy(), a, q, user));
            out.add(a);
        }
        if (r.has("nearest") && q.containsKey("latitude") && q.containsKey("longitude")) out = nearest(r, out, q);
        if (r.has("newest")) {
            String f = s(r, "newest", "");
            List<JsonElement> l = new ArrayList<>();
            out.forEach(l::add);
            l.sort((x, y) -> cmp(y.getAsJsonObject().get(f), x.getAsJsonObject().get(f)));
            out = new JsonArray();
            l.forEach(out::add);
        }
        if (r.has("limit")) while (out.size() > i(r, "limit", 0)) out.remove(out.size() - 1);
        return out;
    }

    /** The records' distances from the position sent (metres, or as text for "nearest": "text"), nearest first; those beyond the
     *  route's "within" parameter (km), when sent, left out. */
    private static JsonArray nearest(JsonObject r, JsonArray in, Map<String, String> q) {
        double lat = Double.parseDouble(q.get("latitude")), lng = Double.parseDouble(q.get("longitude"));
        String w = q.getOrDefault(s(r, "within", ""), "");
        double max = w.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(w) * 1000;
        List<JsonObject> l = new ArrayList<>();
        Map<JsonObject, Double> m = new IdentityHashMap<>();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject();
            double d = com.amap.api.services.core.Places.distance(lat, lng, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
            if (d > max) continue;
            m.put(o, d);
            l.add(o);
        }
        l.sort(Comparator.comparing(m::get));
        JsonArray out = new JsonArray();
        for (JsonObject o : l) {
            long d = Math.round(m.get(o));
            if (s(r, "nearest", "").equals("text")) o.addProperty("distance", d < 1000 ? d + "米" : String.format(Locale.ROOT, "%.1fkm", d / 1000.0));
            else o.addProperty("distance", d);
            out.add(o);
        }
        return out;
    }

    /** Orders two values: numbers (or numeric texts) by value, else as texts. */
    private static int cmp(JsonElement a, JsonElement b) {
        try { return Double.compare(Double.parseDouble(str(a)), Double.parseDouble(str(b))); } catch (NumberFormatException e) { return str(a).compareTo(str(b)); }
    }

    /** The user's own empty record (route "blank", a template filled from the user) for one that has none yet. */
    private static JsonObject blank(JsonObject r, Map<String, String> q, JsonObject user) {
        return fill(r.get("blank").deepCopy(), JsonNull.INSTANCE, q, user).getAsJsonObject();
    }

    /** Adds the copies the route's "alias" map names (bean field: record field). */
    static JsonObject alias(JsonObject r, JsonObject o) {
        if (r.has("alias")) for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("alias").entrySet()) o.add(e.getKey(), o.get(e.getValue().getAsString()));
        return o;
    }

    static JsonObject page(JsonObject r, JsonArray all, Map<String, String> q) {
        int per = i(r, "per", 10);
        int p = 1;
        try { p = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))); } catch (NumberFormatException ignored) { }
        JsonArray data = new JsonArray();
        for (int k = (p - 1) * per; k < Math.min(all.size(), p * per); k++) data.add(all.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("per_page", per);
        o.addProperty("current_page", p);
        o.addProperty("last_page", Math.max(1, (all.size() + per - 1) / per));
        o.add("data", data);
        return o;
    }

    /** Puts the result into the route's "wrap" template: "$" is the result, "$count:coll" a count, "$q:param" a parameter. */
    static JsonElement wrap(JsonObject r, JsonElement res, Map<String, String> q, JsonObject user) {
        return r.has("wrap") ? fill(r.get("wrap").deepCopy(), res, q, user) : res;
    }

    /** Notes that the user looked at record o (one entry per record, the latest look last; look_id numbers the looks). */
    private static void log(JsonArray h, JsonObject o, JsonObject user) {
        int look = 0;
        for (Iterator<JsonElement> it = h.iterator(); it.hasNext(); ) {
            JsonObject x = it.next().getAsJsonObject();
            look = Math.max(look, x.get("look_id").getAsInt());
            if (str(x.get("id")).equals(str(o.get("id"))) && str(x.get("user_id")).equals(str(user.get("id")))) it.remove();
        }
        JsonObject x = o.deepCopy();
        x.add("user_id", user.get("id"));
        x.addProperty("look_id", look + 1);
        x.addProperty("look_time", now().substring(0, 16));
        x.addProperty("update_time", System.currentTimeMillis() / 1000);
        h.add(x);
    }

    /** Sets the fields that the route's "then" names ({"coll", "key", "set"}) on the record of coll whose id is o's field key (e.g. the demand an application is for). */
    private static void then(JsonObject r, JsonObject o, Map<String, String> q, JsonObject user) {
        if (!r.has("then")) return;
        JsonObject t = r.getAsJsonObject("then"), x = find(StubServer.coll(s(t, "coll", "")), "id", str(o.get(s(t, "key", "id"))));
        if (x != null) for (Map.Entry<String, JsonElement> e : t.getAsJsonObject("set").entrySet()) x.add(e.getKey(), fill(e.getValue().deepCopy(), o, q, user));
    }

    /** The nodes at depth d of a place tree (0: its roots; children in "dataList"), each a copy that takes what it lacks from its parent (a district its city's code). */
    static JsonArray level(JsonArray tree, int d, JsonObject up) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> x : up.entrySet()) if (!o.has(x.getKey())) o.add(x.getKey(), x.getValue());
            if (d == 0) out.add(o); else out.addAll(level(o.getAsJsonArray("dataList"), d - 1, o));
        }
        return out;
    }

    /** Today at the time "HH:mm", in seconds. */
    static long at(String hm) { return java.time.LocalDate.now().atTime(java.time.LocalTime.parse(hm)).atZone(java.time.ZoneId.systemDefault()).toEpochSecond(); }

    /** The name of the province, city or district with this id in the place tree. */
    private static JsonElement place(JsonArray a, String id) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            JsonElement n = str(o.get("id")).equals(id) ? o.get("name") : o.has("dataList") ? place(o.getAsJsonArray("dataList"), id) : JsonNull.INSTANCE;
            if (!n.isJsonNull()) return n;
        }
        return JsonNull.INSTANCE;
    }

    /** The user's records of coll, or copies of all its records for "*coll". */
    private static JsonArray recs(String coll, JsonObject user) {
        return coll.startsWith("*") ? StubServer.coll(coll.substring(1)).deepCopy() : mine(coll, user);
    }

    private static JsonArray mine(String coll, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StubServer.coll(coll)) if (user != null && str(e.getAsJsonObject().get("user_id")).equals(str(user.get("id")))) out.add(e.deepCopy());
        return out;
    }

    /** The records meeting every "field=value" of cond (joined by &); "?p" is parameter p, skipped when not sent; ".f" field f of res; "$day" is today. */
    static JsonArray where(JsonArray c, String cond, Map<String, String> q, JsonElement res) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c) {
            boolean keep = true;
            for (String fv : cond.split("&")) {
                String[] x = fv.split("=");
                if (x.length < 2) continue;
                String want = x[1].startsWith("?") ? q.getOrDefault(x[1].substring(1), "") : x[1].startsWith(".") && res.isJsonObject() ? str(res.getAsJsonObject().get(x[1].substring(1))) : x[1].equals("$day") ? now().substring(0, 10) : x[1];
                if (!want.isEmpty() && !str(e.getAsJsonObject().get(x[0])).equals(want.replaceFirst("^0+(?=\\d)", ""))) keep = false;
            }
            if (keep) out.add(e);
        }
        return out;
    }

    static JsonElement fill(JsonElement t, JsonElement res, Map<String, String> q, JsonObject user) {
        if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString()) {
            String v = t.getAsString();
            if (v.equals("$")) return res;
            if (v.startsWith("$count:")) return new JsonPrimitive(StubServer.coll(v.substring(7)).size());
            if (v.startsWith("$coll:")) return StubServer.coll(v.substring(6)).deepCopy();
            if (v.startsWith("$q:")) return prim(q.get(v.substring(3)));
            if (v.startsWith("$.") && res.isJsonObject()) return res.getAsJsonObject().get(v.substring(2));
            if (v.equals("$now")) return new JsonPrimitive(System.currentTimeMillis() / 1000);
            if (v.equals("$date")) return new JsonPrimitive(now());
            if (v.equals("$day")) return new JsonPrimitive(now().substring(0, 10));
            if (v.startsWith("$at:")) return new JsonPrimitive(at(v.startsWith("$at:.") && res.isJsonObject() ? str(res.getAsJsonObject().get(v.substring(5))) : v.substring(4)));
            if (v.equals("$ymd")) return new JsonPrimitive(Integer.parseInt(now().substring(0, 10).replace("-", "")));
            if (v.startsWith("$user.")) return user == null ? JsonNull.INSTANCE : user.get(v.substring(6));
            String[] a = v.split(":", -1);
            if (v.startsWith("$mine:")) return where(recs(a[1], user), a.length > 2 ? a[2] : "", q, res);
            if (v.startsWith("$level:")) return where(level(StubServer.coll(a[1]), Integer.parseInt(a[2]), new JsonObject()), a.length > 3 ? a[3] : "", q, res);
            if (v.startsWith("$val:")) {
                JsonArray m = where(mine(a[1], user), a[3], q, res);
                return m.size() == 0 ? a.length > 4 ? new JsonPrimitive(a[4]) : new JsonPrimitive(0) : m.get(0).getAsJsonObject().get(a[2]);
            }
            if (v.startsWith("$ref:") && res.isJsonObject()) {
                JsonObject o = find(StubServer.coll(a[1]), "id", str(res.getAsJsonObject().get(a[2])));
                return o == null ? JsonNull.INSTANCE : a.length > 3 ? o.get(a[3]) : o.deepCopy();
            }
            if (v.startsWith("$has:") || v.startsWith("$is:")) {
                boolean has = false;
                String want = a.length > 3 && a[3].startsWith(".") && res.isJsonObject() ? str(res.getAsJsonObject().get(a[3].substring(1))) : q.get(a.length > 3 ? a[3] : "id");
                for (JsonElement e : mine(a[1], user)) has |= str(e.getAsJsonObject().get(a[2])).equals(want);
                return v.startsWith("$is:") ? new JsonPrimitive(has ? 1 : a.length > 4 ? Integer.parseInt(a[4]) : 0) : new JsonPrimitive(has);
            }
            if (v.startsWith("$urls:") && res.isJsonObject()) {
                // The addresses of the uploaded objects whose keys field f of res lists, comma-separated.
                JsonArray l = new JsonArray();
                for (String k : str(res.getAsJsonObject().get(v.substring(6))).split(",")) if (!k.isEmpty()) l.add(k.startsWith("http") ? k : StubServer.ossUrl(k));
                return l;
            }
            if (v.startsWith("$years:") && res.isJsonObject()) {
                // The whole years since the date (yyyyMMdd) in field f of res, as "N年".
                String d = str(res.getAsJsonObject().get(v.substring(7)));
                return new JsonPrimitive(d.matches("\\d{8}") ? java.time.Period.between(java.time.LocalDate.parse(d, java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears() + "年" : "");
            }
            if (v.startsWith("$place:") && res.isJsonObject()) return place(StubServer.coll("provinces"), str(res.getAsJsonObject().get(v.substring(7))));
            if (v.startsWith("$pct:")) {
                // The share (in %) of the listed parts that hold something: ".f" a field of res, else a collection of the user's.
                String[] ps = v.substring(5).split(",");
                int n = 0;
                for (String p : ps) n += p.startsWith(".") ? (str(res.getAsJsonObject().get(p.substring(1))).isEmpty() ? 0 : 1) : mine(p, user).size() > 0 ? 1 : 0;
                return new JsonPrimitive(100 * n / ps.length);
            }
            if (v.startsWith("$either:") && res.isJsonObject()) return prim(str(res.getAsJsonObject().get(a[1])).isEmpty() ? a[3] : a[2]);
            if (v.startsWith("$first:")) {
                JsonArray m = mine(v.substring(7), user);
                return m.size() == 0 ? JsonNull.INSTANCE : m.get(0);
            }
            if (v.startsWith("$cnt:")) return new JsonPrimitive(where(recs(a[1], user), a.length > 2 ? a[2].replace("$me", str(user == null ? null : user.get("id"))) : "", q, res).size());
            if (v.startsWith("$avg:") && res.isJsonArray()) {
                double n = 0;
                for (JsonElement e : res.getAsJsonArray()) n += e.getAsJsonObject().get(a[1]).getAsDouble();
                return new JsonPrimitive(Math.round(n / Math.max(1, res.getAsJsonArray().size())));
            }
            if (v.startsWith("$sum:")) {
                double n = 0;
                for (JsonElement e : where(mine(a[1], user), a.length > 3 ? a[3] : "", q, res)) n += e.getAsJsonObject().has(a[2]) ? e.getAsJsonObject().get(a[2]).getAsDouble() : 0;
                return new JsonPrimitive(n == Math.floor(n) ? (Number) (long) n : n);
            }
            return t;
        }
        if (t.isJsonObject()) for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) e.setValue(fill(e.getValue(), res, q, user));
        if (t.isJsonArray()) for (int k = 0; k < t.getAsJsonArray().size(); k++) t.getAsJsonArray().set(k, fill(t.getAsJsonArray().get(k), res, q, user));
        return t;
    }

    private static final Set<String> SKIP = new HashSet<>(Arrays.asList("sign", "timestamp", "token", "emptytype", "code", "tokentype", "tokencity"));

    static JsonObject fields(Map<String, String> q, JsonObject r) {
        JsonObject o = new JsonObject();
        JsonObject ren = r.has("rename") ? r.getAsJsonObject("rename") : new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) if (!SKIP.contains(e.getKey())) o.add(ren.has(e.getKey()) ? ren.get(e.getKey()).getAsString() : e.getKey(), prim(e.getValue()));
        return o;
    }

    static JsonPrimitive prim(String v) {
        if (v == null) return new JsonPrimitive("");
        if (v.matches("-?\\d{1,9}")) return new JsonPrimitive(Integer.parseInt(v));
        return new JsonPrimitive(v);
    }

    static JsonObject find(JsonArray c, String f, String v) {
        if (v == null) return null;
        for (JsonElement e : c) if (str(e.getAsJsonObject().get(f)).equals(v)) return e.getAsJsonObject();
        return null;
    }

    static int nextId(JsonArray c) {
        int m = 0;
        for (JsonElement e : c) if (e.getAsJsonObject().has("id")) m = Math.max(m, e.getAsJsonObject().get("id").getAsInt());
        return m + 1;
    }

    static void inc(JsonObject o, String f) { inc(o, f, 1); }

    static void inc(JsonObject o, String f, int d) { o.addProperty(f, (o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0) + d); }

    static String now() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    static String str(JsonElement e) { return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }

    static String s(JsonObject o, String k, String d) { return o.has(k) ? o.get(k).getAsString() : d; }

    static int i(JsonObject o, String k, int d) { return o.has(k) ? o.get(k).getAsInt() : d; }

    static boolean b(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }
}
