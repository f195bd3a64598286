/*
 * Shows a city list grouped under first-letter section headers, with a side letter index and a
 * first row reserved for the city found by device location. After the activity is created, a
 * worker thread builds the rows and posts them to the main thread, which then asks for location
 * permission. The base fragment's permission callbacks either mark the first row as unavailable or
 * request a location fix. A fix is resolved into a city on another worker thread and written back
 * into the first row on the main thread. The first row must exist before updates to it take
 * effect.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseCheckLocationFragment;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.group.fragment.BaseMemberFragment;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.module.my.activity.boss.adapter.CityAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SelectCityFragment extends BaseCheckLocationFragment {
    private static final String logTag = SelectCityFragment.class.getSimpleName();
    private RecyclerView cityRecyclerView;
    private CityAdapter cityAdapter;

    /**
     * Rows handed to the adapter. They are only cleared and refilled on the main thread, and once
     * loaded, index 0 holds the current-location row.
     */
    private ArrayList<LevelBean> cityLevels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_select, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        cityRecyclerView = rootView.findViewById(R.id.recyclerView);
        // The listener given to the adapter re-runs the permission request, which gives a retry
        // path after a denial.
        cityAdapter = new CityAdapter(activity, cityLevels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
        cityRecyclerView.setAdapter(cityAdapter);
        cityRecyclerView.setHasFixedSize(true);
        cityRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        RecyclerView.ItemDecoration decorator = createSectionDecoration();
        cityRecyclerView.addItemDecoration(decorator);
        final MTextView overlayView = rootView.findViewById(R.id.overlayView);
        QuickIndexView quickIndexView = rootView.findViewById(R.id.quickIndexView);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
        // throw on remove.
        List<String> indexList = new ArrayList<>(Arrays.asList(BaseMemberFragment.INDEX_LETTERS));
        indexList.remove(indexList.size() - 1);// 去掉最后一个索引
        quickIndexView.setIndexer(indexList);
        quickIndexView.setIndexTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        quickIndexView.setIndexTextSize(Scale.dip2px(activity, 10f));
        quickIndexView.setOnIndexChangeListener(createIndexListener(overlayView));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the rows are built here. requestLocationPermission waits for the main-thread post
        // so that row 0 exists before any location result tries to replace it.
        ThreadHelper.newNamedThread(new Runnable() {
            @Override
            public void run() {
                // The rows are built off the main thread into a separate list. The adapter's list
                // is refilled on the main thread in the post below, just before the adapter is
                // told that the data changed.
                final List<LevelBean> newLevels = new ArrayList<>();
                List<LevelBean> cities = BaseDataManager.getInstance().getSortedCities();
                // Placeholder for the located city. Its name stays empty until a fix arrives, and
                // its firstChar is the header label, so the decorator gives it its own section
                // above the letter groups.
                LevelBean currentCityItem = new LevelBean();
                currentCityItem.name = "";
                currentCityItem.code = -1;
                currentCityItem.firstChar = "当前定位城市";
                newLevels.add(0, currentCityItem);
                newLevels.addAll(cities);
                ThreadHelper.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cityLevels.clear();
                        cityLevels.addAll(newLevels);
                        cityAdapter.notifyDataSetChanged();
                        requestLocationPermission();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onLocationPermissionDenied() {
        // Replaces row 0 with a not-available entry that keeps the same header label, so its
        // section stays in place. The dialog is shown afterwards.
        LevelBean currentCityItem = new LevelBean();
        currentCityItem.name = "定位服务未开启";
        currentCityItem.code = -1;
        currentCityItem.firstChar = "当前定位城市";
        updateCurrentCityItem(currentCityItem);
        showLocationDisabledDialog();
    }

    @Override
    protected void onLocationPermissionGranted() {
        requestLocation(this::onLocationResult);
    }

    private void onLocationResult(boolean isSuccess, LocationService.LocationBean location) {
        // Failed results and null locations are ignored, which leaves row 0 showing its blank or
        // previous value.
        if (isSuccess && location != null) {
            ThreadHelper.newNamedThread(() -> locateCity(location)).start();
        }
    }

    private void locateCity(LocationService.LocationBean location) {
        // The lookup runs off the main thread, and only its result is posted back because the
        // adapter is only touched on the main thread.
        Map<Integer, LevelBean> cityLevelMap =
                BaseDataManager.getInstance().getCityLevelMap(location.province, location.city, location.district);
        ThreadHelper.getMainHandler().post(() -> applyLocatedCity(cityLevelMap));
    }

    private void applyLocatedCity(Map<Integer, LevelBean> cityLevelMap) {
        // Only the entry under key 1 feeds row 0. If the map has no such entry, row 0 is left
        // unchanged.
        LevelBean levelBean = cityLevelMap.get(1);
        if (levelBean != null) {
            // Sets the header label on the returned bean so that row 0 stays in the
            // current-location section.
            levelBean.firstChar = "当前定位城市";
            updateCurrentCityItem(levelBean);
        }
    }

    private void updateCurrentCityItem(LevelBean levelBean) {
        // Drops updates that arrive before onViewCreated built the adapter, or while the list is
        // still empty before the background load posts its rows. Such updates are not queued.
        if (cityAdapter == null) {
            return;
        }
        if (cityAdapter.getLevels() != null && cityAdapter.getLevels().size() != 0) {
            cityAdapter.getLevels().set(0, levelBean);
            cityAdapter.notifyItemChanged(0);
        }
    }

    private RecyclerView.ItemDecoration createSectionDecoration() {
        CountrySectionItemDecorator decorator = new CountrySectionItemDecorator(activity);
        decorator.setListener(new CountrySectionItemDecorator.GroupNameProvider() {
            @Override
            public String getGroupName(int position) {
                // Reads through the adapter so headers follow the rows it currently holds.
                // Upper-casing makes a row whose firstChar is "b" group under "B".
                LevelBean item = ((CityAdapter) cityRecyclerView.getAdapter()).getLevel(position);
                if (item == null) {
                    return "";
                }
                return item.firstChar.toUpperCase();
            }
        });
        decorator.setSectionColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        decorator.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        decorator.setTextSize(Scale.sp2px(activity, 14f));
        decorator.setSectionHeight(Scale.dip2px(activity, 22f));
        decorator.setHorizontalInset(Scale.dip2px(activity, 22f));
        return decorator;
    }

    /**
     * 创建右侧索引栏的监听
     */
    private QuickIndexView.OnIndexChangeListener createIndexListener(final MTextView overlayView) {
        return new QuickIndexView.OnIndexChangeListener() {

            @Override
            public void onIndexChanged(int index, String pointedText) {
                // The overlay shows the touched letter even when no row matches, so the index
                // visibly responds.
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setText(pointedText);
                int position = findPositionOf(pointedText);
                if (position < 0) {
                    return;
                }
                WrapContentLinearLayoutManager llm =
                        (WrapContentLinearLayoutManager) cityRecyclerView.getLayoutManager();
                // Offset 0 puts the matching row at the top of the list instead of merely
                // scrolling it into view.
                llm.scrollToPositionWithOffset(position, 0);
            }

            private int findPositionOf(String pointedText) {
                if (TextUtils.isEmpty(pointedText)) {
                    return -1;
                }
                // "A" jumps to position 0 rather than to the first A city, so the current-location
                // row above the A group is shown too.
                if ("A".equalsIgnoreCase(pointedText)) {
                    return 0;
                }
                int adapterPosition = -1;
                CityAdapter adapter = (CityAdapter) cityRecyclerView.getAdapter();
                final int count = adapter.getItemCount();
                // Scans from the top and returns the first row whose firstChar matches, ignoring
                // case. For example, with rows [location, A cities, B cities], pointing at "b"
                // returns the index of the first B row. A letter with no cities returns -1, so no
                // scroll happens.
                for (int i = 0; i < count; i++) {
                    LevelBean item = adapter.getLevel(i);
                    if (item == null) {
                        continue;
                    }
                    if (item.firstChar.equalsIgnoreCase(pointedText)) {
                        adapterPosition = i;
                        break;
                    }
                }
                return adapterPosition;
            }

            @Override
            public void onIndexReleased() {
                // Hides the overlay once the index reports it was released, undoing the
                // setVisibility in onIndexChanged.
                overlayView.setVisibility(View.GONE);
            }
        };
    }
}
