package com.dalmevio.chowglorious.adapter;

import android.app.Activity;

import com.dalmevio.chowglorious.entity.RadioDataEntity;

import java.util.List;
import java.util.Map;

/**
 * The radio list of a detail block without a left column: DetailRadioLeftAdapter with its left
 * block 0 wide.
 */
public class DetailRadioAdapter extends DetailRadioLeftAdapter {

    public DetailRadioAdapter(Activity activity, List<RadioDataEntity> data, boolean is_mul, int height, String id, Map map) {
        super(activity, data, is_mul, height, id, map, 0);
    }
}
