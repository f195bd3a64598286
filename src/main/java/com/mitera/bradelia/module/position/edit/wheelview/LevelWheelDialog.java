/*
 * Shows a bottom sheet with a single wheel of position levels and hands the confirmed LevelBean to
 * a listener. show() swaps a null list for an empty one, picks the starting row by level code,
 * wires the adapter and the cancel and confirm buttons, then opens the dialog. onClick closes it
 * and, on confirm, maps the wheel's row back through the same stored list. Unlike the job type
 * picker, an empty list still opens the dialog.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelWheelDialog implements View.OnClickListener {

    public interface OnLevelSelectedListener {
        void onLevelSelected(LevelBean bean);
    }

    private WheelView wv_wheel;
    private BottomViewDialog dialog;
    private Context mContext;
    /**
     * Shared with the adapter and read again in onClick, so rows and indexes match.
     */
    private List<LevelBean> levels;
    private LevelWheelDialog.OnLevelSelectedListener mListener;

    public LevelWheelDialog(Context context) {
        mContext = context;
    }

    public void setOnLevelSelectedListener(LevelWheelDialog.OnLevelSelectedListener listener) {
        mListener = listener;
    }

    public void show(int positionLevel, List<LevelBean> levels) {
        // No early return for an empty list: it becomes an empty ArrayList and the dialog opens
        // with no rows.
        this.levels = levels;
        if (this.levels == null) {
            this.levels = new ArrayList<>();
        }
        // Passing 0 as the default makes an unmatched code start on the first row.
        int index = findLevelIndex(0, positionLevel, this.levels);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_single_wheel, null);
        wv_wheel = (WheelView) contentView.findViewById(R.id.wv_wheelview);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("请选择岗位职级");

        wv_wheel.setVisibleItems(5);
        wv_wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wv_wheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wv_wheel.setShadowColor(0xAAffffff, 0x88ffffff, 0x00ffffff);
        wv_wheel.setDrawShadows(true);

        LevelWheelDialog.LevelWheelAdapter adapter = new LevelWheelDialog.LevelWheelAdapter(mContext, this.levels);
        wv_wheel.setViewAdapter(adapter);
        wv_wheel.setCurrentItem(index);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(mContext, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Returns the first index whose code equals positionLevel. Otherwise index ends at the list
     * size and the result is min(defIndex, size - 1). With defIndex 0 and four levels that is 0;
     * with an empty list it is min(0, -1) = -1; with a null list index stays 0, so it is also -1.
     */
    private int findLevelIndex(int defIndex, int positionLevel, List<LevelBean> levels) {
        int index = 0;
        if (levels != null) {
            int levelCount = levels.size();
            while (index < levelCount) {
                LevelBean entity = LList.getElement(levels, index);
                if (entity != null && entity != null) {
                    if (positionLevel == entity.code) {
                        return index;
                    }
                }
                index++;
            }
            index = levelCount;
        }
        return Math.min(defIndex, index - 1);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes a repeated cancel or confirm call a no-op.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.tv_confirm:
                // Closing first and then reading wv_wheel works because only the dialog field is
                // cleared.
                dismissDialog();
                if (mListener != null) {
                    LevelBean bean = LList.getElement(levels, wv_wheel.getCurrentItem());
                    mListener.onLevelSelected(bean);
                }
                break;
        }
    }

    /**
     * Renders each level's name and reports the shared list's size as the row count; a null
     * element becomes an empty string.
     */
    private static class LevelWheelAdapter extends AbstractWheelTextAdapter {
        private List<LevelBean> levels;

        protected LevelWheelAdapter(Context context, List<LevelBean> levels) {
            super(context, R.layout.item_single_column, 0);
            this.levels = levels;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(levels);
        }

        @Override
        protected CharSequence getItemText(int index) {
            LevelBean bean = LList.getElement(levels, index);
            return bean == null ? "" : bean.name;
        }
    }
}
