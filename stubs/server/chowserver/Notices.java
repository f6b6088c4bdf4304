/*
 * Part of the server stand-in (see ChowServer): the deal service's progress notices. Each finished step of a
 * customer's deals is sent once, as the deal service sends it through the IM service: a custom message (its ext the
 * notice's JSON: msg, push_time, contract_number, type) from the notice account "deal_notice" (named 消息通知) to
 * the customer's IM user. They go out when the customer logs in; "notices" records what was sent.
 */
package chowserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static chowserver.ChowServer.*;

public class Notices {
    static final String FROM = "deal_notice";

    static void register() {
        com.tencent.imsdk.TIMFriendshipManager.getInstance().importAccount(FROM, "消息通知");
    }

    /** Sends the customer the notices of their deals' finished steps not sent before. */
    static void deliver(JSONObject me) {
        String tel = me.getString("tel");
        for (JSONObject d : where("deals", d -> tel.equals(d.getString("tel")))) {
            for (Object o : d.getJSONArray("steps")) {
                JSONObject s = (JSONObject) o;
                if (!"已完成".equals(s.getString("status"))) continue;
                if (!where("notices", n -> tel.equals(n.getString("tel")) && d.getString("deal_id").equals(n.getString("deal_id")) && s.getString("id").equals(n.getString("step_id"))).isEmpty()) continue;
                String msg = d.getString("community") + d.getString("block") + d.getString("unit_name") + d.getString("room_code") + "：" + s.getString("process_name") + "已完成";
                JSONObject notice = obj("msg", msg, "push_time", s.getString("complete_date"), "contract_number", d.getString("deal_id"), "type", d.getString("type"));
                com.tencent.imsdk.TIMCustomElem e = new com.tencent.imsdk.TIMCustomElem();
                e.setDesc("交易进度通知");
                e.setExt(notice.toJSONString().getBytes(StandardCharsets.UTF_8));
                com.tencent.imsdk.TIMMessage m = new com.tencent.imsdk.TIMMessage();
                m.addElement(e);
                try {
                    com.tencent.imsdk.TIMManager.getInstance().deliver(FROM, "c" + tel, m);
                } catch (RuntimeException ex) {
                    System.out.println("IM: no app in this process to deliver to c" + tel);
                    return;
                }
                insert("notices", obj("tel", tel, "deal_id", d.getString("deal_id"), "step_id", s.getString("id"), "msg", msg, "time", now()));
            }
        }
    }
}
