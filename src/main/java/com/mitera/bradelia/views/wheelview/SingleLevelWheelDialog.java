/*
 * Shows a bottom sheet with one wheel of LevelBean names and reports the bean the user confirms.
 * show stores the list and picks the starting row by matching the given code. It then inflates the
 * layout, attaches a LevelWheelAdapter over that same list and opens the dialog. onClick handles
 * the cancel and confirm views that show registers. The listener is read only when confirm is
 * tapped, so it may be set at any point before then.
 */
package com.mitera.bradelia.views.wheelview;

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

public class SingleLevelWheelDialog implements View.OnClickListener {

    private Context context;
    private OnLevelSelectedListener listener;
    private BottomViewDialog dialog;
    private WheelView wheelView;
    /**
     * Kept after show so that onClick can map the wheel's current row back to a bean; a null
     * argument to show is replaced by an empty list.
     */
    private List<LevelBean> levels;

    public SingleLevelWheelDialog(Context context) {
        this.context = context;
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    public void show(int selectedCode, List<LevelBean> levels) {
        this.levels = levels;
        if (this.levels == null) {
            this.levels = new ArrayList<LevelBean>();
        }
        // Computed before the adapter is attached. For codes [10, 20, 30] and selectedCode 20 the
        // wheel starts at row 1; a code that is not found starts it at row 0.
        int selectIdx = findInitialIndex(selectedCode, this.levels);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        wheelView = rootView.findViewById(R.id.wv_wheelview);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText("请选择职位类型");
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheelView.setShadowColor(0xaaffffff, 0x88ffffff, 0xffffff);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(new LevelWheelAdapter(context, this.levels));
        wheelView.setCurrentItem(selectIdx);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // A tap outside the sheet closes it, and like cancel this never calls the listener.
        dialog.setCancelableOutside(true);
        dialog.show();
    }

    /**
     * Linear search that returns the first index whose bean code matches, skipping null elements,
     * so duplicate codes resolve to the earliest row and no match yields 0.
     */
    private int findInitialIndex(int selectedCode, List<LevelBean> levels) {
        if (this.levels != null) {
            final int count = levels.size();
            for (int i = 0; i < count; i++) {
                final LevelBean levelBean = LList.getElement(levels,i);
                if (levelBean != null && levelBean.code == selectedCode) return i;
            }
        }
        return 0;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss do nothing.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_cancel) {
            dismiss();
        } else if (vId == R.id.tv_confirm) {
            // The sheet closes before the listener runs; wheelView is still held, so its current
            // row can be read afterwards.
            dismiss();
            if (listener != null) {
                final LevelBean select = LList.getElement(levels,wheelView.getCurrentItem());
                listener.onLevelSelected(select);
            }
        }
    }


    public interface OnLevelSelectedListener {
        void onLevelSelected(LevelBean selLevel);
    }


    /**
     * Static, so it holds no reference to the dialog; it reads the list handed to it, which is the
     * dialog's own levels list.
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
            final LevelBean levelBean = LList.getElement(levels,index);
            // A null element gives an empty label rather than null text.
            return levelBean == null ? "" : levelBean.name;
        }
    }
}
