/*
 * Bottom-sheet picker for a head-count range, built from two wheels whose values run up to
 * MAX_NUM. show builds both wheels from the current values. Moving the left wheel rebuilds the
 * right one so it starts at the new minimum, and confirm turns the wheel indexes back into numbers
 * for the callback. The wheel and dialog fields are set in show and read in onClick, so onClick
 * only works after show.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

/**
 * 招聘人数：左边最少人数，右边最多人数（不小于最少人数）
 */
public class RecruitNumWheel implements View.OnClickListener {

    private static final int MAX_NUM = 100;

    public interface OnRecruitNumSelectedListener {
        void onRecruitNumSelected(int min, int max);
    }

    private final Context context;
    private OnRecruitNumSelectedListener listener;
    private WheelView minWheel;
    private WheelView maxWheel;
    private BottomViewDialog dialog;

    public RecruitNumWheel(Context context) {
        this.context = context;
    }

    public void setCallback(OnRecruitNumSelectedListener listener) {
        this.listener = listener;
    }

    public void show(int low, int high) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wheel_salary_day, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("请选择招聘人数");
        minWheel = contentView.findViewById(R.id.wv_left);
        maxWheel = contentView.findViewById(R.id.wv_right);
        // The left wheel always starts at 1; a low of 0 or less is shown as 1.
        setupWheel(minWheel, 1, Math.max(low, 1));
        // The right wheel starts at the minimum, so a high below the low is raised to it; for
        // example, low 3 and high 1 selects 3.
        setupWheel(maxWheel, Math.max(low, 1), Math.max(high, Math.max(low, 1)));
        // 最少人数变了，最多人数从它开始重新选
        minWheel.addChangingListener((wheel, oldValue, newValue) -> setupWheel(maxWheel, newValue + 1, newValue + 1));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * 数值 from..MAX_NUM，选中 selected
     */
    private void setupWheel(WheelView wheel, int from, int selected) {
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new NumberAdapter(context, from));
        // The value is clamped to MAX_NUM and then turned into an index as value minus from.
        wheel.setCurrentItem(Math.min(selected, MAX_NUM) - from);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed for both buttons; nulling the field stops a second dismiss.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (v.getId() == R.id.tv_confirm && listener != null) {
            // Both wheels map back from index: the left wheel starts at 1 and the right wheel
            // starts at the minimum, so indexes 2 and 4 give 3 and 7.
            int min = minWheel.getCurrentItem() + 1;
            int max = min + maxWheel.getCurrentItem();
            listener.onRecruitNumSelected(min, max);
        }
    }

    private static class NumberAdapter extends AbstractWheelTextAdapter {
        private final int from;

        NumberAdapter(Context context, int from) {
            super(context, R.layout.item_single_column, 0);
            this.from = from;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            // The count is inclusive; from 3 gives 98 items (3 through 100).
            return MAX_NUM - from + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(from + index);
        }
    }
}
