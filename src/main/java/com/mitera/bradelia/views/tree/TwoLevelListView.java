/*
 * Shows a two-level choice as two ListViews inflated from one layout: the first lists the given
 * LevelBean items and the second lists the subLevelModeList of the selected first item. Tapping a
 * first-level row stores its position, redraws the first list so that row is highlighted, loads
 * that row's children into the second list and then tells the listener. Tapping a second-level row
 * stores its position and tells the listener only when both beans exist and the child's code is
 * non-zero.
 */
package com.mitera.bradelia.views.tree;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 两级联动的Listview
 */
public class TwoLevelListView extends LinearLayout {

    /**
     * Both lists are looked up in the inflated content view by initView, which every constructor
     * calls, so they are set before setLevelData can run.
     */
    private ListView firstListView;
    private ListView secondListView;

    /**
     * May stay null; taps then still update the selection, the highlight and the second list but
     * report nothing.
     */
    private OnTwoLevelClickListener twoLevelClickListener;

    /**
     * 上一级选择的位置
     */
    private int selectedFirstPosition;
    /**
     * 下一级选择的位置
     */
    private int selectedSecondPosition;

    public TwoLevelListView(Context context) {
        super(context);
        initView();
    }

    public TwoLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TwoLevelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflates with no parent, then adds the view with MATCH_PARENT params so it fills this layout
     * whatever the root's own layout params are.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.BossLayoutRes.boss_view_two_level_listview, null);
        secondListView = contentView.findViewById(ResourceIds.BossIdRes.mListViewSecond);
        firstListView = contentView.findViewById(ResourceIds.BossIdRes.mListViewFirst);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置点击回调
     *
     * @param twoLevelClickCallBack
     */
    public void setOnTwoLevelClickCallBack(OnTwoLevelClickListener twoLevelClickCallBack) {
        this.twoLevelClickListener = twoLevelClickCallBack;
    }

    /**
     * 设置数据
     *
     * @param levelList
     */
    public void setLevelData(List<LevelBean> levelList) {
        // A null or empty list returns early and keeps any adapters and click handlers set by an
        // earlier call.
        if (LList.isEmpty(levelList)) {
            return;
        }
        setAdapter(levelList);
    }

    /**
     * Creates new adapters on every call. The second list starts with the children of the last
     * selected first position, which is 0 before any tap; that field is not reset here, so a new
     * list shorter than that position makes getSubLevelList hand the second adapter null.
     */
    private void setAdapter(final List<LevelBean> firstLevelList) {
        final FirstLevelAdapter firstAdapter = new FirstLevelAdapter(getContext(), firstLevelList);
        final SecondLevelAdapter secondAdapter = new SecondLevelAdapter(getContext(), getSubLevelList(firstLevelList, selectedFirstPosition));
        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);
        // The lambdas capture these two adapters and this list, so taps keep acting on them until
        // setLevelData is called again.
        firstListView.setOnItemClickListener((parent, view, position, id) ->
                onFirstLevelItemClick(firstAdapter, secondAdapter, firstLevelList, parent, view, position, id));
        secondListView.setOnItemClickListener((parent, view, position, id) ->
                onSecondLevelItemClick(secondAdapter, firstLevelList, parent, view, position, id));
    }

    /**
     * The position must be stored before notifyDataSetChanged, because buildFirstLevelView
     * compares each row with selectedFirstPosition to choose its colors.
     */
    private void onFirstLevelItemClick(FirstLevelAdapter firstAdapter,
                                       SecondLevelAdapter secondAdapter,
                                       List<LevelBean> firstLevelList,
                                       AdapterView<?> parent, View view, int position, long id) {
        selectedFirstPosition = position;
        firstAdapter.notifyDataSetChanged();
        // The same second adapter is reused and given the tapped row's children, e.g. tapping row
        // 3 shows firstLevelList[3].subLevelModeList.
        secondAdapter.setData(getSubLevelList(firstLevelList, selectedFirstPosition));
        secondAdapter.notifyDataSetChanged();
        if (twoLevelClickListener != null) {
            twoLevelClickListener.onFirstLevelClick(parent, LList.getElement(firstLevelList, selectedFirstPosition), position);
        }
    }

    private void onSecondLevelItemClick(SecondLevelAdapter secondAdapter,
                                        List<LevelBean> firstLevelList,
                                        AdapterView<?> parent, View view, int position, long id) {
        selectedSecondPosition = position;
        secondAdapter.notifyDataSetChanged();
        if (twoLevelClickListener != null) {
            // Both beans come from the model list through the stored positions, e.g. first 2 and
            // second 1 give firstLevelList[2].subLevelModeList[1]; a missing bean at either level
            // ends the handler without a callback.
            LevelBean firstLevel = LList.getElement(firstLevelList, selectedFirstPosition);
            if (firstLevel == null) {
                return;
            }
            LevelBean secondLevel = LList.getElement(firstLevel.subLevelModeList, selectedSecondPosition);
            if (secondLevel == null) {
                return;
            }
            // A child with code 0 still updates the stored selection but never reaches the
            // callback.
            if (secondLevel.code == 0) {
                return;
            }
            twoLevelClickListener.onSecondLevelClick(parent, firstLevel, selectedFirstPosition, secondLevel, selectedSecondPosition);
        }
    }

    /**
     * Returns the children of the row at position, or null when the list has no element there.
     */
    private List<LevelBean> getSubLevelList(List<LevelBean> firstLevlList, int position) {
        LevelBean element = LList.getElement(firstLevlList, position);
        if (element != null) {
            return element.subLevelModeList;
        }
        return null;
    }

    /**
     * 一级Adapter
     */
    private class FirstLevelAdapter extends LBaseAdapter {

        FirstLevelAdapter(Context context, List<LevelBean> beanList) {
            super(context, beanList);
        }

        @Override
        public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
            return buildFirstLevelView(position, convertView, (LevelBean) data, inflater);
        }

        /**
         * Reuses convertView with the holder kept in its tag, or inflates a new row. The selected
         * row gets green text on a light gray background and the others gray text on white; both
         * branches set colors, so a recycled row never keeps an old highlight.
         */
        public View buildFirstLevelView(int position, View convertView, LevelBean bean, LayoutInflater inflater) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResourceIds.BossLayoutRes.boss_view_two_level_first, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            if (position == selectedFirstPosition) {
                holder.textView.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.BossColorRes.app_green));
                holder.textView.setBackgroundColor(Color.parseColor("#fff8f8f8"));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.BossColorRes.gray6));
                holder.textView.setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.BossColorRes.app_white));
            }
            holder.textView.setText(bean.name);
            return convertView;
        }
    }

    /**
     * 二级Adapter
     */
    private class SecondLevelAdapter extends LBaseAdapter {

        SecondLevelAdapter(Context context, List<LevelBean> beanList) {
            super(context, beanList);
        }

        @Override
        public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
            return buildSecondLevelView(position, convertView, (LevelBean) data, inflater);
        }

        /**
         * Uses the same row layout as the first level but sets no selection colors, so every child
         * row looks the same.
         */
        public View buildSecondLevelView(int position, View convertView, LevelBean bean, LayoutInflater inflater) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResourceIds.BossLayoutRes.boss_view_two_level_first, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.textView.setText(bean.name);
            return convertView;
        }
    }

    /**
     * Kept as each row's tag so the text view is looked up once per inflated row.
     */
    private static class ItemViewHolder {
        private MTextView textView;

        ItemViewHolder(View view) {
            this.textView = view.findViewById(ResourceIds.BossIdRes.mTextView);
        }
    }
}
