/*
 * Plays an audio URL through a Player tied to a seek bar, with play and pause plus skipping
 * forward and back by play_distance milliseconds. initView starts playback at once on a background
 * thread and sets hasDownload and isplaying, which ButtonClickListener then reads to pause or
 * resume. The skip buttons move both the media position and the seek bar, converting milliseconds
 * to bar units with max/duration. SeekBarChangeEvent converts the other way when the user drags.
 * onDestroy stops the player and drops it.
 */
package com.dalmevio.chowglorious.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.util.Player;

public class VoiceActivity extends BaseActivity {
    @InjectView(R.id.music_progress)
    SeekBar musicProgress;
    private static final int PROCESSING = 1;
    private static final int FAILURE = -1;

    private Player player;
    //在线播放音频的地址
    private String murl;
    private int play_distance = 5000;//快进或快退的时长
    private boolean isplaying = false;//正在播放
    private boolean hasDownload = false;

    @InjectView(R.id.back)
    Button back;

    @InjectView(R.id.btn_online_play)
    Button btnOnlinePlay;

    @InjectView(R.id.btn_forward)
    Button btnForward;

    @InjectView(R.id.ll_back)
    LinearLayout llBack;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        ButterKnife.inject(this);
        initSharePrefrence();
        initTitleBar(getIntent().getStringExtra("title"));
        initView();
        //快进事件
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: current 8000 and duration 10000 give 13000, which exceeds the duration,
                // so the seek is clamped to 10000.
                int current = player.mediaPlayer.getCurrentPosition();
                int duration = player.mediaPlayer.getDuration();
                // A duration of zero or less returns early, which also keeps the division below
                // from dividing by zero.
                if (duration <= 0) {
                    return;
                }
                if (current + play_distance > duration) {
                    player.mediaPlayer.seekTo(duration);
                } else {
                    player.mediaPlayer.seekTo(current + play_distance);
                }
                // Advances the bar by play_distance in bar units. With max 100 and duration 50000,
                // 5000*100/50000 = 10 units. Multiplying first keeps integer precision.
                int progress = musicProgress.getProgress() + play_distance * musicProgress.getMax() / duration;
                musicProgress.setProgress(progress);
            }
        });
        //快退事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = player.mediaPlayer.getCurrentPosition();
                int duration = player.mediaPlayer.getDuration();
                // Example: at 3000 ms, 3000 - 5000 is not above 0, so playback and the bar go to
                // the start.
                if (current - play_distance > 0) {
                    int progress = musicProgress.getProgress() - play_distance * musicProgress.getMax() / duration;
                    musicProgress.setProgress(progress);
                    player.mediaPlayer.seekTo(current - play_distance);
                } else {
                    player.mediaPlayer.seekTo(0);
                    musicProgress.setProgress(0);
                }
            }
        });
    }

    private void initView() {
        murl = getIntent().getStringExtra("uri");
        ButtonClickListener listener = new ButtonClickListener();
        btnOnlinePlay.setOnClickListener(listener);

        player = new Player(musicProgress);
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // Set before the thread starts, so a button click pauses this stream rather than starting
        // a second one.
        hasDownload = true;
        // playUrl runs on a new thread, so onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                player.playUrl(murl);
            }
        }).start();
        // The button then shows the pause image, because pausing is the action now available.
        isplaying = true;
        btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            // Nulled after stop, so the player is not reused once the activity is destroyed.
            player = null;
        }
    }

    /*因为要明白处理点击播放按钮和暂停按钮
* 所以设置了两个监听器内部类
* button的监听器类
* */
    private final class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Handles three states: not started starts the stream, playing pauses, and paused
            // resumes. Each branch flips isplaying and the button image together.
            if (!hasDownload) {
                hasDownload = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(murl);
                    }
                }).start();
                isplaying = true;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);
            } else if (isplaying) {
                player.pause();
                isplaying = false;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_play);
            } else {
                player.play();
                isplaying = true;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);
            }
        }

    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds, computed on every change and applied only when the
         * touch ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Converts bar units to milliseconds: progress 25 of max 100 on a 200000 ms track
            // gives 50000. Calls to setProgress in code also pass through here and just overwrite
            // the stored value.
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Seeks once per drag, when the finger lifts, instead of on every move.
            player.mediaPlayer.seekTo(progress);

        }
    }
}
