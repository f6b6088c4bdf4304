// Stand-in for PictureSelector 2.x's picking screens (com.luck.picture.lib): a plain list of the device's
// images to tick (up to the maximum) and confirm, or a photo taken with the device's camera app. Chosen
// pictures are copied, scaled down, to JPEG files in the cache when compression was asked for. The app's
// manifest declares this activity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera", EXTRA_MAX = "max", EXTRA_COMPRESS = "compress";
    private static final int REQUEST_CAMERA = 1;
    private static final int MAX_SIDE = 1280;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) == null) {
                finish();
            } else if (savedInstanceState == null) {
                startActivityForResult(capture, REQUEST_CAMERA);
            }
            return;
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
            cursor.close();
        }
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) names.add(new File(path).getName());
        final int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));
        list = new ListView(this);
        list.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, max == 1 ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> chosen = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                // More than max rows can be ticked here, and the first max in list order are kept,
                // where PictureSelector refuses the extra tick with a message.
                for (int i = 0; i < paths.size() && chosen.size() < max; i++) {
                    if (checked.get(i)) chosen.add(media(paths.get(i)));
                }
                deliver(chosen);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, so the camera picture here is far smaller than the full-size photo
        // PictureSelector saves to a file.
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || photo == null) {
            finish();
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        if (!write(photo, file)) {
            finish();
            return;
        }
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media(file.getPath()));
        deliver(chosen);
    }

    private LocalMedia media(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        LocalMedia media = new LocalMedia(path, bounds.outWidth, bounds.outHeight);
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            File file = new File(getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            if (bitmap != null && write(bitmap, file)) media.setCompressPath(file.getPath());
        }
        return media;
    }

    private static boolean write(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }

    private void deliver(ArrayList<LocalMedia> chosen) {
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, chosen));
        finish();
    }
}
