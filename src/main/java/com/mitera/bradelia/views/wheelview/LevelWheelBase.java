/*
 * LevelWheelBase shows a two-column picker in a bottom dialog. show fetches the first-column
 * levels, positions that column with getYearIndex, and fills the second column from the chosen
 * item's subLevelModeList through loadSecond. Every later first-column change reloads the second
 * column and resets it to index 0, unless onDataLoaded positions it itself. Confirm reads both
 * columns and closes the dialog only after the null checks and isSelectable pass, then passes the
 * pair to the listener. The subLevels field links loadSecond to the confirm handler.
 */
package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 两级联动选择框：第一列为 getLevels()，第二列为所选项的 subLevelModeList；
 * 子类给出数据、初始位置（getYearIndex / getMonthIndex）和确认时的校验（isSelectable）
 */
public abstract class LevelWheelBase {

    public interface OnOkClickListener {
        void onClickOkListener(LevelBean first, LevelBean second);
    }

    protected Context context;
    protected WheelView firstWheel;
    protected WheelView secondWheel;
    private List<LevelBean> levels;
    private List<LevelBean> subLevels;
    private OnOkClickListener listener;
    private BottomViewDialog dialog;
    /**
     * Visible row count for both wheels; it defaults to 5 and must be set before show to take
     * effect.
     */
    private int maxLevel = 5;

    public LevelWheelBase(Context context) {
        this.context = context;
    }

    public abstract List<LevelBean> getLevels();

    /** 初始值在第一列的位置 */
    public abstract int getYearIndex(int value);

    /** 初始值在第二列的位置（第一列已定位） */
    public abstract int getMonthIndex(int value);

    /** 确认时这组选择是否可用 */
    public abstract boolean isSelectable(LevelBean first, LevelBean second);

    /**
     * 第二列数据装入后调用；返回 true 表示子类已定位第二列，否则首次装入定位到初始值、之后定位到第 0 项
     */
    public boolean onDataLoaded(boolean firstTime, List<LevelBean> dataList) {
        return false;
    }

    /** 是否允许第二列为空时确认 */
    protected boolean supportsAll() {
        // Subclasses override isEnableAll, not this method, to allow confirming with an empty
        // second column.
        return isEnableAll();
    }

    protected boolean isEnableAll() {
        return false;
    }

    /** 滚轮同时显示的行数 */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public void show(final int value, String title) {
        levels = getLevels();
        View root = LayoutInflater.from(context).inflate(R.layout.view_level_double_wheel, null);
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        firstWheel = root.findViewById(R.id.wv_first);
        secondWheel = root.findViewById(R.id.wv_second);
        firstWheel.setVisibleItems(maxLevel);
        secondWheel.setVisibleItems(maxLevel);
        firstWheel.setViewAdapter(new LevelTextAdapter(context, levels));
        // The first column is positioned before the change listener is added, so this initial move
        // does not trigger a second, reset-to-0 reload.
        firstWheel.setCurrentItem(getYearIndex(value));
        loadSecond(true, value);
        firstWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The captured initial value is passed again but goes unused, because firstTime is
                // false and the column resets to index 0.
                loadSecond(false, value);
            }
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, root);
        dialog.setAnimation(R.style.BottomToTopAnim);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both positions are read at click time from the wheels and the current levels and
                // subLevels lists.
                LevelBean first = LList.getElement(levels, firstWheel.getCurrentItem());
                LevelBean second = LList.getElement(subLevels, secondWheel.getCurrentItem());
                // If no first-column item is found, or no second item is found and empty is not
                // allowed, the click does nothing and the dialog stays open.
                if (first == null || (second == null && !supportsAll())) {
                    return;
                }
                // A rejected combination also leaves the dialog open, so the user can adjust it.
                if (!isSelectable(first, second)) {
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOkListener(first, second);
                }
            }
        });
        dialog.show(true);
    }

    private void loadSecond(boolean firstTime, int value) {
        LevelBean first = LList.getElement(levels, firstWheel.getCurrentItem());
        // A missing first item gives a null list, and the adapter counts it through
        // LList.getCount.
        subLevels = first != null ? first.subLevelModeList : null;
        secondWheel.setViewAdapter(new LevelTextAdapter(context, subLevels));
        if (!onDataLoaded(firstTime, subLevels)) {
            // Example: first load with value V positions the column at getMonthIndex(V); any
            // reload after a first-column change positions it at 0.
            secondWheel.setCurrentItem(firstTime ? getMonthIndex(value) : 0);
        }
    }

    private static class LevelTextAdapter extends AbstractWheelTextAdapter {

        private final List<LevelBean> items;

        LevelTextAdapter(Context context, List<LevelBean> items) {
            super(context, R.layout.item_single_column, 0);
            this.items = items;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(items);
        }

        @Override
        protected CharSequence getItemText(int index) {
            LevelBean bean = LList.getElement(items, index);
            return bean == null ? "" : bean.name;
        }
    }
}
