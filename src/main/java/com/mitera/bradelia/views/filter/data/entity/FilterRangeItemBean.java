/*
 * Holds one range filter. objDef builds it from a FilterBean whose sub items become an ordered
 * LevelBean list, and the chosen span is kept as a min and a max LevelBean taken from that list.
 * setLevelBeans starts the span at the full list, which isDefaultLevel treats as no selection.
 * setSelectedRange looks the bounds up by code. The convert methods turn a span back into a parent
 * FilterBean with children.
 */
package com.mitera.bradelia.views.filter.data.entity;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.filter.data.helper.FilterUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FilterRangeItemBean extends FilterItemTypeBean<FilterRangeItemBean> {
    private static final long serialVersionUID = -542047822697498291L;

    private boolean disableRange;//置灰

    private FilterTitleAction filterAction;
    private FilterBean filterBean;

    private List<LevelBean> levelBeans;//全部子选项

    private LevelBean maxIndexLevelBean;//最大选项
    private LevelBean minIndexLevelBean;//最小选项

    private String tipContent;//提示文本
    public boolean lastSelected;

    public FilterRangeItemBean() {
        super(3);//默认的范围项类型
    }

    public FilterRangeItemBean(int type) {
        super(type);
    }

    public static FilterRangeItemBean objDef(FilterBean filterBean,//数据
                                             int currentItemType,
                                             FilterTitleAction filterTitleAction) {
        // Returns null rather than an empty item when the source or its sub list is missing, so
        // callers must check the result; setLevelBeans, last in the chain, also sets both bounds.
        return filterBean == null
                || LList.isEmpty(filterBean.subFilterConfigModel)
                ? null
                : new FilterRangeItemBean(currentItemType)
                .setFilterTitleAction(filterTitleAction)
                .setFilterBean(filterBean)//数据源
                .setLevelBeans(FilterUtils.toLevelBeans(filterBean));//数据转换
    }

    public boolean isDisableRange() {
        return disableRange;
    }

    public void setDisableRange(boolean disableRange) {
        this.disableRange = disableRange;
    }

    @Override
    public long getParentCode() {
        return filterBean == null ? Long.MIN_VALUE : filterBean.code;
    }

    @Override
    public String getParentName() {
        return filterBean == null ? "" : filterBean.name;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public FilterBean getFilterBean() {
        return filterBean;
    }

    public FilterRangeItemBean setFilterBean(FilterBean filterBean) {
        this.filterBean = filterBean;
        return self();
    }

    public FilterTitleAction getFilterTitleAction() {
        return filterAction;
    }

    public FilterRangeItemBean setFilterTitleAction(FilterTitleAction filterAction) {
        this.filterAction = filterAction;
        return self();
    }

    public List<LevelBean> getLevelBeans() {
        return levelBeans;
    }

    public FilterRangeItemBean setLevelBeans(List<LevelBean> levelBeans) {
        this.levelBeans = levelBeans;
        // Bounds start at the whole list: with levels A, B, C the min becomes A and the max C,
        // which isDefaultLevel reports as the default span. A null or empty list leaves the
        // earlier bounds untouched.
        if (!LList.isEmpty(levelBeans)) {
            //noinspection ConstantConditions
            setMaxIndexLevelBean(LList.getElement(levelBeans, levelBeans.size() - 1));
            setMinIndexLevelBean(LList.getElement(levelBeans, 0));
        }
        return self();
    }

    public LevelBean getMaxIndexLevelBean() {
        return maxIndexLevelBean;
    }

    public FilterRangeItemBean setMaxIndexLevelBean(LevelBean maxIndexLevelBean) {
        this.maxIndexLevelBean = maxIndexLevelBean;
        return self();
    }

    public LevelBean getMinIndexLevelBean() {
        return minIndexLevelBean;
    }

    public FilterRangeItemBean setMinIndexLevelBean(LevelBean minIndexLevelBean) {
        this.minIndexLevelBean = minIndexLevelBean;
        return self();
    }

    public List<LevelBean> getSelectedLevelBeans() {
        // Gives null, not an empty list, when nothing is selected; otherwise exactly two entries,
        // min first and max second, even when both are the same level.
        List<LevelBean> selected = null;
        if (isSelected()) {
            selected = new ArrayList<>();
            selected.add(getMinIndexLevelBean());
            selected.add(getMaxIndexLevelBean());
        }
        return selected;
    }

    public List<FilterBean> convertToChildFilterBeans(List<LevelBean> selectedLevelBeans) {
        // Null or empty input gives null; null entries are skipped, so the result can be shorter
        // than the input or even empty.
        if (LList.isEmpty(selectedLevelBeans)) return null;
        List<FilterBean> children = new ArrayList<>();
        for (LevelBean levelBean : selectedLevelBeans) {
            if (levelBean == null) continue;
            FilterBean filterBean = new FilterBean(levelBean.code, levelBean.name);
            children.add(filterBean);
        }
        return children;
    }

    public FilterBean convertToParentFilterBean(List<LevelBean> selectedLevelBeans) {
        // The result copies only the source bean's code and name, with one child per non-null
        // selected level appended to its sub list; null when there is no input or no source bean.
        if (LList.isEmpty(selectedLevelBeans) || getFilterBean() == null) return null;
        FilterBean filterBean = new FilterBean(getFilterBean().code, getFilterBean().name);
        List<FilterBean> children = convertToChildFilterBeans(selectedLevelBeans);
        if (!LList.isEmpty(children)) {
            filterBean.subFilterConfigModel.addAll(children);
        }
        return filterBean;
    }

    public void resetSelected(LevelBean minLevelBean, LevelBean maxLevelBean) {
        setMinIndexLevelBean(minLevelBean);
        setMaxIndexLevelBean(maxLevelBean);
    }

    @Override
    public void resetSelected() {
        // With both bounds null, isSelected stays false until bounds are set again.
        resetSelected(null, null);
    }

    public boolean isDefaultLevel() {
        // Uses indexOf, so it relies on LevelBean equality. With levels A to E, min A and max E is
        // the default span, while min B and max E is not. A min bound missing from the list gives
        // -1 and never counts as default.
        return getLevelBeans() != null
                && getLevelBeans().indexOf(getMinIndexLevelBean()) == 0
                && getLevelBeans().indexOf(getMaxIndexLevelBean()) == getLevelBeans().size() - 1;
    }

    public boolean isSelected() {
        // Selected means both bounds are set and the span is narrower than the full list; the full
        // span counts as no selection.
        return getLevelBeans() != null
                && getMinIndexLevelBean() != null
                && getMaxIndexLevelBean() != null
                && !isDefaultLevel();
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }

    public void setSelectedRange(List<String> rangeIndexStrList) {
        // Accepted only when the list has exactly two entries that LText.isNumber accepts, min
        // code first; any other input is ignored and the current bounds stay.
        if (LList.getCount(rangeIndexStrList) == 2
                && LText.isNumber(rangeIndexStrList.get(0))
                && LText.isNumber(rangeIndexStrList.get(1))) {
            setSelectedRange(LText.getLong(rangeIndexStrList.get(0)),
                    LText.getLong(rangeIndexStrList.get(1)));
        }
    }

    public void setSelectedRange(long minCode, long maxCode) {
        // Bounds are matched by code, not by position, and a code not found leaves that bound
        // null, so isSelected turns false. Example: levels with codes 10, 20, 30 and input (20,
        // 30) set min to the 20 level and max to the 30 level.
        LevelBean minIndexLevelBean = null;
        LevelBean maxIndexLevelBean = null;
        List<LevelBean> levelBeans = getLevelBeans();
        if (!LList.isEmpty(levelBeans)) {
            for (LevelBean levelBean : levelBeans) {
                if (levelBean.code == minCode) {
                    minIndexLevelBean = levelBean;
                }
                if (levelBean.code == maxCode) {
                    maxIndexLevelBean = levelBean;
                }
                // Stops once both bounds are found; when min and max codes are equal, one level
                // fills both.
                if (minIndexLevelBean != null && maxIndexLevelBean != null) {
                    break;
                }
            }
        }
        resetSelected(minIndexLevelBean, maxIndexLevelBean);
    }
}
