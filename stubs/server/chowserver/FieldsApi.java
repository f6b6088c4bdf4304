/*
 * Part of the server stand-in (see ChowServer): the 服务中心's viewing-request form, whose rows use every field kind
 * the app's forms build (InputActivity: selects, radio, picker, time, region, community, department, colleague,
 * keyword, room code, map location, photos, picture choice, text area, stars, password, range and a house chosen
 * from a list), the look-ups its pickers make here (the house list of "Choose"), its check of required fields and
 * the store of what is sent ("fieldForms"); and a community's photo album (photoBrowser). The data are the data
 * set's houses, communities, tags and stewards.
 */
package chowserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static chowserver.ChowServer.*;
import static chowserver.CustomerApi.*;

public class FieldsApi {

    /** A form row: its title and one widget. */
    static JSONObject row(String title, Object... widget) {
        return obj("title", title, "widget", arr(List.of(obj(widget))));
    }

    /** The photos of a community, as /community/image names them, with what each shows. */
    static List<JSONObject> photos(JSONObject c, String base) {
        List<JSONObject> l = new ArrayList<>();
        for (String k : new String[]{"外景", "小区入口", "园林"})
            l.add(obj("big_url", base + "/files/c" + c.get("id") + (k.hashCode() & 0xffff) + ".png", "desc", c.getString("name") + " " + k));
        return l;
    }

    /** The 服务中心 block that opens a community's photos in the photo browser: its first photo with the album's name over it. */
    static JSONObject album(JSONObject c, String base) {
        List<JSONObject> photos = photos(c, base);
        return obj("type", "imageText", "url", photos.get(0).get("big_url"), "width", 750, "height", 300,
                "texts", arr(List.of(obj("font_size", 18, "units", arr(List.of(obj("text", c.getString("name") + "相册（" + photos.size() + "张）", "font_color", "#ffffff")))))),
                "action", obj("type", "photoBrowser", "title", c.getString("name"), "photos", arr(photos)));
    }

    /** The form's rows, for a community (whose rooms RoomCode offers and whose photos the picture choice shows). */
    static List<JSONObject> rows(JSONObject c, String base) {
        List<String> pictures = new ArrayList<>();
        for (JSONObject p : photos(c, base)) pictures.add(p.getString("big_url"));
        JSONArray types = arr(List.of(obj("text", "二手房", "value", "sale"), obj("text", "租房", "value", "rent"), obj("text", "新房", "value", "newhouse")));
        JSONArray budgets = arr(List.of(obj("name", "不限", "min", "", "max", ""), obj("name", "100万以下", "min", "0", "max", "100"),
                obj("name", "100-200万", "min", "100", "max", "200"), obj("name", "200万以上", "min", "200", "max", "")));
        JSONObject tags = db.getJSONObject("tags");
        List<JSONObject> rows = new ArrayList<>();
        rows.add(row("房源类型", "id", "type", "widget", "SingleSelect", "select", types, "name", "房源类型", "placeholder", "请选择房源类型", "is_must", true));
        rows.add(row("关注点", "id", "tags", "widget", "MultiSelect", "select", tags.getJSONArray("house_tag_name"), "name", "关注点", "placeholder", "请选择关注点"));
        rows.add(row("", "id", "look_type", "widget", "Radio", "select", arr(List.of("独自看房", "经纪人陪同")), "value", "经纪人陪同"));
        rows.add(row("意向房源", "id", "house", "widget", "Choose", "uri", "/tools/fieldsHouses", "uri_param", obj("type", "sale").toJSONString(), "placeholder", "请选择意向房源"));
        rows.add(row("居室", "id", "rooms", "widget", "SinglePicker", "select", tags.getJSONArray("house_tag_room"), "name", "居室", "placeholder", "请选择居室"));
        rows.add(row("看房时间", "id", "look_time", "widget", "HourMinute", "name", "看房时间", "placeholder", "请选择看房时间"));
        rows.add(row("意向区域", "id", "regions", "widget", "RegionSelect", "name", "意向区域", "placeholder", "请选择意向区域"));
        rows.add(row("小区", "id", "community", "widget", "CommunitySelect", "name", "小区", "placeholder", "请选择小区", "is_must", true));
        rows.add(row("门店", "id", "department", "widget", "DepartmentSelect", "name", "门店", "placeholder", "请选择门店"));
        rows.add(row("经纪人", "id", "steward", "widget", "UserSelect", "name", "经纪人", "placeholder", "请选择经纪人"));
        rows.add(row("关键词", "id", "keyword", "widget", "KeywordSelect", "select", arr(List.of("小区", "地址")), "name", "关键词", "placeholder", "请输入关键词"));
        rows.add(row(c.getString("name") + "房号", "id", "room_code", "widget", "RoomCode", "uri_param", obj("community_id", c.get("id")).toJSONString(), "name", "房号", "placeholder", "请选择房号"));
        rows.add(row("见面地点", "id", "location", "widget", "MapLocation", "name", "见面地点", "placeholder", "请在地图上选择见面地点"));
        rows.add(row("现场照片", "id", "photos", "widget", "UpImage", "image_num", 3, "value", "[]"));
        rows.add(row("封面", "id", "cover", "widget", "SingleSelectImage", "select", String.join("#", pictures), "value", pictures.get(0), "name", "封面图片", "placeholder", "请选择封面", "height", 60));
        rows.add(row("备注", "id", "note", "widget", "TextArea", "value", "周末上午方便看房", "placeholder", "请输入备注", "height", 80));
        rows.add(row("满意度", "id", "stars", "widget", "FiveStar", "value", "4"));
        rows.add(row("访问密码", "id", "password", "widget", "Password", "placeholder", "选填，查看登记时使用"));
        rows.add(row("预算", "id", "budget", "widget", "Bound", "select", budgets, "name", "请选择预算", "unit", "万"));
        rows.add(row("提交", "id", "submit", "widget", "Button", "value", "提交登记",
                "action", obj("type", "post", "uri", "/tools/fieldsSubmit", "uri_param", obj("form_community_id", c.get("id")).toJSONString())));
        return rows;
    }

