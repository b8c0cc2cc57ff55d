// Stands in for the app's backend: accounts (SMS code, login, register, password), uploads, orders and their payment urls.
package stubserver;

import com.google.gson.*;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.*;

final class Account {
    private Account() {}

    static JsonObject call(String op, JsonObject r, Map<String, String> q, JsonObject user, List<String> files) {
        JsonArray users = StubServer.coll("users");
        String phone = q.getOrDefault("phone", "");
        switch (op) {
            case "send": {
                if (!phone.matches("1\\d{10}")) return Api.env(400, "手机号格式不正确", null);
                boolean known = Api.find(users, "phone", phone) != null;
                if ("3".equals(q.get("type")) && known) return Api.env(400, "该手机号已注册", null);
                String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
                StubServer.putCode(phone, code);
                JsonObject d = new JsonObject();
                d.addProperty("code", code);
                return Api.env(200, "验证码已发送", d);
            }
            case "login": {
                JsonObject u;
                if (q.containsKey("mark")) {
                    if (!checkCode(phone, q.get("mark"))) return Api.env(400, "验证码错误", null);
                    u = Api.find(users, "phone", phone);
                    if (u == null) return Api.env(400, "该手机号未注册", null);
                } else {
                    u = Api.find(users, "phone", q.getOrDefault("username", ""));
                    if (u == null || !Api.str(u.get("password")).equals(q.get("password"))) return Api.env(400, "账号或密码错误", null);
                }
                u.addProperty("last_login", Api.now());
                return Api.env(200, "登录成功", new JsonPrimitive(StubServer.login(u.get("id").getAsInt())));
            }
            case "register": {
                if (Api.find(users, "phone", phone) != null) return Api.env(400, "该手机号已注册", null);
                if (!checkCode(phone, q.get("mark"))) return Api.env(400, "验证码错误", null);
                JsonObject u = new JsonObject();
                int id = Api.nextId(users);
                u.addProperty("id", id);
                u.addProperty("phone", phone);
                u.addProperty("password", "");
                u.addProperty("name", "用户" + phone.substring(7));
                for (String f : new String[]{"img", "sex", "birthday", "email", "job_name", "company_name"}) u.addProperty(f, "");
                u.addProperty("invite_code", q.getOrDefault("code", ""));
                u.addProperty("last_login", Api.now());
                users.add(u);
                return Api.env(200, "注册成功", new JsonPrimitive(StubServer.login(id)));
            }
            case "logout": {
                StubServer.logout(user.get("id").getAsInt());
                return Api.env(200, "已退出登录", new JsonObject());
            }
            case "cancel": {
                StubServer.logout(user.get("id").getAsInt());
                users.remove(user);
                return Api.env(200, "账号已注销", new JsonObject());
            }
            case "pwd": {
                String p = q.getOrDefault("pwd", "");
                if (p.length() < 6) return Api.env(400, "密码至少6位", null);
                if (!p.equals(q.get("repwd"))) return Api.env(400, "两次密码不一致", null);
                user.addProperty("password", p);
                return Api.env(200, "密码修改成功", new JsonObject());
            }
            case "me": {
                JsonObject u = user.deepCopy();
                u.remove("password");
                return Api.env(200, "ok", u);
            }
            case "upload": {
                if (files.isEmpty()) return Api.env(400, "没有文件", null);
                JsonObject d = new JsonObject();
                d.addProperty("url", files.get(0));
                d.addProperty(Api.s(r, "field", "url"), files.get(0));
                return Api.env(200, "上传成功", d);
            }
            case "order": {
                // An order starts unpaid; only a payment (none here) would mark it paid.
                JsonArray orders = StubServer.coll("orders");
                JsonObject o = Api.fields(q, r);
                int id = Api.nextId(orders);
                String no = "SN" + System.currentTimeMillis() + id;
                o.add("item_id", o.remove("id"));
                o.addProperty("id", id);
                o.addProperty("orderid", no);
                o.addProperty("sn", no);
                o.addProperty("user_id", user.get("id").getAsInt());
                o.addProperty("kind", Api.s(r, "kind", "pay"));
                o.addProperty("stat", 0);
                o.addProperty("pay_stat", 0);
                o.addProperty("create_time", Api.now());
                o.addProperty("url", StubServer.url("/pay/" + no));
                orders.add(o);
                JsonObject d = new JsonObject();
                for (String k : new String[]{"url", "orderid", "sn", "id"}) d.add(k, o.get(k));
                d.addProperty("id", no);
                if (r.has("money")) d.add("money", o.has("money") ? o.get("money") : new JsonPrimitive(0));
                return Api.env(200, "下单成功", d);
            }
            case "orderOf": {
                JsonObject o = Api.find(StubServer.coll("orders"), "orderid", q.getOrDefault("id", ""));
                return o == null ? Api.env(400, "订单不存在", null) : Api.env(200, "ok", o.deepCopy());
            }
            default: return Api.env(500, "unknown op " + op, null);
        }
    }

    /** Where an order's pay page sends the browser: on to the WeChat app (pay types 3, 10) or Alipay's H5 payment with the way back. */
    static String payUrl(JsonObject o) {
        String no = Api.str(o.get("orderid")), type = Api.str(o.get("pay_type"));
        try {
            if (type.equals("3") || type.equals("10"))
                return "weixin://wap/pay?prepayid%3D" + no;
            return "https://openapi.alipay.com/gateway.do?method=alipay.trade.wap.pay&out_trade_no=" + no + "&return_url=" + URLEncoder.encode(StubServer.url("/pay/" + no + "/return"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean checkCode(String phone, String mark) {
        String c = StubServer.smsCode(phone);
        if (c == null || !c.equals(mark)) return false;
        StubServer.putCode(phone, null);
        return true;
    }
}
