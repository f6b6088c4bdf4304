/*
 * Part of the server stand-in (see ChowServer): stands in for server discovery (Login/getWaspApi), the
 * customer API on baseuri (UrlManager's baseUri paths, api.URLParams' common params), the app update
 * service (/api/update/app_update), the face log (/api/log/add) and the community service
 * (/community/*, /housekeeper/list, /house/dealHouseList, /property/get, /CommunityStatistics/list).
 * It reaches the IM service as the app's server does: the stewards' IM accounts are imported with their names, and
 * /im/sendTxtByEach sends its text from from_target to target through the IM stand-in (com.tencent.imsdk).
 */
package chowserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static chowserver.ChowServer.*;

public class CustomerApi {
    static final int COMPANY_CODE = 80899984;
    /** captcha text by device (udid), SMS codes by phone, sessions by token, city by device. */
    static final Map<String, String> CAPTCHA = new HashMap<>(), SMS = new HashMap<>(), SESSIONS = new HashMap<>(), CITY = new HashMap<>();

    static void on(String path, Function<Req, Object> h) {
        ROUTES.put(path, h);
    }

    /** The signed-in customer, or null (the caller answers -999, which logs the app out). */
    static JSONObject me(Req r) {
        String tel = SESSIONS.get(r.get("token"));
        return tel == null ? null : find("accounts", "tel", tel);
    }

    static Function<Req, Object> user(java.util.function.BiFunction<Req, JSONObject, Object> h) {
        return r -> {
            JSONObject me = me(r);
            return me == null ? err(-999, "登录已失效，请重新登录") : h.apply(r, me);
        };
    }

    static JSONArray list(JSONObject o, String k) {
        JSONArray a = o.getJSONArray(k);
        if (a == null) o.put(k, a = new JSONArray());
        return a;
    }

    static String city(Req r) {
        String c = r.get("city");
        if (c.isEmpty()) c = CITY.getOrDefault(r.get("udid"), "南宁市");
        return c;
    }

    static JSONObject version() {
        return obj("community", "1", "config", "1", "department", "1");
    }

    static JSONObject community(Object id) {
        return find("communities", "id", id);
    }

    static JSONObject steward(Object id) {
        return find("stewards", "id", id);
    }

    static String unit(JSONObject h) {
        return h.getString("type").equals("rent") ? "元/月" : h.getString("type").equals("newhouse") ? "元/㎡" : "万";
    }

    /** A house as the lists show it (entity.RoomDataEntity). */
    static JSONObject room(JSONObject h, String base) {
        JSONObject c = community(h.get("community_id"));
        boolean isNew = h.getString("type").equals("newhouse");
        JSONObject o = obj("id", h.get("id"), "title", h.get("title"),
                "content", c.getString("district") + " " + c.getString("second_district") + " " + h.get("direction") + " " + h.get("floor"),
                "icon", base + h.getString("image"), "total", h.get("price") + unit(h), "price", perArea(h),
                "house_type", h.get("room") + "室" + h.get("ting") + "厅", "decoration", h.get("fitment"), "marks", h.get("marks"),
                "fitmentText", h.get("fitment"), "fitmentTextColor", "#ffffff", "fitmentBackColor", "#3a7bd5",
                "saleText", isNew ? "在售" : "", "saleTextColor", "#ffffff", "saleBackColor", "#e85d3f",
                "estimated_commission", h.get("commission"));
        o.put("click", obj("type", "detail", "uri", isNew ? "/Newhouse/ViewNewhouseDetail" : "/house/ViewHouseDetail",
                "uri_param", obj("id", h.get("id"), "type", h.get("type")).toJSONString(), "title", h.get("title")));
        return o;
    }

    /** The rows' second figure: a sale's price per ㎡, a rental's per ㎡ a month, a new house's whole price at its area. */
    static String perArea(JSONObject h) {
        double p = h.getDoubleValue("price"), a = h.getDoubleValue("area");
        if (a <= 0) return "";
        switch (h.getString("type")) {
            case "sale": return Math.round(p * 10000 / a) + "元/㎡";
            case "rent": return String.format("%.1f元/㎡·月", p / a);
            default: return "约" + Math.round(p * a / 10000) + "万/套";
        }
    }

