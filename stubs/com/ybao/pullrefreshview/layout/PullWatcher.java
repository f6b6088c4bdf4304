// Part of the stand-in for ybao PullRefreshView (com.ybao.pullrefreshview.layout): watches the scrolling
// sibling of the header and footer views and tells the header of a pull past its top (down) and the
// footer of a pull past its bottom (up).
package com.ybao.pullrefreshview.layout;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

final class PullWatcher implements View.OnTouchListener {
    private static final Map<View, PullWatcher> WATCHED = new WeakHashMap<>();
    private final int distance;
    private float topY, bottomY;
    private boolean downArmed, upArmed;

    private PullWatcher(View content) {
        distance = (int) (60 * content.getResources().getDisplayMetrics().density);
    }

    // Watches the owner's content: the first sibling that is neither a header nor a footer.
    static void install(View owner) {
        if (!(owner.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) owner.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BaseHeaderView || child instanceof BaseFooterView) continue;
            if (!WATCHED.containsKey(child)) {
                PullWatcher watcher = new PullWatcher(child);
                WATCHED.put(child, watcher);
                child.setOnTouchListener(watcher);
            }
            return;
        }
    }

    @Override
    public boolean onTouch(View content, MotionEvent event) {
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            topY = bottomY = y;
            downArmed = upArmed = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (content.canScrollVertically(-1)) topY = y;
            if (content.canScrollVertically(1)) bottomY = y;
            boolean down = downArmed && y - topY > distance, up = upArmed && bottomY - y > distance;
            if (down) downArmed = false;
            if (up) upArmed = false;
            if ((down || up) && content.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) content.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (down && child instanceof BaseHeaderView) ((BaseHeaderView) child).pulled();
                    if (up && child instanceof BaseFooterView) ((BaseFooterView) child).pulled();
                }
            }
        }
        return false;
    }
}
