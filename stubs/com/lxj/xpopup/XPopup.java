// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder that hands its options to a custom popup view.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
        }

        public Builder moveUpToKeyboard(Boolean isMoveUp) {
            moveUpToKeyboard = isMoveUp;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setMoveUpToKeyboard(moveUpToKeyboard);
            return popupView;
        }
    }
}
