/*
 * Part of the server stand-in (see ChowServer): stands in for the broker API
 * (/brokertransfer/main?service=..&action=..), the broker H5 pages (/ on the H5 host, #/ routes are
 * the page's own), the bank-image CDN (/files/) and the deal/certificate service
 * (/certificateprocessingtransfer/transfer?service=CertificateProcessingClientService&action=..).
 */
package chowserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import static chowserver.ChowServer.*;

public class BrokerApi {
    /** SMS codes by phone; broker sessions (the token's "session" field) by broker id. */
    static final Map<String, String> SMS = new HashMap<>(), SESSIONS = new HashMap<>();
    /** The last SMS code sent, as its log prints it (a step list's "{broker-sms}"). */
    static volatile String lastSms = "";

    static void on(String action, Function<Req, Object> h) {
        ROUTES.put("/brokertransfer/main:" + action, h);
    }

    /** The signed-in broker from header Huihuang-Broker-Token (Base64 JSON of the broker that login issued). */
    static JSONObject me(Req r) {
        try {
            JSONObject t = JSON.parseObject(new String(Base64.getMimeDecoder().decode(r.header("Huihuang-Broker-Token")), StandardCharsets.UTF_8));
            String s = SESSIONS.get(t.getString("id"));
            return s != null && s.equals(t.getString("session")) ? find("brokers", "id", t.get("id")) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Function<Req, Object> broker(BiFunction<Req, JSONObject, Object> h) {
        return r -> {
            JSONObject me = me(r);
            return me == null ? err(-999, "经纪人登录已失效，请重新登录") : h.apply(r, me);
        };
    }

    static Object login(JSONObject b) {
        String session = token();
        SESSIONS.put(b.getString("id"), session);
        JSONObject s = CustomerApi.steward(b.get("steward_id"));
        JSONObject u = obj("id", b.get("id"), "company_id", "1", "broker_phone", b.get("broker_phone"), "real_name", b.get("real_name"), "broker_type", b.get("broker_type"),
                "head_img_url", b.get("head_img_url"), "steward_id", b.get("steward_id"), "steward_name", s == null ? "" : s.get("username"), "steward_phone", s == null ? "" : s.get("tel"),
                "top_level_user_id", b.get("steward_id"), "top_level_user_mobile", s == null ? "" : s.get("tel"), "session", session);
        return ok(Base64.getEncoder().encodeToString(u.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    static boolean checkSms(Req r) {
        String want = SMS.get(r.get("broker_phone"));
        if (want == null || !want.equals(r.get("verify").trim())) return false;
        SMS.remove(r.get("broker_phone"));
        return true;
    }

    /** The app's date text (yyyy-MM-dd) as epoch seconds, as the report beans read times; 0 when it is no date. */
    static long seconds(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static double sum(List<JSONObject> rows, String f) {
        double s = 0;
        for (JSONObject o : rows) s += o.getDoubleValue(f);
        return s;
    }

    static void register() {
        on("sendVerifyCode", r -> {
            String tel = r.get("broker_phone");
            if (!tel.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
            boolean exists = find("brokers", "broker_phone", tel) != null;
            if (r.get("is_login").equals("1") && !exists) return err(1, "该手机号未注册");
            if (!r.get("is_login").equals("1") && exists) return err(1, "该手机号已注册");
            String code = String.format("%06d", RND.nextInt(1000000));
            SMS.put(tel, code);
            lastSms = code;
            System.out.println("SMS to broker " + tel + ": " + code);
            return ok(null);
        });
        on("getStewardList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : table("stewards"))
                if (r.get("community_id").isEmpty() || s.getJSONArray("community_ids").contains(r.num("community_id", 0)))
                    l.add(obj("id", s.get("id"), "username", s.get("username"), "tel", s.get("tel"), "avatar", r.base() + s.get("avatar"), "department_id", "1", "company_id", "1"));
            return ok(arr(l));
        });
        on("register", r -> {
            String tel = r.get("broker_phone"), pwd = r.get("password");
            if (find("brokers", "broker_phone", tel) != null) return err(1, "该手机号已注册");
            if (!pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,20}")) return err(1, "密码需为8-20位字母和数字组合");
            if (!checkSms(r)) return err(1, "验证码错误");
            if (CustomerApi.steward(r.get("steward_id")) == null) return err(1, "请选择推荐管家");
            JSONObject b = insert("brokers", obj("id", "b" + (nextIdOf() + 1), "broker_phone", tel, "pwd", pwd, "real_name", "经纪人" + tel.substring(7), "broker_type", "0",
                    "steward_id", r.get("steward_id"), "head_img_url", "/files/avatar.png", "favorite", new JSONArray()));
            return login(b);
        });
        on("login", r -> {
            JSONObject b = find("brokers", "broker_phone", r.get("broker_phone"));
            if (b == null || !b.getString("pwd").equals(r.get("password"))) return err(1, "账号或密码错误");
            return login(b);
        });
        on("loginBySmsCode", r -> {
            JSONObject b = find("brokers", "broker_phone", r.get("broker_phone"));
            if (b == null) return err(1, "该手机号未注册");
            if (!checkSms(r)) return err(1, "验证码错误");
            return login(b);
        });
        on("myInfo", broker((r, b) -> ok(obj("broker_phone", b.get("broker_phone"), "real_name", b.get("real_name"), "broker_type", b.get("broker_type"), "head_img_url", r.base() + b.get("head_img_url")))));
        on("brokerIndex", broker((r, b) -> {
            if (r.get("keyword").isEmpty()) r.p.put("keyword", r.get("title"));
            List<JSONObject> l = CustomerApi.houses(r, "newhouse");
            if (r.get("favorite").equals("1")) l.removeIf(h -> !b.getJSONArray("favorite").contains(h.getIntValue("id")));
            return ok(arr(CustomerApi.rooms(page(l, r, 15), r)));
        }));
        on("addMyFavorite", broker((r, b) -> {
            int id = r.num("house_id", 0);
            if (find("houses", "id", id) == null) return err(1, "楼盘不存在");
            JSONArray f = b.getJSONArray("favorite");
            f.remove((Object) id);
            if (r.get("favorite").equals("1")) f.add(id);
            return ok(obj("favorite", f.contains(id) ? 1 : 0, "count", f.size()));
        }));
        on("getCommission", broker((r, b) -> {
            List<JSONObject> mine = where("commissions", c -> b.getString("id").equals(c.getString("broker_id")));
            double earned = sum(mine, "commission_earnings_money"), drawn = sum(where("withdrawals", w -> b.getString("id").equals(w.getString("broker_id")) && !"2".equals(w.getString("withdraw_status"))), "withdraw_money");
            double free = sum(where("commissions", c -> b.getString("id").equals(c.getString("broker_id")) && c.getIntValue("withdrawable") == 1), "commission_earnings_money") - drawn;
            return ok(obj("earnings_money", String.format("%.2f", earned), "withdraw_money", String.format("%.2f", Math.max(0, free)), "withdrawn_money", String.format("%.2f", drawn)));
        }));
        on("getCommissionList", broker((r, b) -> {
            List<JSONObject> l = where("commissions", c -> b.getString("id").equals(c.getString("broker_id")) && (!r.get("type").equals("4") || c.getIntValue("withdrawable") == 1));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : page(sort(l, "kickback_time", true), r, 20)) {
                JSONObject o = new JSONObject(true);
                o.putAll(c);
                o.put("commission_withdraw_money", c.getIntValue("withdrawable") == 1 ? c.get("commission_earnings_money") : "0");
                rows.add(o);
            }
            return ok(arr(rows));
        }));
        on("imageUpload", broker((r, b) -> {
            if (r.files.isEmpty()) return err(1, "请选择图片");
            return ok(store(r.files.values().iterator().next(), ".jpg"));
        }));
        on("createBank", broker((r, b) -> {
            for (String k : new String[]{"real_name", "id_card_no", "deposit_bank", "bank_card_number"})
                if (r.get(k).isEmpty()) return err(1, "请填写完整的银行卡信息");
            if (!r.get("bank_card_number").matches("\\d{12,19}")) return err(1, "银行卡号格式错误");
            JSONObject bank = find("banks", "broker_id", b.get("id"));
            if (bank == null) bank = insert("banks", obj("broker_id", b.get("id")));
            for (String k : new String[]{"real_name", "id_card_no", "deposit_bank", "bank_branch", "bank_card_number", "id_card_img_front", "id_card_img_verso"}) bank.put(k, r.get(k));
            return ok(bank);
        }));
        on("getBank", broker((r, b) -> {
            JSONObject bank = find("banks", "broker_id", b.get("id"));
            return ok(bank == null ? new JSONArray() : arr(List.of(bank)));
        }));
        on("createWithdraw", broker((r, b) -> {
            JSONObject bank = find("banks", "broker_id", b.get("id"));
            if (bank == null) return err(1, "请先绑定银行卡");
            double money;
            try {
                money = Double.parseDouble(r.get("withdraw_money"));
            } catch (NumberFormatException e) {
                return err(1, "请输入提现金额");
            }
            double free = Double.parseDouble(((JSONObject) ((JSONObject) ROUTES.get("/brokertransfer/main:getCommission").apply(r)).get("data")).getString("withdraw_money"));
            if (money <= 0 || money > free) return err(1, "提现金额超出可提现佣金");
            JSONObject w = insert("withdrawals", obj("broker_id", b.get("id"), "withdraw_money", money, "withdraw_account", bank.get("bank_card_number"), "bank_branch", bank.get("bank_branch"),
                    "open_bank", bank.get("deposit_bank"), "real_name", bank.get("real_name"), "broker_phone", b.get("broker_phone"), "withdraw_status", "0", "apply_time", now(), "create_time", now()));
            return ok(w);
        }));
        on("getBrokerWithdraw", broker((r, b) -> ok(arr(page(sort(where("withdrawals", w -> b.getString("id").equals(w.getString("broker_id"))), "apply_time", true), r, 20)))));
        on("getCommunityList", broker((r, b) -> {
            List<JSONObject> l = CustomerApi.houses(r, "newhouse");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : l) rows.add(obj("id", h.get("id"), "house_id", h.get("id"), "house_title", h.get("title"), "name", h.get("title"), "community_name", CustomerApi.community(h.get("community_id")).get("name")));
            Req p = new Req();
            p.p.put("page", r.get("page_num"));
            p.p.put("page_size", r.get("page_size"));
            return ok(arr(page(rows, p, 20)));
        }));
        on("brokerReport", broker((r, b) -> {
            if (r.get("report_name").isEmpty() || !r.get("report_mobile").matches("1\\d{10}")) return err(1, "请填写客户姓名和正确的手机号");
            if (r.get("house_ids").isEmpty()) return err(1, "请选择报备楼盘");
            List<JSONObject> made = new ArrayList<>();
            for (String id : r.get("house_ids").replaceAll("[\\[\\]\" ]", "").split(",")) {
                JSONObject h = find("houses", "id", id);
                if (h == null) continue;
                JSONObject c = CustomerApi.community(h.get("community_id")), s = CustomerApi.steward(b.get("steward_id"));
                made.add(insert("reports", obj("broker_id", b.get("id"), "broker_phone", b.get("broker_phone"), "broker_username", b.get("real_name"), "client_name", r.get("report_name"),
                        "client_phone", r.get("report_mobile"), "community_id", c.get("id"), "community_name", c.get("name"), "steward_id", s.get("id"), "steward_name", s.get("username"),
                        "steward_phone", s.get("tel"), "report_status", "0", "visit_num", r.get("anticipa_to_see_num"), "visit_time", seconds(r.get("anticipa_to_see_date")), "note", r.get("remark"),
                        "create_time", now(), "lead_time", now())));
            }
            return made.isEmpty() ? err(1, "报备楼盘不存在") : ok(arr(made));
        }));
        on("brokerReportList", broker((r, b) -> {
            List<JSONObject> l = where("reports", x -> b.getString("id").equals(x.getString("broker_id")) && (r.get("report_status").isEmpty() || r.get("report_status").equals(x.getString("report_status")))
                    && (r.get("keyword").isEmpty() || (x.getString("client_name") + x.getString("client_phone")).contains(r.get("keyword"))));
            return ok(arr(page(sort(l, "create_time", true), r, 20)));
        }));

        // ---- broker H5 pages: the page's #/ routes are read by its script
        ROUTES.put("/", r -> {
            JSONObject h = find("houses", "id", r.get("houseId"));
            String body = h == null ? "经纪人协议：报备客户须真实有效，佣金以成交确认单为准。提现规则：可提现佣金每月可申请一次。"
                    : h.getString("title") + " 佣金规则：成交后按 " + h.getString("commission") + " 结算。";
            return CustomerApi.html("经纪人", body);
        });

        // ---- deal / certificate processing
        ROUTES.put("/certificateprocessingtransfer/transfer:getList", r -> {
            List<JSONObject> l = where("deals", d -> r.get("tel").equals(d.getString("tel")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : page(l, r, 10)) {
                JSONObject o = new JSONObject(true);
                o.putAll(d);
                o.remove("steps");
                JSONArray steps = d.getJSONArray("steps");
                JSONObject cur = null;
                for (Object s : steps) if (cur == null && !"已完成".equals(((JSONObject) s).getString("status"))) cur = (JSONObject) s;
                o.putAll(obj("process_name", cur == null ? "已完成" : cur.get("process_name"), "status", cur == null ? "已完成" : "未完成"));
                rows.add(o);
            }
            JSONObject o = ok(arr(rows));
            o.put("count", l.size());
            return o;
        });
        ROUTES.put("/certificateprocessingtransfer/transfer:getDetail", r -> {
            JSONObject d = find("deals", "deal_id", r.get("deal_id"));
            if (d == null || !r.get("tel").equals(d.getString("tel"))) return err(1, "交易不存在");
            JSONObject o = new JSONObject(true);
            o.putAll(d);
            o.remove("steps");
            List<JSONObject> steps = new ArrayList<>();
            for (Object s : d.getJSONArray("steps")) {
                JSONObject x = new JSONObject(true);
                x.putAll((JSONObject) s);
                x.putAll(obj("progress_name", x.get("process_name"), "process_status", x.get("status"), "follow_person", d.get("deal_username"), "follow_person_id", d.get("deal_user_id"), "follow_person_phone", d.get("deal_user_phone"),
                        "is_open_follow_person_phone", "1", "is_open_comment", "1", "deal_id", d.get("deal_id"),
                        "evaluation", arr(where("dealEvaluations", e -> d.getString("deal_id").equals(e.getString("deal_id")) && x.getString("id").equals(e.getString("node_id"))))));
                steps.add(x);
            }
            if (!"租赁".equals(d.getString("type"))) o.put("certificate_processing", arr(steps));
            o.put("evaluation", arr(where("dealEvaluations", e -> d.getString("deal_id").equals(e.getString("deal_id")) && "0".equals(e.getString("node_id")))));
            return ok(o);
        });
        ROUTES.put("/certificateprocessingtransfer/transfer:addEvaluation", r -> {
            JSONObject d = find("deals", "deal_id", r.get("deal_id"));
            if (d == null) return err(1, "交易不存在");
            String node = r.get("node_id").isEmpty() ? "0" : r.get("node_id");
            if (!where("dealEvaluations", e -> d.getString("deal_id").equals(e.getString("deal_id")) && node.equals(e.getString("node_id"))).isEmpty()) return err(1, "已评价过");
            for (String k : new String[]{"speed", "profession", "attitude"})
                if (r.num(k, 0) < 1 || r.num(k, 0) > 5) return err(1, "请完成评分");
            return ok(insert("dealEvaluations", obj("deal_id", r.num("deal_id", 0), "node_id", r.num("node_id", 0), "speed", r.num("speed", 0), "profession", r.num("profession", 0),
                    "attitude", r.num("attitude", 0), "evaluation_phone", r.get("evaluation_phone"), "evaluation_content", r.get("evaluation_content"), "user_id", r.num("user_id", 0),
                    "username", r.get("username"), "create_time", now())));
        });
    }

    static int nextIdOf() {
        return table("brokers").size();
    }
}
