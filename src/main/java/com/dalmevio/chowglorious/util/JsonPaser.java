/*
 * Converts JSON responses from the server into the entity objects the screens render, using only
 * static methods that share no fields. Most public parsers take an Activity and the raw response
 * text, pass it to CodeException.DealCode, require code 0, then fill entities through org.json's
 * lenient opt getters, with local defaults for blank colours and sizes. parseAction builds nested
 * action trees, parseUnits, parseTemple and dealTemple build templated rows, and dealDetailData
 * dispatches recursively on each item's type. getKeys and dealTempleKey derive from templates the
 * keys that parseListMap pulls from each record. On a JSONException a method returns an empty
 * entity, an empty list or null, depending on the method.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.bean.HouseDetailDataBean;
import com.dalmevio.chowglorious.entity.ActionDataEntity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ApplicationEntity;
import com.dalmevio.chowglorious.entity.AreaEntity;
import com.dalmevio.chowglorious.entity.BaseConfigEntity;
import com.dalmevio.chowglorious.entity.BaseDepartmentEntity;
import com.dalmevio.chowglorious.entity.BlockEntity;
import com.dalmevio.chowglorious.entity.BottomBarEntity;
import com.dalmevio.chowglorious.entity.BottomListBarEntity;
import com.dalmevio.chowglorious.entity.ButtonEntity;
import com.dalmevio.chowglorious.entity.CommunityEntity;
import com.dalmevio.chowglorious.entity.DefineRowEntity;
import com.dalmevio.chowglorious.entity.DepartmentEntity;
import com.dalmevio.chowglorious.entity.DepartmentUserEntity;
import com.dalmevio.chowglorious.entity.DeskMenuEntity;
import com.dalmevio.chowglorious.entity.DeskSearchEntity;
import com.dalmevio.chowglorious.entity.DeskTopEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.DetailEntity;
import com.dalmevio.chowglorious.entity.DetailImageEntity;
import com.dalmevio.chowglorious.entity.DetailNestingDetailEntity;
import com.dalmevio.chowglorious.entity.DetailTabHead;
import com.dalmevio.chowglorious.entity.DetailTextEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.ExamDataEntity;
import com.dalmevio.chowglorious.entity.ExamEntity;
import com.dalmevio.chowglorious.entity.GalleryEntity;
import com.dalmevio.chowglorious.entity.IMEntity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.ImageListData;
import com.dalmevio.chowglorious.entity.LabelEntity;
import com.dalmevio.chowglorious.entity.LineDataEntity;
import com.dalmevio.chowglorious.entity.ListHeadEntity;
import com.dalmevio.chowglorious.entity.ListOtherEntity;
import com.dalmevio.chowglorious.entity.LoginResultEntity;
import com.dalmevio.chowglorious.entity.MapConDataEntity;
import com.dalmevio.chowglorious.entity.MapConstructionEntity;
import com.dalmevio.chowglorious.entity.MapDataMapEntity;
import com.dalmevio.chowglorious.entity.MapHouseEntity;
import com.dalmevio.chowglorious.entity.MenuEntity;
import com.dalmevio.chowglorious.entity.MixedListDataEntity;
import com.dalmevio.chowglorious.entity.MixedListEntity;
import com.dalmevio.chowglorious.entity.MyListDataEntity;
import com.dalmevio.chowglorious.entity.MyListEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.NearByMapEntity;
import com.dalmevio.chowglorious.entity.PhotosEntity;
import com.dalmevio.chowglorious.entity.PopEntity;
import com.dalmevio.chowglorious.entity.RadioDataEntity;
import com.dalmevio.chowglorious.entity.RadioUnitsEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.entity.ReportDataColsEntity;
import com.dalmevio.chowglorious.entity.ReportDataEntity;
import com.dalmevio.chowglorious.entity.ReportDataTitleEntity;
import com.dalmevio.chowglorious.entity.ReportEntity;
import com.dalmevio.chowglorious.entity.ReportRowsEntity;
import com.dalmevio.chowglorious.entity.ReportRowsUserEntity;
import com.dalmevio.chowglorious.entity.ReportUnitsEntity;
import com.dalmevio.chowglorious.entity.RightBtnEntity;
import com.dalmevio.chowglorious.entity.RoomCodeEntity;
import com.dalmevio.chowglorious.entity.RoomCodeSelectEntity;
import com.dalmevio.chowglorious.entity.RowsEntity;
import com.dalmevio.chowglorious.entity.SelectHouseEntity;
import com.dalmevio.chowglorious.entity.SwipeEntity;
import com.dalmevio.chowglorious.entity.TableEntity;
import com.dalmevio.chowglorious.entity.TempleEntity;
import com.dalmevio.chowglorious.entity.TestEntity;
import com.dalmevio.chowglorious.entity.TestViewEntity;
import com.dalmevio.chowglorious.entity.TextAreaEntity;
import com.dalmevio.chowglorious.entity.ToolBarEntity;
import com.dalmevio.chowglorious.entity.UnitRoomEntity;
import com.dalmevio.chowglorious.entity.UnitsEntity;
import com.dalmevio.chowglorious.entity.UserEntity;
import com.dalmevio.chowglorious.entity.VersionEntity;
import com.dalmevio.chowglorious.entity.WaspLoginActionEntity;
import com.dalmevio.chowglorious.entity.WaspLoginResultEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json
 */
public class JsonPaser {

    /**
     * 把流转换成String
     *
     * @param inputStream
     * @return
     */
    public static String intostring(InputStream inputStream) {
        // Reads the whole stream as UTF-8 text one line at a time. readLine strips each line
        // terminator and the loop appends '\n' back, so 'a\r\nb' comes out as 'a\nb\n', with a
        // trailing newline even when the input had none. If an IOException occurs partway through,
        // it is printed and the text read so far is returned. The reader is closed only when the
        // loop finishes normally. The stream is consumed, so the caller cannot read it again
        // afterwards.
        BufferedReader bufferedReader = null;
        try {
            // An explicit UTF-8 reader makes decoding independent of the device's default charset,
            // so non-ASCII text in responses keeps its characters.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line + "\n");
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Maps one action object onto ActionEntity. It recurses into the actions inside data items and
     * under an inner action key, so an action tree of any depth comes back fully built. Missing
     * scalar keys fall back to org.json defaults: '' for strings, 0 for ints and false for
     * booleans. The JSON key 'default' is stored through setDefaults. Lists behave differently
     * when absent: tels and imageArray become empty lists, data and photos become null, and
     * house_types is not set at all.
     */
    public static ActionEntity parseAction(JSONObject jsonObject) {
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setType(jsonObject.optString("type"));
        actionEntity.setUri(jsonObject.optString("uri"));
        actionEntity.setBack_index(jsonObject.optInt("back_index"));
        actionEntity.setShow_value(jsonObject.optString("show_value"));
        actionEntity.setPost(jsonObject.optBoolean("post"));
        actionEntity.setMsg(jsonObject.optString("msg"));
        actionEntity.setParam(jsonObject.optString("param"));
        actionEntity.setUri_param(jsonObject.optString("uri_param"));
        actionEntity.setTitle(jsonObject.optString("title"));
        actionEntity.setUrl(jsonObject.optString("url"));
        actionEntity.setContent(jsonObject.optString("content"));
        actionEntity.setImage(jsonObject.optString("image"));
        actionEntity.setRefresh(jsonObject.optBoolean("refresh"));
        actionEntity.setLatitude(jsonObject.optString("latitude"));
        actionEntity.setLongitude(jsonObject.optString("longitude"));
        actionEntity.setSelect(jsonObject.optString("select"));
        actionEntity.setIm_user(jsonObject.optString("im_user"));
        actionEntity.setWater_url(jsonObject.optString("water_url"));
        actionEntity.setWater_pos(jsonObject.optInt("water_pos"));
        actionEntity.setWidth(jsonObject.optInt("width"));
        actionEntity.setIs_more(jsonObject.optBoolean("is_more"));
        actionEntity.setWater_tm(jsonObject.optString("water_tm"));
        actionEntity.setImage_width(jsonObject.optInt("image_width"));
        actionEntity.setIsLocation(jsonObject.optBoolean("isLocation"));
        // The key is literally 'default'. The setter has a different name because default is a
        // reserved word in Java.
        actionEntity.setDefaults(jsonObject.optString("default"));
        actionEntity.setWidget_id(jsonObject.optString("widget_id"));
        actionEntity.setPlace_hold(jsonObject.optString("place_hold"));
        actionEntity.setBackground_image_url(jsonObject.optString("background_image_url"));
        actionEntity.setCall_back(jsonObject.optString("call_back"));
        actionEntity.setNo_cut(jsonObject.optBoolean("no_cut"));
        actionEntity.setFunctionName(jsonObject.optString("functionName"));
        actionEntity.setModalImage(jsonObject.optString("modalImage"));
        actionEntity.setIsMust(jsonObject.optInt("isMust"));
        // getList turns a missing or non-array value into an empty list, so tels and imageArray
        // are never null on the entity, whatever the input.
        JSONArray tels = jsonObject.optJSONArray("tels");
        JSONArray images = jsonObject.optJSONArray("imageArray");
        actionEntity.setTels(getList(tels));
        actionEntity.setImageArray(getList(images));
        // house_types is read as raw JSON text and bound by fastjson to a list of strings. For a
        // missing key, optString gives '', the test fails, and house_types stays unset, keeping
        // whatever default ActionEntity has. For example, '["A","B"]' becomes a two-element list
        // holding A and B.
        String house_type = jsonObject.optString("house_types");
        if (house_type != null && (!house_type.equals(""))) {
            List<String> house_type_list = JSON.parseArray(house_type, String.class);
            actionEntity.setHouse_types(house_type_list);
        }
        actionEntity.setForbid_album(jsonObject.optBoolean("forbid_album"));
        // Each data element carries a name, a title, a post flag and an optional action object,
        // which is parsed by the same method. When the data key is absent or is not an array, the
        // stored list is null rather than empty, so readers must test for null before iterating.
        JSONArray data = jsonObject.optJSONArray("data");
        List<ActionDataEntity> actionDataEntityList = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                ActionDataEntity actionDataEntity = new ActionDataEntity();
                actionDataEntity.setName(object.optString("name"));
                actionDataEntity.setTitle(object.optString("title"));
                actionDataEntity.setPost(object.optBoolean("post"));
                // The nested action is parsed only when it is an object. Any other value, or no
                // value, leaves the item's action null.
                actionDataEntity.setAction(object.optJSONObject("action") != null ? parseAction(object.optJSONObject("action")) : null);
                actionDataEntityList.add(actionDataEntity);
            }
        } else {
            actionDataEntityList = null;
        }

        actionEntity.setData(actionDataEntityList);
        // The child action is read as text and parsed again, instead of being fetched with
        // optJSONObject. When action holds an object, optString returns its serialized form and
        // the recursion builds the child. When it holds text that is not a JSON object, the
        // JSONException is caught and the child stays null, so one malformed nested action does
        // not abort the parent.
        String action = jsonObject.optString("action");
        ActionEntity actionEntityChild = null;
        if (!IsNullOrEmpty.isEmpty(action)) {
            try {
                JSONObject childActionObject = new JSONObject(action);
                actionEntityChild = parseAction(childActionObject);
            } catch (JSONException e) {
                actionEntityChild = null;
                e.printStackTrace();
            }
        }

        actionEntity.setAction(actionEntityChild);

        // photos are kept only when the array exists and has at least one element. A missing or
        // empty array leaves photos null. Each entry copies only big_url and desc.
        List<PhotosEntity> photosEntityList = new ArrayList<>();
        JSONArray photosArray = jsonObject.optJSONArray("photos");
        if (photosArray != null && photosArray.length() > 0) {
            for (int i = 0; i < photosArray.length(); i++) {
                PhotosEntity photosEntity = new PhotosEntity();
                JSONObject photoObject = photosArray.optJSONObject(i);
                photosEntity.setBig_url(photoObject.optString("big_url"));
                photosEntity.setDesc(photoObject.optString("desc"));
                photosEntityList.add(photosEntity);
            }
        } else {
            photosEntityList = null;
        }
        actionEntity.setPhotos(photosEntityList);
        return actionEntity;
    }

