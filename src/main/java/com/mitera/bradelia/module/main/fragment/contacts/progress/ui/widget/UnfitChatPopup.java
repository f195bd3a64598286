/*
 * Shows a bottom-centered popup over an activity with a detail action, and closes it on a tap or
 * after 2.3 seconds. When no popup is up, show creates a fresh ZPUIPopup, stores it in the popup
 * field and schedules a delayed runnable on the app's main handler. isPopupShowing reads the same
 * field, which blocks a second popup while one is visible.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.popup.ZPUIPopup;

public class UnfitChatPopup {
    private ZPUIPopup popup;


    public void show(final View fromView, final Activity activity, final UnfitChatListener listener) {
        // A repeat call while the popup is still up does nothing, so the showing popup does not
        // get a second timer.
        if (isPopupShowing()) {
            return;
        }
        // 显示popup
        popup = ZPUIPopup.create(activity);
        popup.setContentView(R.layout.view_chat_unfit_pop)
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final ZPUIPopup popup) {
                        view.findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                                if (listener != null) {
                                    listener.onWithdraw();
                                }
                            }
                        });
                        // The withdraw view keeps its listener but is hidden, so in this layout
                        // only the detail action can be tapped.
                        view.findViewById(R.id.tv_withdraw).setVisibility(View.GONE);

                        view.findViewById(R.id.watch_detail_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                                if (listener != null) {
                                    listener.onWatchDetail();
                                }
                            }
                        });
                        // These params replace the ones from the layout file, leaving the detail
                        // text wrap-sized with a 30dp left margin.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = Scale.dip2px(activity, 30);
                        view.findViewById(R.id.watch_detail_tv).setLayoutParams(layoutParams);
                    }
                });
        popup.apply().showAtLocation(fromView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The auto-dismiss runs only when the popup really came up. The runnable acts only on
        // the popup it was scheduled for.
        if (popup.isShowing()) {
            final ZPUIPopup shownPopup = popup;
            App.get().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("popup", "popup: dismiss");
                    // Example: a popup is shown at 0 ms and tapped away at 1000 ms, then a new one
                    // is shown at 1500 ms. The first timer fires at 2300 ms, sees a different
                    // popup and returns, and the new popup closes at 3800 ms.
                    if (popup == null || popup != shownPopup) {
                        return;
                    }
                    if (popup.isShowing()) {
                        popup.dismiss();
                        popup = null;
                    }
                }
            }, 2300);
        }
    }

    public boolean isPopupShowing() {
        if (popup == null) {
            return false;
        }
        return popup.isShowing();
    }

    public interface UnfitChatListener {
        void onWithdraw();

        void onWatchDetail();
    }
}
