/*
 * Builds a flat position list from the shared position levels and shows their names; a tap hands
 * the chosen bean to the hosting SearchAdvancedActivity2 and closes this page.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索的职位选择：选中后写回搜索页并关闭
 */
public class SearchOnlinePositionFragment extends BaseFragment {

    public static SearchOnlinePositionFragment newInstance() {
        return new SearchOnlinePositionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flattens one level only: a group with sub-levels is replaced by them and a group without
        // stays itself, so groups A(a1, a2) and B give a1, a2, B.
        final List<LevelBean> positions = new ArrayList<>();
        List<LevelBean> groups = BaseDataManager.getInstance().getPositionLevels();
        if (groups != null) {
            for (LevelBean group : groups) {
                if (group.subLevelModeList == null || group.subLevelModeList.isEmpty()) {
                    positions.add(group);
                } else {
                    positions.addAll(group.subLevelModeList);
                }
            }
        }
        // names is built in the same order as positions, so a list row index selects the matching
        // bean.
        List<String> names = new ArrayList<>();
        for (LevelBean bean : positions) {
            names.add(bean.name);
        }
        ListView listView = new ListView(inflater.getContext());
        // Opaque white background.
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Under any other host the tap does nothing; setPosition is called before
                // dismissPositionPage.
                if (getActivity() instanceof SearchAdvancedActivity2) {
                    SearchAdvancedActivity2 host = (SearchAdvancedActivity2) getActivity();
                    host.setPosition(positions.get(position));
                    host.dismissPositionPage();
                }
            }
        });
        return listView;
    }
}
