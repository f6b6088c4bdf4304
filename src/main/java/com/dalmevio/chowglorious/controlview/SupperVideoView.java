/*
 * Wraps a video player widget for a detail screen. initVideoView inflates the player layout,
 * starts playback from a given time and attaches an error callback, a control callback and a touch
 * handler, and it is the only place that sets player, so the other player methods need it to run
 * first. In single-detail mode, expanding and shrinking switch orientation, fullscreen window
 * flags and the surrounding views in place. In multi-detail mode, expanding opens a separate
 * activity instead. After a playback error, tapping the error view requests a fresh address and
 * hands the returned link to an ACTION_VIEW intent.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import com.dalmevio.chowglorious.activity.VideoViewActivity;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.videoplayer.MediaController;
import com.dalmevio.chowglorious.videoplayer.SuperVideoPlayer;
import com.dalmevio.chowglorious.view.DetailView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：视频控制界面和播放界面显示
 */
public class SupperVideoView {
    /**
     * Horizontal swipe offset in steps of 60 pixels, recomputed on every move event and applied on
     * release.
     */
    private int distance;
    /**
     * X coordinate of the touch-down point that distance is measured from.
     */
    private float startPostion;
    public SuperVideoPlayer player;
    /**
     * Time of the last touch-down in milliseconds, used to tell a short tap from a drag.
     */
    long lastTouchTime = 0;
    private Activity activity;
    private RelativeLayout rlTopcontainer;
    private String url;
    private String title;
    private List<DetailDataEntity> entity;
    private LinearLayout llBottombar;
    private LinearLayout llToolbar;
    /**
     * When true, expanding opens a separate activity and shrinking does nothing; when false, both
     * work in place on this activity.
     */
    private boolean isMulDetail;

    /**
     * Only stores references; nothing is inflated or played until initVideoView runs.
     */
    public SupperVideoView(Activity activity, RelativeLayout rlTopcontainer, String url, final String title, boolean isMulDetail, List<DetailDataEntity> entity, LinearLayout llBottombar, LinearLayout llToolbar) {
        this.activity = activity;
        this.rlTopcontainer = rlTopcontainer;
        this.url = url;
        this.title = title;
        this.isMulDetail = isMulDetail;
        this.entity = entity;
        this.llBottombar = llBottombar;
        this.llToolbar = llToolbar;
    }

    public int getCurrntTime() {
        return player.getCurrntTime();
    }

    public void goOnPlay() {
        player.goOnPlay();
    }

    public void onPause() {
        player.pausePlay(false);
    }

    public void seekToPlay(int time) {
        player.seekToPlay(time);
    }

    /**
     * Reloads the stored url from the given time, so calling it again restarts playback at that
     * position.
     */
    public void startTimePlay(int time) {
        player.loadAndPlay(Uri.parse(url), time);
    }

