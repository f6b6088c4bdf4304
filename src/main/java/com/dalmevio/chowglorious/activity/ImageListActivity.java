/*
 * Shows the image groups of Global.data as a vertical album list. When an item is tapped it hands
 * that image's group and index back to the screen that opened it, then closes. start opens the
 * screen for a result. onItemAreaClick returns the two indexes as extras named tabPosition and
 * pagerPosition, which ImageBrowseActivity reads in onActivityResult.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.ImageListAdapter;
import com.dalmevio.chowglorious.entity.ImageListData;
import com.dalmevio.chowglorious.entity.ImageListEntity;
import com.dalmevio.chowglorious.module.Global;

import java.util.ArrayList;

public class ImageListActivity extends BaseActivity implements ImageListAdapter.OnItemClickListener{

    @InjectView(R.id.image_list)
    RecyclerView image_list;

    ImageListEntity entity;
    ArrayList<ImageListData> data;
    ImageListAdapter imageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        ButterKnife.inject(this);
        initTitleBar("楼盘相册");

        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        image_list.setLayoutManager(manager);
        imageListAdapter = new ImageListAdapter(this,Global.data);
        imageListAdapter.setItemClickListener(this);
        image_list.setAdapter(imageListAdapter);
    }

    /**
     * The request code is 8858, and the result is reported with the same number.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,ImageListActivity.class);
        activity.startActivityForResult(intent,8858);
    }

    @Override
    public void onItemAreaClick(int tabPosition,int position) {
        Intent intent = new Intent();
        intent.putExtra("tabPosition",tabPosition);
        intent.putExtra("pagerPosition",position);
        // The result code is 8858, not RESULT_OK. ImageBrowseActivity checks for exactly 8858, so
        // the two values must change together.
        setResult(8858, intent);
        finish();
    }
}
