/*
 * Runs a city-limited AMap POI keyword search for the location passed in its arguments and lists
 * the hits, keeping only places whose city code matches that location. The host must call
 * searchPoi after onViewCreated, because the first batch of results is attached to the ListView
 * found there. Each search replaces the stored query, and a reply is shown only while its query is
 * still the latest one. A tapped hit is turned into a LocationBean and reported to the listener
 * set through setOnSaveLocationSelectionListener.
 */
package com.mitera.bradelia.module.main.fragment.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.LocationListener;
import com.mitera.bradelia.module.main.adapter.LocationSuggestAdapter;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改定位时“建议”列表所在的fragment
 */

public class ChangeLocationSuggestFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Stays null until the first search reply arrives, and is reused for every later reply.
     */
    private LocationSuggestAdapter adapter;
    /**
     * Read from the arguments in onCreate, and may stay null; it supplies the city name for the
     * query and the city code for filtering.
     */
    private LocationService.LocationBean location;
    /**
     * The latest query, which the reply callback checks by identity and extractPois checks with
     * equals.
     */
    private PoiSearch.Query query;
    private LocationListener listener;

    public static ChangeLocationSuggestFragment newInstance(LocationService.LocationBean bean) {
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putSerializable(AppConstants.DATA_ENTITY, bean);
        }
        ChangeLocationSuggestFragment fragment = new ChangeLocationSuggestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSaveLocationSelectionListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent when the fragment is built without newInstance, so location then
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            location = (LocationService.LocationBean) bundle.getSerializable(AppConstants.DATA_ENTITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_location_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
    }


    /**
     * Each call replaces the stored query, so a reply to an older search no longer matches it and
     * is ignored rather than overwriting newer results.
     */
    public void searchPoi(String key) {
        String city = "";
        if (location != null) {
            city = location.city;
        }
        // The query asks for page 0 with 20 items, and setCityLimit(true) keeps the search inside
        // the city given here.
        query = new PoiSearch.Query(key, "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);

        // The final local copy lets the callback tell its own query apart from any newer one
        // stored in the field later.
        final PoiSearch.Query current = query;
        PoiSearch search = new PoiSearch(getContext(), query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (current != query) {
                    return;
                }
                List<PoiItem> list = null;
                // The result is read only when it is non-null and the code is 1000; in every other
                // case list stays null and is still handed to showResults.
                if (poiResult != null && code == 1000) {
                    list = extractPois(poiResult);
                }
                showResults(list);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {

            }
        });
        // Returns at once, and the listener above runs when the reply arrives.
        search.searchPOIAsyn();
    }


    /**
     * Returns null when the result's query is not equal to the stored one or when there are no
     * POIs; otherwise it returns the city-filtered list, which may be empty.
     */
    private List<PoiItem> extractPois(PoiResult poiResult) {
        PoiSearch.Query qry = poiResult.getQuery();
        if (qry != null && qry.equals(query)) {
            List<PoiItem> poiItems = poiResult.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                return filterByCity(poiItems);
            }
        }
        return null;
    }

    // 只保留城市编码与当前location一致的地点
    private List<PoiItem> filterByCity(List<PoiItem> items) {
        // When location is null no item passes the test, so the result is an empty list rather
        // than null.
        List<PoiItem> poiItems = new ArrayList<>();
        String code;
        for (PoiItem item : items) {
            code = item.getCityCode();
            if (location != null && LText.equal(location.cityCode, code)) {
                poiItems.add(item);
            }
        }
        return poiItems;
    }

    // 展示列表结果
    private void showResults(List<PoiItem> items) {
        // The first call needs listView from onViewCreated in order to attach the new adapter;
        // later calls reuse that adapter, so a null or empty list replaces the rows shown before.
        if (adapter == null) {
            adapter = new LocationSuggestAdapter(activity, items);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    // 选中列表某一项
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter; a null item is ignored.
        PoiItem item = (PoiItem) parent.getItemAtPosition(position);
        if (item != null) {
            // Only address, cityCode and, when a point exists, the coordinates are filled in;
            // every other field keeps its default.
            LocationService.LocationBean bean = new LocationService.LocationBean();
            bean.address = item.getTitle();
            bean.cityCode = item.getCityCode();

            LatLonPoint point = item.getLatLonPoint();
            if (point != null) {
                bean.latitude = point.getLatitude();
                bean.longitude = point.getLongitude();
            }

            if (listener != null) {
                // Always reports position 1, whatever row was tapped.
                listener.onLocationChanged(bean, 1);
            }
        }
    }
}
