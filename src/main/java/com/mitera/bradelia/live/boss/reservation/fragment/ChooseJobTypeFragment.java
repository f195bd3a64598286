/*
 * Shows code/name pairs as a single-choice list with one row pre-checked. Tapping a row reports
 * the pair and its position to a listener, then pops the fragment off the parent fragment
 * manager's back stack. newInstance copies in the pairs and the starting index, and the listener
 * is set separately. onCreateView builds the rows from the pairs' names in the same order, so a
 * row position indexes straight back into items.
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
 * 筛选栏的招聘类型/公司品牌选择：标出当前一项，点一项回调（带其位置）后关闭
 */
public class ChooseJobTypeFragment extends Fragment {

    public interface OnChooseJobTypeListener {
        void onChooseJobType(CodeNamePair item, int index);
    }

    /**
     * Own copy of the pairs. A null list passed to newInstance leaves it empty, which shows an
     * empty list.
     */
    private final List<CodeNamePair> items = new ArrayList<>();
    private int selectedIndex;
    private OnChooseJobTypeListener listener;

    public static ChooseJobTypeFragment newInstance(List<CodeNamePair> items, int selectedIndex) {
        ChooseJobTypeFragment f = new ChooseJobTypeFragment();
        if (items != null) {
            f.items.addAll(items);
        }
        f.selectedIndex = selectedIndex;
        return f;
    }

    public void setOnChooseJobTypeListener(OnChooseJobTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(LiveResources.LayoutRes.live_fragment_choose_filter, container, false);
        List<String> names = new ArrayList<>();
        for (CodeNamePair item : items) {
            names.add(item.name);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        // An out-of-range index, such as -1 or one past the end, leaves no row checked instead of
        // throwing.
        if (selectedIndex >= 0 && selectedIndex < names.size()) {
            listView.setItemChecked(selectedIndex, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onChooseJobType(items.get(position), position);
                }
                // Pops even when no listener is set, so a tap always closes the chooser.
                // popBackStack only removes it if it was shown through a back-stack transaction.
                getParentFragmentManager().popBackStack();
            }
        });
        return listView;
    }
}
