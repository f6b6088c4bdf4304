/*
 * Reads every image row from the MediaStore external images table on a background thread and
 * groups the rows into albums by bucket id. The list of albums is delivered to a GetAlbumList
 * callback on the UI thread. Each run needs a fresh instance from getHelper, and init must be
 * called with a Context before execute, because doInBackground queries through the resolver that
 * init stores. Without a callback the result is dropped. Rows are read newest-modified first, so
 * albums come out in the order of their newest image.
 */
package com.dalmevio.chowglorious.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在后台从媒体库读出手机里的图片，按所在相册（bucket）分组，新拍的在前
 */
public class PhotoUpAlbumHelper extends AsyncTask<Object, Object, List<PhotoUpImageBucket>> {
    private ContentResolver cr;
    private GetAlbumList getAlbumList;

    /**
     * Private so that instances come only from getHelper.
     */
    private PhotoUpAlbumHelper() {
    }

    /**
     * AsyncTask 只能执行一次，所以每次取一个新的
     */
    public static PhotoUpAlbumHelper getHelper() {
        return new PhotoUpAlbumHelper();
    }

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    @Override
    protected List<PhotoUpImageBucket> doInBackground(Object... params) {
        // Insertion-ordered map, so an album's place is fixed by its first, newest image.
        LinkedHashMap<String, PhotoUpImageBucket> buckets = new LinkedHashMap<String, PhotoUpImageBucket>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor skips the loop and yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices 0, 1 and 2 follow the order of columns: file path, bucket id, bucket
                // display name.
                String path = cursor.getString(0);
                String bucketId = cursor.getString(1);
                PhotoUpImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    // The album name comes from the first row seen for that bucket.
                    bucket.setBucketName(cursor.getString(2));
                    bucket.setImageList(new ArrayList<PhotoUpImageItem>());
                    buckets.put(bucketId, bucket);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImagePath(path);
                bucket.getImageList().add(item);
                // count follows the list size after each add, so the third image of a bucket
                // leaves count at 3.
                bucket.setCount(bucket.getImageList().size());
            }
            cursor.close();
        }
        return new ArrayList<PhotoUpImageBucket>(buckets.values());
    }

    @Override
    protected void onPostExecute(List<PhotoUpImageBucket> result) {
        if (getAlbumList != null) {
            // Runs on the UI thread.
            getAlbumList.getAlbumList(result);
        }
    }

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }
}
