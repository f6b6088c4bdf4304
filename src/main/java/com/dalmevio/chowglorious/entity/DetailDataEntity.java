/*
 * Holds one block of a detail page as a flat record: a type string sits beside every field any
 * kind of block might use, so for a given block most fields stay null, 0 or false. Values come in
 * through the long constructor or through setters and are read back through getters, and lists and
 * nested objects are stored and returned by reference, not copied. Blocks can contain further
 * blocks through detailData, mixedData and tabContentList, which makes the data a tree.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 详情页的一个块，type 决定用到哪些字段（JsonPaser.dealDetailData 逐项填入）
 */
public class DetailDataEntity implements Serializable {
    /**
     * This field and most others up to no_line have only a getter. They can be given a value only
     * through the long constructor, except type, longitude, latitude, images and actionEntity,
     * which also have setters.
     */
    private String progress;
    private String type;
    private int font_size;
    /**
     * Coordinates are kept as strings, not numbers. Nothing here parses them or checks their
     * range.
     */
    private String longitude;
    private String latitude;
    private String text;
    private boolean has_line;
    /**
     * images and scrollimages are two independent lists of the same element type, and filling one
     * leaves the other null.
     */
    private List<ImageEntity> images;
    private List<ImageEntity> scrollimages;
    private List<UnitsEntity> units;
    /**
     * An outer list of inner lists with no shape rule, so inner lists may differ in length. block,
     * temples and htemples follow the same pattern.
     */
    private List<List<TableEntity>> table;
    /**
     * Distinct from action, click, hclick, telAction and imAction. Each ActionEntity field is set
     * and read on its own.
     */
    private ActionEntity actionEntity;
    private String uri;
    private int width;
    private int height;
    private boolean circular;
    private String background_color;
    /**
     * gap is a String, while gap_size, gap_left, gap_top and gap_right are separate ints. None is
     * derived from another.
     */
    private String gap;
    private String gap_color;
    private List<List<BlockEntity>> block;
    private List<ButtonEntity> button;
    private String font_color;
    private String v_align;
    private String align;
    private int gap_size;
    private LabelEntity label;
    private TextAreaEntity textArea;
    private List<List<TempleEntity>> temples;
    private String data;
    private List<TestViewEntity> input;
    private String url;
    private List<DetailTextEntity> texts;
    private int start;
    private String title;
    private ActionEntity action;
    private ActionEntity click;
    private int rowMax;
    private int rowAvg;
    private int rowHeight;
    private List<String> cols;
    private List<LineDataEntity> rowData;
    /**
     * The only double field, defaulting to 0.0 when built through the no-argument constructor.
     */
    private double rate;
    /**
     * image_width, img_width/img_height and width/height are separate fields. Setting one pair
     * does not change the others.
     */
    private int image_width;
    private List<RadioDataEntity> radioData;
    private boolean is_mul;
    private String id;
    private String gap_background_color;
    /**
     * Holds child blocks of this same type. Serializing a block therefore writes every nested
     * block, so deep nesting enlarges the serialized form.
     */
    private List<DetailDataEntity> detailData;
    private int num;
    private List<RadioDataEntity> detailImageRadio;
    private String background_url;
    private List<DefineRowEntity> defineRow;
    private int left_right_blank_width;
    private String line_color;
    private List<List<TempleEntity>> htemples;
    private ActionEntity hclick;
    private String hdata;
    private int internal;
    private int checked_num;
    private int img_width;
    private int img_height;
    private List<GalleryEntity> gallery;
    private int page;
    private int page_size;
    private int gap_left;
    private int gap_top;
    private boolean is_frame;
    private String frame_background_color;
    private String frame_line_color;
    /**
     * Another nested holder of blocks, an outer list of inner lists, separate from detailData.
     */
    private List<List<DetailDataEntity>> mixedData;
    private int left_width;
    private boolean no_line;
    private boolean noPlace;
    private boolean hidden;
    /**
     * Declared as ArrayList, not List, so the setter accepts only an ArrayList. The same applies
     * to imageListDataArrayList.
     */
    private ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities;
    /**
     * Java serialization of this block needs every map value to be Serializable at run time. The
     * compiler does not check this, because the values are typed as Object.
     */
    private List<Map<String, Object>> strMaps;
    private int gap_right;
    /**
     * The three tab lists are set independently, and nothing in this class checks that their sizes
     * match.
     */
    private List<Integer> tabContentHeight;
    private List<List<DetailDataEntity>> tabContentList;
    private List<String> tabTitleList;
    private String font_color_on;
    private int time;
    /**
     * Defaults to false and time to 0, since neither is a constructor parameter.
     */
    private boolean rotation;
    private String progress_color;
    private String secondaryProgress_color;
    private DetailTabHead detailTabHead;
    private ArrayList<ImageListData> imageListDataArrayList;
    private ActionEntity telAction;
    /**
     * telAction and imAction are two separate ActionEntity fields, each with its own getter and
     * setter.
     */
    private ActionEntity imAction;

