/*
 * Part of the server stand-in (see ChowServer): the customer API's server-driven tools, reached from the
 * settings row "服务中心" (/data/setup) as a detail page whose blocks carry one action each: a house list
 * with sorting (MixedList), a list (list), a community's tabbed page (tabDetail), a page of tabs
 * (pageController), a deal report (report, searchReport), a quiz it marks (exam), uploads it stores
 * (uploadImage, uploadAliyunImage, uploadVideo, signName), an audio guide, a steward's viewing route
 * (mapTrail), community places (map), a map search (mapSearch), a web page (outer), a file (office), SMS,
 * share, scan and copy. The data are the data set's houses, communities, districts, stewards and exam.
 */
package chowserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static chowserver.ChowServer.*;
import static chowserver.CustomerApi.*;

public class ToolsApi {

    static JSONObject unit(String text, JSONObject action) {
        return obj("type", "text", "units", arr(List.of(obj("text", text, "font_size", 16, "action", action))));
    }

    static void register() {
        FILES.put("/files/guide.pdf", Draw.pdf(List.of("Home buying guide", "1. Check the title deed.", "2. Sign the contract.", "3. Transfer the title.")));
        FILES.put("/files/guide.mp3", Draw.mp3(5));
        on("/tools/center", r -> {
            JSONObject s = table("stewards").get(0), c = community(100);
            String b = r.base();
            List<Object> blocks = new ArrayList<>();
            blocks.add(unit("二手房速览（可排序）", action("MixedList", "/tools/houseList", "type", "sale")));
            blocks.add(unit("经纪人名录", action("list", "/tools/stewardList")));
            blocks.add(unit(c.getString("name") + "概况", action("tabDetail", "/tools/communityTabs", "community_id", c.get("id"))));
            blocks.add(unit("房源导览", obj("type", "pageController", "data", arr(List.of(
                    obj("title", "二手房", "action", obj("type", "MixedList", "uri", b + "/tools/houseList?type=sale")),
                    obj("title", "租房", "action", obj("type", "detail", "uri", b + "/house/listScreen?type=rent&title=租房")))))));
            blocks.add(unit("区域房源报表", obj("type", "report", "uri", "/tools/report")));
            blocks.add(unit("报表查询", obj("type", "searchReport", "uri", "/tools/report")));
            blocks.add(unit("购房知识测验", action("exam", "/tools/exam")));
            blocks.add(unit("上传房源照片", obj("type", "uploadImage", "uri", "/tools/upload?kind=photo", "select", "室内#室外#户型图", "default", "室内")));
            blocks.add(unit("上传房源照片（云存储）", obj("type", "uploadAliyunImage", "uri", "/tools/uploadTicket?kind=photo", "select", "室内#室外", "default", "室外")));
            blocks.add(unit("上传看房视频", obj("type", "uploadVideo", "uri", "/tools/uploadTicket?kind=video")));
            blocks.add(unit("购房语音指南", obj("type", "audio", "uri", b + "/files/guide.mp3", "title", "购房语音指南")));
            blocks.add(unit("看房确认签名", obj("type", "signName", "uri", "/tools/sign", "uri_param", obj("doc", "看房确认书").toJSONString())));
            blocks.add(unit(s.getString("username") + "的看房路线", action("mapTrail", "/tools/track", "steward_id", s.get("id"))));
            blocks.add(unit("周边小区", action("map", "/tools/places", "district_id", c.get("district_id"))));
            blocks.add(unit("地图找房", action("mapSearch", "/house/MapFindRoomList")));
            blocks.add(unit("关于我们（浏览器打开）", obj("type", "outer", "uri", b + "/tools/about")));
            blocks.add(unit("购房指南（PDF）", obj("type", "office", "uri", b + "/files/guide.pdf", "uri_param", obj("type", "pdf").toJSONString())));
            blocks.add(unit("短信联系" + s.getString("username"), obj("type", "sendMessage", "tels", arr(List.of(s.get("tel"))), "content", "您好，我想咨询" + c.getString("name") + "的房源")));
            blocks.add(unit("分享" + c.getString("name"), obj("type", "share", "title", c.getString("name"), "content", c.getString("address"), "url", b + "/tools/about", "image", b + c.getString("icon"))));
            blocks.add(unit("扫一扫看房", obj("type", "scan")));
            blocks.add(unit("复制客服电话 " + s.getString("tel"), obj("type", "ParseContent", "content", s.getString("tel"))));
            blocks.add(unit("看房需求登记", action("input", "/tools/fieldsForm", "community_id", c.get("id"))));
            blocks.add(FieldsApi.album(c, b));
            return screen("服务中心", blocks, null);
        });

        // ---- lists
        on("/tools/houseList", r -> {
            JSONArray sort = arr(List.of(obj("title", "默认排序", "value", ""), obj("title", "总价从低到高", "value", "price_asc"),
                    obj("title", "总价从高到低", "value", "price_desc"), obj("title", "面积从大到小", "value", "area_desc")));
            String type = r.get("type").isEmpty() ? "sale" : r.get("type");
            // the type in the rows' address: a list started as a page's tab has no map for a uri_param
            JSONObject o = ok(obj("uri", "/tools/houseRows?type=" + type, "page", 1, "page_size", 20, "sort", sort));
            o.put("Navigation", obj("title", "房源速览"));
            o.put("version", version());
            return o;
        });
        on("/tools/houseRows", r -> {
            List<JSONObject> l = houses(r, r.get("type").isEmpty() ? "sale" : r.get("type"));
            String s = r.get("sort");
            if (!s.isEmpty()) sort(l, s.substring(0, s.indexOf('_')), s.endsWith("desc"));
            List<Object> rows = new ArrayList<>();
            for (JSONObject h : page(l, r, 20))
                rows.add(arr(List.of(unit(h.getString("title") + "  " + h.get("price") + CustomerApi.unit(h), (JSONObject) room(h, r.base()).get("click")))));
            return ok(obj("data", arr(rows), "no_data_desc", "暂无房源", "view", arr(List.of()), "detail", arr(List.of())));
        });
        on("/tools/stewardList", r -> {
            JSONArray temple = arr(List.of(obj("type", "text", "rows", arr(List.of(obj("units", arr(List.of(obj("id", "username", "font_size", 16), obj("id", "tel", "font_size", 14)))))))));
            JSONObject o = ok(obj("uri", "/tools/stewardRows", "temple", temple, "click", obj("action", obj("type", "detail", "uri", "/house/ViewUserDetail", "param", arr(List.of("id"))))));
            o.put("Navigation", obj("title", "经纪人名录"));
            return o;
        });
        on("/tools/stewardRows", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : page(table("stewards"), r, 20)) rows.add(obj("id", s.get("id"), "username", s.get("username"), "tel", s.get("tel")));
            return ok(obj("data", arr(rows)));
        });
        on("/tools/communityTabs", r -> {
            JSONObject c = community(r.get("community_id"));
            if (c == null) return err(-1, "该小区不存在");
            List<Object> tabs = new ArrayList<>();
            tabs.add(obj("title", "概况", "detail", arr(List.of(CustomerApi.text(c.getString("name"), 18), CustomerApi.text(c.getString("address"), 14),
                    CustomerApi.text("均价 " + c.get("avg_price") + "元/㎡  建于" + c.get("build_year") + "年", 14), CustomerApi.text("物业 " + c.get("property_company_name"), 14)))));
            for (String[] t : new String[][]{{"sale", "在售"}, {"rent", "在租"}}) {
                List<Object> blocks = new ArrayList<>();
                for (JSONObject h : houses(q("community_id", c.getString("id")), t[0]))
                    blocks.add(unit(h.getString("title") + "  " + h.get("price") + CustomerApi.unit(h), (JSONObject) room(h, r.base()).get("click")));
                if (blocks.isEmpty()) blocks.add(CustomerApi.text("暂无房源", 14));
                tabs.add(obj("title", t[1], "detail", arr(blocks)));
            }
            JSONObject o = ok(arr(tabs));
            o.put("Navigation", obj("title", c.getString("name")));
            return o;
        });

        // ---- report: houses on sale, for rent and deals per community, grouped by district
        on("/tools/report", user((r, me) -> {
            JSONArray cols = arr(List.of(obj("title", "房源", "units", arr(List.of(obj("id", "sale", "text", "在售", "width", 80), obj("id", "rent", "text", "在租", "width", 80)))),
                    obj("title", "成交", "units", arr(List.of(obj("id", "deal", "text", "成交套数", "width", 100))))));
            // the search bar's district (SingleSelect: {"text","value"} or the plain text) keeps that district's rows
            String pick = r.get("district");
            String want = pick.startsWith("{") ? com.alibaba.fastjson.JSON.parseObject(pick).getString("value") : pick;
            List<Object> rows = new ArrayList<>(), options = new ArrayList<>();
            for (JSONObject d : table("districts")) {
                options.add(obj("text", d.get("district"), "value", d.getString("id")));
                if (!want.isEmpty() && !want.equals(d.getString("id")) && !want.equals(d.getString("district"))) continue;
                List<Object> users = new ArrayList<>();
                for (JSONObject c : where("communities", c -> d.getString("id").equals(c.getString("district_id"))))
                    users.add(obj("text", c.get("name"), "data", obj("sale", houses(q("community_id", c.getString("id")), "sale").size(),
                            "rent", houses(q("community_id", c.getString("id")), "rent").size(),
                            "deal", where("dealHouses", x -> c.getString("id").equals(x.getString("community_id"))).size())));
                rows.add(obj("department", d.get("district"), "users", arr(users)));
            }
            JSONObject o = ok(obj("title", arr(List.of(obj("text", "区域", "width", 80), obj("text", "小区", "width", 100))), "cols", cols, "rows", arr(rows)));
            o.put("SearchBar", arr(List.of(obj("id", "district", "widget", "SingleSelect", "name", "区域", "placeholder", "全部区域", "select", arr(options).toJSONString()))));
            return o;
        }));

        // ---- exam: the data set's questions; answers are marked against them
        on("/tools/exam", r -> {
            List<Object> qs = new ArrayList<>();
            for (JSONObject q : table("exam")) qs.add(obj("id", q.get("id"), "title", q.get("title"), "type", "Radio", "select", q.getJSONArray("select").toJSONString()));
            JSONObject o = ok(obj("time", 10, "action", obj("type", "post", "uri", "/tools/examMark"), "data", arr(qs)));
            o.put("Navigation", obj("title", "购房知识测验"));
            return o;
        });
        on("/tools/examMark", user((r, me) -> {
            List<JSONObject> qs = table("exam");
            int right = 0;
            for (JSONObject q : qs) if (q.getString("answer").equals(r.get(q.getString("id")))) right++;
            int score = qs.isEmpty() ? 0 : right * 100 / qs.size();
            insert("examResults", obj("tel", me.get("tel"), "right", right, "score", score, "time", now()));
            return ok(obj("desc", "答对 " + right + "/" + qs.size() + " 题，得分 " + score, "action", obj("type", "back", "back_index", 11)));
        }));

        // ---- uploads: files are stored; the reply names what was stored
        on("/tools/upload", r -> {
            if (r.files.isEmpty()) return err(1, "没有收到文件");
            JSONObject row = null;
            for (byte[] f : r.files.values())
                row = insert("uploads", obj("kind", r.get("kind"), "type", r.get("type"), "path", store(f, r.get("kind").equals("video") ? ".mp4" : ".jpg"), "size", f.length, "time", now()));
            return ok(obj("desc", "已上传" + (r.get("type").isEmpty() ? "" : "：" + r.get("type")), "uri", r.base() + row.get("path"), "id", row.get("id")));
        });
        on("/tools/uploadTicket", user((r, me) -> ok(obj("uri", r.base() + "/tools/upload?kind=" + r.get("kind"), "param", obj("kind", r.get("kind"), "type", r.get("type"))))));
        on("/tools/sign", user((r, me) -> {
            if (r.files.isEmpty()) return err(1, "没有收到签名");
            for (byte[] f : r.files.values())
                insert("signatures", obj("tel", me.get("tel"), "doc", r.get("doc"), "path", store(f, ".png"), "size", f.length, "time", now()));
            return ok(obj("desc", "签名已提交：" + r.get("doc"), "action", obj("type", "back", "back_index", 11)));
        }));

        // ---- maps
        on("/tools/track", r -> {
            JSONObject s = steward(r.get("steward_id").isEmpty() ? "s0" : r.get("steward_id"));
            if (s == null) return err(-1, "该管家不存在");
            List<Object> points = new ArrayList<>();
            for (Object id : s.getJSONArray("community_ids")) {
                JSONObject c = community(id);
                points.add(obj("address", c.get("address"), "desc", c.get("name"), "len", String.valueOf(points.size() + 1), "latitude", c.getString("latitude"), "longitude", c.getString("longitude")));
            }
            JSONObject o = ok(arr(points));
            o.put("Navigation", obj("title", s.getString("username") + "的看房路线"));
            return o;
        });
        on("/tools/places", r -> {
            List<Object> l = new ArrayList<>();
            for (JSONObject c : where("communities", c -> r.get("district_id").isEmpty() || r.get("district_id").equals(c.getString("district_id"))))
                l.add(obj("name", c.get("name"), "latitude", c.getString("latitude"), "longitude", c.getString("longitude"), "action", action("comDetail", "", "community_id", c.getString("id"))));
            return ok(arr(l));
        });
        on("/tools/about", r -> html("关于我们", "我们为您提供二手房、新房和租房服务。"));
    }
}
