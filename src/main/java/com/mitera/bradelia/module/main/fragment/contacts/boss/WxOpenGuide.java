/*
 * Shows a small bubble popup under the second action icon of the title bar in the current
 * foreground activity, at most once per preference key. The flag is cleared before any view
 * lookup, so a call that finds no activity, title view or anchor still uses up the guide. The
 * popup is built once, its arrow is lined up with the anchor on first draw, and it closes itself
 * on the main handler after 2000 ms.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BubbleLayout;
import com.zalsara.lbase.util.Scale;
import com.lordera.notify.prefs.SpHelper;
import com.lordera.ui.popup.ZPUIPopup;

public class WxOpenGuide {
    /**
     * The uid is read once, when the object is built, so the key belongs to the user logged in at
     * that moment.
     */
    private final String wxOpenLaterKey = "SP_WX_OPEN_LATER" + UserManager.getUid();
    private ZPUIPopup popup;

    private boolean shouldShow() {
        // Defaults to true, so the guide shows when the preference has never been written.
        return SpHelper.getBooleanPref(App.get(), wxOpenLaterKey, true);
    }

    public void show() {
        if (!shouldShow()) {
            return;
        }
        SpHelper.SpEditor editor = new SpHelper.SpEditor();
        editor.putBoolean(wxOpenLaterKey, false).applyTo(App.getAppContext());
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity != null) {
            AppTitleView titleView = activity.findViewById(R.id.title_view);
            if (titleView != null) {
                ImageView anchor = titleView.getIvAction2();
                if (anchor == null) {
                    return;
                }
                if (popup == null) {
                    View content = LayoutInflater.from(activity).inflate(R.layout.view_message_force_notice, null, false);
                    final BubbleLayout bubble = content.findViewById(R.id.bl_layout);
                    // Runs once before the first draw, then removes itself. The anchor's center x
                    // is converted to content coordinates and half the arrow width is taken off;
                    // for example, anchor x 900, width 60, content x 700 and arrow width 20 give
                    // 900 - 700 + 30 = 230 and dx = 220.
                    content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            content.getViewTreeObserver().removeOnPreDrawListener(this);
                            int[] anchorLocation = new int[2];
                            anchor.getLocationOnScreen(anchorLocation);
                            int x1 = anchorLocation[0];
                            int[] contentLocation = new int[2];
                            content.getLocationOnScreen(contentLocation);
                            int x2 = x1 - contentLocation[0] + (anchor.getRight() - anchor.getLeft()) / 2;
                            int dx = (int) (x2 - bubble.getArrowWidth() / 2f);
                            bubble.setArrowPosition(dx);
                            return true;
                        }
                    });
                    // The popup does not take touches, and touches outside it are enabled; it is
                    // built once and reused.
                    popup = ZPUIPopup.create(activity).setOutsideTouchable(true).setTouchable(false).setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED).setContentView(content).apply();
                }
                // A call while the popup is open closes it instead of showing it again.
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // The last offset is 10dp converted to pixels for the current screen density.
                    popup.showAtAnchorView(anchor, 3, 4, 0, Scale.dip2px(App.getAppContext(), 10f), false);
                    scheduleAutoDismiss();
                }
            }
        }
    }

    private void scheduleAutoDismiss() {
        // Posts a dismiss 2000 ms later on the main handler; dismiss checks popup for null.
        App.get().getMainHandler().postDelayed(() -> dismiss(), 2000);
    }

    private void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
