/*
 * Adapts a LevelBean tree to the two-level filter list. The first list shows the root at position
 * 0, followed by each of its groups. The second list shows a whole-group entry at position 0,
 * followed by that group's children. The inherited firstLevelPosition, lastLevelPosition and
 * selectedSecondPositions hold the choice. restoreSelection writes them from a LevelBean path, the
 * view methods read them to set activation, and buildResult turns them back into a new path of
 * copied beans.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class SubwayFilterAdapter extends TwoLevelFilterAdapter {

    /**
     * Returns the same bean getChildBean gives, so child 0 yields the group bean itself rather
     * than one of its children.
     */
    @Override
    protected Object getSecondLevelItem(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    /**
     * Expects a LevelBean path shaped like the output of buildResult; an object of any other type
     * fails the cast.
     */
    @Override
    protected void applySelection(Object selection) {
        restoreSelection((LevelBean) selection);
    }

    @Override
    protected Object getFirstLevelItem(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    /**
     * The selected item is a newly built LevelBean path, not a bean taken from data.
     */
    @Override
    protected Object buildSelectedItem() {
        return buildResult();
    }

    SubwayFilterAdapter(Context context, LevelBean data) {
        super(context, data);
    }

    /**
     * Adds one row for the root at position 0, so data with 3 groups gives 4 rows; null data gives
     * 0 rows.
     */
    @Override
    protected int getFirstLevelCount() {
        int intCount = data == null ? 0 : ((LevelBean) data).subLevelModeList.size();
        return data == null ? 0 : intCount + 1;
    }

    /**
     * Group 0, the root, has only its own entry. Any other group gets its children plus the
     * leading whole-group entry, so a group with 5 children gives 6 rows.
     */
    @Override
    protected int getSecondLevelCount(int groupPositionm) {
        if (groupPositionm == 0) return 1;

        int subLevelCount = this.getGroupBean(groupPositionm).subLevelModeList.size();
        return subLevelCount + 1;
    }

    /**
     * The root takes position 0, so position p > 0 reads data.subLevelModeList at p - 1. When data
     * is null, position 0 returns null.
     */
    protected LevelBean getGroupBean(int groupPosition) {
        if (groupPosition == 0) {
            return ((LevelBean) data);
        } else {
            return ((LevelBean) data).subLevelModeList.get(groupPosition - 1);
        }
    }

    /**
     * Child 0 is the group bean itself and child c > 0 is the group's child at c - 1, matching the
     * one-row shift in getGroupBean.
     */
    protected LevelBean getChildBean(int groupPosition, int childPosition) {
        LevelBean groupBean = this.getGroupBean(groupPosition);
        if (childPosition == 0) {
            return groupBean;
        } else {
            return groupBean.subLevelModeList.get(childPosition - 1);
        }
    }

    @Override
    protected View getFirstLevelView(int groupPosition, View convertView, ViewGroup parent) {

        LevelBean groupBean = this.getGroupBean(groupPosition);
        if (groupBean == null) return null;

        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.item_area_filter_first_position, parent, false);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        tvTitle.setText(groupBean.name);
        // Activation is set on every bind, so a recycled row loses its old state; only the row at
        // firstLevelPosition is lit.
        convertView.setActivated(groupPosition == this.firstLevelPosition);

        return convertView;
    }


    @Override
    protected View getSecondLevelView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        LevelBean childBean = this.getChildBean(groupPosition, childPosition);
        if (childBean == null) return null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_area_filter_second_position, parent, false);
        }
        TextView tvItem = (TextView) convertView;
        // Child 0 stands for the whole group and is labelled through the area_filter_format string
        // with the group's name; other children show their own name.
        tvItem.setText(childPosition == 0 ? context.getString(R.string.area_filter_format, childBean.name) : childBean.name);
        // Rows light up only inside the group at lastLevelPosition. A listed child position is
        // lit, and child 0 is lit when nothing is listed. Every other row is explicitly turned off
        // so recycled views drop stale state.
        if (groupPosition == this.lastLevelPosition && this.selectedSecondPositions.contains(childPosition)) {
            this.setItemActivated(tvItem, true);
        } else if (childPosition == 0) {
            if (groupPosition == this.lastLevelPosition && this.selectedSecondPositions.isEmpty()) {
                this.setItemActivated(tvItem, true);
            } else {
                this.setItemActivated(tvItem, false);
            }
        } else {
            this.setItemActivated(tvItem, false);
        }
        return convertView;
    }

    /**
     * Ignores a null selection, null data, or a root code that differs from data's, and keeps the
     * earlier state in those cases. Only the first entry of the selection's sub-list is read.
     */
    protected void restoreSelection(LevelBean selection) {
        if (data == null || selection == null) return;
        if (((LevelBean) data).code != selection.code) return ;
        selectedSecondPositions.clear();
        // A path with no sub-level selects the root group, with no children listed.
        if (selection.subLevelModeList.isEmpty()) {
            firstLevelPosition = 0;
            lastLevelPosition = 0;
        } else {
            LevelBean target = null;
            // Example: data has groups with codes 10 and 20, group 20 holds children 21 and 22,
            // and the selection's sub has code 20 and lists child 21. The loop sets both positions
            // to 2, and the child loop below adds position 1.
            LevelBean sub = selection.subLevelModeList.get(0);
            int count = ((LevelBean) data).subLevelModeList.size();
            for (int i = 0; i < count; i++) {
                LevelBean candidate = ((LevelBean) data).subLevelModeList.get(i);
                if (candidate.code == sub.code) {
                    target = candidate;
                    firstLevelPosition = i + 1;
                    lastLevelPosition = i + 1;
                    break;
                }
            }

            // target stays null when no code matched, so a miss checks no children and restores
            // the root group.
            if (target == null) {
                firstLevelPosition = 0;
                lastLevelPosition = 0;
            } else {
                // Children are matched by code, and each stored position is shifted by one for the
                // leading whole-group row; codes in sub that target lacks are dropped.
                int subCount = target.subLevelModeList.size();
                for (int i = 0; i < subCount; i++) {
                    LevelBean subSub = target.subLevelModeList.get(i);
                    if (containsBean(sub.subLevelModeList, subSub)) {
                        selectedSecondPositions.add(i + 1);
                    }
                }
            }
        }
    }

    /**
     * Copies only code and name into new LevelBeans, so the result shares no objects with data.
     * With lastLevelPosition 0 the result is the root alone. Otherwise it holds the chosen group
     * and then each selected child, in the order of selectedSecondPositions.
     */
    protected LevelBean buildResult() {
        LevelBean parentShadow = getGroupBean(0);
        // getGroupBean(0) is null only when data is null, and then no result is built.
        if (parentShadow == null) return null;
        LevelBean result = new LevelBean(parentShadow.code, parentShadow.name);
        if (lastLevelPosition > 0) {
            LevelBean subParent = getGroupBean(lastLevelPosition);
            LevelBean subResult = new LevelBean(subParent.code, subParent.name);
            result.subLevelModeList.add(subResult);
            for (int pos : (List<Integer>) selectedSecondPositions) {
                LevelBean sub = getChildBean(lastLevelPosition, pos);
                LevelBean subSub = new LevelBean(sub.code, sub.name);
                subResult.subLevelModeList.add(subSub);
            }
        }
        return result;
    }

    /**
     * Compares by code only and skips null entries; gives false for a null bean or a list
     * LList.isEmpty reports empty.
     */
    private boolean containsBean(List<LevelBean> beans, LevelBean bean) {
        if (LList.isEmpty(beans)) return false;
        if (bean == null) return false;
        for (LevelBean b : beans) {
            if (b != null && b.code == bean.code) return true;
        }
        return false;
    }

    /**
     * Returns 15 when UserManager.allowsExtendedSelection() is true; otherwise the base class's
     * limit applies.
     */
    @Override
    protected int getMaxSelectable() {
        if (UserManager.allowsExtendedSelection())
            return 15;
        return super.getMaxSelectable();
    }
}
