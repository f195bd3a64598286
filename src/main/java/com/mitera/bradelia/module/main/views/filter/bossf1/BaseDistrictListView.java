package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.module.main.SelectionListener;

/**
 * 两级筛选列表：左边一级，右边二级，选中状态由 TwoLevelFilterAdapter 保存。
 */
public class BaseDistrictListView<M> extends LinearLayout {

    /**
     * 本列表选了二级选项，其他标签页的选择应清掉
     */
    public interface OnSecondLevelItemSelectListener {
        void onSelectionReset();
    }

    private final ListView firstLevelList;
    private final ListView secondLevelList;
    private final LevelAdapter firstLevelAdapter = new LevelAdapter(true);
    private final LevelAdapter secondLevelAdapter = new LevelAdapter(false);
    private TwoLevelFilterAdapter<M> adapter;
    private SelectionListener listener;
    private OnSecondLevelItemSelectListener secondLevelListener;

    public BaseDistrictListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        firstLevelList = new ListView(context);
        secondLevelList = new ListView(context);
        addView(firstLevelList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(secondLevelList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        firstLevelList.setAdapter(firstLevelAdapter);
        secondLevelList.setAdapter(secondLevelAdapter);
        firstLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setFirstLevelPosition(position);
                refresh();
            }
        });
        secondLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSecondPosition(position);
                refresh();
                if (secondLevelListener != null) {
                    secondLevelListener.onSelectionReset();
                }
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setOnSecondLevelItemSelectListener(OnSecondLevelItemSelectListener secondLevelListener) {
        this.secondLevelListener = secondLevelListener;
    }

    public void setAdapter(TwoLevelFilterAdapter<M> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setSelectedItems(M selected) {
        if (adapter != null && selected != null) {
            adapter.applySelection(selected);
        }
        refresh();
    }

    public M getSelectedItems() {
        return adapter == null ? null : adapter.buildSelectedItem();
    }

    public void reset() {
        if (adapter != null) {
            adapter.resetSelection();
        }
        refresh();
    }

    private void refresh() {
        firstLevelAdapter.notifyDataSetChanged();
        secondLevelAdapter.notifyDataSetChanged();
    }

    private class LevelAdapter extends BaseAdapter {
        private final boolean firstLevel;

        LevelAdapter(boolean firstLevel) {
            this.firstLevel = firstLevel;
        }

        @Override
        public int getCount() {
            if (adapter == null || adapter.getFirstLevelCount() == 0) {
                return 0;
            }
            return firstLevel ? adapter.getFirstLevelCount() : adapter.getSecondLevelCount(adapter.getFirstLevelPosition());
        }

        @Override
        public Object getItem(int position) {
            return firstLevel ? adapter.getFirstLevelItem(position) : adapter.getSecondLevelItem(adapter.getFirstLevelPosition(), position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return firstLevel ? adapter.getFirstLevelView(position, convertView, parent)
                    : adapter.getSecondLevelView(adapter.getFirstLevelPosition(), position, convertView, parent);
        }
    }
}