    /**
     * Leaves every field at its default: null for objects, 0 for ints, 0.0 for rate and false for
     * booleans. Fields without setters stay that way permanently.
     */
    public DetailDataEntity() {
    }

    /**
     * Copies each argument into the field of the same name, in declaration order from progress to
     * no_line. Many neighbouring parameters share a type, for example width and height are both
     * int, so swapping them still compiles but stores wrong values. Fields declared after no_line
     * are not parameters; for instance isHidden() returns false and getTabTitleList() returns null
     * until their setters run.
     */
    public DetailDataEntity(String progress, String type, int font_size, String longitude, String latitude, String text, boolean has_line, List<ImageEntity> images, List<ImageEntity> scrollimages, List<UnitsEntity> units, List<List<TableEntity>> table, ActionEntity actionEntity, String uri, int width, int height, boolean circular, String background_color, String gap, String gap_color, List<List<BlockEntity>> block, List<ButtonEntity> button, String font_color, String v_align, String align, int gap_size, LabelEntity label, TextAreaEntity textArea, List<List<TempleEntity>> temples, String data, List<TestViewEntity> input, String url, List<DetailTextEntity> texts, int start, String title, ActionEntity action, ActionEntity click, int rowMax, int rowAvg, int rowHeight, List<String> cols, List<LineDataEntity> rowData, double rate, int image_width, List<RadioDataEntity> radioData, boolean is_mul, String id, String gap_background_color, List<DetailDataEntity> detailData, int num, List<RadioDataEntity> detailImageRadio, String background_url, List<DefineRowEntity> defineRow, int left_right_blank_width, String line_color, List<List<TempleEntity>> htemples, ActionEntity hclick, String hdata, int internal, int checked_num, int img_width, int img_height, List<GalleryEntity> gallery, int page, int page_size, int gap_left, int gap_top, boolean is_frame, String frame_background_color, String frame_line_color, List<List<DetailDataEntity>> mixedData, int left_width, boolean no_line) {
        this.progress = progress;
        this.type = type;
        this.font_size = font_size;
        this.longitude = longitude;
        this.latitude = latitude;
        this.text = text;
        this.has_line = has_line;
        this.images = images;
        this.scrollimages = scrollimages;
        this.units = units;
        this.table = table;
        this.actionEntity = actionEntity;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.circular = circular;
        this.background_color = background_color;
        this.gap = gap;
        this.gap_color = gap_color;
        this.block = block;
        this.button = button;
        this.font_color = font_color;
        this.v_align = v_align;
        this.align = align;
        this.gap_size = gap_size;
        this.label = label;
        this.textArea = textArea;
        this.temples = temples;
        this.data = data;
        this.input = input;
        this.url = url;
        this.texts = texts;
        this.start = start;
        this.title = title;
        this.action = action;
        this.click = click;
        this.rowMax = rowMax;
        this.rowAvg = rowAvg;
        this.rowHeight = rowHeight;
        this.cols = cols;
        this.rowData = rowData;
        this.rate = rate;
        this.image_width = image_width;
        this.radioData = radioData;
        this.is_mul = is_mul;
        this.id = id;
        this.gap_background_color = gap_background_color;
        this.detailData = detailData;
        this.num = num;
        this.detailImageRadio = detailImageRadio;
        this.background_url = background_url;
        this.defineRow = defineRow;
        this.left_right_blank_width = left_right_blank_width;
        this.line_color = line_color;
        this.htemples = htemples;
        this.hclick = hclick;
        this.hdata = hdata;
        this.internal = internal;
        this.checked_num = checked_num;
        this.img_width = img_width;
        this.img_height = img_height;
        this.gallery = gallery;
        this.page = page;
        this.page_size = page_size;
        this.gap_left = gap_left;
        this.gap_top = gap_top;
        this.is_frame = is_frame;
        this.frame_background_color = frame_background_color;
        this.frame_line_color = frame_line_color;
        this.mixedData = mixedData;
        this.left_width = left_width;
        this.no_line = no_line;
    }

