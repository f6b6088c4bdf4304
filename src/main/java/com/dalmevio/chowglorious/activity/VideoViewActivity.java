/*
 * Plays one video full screen in landscape with the screen kept on, using a SuperVideoPlayer as
 * the whole content view. Closing the video, or the controller's toSmall callback, finishes the
 * activity. A playback error reveals the player's error layer, and the other callbacks do nothing.
 * Playback starts only when a "uri" extra is present, and onPause pauses a playing video.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalmevio.chowglorious.videoplayer.MediaController;
import com.dalmevio.chowglorious.videoplayer.SuperVideoPlayer;

/**
 * 横屏全屏播放视频：地址 "uri"、标题 "title"、从 "time" 毫秒开始；退出全屏或关闭即返回
 */
public class VideoViewActivity extends Activity {
    private SuperVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        player = new SuperVideoPlayer(this);
        setContentView(player);
        player.setVideoName(getIntent().getStringExtra("title"));
        player.setBigSmall(true);
        player.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                finish();
            }

            @Override
            public void onSwitchPageType() {
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onError() {
                // fl_error is the player's own error view; nothing else changes and the activity
                // stays open.
                player.fl_error.setVisibility(View.VISIBLE);
            }
        });
        player.setExpandAndScaleCallback(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
            }

            @Override
            public void onPageTurn() {
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int progress) {
            }

            @Override
            public void toSmall() {
                finish();
            }

            @Override
            public void toBig() {
            }
        });
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            // Without a "time" extra, playback starts at 0.
            player.loadAndPlay(Uri.parse(uri), getIntent().getIntExtra("time", 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pausePlay is called only while the video is playing, so a stopped or errored player is
        // left alone.
        if (player.isPlaying()) {
            player.pausePlay(true);
        }
    }
}
