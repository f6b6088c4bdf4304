/*
 * Lets the user browse images album by album, pick up to a limit and return the chosen paths.
 * onCreate binds the views, and init reads the limit and result code and attaches the album
 * adapter. loadData starts PhotoUpAlbumHelper, whose callback merges every bucket into imagesList,
 * appends a combined bucket and builds the item adapter. imagesList is shared by reference with
 * AlbumItemAdapter, so tapping an album refills that list and refreshes the adapter in place.
 * Confirm returns the selected paths under "selectedimages" with the caller's album code.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.album.ActivityUtil;
import com.dalmevio.chowglorious.album.AlbumItemAdapter;
import com.dalmevio.chowglorious.album.AlbumsAdapter;
import com.dalmevio.chowglorious.album.PhotoUpAlbumHelper;
import com.dalmevio.chowglorious.album.PhotoUpImageBucket;
import com.dalmevio.chowglorious.album.PhotoUpImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumsActivity extends Activity {

    LinearLayout llBack;
    ImageView ivRight;
    TextView tvRight;
    LinearLayout llRight;
    TextView tvTitle;
    RelativeLayout rlTopcontainer;
    LinearLayout toptitle;
    GridView showAllImageGV;
    Button showAlbumsBT;
    GridView albumGridv;
    RelativeLayout con;
    RelativeLayout albumsContainer;
    RelativeLayout rlLayout;
    private Button showAllabumsBT;
    private GridView allImagesGV;
    private PhotoUpAlbumHelper photoUpAlbumHelper;
    private List<PhotoUpImageBucket> list;
    private GridView gridView;
    private AlbumsAdapter adapter;
    private AlbumItemAdapter itemsAdapter;
    private ArrayList<PhotoUpImageItem> imagesList;
    private ArrayList<PhotoUpImageItem> selectedPhoto;
    private Handler handler;
    private Bundle bundle;
    private int AlbumNumber;
    private int maxNum;

    private boolean isVisiable = false;

    private String ImageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CamerImage/";
    private String takePicPath="";//拍照之后的路径
    private int TakePhotoRequestCode=0x141;
    private int CutPhotoRequesCode=0x105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView, which the window feature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.albums_gridview);
        ButterKnife.inject(this);
        bundle = this.getIntent().getExtras();
        init();
        loadData();
        onItemClick();

    }

    private void init() {

        tvTitle.setText("图片选择");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        tvRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The limit must be a decimal string extra such as "9"; parseInt throws on a missing or
        // non-numeric value.
        maxNum = Integer.parseInt(intent.getStringExtra("num"));
        // This code is reused as the result code on confirm; without an "album" extra it is 202,
        // the same code AlbumActivity returns.
        AlbumNumber = intent.getIntExtra("album", 202);
        // gridView, showAllabumsBT, allImagesGV and rlLayout are found by id here, and the rest of
        // the class uses them; they refer to the same views the injector stored in albumGridv,
        // showAlbumsBT, showAllImageGV and albumsContainer.
        gridView = (GridView) findViewById(R.id.album_gridv);
        tvRight.setText(getResources().getString(R.string.confirm));
        adapter = new AlbumsAdapter(this);
        gridView.setAdapter(adapter);

        showAllabumsBT = (Button) findViewById(R.id.showAlbumsBT);
        allImagesGV = (GridView) findViewById(R.id.showAllImageGV);
        rlLayout = (RelativeLayout) findViewById(R.id.albumsContainer);
        imagesList = new ArrayList<PhotoUpImageItem>();

        selectedPhoto = new ArrayList<PhotoUpImageItem>();


        // Any message posted to this handler sets the app badge count to 3 through ActivityUtil.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                ActivityUtil.setBadgeCount(AlbumsActivity.this.getApplicationContext(), 3);

            };
        };


        intentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    private Handler intentHandler;

    private void loadData() {
        //在装载之前检查临时目录是否存在
        File imageFileDir = new File(ImageFilePath);
        // mkdirs also creates any missing parent directories of the capture folder.
        if (!imageFileDir.exists()) {
            imageFileDir.mkdirs();
        }

        //配置PhotoUpAlbumHelper
        photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(this);
        // The click listeners wired in onItemClick read list and itemsAdapter, and those are set
        // only inside this callback.
        photoUpAlbumHelper.setGetAlbumList(new PhotoUpAlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                AlbumsActivity.this.list = list;
                // Flattens every bucket into the shared imagesList; for example, buckets of 3 and
                // 5 images give 8 items.
                for (int i = 0; i < list.size(); i++) {
                    imagesList.addAll(AlbumsActivity.this.list.get(i).getImageList());
                }


                // temp is a separate copy, so the combined bucket keeps all images after an album
                // tap clears and refills imagesList.
                ArrayList<PhotoUpImageItem> temp=new ArrayList<PhotoUpImageItem>();
                temp.addAll(imagesList);
                PhotoUpImageBucket allImageResource = new PhotoUpImageBucket();
                allImageResource.setBucketName("所有图片");
                allImageResource.setCount(imagesList.size());
                allImageResource.setImageList(temp);
                // The combined bucket is appended last, so with two albums it sits at position 2
                // of the album grid, and its count is the total across all buckets.
                list.add(list.size(),allImageResource);

                adapter.setArrayList(list);
                adapter.notifyDataSetChanged();

                // The adapter gets imagesList itself, not a copy, which is what lets an album tap
                // change its contents and then call refreshAdapter.
                itemsAdapter = new AlbumItemAdapter(imagesList, AlbumsActivity.this);
                itemsAdapter.setMaxSelect(maxNum);
                allImagesGV.setAdapter(itemsAdapter);
            }
        });


        // Starts the helper; the album data comes back only through the callback registered above.
        photoUpAlbumHelper.execute(false);

    }


    private void onItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing and refilling keeps the same list object the adapter holds. A position
                // equal to the last index picks the combined bucket.
                AlbumsActivity.this.imagesList.clear();
                AlbumsActivity.this.imagesList.addAll(list.get(position).getImageList());

                itemsAdapter.refreshAdapter();

                // Flips the album grid's visibility with the same toggle the album button uses.
                showAlbumsVisibility();
                // The album button then shows the chosen bucket's name, for example "所有图片" for the
                // combined bucket.
                AlbumsActivity.this.showAllabumsBT.setText(list.get(position).getBucketName());


            }
        });


        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike AlbumActivity, an empty selection is not rejected; the caller receives an
                // empty path list.
                List<PhotoUpImageItem> selectImage = itemsAdapter.getSelectImage();
                ArrayList<String> paths=new ArrayList<String>();
                for (int i=0;i<selectImage.size();i++){
                    paths.add(selectImage.get(i).getImagePath());
                }

                Intent intent = new Intent();
                intent.putExtra("selectedimages", paths);
                // The result code is the caller's "album" extra, or 202 if none was sent.
                setResult(AlbumNumber, intent);

                finish();
            }
        });


        showAllabumsBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumsVisibility();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture request code is handled; other request codes, and a capture without
        // RESULT_OK, fall through with no effect.
        if (requestCode == TakePhotoRequestCode) {
            // A missing file counts as a failed capture.
            if (resultCode == RESULT_OK) {
                File file = new File(takePicPath);
                if (!file.exists()) {
                    Toast.makeText(this, "拍照失败！请重试", Toast.LENGTH_LONG).show();
                    return;
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImagePath(takePicPath);
                ArrayList<PhotoUpImageItem> list = new ArrayList<PhotoUpImageItem>();
                list.add(item);
                Intent intent = new Intent();
                // Unlike the confirm path, this returns a one-item list of PhotoUpImageItem under
                // "list" with RESULT_OK, not path strings under "selectedimages".
                intent.putExtra("list", list);
                setResult(RESULT_OK, intent);
                finish();
            }
        }


    }






    //隐藏或显示相册
    public void showAlbumsVisibility() {
        // isVisiable tracks the grid state and starts false, so the first call shows the album
        // grid and dims the container with translucent black (alpha 0x60). The next call hides the
        // grid and makes the background fully transparent.
        if (isVisiable) {
            gridView.setVisibility(View.GONE);
            rlLayout.setBackgroundColor(0x00FFFFFF);
        } else {
            gridView.setVisibility(View.VISIBLE);
            rlLayout.setBackgroundColor(0x60000000);
        }
        isVisiable = !isVisiable;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
