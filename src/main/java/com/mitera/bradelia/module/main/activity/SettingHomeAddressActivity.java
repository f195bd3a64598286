/*
 * Lets a job seeker pick and save a home address for the city of one job intent. On start it reads
 * the job intent from the launch intent, logs a click event and asks for fine location. If
 * location is granted, the current position is reverse-geocoded, and when its city matches the
 * intent's city its formatted address seeds an AMap POI search. Typing in the input runs more POI
 * searches limited to that city; each result replaces the shared addressList shown by the adapter.
 * Picking a POI sends a save request, updates the cached login user, stores the POI as history,
 * broadcasts the change, returns the coordinates and closes.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.adapter.HomeAddressSelectAdapter;
import com.mitera.bradelia.module.main.entity.AddressBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.HomeAddressSaveRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.geek.GeekAddressBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Screen state lives in instance fields that the search, permission and save callbacks all read
 * and write on their return.
 */
public class SettingHomeAddressActivity extends BaseActivity {
    /**
     * Intent extra keys used only by newIntent and onCreate.
     */
    private static final String JOB_INTENT_EXTRA = Constants.PACKAGE_NAME + ".JOB_INENT_EXPECT";
    private static final String JOB_ID_EXTRA = Constants.PACKAGE_NAME + ".JOB_ID";
    private static final String SOURCE_FROM_EXTRA = Constants.PACKAGE_NAME + ".SOURCE_FROM";
    /**
     * Preferences key under which the last saved POI is kept as JSON; searchPoi reads it and
     * saveHistory writes it.
     */
    public static final String HISTORY_SEARCH_KEY = Constants.PACKAGE_NAME + ".KEY_HISTORY_SEARCH";

    /**
     * Required; onCreate finishes the screen when it is missing, so the later methods can
     * dereference it.
     */
    private JobIntentBean jobIntent;
    /**
     * Read from Constants.DATA_BOOLEAN, which newIntent does not set, so it stays false unless the
     * caller adds that extra; it is forwarded in the change broadcast.
     */
    private boolean isFromJobPage;
    private HomeAddressSelectAdapter adapter;
    private PoiSearch poiSearch;
    private MEditText inputEdit;
    /**
     * Query string of the last search result shown, or empty when the result or its query was
     * null; passed to the adapter as its keyword.
     */
    private String queryString = "";
    private ImageView clearView;
    /**
     * One list reused by every search callback and by the permission-denied path: each clears it
     * and refills it, and the adapter is handed this same list.
     */
    private final List<AddressBean> addressList = new ArrayList<>();
    /**
     * History row inserted at the top of the list before the user types; set back to null once a
     * later search removes it.
     */
    private AddressBean historyAddress;
    /**
     * Set by the first text change and never reset; it decides whether a search result gains the
     * history row or loses it.
     */
    private boolean userTyped;
    /**
     * Search flag of the result set currently shown, reported as "1" or "2" in the save event.
     */
    private boolean isHistorySearch;

    /**
     * Delegates with a job id of 0, which the click event then logs as "0".
     */
    public static Intent newIntent(Context context, JobIntentBean jobIntent, int sourceFrom) {
        return newIntent(context, jobIntent, 0, sourceFrom);
    }

