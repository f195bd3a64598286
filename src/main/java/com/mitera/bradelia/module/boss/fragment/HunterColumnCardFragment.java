/*
 * Hosts a single hunter card built from a list of column values. newInstance stores the list in
 * the arguments, onAttach reads it back into columnValues, and onCreateView creates a
 * HunterCardView in code with a shadow background and that list. With no arguments the list stays
 * null and is passed on as null.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.boss.entity.ColumnValue;
import com.mitera.bradelia.module.boss.views.HunterCardView;
import com.zalsara.lbase.activity.fragment.LFragment;

import java.io.Serializable;
import java.util.List;

public class HunterColumnCardFragment extends LFragment {

    private List<ColumnValue> columnValues;

    public static HunterColumnCardFragment newInstance(List<ColumnValue> columnValues) {
        Bundle bundle = new Bundle();
        HunterColumnCardFragment fragment = new HunterColumnCardFragment();
        // The list must itself be Serializable, such as an ArrayList, or this cast throws.
        bundle.putSerializable(AppConstants.DATA_ENTITY, (Serializable) columnValues);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnValues = (List<ColumnValue>) bundle.getSerializable(AppConstants.DATA_ENTITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with the inherited activity field, so the inflater and container go
        // unused.
        HunterCardView card = new HunterCardView(activity);
        card.setBackgroundResource(R.drawable.bg_hunter_shadow);
        card.setData(columnValues);
        return card;
    }
}
