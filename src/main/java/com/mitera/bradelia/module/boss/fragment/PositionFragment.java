/*
 * A page fragment whose layout holds the hiring job list. It only prepares the list's appearance
 * and hands its view over to the host activity. It must be hosted by BossHomePageActivity3,
 * because onViewCreated casts the activity to that type.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.utils.DensityUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

public class PositionFragment extends BaseFragment {


    public PositionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshRecyclerView hiringJobList = view.findViewById(R.id.hiringJobList);
        hiringJobList.setOnPullRefreshListener(null);
        // Turned off so the list's scrolls are not dispatched as nested scrolls to a scrolling
        // parent.
        hiringJobList.setNestedScrollingEnabled(false);
        // Sets 16dp of top and 68dp of bottom padding on the inner RecyclerView, truncated to
        // whole pixels; at 3x density that is 48px and 204px.
        int padTop = (int)DensityUtils.dp2px(16, activity);
        int padBottom = (int)DensityUtils.dp2px(68, activity);
        hiringJobList.getRecyclerView().setPadding(0, padTop, 0, padBottom);
        // This local activity shadows the inherited field used just above. The whole root view,
        // not only the list, is handed to the activity.
        BossHomePageActivity3 activity = (BossHomePageActivity3) getActivity();
        if (activity != null) {
            activity.attachHiringJobList(view);
        }
    }

    public static PositionFragment newInstance() {
        Bundle args = new Bundle();
        PositionFragment fragment = new PositionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
