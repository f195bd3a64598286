/*
 * A drop-down menu that lists wave types under an anchor view and highlights the current choice in
 * green bold with its count badge visible. The chosen id is kept in a static field, so it outlives
 * any single popup, and every instance highlights the same entry until resetSelectedWaveId clears
 * it. Picking an entry stores its id, closes the popup and reports the id and title; tapping the
 * dimmed cover closes it and reports onDismiss. Calling show while the popup is open closes it
 * instead, so the same call toggles the menu.
 */
package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.gravitation.bean.GravitationWaveType;
import com.mitera.bradelia.views.MPoupWindow;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class GravitationWavePopup {

    private Activity activity;
    private List<GravitationWaveType> waveTypes;
    private MPoupWindow popupWindow;
    private OnWaveSelectListener listener;
    /**
     * Integer.MAX_VALUE means nothing is selected, provided no wave type uses that id.
     */
    public static int selectedWaveId = Integer.MAX_VALUE;

    public static void resetSelectedWaveId() {
        GravitationWavePopup.selectedWaveId = Integer.MAX_VALUE;
    }

    public interface OnWaveSelectListener {

        void onWaveSelected(int waveId, String title);

        void onDismiss();
    }

    public GravitationWavePopup(Activity activity) {
        this.activity = activity;
    }

    public void setWaveTypes(List<GravitationWaveType> waveTypes) {
        this.waveTypes = waveTypes;
    }

    public void setListener(OnWaveSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchorView) {
        // Nothing is shown with fewer than two wave types, since there would be no choice to make.
        if (LList.getCount(waveTypes) <= 1) {
            return;
        }
        int waveTypeSize = LList.getCount(waveTypes);
        if (waveTypeSize == 0) {
            return;
        }
        // Returns after dismissing, so a second call closes the open menu rather than rebuilding
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.view_notice_poup_window, null);
        // A fresh window and fresh rows are built each time the menu opens, so the highlight
        // matches selectedWaveId at that moment.
        popupWindow = new MPoupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.ll_root);
        for (int index = 0; index < waveTypeSize; index++) {
            final GravitationWaveType waveType = LList.getElement(waveTypes, index);
            // Null entries are skipped and get no row.
            if (waveType == null) continue;
            View itemView = LayoutInflater.from(activity).inflate(R.layout.view_wave_item, (ViewGroup) contentView, false);
            final TextView nameView = itemView.findViewById(R.id.tv_message_name);
            TextView tvCount = itemView.findViewById(R.id.tv_count);
            nameView.setText(waveType.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static id is updated before the listener runs, so a popup reopened from
                    // the callback already highlights the new choice.
                    selectedWaveId = waveType.getId();
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onWaveSelected(waveType.getId(), waveType.getTitle());
                    }
                }
            });
            // For example, with selectedWaveId 2 and types 1, 2 and 3, only row 2 shows its count
            // badge and a green bold title. After a reset, every row starts plain.
            if (selectedWaveId == waveType.getId()) {
                tvCount.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
                nameView.getPaint().setFakeBoldText(true);
            } else {
                tvCount.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                nameView.getPaint().setFakeBoldText(false);
            }
            rootLayout.addView(itemView);
        }
        // The half-transparent cover fills the rest of the full-size window and closes the menu
        // when tapped.
        TextView tvCover = contentView.findViewById(R.id.tv_cover);
        tvCover.setAlpha(0.5f);
        tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popupWindow.setContentView(contentView);
        GravitationWavePopup self = this;
        popupWindow.setOnDismissListener(self::onDismissed);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);
    }

    // 弹窗关闭时通知监听器
    private void onDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing if show has never built a window.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
