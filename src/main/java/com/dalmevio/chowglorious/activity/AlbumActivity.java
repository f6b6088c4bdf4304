/*
 * Shows every image in the device's external media store in a grid and returns the paths the user
 * picks. onCreate sets up the title bar and binds the views. initView then reads the selection
 * limit, fills paths from a MediaStore query and hands the list and the limit to AlbumAdapter. The
 * confirm button reads the selection back from the adapter, and if it is not empty, finishes with
 * result code 202 and the paths under "selectedimages".
 */
package com.dalmevio.chowglorious.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AlbumAdapter;
import com.dalmevio.chowglorious.entity.AlbumImageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String TAG = "AlbumActivity";
    GridView gvAlbum;
    LinearLayout llBack;
    TextView tvRight;
    TextView tvTitle;
    private AlbumAdapter adapter;
    private List<AlbumImageEntity> paths = new ArrayList<AlbumImageEntity>();
    private List<String> selectedEntities;
    private int maxNum;//最多选择的图片数
    RelativeLayout rlTopcontainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features have to be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The view fields are null until this call, so initView, which touches tvRight and
        // gvAlbum, must run after it.
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.selectimage));
        initSharePrefrence();
        initView();
    }

    /**
     * initview
     */
    private void initView() {

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        tvRight.setOnClickListener(this);
        Intent intent = getIntent();
        // The caller must send the limit as a decimal string such as "9", because parseInt throws
        // NumberFormatException on a missing or non-numeric value.
        maxNum = Integer.parseInt(intent.getStringExtra("num"));
        if (selectedEntities==null){
            selectedEntities=new ArrayList<String>();
        }
        // Has to run before the adapter is built so that AlbumAdapter receives the filled list.
        getAllImagePath();
        adapter = new AlbumAdapter(this, paths,maxNum);
        gvAlbum.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // The adapter owns the selection state; each press replaces selectedEntities with
                // the adapter's current list.
                List<String> selectedImages=adapter.getSelectedImages();
                selectedEntities=selectedImages;
                // A null list and an empty one both mean nothing was picked, so the user sees a
                // toast and the activity stays open.
                if (selectedEntities == null || selectedEntities.size() <= 0) {
                    Toast.makeText(this,getString(R.string.pleaseselectoneimage),Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent=new Intent();
                    // The cast requires the adapter's list to be Serializable, or it throws
                    // ClassCastException.
                    intent.putExtra("selectedimages", (Serializable) selectedEntities);
                    // Callers recognise this result by code 202, not by RESULT_OK.
                    setResult(202,intent);
                    finish();
                }
                break;
        }

    }

    /**
     * 查找出所有图片路径
     */
    private void getAllImagePath() {
        ContentResolver mContentResolver = this.getContentResolver();
        // Passing null for projection, selection, arguments and sort order returns every column of
        // every external image row, in the provider's default order.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, null, null);
        // Each row becomes one unselected entity appended to paths, so the grid follows the
        // cursor's order.
        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            //创建展示实体
            AlbumImageEntity entity=new AlbumImageEntity();
            entity.setIsSelected(false);
            entity.setImagepath(path);
            paths.add(entity);
        }
        mCursor.close();
    }
}
