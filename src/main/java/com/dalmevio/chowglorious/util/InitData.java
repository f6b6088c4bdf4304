/*
 * Builds the choice lists for the house-list filter and sort menus. Each filter list opens with an
 * unrestricted entry whose value is empty. It is followed by entries numbered from 1 in list
 * order. ranges turns an ascending bound array into below, between and above choices. names uses
 * each label as its own value, and the sort list pairs a title with a server value.
 */
package com.dalmevio.chowglorious.util;

import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.entity.ListSort;

import java.util.ArrayList;

/**
 * The fixed filter choices of the house lists. Index 0 of each filter is "不限" with an empty
 * value, which sends no filter; ranges are {"min","max"} JSON, 0 standing for no bound.
 */
public class InitData {

    /**
     * Turns n ascending bounds into n + 2 entries: unrestricted, below the first bound, one per
     * adjacent pair, and above the last. For getPriceData's seven bounds that gives 不限 (0), 50万以下
     * (1), 50-80万 (2) up to 300-500万 (7), then 500万以上 (8). bounds must hold at least one value,
     * since bounds[0] is read unguarded.
     */
    private static ArrayList<CustomScreenListData> ranges(String unit, int[] bounds) {
        ArrayList<CustomScreenListData> list = new ArrayList<>();
        list.add(new CustomScreenListData("不限", "", 0));
        list.add(new CustomScreenListData(bounds[0] + unit + "以下", CustomScreenJsonUtil.jsonToMax(bounds[0]), 1));
        // The pair i-1, i gets number i + 1, so numbering stays contiguous after the below-range
        // entry at 1.
        for (int i = 1; i < bounds.length; i++) {
            list.add(new CustomScreenListData(bounds[i - 1] + "-" + bounds[i] + unit,
                    CustomScreenJsonUtil.jsonToString(bounds[i - 1], bounds[i]), i + 1));
        }
        int last = bounds[bounds.length - 1];
        list.add(new CustomScreenListData(last + unit + "以上", CustomScreenJsonUtil.jsonToMin(last), bounds.length + 1));
        return list;
    }

    /**
     * Each label is sent as the filter value unchanged, so the server receives the same text the
     * user sees; numbers run 1..n in argument order.
     */
    private static ArrayList<CustomScreenListData> names(String... shows) {
        ArrayList<CustomScreenListData> list = new ArrayList<>();
        list.add(new CustomScreenListData("不限", "", 0));
        for (int i = 0; i < shows.length; i++) {
            list.add(new CustomScreenListData(shows[i], shows[i], i + 1));
        }
        return list;
    }

    /** Sale prices in 10,000 yuan. */
    public static ArrayList<CustomScreenListData> getPriceData() {
        return ranges("万", new int[]{50, 80, 100, 150, 200, 300, 500});
    }

    /** Monthly rents in yuan. */
    public static ArrayList<CustomScreenListData> getRentPriceData() {
        return ranges("元", new int[]{1000, 1500, 2000, 3000, 5000, 8000});
    }

    public static ArrayList<CustomScreenListData> getApartmentData() {
        ArrayList<CustomScreenListData> list = new ArrayList<>();
        list.add(new CustomScreenListData("不限", "", 0));
        String[] rooms = {"一室", "二室", "三室", "四室", "五室"};
        for (int i = 0; i < rooms.length; i++) {
            list.add(new CustomScreenListData(rooms[i], CustomScreenJsonUtil.jsonToString(i + 1), i + 1));
        }
        // The open-ended top entry is built from 5 with jsonToMin and numbered 6. The 五室 entry
        // before it also uses 5, but through the single-argument jsonToString.
        list.add(new CustomScreenListData("五室以上", CustomScreenJsonUtil.jsonToMin(5), rooms.length + 1));
        return list;
    }

    /** Floor areas in square metres. */
    public static ArrayList<CustomScreenListData> getMeasureData() {
        return ranges("㎡", new int[]{50, 70, 90, 110, 130, 150, 200});
    }

    public static ArrayList<CustomScreenListData> getDirectionData() {
        return names("东", "南", "西", "北", "南北", "东西", "东南", "西南", "东北", "西北");
    }

    public static ArrayList<CustomScreenListData> getNewUseData() {
        return names("住宅", "别墅", "商铺", "写字楼");
    }

    public static ArrayList<CustomScreenListData> getUseData() {
        return names("住宅", "别墅", "商铺", "写字楼", "厂房", "车库", "其他");
    }

    public static ArrayList<CustomScreenListData> getFitmentData() {
        return names("毛坯", "简装", "中装", "精装", "豪装");
    }

    public static ArrayList<CustomScreenListData> getCharacteristicData() {
        return names("满五唯一", "满二", "近地铁", "学区房", "随时看房", "新上");
    }

    /** Sort choices; the value is the server's "sort" parameter, "" for its own order. */
    public static ArrayList<ListSort> getListSort() {
        // Array order is the menu order; the default entry sits third and carries an empty value.
        String[][] sorts = {{"最新发布", "time_desc"}, {"价格从低到高", "price_asc"}, {"默认排序", ""},
                {"价格从高到低", "price_desc"}, {"面积从大到小", "area_desc"}};
        ArrayList<ListSort> list = new ArrayList<>();
        for (String[] sort : sorts) {
            ListSort listSort = new ListSort();
            listSort.setTitle(sort[0]);
            listSort.setValue(sort[1]);
            list.add(listSort);
        }
        return list;
    }
}
