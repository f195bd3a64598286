/*
 * Shows bus, cycling, walking and driving routes on an AMap map, from a chosen start point to a
 * destination passed in the launch intent, and lets the user open an installed map app to
 * navigate. The start is either a home address or the device location. The home address comes from
 * the intent, the server or the home-address settings screen. Once a start is chosen,
 * searchAllRoutes fires four asynchronous route queries, and routeSearchListener stores each
 * result and fills the tab times. The bus callback also ends loading and draws the bus tab; the
 * other tabs draw their stored result when tapped. When the activity is destroyed, it broadcasts
 * the start point it used.
 */
package com.mitera.bradelia.module.map.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.map.adapter.MapAppAdapter;
import com.mitera.bradelia.module.map.overlay.BikeRouteDrawer;
import com.mitera.bradelia.module.map.overlay.BusRouteDrawer;
import com.mitera.bradelia.module.map.overlay.DriveRouteDrawer;
import com.mitera.bradelia.module.map.overlay.WalkRouteDrawer;
import com.mitera.bradelia.module.map.bean.GeekPathItemData;
import com.mitera.bradelia.module.map.util.MapTextFormatter;
import com.mitera.bradelia.module.map.view.GeekRoutePathItem;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.GetGeekAddressRequest;
import net.bradelia.api.GetGeekAddressResponse;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 求职者起点到目标地址的路线
 */
public class GeekRouteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationService.LocationCallback {