    /**
     * Copies the string form of each element into a new list, keeping order. A null array yields
     * an empty list, never null. Non-string elements are rendered through optString, so the number
     * 5 becomes '5' and true becomes 'true'.
     */
    public static ArrayList<String> getList(JSONArray jsonArray) {
        ArrayList<String> strings = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.optString(i));
            }
        }

        return strings;
    }

    /**
     * Turns a response whose data is an array of name/value objects into BaseConfigEntity items.
     * The list stays empty when CodeException.DealCode returns false or code is not 0.
     * getJSONArray throws when data is missing, and that exception, like malformed text, is
     * printed and replaced by a new empty list. Every path that ends normally therefore returns a
     * list.
     */
    public static ArrayList<BaseConfigEntity> getBaseConfig(Activity activity, String result) {

        ArrayList<BaseConfigEntity> entityList = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // An empty data array is a valid answer and leaves the list empty. Values are
                    // copied as text, so a numeric value such as 30 arrives as '30'.
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            BaseConfigEntity entity = new BaseConfigEntity();
                            entity.setName(object.optString("name"));
                            entity.setValue(object.optString("value"));
                            entityList.add(entity);
                        }
                    }
                }
            }
            return entityList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Builds the desktop model from the data object: search entries, menu entries, the sign and ad
     * actions, and the im user list. If DealCode returns false or code is not 0, the empty
     * DeskTopEntity created at the start is returned unchanged. A JSONException returns a separate
     * new empty entity.
     */
    public static DeskTopEntity parseDeskTop(Activity activity, String result) {
        DeskTopEntity deskTopEntity = new DeskTopEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    // The data object is dereferenced on the next line without a test, so a
                    // response with code 0 is expected to carry a data object.
                    JSONObject deskTopObject = jsonObject.optJSONObject("data");
                    JSONArray searchArray = deskTopObject.optJSONArray("search");
                    List<DeskSearchEntity> deskSearchEntityList = new ArrayList<>();
                    if (searchArray != null && searchArray.length() > 0) {
                        for (int i = 0; i < searchArray.length(); i++) {
                            JSONObject object = searchArray.optJSONObject(i);
                            DeskSearchEntity deskSearchEntity = new DeskSearchEntity();
                            deskSearchEntity.setType(object.optString("type"));
                            deskSearchEntity.setParam_name(object.optString("param_name"));
                            deskSearchEntity.setSelect(object.optString("select"));
                            ActionEntity actionEntity = new ActionEntity();
                            JSONObject actionObject = object.optJSONObject("action");
                            // An action object with no keys is treated as absent. A '{}' action
                            // therefore gives null rather than an ActionEntity filled with
                            // defaults, and consumers can rely on null meaning 'no tap target'.
                            if (actionObject != null && actionObject.length() > 0) {
                                actionEntity = parseAction(actionObject);
                            } else {
                                actionEntity = null;
                            }

                            deskSearchEntity.setAction(actionEntity);
                            deskSearchEntityList.add(deskSearchEntity);
                        }
                    }

                    // search and menu are always stored as lists, and the lists are empty when the
                    // arrays are missing or empty.
                    deskTopEntity.setSearch(deskSearchEntityList);
                    JSONArray menuArray = deskTopObject.optJSONArray("menu");
                    List<DeskMenuEntity> deskMenuEntityList = new ArrayList<>();
                    if (menuArray != null && menuArray.length() > 0) {
                        for (int i = 0; i < menuArray.length(); i++) {
                            JSONObject object = menuArray.optJSONObject(i);
                            DeskMenuEntity deskMenuEntity = new DeskMenuEntity();
                            deskMenuEntity.setId(object.optString("id"));
                            deskMenuEntity.setName(object.optString("name"));
                            deskMenuEntity.setDesc(object.optString("desc"));
                            deskMenuEntity.setIcon(object.optString("icon"));
                            ActionEntity actionEntity = new ActionEntity();
                            JSONObject actionObject = object.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0) {
                                actionEntity = parseAction(actionObject);
                            } else {
                                actionEntity = null;
                            }
                            deskMenuEntity.setAction(actionEntity);
                            deskMenuEntityList.add(deskMenuEntity);
                        }
                    }
                    deskTopEntity.setMenu(deskMenuEntityList);


                    // sign_action and ad_action follow the same rule as entry actions: present and
                    // non-empty gives a parsed action, anything else gives null.
                    JSONObject signJson = deskTopObject.optJSONObject("sign_action");
                    ActionEntity signEntity = new ActionEntity();
                    if (signJson != null && signJson.length() > 0) {
                        signEntity = parseAction(signJson);
                    } else {
                        signEntity = null;
                    }
                    deskTopEntity.setSign_action(signEntity);

                    JSONObject adJson = deskTopObject.optJSONObject("ad_action");
                    ActionEntity adEntity = new ActionEntity();
                    if (adJson != null && adJson.length() > 0) {
                        adEntity = parseAction(adJson);
                    } else {
                        adEntity = null;
                    }
                    deskTopEntity.setAd_action(adEntity);

                    // im is the only desktop list that becomes null rather than empty when it is
                    // missing or empty, so consumers must check it differently from search and
                    // menu.
                    JSONArray jsonArray = deskTopObject.optJSONArray("im");
                    List<IMEntity> ims = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject imObject = jsonArray.optJSONObject(i);
                            IMEntity imEntity = new IMEntity();
                            imEntity.setAvatar(imObject.optString("avatar"));
                            imEntity.setIm_user(imObject.optString("im_user"));
                            imEntity.setUsername(imObject.optString("username"));
                            ims.add(imEntity);
                        }
                    } else {
                        ims = null;
                    }

                    deskTopEntity.setIm(ims);
                }
            }


            return deskTopEntity;
        } catch (JSONException e) {
            return new DeskTopEntity();
        }
    }

    /**
     * Groups menu entries into titled sections, taken from the top-level data array. This parser
     * does not call CodeException.DealCode and does not check code, so any JSON object with a data
     * array is parsed. On a JSONException it calls NetTool.showExceptionDialog with the raw text,
     * prints the trace and returns an empty list.
     */
    public static List<ApplicationEntity> parseApplication(Activity activity, String result) {
        List<ApplicationEntity> applicationEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.optJSONObject(i);
                    ApplicationEntity applicationEntity = new ApplicationEntity();
                    applicationEntity.setTitle(object.optString("title"));
                    List<MenuEntity> menuEntityList = new ArrayList<>();
                    JSONArray menu = object.optJSONArray("menu");
                    if (menu != null && menu.length() > 0) {
                        for (int j = 0; j < menu.length(); j++) {
                            JSONObject menuObject = menu.optJSONObject(j);
                            MenuEntity menuEntity = new MenuEntity();
                            menuEntity.setChecked(menuObject.optBoolean("checked"));
                            menuEntity.setIcon(menuObject.optString("icon"));
                            // The entry's name is read from the key 'menu' inside each menu item,
                            // not from a 'name' key.
                            menuEntity.setName(menuObject.optString("menu"));
                            menuEntity.setId(menuObject.optString("id"));
                            menuEntity.setDesc(menuObject.optString("desc"));

                            ActionEntity actionEntity = new ActionEntity();
                            JSONObject actionObject = menuObject.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0) {
                                actionEntity = parseAction(actionObject);
                            } else {
                                actionEntity = null;
                            }
                            menuEntity.setAction(actionEntity);
                            menuEntityList.add(menuEntity);
                        }
                    } else {
                        // A section with no menu entries keeps a null menu list rather than an
                        // empty one.
                        menuEntityList = null;
                    }

                    applicationEntity.setMenu(menuEntityList);
                    applicationEntityList.add(applicationEntity);
                }
            }
            return applicationEntityList;
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, result);
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads department rows from the nested path data.data and builds each BaseDepartmentEntity
     * from department, category and department_id. The method has three outcomes: the list on
     * success; null when DealCode returns false or code is not 0; and an empty list on a
     * JSONException. The exception also covers getJSONObject or getJSONArray failing when data or
     * its inner data is missing.
     */
    public static List<BaseDepartmentEntity> parseDataDepartment(Activity activity, String result) {
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");

                    List<BaseDepartmentEntity> departmentEntityList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String department = object.optString("department");
                        String category = object.optString("category");
                        String departmentId = object.optString("department_id");
                        BaseDepartmentEntity baseDepartmentEntity = new BaseDepartmentEntity(department, category, departmentId);
                        departmentEntityList.add(baseDepartmentEntity);
                    }
                    return departmentEntityList;
                }
            }
            return null;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }


    /**
     * Builds a department list and a user list from the data object. department is read with
     * getJSONArray, so a missing department key throws and the method returns an empty
     * DepartmentUserEntity. The user array is optional. null comes back when DealCode returns
     * false or code is not 0.
     */
    public static DepartmentUserEntity parseDepartmentUser(Activity activity, String result) {
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                    departmentUserEntity.setDepartment_start(data.optString("department_start"));
                    JSONArray department = data.getJSONArray("department");
                    List<DepartmentEntity> departmentEntityList = new ArrayList<>();
                    // Each department row keeps its id, its pid and its display name. The order
                    // follows the array and no tree is built here.
                    if (department != null && department.length() > 0) {
                        for (int i = 0; i < department.length(); i++) {
                            JSONObject object = department.optJSONObject(i);
                            DepartmentEntity departmentEntity = new DepartmentEntity();
                            departmentEntity.setId(object.optString("id"));
                            departmentEntity.setPid(object.optString("pid"));
                            departmentEntity.setDepartment(object.optString("department"));
                            departmentEntityList.add(departmentEntity);
                        }
                    }

                    departmentUserEntity.setDepartment(departmentEntityList);

                    JSONArray user = data.optJSONArray("user");
                    List<UserEntity> userEntityList = new ArrayList<>();
                    // The null test sits in the loop condition, so a missing user array gives zero
                    // iterations and leaves an empty, non-null user list.
                    for (int i = 0; user != null && i < user.length(); i++) {
                        JSONObject userObject = user.optJSONObject(i);
                        UserEntity userEntity = new UserEntity();
                        userEntity.setId(userObject.optString("id"));
                        userEntity.setDepartment_id(userObject.optString("department_id"));
                        userEntity.setUsername(userObject.optString("username"));
                        userEntity.setTel(userObject.optString("tel"));
                        userEntity.setAvatar(userObject.optString("avatar"));
                        userEntity.setIm_user(userObject.optString("im_user"));
                        userEntityList.add(userEntity);
                    }

                    departmentUserEntity.setUser(userEntityList);

                    return departmentUserEntity;
                }
            }
            return null;
        } catch (JSONException e) {
            return new DepartmentUserEntity();
        }
    }


    /**
     * Reads whether a block and unit selection is offered and, if so, the blocks with their units
     * and room codes. The result is null when DealCode returns false or code is not 0, and an
     * empty RoomCodeEntity on a JSONException.
     */
    public static RoomCodeEntity parseRoomCode(Activity activity, String result) {

        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    RoomCodeEntity roomCodeEntity = new RoomCodeEntity();
                    boolean choose = data.optBoolean("choose");
                    roomCodeEntity.setChoose(choose);
                    List<RoomCodeSelectEntity> roomCodeSelectEntities = new ArrayList<>();

                    // Only a true choose flag opens the select array. For example,
                    // {"choose":false,"select":[...]} still stores an empty select list, and a
                    // missing choose key counts as false.
                    if (choose) {

                        JSONArray select = data.optJSONArray("select");
                        if (select != null && select.length() > 0) {
                            for (int i = 0; i < select.length(); i++) {
                                RoomCodeSelectEntity roomCodeSelectEntity = new RoomCodeSelectEntity();
                                JSONObject blockObject = select.optJSONObject(i);
                                String block = blockObject.optString("block");
                                String block_id = blockObject.optString("block_id");
                                List<UnitRoomEntity> unitRoomEntityList = new ArrayList<>();
                                JSONArray jsonArray = blockObject.optJSONArray("unit");
                                // A block without units keeps an empty unit list. Each unit keeps
                                // unit, unit_id and room_code as strings.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        UnitRoomEntity unitRoomEntity = new UnitRoomEntity();
                                        JSONObject unitObject = jsonArray.optJSONObject(j);
                                        String unit = unitObject.optString("unit");
                                        String unit_id = unitObject.optString("unit_id");
                                        unitRoomEntity.setRoom_code(unitObject.optString("room_code"));
                                        unitRoomEntity.setUnit(unit);
                                        unitRoomEntity.setUnit_id(unit_id);
                                        unitRoomEntityList.add(unitRoomEntity);
                                    }
                                }
                                roomCodeSelectEntity.setBlock(block);
                                roomCodeSelectEntity.setBlock_id(block_id);
                                roomCodeSelectEntity.setUnit(unitRoomEntityList);
                                roomCodeSelectEntities.add(roomCodeSelectEntity);
                            }
                        }
                    }
                    roomCodeEntity.setSelect(roomCodeSelectEntities);
                    return roomCodeEntity;
                }
            }
            return null;

        } catch (JSONException e) {
            return new RoomCodeEntity();
        }
    }

    /**
     * 解析代码表内的区域
     *
     * @param activity
     * @param result
     * @return
     */
    public static DistrictEntity parseDistrict(Activity activity, String result) {

        // Walks three nested levels: each area in data.data holds relevance_region entries, and
        // each of those holds relevance_community entries. A missing inner array leaves an empty
        // list at that level, not null. The returned DistrictEntity wraps only the area list. A
        // null result means the DealCode gate or the code check failed. An empty DistrictEntity
        // means a JSONException occurred.
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // The data object is dereferenced without a test, so a successful response
                    // must contain data with an inner data array. Without that inner array, the
                    // area list is simply empty.
                    JSONArray data = dataObject.optJSONArray("data");
                    List<AreaEntity> areaEntityList = new ArrayList<>();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            AreaEntity areaEntity = new AreaEntity();
                            // getJSONObject throws if an area element is not an object. That
                            // abandons the whole district parse, and the caller gets an empty
                            // DistrictEntity rather than a partial list.
                            JSONObject areaObject = data.getJSONObject(i);
                            String id = areaObject.optString("id");
                            String district = areaObject.optString("district");

                            areaEntity.setId(id);
                            areaEntity.setDistrict(district);

                            JSONArray relevance_region = areaObject.optJSONArray("relevance_region");
                            List<RegionEntity> regionEntityList = new ArrayList<>();
                            if (relevance_region != null && relevance_region.length() > 0) {
                                for (int j = 0; j < relevance_region.length(); j++) {
                                    RegionEntity regionEntity = new RegionEntity();
                                    JSONObject regionObject = relevance_region.optJSONObject(j);
                                    String rId = regionObject.optString("id");
                                    String district_id = regionObject.optString("district_id");
                                    String region = regionObject.optString("region");

                                    regionEntity.setId(rId);
                                    regionEntity.setDistrict_id(district_id);
                                    regionEntity.setRegion(region);


                                    JSONArray relevance_community = regionObject.optJSONArray("relevance_community");
                                    List<CommunityEntity> communityEntityList = new ArrayList<>();
                                    if (relevance_community != null && relevance_community.length() > 0) {
                                        for (int k = 0; k < relevance_community.length(); k++) {
                                            CommunityEntity communityEntity = new CommunityEntity();
                                            JSONObject communityObject = relevance_community.optJSONObject(k);
                                            String cId = communityObject.optString("id");
                                            String community = communityObject.optString("community");
                                            String region_id = communityObject.optString("region_id");

                                            // if_start and spell are copied as text without
                                            // interpretation. A missing key gives ''.
                                            String if_start = communityObject.optString("if_start");
                                            String spell = communityObject.optString("spell");

                                            communityEntity.setId(cId);
                                            communityEntity.setCommunity(community);
                                            communityEntity.setRegion_id(region_id);
                                            communityEntity.setIf_start(if_start);
                                            communityEntity.setSpell(spell);
                                            communityEntityList.add(communityEntity);
                                        }
                                    }

                                    regionEntity.setRelevance_community(communityEntityList);

                                    regionEntityList.add(regionEntity);
                                }
                            }

                            areaEntity.setRelevance_region(regionEntityList);
                            areaEntityList.add(areaEntity);
                        }
                    }

                    DistrictEntity districtEntity = new DistrictEntity();
                    districtEntity.setData(areaEntityList);
                    return districtEntity;
                }
            }
            return null;
        } catch (JSONException e) {
            return new DistrictEntity();
        }

    }

    /**
     * Parses a bare top-level JSON array, not a coded response, into BaseDepartmentEntity rows.
     * This is the same row shape that parseDataDepartment reads under data.data. The Context is
     * not used. Any JSONException, such as text that is not an array or an element that is not an
     * object, gives an empty list.
     */
    public static List<BaseDepartmentEntity> parseDepartment(Context context, String result) {

        try {

            JSONArray jsonArray = new JSONArray(result);

            List<BaseDepartmentEntity> departmentEntityList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String department = object.optString("department");
                String category = object.optString("category");
                String departmentId = object.optString("department_id");
                BaseDepartmentEntity baseDepartmentEntity = new BaseDepartmentEntity(department, category, departmentId);
                departmentEntityList.add(baseDepartmentEntity);
            }
            return departmentEntityList;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Builds a form screen: groups of input widgets from data, plus the navigation bar and version
     * information. code and remind are stored only when code is 0. If DealCode returns false, the
     * TestEntity created at the start is returned untouched. A JSONException, for example from a
     * group without a widget array inside parseData, returns a new TestEntity instead.
     */
    public static TestEntity parseTestEntity(Activity activity, String result) {
        TestEntity testEntity = new TestEntity();
        List<TestViewEntity> testViewEntityList = new ArrayList<>();//小数组
        NavigationEntity navigationEntity = new NavigationEntity();//顶部工具栏状态
        VersionEntity versionEntity = new VersionEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    boolean remind = jsonObject.optBoolean("remind");
                    testEntity.setCode(code);
                    testEntity.setRemind(remind);
                    JSONArray data = jsonObject.optJSONArray("data");
                    // A missing or empty data array keeps the empty list prepared above, so data
                    // is set to an empty list rather than null.
                    if (data != null && data.length() > 0) {
                        testViewEntityList = parseData(data);
                    }
                    testEntity.setData(testViewEntityList);
                    // optString yields '' rather than null for a missing key, so parseNavigation
                    // always runs. Given '', it fails to build a JSONObject and returns an empty
                    // NavigationEntity, which is what the screen then receives.
                    String navigation = jsonObject.optString("Navigation");
                    if (navigation != null) {
                        navigationEntity = parseNavigation(activity, jsonObject.optString("Navigation"));
                    } else {
                        navigationEntity = null;
                    }
                    testEntity.setNavigation(navigationEntity);
                    // parseVersion tolerates an empty string and returns an empty VersionEntity,
                    // so the version is never null here.
                    versionEntity = parseVersion(activity, jsonObject.optString("version"));
                    testEntity.setVersion(versionEntity);
                }
            }
        } catch (JSONException e) {
            return new TestEntity();
        }
        return testEntity;
    }

    /**
     * Parses an array of widget objects through parseSingleWidget, keeping their order. Unlike
     * most list parsers here, it returns null, not an empty list, when the array is missing or
     * empty. Callers such as parseMyList therefore store null for a missing SearchBar.
     * getJSONObject throws when an element is not an object, and the exception propagates to the
     * caller.
     */
    public static List<WidgetEntity> parseWidget(JSONArray widget) throws JSONException {
        List<WidgetEntity> widgetEntityList = null;
        if (widget != null && widget.length() > 0) {
            widgetEntityList = new ArrayList<>();
            for (int i = 0; i < widget.length(); i++) {
                WidgetEntity widgetEntity = parseSingleWidget(widget.getJSONObject(i));
                widgetEntityList.add(widgetEntity);
            }
        }
        return widgetEntityList;
    }

    /**
     * Copies one widget definition into WidgetEntity and returns null for a null or key-less
     * object. An image_num of 0, which is also what a missing key gives, is raised to 1, so
     * image_num is never 0 in the result. A negative value is kept as it is. The action is parsed
     * only when it is a non-empty object. All other missing keys fall back to org.json defaults.
     */
    public static WidgetEntity parseSingleWidget(JSONObject object) {
        WidgetEntity widgetEntity = null;
        if (object != null && object.length() > 0 && !object.equals("")) {
            String id = object.optString("id");
            String widgetString = object.optString("widget");
            String rule = object.optString("rule");
            String gap = object.optString("gap");
            String unit = object.optString("unit");
            String placeholder = object.optString("placeholder");
            String value = object.optString("value");
            boolean is_must = object.optBoolean("is_must");
            boolean is_auto = object.optBoolean("is_auto");
            String select = object.optString("select");
            int height = object.optInt("height");
            String uri = object.optString("uri");
            String name = object.optString("name");
            String uri_param = object.optString("uri_param");
            int image_num = object.optInt("image_num");

            int width = object.optInt("width");
            if (image_num == 0) {
                image_num = 1;
            }
            int image_width = object.optInt("image_width");
            boolean forbid_album = object.optBoolean("forbid_album");
            JSONObject actionObject = object.optJSONObject("action");
            ActionEntity actionEntity = null;
            if (actionObject != null && actionObject.length() > 0) {
                actionEntity = parseAction(actionObject);
            }
            widgetEntity = new WidgetEntity();
            widgetEntity.setId(id);
            widgetEntity.setWidth(width);
            widgetEntity.setWidget(widgetString);
            widgetEntity.setRule(rule);
            widgetEntity.setGap(gap);
            widgetEntity.setUnit(unit);
            widgetEntity.setPlaceholder(placeholder);
            widgetEntity.setValue(value);
            widgetEntity.setIs_must(is_must);
            widgetEntity.setIs_auto(is_auto);
            widgetEntity.setSelect(select);
            widgetEntity.setHeight(height);
            widgetEntity.setUri(uri);
            widgetEntity.setName(name);
            widgetEntity.setUri_param(uri_param);
            widgetEntity.setImage_num(image_num);
            widgetEntity.setForbid_album(forbid_album);
            widgetEntity.setImage_width(image_width);
            widgetEntity.setAction(actionEntity);
            return widgetEntity;
        }
        return widgetEntity;
    }

    /**
     * Builds one UnitsEntity for each element of a units array and normalises display values along
     * the way. Returns null for a missing or empty array. font_color must be a seven-character
     * string starting with '#'. Anything else, such as '#fff', 'red' or '#80ff0000', is replaced
     * by '#4a4a4a', while '#ff8800' is kept. An empty align becomes 'left'.
     */
    public static List<UnitsEntity> parseUnits(JSONArray units) throws JSONException {
        List<UnitsEntity> unitsEntityList = null;
        if (units != null && units.length() > 0) {
            unitsEntityList = new ArrayList<>();
            for (int j = 0; j < units.length(); j++) {
                JSONObject jsonObject = units.getJSONObject(j);
                String id = jsonObject.optString("id");
                String text = jsonObject.optString("text");
                boolean link = jsonObject.optBoolean("link");
                // The boolean comes from the key font_bold. The local variable is spelled
                // differently, but it holds the same value.
                boolean font_blod = jsonObject.optBoolean("font_bold");
                int font_size = jsonObject.optInt("font_size");
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                boolean full_width = jsonObject.optBoolean("full_width");
                String font_color = jsonObject.optString("font_color");
                if (font_color.equals("") || (!font_color.startsWith("#")) || font_color.length() != 7) {
                    font_color = "#4a4a4a";
                }
                String align = jsonObject.optString("align");
                if (align.equals("")) {
                    align = "left";
                }

                boolean is_tag = jsonObject.optBoolean("is_tag");
                String is_enabled = null;
                // is_enabled stays null unless the text 'enabled' appears somewhere in the unit's
                // serialized JSON. That text can be a key, a value, or part of a nested action.
                // When the text appears but there is no enabled key, optString yields ''.
                // dealTempleKey later adds this value as a key name for button rows.
                if (jsonObject.toString().contains("enabled")) {
                    is_enabled = jsonObject.optString("enabled");
                }
                int icon_width = jsonObject.optInt("icon_width");
                String icon_uri = jsonObject.optString("icon_uri");
                boolean icon = jsonObject.optBoolean("icon");
                boolean img = jsonObject.optBoolean("img");
                JSONObject actionObject = jsonObject.optJSONObject("action");
                ActionEntity actionEntity = null;
                // As elsewhere, an empty action object counts as no action, so a '{}' action gives
                // null.
                if (actionObject != null && actionObject.length() > 0) {
                    actionEntity = parseAction(actionObject);
                }
                // The constructor takes its seventeen arguments by position. The order here must
                // match the UnitsEntity constructor exactly, because several neighbouring
                // parameters share a type and would be swapped without any compile error.
                unitsEntityList.add(new UnitsEntity(font_color, id, align, text, actionEntity, is_tag, is_enabled, link, font_size, full_width, width, height, font_blod, icon, icon_width, icon_uri, img));
            }
        }
        return unitsEntityList;
    }

    /**
     * Turns an array of groups, each with a title, a gap and a widget array, into TestViewEntity
     * objects. The widget value is read as text and parsed with new JSONArray. A group without a
     * widget key gives '', which throws and ends the whole call. A present but empty array gives a
     * null widget list through parseWidget.
     */
    public static List<TestViewEntity> parseData(JSONArray jsonObject) throws JSONException {
        List<WidgetEntity> widgetEntityList = new ArrayList<>();
        List<UnitsEntity> unitsEntityList = new ArrayList<>();
        List<TestViewEntity> testViewEntityList = new ArrayList<>();
        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject object = jsonObject.getJSONObject(i);
            String title = object.optString("title");
            String gap = object.optString("gap");
            JSONArray widget = new JSONArray(object.optString("widget"));
            widgetEntityList = parseWidget(widget);
            testViewEntityList.add(new TestViewEntity(title, gap, widgetEntityList));
        }
        return testViewEntityList;
    }

    /**
     * @return T myListEntity
     * @description 解析移动模板工具
     */
    public static MyListEntity parseMyList(Context context, String result) {
        // Assembles a list screen from one response: code and remind, the list data from
        // parseMylistData, the navigation bar, the version and the SearchBar widgets. It does not
        // call CodeException.DealCode, and it stores code whatever its value. parseMylistData
        // parses the same response text again, and its dealTemple call casts the Context to
        // Activity, so the caller must pass an Activity. A JSONException from parseWidget returns
        // a new MyListEntity.
        MyListEntity myListEntity = new MyListEntity();
        MyListDataEntity myListDataEntity = new MyListDataEntity();
        NavigationEntity navigationEntity = new NavigationEntity();
        VersionEntity versionEntity = new VersionEntity();
        List<WidgetEntity> widgetEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            boolean remind = jsonObject.optBoolean("remind");
            myListEntity.setCode(code);
            myListEntity.setRemind(remind);

            myListDataEntity = parseMylistData(context, result);
            myListEntity.setData(myListDataEntity);
            // optString gives '' rather than null for a missing Navigation, so parseNavigation
            // always runs and returns at least an empty NavigationEntity.
            String navigation = jsonObject.optString("Navigation");
            if (navigation != null) {
                navigationEntity = parseNavigation(context, jsonObject.optString("Navigation"));
            } else {
                navigationEntity = null;
            }
            myListEntity.setNavigation(navigationEntity);
            versionEntity = parseVersion(context, jsonObject.optString("version"));
            myListEntity.setVersion(versionEntity);
            JSONArray searchBar = jsonObject.optJSONArray("SearchBar");
            // SearchBar goes through parseWidget, so a missing or empty SearchBar ends up as null,
            // not as an empty list.
            widgetEntityList = parseWidget(searchBar);
            myListEntity.setSearchBar(widgetEntityList);
            return myListEntity;
        } catch (JSONException e) {
            myListEntity = new MyListEntity();
            return myListEntity;
        }
    }

    /**
     * @param [activity, result]
     * @return T myListEntity
     * @description 类似myList的模板
     */
    public static MixedListEntity parseMixedList(Activity activity, String result) {
        // Performs the same assembly as parseMyList, but for MixedListEntity. There is no remind
        // flag, and the data part comes from parseMixedDataList, which reads frame and paging
        // settings instead of templates. A JSONException returns null here rather than an empty
        // entity. parseMixedDataList itself yields null for malformed data, so both the result and
        // its data may be null.
        MixedListEntity myListEntity = new MixedListEntity();
        List<WidgetEntity> widgetEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            myListEntity.setCode(code);
            MixedListDataEntity myListDataEntity = parseMixedDataList(activity, result);
            myListEntity.setData(myListDataEntity);
            String navigation = jsonObject.optString("Navigation");
            if (navigation != null) {
                NavigationEntity navigationEntity = parseNavigation(activity, jsonObject.optString("Navigation"));
                myListEntity.setNavigation(navigationEntity);
            } else {
                myListEntity.setNavigation(null);
            }
            VersionEntity versionEntity = parseVersion(activity, jsonObject.optString("version"));
            myListEntity.setVersion(versionEntity);
            JSONArray searchBar = jsonObject.optJSONArray("SearchBar");
            widgetEntityList = parseWidget(searchBar);
            myListEntity.setSearchBar(widgetEntityList);
            return myListEntity;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Collects up to five template rows from the keys temple, temple2, temple3, temple4 and
     * temple5, each parsed by parseTemple. temple is always added, even when parseTemple returns
     * null for it, so the first slot may hold null. Each later key is read only while the previous
     * one was non-empty. For example, with temple, temple2 and temple4 present but temple3
     * missing, the result has two entries and temple4 is never read.
     */
    public static List<List<TempleEntity>> dealTemple(Context context, JSONObject object) throws JSONException {
        List<List<TempleEntity>> totalTempelList = new ArrayList<>();
        JSONArray temple = object.optJSONArray("temple");
        List<TempleEntity> templeEntityList = new ArrayList<>();
        // The cast requires the Context to be an Activity. Any other Context fails with a
        // ClassCastException before the template is parsed.
        templeEntityList = parseTemple((Activity) context, temple);
        totalTempelList.add(templeEntityList);
        JSONArray temple2 = object.optJSONArray("temple2");
        List<TempleEntity> templeEntityList2 = new ArrayList<>();
        templeEntityList2 = parseTemple((Activity) context, temple2);

        if (templeEntityList2 != null && templeEntityList2.size() > 0) {
            totalTempelList.add(templeEntityList2);
            JSONArray temple3 = object.optJSONArray("temple3");
            List<TempleEntity> templeEntityList3 = new ArrayList<>();
            templeEntityList3 = parseTemple((Activity) context, temple3);
            if (templeEntityList3 != null && templeEntityList3.size() > 0) {
                totalTempelList.add(templeEntityList3);
                JSONArray temple4 = object.optJSONArray("temple4");
                List<TempleEntity> templeEntityList4 = new ArrayList<>();
                templeEntityList4 = parseTemple((Activity) context, temple4);
                if (templeEntityList4 != null && templeEntityList4.size() > 0) {
                    totalTempelList.add(templeEntityList4);
                    JSONArray temple5 = object.optJSONArray("temple5");
                    List<TempleEntity> templeEntityList5 = new ArrayList<>();
                    templeEntityList5 = parseTemple((Activity) context, temple5);
                    if (templeEntityList5 != null && templeEntityList5.size() > 0)
                        totalTempelList.add(templeEntityList5);
                }
            }

        }
        return totalTempelList;
    }

    /**
     * 类似于 myList但是由于没有Navigation和version 故新增一个单独的方法解析
     *
     * @param context
     * @param result
     * @return
     */
    private static MixedListDataEntity parseMixedDataList(Context context, String result) {
        // Parses the full response again and reads list settings from its data object: the
        // endpoint uri and parameters, frame colours, gaps, the frame flag and paging. Missing
        // ints become 0 and the frame flag becomes false. Any JSONException is swallowed and the
        // method returns null.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // data is read as text and parsed again, so a missing data key gives '' and throws.
            // That leads to the null return at the end of the method.
            JSONObject dataJson = new JSONObject(jsonObject.optString("data"));

            MixedListDataEntity myListDataEntity = new MixedListDataEntity();
            myListDataEntity.setUri(dataJson.optString("uri"));
            myListDataEntity.setUri_param(dataJson.optString("uri_param"));
            myListDataEntity.setFrame_background_color(dataJson.optString("frame_background_color"));

            if (!IsNullOrEmpty.isEmpty(dataJson.optString("frame_line_color"))) {
                myListDataEntity.setFrame_line_color(dataJson.optString("frame_line_color"));
            } else {
                // Without a frame_line_color, the fallback is the app's line colour resource.
                // getColor returns a packed ARGB int, and the concatenation turns it into a
                // decimal string rather than '#rrggbb' text, so this field may hold either form.
                myListDataEntity.setFrame_line_color(context.getResources().getColor(R.color.lineColor) + "");
            }
            myListDataEntity.setGap_left(dataJson.optInt("gap_left"));
            myListDataEntity.setGap_top(dataJson.optInt("gap_top"));
            myListDataEntity.setIs_frame(dataJson.optBoolean("is_frame"));

            myListDataEntity.setPage(dataJson.optInt("page"));
            myListDataEntity.setPage_size(dataJson.optInt("page_size"));
            // The presence test scans the whole serialized data object for the text 'swipe', so
            // the word anywhere in a key or value passes it. When the test passes but there is no
            // non-empty swipe array, setSwipe is not called at all. When the test fails, swipe is
            // set to null explicitly.
            if (dataJson.toString().contains("swipe")) {
                JSONArray swipeArr = dataJson.optJSONArray("swipe");
                if (swipeArr != null && swipeArr.length() > 0) {
                    ArrayList<SwipeEntity> swipeList = new ArrayList<>();
                    for (int i = 0; i < swipeArr.length(); i++) {
                        JSONObject swipeJson = swipeArr.getJSONObject(i);
                        SwipeEntity swipeEntity = new SwipeEntity();
                        swipeEntity.setTitle(swipeJson.optString("title"));
                        swipeEntity.setAction(swipeJson.optJSONObject("action") != null ? parseAction(swipeJson.optJSONObject("action")) : null);

                        // A swipe button falls back to a '#ff0000' background and '#ffffff' text
                        // when the server leaves either colour empty.
                        if (!IsNullOrEmpty.isEmpty(swipeJson.optString("background_color"))) {

                            swipeEntity.setBackground_color(swipeJson.optString("background_color"));
                        } else {
                            swipeEntity.setBackground_color("#ff0000");
                        }
                        if (!IsNullOrEmpty.isEmpty(swipeJson.optString("font_color"))) {
                            swipeEntity.setFont_color(swipeJson.optString("font_color"));
                        } else {
                            swipeEntity.setFont_color("#ffffff");
                        }

                        swipeList.add(swipeEntity);
                    }

                    myListDataEntity.setSwipe(swipeList);
                }
            } else {
                myListDataEntity.setSwipe(null);
            }
            JSONObject clickJson = dataJson.optJSONObject("click");

            // A non-empty click object is expected to wrap the tap action under its own action
            // key. Only that inner object is passed to parseAction, not the wrapper.
            if (clickJson != null && clickJson.length() > 0) {
                myListDataEntity.setClick(parseAction(clickJson.optJSONObject("action")));
            } else {
                myListDataEntity.setClick(null);
            }
            return myListDataEntity;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Works like parseMixedDataList, but for template lists. It reads uri, uri_param, the template
     * rows through dealTemple, optional swipe buttons and the click action. On a JSONException it
     * returns an empty MyListDataEntity rather than null, so parseMyList stores a non-null data
     * object in that case.
     */
    private static MyListDataEntity parseMylistData(Context context, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJson = new JSONObject(jsonObject.optString("data"));

            MyListDataEntity myListDataEntity = new MyListDataEntity();
            myListDataEntity.setUri(dataJson.optString("uri"));
            myListDataEntity.setUri_param(dataJson.optString("uri_param"));

            // dealTemple reads temple through temple5 directly from this data object. It throws if
            // any template element is not an object, which ends in the empty-entity return below.
            myListDataEntity.setTemples(dealTemple(context, dataJson));
            if (dataJson.toString().contains("swipe")) {
                JSONArray swipeArr = dataJson.optJSONArray("swipe");
                if (swipeArr != null && swipeArr.length() > 0) {
                    ArrayList<SwipeEntity> swipeList = new ArrayList<>();
                    for (int i = 0; i < swipeArr.length(); i++) {
                        JSONObject swipeJson = swipeArr.getJSONObject(i);
                        SwipeEntity swipeEntity = new SwipeEntity();
                        swipeEntity.setTitle(swipeJson.optString("title"));
                        ActionEntity actionEntity = new ActionEntity();
                        swipeEntity.setAction(swipeJson.optJSONObject("action") != null ? parseAction(swipeJson.optJSONObject("action")) : null);

                        // Swipe colours follow the same defaults as in parseMixedDataList, so the
                        // two list kinds show identical swipe buttons when the server omits
                        // colours.
                        if (!IsNullOrEmpty.isEmpty(swipeJson.optString("background_color"))) {

                            swipeEntity.setBackground_color(swipeJson.optString("background_color"));
                        } else {
                            swipeEntity.setBackground_color("#ff0000");
                        }
                        if (!IsNullOrEmpty.isEmpty(swipeJson.optString("font_color"))) {
                            swipeEntity.setFont_color(swipeJson.optString("font_color"));
                        } else {
                            swipeEntity.setFont_color("#ffffff");
                        }

                        swipeList.add(swipeEntity);
                    }

                    myListDataEntity.setSwipe(swipeList);
                }
            } else {
                myListDataEntity.setSwipe(null);
            }

            JSONObject clickJson = dataJson.optJSONObject("click");

            // As in the mixed list, the click wrapper must hold its action under an inner action
            // key. An empty click object stores null.
            if (clickJson != null && clickJson.length() > 0) {
                JSONObject clickActionObject = clickJson.optJSONObject("action");
                ActionEntity actionEntity = new ActionEntity();
                actionEntity = parseAction(clickActionObject);
                myListDataEntity.setClick(actionEntity);
            } else {
                myListDataEntity.setClick(null);
            }
            return myListDataEntity;
        } catch (JSONException e) {
        }
        return new MyListDataEntity();
    }

    /**
     * Converts one template array into TempleEntity cells and returns null, not an empty list, for
     * a missing or empty array. A text_num of 1 or less, including a missing key, becomes 1, so 0
     * and -3 both end as 1. A font_size of 0 becomes 16, and an empty font_color becomes
     * '#ffffff'. The activity parameter is not used.
     */
    public static List<TempleEntity> parseTemple(Activity activity, JSONArray temple) throws JSONException {
        List<TempleEntity> templeEntityArrayList = new ArrayList<>();
        if (temple != null && temple.length() != 0) {
            for (int j = 0; j < temple.length(); j++) {
                JSONObject templeObject = temple.getJSONObject(j);
                String type = templeObject.optString("type");
                boolean full_width = templeObject.optBoolean("full_width");
                boolean limit_wrap = templeObject.optBoolean("limit_wrap");
                int width = templeObject.optInt("width");
                int text_num = templeObject.optInt("text_num");
                if (text_num <= 1) {
                    text_num = 1;
                }
                int height = templeObject.optInt("height");
                int frontImageWidth = templeObject.optInt("frontImage_width");
                int frontImageHeight = templeObject.optInt("frontImage_height");
                String id = templeObject.optString("id");
                boolean circular = templeObject.optBoolean("circular");
                boolean round_text = templeObject.optBoolean("round_text");
                String back_ground = templeObject.optString("back_ground");
                int textSize = templeObject.optInt("font_size");
                if (IsNullOrEmpty.isEmpty(textSize + "") || textSize == 0) {
                    textSize = 16;
                }

                String font_color = templeObject.optString("font_color");
                if (IsNullOrEmpty.isEmpty(font_color)) {
                    font_color = "#ffffff";
                }
                // This flag is read from the key font_blod, while parseUnits and parseBottomBar
                // read font_bold. The server must use each spelling in its own place.
                boolean font_blod = templeObject.optBoolean("font_blod");

                int radius = templeObject.optInt("radius");

                int v_top = templeObject.optInt("v_top");

                List<RowsEntity> rowsEntityList = new ArrayList<>();

                ActionEntity actionEntity = new ActionEntity();

                JSONObject actionObject = templeObject.optJSONObject("action");
                // The cell's own action is stored only when it is a non-empty object.
                // dealTempleKey reads its param later to collect extra keys.
                if (actionObject != null && actionObject.length() > 0) {
                    actionEntity = parseAction(actionObject);
                } else {
                    actionEntity = null;
                }
                // Only cells of type 'text' carry rows. Every other type stores null rows, and
                // dealTempleKey depends on that split.
                if (type.equals("text")) {
                    JSONArray rows = templeObject.optJSONArray("rows");
                    for (int k = 0; rows != null && k < rows.length(); k++) {
                        JSONObject rowObject = rows.getJSONObject(k);
                        int r_font_size = rowObject.optInt("font_size");
                        if (IsNullOrEmpty.isEmpty(r_font_size + "") || r_font_size == 0) {
                            r_font_size = 16;
                        }
                        boolean is_progress = rowObject.optBoolean("is_progress");
                        String r_font_color = rowObject.optString("font_color");
                        String r_id = rowObject.optString("id");
                        boolean can_wrap;
                        // can_wrap defaults to false and is read from the row only when the text
                        // 'can_wrap' occurs in the row's serialized JSON.
                        if (rowObject.toString().contains("can_wrap")) {
                            can_wrap = rowObject.optBoolean("can_wrap");
                        } else {
                            can_wrap = false;
                        }
                        String r_type = rowObject.optString("type");

                        // A row with no type is treated as a text row. This matters in
                        // dealTempleKey, where only rows of type button or progress add their
                        // extra keys.
                        if (r_type.equals("")) {
                            r_type = "text";
                        }

                        JSONArray units = rowObject.optJSONArray("units");
                        List<UnitsEntity> unitsEntityArrayList = new ArrayList<>();
                        // parseUnits returns null for a missing or empty units array, so a row can
                        // hold null units. dealTempleKey tests for that.
                        unitsEntityArrayList = parseUnits(units);
                        RowsEntity rowsEntity = new RowsEntity(r_font_size, can_wrap, r_type, r_id, r_font_color, is_progress, unitsEntityArrayList);
                        rowsEntityList.add(rowsEntity);
                    }
                } else {
                    rowsEntityList = null;
                }
                // The constructor takes nineteen positional arguments. The order must match the
                // TempleEntity constructor, which has neighbouring int and boolean parameters that
                // would be swapped without any compile error.
                TempleEntity templeEntity = new TempleEntity(text_num, type, full_width, rowsEntityList, width, height, id, circular, round_text, back_ground, textSize, font_blod, radius, limit_wrap, v_top, font_color, actionEntity, frontImageWidth, frontImageHeight);
                templeEntityArrayList.add(templeEntity);
            }
            return templeEntityArrayList;
        } else {
            return null;
        }
    }

    /**
     * Reads data.data as an array of arrays and turns each inner array into one list of detail
     * items through dealDetailData, one list per mixed-list row. A data value that
     * IsNullOrEmpty.isEmpty treats as empty, or that is exactly '{}', returns the empty outer list
     * at once. A DealCode rejection or a non-zero code also gives the empty list. A JSONException
     * gives null.
     */
    public static List<List<DetailDataEntity>> parseMixedListData(Activity activity, String result) {
        List<List<DetailDataEntity>> detailDataEntities = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    String data = jsonObject.optString("data");
                    if (IsNullOrEmpty.isEmpty(data) || data.equals("{}")) {
                        return detailDataEntities;
                    }
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    JSONArray array = dataObject.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // optJSONArray yields null for an element that is not an array.
                            // dealDetailData turns null into an empty list, so such an element
                            // adds an empty row instead of failing.
                            JSONArray itemArray = array.optJSONArray(i);
                            List<DetailDataEntity> dealData = dealDetailData(activity, itemArray);
                            detailDataEntities.add(dealData);
                        }
                    }
                }

            }
            return detailDataEntities;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Flattens each row of data.data into a map holding the requested keys as strings, plus three
     * button flags. For keys ["id","name"] and the row {"id":7,"btn_delete":true}, the map is
     * {id="7", name="", btn_confirm=false, btn_cancel=false, btn_delete=true}. Returns null when
     * DealCode returns false or code is not 0, and an empty list on a JSONException.
     */
    public static List<Map<String, Object>> parseListMap(Activity activity, String result,
                                                         List<String> strings) {
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    JSONArray dataArray = dataJson.optJSONArray("data");
                    List<Map<String, Object>> stringMaps = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        Map<String, Object> stringMap = new HashMap<>();
                        JSONObject rowObject = dataArray.optJSONObject(i);
                        for (int j = 0; j < strings.size(); j++) {
                            stringMap.put(strings.get(j), rowObject.optString(strings.get(j)));
                        }
                        // The flags are written after the requested keys. A requested key named
                        // btn_confirm, btn_cancel or btn_delete therefore ends up holding a
                        // Boolean rather than text, and a key repeated in strings overwrites the
                        // same entry.
                        stringMap.put("btn_confirm", rowObject.optBoolean("btn_confirm"));
                        stringMap.put("btn_cancel", rowObject.optBoolean("btn_cancel"));
                        stringMap.put("btn_delete", rowObject.optBoolean("btn_delete"));
                        stringMaps.add(stringMap);
                    }
                    return stringMaps;

                }

            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        return null;

    }

    /**
     * Flattens rows in the same way as the String overload, but for an array already in hand.
     * dealDetailData uses it for horizontalRollList data and passes a null activity, which this
     * overload never reads. A missing or empty array gives an empty list, never null.
     */
    public static List<Map<String, Object>> parseListMap(Activity activity, JSONArray dataArray,
                                                         List<String> strings) {
        List<Map<String, Object>> stringMaps = new ArrayList<>();
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                Map<String, Object> stringMap = new HashMap<>();
                JSONObject rowObject = dataArray.optJSONObject(i);
                for (int j = 0; j < strings.size(); j++) {
                    stringMap.put(strings.get(j), rowObject.optString(strings.get(j)));
                }
                stringMap.put("btn_confirm", rowObject.optBoolean("btn_confirm"));
                stringMap.put("btn_cancel", rowObject.optBoolean("btn_cancel"));
                stringMap.put("btn_delete", rowObject.optBoolean("btn_delete"));
                stringMaps.add(stringMap);
            }
        }
        return stringMaps;
    }


    /**
     * Picks the requested keys from a single JSON object as strings, with '' for missing keys. If
     * the text is not a JSON object, the exception is printed and the map stays empty. Keys are
     * written only after parsing succeeds, so the map is either complete or empty.
     */
    public static Map<String, Object> parseMap(String result, List<String> strings) {
        Map<String, Object> stringMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            for (int j = 0; j < strings.size(); j++) {
                stringMap.put(strings.get(j), jsonObject.optString(strings.get(j)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringMap;
    }

    /**
     * Builds the top bar: the title, hide flags, an optional remind action, the rightBtnArray
     * buttons, colours, the back action and a single rightBtn. Any JSONException, including the
     * one thrown for empty input, discards everything parsed so far and returns a new
     * NavigationEntity. Callers therefore never receive null from this method.
     */
    public static NavigationEntity parseNavigation(Context context, String result) {
        NavigationEntity navigationEntity = new NavigationEntity();
        RightBtnEntity rightBtn = new RightBtnEntity();
        ActionEntity actionEntity = new ActionEntity();
        ArrayList<RightBtnEntity> rightBtnEntities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String title = jsonObject.optString("title");
            JSONObject remind = jsonObject.optJSONObject("remind");
            // remind is parsed whenever it is an object, even an empty one, unlike back_action,
            // which needs at least one key.
            if (remind != null) {
                ActionEntity remindActionEntity = parseAction(remind);
                navigationEntity.setRemindAction(remindActionEntity);
            }
            navigationEntity.setHideTitle(jsonObject.optBoolean("hideTitle"));
            navigationEntity.setHidden_line(jsonObject.optBoolean("hidden_line"));
            JSONArray rightBtnArray = jsonObject.optJSONArray("rightBtnArray");
            // Each button keeps its icon and an action that is parsed only when action is an
            // object. The list is stored even when it is empty.
            for (int i = 0; rightBtnArray != null && i < rightBtnArray.length(); i++) {
                RightBtnEntity rightBtnEntity = new RightBtnEntity();
                JSONObject rightBtnObject = rightBtnArray.optJSONObject(i);
                rightBtnEntity.setIcon(rightBtnObject.optString("icon"));
                rightBtnEntity.setAction(rightBtnObject.optJSONObject("action") != null ? parseAction(rightBtnObject.optJSONObject("action")) : null);
                rightBtnEntities.add(rightBtnEntity);
            }
            navigationEntity.setRightBtnArray(rightBtnEntities);
            String backgroud_color = jsonObject.optString("background_color");
            // A blank background colour falls back to '#fafafa'. main_color has no fallback and
            // stays '' when missing.
            if (IsNullOrEmpty.isEmpty(backgroud_color)) {
                backgroud_color = "#fafafa";
            }
            navigationEntity.setBackground_color(backgroud_color);

            navigationEntity.setMain_color(jsonObject.optString("main_color"));

            boolean limit_back = jsonObject.optBoolean("limit_back");

            navigationEntity.setTitle(title);

            navigationEntity.setLimit_back(limit_back);
            ActionEntity backActionEntity = new ActionEntity();

            JSONObject backObject = jsonObject.optJSONObject("back_action");
            if (backObject != null && backObject.length() > 0) {
                backActionEntity = parseAction(backObject);
            } else {
                backActionEntity = null;
            }
            navigationEntity.setBack_action(backActionEntity);

            // rightBtn is read as text and parsed again. If its text contains 'action' anywhere,
            // the action value is parsed as an object, and a non-object value throws, resetting
            // the whole navigation to defaults. Otherwise, because optString never returns null,
            // the button always gets the ActionEntity created at the top with only its uri set,
            // possibly to ''.
            if (!IsNullOrEmpty.isEmpty(jsonObject.optString("rightBtn"))) {
                JSONObject objectAct = new JSONObject(jsonObject.optString("rightBtn"));

                rightBtn.setTitle(objectAct.optString("title"));
                rightBtn.setIcon(objectAct.optString("icon"));

                if (objectAct.toString().contains("action")) {

                    rightBtn.setAction(parseAction(new JSONObject(objectAct.optString("action"))));
                } else {

                    if (objectAct.optString("uri") != null) {
                        actionEntity.setUri(objectAct.optString("uri"));
                        rightBtn.setAction(actionEntity);
                    } else {
                        rightBtn.setAction(null);
                    }
                }


                navigationEntity.setRightBtn(rightBtn);
            } else {
                navigationEntity.setRightBtn(null);
            }
        } catch (JSONException e) {
            return new NavigationEntity();
        }
        return navigationEntity;
    }

    /**
     * Reads the community, config and department version strings. Input that IsNullOrEmpty.isEmpty
     * treats as empty, or text that is not a JSON object, yields an empty VersionEntity, so this
     * method never returns null.
     */
    public static VersionEntity parseVersion(Context context, String result) {
        VersionEntity versionEntity = new VersionEntity();
        if (!IsNullOrEmpty.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                versionEntity.setCommunity(jsonObject.optString("community"));
                versionEntity.setConfig(jsonObject.optString("config"));
                versionEntity.setDepartment(jsonObject.optString("department"));

            } catch (JSONException e) {
                versionEntity = new VersionEntity();
                return versionEntity;
            }

        } else {
            versionEntity = new VersionEntity();
        }
        return versionEntity;
    }

    /**
     * Derives, for one template row, the data keys each list record needs, so that parseListMap
     * can pull them out. Text cells add each unit id, the id with ':font_color' appended, and the
     * names in a unit's action param. Button rows add each unit's enabled value, and progress rows
     * add their row id. Image cells add the id with ':font_color', ':background_color' and
     * ':frontImage'. The names in the cell action's param come last. Duplicates are kept.
     */
    public static List<String> dealTempleKey(List<TempleEntity> templeEntities) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < templeEntities.size(); i++) {
            if (templeEntities.get(i).getType().equals("text")) {
                // Text cells always have a non-null row list, because parseTemple builds one for
                // every text cell, so getRows() can be iterated directly.
                for (int j = 0; j < templeEntities.get(i).getRows().size(); j++) {
                    if (templeEntities.get(i).getRows().get(j).getUnits() != null && templeEntities.get(i).getRows().get(j).getUnits().size() > 0) {
                        for (int k = 0; k < templeEntities.get(i).getRows().get(j).getUnits().size(); k++) {
                            String s = templeEntities.get(i).getRows().get(j).getUnits().get(k).getId();
                            strings.add(s);
                            strings.add(s + ":font_color");
                            if (templeEntities.get(i).getRows().get(j).getUnits().get(k).getAction() != null) {
                                ActionEntity actionEntity = templeEntities.get(i).getRows().get(j).getUnits().get(k).getAction();
                                if (!IsNullOrEmpty.isEmpty(actionEntity.getParam()) && !actionEntity.getParam().equals("[]")) {
                                    // param holds a JSON string array as text. Cutting two
                                    // characters from each end and splitting on '","' yields the
                                    // names. For '["a","b"]' the cut leaves 'a","b' and the split
                                    // gives a and b. For '["a"]' it gives a alone. '[]' is
                                    // excluded by the test above.
                                    String[] paramNames = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2).split("\",\"");
                                    for (int l = 0; l < paramNames.length; l++) {
                                        String str = paramNames[l];
                                        strings.add(str);
                                        strings.add(str + ":font_color");
                                    }
                                }
                            }

                        }

                    }
                    if (templeEntities.get(i).getRows().get(j).getType().equals("button") && templeEntities.get(i).getRows().get(j).getUnits() != null) {
                        for (int k = 0; k < templeEntities.get(i).getRows().get(j).getUnits().size(); k++) {
                            // The enabled value stored by parseUnits is used here as a key name.
                            // When the unit had none, null is added and the next line adds the
                            // string 'null:font_color'.
                            String s = templeEntities.get(i).getRows().get(j).getUnits().get(k).getEnabled();
                            strings.add(s);
                            strings.add(s + ":font_color");
                        }
                    } else if (templeEntities.get(i).getRows().get(j).getType().equals("progress")) {
                        String s = templeEntities.get(i).getRows().get(j).getId();
                        strings.add(s);
                        strings.add(s + ":font_color");
                    }
                }
            } else if (templeEntities.get(i).getType().equals("image")) {
                String id = templeEntities.get(i).getId();
                strings.add(id);
                strings.add(id + ":font_color");
                strings.add(id + ":background_color");
                strings.add(id + ":frontImage");
            }

            // The cell-level param is cut only when it is longer than two characters, so '[]' adds
            // nothing. Unlike unit-level params, these names get no ':font_color' companion.
            if (templeEntities.get(i).getAction() != null) {
                String param = templeEntities.get(i).getAction().getParam();
                if (!IsNullOrEmpty.isEmpty(param) && param.length() > 2) {
                    String[] actionStrings = templeEntities.get(i).getAction().getParam().substring(2, templeEntities.get(i).getAction().getParam().length() - 2).split("\",\"");
                    if (actionStrings.length > 0) {
                        for (int j = 0; j < actionStrings.length; j++) {
                            strings.add(actionStrings[j]);
                        }
                    }
                }
            }
        }

        return strings;
    }

    /**
     * Gathers every key a templated list needs: the keys of all template rows from dealTempleKey,
     * the names in the click action's param, and finally 'list:background_color' and 'id'. For one
     * text cell with unit id 'price' and a click param '["uid"]', the result is price,
     * price:font_color, uid, list:background_color, id. Every entry of totalTempelList must be a
     * non-null list.
     */
    public static List<String> getKeys(List<List<TempleEntity>> totalTempelList, ActionEntity actionEntity) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < totalTempelList.size(); i++) {
            strings.addAll(dealTempleKey(totalTempelList.get(i)));
        }

        if (actionEntity != null && actionEntity.getParam() != null && actionEntity.getParam().length() > 2) {
            String[] actionStrings = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2).split("\",\"");
            for (int j = 0; j < actionStrings.length; j++) {
                strings.add(actionStrings[j]);
            }
        }

        strings.add("list:background_color");
        strings.add("id");
        return strings;
    }

    /**
     * Assembles a detail page from one response: body items, topDetailBar, TopBar, the navigation
     * bar, the version, BottomBar, ToolBar, bottomDetail, a BottomListBar template list and
     * houseDetailData. The body, the bars and the toolbar come from helpers that each parse the
     * same text again and call CodeException.DealCode on it again. A JSONException from the parts
     * parsed inline here returns a new DetailEntity.
     */
    public static DetailEntity parseDetail(Activity activity, String result) {
        DetailEntity detailEntity = new DetailEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    List<DetailDataEntity> dataEntities = new ArrayList<>();
                    dataEntities = parseDetailData(activity, result);
                    detailEntity.setJSCode(jsonObject.optString("jsCode"));
                    // The helpers catch their own JSONExceptions and return empty lists, so a
                    // malformed section leaves that section empty without discarding the rest of
                    // the page.
                    detailEntity.setTopDetailbar(parseDetailTopbarData(activity, result));
                    detailEntity.setData(dataEntities);
                    List<DetailDataEntity> TopBarDetails = new ArrayList<>();
                    TopBarDetails = parseTopBar(activity, result);
                    detailEntity.setTopBar(TopBarDetails);
                    String navigation = jsonObject.optString("Navigation");
                    if (navigation != null) {
                        NavigationEntity navigationEntity = parseNavigation(activity, jsonObject.optString("Navigation"));
                        detailEntity.setNavigation(navigationEntity);
                    } else {
                        detailEntity.setNavigation(null);
                    }
                    VersionEntity versionEntity = parseVersion(activity, jsonObject.optString("version"));
                    detailEntity.setVersion(versionEntity);
                    List<BottomBarEntity> bottomBarEntities = new ArrayList<>();
                    bottomBarEntities = parseBottomBar(activity, result);
                    detailEntity.setBottomBar(bottomBarEntities);

                    List<ToolBarEntity> toolBarEntities = new ArrayList<>();
                    toolBarEntities = parseToolBar(activity, result);
                    detailEntity.setToolBar(toolBarEntities);

                    JSONArray bottomDetail = jsonObject.optJSONArray("bottomDetail");
                    // bottomDetail goes straight to dealDetailData, so a malformed item there
                    // throws and discards the whole DetailEntity built so far.
                    if (bottomDetail != null) {
                        detailEntity.setDetailDataEntities(dealDetailData(activity, bottomDetail));
                    }


                    // optString returns '' rather than null, so this branch always runs. When
                    // BottomListBar is missing or is not an object, an empty BottomListBarEntity
                    // is still stored, never null.
                    if (jsonObject.optString("BottomListBar") != null) {
                        JSONObject bottomObject = jsonObject.optJSONObject("BottomListBar");
                        BottomListBarEntity bottomListBarEntity = new BottomListBarEntity();
                        if (bottomObject != null) {
                            List<List<TempleEntity>> totalTempelList = new ArrayList<>();
                            totalTempelList = dealTemple(activity, bottomObject);
                            bottomListBarEntity.setData(bottomObject.optString("data"));
                            bottomListBarEntity.setTemples(totalTempelList);
                            // The click action is taken from the top-level response, not from
                            // inside BottomListBar. It is parsed whenever it is an object, even an
                            // empty one.
                            JSONObject clickJson = jsonObject.optJSONObject("click");
                            ActionEntity clickEntity = new ActionEntity();
                            bottomListBarEntity.setClick(clickJson != null ? parseAction(clickJson) : null);
                        }

                        detailEntity.setBottomListBar(bottomListBarEntity);
                    } else {
                        BottomListBarEntity bottomListBarEntity = null;
                        detailEntity.setBottomListBar(bottomListBarEntity);
                    }
                    if (jsonObject.optString("houseDetailData") != null) {
                        try {
                            HouseDetailDataBean houseDetailDataBean = new HouseDetailDataBean();
                            JSONObject houseJson = jsonObject.optJSONObject("houseDetailData");
                            houseDetailDataBean.setId(houseJson.optString("id"));
                            houseDetailDataBean.setCommunity(houseJson.optString("community"));
                            // favorite is read as an int, so a missing value and an explicit 0
                            // cannot be told apart.
                            houseDetailDataBean.setFavorite(houseJson.optInt("favorite"));
                            detailEntity.setHouseDetailData(houseDetailDataBean);
                        } catch (NullPointerException e) {
                            // 没有 houseDetailData 时忽略
                        }

                    }

                }
            }
            return detailEntity;
        } catch (JSONException e) {
            return new DetailEntity();
        }
    }


    /**
     * Parses the BottomBar array into styled buttons with text, alignment, size and action.
     * Defaults fill blanks: a '#ffffff' background, font size 16 in place of 0, and font colour
     * '#4a4a4a' in place of an empty string. Unlike parseUnits, a non-empty colour is kept without
     * a format check. Empty input, a rejected response, a non-zero code or a JSONException gives
     * an empty list.
     */
    public static List<BottomBarEntity> parseBottomBar(Activity activity, String result) {
        List<BottomBarEntity> bottomBarEntities = new ArrayList<>();
        try {
            if (!IsNullOrEmpty.isEmpty(result) && CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray bottomBar = jsonObject.optJSONArray("BottomBar");
                    if (bottomBar != null && bottomBar.length() > 0) {
                        for (int i = 0; i < bottomBar.length(); i++) {
                            BottomBarEntity bottomBarEntity = new BottomBarEntity();
                            JSONObject object = bottomBar.optJSONObject(i);
                            bottomBarEntity.setAlign(object.optString("align"));
                            bottomBarEntity.setText(object.optString("text"));
                            String background_color = object.optString("background_color");
                            if (IsNullOrEmpty.isEmpty(background_color)) {
                                background_color = "#ffffff";
                            }
                            bottomBarEntity.setBackground_color(background_color);
                            bottomBarEntity.setFull_width(object.optBoolean("full_width"));
                            bottomBarEntity.setFont_bold(object.optBoolean("font_bold"));
                            int font_size = object.optInt("font_size");
                            if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                                font_size = 16;
                            }
                            bottomBarEntity.setFont_size(font_size);

                            int width = object.optInt("width");
                            int height = object.optInt("height");
                            bottomBarEntity.setWidth(width);
                            bottomBarEntity.setHeight(height);

                            String font_color = object.optString("font_color");
                            if (font_color.length() == 0) {
                                font_color = "#4a4a4a";
                            }
                            bottomBarEntity.setFont_color(font_color);
                            JSONObject actionObject = object.optJSONObject("action");
                            ActionEntity actionEntity = new ActionEntity();
                            actionEntity = actionObject != null && actionObject.length() > 0 ? parseAction(actionObject) : null;
                            bottomBarEntity.setAction(actionEntity);
                            bottomBarEntities.add(bottomBarEntity);
                        }

                    }
                }
            }
            return bottomBarEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the ToolBar array into named entries with optional actions. An entry whose action is
     * missing or '{}' gets null. Empty input, a DealCode rejection, a non-zero code or a
     * JSONException each give an empty list.
     */
    public static List<ToolBarEntity> parseToolBar(Activity activity, String result) {
        List<ToolBarEntity> toolBarEntityList = new ArrayList<>();
        try {
            if (!IsNullOrEmpty.isEmpty(result) && CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray bottomBar = jsonObject.optJSONArray("ToolBar");
                    if (bottomBar != null && bottomBar.length() > 0) {
                        for (int i = 0; i < bottomBar.length(); i++) {
                            ToolBarEntity toolBarEntity = new ToolBarEntity();
                            JSONObject object = bottomBar.optJSONObject(i);
                            toolBarEntity.setName(object.optString("name"));
                            ActionEntity tempAction;
                            JSONObject actionObject = object.optJSONObject("action");
                            if (actionObject != null && actionObject.length() > 0) {
                                tempAction = parseAction(actionObject);
                            } else {
                                tempAction = null;
                            }
                            toolBarEntity.setAction(tempAction);
                            toolBarEntityList.add(toolBarEntity);
                        }

                    }
                }
            }
            return toolBarEntityList;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Turns a defineRow array into free-layout row definitions with text, image, border,
     * verification and posting settings. width and height are read as doubles and truncated: 12.9
     * becomes 12, and a missing key gives NaN, which the int cast turns into 0. Font colour
     * defaults to '#4a4a4a' and a font size of 0 becomes 16. A missing or empty array yields an
     * empty list.
     */
    public static List<DefineRowEntity> parseDefineRow(JSONArray defineArray) throws JSONException {
        List<DefineRowEntity> defineRowEntities = new ArrayList<>();
        WidgetEntity widgetEntity;
        if (defineArray != null && defineArray.length() > 0) {
            for (int j = 0; j < defineArray.length(); j++) {
                JSONObject object = defineArray.optJSONObject(j);
                DefineRowEntity defineRowEntity = new DefineRowEntity();
                defineRowEntity.setType(object.optString("type"));
                defineRowEntity.setNoPlace(object.optBoolean("noPlace"));
                defineRowEntity.setHidden(object.optBoolean("isHidden"));
                defineRowEntity.setImageMode(object.optInt("imageMode"));
                double width = object.optDouble("width");
                double height = object.optDouble("height");
                defineRowEntity.setWidth((int) width);
                defineRowEntity.setHeight((int) height);
                defineRowEntity.setUrl(object.optString("url"));
                defineRowEntity.setText(object.optString("text"));
                String font_color = object.optString("font_color");
                defineRowEntity.setDelete_line(object.optBoolean("delete_line"));
                if (IsNullOrEmpty.isEmpty(font_color)) {
                    font_color = "#4a4a4a";
                }
                defineRowEntity.setFont_color(font_color);
                int font_size = object.optInt("font_size");
                if (font_size == 0) {
                    font_size = 16;
                }

                defineRowEntity.setBorderColor(object.optString("borderColor"));
                defineRowEntity.setBorderRadius(object.optInt("borderRadius"));
                defineRowEntity.setBorderWidth(object.optInt("borderWidth"));
                String verify_url = object.optString("verify_url");
                String post_url = object.optString("post_url");
                defineRowEntity.setVerify_url(verify_url);
                defineRowEntity.setPost_url(post_url);
                defineRowEntity.setFont_size(font_size);
                defineRowEntity.setFont_bold(object.optBoolean("font_bold"));
                defineRowEntity.setId(object.optString("id"));
                defineRowEntity.setValue(object.optString("value"));
                defineRowEntity.setPlaceHold(object.optString("placeHold"));
                defineRowEntity.setAlign(object.optString("align"));
                defineRowEntity.setRule(object.optString("rule"));
                defineRowEntity.setBackground_color(object.optString("background_color"));
                defineRowEntity.setBackground_url(object.optString("background_url"));
                defineRowEntity.setBackground_height(object.optInt("background_height"));
                defineRowEntity.setDuration(object.optInt("duration"));
                ActionEntity actionEntity = null;
                // The action is read as text and parsed again. A value that is not JSON object
                // text throws, and the exception propagates, ending the whole array's parse in the
                // caller.
                String actionString = object.optString("action");
                if (!IsNullOrEmpty.isEmpty(actionString)) {
                    JSONObject jsonObject = new JSONObject(actionString);
                    actionEntity = parseAction(jsonObject);
                }
                defineRowEntity.setAction(actionEntity);
                JSONObject widgetObject = object.optJSONObject("widget");
                // A nested widget object goes through parseSingleWidget, which itself returns null
                // for '{}'.
                widgetEntity = widgetObject != null ? parseSingleWidget(widgetObject) : null;
                defineRowEntity.setWidget(widgetEntity);
                defineRowEntities.add(defineRowEntity);
            }
        }
        return defineRowEntities;
    }

    /**
     * Acts as the central dispatcher for detail items. For each object it reads the attributes
     * every item shares, applies their defaults, fills only the structures that the item's type
     * needs, and packs everything into one DetailDataEntity. Container types such as
     * BackgroundDetail, mixedList, detail and tab call this method again, so nesting depth follows
     * the JSON. A null or empty array gives an empty list. A JSONException propagates to the
     * caller, and the items already built are lost.
     */
    public static List<DetailDataEntity> dealDetailData(Activity activity, JSONArray jsonArray) throws JSONException {
        List<DetailDataEntity> detailDataEntities = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            // Declared outside the loop, so once a tabHead item appears, the same DetailTabHead
            // object is attached to it and to every later item in this array. Earlier items keep
            // null. Nested arrays start with their own null value.
            DetailTabHead detailTabHead = null;
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                String type = jsonObject.optString("type");
                boolean no_line = jsonObject.optBoolean("no_line");
                /** 进度条转动问题*/
                boolean rotate = jsonObject.optBoolean("isRotation");

                boolean noPlace = jsonObject.optBoolean("noPlace");
                boolean isHidden = jsonObject.optBoolean("isHidden");
                String background_color = jsonObject.optString("background_color");
                String progress = jsonObject.optString("progress");
                String mSecondaryProgress_color = jsonObject.optString("secondaryProgress_color");
                String progress_color = jsonObject.optString("progress_color");
                String font_color = jsonObject.optString("font_color");
                // Shared defaults: font colour '#4a4a4a' when blank, and font size 16 when 0 or
                // missing. A given size such as 12 is kept.
                if (IsNullOrEmpty.isEmpty(font_color)) {
                    font_color = "#4a4a4a";
                }
                int font_size = jsonObject.optInt("font_size");
                if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                    font_size = 16;
                }

                String font_color_on = jsonObject.optString("font_color_on");

                boolean has_line = jsonObject.optBoolean("has_line");
                String longitude = jsonObject.optString("longitude");
                String latitude = jsonObject.optString("latitude");
                String text = jsonObject.optString("text");
                String uri = jsonObject.optString("uri");
                String gap = jsonObject.optString("gap");
                String gap_color = jsonObject.optString("gap_color");
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                int gap_size = jsonObject.optInt("gap_size");
                // gap_size of 0 or missing becomes 16, the same fallback as font size.
                if (gap_size == 0) {
                    gap_size = 16;
                }
                String v_align = jsonObject.optString("v_align");
                String align = jsonObject.optString("align");
                boolean isDraw = jsonObject.optBoolean("circular");
                String url = jsonObject.optString("url");
                String data = jsonObject.optString("data");
                // The JSON key is 'start'. Its int value is passed in the star position of the
                // constructor.
                int star = jsonObject.optInt("start");
                String title = jsonObject.optString("title");

                // rate is a double, so a missing key yields NaN rather than 0, and consumers must
                // handle NaN.
                double rate = jsonObject.optDouble("rate");
                int image_width = jsonObject.optInt("image_width");
                String gap_background_color = jsonObject.optString("gap_background_color");
                String background_url = jsonObject.optString("background_url");
                int page_size = jsonObject.optInt("page_size");
                int page = jsonObject.optInt("page");
                int gap_left = jsonObject.optInt("gap_left");
                int gap_top = jsonObject.optInt("gap_top");
                int time = jsonObject.optInt("time");
                boolean is_frame = jsonObject.optBoolean("is_frame");
                String frame_background_color = jsonObject.optString("frame_background_color");
                String frame_line_color = jsonObject.optString("frame_line_color");
                ActionEntity actionEntity = new ActionEntity();
                JSONObject actionObject = jsonObject.optJSONObject("action");
                // action and click are stored separately. Each is null when missing or an empty
                // object. Several types below also read action a second time into
                // galeryClickEntity.
                if (actionObject != null && actionObject.length() > 0) {
                    actionEntity = parseAction(actionObject);
                } else {
                    actionEntity = null;
                }
                ActionEntity clickEntity = null;
                JSONObject clickObject = jsonObject.optJSONObject("click");
                if (clickObject != null && clickObject.length() > 0) {
                    clickEntity = parseAction(clickObject);
                } else {
                    clickEntity = null;
                }
                int rowHeight = jsonObject.optInt("rowHeight");
                int rowMax = jsonObject.optInt("rowMax");
                int rowAvg = jsonObject.optInt("rowAvg");
                boolean is_mul = jsonObject.optBoolean("is_mul");
                int left_width = jsonObject.optInt("left_width");
                String id = jsonObject.optString("id");
                int num = jsonObject.optInt("num");
                int left_right_blank_width = jsonObject.optInt("left_right_blank_width");
                String line_color = jsonObject.optString("line_color");
                // line_color defaults to '#dadada'. The other colour fields here, such as
                // background_color and the progress colours, stay '' when missing.
                if (IsNullOrEmpty.isEmpty(line_color)) {
                    line_color = "#dadada";
                }
                int checkeNum = jsonObject.optInt("checked_num");
                int iWidth = jsonObject.optInt("img_width");
                int iHeight = jsonObject.optInt("img_height");

                List<ImageEntity> imageEntityList = new ArrayList<>();
                List<ImageEntity> scrollImageEntityList = new ArrayList<>();
                List<UnitsEntity> unitsEntityList = new ArrayList<>();
                List<List<TableEntity>> tableEntityList = new ArrayList<>();
                List<List<BlockEntity>> blockEntityList = new ArrayList<>();
                List<ButtonEntity> buttonEntityList = new ArrayList<>();
                LabelEntity labelEntity = new LabelEntity();
                TextAreaEntity textAreaEntity = new TextAreaEntity();
                List<List<TempleEntity>> totalTempelList = new ArrayList<>();
                List<List<TempleEntity>> rollTempelList = new ArrayList<>();
                List<TestViewEntity> testViewEntities = new ArrayList<>();
                List<DetailTextEntity> detailTextEntityList = new ArrayList<>();
                List<String> lineMarketCols = new ArrayList<>();
                List<LineDataEntity> lineDataEntityList = new ArrayList<>();
                List<RadioDataEntity> radioDataEntityList = new ArrayList<>();

                // This starts as an empty, non-null ActionEntity. Only map, icon, video,
                // textPassage and textArea items replace it, with null when they have no non-empty
                // action, so every other type passes an empty action object in this position.
                ActionEntity galeryClickEntity = new ActionEntity();
                List<DetailDataEntity> backgroundDetailList = new ArrayList<>();
                List<RadioDataEntity> detailImageRadios = new ArrayList<>();
                List<DefineRowEntity> defineRowEntities = new ArrayList<>();

                List<GalleryEntity> galleryEntities = new ArrayList<>();
                List<List<DetailDataEntity>> mixedEntities = new ArrayList<>();
                ArrayList<ImageListData> imageListDataArrayList = new ArrayList<>();

                // horizontalRollList 专用
                ActionEntity rollClick = null;
                String rollData = "";
                int interval = 0;
                List<Map<String, Object>> strMaps = null;

                int gap_right = 0;
                // These values stay null unless their type fills them, so consumers must test for
                // null rather than for empty lists.
                ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities = null;
                List<String> titles = null;
                List<Integer> heights = null;
                List<List<DetailDataEntity>> detailTabContentEntities = null;
                ActionEntity telAction = null;
                ActionEntity imAction = null;

                // The images array is used without a null test, so an image item must carry one.
                // Each image keeps url, big_url, down_url, desc and an optional action.
                if (type.equals("image")) {
                    JSONArray imageArray = jsonObject.optJSONArray("images");
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject imageObject = imageArray.getJSONObject(i);
                        String image_url = imageObject.optString("url");
                        String big_url = imageObject.optString("big_url");
                        String down_url = imageObject.optString("down_url");
                        String desc = imageObject.optString("desc");

                        JSONObject imageActionObject = imageObject.optJSONObject("action");
                        ActionEntity imageAction = new ActionEntity();
                        if (imageActionObject != null && imageActionObject.length() > 0) {
                            imageAction = parseAction(imageActionObject);
                        } else {
                            imageAction = null;
                        }
                        ImageEntity imageEntity = new ImageEntity(image_url, big_url, desc, imageAction);
                        imageEntity.setDown_url(down_url);
                        imageEntityList.add(imageEntity);
                    }
                }

                // scrollImage repeats the image parsing into a separate list, so the two kinds
                // never mix inside one DetailDataEntity.
                if (type.equals("scrollImage")) {
                    JSONArray imageArray = jsonObject.optJSONArray("images");
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject imageObject = imageArray.getJSONObject(i);
                        String image_url = imageObject.optString("url");
                        String big_url = imageObject.optString("big_url");
                        String down_url = imageObject.optString("down_url");
                        String desc = imageObject.optString("desc");

                        JSONObject imageActionObject = imageObject.optJSONObject("action");
                        ActionEntity imageAction = new ActionEntity();
                        if (imageActionObject != null && imageActionObject.length() > 0) {
                            imageAction = parseAction(imageActionObject);
                        } else {
                            imageAction = null;
                        }
                        ImageEntity imageEntity = new ImageEntity(image_url, big_url, desc, imageAction);
                        imageEntity.setDown_url(down_url);
                        scrollImageEntityList.add(imageEntity);
                    }
                }
                // text and button items share the units parser. parseUnits returns null for a
                // missing or empty units array, which replaces the empty list prepared above.
                if (type.equals("text") || type.equals("button")) {
                    JSONArray unitsArray = jsonObject.optJSONArray("units");
                    unitsEntityList = parseUnits(unitsArray);
                }

                // table is an array of rows, and each row is an array of cells. Both levels are
                // used without null tests. The fallback '#4a4a4a' applies to both the text colour
                // and the label colour of every cell.
                if (type.equals("table")) {
                    JSONArray tableArray = jsonObject.optJSONArray("table");
                    for (int i = 0; i < tableArray.length(); i++) {
                        JSONArray tableJsonArray = tableArray.optJSONArray(i);
                        List<TableEntity> tableEntities = new ArrayList<>();
                        for (int j = 0; j < tableJsonArray.length(); j++) {
                            JSONObject cellObject = tableJsonArray.optJSONObject(j);
                            TableEntity tableEntity = new TableEntity();
                            String text_color = cellObject.optString("text_color");
                            if (text_color.length() == 0) {
                                text_color = "#4a4a4a";
                            }
                            tableEntity.setText_color(text_color);
                            tableEntity.setText(cellObject.optString("text"));
                            String label_color = cellObject.optString("label_color");
                            if (label_color.length() == 0) {
                                label_color = "#4a4a4a";
                            }
                            tableEntity.setLabel_color(label_color);
                            tableEntity.setLabel(cellObject.optString("label"));
                            tableEntities.add(tableEntity);
                        }
                        tableEntityList.add(tableEntities);
                    }
                }
                // Each image button keeps its icon, name, hidden flag and an action that is null
                // when missing or empty. A missing button array leaves an empty list.
                if (type.equals("image_button")) {
                    JSONArray buttonArray = jsonObject.optJSONArray("button");
                    if (buttonArray != null && buttonArray.length() > 0) {
                        for (int i = 0; i < buttonArray.length(); i++) {
                            ButtonEntity buttonEntity = new ButtonEntity();
                            JSONObject buttonObject = buttonArray.optJSONObject(i);
                            buttonEntity.setIcon(buttonObject.optString("icon"));
                            buttonEntity.setName(buttonObject.optString("name"));
                            buttonEntity.setHidden(buttonObject.optBoolean("isHidden"));
                            JSONObject buttonActionObject = buttonObject.optJSONObject("action");
                            ActionEntity temActionEntity = new ActionEntity();
                            temActionEntity = buttonActionObject != null && buttonActionObject.length() > 0 ? parseAction(buttonActionObject) : null;
                            buttonEntity.setAction(temActionEntity);

                            buttonEntityList.add(buttonEntity);
                        }

                    }

                }
                // For map, icon and video items, the tap action is stored in the galeryClickEntity
                // position as well as in actionEntity, and is null when the action is missing or
                // empty.
                if (type.equals("map") || type.equals("icon") || type.equals("video")) {
                    JSONObject actionObject1 = jsonObject.optJSONObject("action");
                    ActionEntity temActionEntity = new ActionEntity();
                    temActionEntity = actionObject1 != null && actionObject1.length() > 0 ? parseAction(jsonObject.optJSONObject("action")) : null;
                    galeryClickEntity = temActionEntity;
                }
                // For textPassage, text is replaced by the nested textPassage.text, so the item's
                // own text key is ignored. gap_right is read only for this type and is 0 for every
                // other type. The nested textPassage object must be present.
                if (type.equals("textPassage")) {
                    JSONObject passage = jsonObject.optJSONObject("textPassage");
                    text = passage.optString("text");
                    align = jsonObject.optString("align");
                    gap_left = jsonObject.optInt("gap_left");
                    gap_right = jsonObject.optInt("gap_right");
                    ActionEntity passageEntity = new ActionEntity();
                    JSONObject passageJson = jsonObject.optJSONObject("action");
                    passageEntity = passageJson != null && passageJson.length() > 0 ? parseAction(jsonObject.optJSONObject("action")) : null;
                    galeryClickEntity = passageEntity;
                }
                // The optional label gets its own colour and size defaults and becomes null when
                // absent. The textArea object is required. Both font sizes fall back to 16 only
                // when they are 0.
                if (type.equals("textArea")) {
                    JSONObject label = jsonObject.optJSONObject("label");
                    if (label != null) {
                        labelEntity.setText(label.optString("text"));
                        String label_font_color = label.optString("font_color");
                        if (IsNullOrEmpty.isEmpty(label_font_color)) {
                            label_font_color = "#4a4a4a";
                        }

                        labelEntity.setFont_color(label_font_color);
                        int label_font_size = label.optInt("font_size");
                        if (label_font_size == 0) {
                            label_font_size = 16;
                        }
                        labelEntity.setFont_size(label_font_size);
                    } else {
                        labelEntity = null;
                    }
                    JSONObject textArea = jsonObject.optJSONObject("textArea");
                    textAreaEntity.setText(textArea.optString("text"));
                    String text_area_font_color = textArea.optString("font_color");
                    if (IsNullOrEmpty.isEmpty(text_area_font_color)) {
                        text_area_font_color = "#4a4a4a";
                    }
                    textAreaEntity.setFont_color(text_area_font_color);
                    int text_area_font_size = textArea.optInt("font_size");
                    if (text_area_font_size == 0) {
                        text_area_font_size = 16;
                    }

                    JSONObject actionObject1 = jsonObject.optJSONObject("action");
                    galeryClickEntity = actionObject1 != null && actionObject1.length() > 0 ? parseAction(jsonObject.optJSONObject("action")) : null;
                    textAreaEntity.setFont_size(text_area_font_size);
                }


                // block is an array of rows of cells. Each cell gets the usual colour and size
                // defaults, plus icon, tag, hidden and duration settings. A row that is missing or
                // empty still adds an empty row, so row positions match the source array.
                if (type.equals("block")) {
                    JSONArray blockArray = jsonObject.optJSONArray("block");
                    if (blockArray != null && blockArray.length() > 0) {
                        for (int i = 0; i < blockArray.length(); i++) {
                            List<BlockEntity> BlockEntities = new ArrayList<>();
                            JSONArray BlockJsonArray = blockArray.optJSONArray(i);
                            if (BlockJsonArray != null && BlockJsonArray.length() > 0) {
                                for (int j = 0; j < BlockJsonArray.length(); j++) {
                                    BlockEntity blockEntity = new BlockEntity();
                                    JSONObject object = BlockJsonArray.optJSONObject(j);
                                    String b_align = object.optString("align");
                                    blockEntity.setText(object.optString("text"));
                                    blockEntity.setAlign(b_align);
                                    String b_font_color = object.optString("font_color");
                                    if (IsNullOrEmpty.isEmpty(b_font_color)) {
                                        b_font_color = "#4a4a4a";
                                    }

                                    blockEntity.setFont_color(b_font_color);

                                    blockEntity.setFont_bold(object.optBoolean("font_bold"));
                                    int r_font_size = object.optInt("font_size");
                                    if (IsNullOrEmpty.isEmpty(r_font_size + "") || r_font_size == 0) {
                                        r_font_size = 16;
                                    }
                                    blockEntity.setFont_size(r_font_size);
                                    blockEntity.setIcon(object.optBoolean("icon"));
                                    blockEntity.setIcon_uri(object.optString("icon_uri"));
                                    blockEntity.setIcon_width(object.optInt("icon_width"));
                                    blockEntity.setIs_tag(object.optBoolean("is_tag"));
                                    blockEntity.setHidden(object.optBoolean("isHidden"));
                                    blockEntity.setDuration(object.optInt("duration"));

                                    JSONObject blockActionObject = object.optJSONObject("action");
                                    ActionEntity blockAction = new ActionEntity();
                                    blockAction = blockActionObject != null && blockActionObject.length() > 0 ? parseAction(blockActionObject) : null;
                                    blockEntity.setAction(blockAction);

                                    BlockEntities.add(blockEntity);
                                }

                            }
                            blockEntityList.add(BlockEntities);
                        }
                    }
                }

                // A list item carries its templates directly on the item object, and dealTemple
                // reads temple through temple5 from it.
                if (type.equals("list")) {
                    totalTempelList = dealTemple(activity, jsonObject);
                }

                // Builds an auto-scrolling template list from templates, the interval, the raw
                // data text and the click action. getJSONObject throws when click is missing,
                // which aborts this whole array. Keys gathered by getKeys from the templates and
                // the click param then flatten each data row into a map, so a key such as 'price'
                // yields the row's price as text, or '' when the row lacks it.
                if (type.equals("horizontalRollList")) {
                    rollTempelList = dealTemple(activity, jsonObject);
                    interval = jsonObject.optInt("interval");
                    rollData = jsonObject.optString("data");
                    JSONObject pageJson = jsonObject.getJSONObject("click");
                    rollClick = parseAction(pageJson);
                    JSONArray strArray = jsonObject.optJSONArray("data");
                    List<String> strList = new ArrayList<>();
                    strList = getKeys(rollTempelList, rollClick);
                    strMaps = parseListMap(null, strArray, strList);
                }

                if (type.equals("input")) {

                    // An input item holds widget groups in the same shape that parseData reads for
                    // form screens. A group without a widget key throws and aborts this array.
                    JSONArray inputArray = jsonObject.optJSONArray("input");
                    if (inputArray != null && inputArray.length() > 0) {
                        testViewEntities = parseData(inputArray);
                    }
                }
                // Each text line keeps its own font size, defaulting to 16, and its units. Those
                // units may be null when a line has none.
                if (type.equals("imageText")) {
                    JSONArray txtArray = jsonObject.optJSONArray("texts");
                    if (txtArray != null && txtArray.length() > 0) {
                        for (int i = 0; i < txtArray.length(); i++) {
                            DetailTextEntity detailTextEntity = new DetailTextEntity();
                            JSONObject txtJson = txtArray.optJSONObject(i);
                            int font_S_size = txtJson.optInt("font_size");
                            if (IsNullOrEmpty.isEmpty(font_S_size + "") || font_S_size == 0) {
                                font_S_size = 16;
                            }
                            detailTextEntity.setFont_size(font_S_size);
                            JSONArray unitsArr = txtJson.optJSONArray("units");
                            detailTextEntity.setUnits(parseUnits(unitsArr));
                            detailTextEntityList.add(detailTextEntity);
                        }
                    }
                }

                // cols and each row's values are bound by fastjson from their JSON text to lists
                // of String. Each row also carries a colour and a title copied as given.
                if (type.equals("LineMarket")) {
                    lineMarketCols = JSON.parseArray(jsonObject.optString("cols"), String.class);
                    JSONArray dataArr = jsonObject.optJSONArray("rowData");
                    if (dataArr != null && dataArr.length() > 0) {
                        for (int i = 0; i < dataArr.length(); i++) {
                            LineDataEntity lineDataEntity = new LineDataEntity();
                            List<String> values = new ArrayList<>();
                            JSONObject dataJson = dataArr.optJSONObject(i);
                            lineDataEntity.setColor(dataJson.optString("color"));
                            lineDataEntity.setTitle(dataJson.optString("title"));
                            values = JSON.parseArray(dataJson.optString("values"), String.class);
                            lineDataEntity.setValues(values);
                            lineDataEntityList.add(lineDataEntity);
                        }
                    }

                }

                // Each radio option has checked, value and a list of display units with type,
                // text, url, size and colour. A unit's font size falls back to 16 when it is 0,
                // but its colour stays '' when missing.
                if (type.equals("detailRadio")) {
                    JSONArray radiosArray = jsonObject.optJSONArray("radioData");
                    if (radiosArray != null && radiosArray.length() > 0) {
                        for (int i = 0; i < radiosArray.length(); i++) {
                            JSONObject radiosJson = radiosArray.optJSONObject(i);
                            RadioDataEntity radioDataEntity = new RadioDataEntity();
                            radioDataEntity.setChecked(radiosJson.optBoolean("checked"));
                            radioDataEntity.setValue(radiosJson.optString("value"));
                            JSONArray unitsJson = radiosJson.optJSONArray("units");
                            List<RadioUnitsEntity> unitsEntities = new ArrayList<>();
                            if (unitsJson != null && unitsJson.length() > 0) {
                                for (int j = 0; j < unitsJson.length(); j++) {
                                    JSONObject unitObject = unitsJson.optJSONObject(j);
                                    RadioUnitsEntity unitsEntity = new RadioUnitsEntity();
                                    unitsEntity.setType(unitObject.optString("type"));
                                    unitsEntity.setText(unitObject.optString("text"));
                                    unitsEntity.setUrl(unitObject.optString("url"));
                                    int rFont_size = unitObject.optInt("font_size");
                                    if (IsNullOrEmpty.isEmpty(rFont_size + "") || rFont_size == 0) {
                                        rFont_size = 16;
                                    }
                                    unitsEntity.setFont_size(rFont_size);
                                    unitsEntity.setHeight(unitObject.optInt("height"));
                                    unitsEntity.setWidth(unitObject.optInt("width"));
                                    unitsEntity.setFont_color(unitObject.optString("font_color"));
                                    unitsEntities.add(unitsEntity);
                                }
                            }
                            radioDataEntity.setUnits(unitsEntities);
                            radioDataEntityList.add(radioDataEntity);
                        }
                    }
                }

                // An image radio option keeps checked, value and two image urls, one for each
                // state, with no per-option units.
                if (type.equals("detailImageRadio")) {
                    JSONArray radiosArray = jsonObject.optJSONArray("radioData");
                    if (radiosArray != null && radiosArray.length() > 0) {
                        for (int i = 0; i < radiosArray.length(); i++) {
                            JSONObject radiosJson = radiosArray.optJSONObject(i);
                            RadioDataEntity radioDataEntity = new RadioDataEntity();
                            radioDataEntity.setChecked(radiosJson.optBoolean("checked"));
                            radioDataEntity.setValue(radiosJson.optString("value"));
                            radioDataEntity.setImg_url(radiosJson.optString("img_url"));
                            radioDataEntity.setChecked_url(radiosJson.optString("checked_url"));
                            detailImageRadios.add(radioDataEntity);
                        }
                    }
                }

                // getJSONArray throws if DetailData is missing. The contained items are parsed
                // recursively and kept apart from this item's own fields.
                if (type.equals("BackgroundDetail")) {
                    JSONArray detailDataArray = jsonObject.getJSONArray("DetailData");
                    if (detailDataArray != null && detailDataArray.length() > 0) {
                        backgroundDetailList = dealDetailData(activity, detailDataArray);
                    }
                }

                // Each tab contributes a title, a height and its detail items, parsed recursively
                // through paseTabViewContent. The three lists stay index-aligned, so tab i's
                // title, height and content all sit at position i. getString throws for a tab
                // without a title, which aborts this array.
                if (type.equals("tab")) {
                    detailTabContentEntities = new ArrayList<>();
                    titles = new ArrayList<>();
                    heights = new ArrayList<>();
                    JSONArray tabArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < tabArray.length(); i++) {
                        titles.add(tabArray.getJSONObject(i).getString("title"));
                        heights.add(tabArray.getJSONObject(i).optInt("height"));
                        // paseTabViewContent swallows errors from the nested items, so a tab with
                        // a malformed item gets an empty content list while its title and height
                        // are kept.
                        detailTabContentEntities.add(paseTabViewContent(activity, tabArray.getJSONObject(i).optJSONArray("detail")));
                    }
                }

                // Inner arrays that are missing or empty are skipped rather than added as empty
                // rows, so mixedEntities can be shorter than mixedData.
                if (type.equals("mixedList")) {
                    JSONArray mixedArray = jsonObject.optJSONArray("mixedData");
                    if (mixedArray != null && mixedArray.length() > 0) {
                        for (int i = 0; i < mixedArray.length(); i++) {
                            JSONArray mixedJson = mixedArray.optJSONArray(i);
                            if (mixedJson != null && mixedJson.length() > 0) {
                                List<DetailDataEntity> mixedDetails = dealDetailData(activity, mixedJson);
                                mixedEntities.add(mixedDetails);
                            }
                        }
                    }
                }

                // Builds nested detail cards with x and y position, width, border and background
                // settings, an optional action and their own detail items. An empty or missing
                // data array leaves the list null.
                if (type.equals("detail")) {
                    JSONArray detail = jsonObject.optJSONArray("data");
                    if (detail != null && detail.length() > 0) {
                        detailNestingDetailEntities = new ArrayList<>();
                        for (int i = 0; i < detail.length(); i++) {
                            DetailNestingDetailEntity entity = new DetailNestingDetailEntity();
                            JSONObject detailJson = detail.optJSONObject(i);
                            entity.setX(detailJson.optInt("x"));
                            entity.setY(detailJson.optInt("y"));
                            entity.setWidth(detailJson.optInt("width"));
                            entity.setBorderRadius(detailJson.optInt("borderRadius"));
                            entity.setBorderWidth(detailJson.optInt("borderWidth"));
                            entity.setBorderColor(detailJson.optString("borderColor"));
                            entity.setBackground_color(detailJson.optString("background_color"));
                            JSONObject actionJson = detailJson.optJSONObject("action");
                            if (actionJson != null) {
                                entity.setActionEntity(parseAction(actionJson));
                            }
                            entity.setDetailDataEntities(dealDetailData(activity, detailJson.optJSONArray("detail")));
                            detailNestingDetailEntities.add(entity);
                        }
                    } else {
                        detailNestingDetailEntities = null;
                    }
                }

                // defineRow items delegate to parseDefineRow. A missing or empty array keeps the
                // empty list prepared above.
                if (type.equals("defineRow")) {
                    JSONArray defineArray = jsonObject.optJSONArray("defineRow");
                    if (defineArray != null && defineArray.length() > 0) {
                        defineRowEntities = parseDefineRow(defineArray);
                    }
                }

                // Gallery entries keep url, desc and an action that is null when missing or empty.
                // A missing Gallery array leaves an empty list.
                if (type.equals("Gallery")) {
                    JSONArray gallery = jsonObject.optJSONArray("Gallery");
                    if (gallery != null && gallery.length() > 0) {
                        for (int i = 0; i < gallery.length(); i++) {
                            JSONObject galleryObject = gallery.optJSONObject(i);
                            GalleryEntity galleryEntity = new GalleryEntity();
                            galleryEntity.setUrl(galleryObject.optString("url"));
                            galleryEntity.setDesc(galleryObject.optString("desc"));
                            JSONObject galleryActionObject = galleryObject.optJSONObject("action");
                            ActionEntity galleryAction = new ActionEntity();
                            galleryAction = galleryActionObject != null && galleryActionObject.length() > 0 ? parseAction(galleryActionObject) : null;
                            galleryEntity.setAction(galleryAction);
                            galleryEntities.add(galleryEntity);
                        }
                    }
                }

                // tabHead styling values are copied without defaults, so missing colours stay ''
                // and missing sizes stay 0. Its data entries are id and title pairs.
                if (type.equals("tabHead")) {
                    detailTabHead = new DetailTabHead();
                    detailTabHead.setBackground_color(jsonObject.optString("background_color"));
                    detailTabHead.setFont_color(jsonObject.optString("font_color"));
                    detailTabHead.setFont_on_color(jsonObject.optString("font_on_color"));
                    detailTabHead.setLine_color(jsonObject.optString("line_color"));
                    detailTabHead.setFont_size(jsonObject.optInt("font_size"));
                    detailTabHead.setHeight(jsonObject.optInt("height"));
                    detailTabHead.setLine_height(jsonObject.optInt("line_height"));
                    detailTabHead.setFont_bold(jsonObject.optBoolean("font_bold"));
                    JSONArray tabHeadArray = jsonObject.optJSONArray("data");
                    ArrayList<DetailTabHead.TabHeadData> arrayList = new ArrayList<>();
                    for (int i = 0; tabHeadArray != null && tabHeadArray.length() > i; i++) {
                        JSONObject object = tabHeadArray.optJSONObject(i);
                        DetailTabHead.TabHeadData tabHeadData = new DetailTabHead.TabHeadData();
                        tabHeadData.setId(object.optInt("id"));
                        tabHeadData.setTitle(object.optString("title"));
                        arrayList.add(tabHeadData);
                    }
                    detailTabHead.setData(arrayList);
                } else if (type.equals("tabLocation")) {
                    id = jsonObject.optString("id");
                }
                // pictureBrowser holds groups of images. Each group has a title and inner images
                // carrying an image url and an optional action, and both arrays are used without
                // null tests. telAction and imAction are read only for this type.
                if (type.equals("pictureBrowser")) {
                    JSONArray imagesJson = jsonObject.optJSONArray("images");
                    for (int i = 0; i < imagesJson.length(); i++) {
                        JSONObject groupObject = imagesJson.optJSONObject(i);
                        ImageListData imageListData = new ImageListData();
                        imageListData.setTitle(groupObject.optString("title"));
                        JSONArray innerImage = groupObject.optJSONArray("images");
                        ArrayList<DetailImageEntity> detailImageEntities = new ArrayList<>();
                        for (int j = 0; j < innerImage.length(); j++) {
                            DetailImageEntity detailImageEntity = new DetailImageEntity();
                            JSONObject object = innerImage.optJSONObject(j);
                            detailImageEntity.setImage(object.optString("image"));
                            JSONObject imageActionObject = object.optJSONObject("action");
                            if (imageActionObject != null) {
                                detailImageEntity.setActionEntity(parseAction(imageActionObject));
                            }
                            detailImageEntities.add(detailImageEntity);
                        }
                        imageListData.setImages(detailImageEntities);
                        imageListDataArrayList.add(imageListData);
                    }
                    telAction = jsonObject.optJSONObject("telAction") != null ? parseAction(jsonObject.optJSONObject("telAction")) : null;
                    imAction = jsonObject.optJSONObject("imAction") != null ? parseAction(jsonObject.optJSONObject("imAction")) : null;
                }
                // The constructor takes every value by position. Many neighbouring parameters
                // share a type (String, int, List), so any change must be mirrored exactly in the
                // DetailDataEntity constructor. Values not in the constructor are set through the
                // setters below.
                DetailDataEntity detailDataEntity = new DetailDataEntity(progress, type, font_size, longitude, latitude, text, has_line, imageEntityList, scrollImageEntityList, unitsEntityList, tableEntityList, galeryClickEntity, uri, width, height, isDraw, background_color, gap, gap_color, blockEntityList, buttonEntityList, font_color, v_align, align, gap_size, labelEntity, textAreaEntity, totalTempelList, data, testViewEntities, url, detailTextEntityList, star, title, actionEntity, clickEntity, rowMax, rowAvg, rowHeight, lineMarketCols, lineDataEntityList, rate, image_width, radioDataEntityList, is_mul, id, gap_background_color, backgroundDetailList, num, detailImageRadios, background_url, defineRowEntities, left_right_blank_width, line_color, rollTempelList, rollClick, rollData, interval, checkeNum, iWidth, iHeight, galleryEntities, page, page_size, gap_left, gap_top, is_frame, frame_background_color, frame_line_color, mixedEntities, left_width, no_line);
                detailDataEntity.setNoPlace(noPlace);
                detailDataEntity.setHidden(isHidden);
                detailDataEntity.setDetailNestingDetailEntities(detailNestingDetailEntities);
                detailDataEntity.setStrMaps(strMaps);
                detailDataEntity.setGap_right(gap_right);
                detailDataEntity.setTabContentHeight(heights);
                detailDataEntity.setTabContentList(detailTabContentEntities);
                detailDataEntity.setTabTitleList(titles);
                detailDataEntity.setFont_color_on(font_color_on);
                detailDataEntity.setTime(time);
                detailDataEntity.setRotation(rotate);
                detailDataEntity.setProgress_color(progress_color);
                detailDataEntity.setSecondaryProgress_color(mSecondaryProgress_color);
                detailDataEntity.setDetailTabHead(detailTabHead);
                detailDataEntity.setImageListDataArrayList(imageListDataArrayList);
                detailDataEntity.setTelAction(telAction);
                detailDataEntity.setImAction(imAction);
                detailDataEntities.add(detailDataEntity);

            }
            return detailDataEntities;
        }
        return detailDataEntities;
    }


    /**
     * Reads detail items from the path data.action.modal through dealDetailData. An empty list
     * comes back when DealCode returns false, code is not 0, the modal array is empty, or a
     * JSONException occurs.
     */
    public static List<DetailDataEntity> parseNewDetailData(Activity activity, String result) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.optJSONObject("data").optJSONObject("action").optJSONArray("modal");
                    if (data != null && data.length() > 0) {
                        dataEntities = dealDetailData(activity, data);
                    }
                }
            }
            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the page body from the top-level data array through dealDetailData. Gate or code
     * failures and any JSONException from an item give an empty list, so the body is never null.
     */
    public static List<DetailDataEntity> parseDetailData(Activity activity, String result) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        dataEntities = dealDetailData(activity, data);
                    }
                }
            }
            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the topDetailBar array with the same rules as parseDetailData. A missing key gives an
     * empty list.
     */
    public static List<DetailDataEntity> parseDetailTopbarData(Activity activity, String result) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.optJSONArray("topDetailBar");
                    if (data != null && data.length() > 0) {
                        dataEntities = dealDetailData(activity, data);
                    }
                }
            }
            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the TopBar array with the same rules as parseDetailData. The key's capital letters
     * must match exactly, because org.json keys are case-sensitive.
     */
    public static List<DetailDataEntity> parseTopBar(Activity activity, String result) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.optJSONArray("TopBar");
                    if (data != null && data.length() > 0) {
                        dataEntities = dealDetailData(activity, data);
                    }
                }
            }
            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Parses the data array of an already parsed object. Any JSONException from the items is
     * swallowed and replaced by an empty list, so one bad item empties the whole tab.
     */
    public static List<DetailDataEntity> paseTabContent(Activity activity, JSONObject jsonObject) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null && data.length() > 0) {
                dataEntities = dealDetailData(activity, data);
            }

            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }

    }

    /**
     * Used by the tab type in dealDetailData. It parses an array already in hand and turns a
     * JSONException into an empty list, so one bad item empties that tab without aborting the
     * parent.
     */
    public static List<DetailDataEntity> paseTabViewContent(Activity activity, JSONArray jsonArray) {
        List<DetailDataEntity> dataEntities = new ArrayList<>();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                dataEntities = dealDetailData(activity, jsonArray);
            }

            return dataEntities;
        } catch (JSONException e) {
            return new ArrayList<>();
        }

    }


    /**
     * Reads a pop-up: its height plus three detail lists taken from data, topDetail and
     * bottomDetail. Missing arrays give empty lists through dealDetailData. A JSONException is
     * printed and returns null, while a DealCode rejection returns the empty PopEntity created at
     * the start.
     */
    public static PopEntity parsePopEntity(Activity activity, String result) {
        PopEntity popEntity = new PopEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    popEntity.setHeight(object.optInt("height"));
                    List<DetailDataEntity> detailDataEntityList = dealDetailData(activity, object.optJSONArray("data"));
                    popEntity.setData(detailDataEntityList);
                    List<DetailDataEntity> tDetailDataEntities = dealDetailData(activity, object.optJSONArray("topDetail"));
                    popEntity.setTopDetail(tDetailDataEntities);
                    List<DetailDataEntity> bDetailDataEntities = dealDetailData(activity, object.optJSONArray("bottomDetail"));
                    popEntity.setBottomDetail(bDetailDataEntities);
                }
            }

            return popEntity;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a list page's extra parts: the empty-list message, header texts and detail items. A
     * blank no_data_desc falls back to the app's no_data_desc string resource. Header colours go
     * through the same seven-character '#' check as parseUnits, and sizes default to 16.
     */
    public static ListOtherEntity parseListOther(Activity activity, String result) {
        ListOtherEntity listOtherEntity = new ListOtherEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    String no_data_desc = object.optString("no_data_desc");
                    no_data_desc = IsNullOrEmpty.isEmpty(no_data_desc) ? activity.getResources().getString(R.string.no_data_desc) : no_data_desc;
                    listOtherEntity.setNo_data_desc(no_data_desc);
                    List<ListHeadEntity> listHeadEntities = new ArrayList<>();
                    JSONArray viewArr = object.optJSONArray("view");
                    if (viewArr != null && viewArr.length() > 0) {
                        for (int i = 0; i < viewArr.length(); i++) {
                            JSONObject viewJson = viewArr.optJSONObject(i);
                            String text = viewJson.optString("text");
                            int font_size = viewJson.optInt("font_size");
                            if (IsNullOrEmpty.isEmpty(font_size + "") || font_size == 0) {
                                font_size = 16;
                            }
                            String font_color = viewJson.optString("font_color");

                            if (font_color.equals("") || (!font_color.startsWith("#")) || font_color.length() != 7) {
                                font_color = "#4a4a4a";
                            }

                            ListHeadEntity listHeadEntity = new ListHeadEntity(text, font_size, font_color);

                            listHeadEntities.add(listHeadEntity);
                        }
                    }

                    listOtherEntity.setView(listHeadEntities);

                    List<DetailDataEntity> detailEntities = new ArrayList<>();

                    // A missing detail array gives an empty list. A malformed item throws, and the
                    // method returns a new ListOtherEntity.
                    detailEntities = dealDetailData(activity, object.optJSONArray("detail"));

                    listOtherEntity.setDetail(detailEntities);
                }
            }

            return listOtherEntity;
        } catch (JSONException e) {
            return new ListOtherEntity();
        }

    }

    /**
     * Reads map points with a name, latitude, longitude and an optional action. Coordinates are
     * kept as text rather than numbers. Gate or code failures and JSONExceptions all give an empty
     * list.
     */
    public static List<NearByMapEntity> parseMapData(Activity activity, String result) {
        List<NearByMapEntity> nearByMapEntityList = new ArrayList<>();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            NearByMapEntity nearByMapEntity = new NearByMapEntity();
                            nearByMapEntity.setName(object.optString("name"));
                            nearByMapEntity.setLatitude(object.optString("latitude"));
                            nearByMapEntity.setLongitude(object.optString("longitude"));
                            ActionEntity actionEntity = new ActionEntity();
                            JSONObject actionObject = object.optJSONObject("action");
                            actionEntity = actionObject != null && actionObject.length() > 0 ? parseAction(actionObject) : null;
                            nearByMapEntity.setAction(actionEntity);
                            nearByMapEntityList.add(nearByMapEntity);
                        }
                    }
                }
            }
            return nearByMapEntityList;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads a login result's follow-up action and the loginAction credentials. Unlike most parsers
     * here, a missing or empty action leaves an empty, non-null ActionEntity. The loginAction
     * object is used without a test, so it must be present whenever data is. It holds a token, im
     * fields, a contract token and five further string fields copied verbatim.
     */
    public static WaspLoginResultEntity parseLoginResult(Activity activity, String result) {
        WaspLoginResultEntity waspLoginResultEntity = new WaspLoginResultEntity();
        try {
            if (CodeException.DealCode(activity, result)) {

                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        JSONObject actionObject = dataObject.optJSONObject("action");
                        ActionEntity actionEntity = new ActionEntity();
                        actionEntity = actionObject != null && actionObject.length() > 0 ? parseAction(actionObject) : actionEntity;
                        waspLoginResultEntity.setAction(actionEntity);
                        WaspLoginActionEntity waspLoginActionEntity = new WaspLoginActionEntity();
                        JSONObject loginObject = dataObject.optJSONObject("loginAction");
                        waspLoginActionEntity.setIm_app_key(loginObject.optString("im_app_key"));
                        waspLoginActionEntity.setIm_user(loginObject.optString("im_user"));
                        waspLoginActionEntity.setToken(loginObject.optString("token"));
                        waspLoginActionEntity.setIm_username(loginObject.optString("im_username"));
                        waspLoginActionEntity.setIm_avatar(loginObject.optString("im_avatar"));
                        waspLoginActionEntity.setTel(loginObject.optString("tel"));
                        waspLoginActionEntity.setIm_userSig(loginObject.optString("im_userSig"));
                        waspLoginActionEntity.setIm_accountType(loginObject.optString("im_accountType"));

                        waspLoginActionEntity.setMeizu(loginObject.optString("meizu"));
                        waspLoginActionEntity.setVivo(loginObject.optString("vivo"));
                        waspLoginActionEntity.setOppo(loginObject.optString("oppo"));
                        waspLoginActionEntity.setXiaomi(loginObject.optString("xiaomi"));
                        waspLoginActionEntity.setHuawi(loginObject.optString("huawi"));

                        waspLoginActionEntity.setContract_token(loginObject.optString("contract_token"));
                        waspLoginResultEntity.setLoginAction(waspLoginActionEntity);
                    }
                }
            }
            return waspLoginResultEntity;
        } catch (JSONException e) {
            return new WaspLoginResultEntity();
        }
    }

    /**
     * 登录成功返回的信息
     *
     * @param activity
     * @param result
     * @return
     */
    public static LoginResultEntity parseLogin(Activity activity, String result) {
        // Reads status, im_app_key, im_user and token from data. If DealCode returns false the
        // result is null. If code is not 0, an entity with only its defaults comes back. A
        // JSONException gives a new LoginResultEntity.
        try {
            if (CodeException.DealCode(activity, result)) {

                LoginResultEntity loginResultEntity = new LoginResultEntity();
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    loginResultEntity.setStatus(data.optString("status"));
                    loginResultEntity.setIm_app_key(data.optString("im_app_key"));
                    loginResultEntity.setIm_user(data.optString("im_user"));
                    loginResultEntity.setToken(data.optString("token"));
                }
                return loginResultEntity;
            }
        } catch (JSONException e) {
            return new LoginResultEntity();
        }

        return null;
    }

    /**
     * Reads a report: the version and the report body from data through parseReportData. The
     * result is null when DealCode returns false, an entity without code or data when code is not
     * 0, and a new ReportEntity on a JSONException.
     */
    public static ReportEntity parseReport(Activity activity, String result) {
        ReportEntity reportEntity = null;
        VersionEntity versionEntity = new VersionEntity();

        try {

            if (CodeException.DealCode(activity, result)) {
                reportEntity = new ReportEntity();

                JSONObject jsonObject = new JSONObject(result);

                int code = jsonObject.optInt("code");

                if (code == 0) {
                    versionEntity = parseVersion(activity, jsonObject.optString("version"));
                    reportEntity.setVersion(versionEntity);

                    reportEntity.setCode(code);

                    ReportDataEntity reportDataEntity = parseReportData(jsonObject.optJSONObject("data"));
                    reportEntity.setData(reportDataEntity);
                }

                return reportEntity;
            }

        } catch (JSONException e) {
            return new ReportEntity();
        }

        return reportEntity;
    }


    /**
     * Splits report data into header titles, column groups with their units, department rows with
     * their user cells, and an optional action. Blank backgrounds default to '#fafafa' at every
     * level, while font colours keep '' when missing. Any missing or empty array leaves that list
     * null rather than empty, and the same applies to the nested units and users.
     */
    public static ReportDataEntity parseReportData(JSONObject data) {

        ReportDataEntity reportDataEntity = new ReportDataEntity();

        List<ReportDataTitleEntity> titleList = new ArrayList<>();
        List<ReportDataColsEntity> colsEntities = new ArrayList<>();
        List<ReportRowsEntity> rowsEntities = new ArrayList<>();


        JSONArray titleArr = data.optJSONArray("title");

        if (titleArr != null && titleArr.length() > 0) {

            for (int i = 0; i < titleArr.length(); i++) {
                JSONObject jsonObject = titleArr.optJSONObject(i);

                ReportDataTitleEntity titleEntity = new ReportDataTitleEntity();

                // A rom_num of 0 or missing becomes 1, so every title spans at least one unit. A
                // negative value is kept.
                int rom_num = jsonObject.optInt("rom_num");

                if (rom_num == 0) {
                    rom_num = 1;
                }
                titleEntity.setFont_color(jsonObject.optString("font_color"));
                String backGround = jsonObject.optString("background_color");
                if (IsNullOrEmpty.isEmpty(backGround)) {
                    backGround = "#fafafa";
                }
                titleEntity.setBack_ground(backGround);
                titleEntity.setRom_num(rom_num);
                titleEntity.setText(jsonObject.optString("text"));
                titleEntity.setWidth(jsonObject.optInt("width"));

                titleList.add(titleEntity);
            }

        } else {
            titleList = null;
        }

        reportDataEntity.setTitle(titleList);


        JSONArray colsArr = data.optJSONArray("cols");

        if (colsArr != null && colsArr.length() > 0) {

            for (int i = 0; i < colsArr.length(); i++) {

                JSONObject jsonObject = colsArr.optJSONObject(i);
                ReportDataColsEntity reportDataColsEntity = new ReportDataColsEntity();
                reportDataColsEntity.setTitle(jsonObject.optString("title"));
                String backGround = jsonObject.optString("background_color");
                if (IsNullOrEmpty.isEmpty(backGround)) {
                    backGround = "#fafafa";
                }
                reportDataColsEntity.setBack_ground(backGround);
                reportDataColsEntity.setFont_color(jsonObject.optString("font_color"));

                JSONArray unitsArr = jsonObject.optJSONArray("units");

                List<ReportUnitsEntity> unitsEntities = new ArrayList<>();
                if (unitsArr != null && unitsArr.length() > 0) {
                    for (int j = 0; j < unitsArr.length(); j++) {
                        JSONObject entity = unitsArr.optJSONObject(j);
                        ReportUnitsEntity unitsEntity = new ReportUnitsEntity();
                        unitsEntity.setWidth(entity.optInt("width"));
                        unitsEntity.setText(entity.optString("text"));
                        unitsEntity.setId(entity.optString("id"));
                        String uBackGround = entity.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(uBackGround)) {
                            uBackGround = "#fafafa";
                        }
                        unitsEntity.setBack_ground(uBackGround);
                        unitsEntity.setFont_color(entity.optString("font_color"));
                        unitsEntities.add(unitsEntity);
                    }
                } else {
                    unitsEntities = null;
                }

                reportDataColsEntity.setUnits(unitsEntities);

                colsEntities.add(reportDataColsEntity);
            }
        } else {
            colsEntities = null;
        }

        reportDataEntity.setCols(colsEntities);

        JSONArray rowsArr = data.optJSONArray("rows");
        if (rowsArr != null && rowsArr.length() > 0) {
            for (int i = 0; i < rowsArr.length(); i++) {
                JSONObject rows = rowsArr.optJSONObject(i);
                ReportRowsEntity rowsEntity = new ReportRowsEntity();
                rowsEntity.setDepartment(rows.optString("department"));
                rowsEntity.setFont_color(rows.optString("font_color"));
                String backGround = rows.optString("background_color");
                if (IsNullOrEmpty.isEmpty(backGround)) {
                    backGround = "#fafafa";
                }
                rowsEntity.setBack_ground(backGround);
                JSONArray users = rows.optJSONArray("users");
                List<ReportRowsUserEntity> userEntities = new ArrayList<>();
                if (users != null && users.length() > 0) {
                    for (int j = 0; j < users.length(); j++) {
                        JSONObject userJson = users.optJSONObject(j);
                        ReportRowsUserEntity userEntity = new ReportRowsUserEntity();
                        userEntity.setData(userJson.optString("data"));
                        userEntity.setText(userJson.optString("text"));
                        String uBackGround = userJson.optString("background_color");
                        if (IsNullOrEmpty.isEmpty(uBackGround)) {
                            uBackGround = "#fafafa";
                        }
                        userEntity.setBack_ground(uBackGround);
                        userEntity.setFont_color(userJson.optString("font_color"));
                        userEntities.add(userEntity);
                    }
                } else {
                    userEntities = null;
                }
                rowsEntity.setUsers(userEntities);
                rowsEntities.add(rowsEntity);
            }

        } else {
            rowsEntities = null;
        }

        reportDataEntity.setRows(rowsEntities);

        JSONObject actionObject = data.optJSONObject("action");

        ActionEntity actionEntity = new ActionEntity();

        // Here the action is parsed whenever it is an object, even an empty one, and is null only
        // when missing.
        actionEntity = actionObject != null ? parseAction(actionObject) : null;

        reportDataEntity.setAction(actionEntity);

        return reportDataEntity;
    }

    /**
     * Reads an exam: the time limit, an action and the question list, where each question has a
     * title, rule, type, unit, id and select. The result is null when DealCode returns false. If
     * code is not 0, an empty entity comes back. A JSONException gives a new ExamEntity.
     */
    public static ExamEntity parseExam(Activity activity, String result) {
        try {
            if (CodeException.DealCode(activity, result)) {
                ExamEntity examEntity = new ExamEntity();

                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONObject object = jsonObject.optJSONObject("data");

                    int time = object.optInt("time");
                    examEntity.setTime(time);
                    JSONObject action = object.optJSONObject("action");
                    ActionEntity actionEntity = new ActionEntity();
                    // The emptiness test runs on the string form of the optional object, so a
                    // present object passes and is parsed recursively.
                    actionEntity = !IsNullOrEmpty.isEmpty(action + "") ? parseAction(action) : actionEntity;

                    examEntity.setAction(actionEntity);
                    JSONArray array = object.optJSONArray("data");
                    List<ExamDataEntity> dataEntities = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            ExamDataEntity dataEntity = new ExamDataEntity();
                            JSONObject examObject = array.optJSONObject(i);
                            dataEntity.setTitle(examObject.optString("title"));
                            dataEntity.setRule(examObject.optString("rule"));
                            dataEntity.setType(examObject.optString("type"));
                            dataEntity.setUnit(examObject.optString("unit"));
                            dataEntity.setId(examObject.optString("id"));
                            dataEntity.setSelect(examObject.optString("select"));
                            dataEntities.add(dataEntity);

                        }
                    }
                    examEntity.setData(dataEntities);
                }

                return examEntity;

            }
        } catch (JSONException e) {
            return new ExamEntity();
        }

        return null;
    }

    /**
     * Reads house clusters for the map. If DealCode returns false or code is not 0, the empty
     * MapHouseEntity created at the start comes back. A JSONException shows NetTool's exception
     * dialog with the raw text and returns null.
     */
    public static MapHouseEntity parseMapHouse(Activity activity, String result) {
        MapHouseEntity mapHouseEntity = new MapHouseEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                List<SelectHouseEntity> houseEntityList = new ArrayList<SelectHouseEntity>();
                JSONObject rootObject = new JSONObject(result);
                int code = rootObject.optInt("code");
                if (code == 0) {


                    mapHouseEntity.setCode(code);
                    JSONArray dataJson = rootObject.optJSONArray("data");
                    if (dataJson != null && dataJson.length() > 0) {
                        for (int i = 0; i < dataJson.length(); i++) {
                            SelectHouseEntity houseEntity = new SelectHouseEntity();
                            JSONObject dataObject = dataJson.optJSONObject(i);
                            houseEntity.setCount(dataObject.optString("count"));
                            houseEntity.setId(dataObject.optString("id"));
                            houseEntity.setLatitude(dataObject.optDouble("latitude"));
                            houseEntity.setLongitude(dataObject.optDouble("longitude"));
                            houseEntity.setZoom(dataObject.optDouble("zoom"));
                            JSONObject actionObject = dataObject.optJSONObject("action");
                            ActionEntity actionEntity = new ActionEntity();
                            actionEntity = !IsNullOrEmpty.isEmpty(actionObject + "") ? parseAction(actionObject) : actionEntity;
                            houseEntity.setAction(actionEntity);
                        }
                    }


                    // The returned entity is produced by fastjson binding the whole response text
                    // onto MapHouseEntity. It replaces the object whose code was set above, so its
                    // fields follow fastjson's mapping of the response keys.
                    mapHouseEntity = JSON.parseObject(result, MapHouseEntity.class);
                    return mapHouseEntity;
                }
            }
        } catch (JSONException e) {
            NetTool.showExceptionDialog(activity, result);
            return null;
        }

        return mapHouseEntity;
    }

    /**
     * Reads a construction map: the data uri with the map centre and zoom, the navigation bar, the
     * version and the SearchBar widgets. If DealCode returns false or code is not 0, the empty
     * entity created at the start is returned. A JSONException shows NetTool's exception dialog
     * with the raw text and returns null.
     */
    public static MapConstructionEntity parseMapConstruction(Activity activity, String result) {
        MapConstructionEntity mapConstructionEntity = new MapConstructionEntity();
        try {
            if (CodeException.DealCode(activity, result)) {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    mapConstructionEntity.setCode(code);
                    MapConDataEntity dataEntity = new MapConDataEntity();
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null && !dataObject.equals("{}")) {
                        String uri = dataObject.optString("uri");
                        MapDataMapEntity dataMapEntity = new MapDataMapEntity();
                        JSONObject mapObject = dataObject.optJSONObject("map");

                        if (mapObject != null && !mapObject.equals("{}")) {
                            // Map values are doubles, so missing zoom, latitude or longitude keys
                            // give NaN rather than 0.
                            dataMapEntity.setZoom(mapObject.optDouble("zoom"));
                            dataMapEntity.setLatitude(mapObject.optDouble("latitude"));
                            dataMapEntity.setLongitude(mapObject.optDouble("longitude"));
                        }
                        dataEntity.setUri(uri);
                        dataEntity.setMap(dataMapEntity);
                    }

                    mapConstructionEntity.setData(dataEntity);

                    NavigationEntity navigationEntity = new NavigationEntity();
                    String navigationJson = jsonObject.optString("Navigation");
                    // Unlike parseMyList, a missing Navigation here stores null instead of an
                    // empty NavigationEntity, and the same holds for version below.
                    navigationEntity = !IsNullOrEmpty.isEmpty(navigationJson) ? parseNavigation(activity, navigationJson) : null;
                    mapConstructionEntity.setNavigation(navigationEntity);


                    VersionEntity versionEntity = new VersionEntity();

                    String versionJson = jsonObject.optString("version");
                    versionEntity = !IsNullOrEmpty.isEmpty(versionJson) ? parseVersion(activity, versionJson) : null;
                    mapConstructionEntity.setVersion(versionEntity);

                    List<WidgetEntity> widgetEntityList = new ArrayList<>();
                    JSONArray searchBar = jsonObject.optJSONArray("SearchBar");
                    // A missing or empty SearchBar leaves an empty list here, whereas parseMyList
                    // stores null for the same input.
                    widgetEntityList = searchBar != null && searchBar.length() > 0 ? parseWidget(searchBar) : widgetEntityList;
                    mapConstructionEntity.setSearchBar(widgetEntityList);

                    return mapConstructionEntity;


                }


            }


        } catch (JSONException e) {

            NetTool.showExceptionDialog(activity, result);
            return null;
        }
        return mapConstructionEntity;
    }


}