    static void register() {
        on("/tools/fieldsForm", r -> {
            JSONObject c = community(r.get("community_id").isEmpty() ? "100" : r.get("community_id"));
            if (c == null) return err(-1, "该小区不存在");
            JSONObject o = ok(arr(rows(c, r.base())));
            o.put("Navigation", obj("title", "看房需求登记"));
            o.put("version", version());
            return o;
        });

        // ---- Choose: a list of the data set's houses; a row hands its id and title back to the form's field
        on("/tools/fieldsHouses", r -> {
            JSONArray temple = arr(List.of(obj("type", "text", "rows", arr(List.of(obj("units", arr(List.of(obj("id", "title", "font_size", 16), obj("id", "price", "font_size", 14)))))))));
            JSONObject o = ok(obj("uri", "/tools/fieldsHouseRows", "uri_param", obj("type", r.get("type")).toJSONString(), "temple", temple, "no_data_desc", "暂无房源",
                    "click", obj("action", obj("type", "choose", "widget_id", "house", "show_value", "title", "param", arr(List.of("id", "title")), "back_index", 11))));
            o.put("Navigation", obj("title", "选择房源"));
            return o;
        });
        on("/tools/fieldsHouseRows", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : page(houses(r, r.get("type").isEmpty() ? "sale" : r.get("type")), r, 20))
                rows.add(obj("id", h.get("id"), "title", h.get("title"), "price", h.get("price") + CustomerApi.unit(h)));
            return ok(obj("data", arr(rows)));
        });

        // ---- what is sent: each required field of the form must be there; the house, community, keyword and uploads are resolved
        on("/tools/fieldsSubmit", user((r, me) -> {
            JSONObject c = community(r.get("form_community_id").isEmpty() ? "100" : r.get("form_community_id"));
            if (c == null) return err(-1, "该小区不存在");
            JSONObject row = obj("tel", me.get("tel"), "time", now());
            for (JSONObject f : rows(c, r.base())) {
                JSONObject w = f.getJSONArray("widget").getJSONObject(0);
                String id = w.getString("id"), v = r.get(id);
                if (w.getString("widget").equals("Button") || w.getString("widget").equals("UpImage")) continue;
                if (w.getBooleanValue("is_must") && v.isEmpty())
                    return err(1, "请填写" + (w.containsKey("name") ? w.getString("name") : f.getString("title")));
                row.put(id, v.startsWith("{") || v.startsWith("[") ? JSON.parse(v) : v);
            }
            JSONObject picked = row.get("community") instanceof JSONObject ? community(row.getJSONObject("community").getString("community_id")) : null;
            if (picked == null) return err(1, "所选小区不存在");
            if (row.get("house") instanceof JSONObject && find("houses", "id", row.getJSONObject("house").get("id")) == null) return err(1, "所选房源已下架");
            if (row.get("keyword") instanceof JSONObject) {
                JSONObject k = row.getJSONObject("keyword");
                String field = "地址".equals(k.getString("keyword")) ? "address" : "name", text = k.getString("field");
                List<Object> found = new ArrayList<>();
                for (JSONObject x : where("communities", x -> !text.isEmpty() && x.getString(field).contains(text))) found.add(x.get("name"));
                row.put("keyword_communities", arr(found));
            }
            List<String> paths = new ArrayList<>();
            for (byte[] f : r.files.values()) paths.add(store(f, ".jpg"));
            row.put("photos", arr(paths));
            insert("fieldForms", row);
            return ok(obj("desc", "已提交：" + picked.get("name") + (paths.isEmpty() ? "" : "，照片" + paths.size() + "张"), "action", obj("type", "back", "back_index", 11)));
        }));
    }
}
