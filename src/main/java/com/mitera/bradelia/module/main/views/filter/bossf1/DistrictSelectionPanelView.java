/*
 * Panel with three tabs, business district, subway and distance, each backed by its own list view,
 * with currentTab (0, 1, 2) choosing which list is visible and which tab text is highlighted.
 * setData builds the adapters and decides whether the distance tab exists; setSelectedItems then
 * restores saved choices and picks the opening tab, so it must follow setData and
 * setLocationPermissionRequestUtils, whose helper it calls. Confirm and per-item callbacks report
 * the district selection together with the current tab's subway or distance choice to
 * OnFilterSelectListener. The distance tab opens only with permission and a known location,
 * otherwise a location request runs first.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.LocationRequester;
import com.mitera.bradelia.module.main.SelectionListener;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

public class DistrictSelectionPanelView extends FrameLayout implements View.OnClickListener, SelectionListener, BaseDistrictListView.OnSecondLevelItemSelectListener {

    /**
     * Set in setData; isCurrentCityAvailable reads its locationIndex when the user's current
     * location is not used.
     */
    private JobBean job;
    /**
     * Location taken from the restored distance selection or from onLocationPicked, and reapplied
     * when the distance tab opens.
     */
    private LocationService.LocationBean location;

    public interface OnFilterSelectListener {
        /***
         * 选中条件之后，就回調。
         *
         * @param districtLevelBean 区域信息
         * @param subwayLevelBean   地铁信息
         * @param distanceBean      距离信息
         */
        void onSelected(LevelBean districtLevelBean, LevelBean subwayLevelBean,
                        DistanceLocationBean distanceBean);

        /**
         * Like onSelected, plus the type that onItemSelected received from the list.
         */
        void onSelectedWithType(LevelBean districtLevelBean, LevelBean subwayLevelBean,
                                DistanceLocationBean distanceBean, int selectAllItemType);

    }

    /**
     * 距离
     */
    private MTextView distanceText;
    /**
     * 商圈
     */
    private MTextView districtText;
    /**
     * 地铁
     */
    private MTextView subwayText;

    /**
     * 区域列表
     */
    private DistrictListView districtListView;
    /**
     * 地铁列表
     */
    private SubwayListView subwayListView;
    /**
     * 距离
     */
    private DistanceFilterView distanceFilterView;

    /**
     * 当前距离的编码
     */
    private long distanceCode;
    /**
     * 当前距离选中项的名字
     */
    private String distanceName;
    /**
     * True only when setData got a distance tree; it gates the city check in setSelectedItems,
     * which compares distanceCode with the located city.
     */
    private boolean hasDistance;

    private BottomButtonView bottomButtonView;

    private OnFilterSelectListener listener;

    /**
     * updateTabColors, confirmSelection, onItemSelected and onSelectionReset all switch on this; a
     * value outside 0..2 makes them do nothing.
     */
    private int currentTab = 0; // 0：商圈 1：地铁 2：距离

    /**
     * 普通文本颜色
     */
    private int normalTextColor;

    /**
     * 选中后的文本颜色
     */
    private int selectedTextColor;

    /**
     * Must be set before setSelectedItems or a tap on the distance tab, since both call it without
     * a null check.
     */
    private LocationRequester locationPermissionHelper;

    public void setLocationPermissionRequestUtils(LocationRequester locationPermissionHelper) {
        this.locationPermissionHelper = locationPermissionHelper;
    }

    public DistrictSelectionPanelView(Context context) {
        this(context, null);
    }

    public DistrictSelectionPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictSelectionPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalTextColor = ContextCompat.getColor(context, R.color.text_c1);
        selectedTextColor = ContextCompat.getColor(context, R.color.app_green_dark);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so the lookups below find the tab texts and lists of
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.view_district_filter_panel, this);

        distanceText = findViewById(R.id.tv_distance);
        districtText = findViewById(R.id.tv_district);
        subwayText = findViewById(R.id.tv_subway);
        distanceText.setOnClickListener(this);
        districtText.setOnClickListener(this);
        subwayText.setOnClickListener(this);

        districtListView = findViewById(R.id.lv_district);
        // The panel registers itself on every list, so picks and resets in any tab come back to
        // its callbacks below.
        districtListView.setListener(this);
        districtListView.setOnSecondLevelItemSelectListener(this);
        subwayListView = findViewById(R.id.lv_subway);
        subwayListView.setListener(this);
        subwayListView.setOnSecondLevelItemSelectListener(this);
        distanceFilterView = findViewById(R.id.distance_filter_view);
        distanceFilterView.setOnSecondLevelItemSelectListener(this);
        distanceFilterView.setOnSelectedItemCountChangeListener(this);

        bottomButtonView = findViewById(R.id.bottom_button_view);
        // Clear resets all three tabs without calling the listener; only Confirm reports through
        // confirmSelection.
        bottomButtonView.setLeftButton(R.string.string_clear, new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    /**
     * New adapters are built on every call, so each list starts with no selection until
     * setSelectedItems runs.
     */
    public void setData(LevelBean districtLevelBean, LevelBean subwayLevelBean, DistanceLocationBean distanceLocationBean, JobBean job) {
        this.job = job;
        updateTabVisibility(districtLevelBean, subwayLevelBean, distanceLocationBean);

        AreaFilterAdapter districtListAdapter = new AreaFilterAdapter(getContext(), districtLevelBean);
        districtListView.setAdapter(districtListAdapter);

        SubwayFilterAdapter subwayAdapter = new SubwayFilterAdapter(getContext(), subwayLevelBean);
        subwayListView.setAdapter(subwayAdapter);

        // 距离
        hasDistance = distanceLocationBean != null && distanceLocationBean.distance != null;
        // updateTabVisibility showed the distance tab for any non-null bean; this overrides it to
        // require a distance tree, and keeps its root code and name for the city comparison and
        // status text.
        if (hasDistance) {
            if (distanceLocationBean.distance != null) {
                distanceCode = distanceLocationBean.distance.code;
                distanceName = distanceLocationBean.distance.name;
            }
            distanceFilterView.setData(distanceLocationBean.distance, job);
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setOnClickListener(this);
        } else {
            distanceText.setVisibility(GONE);
            distanceText.setOnClickListener(null);
        }
    }


    /**
     * Each tab starts hidden and is shown only when it has data; district and subway need a
     * non-empty child list.
     */
    private void updateTabVisibility(LevelBean districtLevelBean, LevelBean subwayLevelBean, DistanceLocationBean distanceLocationBean) {
        districtText.setVisibility(GONE);
        if (districtLevelBean != null && !LList.isEmpty(districtLevelBean.subLevelModeList)) {
            districtText.setVisibility(View.VISIBLE);
        }
        subwayText.setVisibility(GONE);
        if (subwayLevelBean != null && !LList.isEmpty(subwayLevelBean.subLevelModeList)) {
            subwayText.setVisibility(View.VISIBLE);
        }
        distanceText.setVisibility(GONE);
        if (distanceLocationBean != null) {
            distanceText.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedItems(LevelBean selectedDistrictLevelBean, LevelBean selectedSubwayLevelBean, DistanceLocationBean selectedDistanceLocationBean) {
        districtListView.setSelectedItems(selectedDistrictLevelBean);
        subwayListView.setSelectedItems(selectedSubwayLevelBean);

        LevelBean selectedDistanceLevelBean = null;
        if (selectedDistanceLocationBean != null) {
            if (selectedDistanceLocationBean.distance != null) {
                // 目前携带的距离参数，只能选择一个。
                selectedDistanceLevelBean = LList.getElement(selectedDistanceLocationBean.distance.subLevelModeList, 0);
            }
            // The location is taken even when the distance tree is null, and is kept from the
            // previous call when the argument is null.
            location = selectedDistanceLocationBean.location;
        }
        distanceFilterView.setSelectedItem(selectedDistanceLevelBean);
        distanceFilterView.setLocation(location);

        // Preference order: distance when a saved distance child exists and permission is granted,
        // then subway when saved subway children exist, else district; e.g. saved subway picks
        // plus a saved distance without permission open the subway tab.
        if (hasDistanceSubLevels(selectedDistanceLocationBean) && locationPermissionHelper.checkPermission()) {
            currentTab = 2;
        } else if (hasSubLevels(selectedSubwayLevelBean)) {
            currentTab = 1;
        } else {
            currentTab = 0;
        }

        updateTabColors();
        // Only with distance data: the distance list's empty view gets no text when the city has
        // distance data and the located city code equals distanceCode; otherwise it gets a status
        // text, and the event logs 1 or 2 to match.
        if (hasDistance) {
            // 当前城市不可用或与所选城市不同时，显示提示文案
            if (isCurrentCityAvailable()) {
                // The located city code is parsed with LText.getLong and compared with the root
                // code of the distance tree.
                if (LocationService.currentLocation != null && distanceCode == LText.getLong(LocationService.currentLocation.localCityCode)) {
                    logVicinityEvent(1);
                    distanceFilterView.setEmptyView(null);
                } else {
                    logVicinityEvent(2);
                    distanceFilterView.setEmptyView(getCityStatusText(true));
                }
            } else {
                logVicinityEvent(2);
                distanceFilterView.setEmptyView(getCityStatusText(false));
            }
        }
    }

    /**
     * Shows only the list of currentTab and gives only its tab text the selected color; any other
     * value changes nothing.
     */
    private void updateTabColors() {
        switch (currentTab) {
            case 0:
                districtListView.setVisibility(VISIBLE);
                distanceFilterView.setVisibility(GONE);
                subwayListView.setVisibility(GONE);

                distanceText.setTextColor(normalTextColor);
                subwayText.setTextColor(normalTextColor);
                districtText.setTextColor(selectedTextColor);
                break;
            case 1:
                subwayListView.setVisibility(VISIBLE);
                districtListView.setVisibility(GONE);
                distanceFilterView.setVisibility(GONE);

                distanceText.setTextColor(normalTextColor);
                subwayText.setTextColor(selectedTextColor);
                districtText.setTextColor(normalTextColor);
                break;

            case 2:
                distanceFilterView.setVisibility(VISIBLE);
                districtListView.setVisibility(GONE);
                subwayListView.setVisibility(GONE);

                distanceText.setTextColor(selectedTextColor);
                subwayText.setTextColor(normalTextColor);
                districtText.setTextColor(normalTextColor);
                break;
        }

    }

    /**
     * 记录"附近"筛选事件
     *
     * @param position 1表示所选城市与当前定位城市一致，2表示其他情况
     */
    private void logVicinityEvent(int position) {
        AnalyticsTracker.create()
                .setAction("vicinity-filter")
                .put("p", String.valueOf(position))
                .send();
    }

    /**
     * Uses the generic unsupported-city text when no located city name is known; otherwise true
     * picks the mismatch text naming the located city and distanceName, and false the unsupported
     * text naming the located city.
     */
    private String getCityStatusText(boolean current) {
        String text = getContext().getString(R.string.string_current_city_not_support_location);
        if (LocationService.currentLocation != null && !TextUtils.isEmpty(LocationService.currentLocation.city)) {
            if (current) {
                text = getContext().getString(R.string.string_current_city_not_same_as_with_selected_city, LocationService.currentLocation.city, distanceName);
            } else {
                text = getContext().getString(R.string.string_current_city_not_support_location_with_city, LocationService.currentLocation.city);
            }
        }
        return text;
    }

    private boolean isCurrentCityAvailable() {
        // Stays 0 when neither a location nor a job is available, so the lookup is made for code
        // 0.
        long currentAMapCityCode = 0L;
        // With current-location use the located city's code counts; otherwise the job's
        // locationIndex.
        if (UserManager.usesCurrentLocation()) {
            if (LocationService.currentLocation != null) {
                currentAMapCityCode = LText.getLong(LocationService.currentLocation.localCityCode);
            }
        } else if (job != null) {
            currentAMapCityCode = job.locationIndex;
        }
        // Available means BaseDataManager holds distance data for that code.
        return BaseDataManager.getInstance().getDistanceByCode(currentAMapCityCode) != null;
    }

    private boolean hasSubLevels(LevelBean levelBean) {
        return levelBean != null && !LList.isEmpty(levelBean.subLevelModeList);
    }

    private boolean hasDistanceSubLevels(DistanceLocationBean distanceLocationBean) {
        // Needs both wrappers non-null and at least one chosen distance child.
        return (distanceLocationBean != null && distanceLocationBean.distance != null)
                && !LList.isEmpty(distanceLocationBean.distance.subLevelModeList);
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping the active tab does nothing; district and subway switch at once, while distance
        // first logs a click and goes through showLocationPicker, which may not switch.
        int id = v.getId();
        if (id == R.id.tv_district) {
            if (currentTab == 0) {
                return;
            }
            currentTab = 0;
            updateTabColors();
        } else if (id == R.id.tv_subway) {
            if (currentTab == 1) {
                return;
            }
            currentTab = 1;
            updateTabColors();
        } else if (id == R.id.tv_distance) {
            if (currentTab == 2) {
                return;
            }
            AnalyticsTracker.create()
                    .setAction("vicinity-click")
                    .send();
            showLocationPicker();
        }
    }

    private void showLocationPicker() {
        // Switches only with permission and a known current location, reapplying the stored
        // location; otherwise a location is requested, switching through onLocationPicked on
        // success and opening the settings dialog on failure.
        if (locationPermissionHelper.checkPermission() && LocationService.currentLocation != null) {
            currentTab = 2;
            distanceFilterView.setLocation(location);
            updateTabColors();
        } else {
            locationPermissionHelper.requestLocation(new LocationRequester.LocationCallback() {
                @Override
                public void onLocationSuccess(LocationService.LocationBean bean) {
                    onLocationPicked(bean);
                }

                @Override
                public void onLocationFailed() {
                    locationPermissionHelper.showSettingsDialog();
                }
            });
        }
    }

    /**
     * A new location makes the old distance pick stale, so it is cleared before the tab is shown.
     */
    public void onLocationPicked(LocationService.LocationBean bean) {
        currentTab = 2;
        location = bean;
        distanceFilterView.setLocation(bean);
        distanceFilterView.clearSelectedItem();
        updateTabColors();
    }

    /**
     * The tab stays as it is and the listener is not called; results go out only on confirm or on
     * the next item pick.
     */
    private void clearSelection() {
        districtListView.reset();
        subwayListView.reset();
        distanceFilterView.clearSelectedItem();
    }

    /**
     * The district selection is always reported, while subway or distance is sent only from its
     * own tab; e.g. confirming on the distance tab sends district, null, distance. Without a
     * listener nothing happens.
     */
    private void confirmSelection() {
        if (listener == null) {
            return;
        }

        LevelBean districtLevelBean = districtListView.getSelectedItems();
        switch (currentTab) {
            case 0:
                listener.onSelected(districtLevelBean, null, null);
                break;
            case 1:
                LevelBean subwayLevelBean = subwayListView.getSelectedItems();
                listener.onSelected(districtLevelBean, subwayLevelBean, null);
                break;
            case 2:
                DistanceLocationBean distanceLocationBean = distanceFilterView.getDistanceLocation();
                listener.onSelected(districtLevelBean, null, distanceLocationBean);
                break;
        }
    }

    /**
     * 二级选项变化时，把当前标签页的选择结果回调给监听器
     */
    @Override
    public void onItemSelected(int selectType) {
        // Same reporting rule as confirmSelection, forwarding the selectType given by the list.
        if (listener == null)
            return;

        LevelBean districtLevelBean = districtListView.getSelectedItems();
        switch (currentTab) {
            case 0:
                listener.onSelectedWithType(districtLevelBean, null, null, selectType);
                break;
            case 1:
                LevelBean subwayLevelBean = subwayListView.getSelectedItems();
                listener.onSelectedWithType(districtLevelBean, subwayLevelBean, null, selectType);
                break;
            case 2:
                DistanceLocationBean distanceLocationBean = distanceFilterView.getDistanceLocation();
                listener.onSelectedWithType(districtLevelBean, null, distanceLocationBean, selectType);
                break;
        }
    }

    @Override
    public void onSelectionReset() {
        // Keeps the current tab's selection and clears the other two, so at most one tab keeps a
        // choice.
        switch (currentTab) {
            case 0:
                subwayListView.reset();
                distanceFilterView.clearSelectedItem();
                break;
            case 1:
                districtListView.reset();
                distanceFilterView.clearSelectedItem();
                break;
            case 2:
                districtListView.reset();
                subwayListView.reset();
                break;
        }
    }

    public void setSelectLocation(LocationService.LocationBean bean) {
        // Applies only while the distance tab is showing, and does not change the stored location
        // field that showLocationPicker reapplies.
        if (distanceFilterView != null && currentTab == 2) {
            distanceFilterView.setLocation(bean);
        }
    }
}
