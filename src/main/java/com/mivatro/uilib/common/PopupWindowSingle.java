package com.mivatro.uilib.common;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivatro.uilib.utils.ViewUtils;

/**
 * Shows one popup at a time: showing another dismisses the one before. A touch on the popup or
 * outside it dismisses it.
 */
public class PopupWindowSingle {

    private static PopupWindowSingle sInstance;

    private PopupWindow mPopupWindow;

    public static synchronized PopupWindowSingle getPopupWindowSingle() {
        if (sInstance == null) {
            sInstance = new PopupWindowSingle();
        }
        return sInstance;
    }

    /**
     * Shows content with its top-left corner at location (window coordinates) in the window of
     * anchor. Nothing is shown while anchor is not attached to a window.
     */
    public void showAtLocation(View content, View anchor, ViewUtils.Location location) {
        dismiss();
        if (anchor.getWindowToken() == null) {
            return;
        }
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mPopupWindow = popupWindow;
        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location.x, location.y);
    }

    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }
}
