/*
 * Shows a bottom dialog holding one wheel of LevelBean names and passes the confirmed entry to a
 * listener. show turns a null list into an empty one and finds the starting row by matching codes.
 * legoInit then builds and styles the wheel, routes the cancel and confirm buttons to this object
 * and opens the dialog. The levels and wheelView fields written there are read again by onClick,
 * so a confirm always refers to the most recent show. Each show builds a new view and a new dialog
 * rather than reusing old ones.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExperienceWheel implements View.OnClickListener {

    /**
     * Called on confirm with the entry under the wheel; the value comes from LList.getElement and
     * is marked nullable.
     */
    public interface OnExperienceSelectListener {
        void onLevelSelected(@Nullable LevelBean levelBean);
    }

    private Context context;
    private WheelView wheelView;
    private BottomViewDialog dialog;
    private OnExperienceSelectListener listener;
    private List<LevelBean> levels;

    public ExperienceWheel(Context context) {
        this.context = context;
    }

    public void setOnExperienceSelectListener(OnExperienceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * experiencOrSalary only picks which fallback row applies when no code matches, and both
     * lookups run either way. Example: with codes 101, 102, 103 and selected 999, working is 0 and
     * defaultSalaryIx is 2, so false starts the wheel on the third row.
     */
    public void show(boolean experiencOrSalary, int selected, @Nullable List<LevelBean> listBeans) {

        // A null list is replaced by an empty one, so the adapter and onClick always hold a list
        // object.
        this.levels = listBeans;
        if (this.levels == null) {
            levels = new ArrayList<>();
        }
        // 未匹配时的默认下标：为 true 时取 0，否则取 2
        int working = indexOfLevel(0, selected, this.levels);
        int defaultSalaryIx = indexOfLevel(2, selected, this.levels);
        int index = experiencOrSalary ? working : defaultSalaryIx;

        legoInit(index, this.levels);
    }

    /**
     * Returns the first position whose code equals level and skips null entries. With no match the
     * fallback is clamped to the last index, so defaultIndex 2 on a two-item list gives 1, and an
     * empty list gives -1.
     */
    private int indexOfLevel(int defaultIndex, int level, List<LevelBean> levels) {

        if (levels != null) {
            int size = levels.size();
            for (int i = 0; i < size; i++) {
                LevelBean tmp = LList.getElement(levels, i);
                if (tmp == null) { continue; }
                if (level == tmp.code) {
                    return i;
                }
            }
            return Math.min(defaultIndex, size-1);
        }

        return Math.min(defaultIndex, -1);
    }

    /**
     * The adapter reads the same list that onClick indexes, so wheel rows and confirmed entries
     * line up.
     */
    private void legoInit(int index, List<LevelBean> levels) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        wheelView = contentView.findViewById(R.id.wv_wheelview);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("请选择经验要求");

        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheelView.setShadowColor(-1426063361, -1996488705, 16777215);
        wheelView.setDrawShadows(true);
        SimpleAdapter adapter = new SimpleAdapter(context, levels);
        wheelView.setViewAdapter(adapter);
        // The item is set after the adapter is attached, so the wheel positions against the loaded
        // rows.
        wheelView.setCurrentItem(index);

        // Both buttons go to onClick, which tells them apart by view id.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }


    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            // The dialog closes before the listener runs; dismiss does not clear wheelView, so its
            // current item can still be read.
            dismiss();
            if (listener != null) {
                int legoIndex = wheelView.getCurrentItem();
                LevelBean levelBean = LList.getElement(levels, legoIndex);
                listener.onLevelSelected(levelBean);
            }
        }
    }

    /**
     * Shows each bean's name as a row, and a null entry as empty text; the row count comes from
     * LList.getCount on the same list.
     */
    private static class SimpleAdapter extends AbstractWheelTextAdapter {

        private List<LevelBean> levels;

        protected SimpleAdapter(Context context, List<LevelBean> levels) {
            super(context, R.layout.item_single_column, 0);
            this.levels = levels;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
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
