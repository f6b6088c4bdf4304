/*
 * Orders AreaInfo items by page index, vertical location or horizontal location, chosen by a type
 * string, in ascending or descending order. compare reads the chosen value from both items as a
 * long and hands the pair to compareSort, which turns them into -1, 0 or 1 for the chosen
 * direction.
 */
package com.garmetix.dzpdf.fitz.utils.sort;

import android.text.TextUtils;

import com.garmetix.dzpdf.fitz.bean.AreaInfo;

import java.util.Comparator;

public class SortComparator implements Comparator<AreaInfo> {

    private SortEnum mSortEnum;
    private String mSortType;

    public SortComparator(SortEnum sortEnum, String sortType){
        this.mSortEnum = sortEnum;
        this.mSortType = sortType;
    }

    public static final String SORT_TYPE_LOCATION_X = "locationX";
    public static final String SORT_TYPE_LOCATION_Y = "locationY";
    public static final String SORT_TYPE_PAGE_INDEX = "pageIndex";

    public enum SortEnum {
        ASC, DESC
    }

    @Override
    public int compare(AreaInfo info1, AreaInfo info2) {
        // An empty or null type makes every pair equal, so the comparator imposes no order at all.
        if (TextUtils.isEmpty(mSortType))
            return 0;
        long value1 = 0;
        long value2 = 0;
        if (mSortType.equals(SORT_TYPE_PAGE_INDEX)){
            value1 = info1.getPageIndex();
            value2 = info2.getPageIndex();
        } else if (mSortType.equals(SORT_TYPE_LOCATION_Y)){
            value1 = (long)info1.getLocationY();
            value2 = (long)info2.getLocationY();
        } else if (mSortType.equals(SORT_TYPE_LOCATION_X)){
            value1 = (long)info1.getLocationX();
            value2 = (long)info2.getLocationX();
        }
        return compareSort(mSortEnum, value1, value2);
    }

    /**
     * DESC swaps the signs: values 5 and 2 give 1 under ASC and -1 under DESC. A null direction
     * makes the switch throw a NullPointerException.
     */
    private int compareSort(SortEnum sortEnum, long value1, long value2){
        switch (sortEnum){
            case ASC:
                if (value1 > value2){
                    return 1;
                } else if (value1 < value2){
                    return -1;
                }
                return 0;
            case DESC:
                if (value1 > value2){
                    return -1;
                } else if (value1 < value2){
                    return 1;
                }
                return 0;
            default:
                return 0;
        }
    }
}
