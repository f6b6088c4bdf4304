// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup drawn over its activity's content on a
// dimmed backdrop. A subclass names its layout in getImplLayoutId and finds its views in onCreate; a tap on
// the backdrop or the back key dismisses it. With moveUpToKeyboard, the window resizes for the keyboard.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private boolean moveUpToKeyboard = true, created;
    private int oldSoftInputMode;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            }
        });
    }

    public void setMoveUpToKeyboard(boolean moveUpToKeyboard) {
        this.moveUpToKeyboard = moveUpToKeyboard;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    // Called once, after the layout of getImplLayoutId is in place.
    protected void onCreate() {
    }

    // Where the popup's layout sits on the screen.
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = activity();
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                LayoutParams lp = new LayoutParams(impl.getLayoutParams().width, impl.getLayoutParams().height);
                lp.gravity = getPopupGravity();
                impl.setClickable(true);
                addView(impl, lp);
            }
            onCreate();
        }
        oldSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        if (moveUpToKeyboard) activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (!(getParent() instanceof ViewGroup)) return;
        ((ViewGroup) getParent()).removeView(this);
        activity().getWindow().setSoftInputMode(oldSoftInputMode);
    }
}
