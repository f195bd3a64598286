/*
 * Shows a single-choice list of distance tiers and reports the choice together with a stored
 * location. setData feeds the root LevelBean's subLevelModeList to the adapter and clears any
 * selection. A tap marks the tapped item, tells the second-level listener to reset, and passes the
 * position to the count listener. getDistanceLocation reads the adapter's selected item back,
 * copies only the root's code and name plus that item, and attaches the location last passed to
 * setLocation.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.module.main.SelectionListener;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;

/**
 * 距离筛选的list：单选一个距离档位，结果带上定位点
 */
public class DistanceFilterView extends LinearLayout {

    private final MTextView emptyText;
    private final DistanceItemAdapter adapter;
    private LevelBean distance;
    private LocationService.LocationBean location;
    private BaseDistrictListView.OnSecondLevelItemSelectListener secondLevelListener;
    private SelectionListener countChangeListener;

    public DistanceFilterView(Context context) {
        this(context, null);
    }

    public DistanceFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistanceFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The empty text is added before the list, so it sits above it and pushes the list down
        // while visible.
        emptyText = new MTextView(context);
        emptyText.setVisibility(GONE);
        addView(emptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        adapter = new DistanceItemAdapter(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before either listener runs, so a listener that calls
                // getDistanceLocation already sees the tapped item.
                setSelectedItem((LevelBean) adapter.getItem(position));
                if (secondLevelListener != null) {
                    secondLevelListener.onSelectionReset();
                }
                if (countChangeListener != null) {
                    countChangeListener.onItemSelected(position);
                }
            }
        });
    }

    public void setOnSecondLevelItemSelectListener(BaseDistrictListView.OnSecondLevelItemSelectListener listener) {
        this.secondLevelListener = listener;
    }

    public void setOnSelectedItemCountChangeListener(SelectionListener listener) {
        this.countChangeListener = listener;
    }

    /**
     * A null distance gives the adapter null data, and the selection is always cleared, so an old
     * choice never survives new data.
     */
    public void setData(LevelBean distance, JobBean job) {
        this.distance = distance;
        adapter.setData(distance == null ? null : distance.subLevelModeList);
        clearSelectedItem();
    }

    public void setSelectedItem(LevelBean item) {
        adapter.setSelectedItem(item);
        adapter.notifyDataSetChanged();
    }

    public void clearSelectedItem() {
        setSelectedItem(null);
    }

    public void setLocation(LocationService.LocationBean location) {
        this.location = location;
    }

    /**
     * Null hides the line, and any non-null string, even an empty one, shows it.
     */
    public void setEmptyView(String text) {
        emptyText.setText(text);
        emptyText.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * 距离档位 subLevelModeList 首项为选中的距离
     */
    public DistanceLocationBean getDistanceLocation() {
        // With no distance set, bean.distance is left as the bean sets it and only the location is
        // filled. Otherwise, for a root with the "3km" tier picked, the result is a new bean with
        // the root's code and name whose list holds just that tier.
        DistanceLocationBean bean = new DistanceLocationBean();
        if (distance != null) {
            bean.distance = new LevelBean(distance.code, distance.name);
            LevelBean selected = adapter.getSelectedItem();
            if (selected != null) {
                bean.distance.subLevelModeList.add(selected);
            }
        }
        bean.location = location;
        return bean;
    }
}
