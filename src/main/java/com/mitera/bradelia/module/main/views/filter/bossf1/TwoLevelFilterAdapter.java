/*
 * Abstract base for two-level filter lists: subclasses map positions to data and build row views,
 * while this class keeps the selection state. A tap on a first-level row goes to
 * setFirstLevelPosition and a tap on a second-level row to toggleSecondPosition; picks stay bound
 * to one first level (lastLevelPosition) and are replaced only when a second-level tap happens
 * under another one.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.widget.T;

import java.util.LinkedList;
import java.util.List;

public abstract class TwoLevelFilterAdapter<M> {

    protected final Context context;
    protected final LayoutInflater layoutInflater;

    protected M data;

    /**
     * 第一级item位置
     */
    protected int firstLevelPosition = 0;
    /**
     * First level that owns selectedSecondPositions; it differs from firstLevelPosition while
     * another first level is browsed without picks there.
     */
    protected int lastLevelPosition = firstLevelPosition;

    /**
     * 第二级item选中位置列表
     */
    protected List<Integer> selectedSecondPositions = new LinkedList<>();

    /**
     * 标记是否需要清空
     */
    protected boolean selectionDirty = false;

    TwoLevelFilterAdapter(Context context, M data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * 提供正确的样式与选中效果
     *
     * @param item      要设置的子view
     * @param activated 是否选中
     */
    protected void setItemActivated(TextView item, boolean activated) {
        // The drawable is cleared as well as set, because a recycled row may still hold the check
        // icon.
        item.setActivated(activated);
        if (activated) {
            item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_location_select, 0);
        } else {
            item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 返回一级item个数。
     */
    protected abstract int getFirstLevelCount();

    /**
     * 某级item对应的二级item个数。
     *
     * @param firstLevelPosition 一级item位置
     */
    protected abstract int getSecondLevelCount(int firstLevelPosition);

    /**
     * 一级view
     *
     * @param firstLevelPosition 一级item位置
     * @param convertView        reuse view
     * @param parent             parent view
     */
    protected abstract View getFirstLevelView(int firstLevelPosition, View convertView, ViewGroup parent);

    /**
     * 二级view
     *
     * @param firstLevelPosition  一级item位置
     * @param secondLevelPosition 二级item位置
     * @param convertView         reuse view
     * @param parent              parent view
     */
    protected abstract View getSecondLevelView(int firstLevelPosition, int secondLevelPosition, View convertView, ViewGroup parent);

    /**
     * 二级item data对象
     */
    protected abstract M getSecondLevelItem(int firstLevelPosition, int secondLevelPosition);

    /**
     * 恢复选择结果
     */
    protected abstract void applySelection(M data);

    /**
     * 一级item data对象
     */
    protected abstract M getFirstLevelItem(int firstLevelPosition);

    /***
     * 构建返回的选中项
     */
    protected abstract M buildSelectedItem();

    protected int getFirstLevelPosition() {
        return firstLevelPosition;
    }

    protected int getSelectedSecondCount() {
        return selectedSecondPositions.size();
    }

    /**
     * 记录一级的点击，清空二级的记录
     *
     * @param firstLevelPosition 一级item position
     */
    protected void setFirstLevelPosition(int firstLevelPosition) {
        // Re-tapping the browsed row changes nothing; dirty is set only when the new row is not
        // the owner, so returning to it before picking keeps the old picks, e.g. picks under 2,
        // browse 3 (dirty), back to 2 (clean).
        if (this.firstLevelPosition == firstLevelPosition) {
            return;
        }
        selectionDirty = firstLevelPosition != lastLevelPosition;
        this.firstLevelPosition = firstLevelPosition;
    }

    /**
     * 记录二级的点击，链表执行添加/移除操作
     *
     * @param secondLevelPosition 二级item position
     */
    protected void toggleSecondPosition(int secondLevelPosition) {
        // Picks from another first level are dropped only now, on the first second-level tap under
        // the new one.
        if (selectionDirty) {
            selectionDirty = false;
            selectedSecondPositions.clear();
        }
        // Set before the limit check, so a refused tap still moves ownership to the browsed level.
        lastLevelPosition = firstLevelPosition;
        if (secondLevelPosition == 0) {
            // 选择“全部”，移除此级所有item
            selectedSecondPositions.clear();
        } else {
            if (selectedSecondPositions.contains(secondLevelPosition)) {
                // 本item之前是选中的，移除
                selectedSecondPositions.remove(selectedSecondPositions.indexOf(secondLevelPosition));
            } else {
                // 本item之前时未选中的，添加，但需要检测数量限制
                if (selectedSecondPositions.size() >= getMaxSelectable()) {
                    // At the limit the message goes to T.ss and nothing is added; with the default
                    // of 9, a tenth pick is refused.
                    T.ss(context.getString(R.string.max_area_select_prompt_format, getMaxSelectable()));
                    return;
                }
                selectedSecondPositions.add(secondLevelPosition);
            }
        }
    }

    protected int getMaxSelectable() {
        // Subclasses may override this; row 0 never counts, since it is never stored.
        return 9;
    }

    protected void resetSelection() {
        firstLevelPosition = 0;
        lastLevelPosition = 0;
        selectedSecondPositions.clear();
    }

}
