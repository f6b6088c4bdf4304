/*
 * Shows the images of the action passed in the intent as a grid, keeps the adapter's current
 * selection, and on confirm hands the chosen image paths to the one-key share sheet. initView
 * reads the ActionEntity from the "action" extra. The adapter's callback replaces the list field
 * and updates the count label. The confirm listener stops an empty selection before share is
 * called.
 */
package com.dalmevio.chowglorious.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.ImageSelectAdapter;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.util.OneKeyShareCallback;
import com.dalmevio.chowglorious.util.ShareConfig;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends BaseActivity {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.gridview)
    GridView gridview;
    @InjectView(R.id.confirm)
    TextView confirm;
    ActionEntity actionEntity;
    /**
     * Starts empty, so pressing confirm before any selection callback shows the prompt instead of
     * sharing. The callback later points this field at the list the adapter passes.
     */
    ArrayList<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        // Fields must be bound before initView, which dereferences gridview, tv_title, llBack and
        // confirm.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The caller must put an ActionEntity under "action". Without it this is null and
        // getImageArray on the next line cannot be called.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        ImageSelectAdapter adapter=new ImageSelectAdapter(this,actionEntity.getImageArray(),new ImageSelectAdapter.CallBack(){

            @Override
            public void callBack(ArrayList<String> list) {
                ImageSelectActivity.this.list=list;
                // Example: a callback carrying three paths makes the label report 3 selected
                // images.
                tv_right.setText("已选择" + list.size() + "张图片");
            }
        });
        gridview.setAdapter(adapter);
        tv_title.setText("选择图片");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list is treated like an empty one: the toast prompt shows and share is
                // never reached.
                if (list == null || list.size() == 0) {
                    Toast.makeText(ImageSelectActivity.this, "请选择需要分享的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(list);
            }
        });
    }


    public void share(List<String> list) {
        // The SDK init and share registration run on every call, before the OnekeyShare instance
        // is built.
        MobSDK.init(this);
        boolean showContentTag = true;
        ShareConfig.initRegistInfo(showContentTag);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();


        // Copies into a String array sized to the list; two selected paths give a two-element
        // array.
        oks.setImageArray(list.toArray(new String[list.size()]));



        // The callback gets this activity and the entity read in initView.
        oks.setCallback(new OneKeyShareCallback(ImageSelectActivity.this,actionEntity));
        oks.show(this);
    }
}