    public View initVideoView(int startTime) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_suppervideo, null);
        player = (SuperVideoPlayer) view.findViewById(R.id.player);
        player.setVideoName(title);
        // Playback starts before the callbacks below are attached.
        startTimePlay(startTime);
        player.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
            }

            @Override
            public void onSwitchPageType() {
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onError() {
                // The error view is shown only from this callback, and its click handler is
                // installed again on each error.
                player.fl_error.setVisibility(View.VISIBLE);
                player.fl_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //播放过程出错，重新加载获取新的播放地址
                        SharedPreferences preferences = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
                        String baseuri = preferences.getString("baseuri", "");
                        String requestUrl = baseuri + "/data/videoUrl?";
                        // The current video address is URL-encoded so that its own query
                        // characters do not split the request parameters.
                        requestUrl = requestUrl + "&videouri=" + Uri.encode(url);
                        sendUrl(baseuri, requestUrl);
                    }
                });
            }
        });

        player.setExpandAndScaleCallback(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                if (player.isPlaying()) {
                    player.pausePlay(false);
                } else {
                    player.goOnPlay();
                }
            }

            @Override
            public void onPageTurn() {
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int progress) {
                // START and STOP bracket a drag on the seek bar; any other state reports an
                // intermediate position.
                if (state.equals(MediaController.ProgressState.START)) {
                    player.seekBarStart();
                } else if (state.equals(MediaController.ProgressState.STOP)) {
                    player.seekBarStop();
                } else {
                    player.seekBarMove(progress);
                }
            }

            @Override
            public void toSmall() {
                // In multi-detail mode shrinking is a no-op, because expanding there never changed
                // this screen.
                if (!isMulDetail) {
                    isFull(false);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    player.setBigSmall(false);
                    rlTopcontainer.setVisibility(View.VISIBLE);
                    new DetailView().setOtherViewVisible(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
                    // This static flag is kept in step with the orientation requested just above.
                    DetailActivity.isProtrait = true;
                }
            }

            @Override
            public void toBig() {
                if (!isMulDetail) {
                    isFull(true);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    player.setBigSmall(true);
                    rlTopcontainer.setVisibility(View.GONE);
                    new DetailView().setOtherViewGone(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
                    DetailActivity.isProtrait = false;
                } else {
                    Intent intent = new Intent(activity, VideoViewActivity.class);
                    // The position is read from the static instance held by TabDetailActivity, not
                    // from this object's player.
                    intent.putExtra("time", TabDetailActivity.supperVideoView.getCurrntTime());
                    intent.putExtra("uri", DetailView.videoUri);
                    intent.putExtra("title", DetailView.videoTitle);
                    activity.startActivity(intent);
                }
            }
        });

        // 左右滑动调整播放进度
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        startPostion = event.getX();
                        distance = 0;
                        // The seek bar enters drag mode at every touch-down, before it is known
                        // whether the touch is a tap or a swipe.
                        player.seekBarStart();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only presses held longer than 400 ms count as a swipe; a quicker tap
                        // leaves the position untouched.
                        if ((System.currentTimeMillis() - lastTouchTime) > 400) {
                            player.addVideoPosition(distance);
                            player.seekBarStop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        distance = (int) (event.getX() - startPostion);
                        // Integer division: a 150-pixel drag right gives 2, a 50-pixel drag gives
                        // 0, and a 150-pixel drag left gives -2.
                        distance = distance / 60;
                        break;
                    default:
                        break;
                }
                // Returning true consumes the touch-down, so the move and release events that
                // follow keep reaching this listener.
                return true;
            }
        });
        return view;
    }


    /**
     * Runs the same steps as the control callback's toSmall, so it can be called from outside the
     * player.
     */
    public void toSmall() {
        if (!isMulDetail) {
            isFull(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.setBigSmall(false);
            rlTopcontainer.setVisibility(View.VISIBLE);
            new DetailView().setOtherViewVisible(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
            DetailActivity.isProtrait = true;
        }
    }

    /**
     * True adds FLAG_FULLSCREEN through the window attributes together with FLAG_LAYOUT_NO_LIMITS;
     * false clears both flags again.
     */
    public void isFull(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 发请求重新获取URL
     */
    private void sendUrl(final String baseuri, String requestUrl) {
        NetworkFactory file = OkhttpFactory.getInstance();
        SuccessfulCallback callback2 = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                // A null response body is ignored without a message.
                if (data == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    // Only code 0 is acted on; any other code is dropped silently.
                    if (code == 0) {
                        JSONObject dataObject = object.optJSONObject("data");
                        if (dataObject != null && IsNullOrEmpty.isEmpty(dataObject.toString()) == false) {
                            String url = dataObject.optString("url");
                            if (IsNullOrEmpty.isEmpty(url) == false) {
                                // The server's url is appended to baseuri with no separator added,
                                // so it has to carry its own leading slash.
                                String finalUrl = baseuri + url;
                                Log.i("final--------", finalUrl);
                                Uri uri = Uri.parse(finalUrl);
                                // The fresh address is passed to whatever app handles ACTION_VIEW
                                // rather than loaded back into this player.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This request produces text, so the stream variant has nothing to do here.
            @Override
            public void success(InputStream data, long total) {

            }

        };
        FailCallback failCallback2 = new FailCallback() {
            @Override
            public void fail(String data) {
                // Failures are shown to the user in a dialog built from the failure text.
                NetTool.showExceptionDialog(activity, data);
            }
        };
        // Posts with the shared parameters from URLParams; the result arrives only through the two
        // callbacks above.
        file.start(NetworkFactory.POST, requestUrl, URLParams.getURLParams(activity), callback2, failCallback2);
        Log.i("ErrorUrl", requestUrl);
    }

    /**
     * 打开UC浏览器
     */
    private void showUCBrowser(String uri) {
        //如果手机上安装了UC浏览器则启动UC浏览器，否则调用系统默认的浏览器打开链接
        if (isPkgInstalled("com.UCMobile")) {
            // An explicit component targets the package checked above; otherwise the system picks
            // the handler.
            Intent intent = new Intent();
            intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        } else {
            Uri content_url = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            activity.startActivity(intent);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：软件包名
     * @return ：true：已安装  false：未安装
     */
    private boolean isPkgInstalled(String packageName) {
        PackageInfo pi = null;
        try {
            // Flags 0 asks only for basic package info; a missing package throws, which leaves pi
            // null and makes the method return false.
            pi = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return false;
        } else {
            return true;
        }
    }
}
