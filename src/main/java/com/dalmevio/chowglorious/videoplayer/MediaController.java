/*
 * A bottom control bar laid out left to right as play button, elapsed time, seek bar, total time
 * and full-screen button. It does not play video itself. Button clicks and seek-bar drags go out
 * to the MediaControlImpl given to setMediaControl. The player pushes state back in through
 * setPlayState, setPageType, setProgressBar and setTimeText. The dragging flag links the two
 * directions, so that periodic progress updates do not move the thumb while the user holds it.
 */
package com.dalmevio.chowglorious.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.Locale;

/**
 * 视频控制条：播放/暂停、已播时间、进度条、总时长、全屏/退出全屏
 */
public class MediaController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * The seek bar runs from 0 to PROGRESS_MAX, so a progress value is a fraction of the duration
     * in thousandths, not a time in milliseconds.
     */
    public static final int PROGRESS_MAX = 1000;
    private ImageView playView;
    private ImageView pageView;
    private TextView timeView;
    private TextView totalView;
    private SeekBar seekBar;
    private MediaControlImpl mediaControl;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setProgressBar ignores updates
     * while it is set.
     */
    private boolean dragging = false;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Black with alpha 0x99, so the video shows through the bar.
        setBackgroundColor(0x99000000);
        int size = DisplayUtil.dip2px(context, 40);
        int pad = DisplayUtil.dip2px(context, 8);
        playView = new ImageView(context);
        playView.setPadding(pad, pad, pad, pad);
        playView.setImageResource(R.drawable.player_play);
        addView(playView, new LayoutParams(size, size));
        // newTimeView adds its TextView to the bar itself, so the order of these calls fixes the
        // left-to-right order of the children.
        timeView = newTimeView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(PROGRESS_MAX);
        seekBar.setOnSeekBarChangeListener(this);
        // Zero width with weight 1 lets the seek bar take whatever width the fixed-size buttons
        // and the time texts leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalView = newTimeView(context);
        pageView = new ImageView(context);
        pageView.setPadding(pad, pad, pad, pad);
        pageView.setImageResource(R.drawable.ic_full);
        addView(pageView, new LayoutParams(size, size));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before setMediaControl is called are simply ignored.
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        pageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPageTurn();
                }
            }
        });
    }

    private TextView newTimeView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setText(formatTime(0));
        addView(textView);
        return textView;
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(boolean playing) {
        playView.setImageResource(playing ? R.drawable.player_pause : R.drawable.player_play);
    }

    /**
     * 全屏时按钮表示“退出全屏”
     */
    public void setPageType(boolean big) {
        // Only the selected state and the spoken description change here; the image resource set
        // in the constructor stays ic_full.
        pageView.setSelected(big);
        pageView.setContentDescription(big ? "退出全屏" : "全屏");
    }

    /**
     * 按播放位置更新进度和时间；用户拖动进度条时不更新
     */
    public void setProgressBar(int current, int duration) {
        // Returns early while the user is dragging, so the thumb stays where it is held. It also
        // returns early when the duration is unknown or zero, which avoids a division by zero
        // below.
        if (dragging || duration <= 0) {
            return;
        }
        // The multiplication is done in long so that long videos cannot overflow int. For example,
        // current 3,600,000 ms with duration 7,200,000 ms gives 3,600,000 × 1000 / 7,200,000 =
        // 500.
        seekBar.setProgress((int) ((long) current * PROGRESS_MAX / duration));
        timeView.setText(formatTime(current));
        totalView.setText(formatTime(duration));
    }

    /**
     * Changes only the elapsed-time text. During a seek, this shows the target time without moving
     * the seek bar.
     */
    public void setTimeText(int current) {
        timeView.setText(formatTime(current));
    }

    /**
     * Negative input shows as 00:00. Minutes are not folded into hours, so 3,725,000 ms becomes
     * "62:05".
     */
    static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user are forwarded. setProgress calls from setProgressBar
        // report fromUser as false, so they never loop back into a seek.
        if (fromUser && mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.DOING, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set before the listener is notified, so progress updates from the player are
        // already blocked when the drag begins.
        dragging = true;
        if (mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.START, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.STOP, seekBar.getProgress());
        }
    }

    /**
     * 拖动进度条的阶段：按下、拖动中、松开
     */
    public enum ProgressState {
        START, DOING, STOP
    }

    /**
     * Implemented by the player. This class calls only onPlayTurn, onPageTurn and onProgressTurn;
     * it never calls toSmall or toBig.
     */
    public interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onProgressTurn(ProgressState state, int progress);

        void toSmall();

        void toBig();
    }
}
