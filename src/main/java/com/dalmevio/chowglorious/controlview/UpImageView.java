/*
 * Sizes and inflates a grid for adding images to an input box, with cell contents supplied by the
 * adapter and refreshed through updateView.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.InputUpImageAdapter;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.entity.InputImageEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.view.MyGridView;

import java.util.List;

/**
* 功能：重写输入框添加图的View
*/

public class UpImageView implements MapObject{
    private Activity activity;
    private InputUpImageAdapter adapter;
    private int image_num;
    private int width;
    private int height;
    private int img_width=0;

    /**
     * Width is five sixths of viewWidth, and height allows enough rows of three square cells:
     * viewWidth 600 and image_num 7 give width 500, 3 rows and height 500.
     */
    public UpImageView(Activity activity,InputUpImageAdapter adapter,int image_num,int viewWidth,int img_width){
        this.activity=activity;
        this.adapter=adapter;
        this.image_num=image_num;
        this.img_width=img_width;
        this.width=viewWidth*5/6;
        int lines=image_num/3;
        if(image_num%3>0){
            lines++;
        }
        this.height=width*lines/3;
    }

    public int getImageWidth(){
        return img_width;
    }
    public int getMaxNum(){
        return image_num;
    }
    public InputUpImageAdapter getAdapter(){
        return adapter;
    }
    public void updateView(List<InputImageEntity> listData){
        adapter.updateAdapter(listData);
    }

    public View drawView(){
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_upimage, null);
        MyGridView gridView= (MyGridView) v.findViewById(R.id.gv_upimage);
        gridView.setAdapter(adapter);
        // The minimum width is reduced by 5 dp, converted to pixels for this display.
        v.setMinimumWidth(width-DisplayUtil.dip2px(activity,5));
        v.setMinimumHeight(height);
        return v;
    }
}
