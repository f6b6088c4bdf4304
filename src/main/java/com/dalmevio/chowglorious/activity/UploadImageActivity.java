/*
 * Lets the user collect photos from the camera or an album picker, tag each with an image type,
 * and upload them one thread per image to a base URI passed in by the caller. onCreate binds the
 * views, reads the ActionEntity extra into watermark, width, type and back-index settings, and
 * builds the list adapter over dataList. Pressing upload starts a background thread for each row
 * not yet uploaded; each thread posts its server reply to the main-thread handler, which rebuilds
 * that row and records the outcome in codes. When codes sums to the list size, the Global refresh
 * flags are set and the screen may close.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.UploadImageAdapter;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ResultEntity;
import com.dalmevio.chowglorious.entity.UploadImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CameraUtil;
import com.dalmevio.chowglorious.util.FileUploadUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageActivity extends BaseActivity implements View.OnClickListener {
	public static final int SELECT_IMAGE_RESULT_CODE = 200;
	public final static int CARMER = 201;// 照相机
	/**
	 * ALBUM is both passed to AlbumsActivity as an extra and compared against the result code that
	 * picker returns with its selected images.
	 */
	public final static int ALBUM = 202;// 相册
	private UrlManager urlManager;
	/** 相册 */
	@InjectView(R.id.ll_album) LinearLayout llAlbum;
	/** 拍照 */
	@InjectView(R.id.ll_takephoto) LinearLayout llTakephoto;
	/** 开始上传 */
	@InjectView(R.id.bt_startupload) Button btUpload;
	/** 标题 */
	@InjectView(R.id.tv_title) TextView tvTitle;
	/** 发送 */
	@InjectView(R.id.tv_right) TextView tvRight;
	/** title_container */
	@InjectView(R.id.rl_topcontainer) RelativeLayout rlTopcontainer;
	/** 返回 */
	@InjectView(R.id.ll_back) LinearLayout llBack;
	/**拍照按钮*/
	@InjectView(R.id.iv_camera)
	ImageView ivCamera;
	/**相册按钮*/
	@InjectView(R.id.iv_album)
	ImageView ivAlbum;
	/**图片上传列表*/
	@InjectView(R.id.lv_uploadimage)
	ListView lvUploadimage;
	/**
	 * Refreshed from CameraUtil on every activity result, so it holds the last camera path
	 * whatever the result was.
	 */
	public String mImagePath;
	/** 图片类型集合 */
	List<String> selectDatas;
	private UploadImageAdapter adapter;
	/**
	 * Per-row upload outcome, rebuilt on each upload press with the size of dataList at that
	 * moment: 1 for uploaded, 0 for failed, skipped or not yet answered.
	 */
	public int[] codes;
	private ActionEntity actionEntity;
	private String watermakerUrl;
	/** 默认图片类型 */
	private String default_type;
	private Handler handler;
	/**
	 * Raw server reply for each row, indexed like dataList and written from the upload threads.
	 */
	private String[] uploadResults;
	private String TAG = "UploadImageActivity";
	private List<UploadImageEntity> dataList = new ArrayList<UploadImageEntity>();
	private Bitmap mBitmap;
	private int image_width;
	private double water_tm;
	private String finalUri;
	private String waterLoc;
	/**
	 * Index of the screen to refresh on return, with the leading digit of the action's value
	 * removed in init.
	 */
	public int back_index;
	private String waterTitle;
	/**
	 * Extra parameters from the starting intent, handed only to the adapter.
	 */
	HashMap<String, String> postMap;

	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickphoto);
		ButterKnife.inject(this);
		initSharePrefrence();
		initTitleBar(getString(R.string.uploadImage));
		init();
		// Created on the main thread, so messages sent from the upload threads are handled on the
		// UI thread, where the list and toasts may be touched.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(UploadImageActivity.this, getString(R.string.uploadurifailed), Toast.LENGTH_SHORT).show();
					break;
				case 2:

					// Dismissed on every reply, while UploadImage shows the dialog each time it
					// starts a thread.
					dialog.dismiss();
					ResultEntity result = (ResultEntity) msg.obj;
					String content = result.getContent();
					int position = result.getPosition();
					String imagepath = result.getImagePath();
					try {
						// An empty reply counts as a failure and goes to the last else branch.
						if (!IsNullOrEmpty.isEmpty(content)) {

							JSONObject json = new JSONObject(content);
							int code = json.optInt("code");
							if (code == 0) {
								String data = json.optString("data");
								// The data field is parsed only when it looks like a non-empty
								// JSON object, so a plain string, an array or "{}" is skipped and
								// only an object's desc is shown.
								if (!IsNullOrEmpty.isEmpty(data) && !data.equals("[]") && !data.equals("{}") && data.startsWith("{")
										&& data.endsWith("}")) {
									JSONObject json_data = new JSONObject(data);
									String desc = json_data.optString("desc");
									if (!IsNullOrEmpty.isEmpty(desc)) {
										Toast.makeText(UploadImageActivity.this, desc, Toast.LENGTH_SHORT).show();
									}
								}
								// Success rebuilds the row with state 1 and ifDelate false,
								// keeping its chosen type; state 1 rows are not sent again on the
								// next upload press.
								codes[position] = 1;
								UploadImageEntity entity = new UploadImageEntity();
								entity.setImagepath(imagepath);
								entity.setImagetype(selectDatas);
								entity.setSelectedType(dataList.get(position).getSelectedType());
								entity.setIfDelate(false);
								entity.setState(1);
								dataList.set(position, entity);
								adapter.notifyDataSetChanged();
							} else {
								// A non-zero server code shows the desc and turns the row into
								// state 2 and deletable, so the user can remove it or press upload
								// again.
								codes[position] = 0;
								String desc = json.optString("desc");
								Toast.makeText(UploadImageActivity.this, desc, Toast.LENGTH_SHORT).show();
								UploadImageEntity entity = new UploadImageEntity();
								entity.setImagepath(imagepath);
								entity.setImagetype(selectDatas);
								entity.setSelectedType(dataList.get(position).getSelectedType());
								entity.setIfDelate(true);
								entity.setState(2);
								dataList.set(position, entity);
								adapter.notifyDataSetChanged();
							}
						} else {
							codes[position] = 0;
							UploadImageEntity entity = new UploadImageEntity();
							entity.setImagepath(imagepath);
							entity.setImagetype(selectDatas);
							entity.setSelectedType(dataList.get(position).getSelectedType());
							entity.setIfDelate(true);
							entity.setState(2);
							dataList.set(position, entity);
							adapter.notifyDataSetChanged();
						}
						// Checked after every reply; for example three rows with codes {1,1,0} sum
						// to 2, not 3, so nothing happens until the last row succeeds.
						boolean flag = isBackRefresh(codes);
						if (flag) {// 全部上传成功，回到指定界面刷新
							Global.Back_Index = back_index;
							Global.Back_refresh = true;
							// A back index of 0 only sets the flags and leaves this screen open.
							if (Global.Back_Index > 0) {// 刷新指定界面不为0,则关闭当前界面
								finish();
							}
						}
					} catch (JSONException e) {
						// Malformed JSON shows the raw reply in a dialog and returns before the
						// completion check.
						NetTool.showExceptionDialog(UploadImageActivity.this, content);
						return;
					}
					break;

				}
			}

		};

	}
	/**
	 * 初始化数据
	 */
	private void init() {
		ivCamera.setOnClickListener(this);
		ivAlbum.setOnClickListener(this);
		btUpload.setOnClickListener(this);
		/** 初始化上传图片列表 */
		dataList.clear();
		// The action extra may be absent; later reads check for null and fall back to null or 0.
		actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
		if (actionEntity != null) {
			watermakerUrl = actionEntity.getWater_url();
			waterTitle = "";
			waterLoc = actionEntity.getWater_pos() + "";
			image_width = actionEntity.getImage_width();
			// water_tm stays 0.0 when the action gives no value for it.
			if (!IsNullOrEmpty.isEmpty(actionEntity.getWater_tm())) {
				water_tm = Double.parseDouble(actionEntity.getWater_tm());
			}
			if (actionEntity.isForbid_album()) {
				llAlbum.setVisibility(View.GONE);
			} else {
				llAlbum.setVisibility(View.VISIBLE);
			}
		}

		default_type = actionEntity != null ? actionEntity.getDefaults() : null;
		if (!IsNullOrEmpty.isEmpty(watermakerUrl)) {
			// The watermark bitmap is obtained once here from watermakerUrl and passed to the
			// adapter with the other watermark settings.
			mBitmap = ImageUtils.getBitmap(watermakerUrl);
		} else {
			mBitmap = null;
		}
		String select = actionEntity != null ? actionEntity.getSelect() : null;
		back_index = actionEntity != null ? actionEntity.getBack_index() : 0;
		// For example a back_index of 12 becomes the text "2" and then 2; a value of 0 is left as
		// it is.
		if (!IsNullOrEmpty.isEmpty(back_index + "") && back_index != 0) {
			// 去掉首位数字后得到要刷新的界面索引
			String back = actionEntity.getBack_index() + "";
			String temrun = back.substring(1);
			back_index = Integer.parseInt(temrun);
		}

		finalUri = getIntent().getStringExtra("baseUri");
		postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
		// The adapter receives the token from BaseActivity together with the upload URI, post
		// parameters, watermark settings, width and default type.
		adapter = new UploadImageAdapter(UploadImageActivity.this, dataList, finalUri, postMap, watermakerUrl, waterTitle, waterLoc, image_width, default_type, token,
				water_tm, mBitmap);
		lvUploadimage.setAdapter(adapter);
		selectDatas = new ArrayList<String>();

		// The type list comes from '#'-separated text: "front#back" gives two types, text without
		// '#' a one-item list, and empty text an empty list.
		if (!IsNullOrEmpty.isEmpty(select)) {
			if (select.contains("#")) {
				String[] temp = select.split("#");
				selectDatas = Arrays.asList(temp);
			} else {
				selectDatas.add(select);
			}
		} else {
			selectDatas = new ArrayList<String>();
		}
		urlManager = new UrlManager(this);
	}
	/**
	 * Hides the upload button; updateListView shows it again whenever an image is added.
	 */
	public void setButtonGone() {
		btUpload.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_camera:// 拍照
			takePhoto();
			break;
		case R.id.iv_album:// 相册
			pickPhoto();
			break;
		case R.id.bt_startupload:// 开始上传
			if (dataList != null && dataList.size() > 0) {
				// Both arrays are reallocated on each press, so earlier outcomes are discarded and
				// already uploaded rows are counted as 1 again below.
				uploadResults = new String[dataList.size()];
				codes = new int[dataList.size()];
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).getState() != 1) {
						// A row without a type is not sent and its code stays 0, so isBackRefresh
						// cannot report completion in this round.
						if (!IsNullOrEmpty.isEmpty(dataList.get(i).getType())) {
							UploadImage(dataList.get(i).getImagepath(), i);
						} else {
							Toast.makeText(UploadImageActivity.this, getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
						}
					} else {
						codes[i] = 1;
					}
				}
			}
			break;
		}
	}

	/** 拍照 */
	private void takePhoto() {
		CameraUtil.takePhoto(this);

	}

	/************************** 从相册中选取照片 *******************/
	private void pickPhoto() {
		Intent picphoto = new Intent(this, AlbumsActivity.class);
		// Remaining quota out of 20 images, sent as a string; with 3 rows already listed it is
		// "17".
		picphoto.putExtra("num", 20 - dataList.size() + "");// 剩余上传图片的数量
		picphoto.putExtra("album", ALBUM);
		// The picker answers with result code ALBUM rather than RESULT_OK, which is how
		// onActivityResult tells album picks from camera shots.
		startActivityForResult(picphoto, SELECT_IMAGE_RESULT_CODE);
	}

	/**
	 * 拍照或选图返回更新数据
	 * @param path
	 */
	private void updateListView(String path) {
		// New rows start in state 0 (not uploaded) and deletable, with default_type preselected
		// when the action supplies one, else an empty type that keeps the row from being sent
		// until a type is chosen.
		UploadImageEntity entity = new UploadImageEntity();
		entity.setImagepath(path);
		entity.setImagetype(selectDatas);
		entity.setIfDelate(true);
		if (!IsNullOrEmpty.isEmpty(default_type)) {
			entity.setType(default_type);
		} else {
			entity.setType("");
		}
		entity.setState(0);
		if (!IsNullOrEmpty.isEmpty(default_type)) {
			entity.setSelectedType(default_type);
		} else {
			entity.setSelectedType("");
		}
		dataList.add(entity);
		adapter.notifyDataSetChanged();
		btUpload.setVisibility(View.VISIBLE);

	}

	/**
	 * The lock covers only starting the thread; the upload itself runs on the new thread and
	 * reports back through handler message 2.
	 */
	public synchronized void UploadImage(final String path, final int position) {
		final File file = new File(path);
		dialog.show();
		new Thread() {
			public void run() {
				super.run();

				try {
					// The row's type is URL-encoded as UTF-8 and appended to the base URI as a
					// type parameter; image_width is passed along to the upload helper.
					uploadResults[position] = FileUploadUtil.uploadFile(file, finalUri + "&type=" + URLEncoder.encode(dataList.get(position).getType(), "UTF-8"), null,
							null, null, 0, image_width);
					ResultEntity entity = new ResultEntity();
					entity.setContent(uploadResults[position]);
					entity.setImagePath(path);
					entity.setPosition(position);
					Log.i(position + "-------", entity.toString());
					Message msg = new Message();
					msg.what = 2;
					msg.obj = entity;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// On an encoding failure no message is sent, so that row gets no reply and its
					// code stays 0.
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Sums the per-row codes and compares the sum with the list size; a null or empty array sums
	 * to 0, which matches only an empty list.
	 */
	public boolean isBackRefresh(int[] arr) {
		boolean refresh = false;
		int result = 0;
		if (arr != null && arr.length > 0) {
			for (int i = 0; i < arr.length; i++) {
				result += arr[i];
			}

		}
		if (result == dataList.size()) {
			refresh = true;
		} else {
			refresh = false;
		}

		return refresh;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Read before the request code is checked, so every result refreshes it from CameraUtil.
		mImagePath = CameraUtil.getImagePath();
		// A RESULT_OK under this request code is treated as a camera shot and adds the path just
		// read from CameraUtil.
		if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {// 拍照

			updateListView(mImagePath);

		} else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
			if (data == null) {
				return;
			}
			// Each selected path becomes a new row of its own.
			List<String> selectImages = data.getStringArrayListExtra("selectedimages");
			if (selectImages != null && selectImages.size() > 0) {
				for (int i = 0; i < selectImages.size(); i++) {
					updateListView(selectImages.get(i));
				}
			}
		} else if (requestCode == Global.INTENT_SEND && resultCode == Global.IMAGESELECT_RESULT) {// 图片类型选择返回
			if (data == null) {
				return;
			}
			String imageType = data.getStringExtra("imagetype");
			String positionId = data.getStringExtra("positionId");
			// A missing positionId falls back to row 0.
			int position = 0;
			if (!IsNullOrEmpty.isEmpty(positionId)) {
				position = Integer.parseInt(positionId);
			}
			// Both fields get the chosen type; the upload press checks type, so this is what lets
			// a row be sent.
			dataList.get(position).setType(imageType);
			dataList.get(position).setSelectedType(imageType);
			adapter.notifyDataSetChanged();
		}
	}

}
