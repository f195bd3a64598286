/*
 * Shows a list of city names taken from LevelBean items; tapping one reports that item to the
 * listener and pops the back stack. newInstance copies the items, and the names are built in the
 * same order, so a row position indexes straight into items.
 */
package com.mitera.bradelia.live.boss.reservation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.module.my.activity.boss.location.CitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的城市选择：点一项回调后关闭
 */
public class ChooseCityFragment extends Fragment {

    /**
     * Filled only by newInstance, which copies the caller's list, so later changes to that list do
     * not show here.
     */
    private final List<LevelBean> items = new ArrayList<>();
    private CitySelectListener listener;

    public static ChooseCityFragment newInstance(List<LevelBean> items) {
        ChooseCityFragment f = new ChooseCityFragment();
        if (items != null) {
            f.items.addAll(items);
        }
        return f;
    }

    public void setOnChooseCityListener(CitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(LiveResources.LayoutRes.live_fragment_choose_filter, container, false);
        // Names are added in item order, so each adapter position matches the same index in items.
        List<String> names = new ArrayList<>();
        for (LevelBean item : items) {
            names.add(item.name);
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, a tap still closes the list.
                if (listener != null) {
                    listener.onChooseCity(items.get(position));
                }
                // Pops the parent manager's top back stack entry, so the list closes only if this
                // fragment was added with addToBackStack.
                getParentFragmentManager().popBackStack();
            }
        });
        return listView;
    }
}
