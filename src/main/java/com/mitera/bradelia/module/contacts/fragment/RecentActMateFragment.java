/*
 * Fragment that lists the colleagues passed in its arguments under KEY_MATE_LIST. Tapping one
 * hands that colleague to the host activity as a RESULT_OK result under DATA_ENTITY and finishes
 * the activity. onCreateView inflates the layout and wires the views through initViews. It then
 * fills a CompanyMateAdapter2 and sets the empty view from the same list.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.adapter.CompanyMateAdapter2;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 最近沟通的同事：参数 KEY_MATE_LIST 给出同事列表，选中一位后以 DATA_ENTITY 返回给宿主页面
 */
public class RecentActMateFragment extends BaseFragment {
    public static final String KEY_MATE_LIST = "key_mate_list";

    protected ListView listView;
    protected LinearLayout emptyView;

    protected AdapterView.OnItemClickListener mateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter through getItemAtPosition; a null item or a null
            // activity makes the tap do nothing.
            CompanyMateBean bean = (CompanyMateBean) parent.getItemAtPosition(position);
            if (bean != null && activity != null) {
                Intent intent = new Intent();
                // The cast to Parcelable needs CompanyMateBean to implement Parcelable, or it
                // throws ClassCastException; the list is read with getParcelableArrayList for the
                // same reason.
                intent.putExtra(AppConstants.DATA_ENTITY, (Parcelable) bean);
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                ActivityUtils.finishActivity(activity);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_act_mate, container, false);
        // initViews must run before the adapter is set, because listView and emptyView are
        // assigned there.
        initViews(rootView);
        // A missing arguments bundle leaves mates null, and that null is then passed on as is to
        // setData and LList.isEmpty.
        List<CompanyMateBean> mates = getArguments() != null ? getArguments().getParcelableArrayList(KEY_MATE_LIST) : null;
        CompanyMateAdapter2 adapter = new CompanyMateAdapter2();
        adapter.setData(mates);
        listView.setAdapter(adapter);
        // The empty view is set only here, so it does not follow later changes to the adapter's
        // data.
        emptyView.setVisibility(LList.isEmpty(mates) ? View.VISIBLE : View.GONE);
        return rootView;
    }

    protected void initViews(View rootView) {
        listView = rootView.findViewById(R.id.listview);
        emptyView = rootView.findViewById(R.id.ll_empty);
        listView.setOnItemClickListener(mateItemClickListener);
        // The layout's search bar is hidden; this fragment shows only the list it was given.
        rootView.findViewById(R.id.ll_search).setVisibility(View.GONE);
    }
}
