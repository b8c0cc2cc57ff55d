// Stands in for the app's backend: operations that touch several collections (sign-in, points, money, clock-in).
package stubserver;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class Work {
    private Work() {}

    private static final Set<String> OPS = new HashSet<>(Arrays.asList("signin", "exchange", "shopcheck", "withdraw", "cashout", "verify", "clock", "apply", "draw", "att"));

    static boolean has(String op) { return OPS.contains(op); }

    static JsonObject call(String op, JsonObject r, Map<String, String> q, JsonObject user) {
        int uid = user.get("id").getAsInt();
        switch (op) {
            case "signin": {
                int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
                for (JsonElement e : mine("sign_logs", uid)) if (e.getAsJsonObject().get("sign_date").getAsInt() == today) return Api.env(400, "今日已签到", null);
                JsonObject s = rec("sign_logs", uid);
                s.addProperty("is_re", "1".equals(q.get("is_re")) ? 1 : 0);
                s.addProperty("score", 5);
                s.addProperty("sign_date", today);
                s.addProperty("sign_time", System.currentTimeMillis() / 1000);
                points(user, 5, 1, 0, "每日签到");
                return Api.env(200, "签到成功，积分+5", new JsonObject());
            }
            case "exchange": {
                JsonObject p = Api.find(StubServer.coll("products"), "id", q.get("goods_id"));
                if (p == null) return Api.env(400, "商品不存在", null);
                JsonObject style = Api.find(p.getAsJsonArray("detail"), "id", q.get("style_id"));
                if (style == null) return Api.env(400, "请选择规格", null);
                int n = Math.max(1, num(q.get("number")));
                int cost = style.get("score").getAsInt() * n;
                if (num(Api.str(user.get("points"))) < cost) return Api.env(400, "积分不足", null);
                points(user, -cost, 2, p.get("id").getAsInt(), "兑换" + p.get("name").getAsString());
                JsonObject x = rec("exchanges", uid);
                x.add("goods_name", p.get("name"));
                x.addProperty("des", Api.str(style.get("type_name")) + " x" + n);
                x.add("img_url", p.get("img_url"));
                x.addProperty("money_des", cost + "积分");
                x.addProperty("notify_time", System.currentTimeMillis() / 1000);
                for (String k : new String[]{"address", "people_name", "phone", "city_id", "remarks"}) x.addProperty(k, q.getOrDefault(k, ""));
                return Api.env(200, "兑换成功", new JsonObject());
            }
            case "shopcheck": {
                if (Api.find(StubServer.coll("shops"), "id", q.get("shop_id")) == null) return Api.env(400, "商家不存在", null);
                JsonObject d = new JsonObject();
                d.addProperty("money", Double.parseDouble(q.getOrDefault("money", "0")));
                return Api.env(200, "ok", d);
            }
            case "withdraw":
            case "cashout": {
                double m = Double.parseDouble(q.getOrDefault("money", "0"));
                String f = op.equals("withdraw") ? "balance" : "award";
                double bal = user.has(f) ? user.get(f).getAsDouble() : 0;
                if (m <= 0 || m > bal) return Api.env(400, "可提现余额不足", null);
                user.addProperty(f, bal - m);
                JsonObject w = rec(op.equals("withdraw") ? "withdrawals" : "cash_logs", uid);
                for (Map.Entry<String, String> e : q.entrySet()) if (!e.getKey().equals("sign") && !e.getKey().equals("timestamp")) w.add(e.getKey(), Api.prim(e.getValue()));
                if (op.equals("withdraw")) w.addProperty("money", String.format(Locale.ROOT, "%.2f", m)); else w.addProperty("money", (int) m);
                w.addProperty("type", 1);
                w.addProperty("create_times", System.currentTimeMillis() / 1000);
                w.addProperty("create_time", Api.now());
                w.addProperty("update_time", Api.now());
                JsonObject d = new JsonObject();
                d.addProperty("money", String.format(Locale.ROOT, "%.2f", m));
                d.addProperty("type", 1);
                d.addProperty("details", "提现申请已提交");
                return Api.env(200, "提现申请已提交", d);
            }
            case "draw": {
                String day = Api.now().substring(0, 10);
                JsonObject due = null;
                for (JsonElement e : mine("return_money", uid)) {
                    JsonObject o = e.getAsJsonObject();
                    if (day.equals(Api.str(o.get("draw_day")))) return Api.env(400, "今天已抽过红包，明天再来", null);
                    if (due == null && Api.str(o.get("type")).equals("2")) due = o;
                }
                if (due == null) return Api.env(400, "暂无可抽的红包，消费后再来", null);
                double m = Math.round(Double.parseDouble(Api.str(due.get("money_all"))) * 10) / 100.0;
                String money = String.format(Locale.ROOT, "%.2f", m);
                due.addProperty("type", 1);
                due.addProperty("is_prize", 1);
                due.addProperty("prize_money", money);
                due.addProperty("draw_day", day);
                user.addProperty("balance", (user.has("balance") ? user.get("balance").getAsDouble() : 0) + m);
                JsonObject d = new JsonObject();
                d.addProperty("money", money);
                return Api.env(200, "红包已到账", d);
            }
            case "verify":
                return Api.env(Api.str(user.get("verify_state")).equals("1") ? 200 : 202, Api.str(user.get("verify_state")).equals("1") ? "已认证" : "未认证", null);
            case "clock": {
                String ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
                int n = 0;
                for (JsonElement e : mine("att_records", uid)) if (ymd.equals(Api.str(e.getAsJsonObject().get("ymd")))) n++;
                if (n >= 2 && !Api.b(r, "again")) return Api.env(400, "今日打卡已完成", null);
                // A re-punch ("again") updates the card it names, judged against that card's type.
                JsonObject card = Api.b(r, "again") ? Api.find(StubServer.coll("att_records"), "id", q.get("id")) : null;
                if (Api.b(r, "again") && (card == null || card.get("user_id").getAsInt() != uid)) return Api.env(400, "打卡记录不存在", null);
                // Late or early against the company's work times; abnormal as the app reads it: 1 away from the
                // clock-in place, 2 from another device than the staff's first one, 3 both.
                JsonObject wt = StubServer.coll("work_times").get(0).getAsJsonObject();
                long now = System.currentTimeMillis() / 1000, start = Api.at(Api.str(wt.get("start_work_time"))), end = Api.at(Api.str(wt.get("end_work_time")));
                int type = card != null ? card.get("type").getAsInt() : n == 0 ? 1 : 2;
                int status = type == 1 ? (now > start ? 2 : 1) : (now < end ? 3 : 1);
                JsonObject staff = Api.find(StubServer.coll("staff"), "user_id", String.valueOf(uid));
                String dev = q.getOrDefault("phone_id", "");
                if (staff != null && Api.str(staff.get("phone_id")).isEmpty()) staff.addProperty("phone_id", dev);
                double lat = Double.parseDouble(q.getOrDefault("lat", "0")), lnt = Double.parseDouble(q.getOrDefault("lnt", "0"));
                boolean away = Math.hypot((lat - wt.get("lat").getAsDouble()) * 111000, (lnt - wt.get("lnt").getAsDouble()) * 111000 * Math.cos(Math.toRadians(lat))) > wt.get("distance").getAsDouble();
                int abnormal = (away ? 1 : 0) + (staff != null && !Api.str(staff.get("phone_id")).equals(dev) ? 2 : 0);
                JsonObject a = card != null ? card : rec("att_records", uid);
                a.addProperty("staff_id", String.valueOf(uid));
                a.add("name", user.get("name"));
                a.addProperty("company_id", 1);
                a.addProperty("type", type);
                a.addProperty("status", status);
                a.addProperty("abnormal", abnormal);
                a.addProperty("flag", 1);
                a.addProperty("address", q.getOrDefault("address", ""));
                a.addProperty("attendance_time", now);
                a.addProperty("attendance_date", Integer.parseInt(ymd.replace("-", "")));
                a.addProperty("time_detail_id", 1);
                a.addProperty("record_type", 1);
                a.addProperty("is_leave", 1);
                a.addProperty("year", ymd.substring(0, 4));
                a.addProperty("month", String.valueOf(Integer.parseInt(ymd.substring(5, 7))));
                a.addProperty("day", String.valueOf(Integer.parseInt(ymd.substring(8))));
                a.addProperty("ymd", ymd);
                a.addProperty("lat", lat);
                a.addProperty("lnt", lnt);
                JsonObject d = new JsonObject();
                for (String k : new String[]{"abnormal", "status", "type", "id"}) d.add(k, a.get(k));
                d.addProperty("time", status == 2 ? now - start : status == 3 ? end - now : 0);
                return Api.env(200, "打卡成功", d);
            }
            case "apply": {
                JsonArray apps = StubServer.coll("applications");
                JsonObject cv = Api.find(StubServer.coll("resumes"), "user_id", String.valueOf(uid));
                if (cv == null || Api.str(cv.get("name")).isEmpty()) return Api.env(405, "请先完善简历再申请职位", null);
                List<JsonObject> jobs = new ArrayList<>();
                for (String id : q.getOrDefault("job_id", "").split(",")) {
                    JsonObject j = Api.find(StubServer.coll("jobs"), "id", id.trim());
                    if (j == null) return Api.env(400, "职位不存在", null);
                    for (JsonElement e : mine("applications", uid)) if (Api.str(e.getAsJsonObject().get("job_id")).equals(id.trim())) return Api.env(400, "您已申请过该职位", null);
                    jobs.add(j);
                }
                for (JsonObject j : jobs) {
                    JsonObject a = rec("applications", uid);
                    a.add("job_id", j.get("id"));
                    a.add("job_name", j.get("job_name"));
                    a.add("name", j.get("company_name"));
                    a.add("cityName", j.get("cityName"));
                    a.add("cityid", j.get("cityid"));
                    a.add("salary", j.get("salary"));
                    a.add("company_id", j.get("company_id"));
                    a.addProperty("stat", 1);
                    a.addProperty("is_show", 1);
                    a.addProperty("type", 1);
                    a.addProperty("tj_id", a.get("id").getAsInt());
                    a.addProperty("tj_time", System.currentTimeMillis() / 1000);
                }
                return Api.env(200, "申请成功", new JsonObject());
            }
            case "att": return att(r, q, user);
            default: return Api.env(500, "unknown op " + op, null);
        }
    }

    private static final Set<String> LATE = set("2"), EARLY = set("3"), ADDR = set("1", "3"), DEV = set("2", "3");

    private static Set<String> set(String... a) { return new HashSet<>(Arrays.asList(a)); }

    private static int cnt(JsonArray recs, String f, Set<String> vals) {
        int n = 0;
        for (JsonElement e : recs) if (vals.contains(Api.str(e.getAsJsonObject().get(f)))) n++;
        return n;
    }

    /** Attendance answers from att_records and approved leaves (type 3): route "view" count | days | staff, "team" all staff or "who" a staff id parameter, "p" the y,m,d parameter names. */
    private static JsonObject att(JsonObject r, Map<String, String> q, JsonObject user) {
        String[] p = Api.s(r, "p", "y,m,d").split(",");
        Calendar now = Calendar.getInstance();
        int y = num(q.getOrDefault(p[0], "" + now.get(Calendar.YEAR))), m = num(q.getOrDefault(p[1], "" + (now.get(Calendar.MONTH) + 1))), d = num(q.getOrDefault(p[2], "0"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = f.format(now.getTime()), st = q.getOrDefault("status", "0"), kw = q.getOrDefault("name", "");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, Math.max(d, 1));
        q.put("_date", String.format(Locale.ROOT, d > 0 ? "%d-%02d-%02d" : "%d-%02d", y, m, d));
        q.put("_week", "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
        JsonArray out = new JsonArray();
        JsonObject sum = new JsonObject();
        for (String k : new String[]{"late", "early", "full", "miss", "miner", "work", "facilityAbnormal", "adressAbnormal", "shouldFull"}) sum.addProperty(k, 0);
        for (JsonElement se : StubServer.coll("staff")) {
            JsonObject s = se.getAsJsonObject();
            if (!(Api.b(r, "team") || (r.has("who") ? Api.str(s.get("id")).equals(q.get(Api.s(r, "who", ""))) : Api.str(s.get("user_id")).equals(Api.str(user.get("id"))))) || !Api.str(s.get("name")).contains(kw)) continue;
            JsonObject per = new JsonObject();
            for (Map.Entry<String, JsonElement> e : sum.entrySet()) per.addProperty(e.getKey(), 0);
            for (int day = d > 0 ? d : 1, last = d > 0 ? d : c.getActualMaximum(Calendar.DAY_OF_MONTH); day <= last; day++) {
                Calendar x = (Calendar) c.clone();
                x.set(Calendar.DAY_OF_MONTH, day);
                String ymd = f.format(x.getTime());
                boolean workday = x.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && x.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY, past = ymd.compareTo(today) < 0;
                if (workday) Api.inc(per, "shouldFull");
                if (ymd.compareTo(today) > 0) continue;
                JsonArray recs = new JsonArray();
                for (JsonElement e : mine("att_records", s.get("user_id").getAsInt())) if (ymd.equals(Api.str(e.getAsJsonObject().get("ymd")))) recs.add(e.deepCopy());
                boolean free = false;
                long t0 = x.getTimeInMillis() / 1000;
                for (JsonElement e : mine("leaves", s.get("user_id").getAsInt())) {
                    JsonObject l = e.getAsJsonObject();
                    free |= Api.str(l.get("type")).equals("3") && l.get("start_time").getAsLong() < t0 + 86400 && l.get("end_time").getAsLong() >= t0;
                }
                int n = recs.size(), late = cnt(recs, "status", LATE), early = cnt(recs, "status", EARLY), addr = cnt(recs, "abnormal", ADDR), dev = cnt(recs, "abnormal", DEV);
                int miss = past && n == 1 ? 1 : 0;
                boolean absent = past && workday && n == 0 && !free;
                if (n == 0 && !free && !absent && !(ymd.equals(today) && workday) && !Api.b(r, "rest")) continue;
                Api.inc(per, "late", late);
                Api.inc(per, "early", early);
                if (n > 0) Api.inc(per, "full");
                if (miss > 0) Api.inc(per, "miss");
                if (absent) Api.inc(per, "miner");
                if (free) Api.inc(per, "work");
                if (dev > 0) Api.inc(per, "facilityAbnormal");
                if (addr > 0) Api.inc(per, "adressAbnormal");
                boolean keep;
                switch (st) {
                    case "2": keep = late > 0; break;
                    case "3": keep = early > 0; break;
                    case "6": keep = free; break;
                    case "7": keep = miss > 0; break;
                    case "8": keep = absent; break;
                    case "9": keep = dev > 0; break;
                    case "10": keep = addr > 0; break;
                    default: keep = true;
                }
                if (!keep || Api.s(r, "view", "").equals("staff")) continue;
                JsonObject row = new JsonObject();
                row.add("id", s.get("id"));
                row.add("user_id", s.get("user_id"));
                row.addProperty("staff_id", Api.str(s.get("id")));
                row.add("name", s.get("name"));
                row.addProperty("year", "" + y);
                row.addProperty("month", "" + m);
                row.addProperty("day", "" + day);
                row.addProperty("date", ymd);
                row.addProperty("attendance_date", Integer.parseInt(ymd.replace("-", "")));
                row.addProperty("address_abnormal", addr);
                row.addProperty("facility_abnormal", dev);
                row.addProperty("is_free", free ? 1 : 0);
                row.add("is_disclaimer", s.get("isDisclaimer"));
                row.addProperty("late", late);
                row.addProperty("miss", miss);
                row.addProperty("flag", 1);
                row.addProperty("status", free || miss > 0 ? 0 : 1);
                row.addProperty("type", free ? 3 : n == 0 ? (absent ? 5 : 0) : late > 0 ? 2 : early > 0 ? 3 : n < 2 && past ? 0 : 1);
                row.add("children", recs);
                row.addProperty("time_detail_id", 1);
                JsonArray lv = new JsonArray();
                for (JsonElement e : mine("leave_cards", s.get("user_id").getAsInt())) {
                    JsonObject l = e.getAsJsonObject(), o = new JsonObject();
                    if (!ymd.equals(Api.str(l.get("ymd")))) continue;
                    o.addProperty("leave_time", num(Api.str(l.get("exp_leave_time"))));
                    o.addProperty("return_time", num(Api.str(l.get("exp_return_time"))));
                    o.addProperty("staff_id", Api.str(s.get("id")));
                    o.add("status", l.get("status"));
                    lv.add(o);
                }
                row.add("leave", lv);
                out.add(Api.alias(r, row));
            }
            for (Map.Entry<String, JsonElement> e : per.entrySet()) Api.inc(sum, e.getKey(), e.getValue().getAsInt());
            if (Api.s(r, "view", "").equals("staff")) {
                per.add("name", s.get("name"));
                per.add("id", s.get("id"));
                per.addProperty("staff_id", Api.str(s.get("id")));
                out.add(per);
            }
        }
        for (Map.Entry<String, JsonElement> e : sum.entrySet()) q.put("_" + e.getKey(), Api.str(e.getValue()));
        return Api.ok(r, Api.wrap(r, Api.s(r, "view", "").equals("count") ? sum : out, q, user));
    }

    private static void points(JsonObject user, int delta, int flag, int goodId, String title) {
        user.addProperty("points", num(Api.str(user.get("points"))) + delta);
        JsonObject l = rec("score_logs", user.get("id").getAsInt());
        l.addProperty("add_time", System.currentTimeMillis() / 1000);
        l.addProperty("flag", flag);
        l.addProperty("good_id", goodId);
        l.addProperty("score", Math.abs(delta));
        l.addProperty("type", flag);
        l.addProperty("title", title);
    }

    private static JsonObject rec(String coll, int uid) {
        JsonArray c = StubServer.coll(coll);
        JsonObject o = new JsonObject();
        o.addProperty("id", Api.nextId(c));
        o.addProperty("user_id", uid);
        c.add(o);
        return o;
    }

    private static List<JsonElement> mine(String coll, int uid) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : StubServer.coll(coll)) if (Api.str(e.getAsJsonObject().get("user_id")).equals(String.valueOf(uid))) out.add(e);
        return out;
    }

    private static int num(String s) {
        try { return (int) Double.parseDouble(s); } catch (RuntimeException e) { return 0; }
    }
}
