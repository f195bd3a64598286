/*
 * Base for filter items that have a parent bean and a list of children, tracking the selected
 * children in a HashSet. A default child stands in for an empty selection: reading the set through
 * getSelectedSubFilterBeanSet inserts it when the set is empty, and the WithOutDef methods
 * subtract it again. Setters return Self so calls can be chained.
 */
package com.mitera.bradelia.views.filter.data.entity;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 带父项与子项的筛选列表项，记录子项的选中状态
 */
public abstract class IFilterItemBean<Parent, Child, Self extends IFilterItemBean> extends FilterItemTypeBean<Self> {
    private static final long serialVersionUID = -195683172541415867L;

    private boolean disableAllSubFilterBean;    //置灰全部子项
    protected FilterTitleAction filterTitleAction;
    protected int maxSelectedCount = -1;//默认为-1

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    private boolean isExpanded = false;//是否展开全部子项

    protected List<Child> disableSubFilterBean; //禁用的子项

    protected Parent filterBean;
    protected List<Child> subFilterBean;//子项
    protected Child defSubFilterBean;//默认项

    /**
     * Shared by every selection method; being a HashSet, a child added twice is kept once, by its
     * equals and hashCode.
     */
    protected Set<Child> selectedSubFilterBeanSet = new HashSet<>();//选中的子项

    public IFilterItemBean(int itemType) {
        super(itemType);
    }

    /**
     * 选中项为空且有默认项时，会把默认项加入选中集合
     */
    public Set<Child> getSelectedSubFilterBeanSet() {
        // Reading has a side effect: an empty set gains the default child, so later size or
        // contains checks see it. Example: no selection with default D gives the set {D} and a
        // count of 1.
        if (selectedSubFilterBeanSet.size() == 0 && getDefSubFilterBean() != null) {
            selectedSubFilterBeanSet.add(getDefSubFilterBean());
        }
        return selectedSubFilterBeanSet;
    }

    public boolean removeSelected(Child child) {
        // Direct add and remove skip the default rule; removing the last child leaves the set
        // empty until the next getter call refills it with the default, if one is set.
        return selectedSubFilterBeanSet.remove(child);
    }

    public boolean addSelected(Child child) {
        return selectedSubFilterBeanSet.add(child);
    }

    public void clearSelected() {
        selectedSubFilterBeanSet.clear();
    }

    @Override
    public void resetSelected() {
        clearSelected();
    }

    public List<Child> getSelectedSubFilterBeanList() {
        // A new list is built on every call, so changing it does not touch the stored set.
        return new ArrayList<>(getSelectedSubFilterBeanSet());
    }

    //过滤defSubFilterBean项
    public List<Child> getSelectedSubListWithOutDef() {
        // Example: selection {D} with default D gives an empty list; {D, X} gives [X].
        List<Child> children = getSelectedSubFilterBeanList();
        if (getDefSubFilterBean() != null) {
            children.remove(getDefSubFilterBean());
        }
        return children;
    }

    public int getSelectedCount() {
        return getSelectedSubFilterBeanSet().size();
    }

    public int getSelectedCountWithOutDef() {
        // The getter runs first, so an empty set gains the default before it is subtracted: an
        // empty selection with default D counts 0, and {D, X} counts 1.
        int count = getSelectedSubFilterBeanSet().size();
        return getDefSubFilterBean() == null
                ? count
                : selectedSubFilterBeanSet.contains(getDefSubFilterBean())
                ? count - 1
                : count;
    }

    public Self setSelectedSubFilterBeanSet(List<Child> selectedSubFilterBeanList) {
        // Replaces the whole selection; a null or empty list leaves it empty.
        this.selectedSubFilterBeanSet.clear();
        if (!LList.isEmpty(selectedSubFilterBeanList)) {
            if (LList.getCount(selectedSubFilterBeanList) > 1 && getDefSubFilterBean() != null) {
                // Removes the default from the caller's own list, so the passed list changes: [D,
                // X] stores {X}, while [D] alone stores {D}.
                selectedSubFilterBeanList.remove(getDefSubFilterBean());//多于一项时去掉默认项
            }
            this.selectedSubFilterBeanSet.addAll(selectedSubFilterBeanList);
        }
        return self();
    }

    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    public Self setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
        return self();
    }

    public Self setFilterTitleAction(FilterTitleAction filterTitleAction) {
        this.filterTitleAction = filterTitleAction;
        return self();
    }

    public Self setSubFilterBean(List<Child> subFilterBean) {
        this.subFilterBean = subFilterBean;
        return self();
    }

    public FilterTitleAction getFilterTitleAction() {
        return filterTitleAction;
    }

    public List<Child> getDisableSubFilterBean() {
        return disableSubFilterBean;
    }

    public Self setDisableSubFilterBean(List<Child> disableSubFilterBean) {
        this.disableSubFilterBean = disableSubFilterBean;
        return self();
    }

    public Parent getFilterBean() {
        return filterBean;
    }

    public Self setFilterBean(Parent filterBean) {
        this.filterBean = filterBean;
        return self();
    }

    public List<Child> getSubFilterBean() {
        return subFilterBean;
    }

    public Child getDefSubFilterBean() {
        return defSubFilterBean;
    }

    public Self setDefSubFilterBean(Child defSubFilterBean) {
        this.defSubFilterBean = defSubFilterBean;
        return self();
    }

    public boolean isDisableAllSubFilterBean() {
        return disableAllSubFilterBean;
    }

    public void setDisableAllSubFilterBean(boolean disableAllSubFilterBean) {
        this.disableAllSubFilterBean = disableAllSubFilterBean;
    }
}
