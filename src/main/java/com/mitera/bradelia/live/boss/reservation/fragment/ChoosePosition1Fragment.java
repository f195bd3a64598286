/*
 * Lists the names of code/name pairs in a plain list. Tapping a row passes the matching pair to
 * the listener and pops the fragment off the parent's back stack. newInstance copies in the pairs
 * and the rows are built in the same order, so the clicked position indexes items directly. No row
 * is marked as current, unlike the single-choice type chooser.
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
import com.mitera.bradelia.module.company.entity.CodeNamePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的职位类型选择：点一项回调后关闭
 */
public class ChoosePosition1Fragment extends Fragment {

    public interface OnChoosePosition1Listener {
        void onChoosePosition1(CodeNamePair item);
    }

    /**
     * Filled only by newInstance. A null list leaves it empty.
     */
    private final List<CodeNamePair> items = new ArrayList<>();
    private OnChoosePosition1Listener listener;

    public static ChoosePosition1Fragment newInstance(List<CodeNamePair> items) {
        ChoosePosition1Fragment f = new ChoosePosition1Fragment();
        if (items != null) {
            f.items.addAll(items);
        }
        return f;
    }

    public void setOnChoosePosition1Listener(OnChoosePosition1Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(LiveResources.LayoutRes.live_fragment_choose_filter, container, false);
        List<String> names = new ArrayList<>();
        for (CodeNamePair item : items) {
            names.add(item.name);
        }
        // simple_list_item_1 rows carry only the name text and no check mark.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onChoosePosition1(items.get(position));
                }
                // Closes after every tap, whether or not a listener was set.
                getParentFragmentManager().popBackStack();
            }
        });
        return listView;
    }
}
