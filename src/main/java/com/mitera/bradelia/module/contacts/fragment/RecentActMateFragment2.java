/*
 * Variant of RecentActMateFragment whose views also hook a search row to
 * ChooseMateActivity2.startSearchForResult, while the mate list, empty view and item clicks use
 * members of the parent class.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.activity.ChooseMateActivity2;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

import java.util.ArrayList;
import java.util.List;

public class RecentActMateFragment2 extends RecentActMateFragment {

    /**
     * Reacts only to the search row's id and passes request code 100 along with the activity.
     */
    protected View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_search) {
                ChooseMateActivity2.startSearchForResult(activity, 100);
            }
        }
    };

    public static RecentActMateFragment createWithMates(List<CompanyMateBean> mates) {
        RecentActMateFragment fragment = new RecentActMateFragment2();
        Bundle args = new Bundle();
        // The list is cast to ArrayList for the parcelable bundle, so callers must pass an
        // ArrayList or the cast throws.
        args.putParcelableArrayList(KEY_MATE_LIST, (ArrayList) mates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        this.listView = (ListView) rootView.findViewById(R.id.listview);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        listView.setOnItemClickListener(this.mateItemClickListener);
        rootView.findViewById(R.id.ll_search).setOnClickListener(searchClickListener);
    }

}
