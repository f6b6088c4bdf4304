/*
 * Shows an image passed in by path inside a clipping layout. When the user confirms, it saves the
 * clipped bitmap to a timestamped file on external storage and returns that path with result code
 * 221. The output folder and file name are fixed once in onCreate. The confirm handler passes them
 * to saveBitmap, which reports back through the saveInterface callbacks before it returns.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.ClipImageLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropImageActivity extends BaseActivity {
    private String TAG = CropImageActivity.class.getSimpleName();
    private String imagePath;
    private String outImagePath;
    ClipImageLayout clipImageLayout;
    LinearLayout llBack;
    ImageView ivRight;
    TextView tvRight;
    LinearLayout llRight;
    TextView tvTitle;
    TextView tvLine;
    RelativeLayout rlTopcontainer;
    LinearLayout llTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        ButterKnife.inject(this);
        initTitleBar("图片裁剪");
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagepath");
        //  显示图片
        clipImageLayout.setImageView(imagePath);
        // 初始化view
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.confirm));
        final String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Eallupload";
        File file = new File(filePath);
        // 判断文件夹夹是否存在，不存在就新建
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is the creation time as 14 digits, year through second, plus ".jpg". It is
        // fixed once per screen, so confirming twice writes the same file.
        final String fileName = "/"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(new Date()) + ".jpg";
        outImagePath = filePath + fileName;
        // 右边点击事件
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 结果
                Bitmap bitmap = clipImageLayout.clip();
                // A null clip result does nothing and leaves the user on the screen.
                if (bitmap != null) {
                    saveBitmap(bitmap, filePath, fileName, new saveInterface() {

                        @Override
                        public void success() {
                            Intent intent = new Intent();
                            intent.putExtra("croppath", outImagePath);
                            setResult(221, intent);
                            finish();
                        }

                        // On failure the screen stays open and shows nothing.
                        @Override
                        public void failed() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. It deletes any file already at path/fileName and
     * writes the bitmap in PNG format, where the quality value 100 has no effect. It then calls
     * success, or failed if opening or writing throws.
     */
    public void saveBitmap(final Bitmap bitmap, final String path, final String fileName, final saveInterface result) {
        Log.e(TAG, "保存图片");
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            result.success();
        } catch (FileNotFoundException e) {
            result.failed();
            e.printStackTrace();
        } catch (IOException e) {
            result.failed();
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception left it open; after a successful save this is a
            // second close, which FileOutputStream tolerates.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Callback pair for saveBitmap: success runs after the stream is flushed and closed, and
     * failed runs when opening or writing the file throws.
     */
    public interface saveInterface {
        void success();

        void failed();
    }

}