    public String getProgress() {
        return progress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFont_size() {
        return font_size;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getText() {
        return text;
    }

    public boolean isHas_line() {
        return has_line;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    /**
     * Replaces the stored list reference. The caller's list becomes this block's list, so later
     * changes to it are seen here.
     */
    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public List<ImageEntity> getScrollimages() {
        return scrollimages;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public List<List<TableEntity>> getTable() {
        return table;
    }

    /**
     * Reads actionEntity, while getAction reads a different field. Setting one through
     * setActionEntity does not change getAction's result.
     */
    public ActionEntity getActionEntity() {
        return actionEntity;
    }

    public void setActionEntity(ActionEntity actionEntity) {
        this.actionEntity = actionEntity;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCircular() {
        return circular;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getGap() {
        return gap;
    }

    public String getGap_color() {
        return gap_color;
    }

    public List<List<BlockEntity>> getBlock() {
        return block;
    }

    public List<ButtonEntity> getButton() {
        return button;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getV_align() {
        return v_align;
    }

    public String getAlign() {
        return align;
    }

    public int getGap_size() {
        return gap_size;
    }

    public LabelEntity getLabel() {
        return label;
    }

    public TextAreaEntity getTextArea() {
        return textArea;
    }

    public List<List<TempleEntity>> getTemples() {
        return temples;
    }

    public String getData() {
        return data;
    }

    public List<TestViewEntity> getInput() {
        return input;
    }

    public String getUrl() {
        return url;
    }

    public List<DetailTextEntity> getTexts() {
        return texts;
    }

    public int getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the field fixed by the long constructor. This block has no setter for it, unlike
     * actionEntity.
     */
    public ActionEntity getAction() {
        return action;
    }

    public ActionEntity getClick() {
        return click;
    }

    public int getRowMax() {
        return rowMax;
    }

    public int getRowAvg() {
        return rowAvg;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public List<String> getCols() {
        return cols;
    }

    public List<LineDataEntity> getRowData() {
        return rowData;
    }

    public double getRate() {
        return rate;
    }

    public int getImage_width() {
        return image_width;
    }

    public List<RadioDataEntity> getRadioData() {
        return radioData;
    }

    /**
     * Returns the is_mul flag, which is false unless the long constructor set it.
     */
    public boolean is_mul() {
        return is_mul;
    }

    public String getId() {
        return id;
    }

    public String getGap_background_color() {
        return gap_background_color;
    }

    /**
     * Returns the live child list, so adding to it changes this block's tree in place.
     */
    public List<DetailDataEntity> getDetailData() {
        return detailData;
    }

    public int getNum() {
        return num;
    }

    public List<RadioDataEntity> getDetailImageRadio() {
        return detailImageRadio;
    }

    public String getBackground_url() {
        return background_url;
    }

    public List<DefineRowEntity> getDefineRow() {
        return defineRow;
    }

    public int getLeft_right_blank_width() {
        return left_right_blank_width;
    }

    public String getLine_color() {
        return line_color;
    }

    public List<List<TempleEntity>> getHtemples() {
        return htemples;
    }

    public ActionEntity getHclick() {
        return hclick;
    }

    public String getHdata() {
        return hdata;
    }

    public int getInternal() {
        return internal;
    }

    public int getChecked_num() {
        return checked_num;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public List<GalleryEntity> getGallery() {
        return gallery;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getGap_left() {
        return gap_left;
    }

    public int getGap_top() {
        return gap_top;
    }

    public boolean is_frame() {
        return is_frame;
    }

    public String getFrame_background_color() {
        return frame_background_color;
    }

    public String getFrame_line_color() {
        return frame_line_color;
    }

    public List<List<DetailDataEntity>> getMixedData() {
        return mixedData;
    }

    public int getLeft_width() {
        return left_width;
    }

    public boolean isNo_line() {
        return no_line;
    }

    public boolean isNoPlace() {
        return noPlace;
    }

    public void setNoPlace(boolean noPlace) {
        this.noPlace = noPlace;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public ArrayList<DetailNestingDetailEntity> getDetailNestingDetailEntities() {
        return detailNestingDetailEntities;
    }

    /**
     * Requires an ArrayList, so a caller holding a plain List must copy it into an ArrayList
     * first.
     */
    public void setDetailNestingDetailEntities(ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities) {
        this.detailNestingDetailEntities = detailNestingDetailEntities;
    }

    public List<Map<String, Object>> getStrMaps() {
        return strMaps;
    }

    public void setStrMaps(List<Map<String, Object>> strMaps) {
        this.strMaps = strMaps;
    }

    public int getGap_right() {
        return gap_right;
    }

    public void setGap_right(int gap_right) {
        this.gap_right = gap_right;
    }

    public List<Integer> getTabContentHeight() {
        return tabContentHeight;
    }

    public void setTabContentHeight(List<Integer> tabContentHeight) {
        this.tabContentHeight = tabContentHeight;
    }

    public List<List<DetailDataEntity>> getTabContentList() {
        return tabContentList;
    }

    /**
     * Stores the outer list by reference. It does not check it against tabTitleList or
     * tabContentHeight.
     */
    public void setTabContentList(List<List<DetailDataEntity>> tabContentList) {
        this.tabContentList = tabContentList;
    }

    public List<String> getTabTitleList() {
        return tabTitleList;
    }

    public void setTabTitleList(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    public String getFont_color_on() {
        return font_color_on;
    }

    public void setFont_color_on(String font_color_on) {
        this.font_color_on = font_color_on;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRotation() {
        return rotation;
    }

    public void setRotation(boolean rotation) {
        this.rotation = rotation;
    }

    public String getProgress_color() {
        return progress_color;
    }

    public void setProgress_color(String progress_color) {
        this.progress_color = progress_color;
    }

    public String getSecondaryProgress_color() {
        return secondaryProgress_color;
    }

    public void setSecondaryProgress_color(String secondaryProgress_color) {
        this.secondaryProgress_color = secondaryProgress_color;
    }

    public DetailTabHead getDetailTabHead() {
        return detailTabHead;
    }

    public void setDetailTabHead(DetailTabHead detailTabHead) {
        this.detailTabHead = detailTabHead;
    }

    public ArrayList<ImageListData> getImageListDataArrayList() {
        return imageListDataArrayList;
    }

    public void setImageListDataArrayList(ArrayList<ImageListData> imageListDataArrayList) {
        this.imageListDataArrayList = imageListDataArrayList;
    }

    public ActionEntity getTelAction() {
        return telAction;
    }

    public void setTelAction(ActionEntity telAction) {
        this.telAction = telAction;
    }

    public ActionEntity getImAction() {
        return imAction;
    }

    public void setImAction(ActionEntity imAction) {
        this.imAction = imAction;
    }
}
