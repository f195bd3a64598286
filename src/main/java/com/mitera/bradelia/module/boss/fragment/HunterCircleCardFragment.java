/*
 * Hosts a single hunter circle card. newInstance puts the card bean in the arguments, onAttach
 * reads it back into cardBean, and onCreateView builds a HunterCircleCardView in code with a
 * shadow background and that data. onAttach runs before onCreateView, so the bean is in place when
 * the view is built; with no arguments it stays null and the view gets null.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.boss.entity.server.HunterCardCircleViewBean;
import com.mitera.bradelia.module.boss.views.HunterCircleCardView;
import com.zalsara.lbase.activity.fragment.LFragment;

public class HunterCircleCardFragment extends LFragment {

    private HunterCardCircleViewBean cardBean;

    public static HunterCircleCardFragment newInstance(HunterCardCircleViewBean bean) {
        Bundle bundle = new Bundle();
        HunterCircleCardFragment fragment = new HunterCircleCardFragment();
        bundle.putSerializable(AppConstants.DATA_ENTITY, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            cardBean = (HunterCardCircleViewBean) bundle.getSerializable(AppConstants.DATA_ENTITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with the activity field inherited from LFragment, so the inflater and
        // container go unused.
        HunterCircleCardView hunterCircleCardView = new HunterCircleCardView(activity);
        hunterCircleCardView.setBackgroundResource(R.drawable.bg_hunter_shadow);
        hunterCircleCardView.setData(cardBean);
        return hunterCircleCardView;
    }
}