    /**
     * Packs the job intent, job id and source into extras; the job intent must be serializable
     * because onCreate reads it with getSerializableExtra.
     */
    public static Intent newIntent(Context context, JobIntentBean jobIntent, long jobId, int sourceFrom) {
        Intent intent = new Intent(context, SettingHomeAddressActivity.class);
        intent.putExtra(JOB_INTENT_EXTRA, jobIntent);
        intent.putExtra(JOB_ID_EXTRA, jobId);
        intent.putExtra(SOURCE_FROM_EXTRA, sourceFrom);
        return intent;
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Intent intent = getIntent();
        // Without a job intent the screen shows a toast and finishes before setContentView, so
        // initViews never runs with a null jobIntent.
        jobIntent = (JobIntentBean) intent.getSerializableExtra(JOB_INTENT_EXTRA);
        isFromJobPage = intent.getBooleanExtra(Constants.DATA_BOOLEAN, false);
        long jobId = intent.getLongExtra(JOB_ID_EXTRA, 0);
        int sourceFrom = intent.getIntExtra(SOURCE_FROM_EXTRA, 0);
        if (jobIntent == null) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }
        // Click event: p is the source code and p2 the job id, both sent as strings.
        AnalyticsTracker.create().setAction("geek-location-click")
                .put("p", String.valueOf(sourceFrom))
                .put("p2", String.valueOf(jobId))
                .send();
        setContentView(R.layout.activity_setting_home_address);
        initViews();
        // Permission is requested only after initViews, because the denied path writes into the
        // adapter.
        requestLocationPermission();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(SettingHomeAddressActivity.this);
                ActivityUtils.finishActivity(SettingHomeAddressActivity.this);
            }
        });
        MTextView addressTitle = findViewById(R.id.tv_address_title);
        // The title differs by whether the intent already has a home address with a non-empty POI
        // title.
        if (jobIntent.geekHomeAddress == null || TextUtils.isEmpty(jobIntent.geekHomeAddress.poiTitle)) {
            addressTitle.setText("添加住址，查看职位距离");
        } else {
            addressTitle.setText("修改住址，查看职位距离");
        }

        MTextView cityView = findViewById(R.id.tv_city);
        // The city cannot be changed here; tapping it only shows a hint toast.
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.ss("请修改求职意向城市");
            }
        });
        // Captured as final so the text watcher can pass it to searchPoi; length() is called on it
        // below, so it must not be null.
        final String locationName = jobIntent.locationName;
        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this icon and runs a
                // search with an empty keyword.
                inputEdit.setText("");
            }
        });
        inputEdit = findViewById(R.id.et_input);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        adapter = new HomeAddressSelectAdapter(this, new HomeAddressSelectAdapter.OnAddressSelectListener() {
            @Override
            public void onPoiItemSelect(PoiItem poi) {
                saveHomeAddress(poi);
            }

            @Override
            public void onHistorySelect(String keyword) {
                // Setting the text fires the watcher, so choosing a history keyword starts a new
                // search like typing would.
                inputEdit.setText(keyword);
            }
        });
        recyclerView.setAdapter(adapter);

        // City name length 3.
        cityView.setText(locationName.length() <= 3 ? locationName
                : (locationName.substring(0, 3) + "..."));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also set by programmatic edits such as the clear button or a history pick, since
                // both go through this watcher.
                userTyped = true;
                clearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Every edit starts a new search in the intent's city, flagged as not a history
                // search.
                searchPoi(SettingHomeAddressActivity.this, s.toString(), locationName, false);
            }
        });
    }

    private void requestLocationPermission() {
        String[] permissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
        new PermissionRequester(this).requestPermissions(permissions, this::onPermissionResult);
    }

    /**
     * On denial no location search runs, and the list shows one placeholder row naming the
     * intent's city.
     */
    private void onPermissionResult(boolean allPermissionsGranted, boolean hasPermanentlyDeniedPermission) {
        if (allPermissionsGranted) {
            LocationService locationService = new LocationService(this);
            locationService.setLocationCallback(this::onLocationReceived);
            locationService.start();
        } else {
            addressList.clear();
            addressList.add(new AddressBean(new PoiItem(null, null, "暂未找到" + jobIntent.locationName + "匹配的地点", null)));
            if (adapter != null) {
                // queryString is still empty here unless a search result came back earlier.
                adapter.setKeyword(queryString);
                adapter.setAddresses(addressList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onLocationReceived(boolean success, LocationService.LocationBean location) {
        GeocodeSearch regeocodeSearch;
        LatLonPoint point = new LatLonPoint(location.latitude, location.longitude);
        // Reverse-geocode query around the fix with a 1000 metre radius in AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 1000, GeocodeSearch.AMAP);
        regeocodeSearch = new GeocodeSearch(SettingHomeAddressActivity.this);
        regeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
                // Any code other than 1000 is dropped silently and the list keeps whatever it
                // showed before.
                if (errorCode != 1000) return;
                RegeocodeAddress address = result.getRegeocodeAddress();
                // Falls back to the province name when the city name is empty.
                String city = TextUtils.isEmpty(address.getCity()) ? address.getProvince() : address.getCity();
                // Prefix match, e.g. an intent city of "Hangzhou" accepts "Hangzhou City"; a
                // position in another city starts no search.
                if (city.startsWith(jobIntent.locationName)) {
                    String addressStr = address.getFormatAddress();
                    // Passes true, so this result set is the one flagged as a history search.
                    searchPoi(SettingHomeAddressActivity.this, addressStr, city, true);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        regeocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Runs an async POI search for the keyword, first page of up to 20 items and limited to the
     * city; the callback rebuilds addressList and refreshes the adapter.
     */
    public void searchPoi(final Context context, String keyword, final String city, final boolean isHistorySearch) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);
        // Detaches the previous search's listener so a late callback from a superseded search
        // cannot overwrite the list built by the newer one.
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(null);
        }
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // The list is cleared first so each callback shows only its own results.
                addressList.clear();
                // filterByCity only gates: if at least one POI's city name contains the city,
                // every non-null POI from the result is listed; otherwise a single placeholder row
                // is shown.
                if (rCode == 1000 && result != null && result.getPois() != null && !LList.isEmpty(filterByCity(result.getPois()))) {
                    for (PoiItem poi : result.getPois()) {
                        if (poi == null) continue;
                        addressList.add(new AddressBean(poi));
                    }
                } else {
                    addressList.add(new AddressBean(new PoiItem(null, null, "暂未找到" + jobIntent.locationName + "匹配的地点", null)));
                }
                // Before the user types, the stored history POI is inserted at index 0; after
                // typing, the first history row found is removed once and historyAddress is
                // cleared.
                if (userTyped) {
                    if (historyAddress != null) {
                        Iterator<AddressBean> iterator = addressList.iterator();
                        while (iterator.hasNext()) {
                            AddressBean address = iterator.next();
                            if (address != null && address.isHistory) {
                                iterator.remove();
                                historyAddress = null;
                                break;
                            }
                        }
                    }
                } else {
                    // JSON written by saveHistory after an earlier successful save.
                    String json = SP.get().getString(SettingHomeAddressActivity.HISTORY_SEARCH_KEY);
                    if (!TextUtils.isEmpty(json)) {
                        PoiItem item = GsonUtils.getGson().fromJson(json, PoiItem.class);
                        if (item != null) {
                            historyAddress = new AddressBean(item, true);
                            addressList.add(0, historyAddress);
                        }
                    }
                }
                if (adapter != null) {
                    // Both fields are updated only when the adapter exists, together with the list
                    // handed to it.
                    queryString = result != null && result.getQuery() != null ?
                            result.getQuery().getQueryString() : "";
                    SettingHomeAddressActivity.this.isHistorySearch = isHistorySearch;
                    adapter.setKeyword(queryString);
                    adapter.setAddresses(addressList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

            // Skips null POIs and POIs with an empty city name; substring match, e.g. city
            // "Hangzhou" keeps "Hangzhou City".
            List<PoiItem> filterByCity(List<PoiItem> poiItems) {
                List<PoiItem> items = new ArrayList<>();
                for (PoiItem poi : poiItems) {
                    if (poi == null || TextUtils.isEmpty(poi.getCityName())) continue;
                    if (poi.getCityName().contains(city)) {
                        items.add(poi);
                    }
                }
                return items;
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Sends the chosen POI to the server as the home address for the intent's location index; the
     * callbacks below run the progress dialog, update the cached user and close the screen.
     */
    public void saveHomeAddress(final PoiItem poi) {
        HomeAddressSaveRequest request = new HomeAddressSaveRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存地址");
            }

            @Override
            public void handleInChildThread(RequestExtras<SuccessBooleanResponse> requestExtras) {
                // Runs off the main thread and updates the cached login user only when the server
                // reports success, so later screens see the new address from the cache.
                if (requestExtras.value.isResult()) {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null && user.geekInfo != null) {
                        // Intern or student users keep their intents in internJobIntentList, all
                        // others in jobIntentList; every entry with the same locationIndex gets
                        // the POI title and address.
                        if (UserManager.isInternGeek() || UserManager.isStudent()) {
                            if (!LList.isEmpty(user.geekInfo.internJobIntentList)) {
                                int size = user.geekInfo.internJobIntentList.size();
                                for (int i = 0; i < size; i++) {
                                    JobIntentBean intentBean = user.geekInfo.internJobIntentList.get(i);
                                    if (intentBean != null && intentBean.locationIndex == jobIntent.locationIndex) {
                                        intentBean.poiTitle = poi.getTitle();
                                        intentBean.geekHomeAddress = new GeekAddressBean(poi);
                                        user.geekInfo.internJobIntentList.set(i, intentBean);
                                    }
                                }
                            }
                        } else {
                            if (!LList.isEmpty(user.geekInfo.jobIntentList)) {
                                int size = user.geekInfo.jobIntentList.size();
                                for (int i = 0; i < size; i++) {
                                    JobIntentBean intentBean = user.geekInfo.jobIntentList.get(i);
                                    if (intentBean != null && intentBean.locationIndex == jobIntent.locationIndex) {
                                        intentBean.poiTitle = poi.getTitle();
                                        intentBean.geekHomeAddress = new GeekAddressBean(poi);
                                        user.geekInfo.jobIntentList.set(i, intentBean);
                                    }
                                }
                            }
                        }
                        // Saved only when a login user with geek info exists; otherwise nothing is
                        // written.
                        UserManager.saveLoginUser(user);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> requestExtras) {
                // When the server result is false, nothing happens beyond onComplete dismissing
                // the dialog, so the screen stays open.
                if (requestExtras.value.isResult()) {
                    // History is written before finishing, so the next open of this screen can
                    // show this POI at the top.
                    saveHistory();
                    Intent intent = new Intent(Constants.RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION);
                    intent.putExtra(Constants.DATA_JOB_EXPECT_ID, jobIntent.jobIntentId);
                    intent.putExtra(Constants.DATA_BOOLEAN, isFromJobPage);
                    BroadcastUtils.sendBroadcast(SettingHomeAddressActivity.this, intent);

                    Intent responseIntent = new Intent();
                    // The caller receives the chosen coordinates under the keys "latitude" and
                    // "longitude" with RESULT_OK.
                    responseIntent.putExtra("latitude", poi.getLatLonPoint().getLatitude());
                    responseIntent.putExtra("longitude", poi.getLatLonPoint().getLongitude());
                    setResult(RESULT_OK, responseIntent);
                    ActivityUtils.finishActivity(SettingHomeAddressActivity.this);
                    // Set event: p is the intent's city and p2 is "1" when the shown results came
                    // from the location search, "2" otherwise.
                    AnalyticsTracker.create().setAction("geek-location-set")
                            .put("p", jobIntent.locationName)
                            .put("p2", isHistorySearch ? "1" : "2")
                            .send();
                }
            }

            private void saveHistory() {
                // Serialized with Gson and read back by searchPoi with the same Gson into a
                // PoiItem.
                String json = GsonUtils.getGson().toJson(poi);
                SP.get().putString(SettingHomeAddressActivity.HISTORY_SEARCH_KEY, json);
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, closing the dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Network or server errors only show the reason as a toast; the screen stays open.
                T.ss(error.getErrorReason());
            }
        });
        // The city code sent is the intent's location index as a string, not a code taken from the
        // POI.
        request.cityCode = String.valueOf(jobIntent.locationIndex);
        request.provinceName = poi.getProvinceName();
        request.cityName = poi.getCityName();
        request.areaName = poi.getAdName();
        request.poiTitle = poi.getTitle();
        // The POI snippet is sent as the street address and its ad name as the area.
        request.address = poi.getSnippet();
        request.latitude = poi.getLatLonPoint().getLatitude();
        request.longitude = poi.getLatLonPoint().getLongitude();
        request.type = "0";
        HttpLauncher.execute(request);
    }
}
