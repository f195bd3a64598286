/*
 * Shows a bottom dialog with one wheel listing degree levels from the shared data manager, and
 * reports the chosen level to a callback. show loads the list, picks the starting row, builds the
 * wheel and opens the dialog. onClick later maps the wheel's current row back into that same list,
 * so levels must not change between show and confirm. Cancel only closes the dialog; confirm
 * closes it and then notifies the callback if one is set.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class EducationView implements View.OnClickListener {
    private Context context;
    private WheelView levelWheel;
    private LevelCallback callback;
    private BottomViewDialog dialog;
    private List<LevelBean> levels;

    public interface LevelCallback {
        void onLevelSelected(LevelBean levelBean);
    }

    public EducationView(Context context) {
        this.context = context;
    }

    public void setCallback(LevelCallback callback) {
        this.callback = callback;
    }

    public void show(boolean isInternship, int degree) {
        // Reloaded on every show. A null result becomes an empty list, so the adapter and the
        // index search always receive a list.
        levels = BaseDataManager.getInstance().getDegreeLevels();
        if (levels == null) levels = new ArrayList<>();
        // When the degree is not found, internship posts fall back to row 0 and other posts to row
        // 5, capped at the last row.
        int index = findLevelIndex(isInternship ? 0 : 5, degree, levels);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        levelWheel = contentView.findViewById(R.id.wv_wheelview);
        TextView titleTv = contentView.findViewById(R.id.tv_title);
        titleTv.setText("请选择最低学历");
        levelWheel.setVisibleItems(5);
        levelWheel.setWheelBackground(R.drawable.bg_wheel_holo);
        levelWheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        levelWheel.setShadowColor(0xaaFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        levelWheel.setDrawShadows(true);
        LevelWheelAdapter adapter = new LevelWheelAdapter(context, levels);
        levelWheel.setViewAdapter(adapter);
        levelWheel.setCurrentItem(index);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Returns the position of the first non-null level whose code equals level; otherwise returns
     * min(def, size - 1). Example: with 4 levels, def 5 and no match, the result is 3, the last
     * row; an empty list gives -1.
     */
    private int findLevelIndex(int def, int level, List<LevelBean> levels) {
        int size = 0;
        if (levels != null) {
            size = levels.size();
            for (int i = 0; i < size; i++) {
                LevelBean item = LList.getElement(levels, i);
                if (item == null) continue;
                if (item != null && level == item.code) {
                    return i;
                }
            }
        }
        return Math.min(def, size - 1);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissDialog();
        } else if (id == R.id.tv_confirm) {
            dismissDialog();
            if (callback != null) {
                // The wheel's current row indexes the same levels list the adapter draws from, so
                // the bean matches the text the user saw.
                LevelBean bean = LList.getElement(levels, levelWheel.getCurrentItem());
                callback.onLevelSelected(bean);
            }
        }
    }

    /**
     * Shows each level's name; a null entry is drawn as an empty string.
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