    /**
     * Intent extra keys built on the app package name. startRouteWithSource writes them, and
     * parseIntent and getCityCode read them, so both sides must use these same constants.
     */
    private static final String EXTRA_JOB_ID = AppConstants.PACKAGE_NAME + ".KEY_JOB_ID";
    private static final String EXTRA_LID = AppConstants.PACKAGE_NAME + ".LID";
    private static final String EXTRA_CITY_CODE = AppConstants.PACKAGE_NAME + ".KEY_CITY_CODE";
    private static final String TAG = GeekRouteActivity.class.getSimpleName();
    /**
     * Route kinds understood only by searchRoute. They differ from transportType, which uses 0
     * bus, 1 ride, 2 walk and 3 drive as tab indices, so a value from one set must never be passed
     * where the other is expected.
     */
    private final int TRANSPORT_BUS = 1;
    private final int TRANSPORT_DRIVE = 2;
    private final int TRANSPORT_WALK = 3;
    private final int TRANSPORT_RIDE = 4;
    private MapView mapView;
    private BottomButtonView bottomButtonView;
    private BottomViewDialog mapAppDialog;
    private MTextView failedTextView;
    private FrameLayout failedLayout;
    private TextView homeAddressText;
    private LinearLayout homeAddressLayout;
    private LinearLayout startSwitchLayout;
    private TextView onlyCurrentText;
    private ImageView homeAddressIcon;
    private TextView currentLocationText;
    private ImageView loadingImage;
    private View busLayout;
    private View bikeLayout;
    private View walkLayout;
    private View driveLayout;
    private TextView busTimeText;
    private TextView bikeTimeText;
    private TextView walkTimeText;
    private TextView driveTimeText;
    private TextView busModeText;
    private TextView bikeModeText;
    private TextView walkModeText;
    private TextView driveModeText;
    private LinearLayout pathContainer;
    private LocationService locationService;
    /**
     * Index into busPaths of the bus plan drawn on the map. setPathItemsVisible keeps this row
     * visible when it hides the others, and showBusRoutes resets it to 0 when it is out of range.
     */
    private int selectedBusIndex;
    private MapGestureLayout gestureLayout;
    /**
     * True when routes start from the device location instead of the home address.
     * getRouteStartPoint and onDestroy branch on it; setStartLocationMode, showRouteLayout and the
     * permission paths change it.
     */
    private boolean currentLocationMode;
    private String lid;
    private AMap aMap;
    private RouteSearch routeSearch;
    private BusRouteResult busRouteResult;
    private DriveRouteResult driveRouteResult;
    private WalkRouteResult walkRouteResult;
    private RideRouteResult rideRouteResult;
    /**
     * Destination from the intent. parseIntent sets it before any search, and onCreate stops early
     * when it cannot.
     */
    private LatLonPoint endPoint;
    /**
     * Home-address start, set from the intent bean, the server reply or the settings screen
     * result.
     */
    private LatLonPoint startPoint;
    /**
     * Last device location, set by onLocationResolved.
     */
    private LatLonPoint currentPoint;
    /**
     * Selected tab as read by updateTransportTabs: 0 bus, 1 ride, 2 walk, 3 drive.
     */
    private int transportType;
    private long jobId;
    private ServerGeekHomeAddressInfoBean homeAddressInfo;
    private String address;
    private String city;
    /**
     * Up to three bus plans chosen in onBusRouteSearched, in the order fastest, least walking,
     * fewest steps. No plan appears twice.
     */
    private List<BusPath> busPaths = new ArrayList<>(3);
    /**
     * Whether the non-selected rows in pathContainer are shown. Only setPathItemsVisible changes
     * it, and only when there is more than one row.
     */
    private boolean pathItemsVisible = true;
    /**
     * Badge styles passed to each bus row by position. Row i takes busPathTypes[i], which is filled
     * alongside busPaths so each row keeps the badge of the criterion that picked it.
     */
    private List<Integer> busPathTypes = new ArrayList<>(3);
    /**
     * Launch source from the intent. A value of 3 shows only the current-location label and hides
     * the start switch; 1 or 2 make initViews send an analytics event.
     */
    public int fromSource = 0;
    /**
     * With no start point, or while the home start is active, a tap opens
     * SettingHomeAddressActivity for request code 1000, which onActivityResult handles. When a
     * start point exists and the device location is in use, a tap switches back to the home start
     * and searches again. Without permission, requestLocationPermission only shows the system
     * prompt and returns false, so that tap does nothing else.
     */
    private View.OnClickListener homeAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            if (startPoint == null) {
                if (GeekRouteActivity.this.requestLocationPermission() && GeekRouteActivity.this.hasLocationPermission()) {
                    JobIntentBean jobIntentBean = JobIntentManager.getJobIntent();
                    intent = SettingHomeAddressActivity.newIntent(GeekRouteActivity.this, jobIntentBean, jobId, 2);
                    ActivityUtils.startActivityForResult(GeekRouteActivity.this, intent, 1000);
                    AnalyticsTracker.create().setAction("geek-location-update").put("p", String.valueOf(jobId)).send();
                }
            } else if (currentLocationMode) {
                AnalyticsTracker.create().setAction("action-detail-profile-mapstartclick").putInt("p", 2).send();
                ToastUtils.showText("起点变更成功");
                // applyNewStartPoint calls showRouteLayout, which clears currentLocationMode, so
                // getRouteStartPoint returns startPoint for the new searches.
                applyNewStartPoint();
            } else if (GeekRouteActivity.this.requestLocationPermission() && GeekRouteActivity.this.hasLocationPermission()) {
                JobIntentBean jobIntentBean = JobIntentManager.getJobIntent();
                intent = SettingHomeAddressActivity.newIntent(GeekRouteActivity.this, jobIntentBean, jobId, 2);
                ActivityUtils.startActivityForResult(GeekRouteActivity.this, intent, 1000);
                AnalyticsTracker.create().setAction("geek-location-update").put("p", String.valueOf(jobId)).send();
            }
        }
    };
    /**
     * Receives the four asynchronous results started by searchAllRoutes, which can arrive in any
     * order. Error code 1000 is the only value treated as success in every callback.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            // Only the bus callback ends the loading animation and switches the screen to the bus
            // tab. Every new search round therefore returns to the bus tab when its bus result
            // arrives, whatever tab was open.
            hideLoading();
            if (errorCode == 1000) {
                trackTransportType(0);
            } else {
                trackTransportType(2);
            }
            // Both lists are cleared together and filled together below, so index i of busPaths
            // always matches index i of busPathTypes.
            busPaths.clear();
            busPathTypes.clear();
            // The result is kept even when it has no paths, so showBusRoutes can still draw its
            // start and end markers. On failure the previous result stays.
            if (errorCode == 1000 && busRouteResult != null) {
                GeekRouteActivity.this.busRouteResult = busRouteResult;
            }
            if (errorCode == 1000 && busRouteResult != null && !LList.isEmpty(busRouteResult.getPaths())) {
                GeekRouteActivity.this.busRouteResult = busRouteResult;
                // 分别挑出耗时最短、步行最少、换乘最少的公交方案
                long minDuration = Long.MAX_VALUE;
                BusPath fastestPath = null;
                BusPath fewestStepsPath = null;
                float minWalkDistance = Float.MAX_VALUE;
                BusPath leastWalkPath = null;
                int minSteps = Integer.MAX_VALUE;
                // One pass tracks three minima, and strict less-than keeps the first plan on ties.
                // Example: A (duration 1800, walk 500, 5 steps) and B (duration 2400, walk 200, 3
                // steps) give fastest A, least walk B and fewest steps B. busPaths becomes [A, B]
                // with badges [1, 3], and B is not added a second time.
                for (BusPath candidate : busRouteResult.getPaths()) {
                    if (candidate.getDuration() < minDuration) {
                        minDuration = candidate.getDuration();
                        fastestPath = candidate;
                    }
                    if (candidate.getWalkDistance() < minWalkDistance) {
                        minWalkDistance = candidate.getWalkDistance();
                        leastWalkPath = candidate;
                    }
                    if (LList.getCount(candidate.getSteps()) < minSteps) {
                        minSteps = LList.getCount(candidate.getSteps());
                        fewestStepsPath = candidate;
                    }
                }
                // Only the fastest plan sets the bus tab time. When no plan is found,
                // showBusRoutes sets that text to "--" instead.
                if (!(fastestPath == null || busPaths.contains(fastestPath))) {
                    busPaths.add(fastestPath);
                    busPathTypes.add(1);
                    busTimeText.setText(MapTextFormatter.formatShortDuration((int) fastestPath.getDuration()));
                }
                if (!busPaths.contains(leastWalkPath)) {
                    busPaths.add(leastWalkPath);
                    busPathTypes.add(3);
                }
                if (!busPaths.contains(fewestStepsPath)) {
                    busPaths.add(fewestStepsPath);
                    busPathTypes.add(2);
                }
            }
            // Forces the bus tab, so updateTransportTabs draws the plans just chosen.
            transportType = 0;
            updateTransportTabs();
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
            // Drive, walk and ride results only fill their tab time and store the result. On
            // failure the previous result is dropped, and the tab shows the failure when it is
            // opened.
            if (errorCode == 1000 && driveRouteResult != null && !LList.isEmpty(driveRouteResult.getPaths())) {
                GeekRouteActivity.this.driveRouteResult = driveRouteResult;
                driveTimeText.setText(MapTextFormatter.formatShortDuration((int) driveRouteResult.getPaths().get(0).getDuration()));
            } else {
                GeekRouteActivity.this.driveRouteResult = null;
                driveTimeText.setText("--");
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
            if (errorCode == 1000 && walkRouteResult != null && !LList.isEmpty(walkRouteResult.getPaths())) {
                GeekRouteActivity.this.walkRouteResult = walkRouteResult;
                walkTimeText.setText(MapTextFormatter.formatShortDuration((int) walkRouteResult.getPaths().get(0).getDuration()));
            } else {
                GeekRouteActivity.this.walkRouteResult = null;
                walkTimeText.setText("--");
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
            if (errorCode == 1000 && rideRouteResult != null && !LList.isEmpty(rideRouteResult.getPaths())) {
                GeekRouteActivity.this.rideRouteResult = rideRouteResult;
                bikeTimeText.setText(MapTextFormatter.formatShortDuration((int) rideRouteResult.getPaths().get(0).getDuration()));
            } else {
                GeekRouteActivity.this.rideRouteResult = null;
                bikeTimeText.setText("--");
            }
        }
    };

    /**
     * Called with the index of the tapped row built by showPathItems.
     */
    public interface PathItemClickListener {
        void onPathClick(int i);
    }

    /**
     * parseIntent runs before setContentView, so an intent without a usable destination finishes
     * the activity before any view exists, and mapView stays null. mapView.onCreate must follow
     * initViews, which looks the view up. initMapAndRoute then calls getMap on the created map
     * view.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!parseIntent()) {
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_NONE);
            return;
        }
        makeStatusBarTransparent();
        initStatusBar();
        setContentView(R.layout.geek_activity_route);
        initViews();
        mapView.onCreate(bundle);
        showLoading();
        initMapAndRoute();
    }

    /**
     * Launches with source 0; see startRouteWithSource.
     */
    public static void startRoute(Context context, String address, String cityName, double lat, double lon, ServerGeekHomeAddressInfoBean houseAddress, long jobId, String lid, int cityCode) {
        startRouteWithSource(context, address, cityName, lat, lon, houseAddress, jobId, lid, cityCode, 0);
    }

    /**
     * Chooses how to get a start point. A stored home address searches at once. A nonzero city
     * code asks the server for an address. Otherwise, with location permission it only sets the
     * start labels, and onStart may begin locating. Without permission it shows failure 4 with an
     * add-address button.
     */
    private void initMapAndRoute() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this.routeSearchListener);
        if (hasHomeAddress()) {
            showRouteLayout();
            searchAllRoutes();
        } else if (getCityCode() != 0) {
            requestHomeAddress();
        } else if (hasLocationPermission()) {
            showNoHomeAddress();
        } else {
            trackTransportType(1);
            showFailure(4);
        }
    }

    /**
     * Changes only currentLocationMode and the highlight of the two start labels. It starts no
     * search, so callers must locate or search afterwards.
     */
    private void setStartLocationMode(boolean useCurrentLocation) {
        if (useCurrentLocation) {
            currentLocationMode = true;
            currentLocationText.setTextColor(getResources().getColor(R.color.text_c1));
            currentLocationText.setBackground(getResources().getDrawable(R.drawable.bg_map_current_location));
            homeAddressText.setTextColor(getResources().getColor(R.color.text_c3));
            homeAddressIcon.setImageResource(R.mipmap.icon_map_modify_home_address_gray);
            homeAddressLayout.setBackground(null);
            return;
        }
        currentLocationMode = false;
        currentLocationText.setTextColor(getResources().getColor(R.color.text_c3));
        currentLocationText.setBackground(null);
        homeAddressText.setTextColor(getResources().getColor(R.color.text_c1));
        homeAddressIcon.setImageResource(R.mipmap.icon_map_modify_home_address_green);
        homeAddressLayout.setBackground(getResources().getDrawable(R.drawable.bg_map_current_location));
    }

    /**
     * Shows the default start labels and hides the bottom button. It leaves currentLocationMode
     * unchanged.
     */
    private void showNoHomeAddress() {
        currentLocationText.setText(R.string.geek_string_route_current_address);
        homeAddressText.setText(R.string.geek_string_route_my_address);
        bottomButtonView.setVisibility(View.GONE);
    }

    /**
     * Draws the route for transportType and activates the matching time and mode labels. tabIndex
     * is the type plus one and is sent only to analytics. pathContainer is made visible first
     * because the show methods may hide it again through showFailure when the tab has no result.
     */
    private void updateTransportTabs() {
        int tabIndex = 0;
        pathContainer.setVisibility(View.VISIBLE);
        int type = transportType;
        if (type == 0) {
            showBusRoutes();
            busTimeText.setActivated(true);
            busModeText.setActivated(true);
            driveTimeText.setActivated(false);
            driveModeText.setActivated(false);
            walkTimeText.setActivated(false);
            walkModeText.setActivated(false);
            bikeTimeText.setActivated(false);
            bikeModeText.setActivated(false);
            tabIndex = 1;
        } else if (type == 1) {
            showRideRoute();
            busTimeText.setActivated(false);
            driveTimeText.setActivated(false);
            walkTimeText.setActivated(false);
            bikeTimeText.setActivated(true);
            busModeText.setActivated(false);
            driveModeText.setActivated(false);
            walkModeText.setActivated(false);
            bikeModeText.setActivated(true);
            tabIndex = 2;
        } else if (type == 2) {
            showWalkRoute();
            busTimeText.setActivated(false);
            driveTimeText.setActivated(false);
            walkTimeText.setActivated(true);
            bikeTimeText.setActivated(false);
            busModeText.setActivated(false);
            driveModeText.setActivated(false);
            walkModeText.setActivated(true);
            bikeModeText.setActivated(false);
            tabIndex = 3;
        } else if (type == 3) {
            showDriveRoute();
            busTimeText.setActivated(false);
            driveTimeText.setActivated(true);
            walkTimeText.setActivated(false);
            bikeTimeText.setActivated(false);
            busModeText.setActivated(false);
            driveModeText.setActivated(true);
            walkModeText.setActivated(false);
            bikeModeText.setActivated(false);
            tabIndex = 4;
        }
        AnalyticsTracker.create().setAction("transportation-switch").putLong("p", jobId).put("p2", String.valueOf(tabIndex)).send();
    }

    /**
     * Draws the first ride path and lists it as a single row with its duration and distance; with
     * no stored result it shows failure 0. The map is cleared first so the previous tab's overlay
     * disappears. The null listener leaves the row without a tap action.
     */
    private void showRideRoute() {
        aMap.clear();
        if (rideRouteResult != null) {
            RidePath ridePath = rideRouteResult.getPaths().get(0);
            BikeRouteDrawer bikeRouteDrawer = new BikeRouteDrawer(this, aMap, ridePath, rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
            bikeRouteDrawer.removeFromMap();
            bikeRouteDrawer.addToMap();
            bikeRouteDrawer.setNodeIconVisible(false);
            bikeRouteDrawer.zoomToSpan();
            int distance = (int) ridePath.getDistance();
            StringBuilder sb = new StringBuilder();
            sb.append(MapTextFormatter.formatDuration((int) ridePath.getDuration()));
            sb.append("(");
            sb.append(MapTextFormatter.formatDistance(distance));
            sb.append(")");
            showPathItems(Arrays.asList(new GeekPathItemData(getString(R.string.geek_string_map_navigation_best_way), sb.toString())), null);
            return;
        }
        showFailure(0);
    }

    /**
     * Works like showRideRoute, for walking. A duration above 2400 also shows a toast, but the
     * route is still drawn and listed.
     */
    private void showWalkRoute() {
        aMap.clear();
        if (walkRouteResult != null) {
            WalkPath walkPath = walkRouteResult.getPaths().get(0);
            WalkRouteDrawer walkRouteDrawer = new WalkRouteDrawer(this, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
            walkRouteDrawer.setNodeIconVisible(false);
            walkRouteDrawer.removeFromMap();
            walkRouteDrawer.addToMap();
            walkRouteDrawer.zoomToSpan();
            int distance = (int) walkPath.getDistance();
            int duration = (int) walkPath.getDuration();
            if (duration > 2400) {
                T.ss(R.string.geek_string_route_walk_too_long);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(MapTextFormatter.formatDuration(duration));
            sb.append("(");
            sb.append(MapTextFormatter.formatDistance(distance));
            sb.append(")");
            showPathItems(Arrays.asList(new GeekPathItemData(getString(R.string.geek_string_map_navigation_best_way), sb.toString())), null);
            return;
        }
        showFailure(0);
    }

    /**
     * Works like showRideRoute, for driving. Through-point markers are hidden as well as node
     * icons.
     */
    private void showDriveRoute() {
        aMap.clear();
        if (driveRouteResult != null) {
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            DriveRouteDrawer driveRouteDrawer = new DriveRouteDrawer(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
            driveRouteDrawer.setNodeIconVisible(false);
            driveRouteDrawer.setThroughPointVisible(false);
            driveRouteDrawer.removeFromMap();
            driveRouteDrawer.addToMap();
            driveRouteDrawer.zoomToSpan();
            int distance = (int) drivePath.getDistance();
            StringBuilder sb = new StringBuilder();
            sb.append(MapTextFormatter.formatDuration((int) drivePath.getDuration()));
            sb.append("(");
            sb.append(MapTextFormatter.formatDistance(distance));
            sb.append(")");
            showPathItems(Arrays.asList(new GeekPathItemData(getString(R.string.geek_string_map_navigation_best_way), sb.toString())), null);
            return;
        }
        showFailure(0);
    }

    /**
     * Builds one row per bus plan, each with the badge at the same index in busPathTypes. Tapping
     * a row draws that plan and collapses the other rows. With no plans it clears the tab time,
     * draws just the start and end when a result exists, and shows failure 0.
     */
    private void showBusRoutes() {
        aMap.clear();
        List<GeekPathItemData> arrayList = new ArrayList<>(3);
        for (int i = 0; i < LList.getCount(busPaths); i++) {
            BusPath busPath = LList.getElement(busPaths, i);
            arrayList.add(new GeekPathItemData(MapTextFormatter.getBusPathTitle(busPath), LList.getElement(busPathTypes, i).intValue(), MapTextFormatter.getBusPathDesc(busPath)));
        }
        if (!LList.isEmpty(arrayList)) {
            showPathItems(arrayList, new PathItemClickListener() {
                @Override
                public void onPathClick(int i) {
                    selectBusPath(i);
                    setPathItemsVisible(false);
                }
            });
            setPathItemsVisible(true);
            // Draws the previously selected plan again. When a new search returns fewer plans,
            // selectedBusIndex may point past the list; the first plan is drawn instead.
            if (selectedBusIndex >= LList.getCount(busPaths)) {
                selectedBusIndex = 0;
            }
            selectBusPath(selectedBusIndex);
            return;
        }
        busTimeText.setText("--");
        if (busRouteResult != null) {
            drawBusEndpoints();
        }
        showFailure(0);
    }

    /**
     * Records the choice before drawing, so setPathItemsVisible keeps the chosen row visible.
     */
    private void selectBusPath(int i) {
        selectedBusIndex = i;
        drawBusPath(LList.getElement(busPaths, i));
    }

    /**
     * Clears the map and draws one plan. With a null plan or no stored result, the map is left
     * empty.
     */
    private void drawBusPath(BusPath busPath) {
        aMap.clear();
        if (!(busRouteResult == null || busPath == null)) {
            BusRouteDrawer busRouteDrawer = new BusRouteDrawer(this, aMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
            busRouteDrawer.removeFromMap();
            busRouteDrawer.setNodeIconVisible(false);
            busRouteDrawer.addToMap();
            busRouteDrawer.zoomToSpan();
        }
    }

    /**
     * Passes a null plan so that only the start and end markers of the stored bus result are
     * drawn.
     */
    private void drawBusEndpoints() {
        aMap.clear();
        if (busRouteResult != null) {
            BusRouteDrawer busRouteDrawer = new BusRouteDrawer(this, aMap, null, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
            busRouteDrawer.removeFromMap();
            busRouteDrawer.setNodeIconVisible(false);
            busRouteDrawer.addStartAndEndMarkers();
            busRouteDrawer.zoomToSpan();
        }
    }

    /**
     * Replaces every row in pathContainer and hides the failure layout. The drag handle is set
     * VISIBLE (0) only when there are two or more rows, otherwise GONE (8). Each row captures its
     * own final index, so the listener receives the tapped row's position.
     */
    private void showPathItems(List<GeekPathItemData> list, final PathItemClickListener pathItemClickListener) {
        pathContainer.removeAllViews();
        hideFailedLayout();
        if (!LList.isEmpty(list)) {
            View findViewById = findViewById(R.id.view_handle);
            findViewById.setVisibility(LList.getCount(list) > 1 ? 0 : 8);
            for (int i = 0; i < LList.getCount(list); i++) {
                GeekPathItemData pathItemData = LList.getElement(list, i);
                GeekRoutePathItem routePathItem = new GeekRoutePathItem(this);
                if (pathItemClickListener != null) {
                    final int position = i;
                    routePathItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (pathItemClickListener != null) {
                                pathItemClickListener.onPathClick(position);
                            }
                        }
                    });
                }
                routePathItem.setData(pathItemData.mainText, pathItemData.desc, pathItemData.markStyle);
                pathContainer.addView(routePathItem);
            }
        }
    }

    /**
     * Starts for result with request code 99. The extras written here are the ones parseIntent and
     * getCityCode read; the home-address bean is passed as a Serializable.
     */
    public static void startRouteWithSource(Context context, String address, String cityName, double lat, double lon, ServerGeekHomeAddressInfoBean houseAddress, long jobId, String lid, int cityCode, int from) {
        Intent intent = new Intent(context, GeekRouteActivity.class);
        intent.putExtra("com.mitera.bradelia.Address", address);
        intent.putExtra("com.mitera.bradelia.Latitude", lat);
        intent.putExtra("com.mitera.bradelia.Longitude", lon);
        intent.putExtra("com.mitera.bradelia.City", cityName);
        intent.putExtra(EXTRA_LID, lid);
        intent.putExtra("geekhomeaddressinfo", houseAddress);
        intent.putExtra(EXTRA_JOB_ID, jobId);
        intent.putExtra(EXTRA_CITY_CODE, cityCode);
        intent.putExtra("com.mitera.bradelia.FROM", from);
        ActivityUtils.startActivityForResult(context, intent, 99);
    }

    /**
     * Reads the launch extras and returns false when the destination is unusable: an empty
     * address, or a latitude or longitude outside the open range 0 to 180. For example, 39.9,
     * 116.4 passes, while a longitude of 0, a negative one or 180 fails, and onCreate then
     * finishes. A home-address bean sets startPoint only when its latitude is nonzero.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        fromSource = intent.getIntExtra("com.mitera.bradelia.FROM", 0);
        address = intent.getStringExtra("com.mitera.bradelia.Address");
        city = intent.getStringExtra("com.mitera.bradelia.City");
        lid = intent.getStringExtra(EXTRA_LID);
        homeAddressInfo = (ServerGeekHomeAddressInfoBean) intent.getSerializableExtra("geekhomeaddressinfo");
        if (!(homeAddressInfo == null || homeAddressInfo.latitude == 0.0d)) {
            startPoint = new LatLonPoint(homeAddressInfo.latitude, homeAddressInfo.longitude);
        }
        double latitude = intent.getDoubleExtra("com.mitera.bradelia.Latitude", 0.0d);
        double longitude = intent.getDoubleExtra("com.mitera.bradelia.Longitude", 0.0d);
        jobId = intent.getLongExtra(EXTRA_JOB_ID, 0);
        if (LText.empty(address) || latitude <= 0.0d || longitude <= 0.0d || latitude >= 180.0d || longitude >= 180.0d) {
            T.ss(this, getString(R.string.string_address_latlon_null));
            return false;
        }
        endPoint = new LatLonPoint(latitude, longitude);
        return true;
    }

    /**
     * Looks up views and wires listeners, so it must run after setContentView. The four tab
     * layouts, the handle, the navigation button, the failure text and the two start labels all
     * route to onClick. The gesture layout collapses or expands the route rows, guarded by
     * pathItemsVisible so each change happens once.
     */
    private void initViews() {
        loadingImage = findViewById(R.id.img_loading);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        pathContainer = findViewById(R.id.ly_container);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        busLayout = findViewById(R.id.fl_bus);
        bikeLayout = findViewById(R.id.fl_bike);
        walkLayout = findViewById(R.id.fl_walk);
        driveLayout = findViewById(R.id.fl_drive);
        busTimeText = findViewById(R.id.tv_bus_time);
        bikeTimeText = findViewById(R.id.tv_bike_time);
        walkTimeText = findViewById(R.id.tv_walk_time);
        driveTimeText = findViewById(R.id.tv_drive_time);
        busModeText = findViewById(R.id.tv_bus_mode);
        bikeModeText = findViewById(R.id.tv_bike_mode);
        walkModeText = findViewById(R.id.tv_walk_mode);
        driveModeText = findViewById(R.id.tv_drive_mode);
        busLayout.setOnClickListener(this);
        bikeLayout.setOnClickListener(this);
        walkLayout.setOnClickListener(this);
        driveLayout.setOnClickListener(this);
        MTextView mTextView = findViewById(R.id.tv_target);
        startSwitchLayout = findViewById(R.id.switch_start_location_ll);
        onlyCurrentText = findViewById(R.id.only_current_tv);
        homeAddressLayout = findViewById(R.id.my_home_address_ll);
        homeAddressIcon = findViewById(R.id.my_home_address_iv);
        homeAddressText = findViewById(R.id.my_home_address_tv);
        currentLocationText = findViewById(R.id.current_location_tv);
        gestureLayout = findViewById(R.id.bottom_container);
        findViewById(R.id.view_handle).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        mapView = findViewById(R.id.map_view);
        mTextView.setText(String.format("终点:  %1$s", address));
        failedTextView = findViewById(R.id.tv_location_failed);
        failedLayout = findViewById(R.id.tv_location_failed_ll);
        failedTextView.setOnClickListener(this);
        gestureLayout.setOnGestureListener(new MapGestureLayout.OnGestureListener() {
            @Override
            public void onCollapse() {
                if (pathItemsVisible) {
                    setPathItemsVisible(false);
                }
            }

            @Override
            public void onExpand() {
                if (!pathItemsVisible) {
                    setPathItemsVisible(true);
                }
            }
        });
        homeAddressLayout.setOnClickListener(homeAddressClickListener);
        currentLocationText.setOnClickListener(this);
        onlyCurrentText.setOnClickListener(this);
        if (fromSource == 3) {
            onlyCurrentText.setVisibility(View.VISIBLE);
            startSwitchLayout.setVisibility(View.GONE);
        } else {
            onlyCurrentText.setVisibility(View.GONE);
            startSwitchLayout.setVisibility(View.VISIBLE);
        }
        if (fromSource == 1 || fromSource == 2) {
            AnalyticsTracker.create().setAction("detail-map-address").putLong("p", jobId).putInt("p2", hasHomeAddress() ? 1 : 2).putInt("p3", fromSource).put("p4", lid).send();
        }
    }

    /**
     * Switches to home-address start mode, hides the bottom button and shows the rows and tabs. It
     * does not search.
     */
    private void showRouteLayout() {
        setStartLocationMode(false);
        bottomButtonView.setVisibility(View.GONE);
        pathContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.ly_tabs).setVisibility(View.VISIBLE);
    }

    /**
     * True only for a bean that has an address and a nonzero latitude; a latitude of 0 counts as
     * no address.
     */
    private boolean hasHomeAddress() {
        return homeAddressInfo != null && homeAddressInfo.hasAddress() && homeAddressInfo.latitude != 0.0d;
    }

    /**
     * On success the location is used and this activity lets go of the service; on failure the
     * service is destroyed and failure 5 is shown. In both cases the progress dialog opened by
     * startLocating is closed.
     */
    @Override
    public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
        if (success) {
            onLocationResolved(locationBean);
            if (locationService != null) {
                locationService.setLocationCallback(null);
                locationService = null;
            }
        } else {
            // On failure locationService is destroyed and cleared, so startLocating starts a new
            // service on a later try.
            locationService.destroy();
            locationService.setLocationCallback(null);
            locationService = null;
            showFailure(5);
        }
        dismissProgressDialog();
    }

    /**
     * Stores the device location and marks it on the map. It then fits the camera to the location
     * and the destination with 50 pixels of padding, and searches all routes from that point.
     */
    private void onLocationResolved(LocationService.LocationBean locationBean) {
        currentPoint = new LatLonPoint(locationBean.latitude, locationBean.longitude);
        // This first move centres on the destination; the bounds move below replaces it.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())));
        if (locationBean != null) {
            addMarker(locationBean.latitude, locationBean.longitude, R.mipmap.ic_location_mark);
            LatLng latLng = new LatLng(locationBean.latitude, locationBean.longitude);
            LatLng latLng2 = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(latLng).include(latLng2).build(), 50));
            searchAllRoutes();
        }
    }

    private void hideFailedLayout() {
        failedLayout.setVisibility(View.GONE);
    }

    /**
     * Stops loading and replaces the rows with a failure message. Reason 0 shows the no-route
     * text. Reason 5 shows the permission-denied string and follows a failed location fix. Reason
     * 1 shows a permission message. Reason 4 shows the same text as reason 1, and also hides the
     * tabs and shows a bottom button that runs homeAddressClickListener.
     */
    private void showFailure(int reason) {
        hideLoading();
        pathContainer.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
        failedTextView.setVisibility(View.VISIBLE);
        if (reason == 0) {
            failedTextView.setText(R.string.geek_string_route_none_path);
        } else if (reason == 5) {
            failedTextView.setText(R.string.geek_string_route_permission_dennied);
        } else if (reason == 1) {
            failedTextView.setText("未开启位置授权\n可添加住址查看交通方案");
        } else if (reason == 4) {
            failedTextView.setText("未开启位置授权\n可添加住址查看交通方案");
            findViewById(R.id.ly_tabs).setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setButton(R.string.geek_string_route_add_address, homeAddressClickListener);
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows the system
     * prompt with request code 900 and returns false, so the granted case is handled later in
     * onRequestPermissionsResult.
     */
    private boolean requestLocationPermission() {
        if (hasLocationPermission()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 900);
        return false;
    }

    /**
     * Handles only request 900 with exactly one result. When a rationale should be shown, it shows
     * failure 1. When the permission is granted, it switches to the device location and starts
     * locating. Any other outcome does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 900) {
            if (grantResults.length == 1) {
                String permission = permissions[0];
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showFailure(1);
                } else if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    currentLocationMode = true;
                    startLocating();
                }
            } else {
                L.e(TAG, "请求权限，返回出错");
            }
        }
    }

    /**
     * Resets the start labels and shows the progress dialog. It starts a location service only
     * when none exists, so a repeat call while locating reuses the pending request. Routes are
     * searched once the location arrives.
     */
    private void startLocating() {
        showNoHomeAddress();
        showProgressDialog("获取定位信息中...");
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.setLocationCallback(this);
            locationService.start();
        }
    }

    /**
     * Runs on every start. Returning to the screen with no home address, no city code and no start
     * point retries locating, and without permission it prompts again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!hasHomeAddress() && getCityCode() == 0 && startPoint == null && requestLocationPermission() && hasLocationPermission()) {
            currentLocationMode = true;
            startLocating();
        }
    }

    /**
     * MapView needs the activity lifecycle forwarded to it. The null check covers an onCreate that
     * finished before the views were set up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Forwards destroy to the map, then broadcasts the start point in use together with the mode
     * flag. That is the device location in current mode, otherwise startPoint, with 0, 0 when
     * neither is known.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        double latitude;
        double longitude;
        if (currentLocationMode) {
            if (currentPoint != null) {
                latitude = currentPoint.getLatitude();
                longitude = currentPoint.getLongitude();
            } else {
                longitude = 0.0d;
                latitude = 0.0d;
            }
        } else if (startPoint != null) {
            latitude = startPoint.getLatitude();
            longitude = startPoint.getLongitude();
        } else {
            longitude = 0.0d;
            latitude = 0.0d;
        }
        Intent intent = new Intent();
        intent.setAction("MAP_CURRENT_LOCATION_MODE");
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("useCurrent", currentLocationMode);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    /**
     * Asks the server for an address in the intent's city code. A reply with a nonzero latitude
     * becomes the start, and routes are searched. An empty reply or a failed request falls back to
     * the device location when permission is granted.
     */
    private void requestHomeAddress() {
        showProgressDialog();
        GetGeekAddressRequest getGeekAddressRequest = new GetGeekAddressRequest(new ApiRequestCallback<GetGeekAddressResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<GetGeekAddressResponse> requestExtras) {
                dismissProgressDialog();
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.addressInfo != null && requestExtras.value.addressInfo.latitude != 0.0d) {
                    setCustomStartPoint(requestExtras.value.addressInfo.latitude, requestExtras.value.addressInfo.longitude);
                } else if (requestLocationPermission() && hasLocationPermission()) {
                    setStartLocationMode(true);
                    startLocating();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                dismissProgressDialog();
                if (requestLocationPermission() && hasLocationPermission()) {
                    setStartLocationMode(true);
                    startLocating();
                }
            }
        });
        getGeekAddressRequest.cityCode = getCityCode();
        getGeekAddressRequest.addressType = 0;
        getGeekAddressRequest.execute();
    }

    /**
     * Read from the intent on every call; 0 when the extra is absent.
     */
    private int getCityCode() {
        return getIntent().getIntExtra(EXTRA_CITY_CODE, 0);
    }

    /**
     * Adds a centred marker with the given icon. The next aMap.clear removes it.
     */
    private void addMarker(double lat, double lon, int markerResId) {
        aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).icon(BitmapDescriptorFactory.fromResource(markerResId)).anchor(0.5f, 0.5f));
    }

    /**
     * Tab taps set transportType (0 bus, 1 bike, 2 walk, 3 drive) and redraw, and the handle
     * toggles the rows. Tapping the current-location label does nothing while the device location
     * is already the start.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_navigation) {
            openMapApp();
            AnalyticsTracker.create().setAction("guide-click").put("p", String.valueOf(jobId)).send();
        } else if (id == R.id.view_handle) {
            setPathItemsVisible(!pathItemsVisible);
        } else if (id == R.id.fl_bus) {
            transportType = 0;
            updateTransportTabs();
        } else if (id == R.id.fl_bike) {
            transportType = 1;
            updateTransportTabs();
        } else if (id == R.id.fl_walk) {
            transportType = 2;
            updateTransportTabs();
        } else if (id == R.id.fl_drive) {
            transportType = 3;
            updateTransportTabs();
        } else if (id == R.id.current_location_tv) {
            if (!currentLocationMode && requestLocationPermission() && hasLocationPermission()) {
                ToastUtils.showText("起点变更成功");
                // Locating starts before the mode flag is set. The route search runs later, from
                // onLocationResolved.
                startLocating();
                setStartLocationMode(true);
                AnalyticsTracker.create().setAction("action-detail-profile-mapstartclick").putInt("p", 1).send();
            }
        } else if (id == R.id.only_current_tv) {
            ToastUtils.showText("当前页面仅支持定位作为起点位置");
        }
    }

    /**
     * Shows or hides every row except selectedBusIndex. With one row or none, nothing changes and
     * pathItemsVisible keeps its value.
     */
    private void setPathItemsVisible(boolean visible) {
        if (pathContainer.getChildCount() > 1) {
            for (int i = 0; i < pathContainer.getChildCount(); i++) {
                if (i != selectedBusIndex) {
                    pathContainer.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
            pathItemsVisible = visible;
        }
    }

    /**
     * Starts all four queries with mode 0 from getRouteStartPoint, bus first. Results come back
     * through routeSearchListener, and the bus result also selects the tab.
     */
    private void searchAllRoutes() {
        searchRoute(TRANSPORT_BUS, 0);
        searchRoute(TRANSPORT_RIDE, 0);
        searchRoute(TRANSPORT_WALK, 0);
        searchRoute(TRANSPORT_DRIVE, 0);
    }

    /**
     * With no map app it shows a toast. With one non-null entry it launches that app's intent
     * directly and shows a toast if the launch throws. A single null entry, or several apps, opens
     * the chooser dialog.
     */
    private void openMapApp() {
        List<AppInfoUtils.AppInfoEntity> list = MapTextFormatter.getMapApps(this, endPoint, address);
        int count = LList.getCount(list);
        if (count == 0) {
            T.ss(this, getString(R.string.string_no_map_app_installed));
        } else if (count == 1) {
            AppInfoUtils.AppInfoEntity appInfoEntity = LList.getElement(list, 0);
            if (appInfoEntity != null) {
                try {
                    startActivity(appInfoEntity.mapIntent);
                } catch (Exception e) {
                    ToastUtils.showText(this, "启动地图失败，请尝试其他地图");
                    e.printStackTrace();
                }
            } else {
                showMapAppDialog(list);
            }
        } else {
            showMapAppDialog(list);
        }
    }

    /**
     * Dismisses any earlier dialog before building a new one, so only one is on screen. Grid taps
     * reach onItemClick, and cancel dismisses the dialog.
     */
    private void showMapAppDialog(List<AppInfoUtils.AppInfoEntity> list) {
        if (mapAppDialog != null) {
            mapAppDialog.dismiss();
        }
        View inflate = getLayoutInflater().inflate(R.layout.dialog_map_apps, null);
        GridView gridView = inflate.findViewById(R.id.gv_map_apps);
        gridView.setOnItemClickListener(this);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMapAppDialog();
            }
        });
        gridView.setAdapter(new MapAppAdapter(this, list));
        mapAppDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, inflate);
        mapAppDialog.setAnimation(R.style.BottomToTopAnim);
        mapAppDialog.show(true);
    }

    private void dismissMapAppDialog() {
        if (mapAppDialog != null) {
            mapAppDialog.dismiss();
        }
    }

    /**
     * Launches the tapped app's intent and closes the dialog whether or not the launch succeeded.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        AppInfoUtils.AppInfoEntity appInfoEntity = (AppInfoUtils.AppInfoEntity) adapterView.getAdapter().getItem(i);
        try {
            startActivity(appInfoEntity.mapIntent);
        } catch (Exception e) {
            ToastUtils.showText(this, "启动地图失败，请尝试其他地图");
            e.printStackTrace();
        }
        dismissMapAppDialog();
    }

    /**
     * Handles the result of SettingHomeAddressActivity (request 1000). A result with both
     * coordinates at 0 is ignored; any other becomes the new start, and routes are searched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                double latitude = intent.getDoubleExtra("latitude", 0.0d);
                double longitude = intent.getDoubleExtra("longitude", 0.0d);
                if (latitude != 0.0d || longitude != 0.0d) {
                    AnalyticsTracker.create().setAction("action-detail-profile-mapstartclick").putInt("p", 2).send();
                    ToastUtils.showText("起点变更成功");
                    setCustomStartPoint(latitude, longitude);
                }
            }
        }
    }

    /**
     * Replaces the home start and searches from it.
     */
    private void setCustomStartPoint(double lat, double lon) {
        startPoint = new LatLonPoint(lat, lon);
        applyNewStartPoint();
    }

    /**
     * Sets status 1 on the intent's home-address bean when there is one, then switches to home
     * start mode and searches again.
     */
    private void applyNewStartPoint() {
        if (homeAddressInfo != null) {
            homeAddressInfo.status = 1;
        }
        showRouteLayout();
        searchAllRoutes();
    }

    /**
     * In current mode this is always the device location, which is null before the first fix.
     * Otherwise it is startPoint when its latitude is positive, else the device location.
     */
    private LatLonPoint getRouteStartPoint() {
        if (currentLocationMode) {
            return currentPoint;
        }
        boolean hasStartPoint = startPoint != null && startPoint.getLatitude() > 0.0d;
        return hasStartPoint ? startPoint : currentPoint;
    }

    /**
     * Sends one asynchronous query for routeType, a TRANSPORT_ value. Bus queries need a city and
     * fall back to a fixed city code when city is empty. Drive queries pass no waypoints, no avoid
     * areas and an empty avoid-road string.
     */
    private void searchRoute(int routeType, int mode) {
        if (startPoint == null && currentPoint == null) {
            T.ss("起点未设置");
            return;
        }
        if (endPoint == null) {
            T.ss("终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(getRouteStartPoint(), endPoint);
        if (routeType == TRANSPORT_BUS) {
            RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, mode, TextUtils.isEmpty(city) ? "010" : city, 0);
            routeSearch.calculateBusRouteAsyn(busRouteQuery);
        } else if (routeType == TRANSPORT_DRIVE) {
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } else if (routeType == TRANSPORT_WALK) {
            RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
        } else if (routeType == TRANSPORT_RIDE) {
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo, mode);
            routeSearch.calculateRideRouteAsyn(rideRouteQuery);
        }
    }

    /**
     * Uses the failure layout to hold the loading image: the text is hidden and the image's
     * animation runs. The image's drawable must be an AnimationDrawable, or the cast fails.
     */
    private void showLoading() {
        failedLayout.setVisibility(View.VISIBLE);
        failedTextView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    /**
     * Hides only the loading image. The failure layout stays visible until showPathItems hides it
     * or showFailure fills it.
     */
    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
    }

    /**
     * Sends a transport event with the given code: 0 after a bus success, 2 after a bus failure,
     * and 1 when there is no address and no permission.
     */
    private void trackTransportType(int code) {
        AnalyticsTracker.create().setAction("detail-map-transportation").putLong("p", jobId).putInt("p2", code).put("p4", lid).send();
    }
}
