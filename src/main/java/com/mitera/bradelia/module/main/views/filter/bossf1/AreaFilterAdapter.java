/*
 * Maps a region tree of LevelBean onto the two-level filter: first-level row 0 is the root itself
 * and rows 1..n are its children, while under each first level, second-level row 0 stands for that
 * whole entry and rows 1..m are its children. Row views read the inherited firstLevelPosition,
 * lastLevelPosition and selectedSecondPositions to decide highlighting. applySelection turns a
 * saved tree into those positions, and buildSelectedItem turns the positions back into a pruned
 * tree of new beans, so the two round-trip.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class AreaFilterAdapter extends TwoLevelFilterAdapter<LevelBean> {

    AreaFilterAdapter(Context context, LevelBean data) {
        super(context, data);
    }

    @Override
    protected LevelBean getSecondLevelItem(int firstLevelPosition, int secondLevelPosition) {
        return getSecondLevelBean(firstLevelPosition, secondLevelPosition);
    }

    @Override
    protected LevelBean getFirstLevelItem(int firstLevelPosition) {
        return getFirstLevelBean(firstLevelPosition);
    }

    @Override
    protected int getFirstLevelCount() {
        // With data null the list is empty; otherwise one row is added in front for the root, e.g.
        // 5 children give 6 rows.
        int count = data == null ? 0 : data.subLevelModeList.size();
        return data != null ? count + 1 : 0;
    }

    @Override
    protected int getSecondLevelCount(int firstLevelPosition) {
        // The root row shows no children, only its single "whole entry" row.
        if (firstLevelPosition == 0) {
            return 1;
        }
        LevelBean item = getFirstLevelBean(firstLevelPosition);
        // The +1 is the leading row that stands for the whole first-level entry.
        return item.subLevelModeList.size() + 1;
    }

    /**
     * Position 0 returns data itself and position p returns child p-1, so a position above the
     * child count throws from List.get.
     */
    protected LevelBean getFirstLevelBean(int firstLevelPosition) {
        LevelBean item;
        if (firstLevelPosition == 0) {
            item = data;
        } else {
            item = data.subLevelModeList.get(firstLevelPosition - 1);
        }
        return item;
    }

    protected LevelBean getSecondLevelBean(int firstLevelPosition, int secondLevelPosition) {
        LevelBean first = getFirstLevelBean(firstLevelPosition);
        // Second-level row 0 maps to the first-level bean itself.
        if (secondLevelPosition == 0) {
            return first;
        }
        return first.subLevelModeList.get(secondLevelPosition - 1);
    }

    @Override
    protected View getFirstLevelView(int firstLevelPosition, View convertView, ViewGroup parent) {
        LevelBean current = getFirstLevelBean(firstLevelPosition);
        if (current == null) {
            return null;
        }
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_area_filter_first_position, parent, false);
        }

        TextView titleText = (TextView) convertView.findViewById(R.id.title);
        titleText.setText(current.name);
        // The field, not the parameter, holds the first level being browsed, so only that row is
        // activated.
        boolean activted = (this.firstLevelPosition == firstLevelPosition);
        convertView.setActivated(activted);
        return convertView;
    }


    @Override
    protected View getSecondLevelView(int firstLevelPosition, int secondLevelPosition, View convertView, ViewGroup parent) {
        LevelBean item = getSecondLevelBean(firstLevelPosition, secondLevelPosition);
        if (item == null) {
            return null;
        }
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_area_filter_second_position, parent, false);
        }
        TextView text = ((TextView) convertView);
        // Row 0 shows the entry's name through the area_filter_format string; other rows show
        // their own names.
        text.setText(secondLevelPosition == 0 ? context.getString(R.string.area_filter_format, item.name) : item.name);

        // 设置选中效果
        if (firstLevelPosition == lastLevelPosition && selectedSecondPositions.contains(secondLevelPosition)) {
            setItemActivated(text, true);
        } else if (secondLevelPosition == 0) {
            // Row 0 is the default: it is activated when the owning first level has no explicit
            // picks, e.g. right after it was tapped and cleared the list.
            if (firstLevelPosition == lastLevelPosition && selectedSecondPositions.isEmpty()) {
                setItemActivated(text, true);
            } else {
                setItemActivated(text, false);
            }
        } else {
            setItemActivated(text, false);
        }
        return convertView;
    }

    /**
     * 还原选中项
     */
    @Override
    protected void applySelection(LevelBean firstLevelBean) {
        // The argument is a saved tree shaped like buildSelectedItem's output: root, one
        // first-level child, and the picked children under it. Nothing is restored when it or data
        // is null, or when its root code differs from data's.
        if (data == null || firstLevelBean == null) {
            return;
        }
        if (data.code != firstLevelBean.code) {
            return;
        }

        selectedSecondPositions.clear();
        // A saved root without children means the root row was chosen, so positions go back to 0.
        if (firstLevelBean.subLevelModeList.isEmpty()) {
            firstLevelPosition = 0;
            lastLevelPosition = 0;
            return;
        }
        // Only the first saved child is read; its code is looked up among data's children, e.g. a
        // match at index 1 gives first-level position 2.
        LevelBean selectedSecondLevelBean = firstLevelBean.subLevelModeList.get(0);
        LevelBean firstLevel = null;
        for (int i = 0, len = data.subLevelModeList.size(); i < len; i++) {
            LevelBean candidate = data.subLevelModeList.get(i);
            if (candidate.code == selectedSecondLevelBean.code) {
                firstLevel = candidate;
                firstLevelPosition = i + 1;
                lastLevelPosition = i + 1;
                break;
            }
        }

        // firstLevel stays null when no code matched, so an unmatched saved district restores
        // the "all" row.
        if (firstLevel == null) {
            firstLevelPosition = 0;
            lastLevelPosition = 0;
            return;
        }
        // Each child of the matched entry whose code appears among the saved picks is stored at
        // index+1, in data order; e.g. saved [B2] against children [B1, B2, B3] stores position 2.
        // The max-selection limit is not checked here.
        for (int i = 0, len = firstLevel.subLevelModeList.size(); i < len; i++) {
            LevelBean item = firstLevel.subLevelModeList.get(i);
            if (containsCode(selectedSecondLevelBean.subLevelModeList, item)) {
                selectedSecondPositions.add(i + 1);
            }
        }
    }

    /**
     * 提供给筛选view的树形数据结构，仅含有点击的item。
     *
     * @return 确定选择的树形数据
     */
    @Override
    protected LevelBean buildSelectedItem() {
        // Returns the root copy alone when lastLevelPosition is 0; otherwise root, then the owning
        // first-level entry, then one copy per stored position in list order. Copies are built
        // from code and name only, so the source's child lists are not carried over.
        LevelBean root = getFirstLevelBean(0);
        LevelBean rootCopy = new LevelBean(root.code, root.name);
        // 未选中一级item的情况不设置二级
        if (lastLevelPosition > 0) {
            LevelBean firstLevel = getFirstLevelBean(lastLevelPosition);
            LevelBean firstLevelCopy = new LevelBean(firstLevel.code, firstLevel.name);
            rootCopy.subLevelModeList.add(firstLevelCopy);
            // Stored positions are at least 1, so each maps to a real child rather than to the
            // entry itself.
            for (int position : selectedSecondPositions) {
                LevelBean secondLevel = getSecondLevelBean(lastLevelPosition, position);
                LevelBean secondLevelCopy = new LevelBean(secondLevel.code, secondLevel.name);
                firstLevelCopy.subLevelModeList.add(secondLevelCopy);
            }
        }
        return rootCopy;
    }

    /**
     * Matches by code only; false for an empty list or a null bean, and null list entries are
     * skipped.
     */
    private boolean containsCode(List<LevelBean> data, LevelBean items) {
        if (LList.isEmpty(data)) {
            return false;
        }

        if (items == null) {
            return false;
        }

        for (LevelBean item : data) {
            if (item != null && item.code == items.code) {
                return true;
            }
        }
        return false;
    }

}