    static List<JSONObject> rooms(List<JSONObject> hs, Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : hs) l.add(room(h, r.base()));
        return l;
    }

    /** Houses matching the request's filters: type, city, community, region, price, rooms, area, fitment, use, direction, keyword, tags. */
    static List<JSONObject> houses(Req r, String type) {
        String city = city(r);
        List<JSONObject> l = where("houses", h -> {
            JSONObject c = community(h.get("community_id"));
            if (!type.isEmpty() && !type.equals(h.getString("type"))) return false;
            if (r.get("community_id").isEmpty() && !city.contains(c.getString("city").replace("市", ""))) return false;
            String v;
            if (!(v = r.get("community_id")).isEmpty() && !v.equals(h.getString("community_id"))) return false;
            if (!(v = r.get("district_id")).isEmpty() && !v.equals("0") && !v.equals(c.getString("district_id"))) return false;
            if (!(v = r.get("region_id")).isEmpty() && !v.equals("0") && !v.equals(c.getString("second_district_id"))) return false;
            String addr = r.get("address");
            if (addr.startsWith("{")) {
                JSONObject a = JSON.parseObject(addr);
                if (a.getIntValue("district_id") > 0 && a.getIntValue("district_id") != c.getIntValue("district_id")) return false;
                if (a.getIntValue("region_id") > 0 && a.getIntValue("region_id") != c.getIntValue("second_district_id")) return false;
            }
            if (!inRange(h.getDoubleValue("price"), r.get("price"))) return false;
            if (!inRange(h.getDoubleValue("room"), r.get("room"))) return false;
            if (!inRange(h.getDoubleValue("area"), r.get("area"))) return false;
            for (String f : new String[]{"fitment", "use", "direction"})
                if (!(v = r.get(f)).isEmpty() && !v.equals("不限") && !v.equals("0") && !v.contains(h.getString(f))) return false;
            if (!(v = r.get("feature") + r.get("house_tag_name") + r.get("house_recommend_tag_name")).isEmpty()) {
                boolean any = false;
                for (Object m : h.getJSONArray("marks")) any |= v.contains((String) m);
                if (!any) return false;
            }
            if (!(v = r.get("keyword") + r.get("key")).isEmpty() && !(h.getString("title") + c.getString("spell")).contains(v)) return false;
            return true;
        });
        String s = r.get("sort");
        if (s.contains("price")) sort(l, "price", s.contains("desc") || s.endsWith("2"));
        else if (s.contains("area")) sort(l, "area", s.contains("desc") || s.endsWith("2"));
        else sort(l, "time", true);
        return l;
    }

    static void register() {
        for (JSONObject s : table("stewards")) com.tencent.imsdk.TIMFriendshipManager.getInstance().importAccount(s.getString("im_user"), s.getString("username"));
        on("/Login/getWaspApi", r -> {
            if (r.num("server_code", COMPANY_CODE) != COMPANY_CODE) return err(1, "公司编码不存在：" + r.get("server_code"));
            JSONObject v = db.getJSONObject("appVersion");
            boolean old = compare(r.get("b_v"), v.getString("version")) < 0;
            return ok(obj("uri", r.base(), "action", old ? obj("type", "update", "title", "发现新版本 " + v.get("version"), "msg", v.get("content"), "isMust", v.get("isMust")) : obj()));
        });
        on("/api/update/app_update", r -> {
            JSONObject v = db.getJSONObject("appVersion");
            if (compare(r.get("code"), v.getString("version")) >= 0) return ok(null);
            return ok(obj("uri", v.getString("uri"), "content", v.get("content"), "isMust", v.get("isMust"), "version", v.get("version")));
        });
        // the package named by appVersion.uri (an address on the app's download host, which ProjectConfig.url maps here)
        on("/apk/", r -> {
            JSONObject v = db.getJSONObject("appVersion");
            if (!v.getString("uri").endsWith(r.path)) return err(404, "no package here");
            // The body built here is a zip holding a single version.txt entry with the version
            // string, so the download is labelled as an Android package but cannot be installed;
            // the package the app's download host serves for an update is an installable app.
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(b)) {
                z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                z.write(bytes(v.getString("version")));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return new Raw(b.toByteArray(), "application/vnd.android.package-archive");
        });
        on("/api/log/add", r -> {
            insert("faceLogs", obj("time", now(), "body", r.p));
            return ok(obj("count", table("faceLogs").size()));
        });
        on("/files/", ChowServer::file);
        on("/xieyi/xieyi.html", r -> html("用户协议", "使用本应用即表示同意本协议。"));
        on("/index/respect", r -> html("隐私政策", "我们只为提供服务收集必要的信息。"));
        on("/calc/loan", r -> {
            double p = d(r, "amount", 100) * 10000, m = d(r, "rate", 4.9) / 1200;
            int n = (int) d(r, "years", 30) * 12;
            return html("房贷计算", String.format("贷款 %.0f 元，%d 期，等额本息每月 %.2f 元（参数 amount 万元、rate 年利率%%、years 年）", p, n, p * m * Math.pow(1 + m, n) / (Math.pow(1 + m, n) - 1)));
        });

        // ---- city, home
        on("/data/citylistinterface", r -> ok(obj("citys", db.get("cities"), "currentCity", city(r), "not_open", db.get("not_open"))));
        on("/data/SetCitys", r -> {
            boolean known = false;
            for (Object c : db.getJSONArray("cities")) known |= ((JSONObject) c).getJSONArray("value").contains(r.get("city"));
            if (!known) return err(1, "该城市未开通：" + r.get("city"));
            CITY.put(r.get("udid"), r.get("city"));
            return ok(obj("city", r.get("city")));
        });
        on("/data/getHouseAll", CustomerApi::home);
        on("/data/getAllCommunityList", r -> ok(obj("data", districtTree(city(r)))));
        on("/data/getAllProfileList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<String, Object> e : db.getJSONObject("tags").entrySet()) l.add(obj("name", e.getKey(), "value", String.join(",", ((JSONArray) e.getValue()).toJavaList(String.class))));
            return ok(arr(l));
        });
        on("/data/getAllDepartmentAndUser", r -> {
            // the stores under the company ("1", whose children the department picker lists first), one a district; a steward works in the store of his first community
            List<JSONObject> users = new ArrayList<>(), departments = new ArrayList<>(List.of(obj("id", "1", "pid", "0", "department", "门店")));
            for (JSONObject d : table("districts")) departments.add(obj("id", "1" + d.get("id"), "pid", "1", "department", d.get("district") + "门店"));
            for (JSONObject s : table("stewards"))
                users.add(obj("id", s.get("id"), "username", s.get("username"), "im_user", s.get("im_user"), "avatar", r.base() + s.get("avatar"), "tel", s.get("tel"),
                        "department_id", "1" + community(s.getJSONArray("community_ids").get(0)).get("district_id")));
            return ok(obj("department_start", "1", "department", arr(departments), "user", arr(users)));
        });
        on("/house/indexProfile", r -> {
            List<String> tags = new ArrayList<>();
            // types: the rooms ("两居室;") and tags ("学区房标签;") picked in step 2; a house fits by either
            String types = r.get("types");
            for (JSONObject h : table("houses")) {
                boolean fits = types.isEmpty() || types.contains("一两三四".charAt(Math.min(4, Math.max(1, h.getIntValue("room"))) - 1) + "居室");
                for (Object m : h.getJSONArray("marks")) fits |= types.contains(m + "标签");
                if (fits) for (Object m : h.getJSONArray("marks")) if (!tags.contains(m)) tags.add((String) m);
            }
            return ok(String.join(",", tags));
        });
        on("/house/indexProfileSave", r -> {
            JSONObject t = obj("document_id", 1, "house_tag_type", r.get("house_tag_type"), "house_tag_name", r.get("house_tag_name"), "house_tag_room", r.get("house_tag_room"));
            JSONObject me = me(r);
            if (me != null) me.put("interesting", t);
            return ok(t);
        });
        on("/house/customTag", r -> {
            JSONObject me = me(r);
            return ok(me == null ? null : me.get("interesting"));
        });

        // ---- houses
        on("/house/newHouseList", r -> {
            JSONObject me = me(r);
            List<JSONObject> l = houses(r, r.get("type"));
            if (r.get("favorite").equals("1")) {
                if (me == null) return err(-999, "请先登录");
                l.removeIf(h -> !list(me, "favorites").contains(h.getIntValue("id")));
            }
            JSONObject o = ok(arr(rooms(page(l, r, 15), r)));
            if (l.isEmpty() && !r.get("favorite").equals("1"))
                o.put("recommend_data", obj("data", arr(rooms(page(sort(houses(new Req(), r.get("type")), "time", true), r, 15), r))));
            return o;
        });
        on("/house/MapFindRoomList", r -> {
            String city = city(r);
            List<JSONObject> cs = where("communities", c -> city.contains(c.getString("city").replace("市", "")));
            double lat = 0, lng = 0;
            for (JSONObject c : cs) {
                lat += c.getDoubleValue("latitude") / cs.size();
                lng += c.getDoubleValue("longitude") / cs.size();
            }
            return ok(obj("uri", "/house/mapHouses", "map", obj("latitude", lat, "longitude", lng, "zoom", 12)));
        });
        on("/house/mapHouses", r -> {
            double minLat = d(r, "min_latitude", -90), maxLat = d(r, "max_latitude", 90), minLng = d(r, "min_longitude", -180), maxLng = d(r, "max_longitude", 180);
            boolean near = d(r, "zoom", 12) >= 14;
            String type = r.get("type").isEmpty() ? "sale" : r.get("type");
            Map<String, JSONObject> marks = new java.util.LinkedHashMap<>();
            for (JSONObject h : houses(r, type)) {
                JSONObject c = community(h.get("community_id"));
                if (c.getDoubleValue("latitude") < minLat || c.getDoubleValue("latitude") > maxLat || c.getDoubleValue("longitude") < minLng || c.getDoubleValue("longitude") > maxLng) continue;
                String key = near ? c.getString("id") : c.getString("district_id");
                JSONObject m = marks.get(key);
                if (m == null) {
                    JSONObject d = find("districts", "id", c.get("district_id"));
                    marks.put(key, m = near ? obj("id", c.getString("id"), "name", c.get("name"), "count", 0, "latitude", c.get("latitude"), "longitude", c.get("longitude"), "zoom", 0,
                            "action", action("detail", "/house/listScreen", "type", type, "community_id", c.get("id")), "house", room(h, r.base()))
                            : obj("id", d.getString("id"), "name", d.get("district"), "count", 0, "latitude", c.get("latitude"), "longitude", c.get("longitude"), "zoom", 14));
                }
                m.put("count", m.getIntValue("count") + 1);
            }
            return ok(arr(new ArrayList<>(marks.values())));
        });
        on("/house/ViewHouseDetail", CustomerApi::detail);
        on("/Newhouse/ViewNewhouseDetail", CustomerApi::detail);
        on("/Newhouse/houseForm", r -> {
            JSONObject h = find("houses", "id", r.get("id"));
            if (h == null) return err(-1, "房源不存在或已下架");
            JSONObject s = steward(h.get("steward_id"));
            Map<String, List<JSONObject>> tabs = new java.util.TreeMap<>();
            for (JSONObject f : where("layouts", f -> h.getString("id").equals(f.getString("house_id")))) {
                JSONObject o = room(h, r.base());
                o.putAll(obj("title", f.get("name") + " " + f.get("room") + "室" + f.get("ting") + "厅 " + f.get("area") + "㎡", "house_type", f.get("room") + "室" + f.get("ting") + "厅",
                        "icon", r.base() + "/files/layout" + f.get("id") + ".png", "total", Math.round(f.getDoubleValue("area") * h.getDoubleValue("price") / 10000) + "万/套", "price", h.get("price") + unit(h)));
                tabs.computeIfAbsent(f.get("room") + "室", k -> new ArrayList<>()).add(o);
            }
            List<JSONObject> house = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : tabs.entrySet()) house.add(obj("title", e.getKey() + "(" + e.getValue().size() + ")", "houses", arr(e.getValue())));
            return ok(obj("house", arr(house), "telAction", obj("type", "phone", "uri", s.get("tel")), "imAction", obj("type", "im", "im_user", s.get("im_user"))));
        });
        on("/house/quotation", CustomerApi::quotation);
        on("/house/ViewUserDetail", r -> {
            JSONObject s = steward(r.get("id"));
            if (s == null) return err(-1, "该管家不存在");
            List<Object> blocks = new ArrayList<>();
            blocks.add(text(s.getString("username") + "  " + s.getString("tel"), 18));
            blocks.add(text(s.getString("introduce"), 14));
            blocks.add(text("好评 " + s.get("good_evaluation_count") + " / 评价 " + s.get("evaluation_count"), 14));
            Req q = new Req();
            List<JSONObject> mine = where("houses", h -> s.getString("id").equals(h.getString("steward_id")));
            for (JSONObject h : mine.subList(0, Math.min(5, mine.size()))) blocks.add(obj("type", "text", "units", arr(List.of(obj("text", h.getString("title"), "action", room(h, r.base()).get("click"))))));
            return screen(s.getString("username"), blocks, null);
        });
        on("/house/modifyFavourite", user((r, me) -> {
            int id = r.num("id", r.num("house_id", 0));
            JSONObject h = find("houses", "id", id);
            if (h == null) return err(-1, "房源不存在");
            JSONArray f = list(me, "favorites");
            boolean on = !f.contains(id);
            if (on) f.add(id);
            else f.remove((Object) id);
            // the detail reloads (refreshView at its own address), so its bottom bar shows the new state
            JSONObject click = (JSONObject) room(h, r.base()).get("click");
            return ok(obj("desc", on ? "已关注" : "已取消关注", "favorite", on ? 1 : 0,
                    "action", obj("type", "refreshView", "uri", r.base() + click.getString("uri"), "uri_param", click.get("uri_param"))));
        }));
        on("/house/listScreen", r -> {
            JSONObject me = me(r);
            List<JSONObject> l = houses(r, r.get("type"));
            if (r.get("favorite").equals("1")) l.removeIf(h -> me == null || !list(me, "favorites").contains(h.getIntValue("id")));
            List<Object> blocks = new ArrayList<>();
            for (JSONObject h : page(l, r, 30))
                blocks.add(obj("type", "text", "units", arr(List.of(obj("text", h.getString("title") + "  " + h.get("price") + unit(h), "action", room(h, r.base()).get("click"))))));
            if (blocks.isEmpty()) blocks.add(text("暂无房源", 14));
            return screen(r.get("title").isEmpty() ? "房源" : r.get("title"), blocks, null);
        });
        on("/house/stewardScreen", r -> {
            List<Object> blocks = new ArrayList<>();
            for (JSONObject s : table("stewards"))
                blocks.add(obj("type", "text", "units", arr(List.of(obj("text", s.getString("username") + "  " + s.getString("tel"), "action", action("detail", "/house/ViewUserDetail", "id", s.get("id")))))));
            return screen(r.get("title").isEmpty() ? "经纪人" : r.get("title"), blocks, null);
        });
        on("/house/bookForm", r -> {
            JSONObject h = find("houses", "id", r.get("id"));
            if (h == null) return err(-1, "房源不存在或已下架");
            JSONObject me = me(r);
            JSONObject o = ok(arr(List.of(
                    obj("title", "房源", "widget", arr(List.of(obj("id", "house", "widget", "Text", "value", h.get("title"))))),
                    obj("title", "看房日期", "widget", arr(List.of(obj("id", "look_date", "widget", "Calendar", "placeholder", "请选择看房日期", "is_must", true)))),
                    obj("title", "联系电话", "widget", arr(List.of(obj("id", "tel", "widget", "Input", "value", me == null ? "" : me.get("tel"), "is_must", true)))),
                    obj("title", "提交", "widget", arr(List.of(obj("id", "submit", "widget", "Button", "value", "提交预约", "name", "提交预约",
                            "action", obj("type", "post", "uri", "/house/bookViewing", "uri_param", obj("house_id", h.get("id")).toJSONString()))))))));
            o.put("Navigation", obj("title", "预约看房"));
            o.put("version", version());
            return o;
        });
        on("/house/bookViewing", user((r, me) -> {
            JSONObject h = find("houses", "id", r.get("house_id"));
            if (h == null) return err(-1, "房源不存在或已下架");
            if (!r.get("look_date").matches("\\d{4}-\\d{2}-\\d{2}")) return err(1, "请先选择看房日期");
            JSONObject v = insert("viewings", obj("tel", me.get("tel"), "contact", r.get("tel"), "house_id", h.get("id"), "type", h.get("type"), "look_type", "预约", "look_date", r.get("look_date"), "time", now()));
            return ok(obj("desc", "预约成功，经纪人会尽快联系您", "id", v.get("id"), "action", obj("type", "back", "back_index", 11)));
        }));
        on("/house/UserList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : table("stewards"))
                if (r.get("community_id").isEmpty() || s.getJSONArray("community_ids").contains(r.num("community_id", 0))) l.add(stewardRow(s, r));
            return ok(arr(l));
        });
        on("/house/ViewTongHouseDetail", r -> {
            String t = r.get("type").isEmpty() ? "sale" : r.get("type");
            List<JSONObject> l = houses(r, t);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : page(l, r, 20)) {
                JSONObject o = room(h, r.base());
                o.putAll(obj("category", String.join(";", h.getJSONArray("marks").toJavaList(String.class)), "area", h.get("area"), "direction", h.get("direction"), "cover_image_url", r.base() + h.get("image"),
                        "price", h.get("price") + unit(h), "avg_price", perArea(h)));
                rows.add(o);
            }
            return ok(arr(List.of(obj("type", t, "count", l.size(), "data", arr(rows)))));
        });
        on("/data/houseSearch", r -> ok(arr(rooms(page(houses(r, r.get("type").isEmpty() ? "sale" : r.get("type")), r, 15), r))));
        on("/data/PostIm", r -> counter("im", r));
        on("/data/PostCall", r -> counter("call", r));
        on("/data/videoUrl", r -> ok(obj("url", r.get("videouri"))));
        on("/data/RoomCode", r -> {
            JSONObject c = community(r.get("community_id"));
            if (c == null) return ok(obj("choose", false));
            List<JSONObject> blocks = new ArrayList<>();
            for (int b = 1; b <= Math.min(3, c.getIntValue("total_building_number")); b++) {
                List<JSONObject> units = new ArrayList<>();
                for (int u = 1; u <= 2; u++) units.add(obj("unit", u + "单元", "unit_id", b + "-" + u, "room_code", arr(List.of("101", "102", "201", "202", "301", "302"))));
                blocks.add(obj("block", b + "栋", "block_id", String.valueOf(b), "unit", arr(units)));
            }
            return ok(obj("choose", true, "select", arr(blocks)));
        });
        on("/data/qrCode", r -> {
            String code = r.get("code");
            JSONObject h = code.matches("\\d+") ? find("houses", "id", code) : null;
            if (h == null) return err(1, "无法识别的二维码：" + code);
            return ok(obj("action", room(h, r.base()).get("click")));
        });
        on("/data/ImAction", r -> ok(obj("action", action("im", "", "im_user", r.get("im_user")))));
        on("/im/sendTxtByEach", r -> {
            insert("messages", obj("from", r.get("from_target"), "to", r.get("target"), "content", r.get("content"), "time", now()));
            imText(r.get("from_target"), r.get("target"), r.get("content"));
            return done("已发送");
        });

        // ---- login, account
        on("/data/sendImageVerify", r -> {
            String text = "";
            String abc = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
            for (int i = 0; i < 4; i++) text += abc.charAt(RND.nextInt(abc.length()));
            CAPTCHA.put(r.get("udid"), text);
            return new Raw(Draw.captcha(text), "image/png");
        });
        on("/data/sendVerifyCode", r -> {
            String tel = r.get("tel");
            if (!tel.matches("1\\d{10}")) return err(1, "请输入正确的手机号");
            String want = CAPTCHA.get(r.get("udid"));
            if (want == null || !want.equalsIgnoreCase(r.get("code").trim())) return err(1, "图形验证码错误");
            CAPTCHA.remove(r.get("udid"));
            String sms = String.format("%06d", RND.nextInt(1000000));
            SMS.put(tel, sms);
            // The SMS code is only printed to standard output here and reaches no phone, unlike
            // the app's server, which has to deliver it to the number so that the customer can
            // type it into /data/login.
            System.out.println("SMS to " + tel + ": " + sms);
            return ok(obj("tel", tel));
        });
        on("/data/login", r -> {
            String tel = r.get("tel");
            if (SMS.get(tel) == null || !SMS.get(tel).equals(r.get("sms").trim())) return err(1, "短信验证码错误");
            SMS.remove(tel);
            JSONObject me = find("accounts", "tel", tel);
            if (me == null) me = insert("accounts", obj("id", tel, "tel", tel, "username", "用户" + tel.substring(7), "gender", "", "head_image", "/files/avatar.png", "certified", 0));
            String t = token();
            SESSIONS.put(t, tel);
            me.put("contract_token", "c" + t);
            Notices.deliver(me);
            // The IM key is fixed and the user signature is just "sig" followed by the session
            // token; the app's server hands out a signature that Tencent's IM service can verify
            // against the app's secret key.
            return ok(obj("loginAction", obj("token", t, "tel", tel, "im_user", "c" + tel, "im_username", me.get("username"), "im_avatar", r.base() + me.get("head_image"),
                    "im_app_key", "1400000001", "im_userSig", "sig" + t, "im_accountType", "0", "contract_token", me.get("contract_token")), "action", obj("type", "back", "back_index", 11)));
        });
        on("/login/loginOut", r -> {
            SESSIONS.remove(r.get("token"));
            return done("已退出登录");
        });
        on("/data/myPage", user(CustomerApi::myPage));
        on("/data/editAvatar", user((r, me) -> {
            for (byte[] f : r.files.values()) me.put("head_image", store(f, ".png"));
            for (String k : new String[]{"username", "gender", "nickname"}) if (!r.get(k).isEmpty()) me.put(k.equals("nickname") ? "username" : k, r.get(k));
            return ok(obj("desc", "保存成功", "uri", r.base() + me.get("head_image"), "username", me.get("username"), "gender", me.get("gender")));
        }));
        on("/data/setup", r -> {
            JSONObject me = me(r);
            List<JSONObject> rows = new ArrayList<>();
            rows.add(obj("title", "当前版本", "content", r.get("b_v"), "action", obj()));
            rows.add(obj("title", "用户协议", "content", "", "action", obj("type", "wap", "uri", r.base() + "/xieyi/xieyi.html", "title", "用户协议")));
            rows.add(obj("title", "隐私政策", "content", "", "action", obj("type", "wap", "uri", r.base() + "/index/respect", "title", "隐私政策")));
            if (me != null) rows.add(obj("title", "当前账号", "content", me.get("tel"), "action", obj()));
            rows.add(obj("title", "服务中心", "content", "", "action", action("detail", "/tools/center")));
            return ok(arr(rows));
        });
        on("/Customer/getContractToken", user((r, me) -> ok(me.get("contract_token"))));

        // ---- customer records
        on("/customer/browsingHistory", user((r, me) -> ok(arr(rooms(page(byIds(list(me, "history"), r.get("type")), r, 15), r)))));
        on("/customer/mineHouse", user((r, me) -> {
            List<JSONObject> l = where("entrusts", e -> me.getString("tel").equals(e.getString("tel")) && (r.get("type").isEmpty() || r.get("type").equals(e.getString("type"))));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : page(l, r, 15))
                rows.add(obj("title", e.get("community") + " " + e.get("room") + "室" + e.get("ting") + "厅", "content", e.get("address"), "total", e.get("price"), "price", e.get("price"), "marks", arr(List.of(e.getIntValue("status") == 1 ? "已处理" : "未处理")), "icon", r.base() + "/files/house.png"));
            return ok(arr(rows));
        }));
        on("/customer/checkingRecord", user((r, me) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : page(where("viewings", v -> me.getString("tel").equals(v.getString("tel")) && (r.get("type").isEmpty() || r.get("type").equals(v.getString("type")))), r, 15)) {
                JSONObject h = find("houses", "id", v.get("house_id")), s = steward(h.get("steward_id"));
                JSONObject o = room(h, r.base());
                o.putAll(obj("name", s.get("username"), "tel", obj("type", "phone", "uri", s.get("tel")), "im_user", obj("type", "im", "im_user", s.get("im_user")), "look_type", v.get("look_type"), "detailAction", o.get("click"),
                        "avatarAction", action("detail", "/house/ViewUserDetail", "id", s.get("id")), "evaluateAction", action("evaluate", "", "record_id", v.get("id"))));
                rows.add(o);
            }
            return ok(arr(rows));
        }));
        on("/customer/checkEvaluation", user((r, me) -> {
            JSONObject v = find("viewings", "id", r.get("record_id"));
            if (v == null) return err(-1, "看房记录不存在");
            JSONObject s = steward(find("houses", "id", v.get("house_id")).get("steward_id"));
            JSONObject e = v.getJSONObject("evaluation");
            JSONObject o = obj("avatar", r.base() + s.get("avatar"), "name", s.get("username"));
            if (e != null) o.putAll(e);
            return ok(o);
        }));
        on("/customer/addEvaluation", user((r, me) -> {
            JSONObject v = find("viewings", "id", r.get("record_id"));
            if (v == null) return err(-1, "看房记录不存在");
            if (v.containsKey("evaluation")) return err(1, "已评价过");
            v.put("evaluation", obj("star1", r.num("star1", 0), "star2", r.num("star2", 0), "star3", r.num("star3", 0), "message", r.get("message"), "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return done("评价成功");
        }));
        on("/customer/entrusted", user((r, me) -> {
            if (r.get("tel").isEmpty() || r.get("community").isEmpty()) return err(1, "请填写小区和联系电话");
            JSONObject e = r.get("entrusted_id").isEmpty() ? insert("entrusts", obj("tel", me.get("tel"), "status", 0, "time", now())) : find("entrusts", "id", r.get("entrusted_id"));
            if (e == null || !me.getString("tel").equals(e.getString("tel"))) return err(-1, "委托不存在");
            for (String k : new String[]{"name", "type", "community", "address", "room", "ting", "area", "price"}) e.put(k, r.get(k));
            e.put("contact", r.get("tel"));
            return ok(obj("desc", "委托已提交", "id", e.get("id")));
        }));
        on("/customer/findRoom", user((r, me) -> {
            JSONObject e = r.get("document_id").isEmpty() ? insert("needs", obj("tel", me.get("tel"), "status", 0, "time", now())) : find("needs", "id", r.get("document_id"));
            if (e == null) return err(-1, "需求不存在");
            for (String k : new String[]{"name", "type", "area", "price", "room"}) e.put(k, r.get(k));
            e.put("contact", r.get("tel"));
            return ok(obj("desc", "需求已提交", "id", e.get("id")));
        }));
        on("/customer/entrustSaleAndRent", user((r, me) -> entrustRows(r, me, "entrusts", 1)));
        on("/customer/entrustTosaleAndTorent", user((r, me) -> entrustRows(r, me, "needs", 2)));
        on("/customer/MyClientNeed", user((r, me) -> entrustRows(r, me, "needs", 3)));

        // ---- community service
        on("/community/list", r -> {
            String city = city(r);
            List<JSONObject> l = where("communities", c -> city.contains(c.getString("city").replace("市", "")));
            l = filter(l, r, "district_id", "second_district_id", "is_hot");
            String key = r.get("community_name") + r.get("keyword");
            l.removeIf(c -> !key.isEmpty() && !(c.getString("name") + c.getString("spell")).contains(key)
                    || !inRange(c.getDoubleValue("avg_price"), r.get("avg_price_start") + "-" + r.get("avg_price_end"))
                    || !r.get("house_type").isEmpty() && !r.get("house_type").equals(c.getString("house_type")));
            String f = r.get("sort_field").isEmpty() ? "id" : r.get("sort_field");
            sort(l, f, r.get("sort").equalsIgnoreCase("desc"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : page(l, r, 20)) rows.add(communityRow(c, r));
            JSONObject o = ok(arr(rows));
            o.putAll(obj("page", r.num("page", 1), "pageSize", r.num("pageSize", 20), "count", l.size(), "total", l.size()));
            return o;
        });
        on("/community/detail", r -> {
            JSONObject c = community(r.get("id").isEmpty() ? r.get("community_id") : r.get("id"));
            if (c == null) return err(-1, "小区不存在");
            JSONObject me = me(r);
            JSONObject o = communityRow(c, r);
            o.put("isCommunityManager", me != null && list(me, "followed").contains(c.getIntValue("id")));
            return ok(o);
        });
        on("/community/image", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (String k : new String[]{"外景", "小区入口", "园林"}) {
                String u = r.base() + "/files/c" + r.get("community_id") + (k.hashCode() & 0xffff) + ".png";
                l.add(obj("uri", u, "url", u, "desc", k, "type", k));
            }
            return ok(arr(l));
        });
        on("/housekeeper/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : table("stewards"))
                // the steward screen sends community_id=null when opened from the home menu, and its search box as search
                if ((r.get("community_id").matches("|null") || s.getJSONArray("community_ids").contains(r.num("community_id", 0)))
                        && (s.getString("username").contains(r.get("keyword") + r.get("search")))) l.add(stewardRow(s, r));
            JSONObject o = ok(arr(page(l, r, 20)));
            o.putAll(obj("page", r.num("page", 1), "count", l.size(), "total", l.size()));
            return o;
        });
        on("/house/dealHouseList", r -> {
            List<JSONObject> l = filter(table("dealHouses"), r, "community_id", "type");
            l.sort((a, b) -> b.getString("deal_date").compareTo(a.getString("deal_date")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : page(l, r, 20)) {
                JSONObject o = new JSONObject(true);
                o.putAll(d);
                boolean sale = d.getIntValue("type") == 1;
                o.putAll(obj("title", d.getString("title").replaceAll(" .*", ""), "house_type", d.getString("title").replaceAll(".* ", ""), "cover_uri", r.base() + "/files/house.png", "unit", sale ? "万" : "元/月",
                        "deal_price", d.get("price"), "average_price", Math.round(d.getDoubleValue("price") * (sale ? 10000 : 1) / d.getDoubleValue("area")),
                        "deal_time", java.time.LocalDate.parse(d.getString("deal_date")).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
                rows.add(o);
            }
            JSONObject o = ok(arr(rows));
            o.putAll(obj("page", r.num("page", 1), "total", l.size(), "count", l.size()));
            return o;
        });
        on("/property/get", r -> {
            // property=住宅类型: the type names of the city's communities, which /community/list filters by (house_type)
            List<String> names = new ArrayList<>();
            for (JSONObject c : table("communities")) if (city(r).contains(c.getString("city").replace("市", "")) && !names.contains(c.getString("house_type"))) names.add(c.getString("house_type"));
            return ok(arr(names));
        });
        on("/CommunityStatistics/list", r -> {
            JSONObject c = community(r.get("community_id").isEmpty() ? r.get("id") : r.get("community_id"));
            if (c == null) return err(-1, "小区不存在");
            List<JSONObject> comms = r.get("type").equals("2") ? where("communities", x -> x.getString("city").equals(c.getString("city"))) : List.of(c);
            double avg = 0;
            for (JSONObject x : comms) avg += x.getDoubleValue("avg_price") / comms.size();
            java.time.YearMonth end = java.time.YearMonth.now(), m = java.time.YearMonth.from(java.time.Instant.ofEpochSecond(r.num("begin_time", (int) (now() - 180 * 86400L))).atZone(java.time.ZoneId.systemDefault()));
            List<JSONObject> months = new ArrayList<>();
            for (int i = 0; !m.isAfter(end) && i < 24; m = m.plusMonths(1), i++)
                months.add(obj("month", m.getMonthValue(), "year", m.getYear(), "average_price", Math.round(avg * (1 + c.getDoubleValue("avg_price_up") / 100 * (i - 6)))));
            return ok(arr(months));
        });
    }

    static Req q(String... kv) {
        Req r = new Req();
        for (int i = 0; i + 1 < kv.length; i += 2) r.p.put(kv[i], kv[i + 1]);
        return r;
    }

    static double d(Req r, String k, double def) {
        try {
            return Double.parseDouble(r.get(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static Object html(String title, String body) {
        return new Raw(bytes("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>"), "text/html; charset=utf-8");
    }

    static Object counter(String kind, Req r) {
        JSONObject row = insert("events", obj("kind", kind, "id_ref", r.get("id"), "time", now()));
        return ok(obj("count", where("events", e -> kind.equals(e.getString("kind"))).size(), "event", row.get("id")));
    }

    static List<JSONObject> byIds(JSONArray ids, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : ids) {
            JSONObject h = find("houses", "id", id);
            if (h != null && (type.isEmpty() || type.equals(h.getString("type")))) l.add(h);
        }
        return l;
    }

    /** Sends a text from one IM user to another through the IM service; without the app in this process, none listens. */
    static void imText(String from, String to, String text) {
        com.tencent.imsdk.TIMTextElem e = new com.tencent.imsdk.TIMTextElem();
        e.setText(text);
        com.tencent.imsdk.TIMMessage m = new com.tencent.imsdk.TIMMessage();
        m.addElement(e);
        try {
            com.tencent.imsdk.TIMManager.getInstance().deliver(from, to, m);
        } catch (RuntimeException ex) {
            System.out.println("IM: no app in this process to deliver to " + to);
        }
    }

    static JSONObject stewardRow(JSONObject s, Req r) {
        return obj("id", s.get("id"), "username", s.get("username"), "name", s.get("username"), "tel", s.get("tel"), "im", s.get("im_user"), "role_name", "小区管家", "dept_name", "门店",
                "visit", where("viewings", v -> s.getString("id").equals(find("houses", "id", v.get("house_id")).getString("steward_id"))).size(), "avatar", r.base() + s.get("avatar"), "im_user", s.get("im_user"),
                "good_evaluation_count", s.get("good_evaluation_count"), "evaluation_count", s.get("evaluation_count"), "introduce", s.get("introduce"),
                "action", action("detail", "/house/ViewUserDetail", "id", s.get("id")));
    }

    static JSONObject communityRow(JSONObject c, Req r) {
        JSONObject o = new JSONObject(true);
        o.putAll(c);
        Req q = q("community_id", c.getString("id"));
        o.putAll(obj("icon", r.base() + c.get("icon"), "image_uri", r.base() + c.get("icon"), "sale_house_average_price", c.get("avg_price"), "sale_house_number", houses(q, "sale").size(), "rent_house_number", houses(q, "rent").size(),
                "deal_house_number", where("dealHouses", d -> c.getString("id").equals(d.getString("community_id"))).size(), "is_set_housekeeper", true,
                "im", ((JSONObject) steward("s" + c.getIntValue("id") % 4)).get("im_user")));
        // the detail screen appends 年 and % and shows the sale deals' highest and lowest price a ㎡
        o.putAll(obj("property_right", c.getString("property_right").replace("年", ""), "greening_rate", Math.round(c.getDoubleValue("greening_rate") * 100)));
        for (JSONObject d : where("dealHouses", d -> c.getString("id").equals(d.getString("community_id")) && d.getIntValue("type") == 1)) {
            long p = Math.round(d.getDoubleValue("price") * 10000 / d.getDoubleValue("area"));
            if (p > o.getLongValue("deal_price_max")) o.put("deal_price_max", p);
            if (!o.containsKey("deal_price_min") || p < o.getLongValue("deal_price_min")) o.put("deal_price_min", p);
        }
        return o;
    }

    static JSONArray districtTree(String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : table("districts")) {
            if (!city.contains(d.getString("city").replace("市", ""))) continue;
            List<JSONObject> regs = new ArrayList<>();
            for (JSONObject g : where("regions", g -> d.getString("id").equals(g.getString("district_id")))) {
                List<JSONObject> cs = new ArrayList<>();
                for (JSONObject c : where("communities", c -> g.getString("id").equals(c.getString("second_district_id"))))
                    cs.add(obj("id", c.getString("id"), "community", c.get("name"), "region_id", g.getString("id"), "if_start", c.get("if_start"), "spell", c.get("spell")));
                regs.add(obj("id", g.getString("id"), "district_id", d.getString("id"), "region", g.get("region"), "relevance_community", arr(cs)));
            }
            out.add(obj("id", d.getString("id"), "district", d.get("district"), "relevance_region", arr(regs)));
        }
        return arr(out);
    }

    static Object home(Req r) {
        String type = r.get("type").isEmpty() ? "sale" : r.get("type");
        String city = city(r);
        JSONObject data = obj("currentCity", city);
        List<JSONObject> top = new ArrayList<>(), mid = new ArrayList<>();
        for (JSONObject h : page(houses(q("city", city), "newhouse"), q(), 3))
            top.add(obj("icon", r.base() + h.get("image"), "action", room(h, r.base()).get("click")));
        data.put("top", arr(top));
        String[][] menu = {{"sale", "二手房"}, {"newhouse", "新房"}, {"rent", "租房"}};
        for (String[] m : menu) mid.add(obj("icon", r.base() + "/files/menu_" + m[0] + ".png", "action", action("detail", "/house/listScreen", "type", m[0], "title", m[1])));
        data.put("mid", arr(mid));
        for (String[] m : menu) data.put(m[0].equals("newhouse") ? "mid_new" : "mid_" + m[0], arr(List.of(obj("icon", r.base() + "/files/banner_" + m[0] + ".png", "action", action("detail", "/house/listScreen", "type", m[0], "title", m[1])))));
        List<JSONObject> rec = new ArrayList<>();
        String[][] recs = {{"sale", "优质二手房", "time"}, {"rent", "精选好租", "price"}, {"newhouse", "热销新盘", "time"}, {"sale", "低总价", "price"}};
        for (String[] x : recs)
            rec.add(obj("route", x[1], "image_url", r.base() + "/files/rec_" + x[0] + x[2] + ".png", "uri_param", obj("category", x[0], "type", x[0], "purpose", x[1], "sort", x[2], "mid_recommend", "1")));
        data.put("steward_recommend_mid", arr(rec));
        List<JSONObject> l = houses(q("city", city), type);
        Req f = new Req();
        f.p.putAll(r.p);
        f.p.put("city", city);
        l = houses(f, type);
        data.put(type, arr(rooms(page(l, r, 30), r)));
        data.put("user", action("detail", "/house/stewardScreen", "title", "找经纪人"));
        data.put("dai", obj("type", "wap", "uri", r.base() + "/calc/loan", "title", "房贷计算"));
        JSONObject o = ok(data);
        o.put("version", version());
        return o;
    }

    static Object detail(Req r) {
        JSONObject h = find("houses", "id", r.get("id"));
        if (h == null) return err(-1, "房源不存在或已下架");
        JSONObject c = community(h.get("community_id")), s = steward(h.get("steward_id"));
        JSONObject me = me(r);
        if (me != null) {
            JSONArray hist = list(me, "history");
            hist.remove((Object) h.getIntValue("id"));
            hist.add(0, h.getIntValue("id"));
        }
        List<Object> blocks = new ArrayList<>();
        JSONObject call = obj("type", "phone", "uri", s.get("tel")), im = obj("type", "im", "im_user", s.get("im_user"));
        List<JSONObject> groups = new ArrayList<>();
        for (String[] g : new String[][]{{"室内图", "a", "b", "c"}, {"房型图", "p", "q"}}) {
            List<JSONObject> photos = new ArrayList<>();
            for (int i = 1; i < g.length; i++) photos.add(obj("image", r.base() + "/files/h" + h.get("id") + g[i] + ".png"));
            groups.add(obj("title", g[0], "images", arr(photos)));
        }
        blocks.add(obj("type", "pictureBrowser", "height", 240, "images", arr(groups), "telAction", call, "imAction", im));
        blocks.add(text(h.getString("title"), 18));
        blocks.add(text(h.get("price") + unit(h) + "  " + h.get("room") + "室" + h.get("ting") + "厅  " + h.get("area") + "㎡", 16));
        if (!r.get("Huihuang-Broker-Token").isEmpty() && h.getString("type").equals("newhouse")) {
            // a broker's project page: the "更多楼盘信息" row, then a nested block that the app follows with its commission-rules row
            blocks.add(obj("type", "defineRow", "height", 40, "defineRow", arr(List.of(obj("type", "text", "text", "更多楼盘信息", "width", 200)))));
            blocks.add(obj("type", "detail", "data", arr(List.of(obj("x", 0, "y", 0, "width", 360, "detail", arr(List.of(text("佣金 " + h.get("commission"), 15))))))));
        }
        blocks.add(obj("type", "table", "table", arr(List.of(
                arr(List.of(obj("label", "朝向", "text", h.get("direction")), obj("label", "楼层", "text", h.get("floor")))),
                arr(List.of(obj("label", "装修", "text", h.get("fitment")), obj("label", "用途", "text", h.get("use")))),
                arr(List.of(obj("label", "小区", "text", c.get("name")), obj("label", "年代", "text", c.get("build_year") + "年")))))));
        blocks.add(obj("type", "map", "latitude", c.getString("latitude"), "longitude", c.getString("longitude"), "title", c.get("address"), "height", 160,
                "action", obj("type", "mapRound", "latitude", c.getString("latitude"), "longitude", c.getString("longitude"))));
        blocks.add(obj("type", "text", "units", arr(List.of(obj("text", "经纪人 " + s.get("username") + "  " + s.get("tel"), "action", action("detail", "/house/ViewUserDetail", "id", s.get("id")))))));
        List<JSONObject> forms = where("layouts", f -> h.getString("id").equals(f.getString("house_id")));
        if (!forms.isEmpty()) blocks.add(obj("type", "text", "units", arr(List.of(obj("text", "户型（" + forms.size() + "）", "action", action("houseForm", "/Newhouse/houseForm", "id", h.get("id")))))));
        blocks.add(obj("type", "text", "units", arr(List.of(obj("text", c.get("district") + "行情", "action", action("quotation", "/house/quotation", "district_id", c.get("district_id")))))));
        JSONObject o = (JSONObject) screen(h.getString("title"), blocks, null);
        boolean fav = me != null && list(me, "favorites").contains(h.getIntValue("id"));
        o.put("houseDetailData", obj("id", h.getString("id"), "community", c.get("name"), "favorite", fav ? 1 : 0));
        o.put("BottomBar", arr(List.of(
                obj("text", fav ? "已关注" : "关注", "action", obj("type", "post", "uri", "/house/modifyFavourite", "uri_param", obj("id", h.get("id")).toJSONString(), "refresh", true)),
                obj("text", "预约看房", "action", action("input", "/house/bookForm", "id", h.get("id"))),
                obj("text", "在线咨询", "action", obj("type", "im", "im_user", s.get("im_user"))),
                obj("text", "打电话", "action", obj("type", "phone", "uri", s.get("tel"))))));
        return o;
    }

    /** Market quotes of a district (MultiDetailActivity): average prices over six months, listings and viewings, its city's districts ranked. */
    static Object quotation(Req r) {
        JSONObject d = find("districts", "id", r.get("district_id"));
        if (d == null) return err(-1, "区域不存在");
        java.time.YearMonth m0 = java.time.YearMonth.now().minusMonths(5);
        List<String> months = new ArrayList<>(), days = new ArrayList<>();
        for (int i = 0; i < 6; i++) months.add(m0.plusMonths(i).getMonthValue() + "月");
        java.time.LocalDate d0 = java.time.LocalDate.now().minusDays(6);
        for (int i = 0; i < 7; i++) days.add(d0.plusDays(i).getDayOfMonth() + "日");
        JSONObject market = new JSONObject(true);
        String[] keys = {"price_market_all", "price_market_one_room", "price_market_two_room", "price_market_three_room"};
        double[] stat = districtPrice(d, 0);
        for (int k = 0; k < keys.length; k++) {
            double[] p = districtPrice(d, k);
            List<Double> v = new ArrayList<>();
            for (int i = 0; i < 6; i++) v.add((double) Math.round(p[0] * (1 + p[1] / 100 * (i - 5))));
            market.put(keys[k], obj("max", Math.ceil(stat[0] * 1.2 / 1000) * 1000, "cols", arr(months), "date", arr(List.of(obj("values", arr(v), "title", k == 0 ? "全部" : k + "室", "color", "#DE2921")))));
        }
        List<JSONObject> hs = where("houses", h -> d.getString("id").equals(community(h.get("community_id")).getString("district_id")));
        List<JSONObject> vs = where("viewings", v -> hs.stream().anyMatch(h -> h.getString("id").equals(v.getString("house_id"))));
        for (String[] g : new String[][]{{"remand_market_month", "yyyy-MM"}, {"remand_market_day", "yyyy-MM-dd"}}) {
            boolean month = g[0].endsWith("month");
            List<Integer> listed = new ArrayList<>(), seen = new ArrayList<>();
            for (int i = 0; i < (month ? 6 : 7); i++) {
                String at = month ? m0.plusMonths(i).toString() : d0.plusDays(i).toString();
                listed.add((int) hs.stream().filter(h -> date(h.getLongValue("time")).startsWith(at)).count());
                seen.add((int) vs.stream().filter(v -> v.getString("look_date").startsWith(at)).count());
            }
            int max = Math.max(5, Math.max(java.util.Collections.max(listed), java.util.Collections.max(seen)));
            market.put(g[0], obj("max", max, "cols", arr(month ? months : days), "date", arr(List.of(obj("values", arr(listed), "title", "新增房源", "color", "#3a7bd5"), obj("values", arr(seen), "title", "带看", "color", "#e85d3f")))));
        }
        List<JSONObject> refer = new ArrayList<>();
        for (JSONObject x : where("districts", x -> x.getString("city").equals(d.getString("city")))) {
            double[] p = districtPrice(x, 0);
            refer.add(obj("name", x.get("district"), "unit_price", Math.round(p[0]) + "元/㎡", "price_rate", String.format("%.1f%%", Math.abs(p[1])), "rate", p[1], "price_direction", p[1] >= 0 ? "up" : "down"));
        }
        List<JSONObject> rise = sort(new ArrayList<>(refer), "rate", true), fall = sort(new ArrayList<>(refer), "rate", false);
        String soon = java.time.LocalDate.now().minusDays(90).toString();
        List<JSONObject> deals = where("dealHouses", x -> d.getString("id").equals(community(x.get("community_id")).getString("district_id")));
        JSONObject o = obj("market", market, "refer", arr(refer), "rise_price", arr(rise), "fall_price", arr(fall), "month", java.time.YearMonth.now().getMonthValue() + "月",
                "zone_name", d.get("district"), "unit_price", Math.round(stat[0]) + "元/㎡", "unit_price_desc", String.format("%.1f%%", Math.abs(stat[1])), "price_direction", stat[1] >= 0 ? "up" : "down",
                "client_house_add_rate", vs.size() + ":" + hs.size(), "deal_num", deals.size(), "visit_num", vs.size(), "ninety_day_deal_num", deals.stream().filter(x -> x.getString("deal_date").compareTo(soon) >= 0).count());
        return ok(o);
    }

    /** A district's average sale price per ㎡ (of houses with this many rooms, 0 = all) and its communities' average monthly rise in %. */
    static double[] districtPrice(JSONObject d, int rooms) {
        double sum = 0, up = 0;
        int n = 0, c = 0;
        for (JSONObject h : table("houses")) {
            JSONObject x = community(h.get("community_id"));
            if (!"sale".equals(h.getString("type")) || !d.getString("id").equals(x.getString("district_id")) || rooms > 0 && h.getIntValue("room") != rooms) continue;
            sum += h.getDoubleValue("price") * 10000 / h.getDoubleValue("area");
            n++;
        }
        for (JSONObject x : where("communities", x -> d.getString("id").equals(x.getString("district_id")))) {
            up += x.getDoubleValue("avg_price_up");
            c++;
            if (n == 0) sum += x.getDoubleValue("avg_price");
        }
        return new double[]{n > 0 ? sum / n : c > 0 ? sum / c : 0, c > 0 ? up / c : 0};
    }

    static String date(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    static JSONObject text(String t, int size) {
        return obj("type", "text", "units", arr(List.of(obj("text", t, "font_size", size))));
    }

    /** A server-built screen (JsonPaser.parseDetail): Navigation, data blocks, version. */
    static Object screen(String title, List<Object> blocks, JSONObject extra) {
        JSONObject o = ok(arr(blocks));
        o.put("Navigation", obj("title", title, "main_color", "#ffffff", "background_color", "#ffffff"));
        o.put("version", version());
        // DetailActivity reads the page's houseDetailData on every page it shows; a page that is no house has no id
        o.put("houseDetailData", obj("id", "", "community", "", "favorite", 0));
        if (extra != null) o.putAll(extra);
        return o;
    }

    static Object myPage(Req r, JSONObject me) {
        JSONObject d = obj("head_image", r.base() + me.get("head_image"), "tel", me.get("tel"), "username", me.get("username"), "gender", me.get("gender"));
        for (String t : new String[]{"sale", "rent", "newhouse"})
            d.put(t, obj("count", byIds(list(me, "favorites"), t).size(), "icon", "", "action", action("detail", "/house/listScreen", "type", t, "favorite", 1)));
        String tel = me.getString("tel");
        d.put("sell", obj("count", where("entrusts", e -> tel.equals(e.getString("tel")) && "sale".equals(e.getString("type"))).size()));
        d.put("lease", obj("count", where("entrusts", e -> tel.equals(e.getString("tel")) && "rent".equals(e.getString("type"))).size()));
        d.put("toSale", obj("count", where("needs", e -> tel.equals(e.getString("tel")) && "sale".equals(e.getString("type"))).size()));
        d.put("toRent", obj("count", where("needs", e -> tel.equals(e.getString("tel")) && "rent".equals(e.getString("type"))).size()));
        d.put("agent", obj("count", table("stewards").size(), "action", action("detail", "/house/stewardScreen", "title", "经纪人")));
        JSONObject o = ok(d);
        o.put("version", version());
        return o;
    }

    /** kind 1: my entrusts, 2: my requirements (to buy / to rent), 3: my needs; status 0 unhandled, 1 handled. */
    static Object entrustRows(Req r, JSONObject me, String table, int kind) {
        // the lists send their tab's label as status: 未处理/求购/求租 are the open ones (0), 已处理/已购/已租 the done ones (1)
        String st = r.get("status").startsWith("已") ? "1" : r.get("status").matches("未处理|求购|求租") ? "0" : r.get("status");
        List<JSONObject> l = where(table, e -> me.getString("tel").equals(e.getString("tel")) && (r.get("type").isEmpty() || r.get("type").equals(e.getString("type")))
                && (st.isEmpty() || st.equals(e.getString("status"))));
        sort(l, "time", true);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : page(l, r, 15)) {
            String[] price = range(e.get("price")), area = range(e.get("area")), room = range(e.get("room"));
            boolean sale = "sale".equals(e.get("type")), need = kind != 1;
            rows.add(obj("id", e.get("id"), "avatar", r.base() + me.get("head_image"), "name", e.get("name"), "tel", e.get("contact"), "address", e.get("address"), "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(e.getLongValue("time") * 1000)),
                    "title", (kind == 1 ? (sale ? "出售" : "出租") : (sale ? "求购" : "求租")), "community", e.get("community"),
                    "area", need ? span(area, "㎡") : e.get("area"), "price", need ? span(price, sale ? "万" : "元") : e.get("price"), "room", need ? span(room, "室") : e.get("room"), "ting", e.get("ting"),
                    "priceMin", price[0], "priceMax", price[1], "areaMin", area[0], "areaMax", area[1], "roomMin", room[0], "roomMax", room[1],
                    "status", kind == 3 ? (e.getIntValue("status") == 1 ? (sale ? "已购" : "已租") : (sale ? "求购" : "求租")) : e.getIntValue("status") == 1 ? "已处理" : "未处理",
                    "detailAction", obj(), "avatarAction", obj()));
        }
        return ok(arr(rows));
    }

    /** {min, max} of a range the app sends as {"min","max"} JSON (max 0: no upper end, sent back empty), or of an entrust's single value. */
    static String[] range(Object v) {
        String s = v == null ? "" : String.valueOf(v);
        if (!s.startsWith("{")) return new String[]{s, s};
        JSONObject o = JSON.parseObject(s);
        return new String[]{o.getString("min"), "0".equals(o.getString("max")) ? "" : o.getString("max")};
    }

    /** A range as the needs list shows it: 3室, 0-1000㎡, 5室以上, 不限. */
    static String span(String[] r, String unit) {
        return r[0].isEmpty() && r[1].isEmpty() ? "不限" : r[1].isEmpty() ? r[0] + unit + "以上" : r[0].equals(r[1]) ? r[0] + unit : r[0] + "-" + r[1] + unit;
    }
}
