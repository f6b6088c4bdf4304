/*
 * Pairs a list of sort models with a list of index strings. Nothing here keeps the two lists in
 * step, so callers must fill both consistently.
 */
package com.dalmevio.chowglorious.entity;

import java.util.ArrayList;

public class HMSortEntity {
    ArrayList<HMSortModel> sourceDateList;
    private ArrayList<String> indexString;

    public ArrayList<HMSortModel> getSourceDateList() {
        return sourceDateList;
    }

    public void setSourceDateList(ArrayList<HMSortModel> sourceDateList) {
        this.sourceDateList = sourceDateList;
    }

    public ArrayList<String> getIndexString() {
        return indexString;
    }

    public void setIndexString(ArrayList<String> indexString) {
        this.indexString = indexString;
    }


}
