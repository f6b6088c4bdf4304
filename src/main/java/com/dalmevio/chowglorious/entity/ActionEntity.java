/*
 * Holds one action as a flat set of optional properties, plus nested actions. The data list holds
 * ActionDataEntity items that each carry their own ActionEntity, and the action field holds one
 * more directly, so actions can nest to any depth. Every field is plain, with a getter and a
 * setter, and nothing is checked or derived. An absent value keeps the Java default of null, 0 or
 * false. Because the class is Serializable, serializing one action also writes its nested actions,
 * data items and photos.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的动作（跳转、拨号、上传、筛选等），由 ActionUtil 执行
 */
public class ActionEntity implements Serializable {
    private String type;
    private String uri;
    /**
     * An int, so an absent value reads as 0.
     */
    private int back_index;
    private String show_value;
    /**
     * This flag is separate from the post flag on each ActionDataEntity, and nothing here links
     * the two.
     */
    private boolean post;
    private String msg;
    private String param;
    private String uri_param;
    private String title;
    private String url;
    private String content;
    private String image;
    private boolean refresh;
    /**
     * Coordinates are kept as strings, so callers parse them before any numeric use; each is null
     * when absent.
     */
    private String latitude;
    private String longitude;
    private String select;
    private String im_user;
    private String water_url;
    /**
     * water_pos, width and image_width are ints that read 0 when not set.
     */
    private int water_pos;
    private int width;
    private boolean is_more;
    private String water_tm;
    private int image_width;
    /**
     * The field, the getter isLocation() and the setter setIsLocation share this name; the value
     * is false when absent.
     */
    private boolean isLocation;
    private String defaults;
    private String widget_id;
    private String place_hold;
    private String background_image_url;
    private String call_back;
    private boolean no_cut;
    private String functionName;
    private String modalImage;
    /**
     * Held as an int rather than a boolean, it reads 0 when not set.
     */
    private int isMust;
    /**
     * Each list getter returns the stored list itself, not a copy, so a caller's edits change this
     * action.
     */
    private ArrayList<String> tels;
    private ArrayList<String> imageArray;
    private List<String> house_types;
    private boolean forbid_album;
    /**
     * Each entry carries its own name, title, post flag and nested action, so one action can hold
     * several sub-actions.
     */
    private List<ActionDataEntity> data;
    /**
     * A single nested action of the same type; nesting can go on as deep as the data does, and
     * null ends it.
     */
    private ActionEntity action;
    private List<PhotosEntity> photos;
    private int accountType;
    private boolean DZJJR;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getBack_index() {
        return back_index;
    }

    public void setBack_index(int back_index) {
        this.back_index = back_index;
    }

    public String getShow_value() {
        return show_value;
    }

    public void setShow_value(String show_value) {
        this.show_value = show_value;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getWater_url() {
        return water_url;
    }

    public void setWater_url(String water_url) {
        this.water_url = water_url;
    }

    public int getWater_pos() {
        return water_pos;
    }

    public void setWater_pos(int water_pos) {
        this.water_pos = water_pos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The getter is named is_more() rather than getIs_more(), while the setter is setIs_more.
     */
    public boolean is_more() {
        return is_more;
    }

    public void setIs_more(boolean is_more) {
        this.is_more = is_more;
    }

    public String getWater_tm() {
        return water_tm;
    }

    public void setWater_tm(String water_tm) {
        this.water_tm = water_tm;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getWidget_id() {
        return widget_id;
    }

    public void setWidget_id(String widget_id) {
        this.widget_id = widget_id;
    }

    public String getPlace_hold() {
        return place_hold;
    }

    public void setPlace_hold(String place_hold) {
        this.place_hold = place_hold;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public String getCall_back() {
        return call_back;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }

    public boolean isNo_cut() {
        return no_cut;
    }

    public void setNo_cut(boolean no_cut) {
        this.no_cut = no_cut;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getModalImage() {
        return modalImage;
    }

    public void setModalImage(String modalImage) {
        this.modalImage = modalImage;
    }

    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public ArrayList<String> getTels() {
        return tels;
    }

    public void setTels(ArrayList<String> tels) {
        this.tels = tels;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public void setImageArray(ArrayList<String> imageArray) {
        this.imageArray = imageArray;
    }

    public List<String> getHouse_types() {
        return house_types;
    }

    public void setHouse_types(List<String> house_types) {
        this.house_types = house_types;
    }

    public boolean isForbid_album() {
        return forbid_album;
    }

    public void setForbid_album(boolean forbid_album) {
        this.forbid_album = forbid_album;
    }

    public List<ActionDataEntity> getData() {
        return data;
    }

    public void setData(List<ActionDataEntity> data) {
        this.data = data;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Getter isDZJJR() and setter setDZJJR keep the field's upper-case name; the value is false
     * when unset.
     */
    public boolean isDZJJR() {
        return DZJJR;
    }

    public void setDZJJR(boolean DZJJR) {
        this.DZJJR = DZJJR;
    }
}
