/*
 * Shows a borderless, centred loading dialog whose image plays a looping frame animation built
 * from numbered drawable resources. onCreate lays out the window and builds the animation.
 * showLoad and dismissLoad start and stop that animation along with showing and hiding the dialog.
 */
package com.garmetix.dzpdf.fitz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garmetix.dzpdf.R;

/**
 * * 帧动画进度加载框
 * *
 */
public class LoadDialog extends Dialog {
    private Context mContext;
    /**
     * Created in onCreate by setFrameAnimation, so it stays null until the dialog has been created
     * by its first show.
     */
    private AnimationDrawable animationDrawable;

    public LoadDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_load_dialog);
        //去除边框
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // 设置参数
        this.setCancelable(true);
        // The back key can still cancel the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);

        ImageView show_alert = (ImageView) findViewById(R.id.show_alert);
        // With begin 1, end 6 and 100 ms per frame, five frames are added and one loop lasts 500
        // ms.
        setFrameAnimation(show_alert,mContext,1,6,"loading_",100);
    }


    /**
     * Each frame is looked up by name in the app's drawable resources, with end excluded. The
     * view's background is set to the animation before any frame is added.
     */
    private void setFrameAnimation(View v,Context context,int begin,int end,String title,int timePerFlash){
        animationDrawable=new AnimationDrawable();
        v.setBackgroundDrawable(animationDrawable);
        //获取包名
        String pkName = context.getPackageName();
        for(; begin<end; begin++){
            //图片名称loading_1 - loading_5
            String indexName = title+begin;
            //拿到drawable目录下对应的图片资源id
            int res = context.getResources().getIdentifier(indexName,"drawable",pkName);
            //拿到对应图片
            Drawable resDrawable = context.getResources().getDrawable(res);
            //给帧动画添加帧
            animationDrawable.addFrame(resDrawable,timePerFlash);
        }
        //图片循环播放
        animationDrawable.setOneShot(false);
    }


    public void showLoad(){
        if(!this.isShowing()) {
            // show must come first, because on the first call it runs onCreate, which creates the
            // drawable that start uses.
            this.show();
            animationDrawable.start();
        }
    }

    public void dismissLoad(){
        if(this.isShowing()) {
            // Nothing happens when the dialog is not showing, so repeated calls are harmless.
            animationDrawable.stop();
            this.dismiss();
        }
    }
}
