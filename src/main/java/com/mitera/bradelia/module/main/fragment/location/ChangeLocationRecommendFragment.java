/*
 * Shows the "recommend" list used when changing location, built from the current location held in
 * LocationService and the history that LocationHistoryStore loads for it. Row clicks and the
 * map-select click arrive from the adapter and are passed on to a LocationListener that the host
 * sets through the setter.
 */
package com.mitera.bradelia.module.main.fragment.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.LocationHistoryStore;
import com.mitera.bradelia.module.main.LocationListener;
import com.mitera.bradelia.module.main.adapter.ChangeLocationRecommendAdapter;
import com.mitera.bradelia.service.LocationService;

/**
 * 修改定位时“推荐”列表所在的fragment
 */

public class ChangeLocationRecommendFragment extends BaseFragment implements ChangeLocationRecommendAdapter.LocationActionListener {
    /**
     * Stays null until the host calls setOnSaveLocationSelectionListener, and while it is null
     * both callbacks below do nothing.
     */
    private LocationListener listener;

    /**
     * The bean is stored under DATA_ENTITY only when it is non-null, so a null bean still gives
     * the fragment an empty, non-null argument bundle.
     */
    public static ChangeLocationRecommendFragment newInstance(LocationService.LocationBean bean) {
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, bean);
        }
        ChangeLocationRecommendFragment fragment = new ChangeLocationRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSaveLocationSelectionListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_location_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        // Reads the static LocationService.currentLocation once, when the view is created, and
        // loads the history for that same value, so a later change to currentLocation shows up
        // only when the view is created again.
        ChangeLocationRecommendAdapter adapter = new ChangeLocationRecommendAdapter(activity,
                LocationService.currentLocation,
                LocationHistoryStore.loadHistory(LocationService.currentLocation));
        // Registering this fragment routes both kinds of adapter click into the two callbacks
        // below.
        adapter.setOnChangeLocationActionClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选中列表中某个地点的回调
     */
    @Override
    public void onLocationClick(LocationService.LocationBean bean, int position) {
        if (listener != null) {
            // Passes the adapter's row position through unchanged.
            listener.onLocationChanged(bean, position);
        }
    }

    // 点击选择地图定位
    @Override
    public void onMapSelectClick() {
        if (listener != null) {
            listener.onLocationFailed();
        }
    }
}
