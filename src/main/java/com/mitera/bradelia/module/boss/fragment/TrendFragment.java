/*
 * A page fragment that holds the home page's trend list. It disables nested scrolling, pads the
 * inner RecyclerView and hands the SwipeRefreshRecyclerView to the host activity. It must be
 * hosted by BossHomePageActivity3, since the activity is cast to that type.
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

public class TrendFragment extends BaseFragment {

    public TrendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshRecyclerView homepageRecycler = view.findViewById(R.id.homepageRecycler);
        homepageRecycler.setOnPullRefreshListener(null);
        // Turned off so the list's scrolls are not dispatched as nested scrolls to a scrolling
        // parent.
        homepageRecycler.setNestedScrollingEnabled(false);
        int padTop = (int)DensityUtils.dp2px(16, activity);
        // Padding is 16dp above and 68dp below, truncated to whole pixels; at 2.75x density that
        // is 44px and 187px.
        int padBottom = (int)DensityUtils.dp2px(68, activity);
        homepageRecycler.getRecyclerView().setPadding(0, padTop, 0, padBottom);

        BossHomePageActivity3 activity = (BossHomePageActivity3) getActivity();
        if (activity != null) {
            // Unlike PositionFragment, which passes its root view, this hands over the list view
            // itself.
            activity.attachHomepageRecycler(homepageRecycler);
        }
    }

    public static TrendFragment newInstance() {
        Bundle args = new Bundle();
        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
