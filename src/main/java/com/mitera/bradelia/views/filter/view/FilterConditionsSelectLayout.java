/*
 * Builds in code a vertical block with a title line, a tip line that stays hidden until tip text
 * arrives, and a three-column grid of options backed by FilterConditionSelectAdapter. Callers
 * configure the adapter through setData, set the group name with setTitle, and call updateTitle
 * again after the selection changes so the count stays current. Selection callbacks come from the
 * adapter and are passed on with FilterBean types.
 */
package com.mitera.bradelia.views.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.filter.adapter.FilterConditionSelectAdapter;
import com.mitera.bradelia.views.filter.data.callback.CheckChangeListener;
import com.mitera.bradelia.views.filter.data.callback.ChildClickListener;
import com.mitera.bradelia.views.filter.data.callback.IntRange;
import com.mitera.bradelia.views.filter.data.entity.FilterTitleAction;
import com.zalsara.lbase.util.Scale;

import java.util.List;
import java.util.Set;

/**
 * 一组多选条件：组名（可带已选数量）、重要提示，下面每行三个条件
 */
public class FilterConditionsSelectLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView tipView;
    private final FilterConditionSelectAdapter selectAdapter;
    private String titleName;
    private CheckChangeListener expandListener;

    public FilterConditionsSelectLayout(Context context) {
        this(context, null);
    }

    public FilterConditionsSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16dp on the sides and half of that, 8dp, above and below.
        int pad = Scale.dip2px(context, 16);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        addView(titleView);
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#FF5A5F"));
        tipView.setVisibility(GONE);
        addView(tipView);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, 3));
        selectAdapter = new FilterConditionSelectAdapter(false);
        listView.setAdapter(selectAdapter);
        addView(listView);
    }

    public FilterConditionSelectAdapter getSelectAdapter() {
        return selectAdapter;
    }

    /**
     * The default item, limit, disabled list and selection are set before setNewData, because
     * setNewData refreshes the list and each cell must then see the full state.
     */
    public void setData(List<FilterBean> items, List<FilterBean> selected, FilterBean defaultItem, int maxCount, List<FilterBean> disabled) {
        selectAdapter.setDefaultItem(defaultItem);
        selectAdapter.setMaxSelectCount(maxCount);
        selectAdapter.setDisabledItems(disabled);
        selectAdapter.replaceSelected((List) selected);
        selectAdapter.setNewData((List) items);
    }

    /**
     * The name is kept so that updateTitle can rebuild the text after each selection change.
     */
    public void setTitle(String name, int count, List<FilterBean> selected, FilterBean defaultItem, FilterTitleAction action, boolean expanded) {
        titleName = name;
        updateTitle(selected, defaultItem, action);
    }

    /** 标题要求显示已选数量时，组名后带不算“不限”的已选数 */
    public void updateTitle(List<FilterBean> selected, FilterBean defaultItem, FilterTitleAction action) {
        // Counts non-null selections other than the default item; for example, selected [default,
        // A, B] gives 2 and the title reads name(2), while a selection of only the default gives 0
        // and the bare name.
        int count = 0;
        if (selected != null) {
            for (FilterBean bean : selected) {
                if (bean != null && !bean.equals(defaultItem)) count++;
            }
        }
        // A null action, a flag that is off or a zero count shows the bare name.
        boolean showCount = action != null && action.isShowSelectedCount() && count > 0;
        titleView.setText(showCount ? titleName + "(" + count + ")" : titleName);
    }

    public void setDelayImportantTip(String tip) {
        tipView.setText(tip);
        // Null or empty text hides the tip row entirely.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    @SuppressWarnings("unchecked")
    public void setSelectedListener(ChildClickListener<FilterBean> listener) {
        // Wraps the listener so that the adapter's untyped child and selection set reach it as
        // FilterBean values; the remove flag passes through unchanged.
        selectAdapter.setSelectedListener((adapter, view, position, child, selectedSet, remove) ->
                listener.onChildClick(adapter, view, position, (FilterBean) child, (Set) selectedSet, remove));
    }

    public void setSelecteStrategyListener(IntRange strategy) {
        selectAdapter.setSelecteStrategyListener(strategy);
    }

    public void setOnExpandListener(CheckChangeListener listener) {
        expandListener = listener;
    }
}
