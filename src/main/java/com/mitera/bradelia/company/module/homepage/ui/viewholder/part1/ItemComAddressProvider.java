/*
 * Shows one address card for a company page: the first address with a click-through to a route
 * screen, a see-all button when there is more than one, and, when UserManager.isGeek() is true and
 * fine location permission is granted, a line with the straight-line distance and estimated travel
 * time from the device. Control runs from convert to startLocation, then onLocationCallback,
 * updateDistance, an asynchronous RouteSearch query, and finally routeSearchListener, which writes
 * the text through setAddressText. The destination, distance text and description view are fields
 * shared by these steps, and they are reset on every bind, so late results use whatever the latest
 * bind set.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part1;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.company.CompanyResources;
import com.zalsara.lbase.util.L;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.map.util.MapTextFormatter;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComAddressProvider extends CompanyItemProvider<ItemComAddressProvider.ComAddressBean> implements LocationService.LocationCallback {
    /**
     * Route-type codes 1 to 4 match the literals searchRoute branches on; updateDistance passes
     * the literals 3 and 1 directly.
     */
    private final int busRouteType = 1;
    /**
     * Set only by onLocationCallback, so it stays null until a location arrives; bus searches are
     * skipped while it is empty, and it is also handed to the route screen on click.
     */
    private String cityCode;
    private final int driveRouteType = 2;
    private MTextView mAddressDescView;
    /**
     * Destination of the first address, set only when a description view exists for the current
     * bind; cleared at the start of each bind.
     */
    private LatLng mAddressLatLng;
    /**
     * Formatted straight-line distance, reused as the prefix by the bus and walk result handlers.
     */
    private String mDistancekm;
    /**
     * Non-null only while a location request is pending; startLocation uses it as a guard so only
     * one request runs at a time.
     */
    private LocationService mLocationService;
    private RouteSearch mRouteSearch;
    /**
     * Device position from the last location result; unlike the fields above, it is not cleared by
     * convert.
     */
    private LatLng mStartPoint;
    private final int rideRouteType = 4;
    private final int walkRouteType = 3;

    public MTextView getAddressDescView() {
        return this.mAddressDescView;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public static class ComAddressBean extends CompanyItemProvider.ComItemBean {
        public String addressMapUrl;
        @SerializedName("addressList")
        public List<GetBrandInfoResponse.BrandAddress> addressList;

        public ComAddressBean(String addressMapUrl, List<GetBrandInfoResponse.BrandAddress> addressList) {
            this.addressMapUrl = addressMapUrl;
            this.addressList = addressList;
        }
    }

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_ADDRESS.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_address_info;
    }

    @Override
    protected List<CompanyItemProvider.ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        // Example: an empty or missing address list returns null instead of an item list.
        if (LList.getCount(brandInfoParams.brandInfo.brandAddressList) > 0) {
            return toItemList(comItemType, new ComAddressBean(brandInfoParams.brandInfo.addressUrl, brandInfoParams.brandInfo.brandAddressList));
        }
        return null;
    }

    @Override
    public void convert(CBaseViewHolder cBaseViewHolder, final ComAddressBean comAddressBean, int i) {
        // If a location result arrives for a bind without an address, updateDistance sees a null
        // destination and does nothing, rather than measuring to the previous company.
        this.mAddressLatLng = null;
        this.mDistancekm = null;
        this.mAddressDescView = null;
        if (comAddressBean != null && comAddressBean.addressList != null) {
            bindSeeAllButton((MTextView) cBaseViewHolder.getView(CompanyResources.id.tv_see_all), comAddressBean.addressList);
            // Only the first address is displayed and routed to; the others are reachable through
            // the see-all button.
            final GetBrandInfoResponse.BrandAddress brandAddress = LList.getElement(comAddressBean.addressList, 0);
            bindAddressItem((MTextView) cBaseViewHolder.getView(CompanyResources.id.tv_address_title), cBaseViewHolder.getView(CompanyResources.id.view_click_region), brandAddress);
            if (UserManager.isGeek()) {
                this.mAddressDescView = (MTextView) cBaseViewHolder.getView(CompanyResources.id.tv_address_desc);
                if (this.mAddressDescView != null) {
                    // Stays hidden until distance or route text is ready; setAddressText is what
                    // makes it visible again.
                    this.mAddressDescView.setVisibility(View.GONE);
                    if (brandAddress != null) {
                        this.mAddressLatLng = new LatLng(brandAddress.latitude, brandAddress.longitude);
                        // Permission is only checked here, never requested; without it no location
                        // is fetched and the description stays hidden.
                        if (hasLocationPermission()) {
                            startLocation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is bound if any argument is null. The click passes the cityCode known at click time,
     * which may still be null, then notifies the listener.
     */
    private void bindAddressItem(final MTextView mTextView, View view, final GetBrandInfoResponse.BrandAddress brandAddress) {
        if (mTextView != null && view != null && brandAddress != null) {
            mTextView.setText(brandAddress.address);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTextView.getContext() != null) {
                        GeekRouteActivity.startRouteWithSource(mTextView.getContext(), brandAddress.address, ItemComAddressProvider.this.getCityCode(), brandAddress.latitude, brandAddress.longitude, null, 0L, "", 0, 3);
                    }
                    if (ItemComAddressProvider.this.getListener() != null) {
                        ItemComAddressProvider.this.getListener().onAddressClick();
                    }
                }
            });
        }
    }

    private void bindSeeAllButton(MTextView mTextView, final List<GetBrandInfoResponse.BrandAddress> list) {
        if (mTextView != null) {
            int count = LList.getCount(list);
            // Example: one address hides the button; two or more show it, and its click passes the
            // whole list to the listener.
            mTextView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            if (count > 1) {
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ItemComAddressProvider.this.getListener() != null) {
                            ItemComAddressProvider.this.getListener().onSeeAllAddressClick(list);
                        }
                    }
                });
            }
        }
    }

    private boolean hasLocationPermission() {
        // Uses the application context, so the check does not depend on an attached view.
        return ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocation() {
        // A bind while a request is pending starts no second request; that pending result then
        // measures to the latest bind's destination.
        if (this.mLocationService == null) {
            this.mLocationService = new LocationService(App.getAppContext());
            this.mLocationService.setLocationCallback(this);
            this.mLocationService.start();
        }
    }

    @Override
    public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
        // The service is released after the first callback. It is stopped explicitly only when
        // success is false; after that the callback is detached and the field cleared so a later
        // bind can start a new request.
        if (this.mLocationService != null) {
            if (!success) {
                this.mLocationService.destroy();
            }
            this.mLocationService.setLocationCallback(null);
            this.mLocationService = null;
        }
        // A non-null bean is used even when success is false.
        if (locationBean != null) {
            this.mStartPoint = new LatLng(locationBean.latitude, locationBean.longitude);
            L.d("locationBean", "locationBean: " + locationBean.toString());
            this.cityCode = locationBean.localCityCode;
            L.d("locationBean", "mStartPoint: " + this.mStartPoint.toString());
            // The destination is read at callback time, not captured when the request started.
            updateDistance(this.mStartPoint, getAddressLatLng());
        }
    }

    public LatLng getAddressLatLng() {
        return this.mAddressLatLng;
    }

    /**
     * Distances are in metres, and the search runs asynchronously. Example: 800 m shows the
     * distance and starts a walk search; 12000 m shows it and starts a bus search. At 0 m no
     * distance text is set, but a walk search still runs. At 50000 m or more nothing is shown and
     * no search starts.
     */
    public void updateDistance(LatLng start, LatLng destination) {
        if (destination != null && start != null) {
            float calculateDistance = calculateDistance(this.mStartPoint, destination);
            // The cast drops the fractional metre before formatting.
            this.mDistancekm = MapTextFormatter.formatDistance((int) calculateDistance);
            L.d("locationBean", "distancekm: " + this.mDistancekm);
            if (calculateDistance > 0.0f && calculateDistance < 50000.0f) {
                setAddressText("距你当前" + this.mDistancekm);
            }
            // Walking route for short distances, bus route for longer ones
            if (calculateDistance >= 0.0f && calculateDistance <= 1000.0f) {
                searchRoute(start, destination, 3, 0);
            } else if (calculateDistance > 1000.0f && calculateDistance < 50000.0f) {
                searchRoute(start, destination, 1, 0);
            }
        }
    }

    /**
     * Created lazily with the inherited context and reused for every later search, with the shared
     * listener already attached.
     */
    private RouteSearch getRouteSearch() {
        if (this.mRouteSearch == null) {
            this.mRouteSearch = new RouteSearch(this.context);
            this.mRouteSearch.setRouteSearchListener(this.routeSearchListener);
        }
        return this.mRouteSearch;
    }

    private void searchRoute(LatLng start, LatLng end, int routeType, int mode) {
        if (start != null && end != null) {
            this.mRouteSearch = getRouteSearch();
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(end.latitude, end.longitude));
            // Without a city code, a bus request is dropped, and the plain distance text set by
            // updateDistance remains.
            if (routeType == 1 && !TextUtils.isEmpty(getCityCode())) {
                this.mRouteSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, mode, getCityCode(), 0));
            } else if (routeType == 2) {
                this.mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, ""));
            } else if (routeType == 3) {
                this.mRouteSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, mode));
            } else if (routeType == 4) {
                this.mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo, mode));
            }
        }
    }

    private void showBusRoute(BusRouteResult busRouteResult) {
        // Results are ignored if either position is null, for example after a rebind cleared the
        // destination.
        if (this.mStartPoint != null && this.mAddressLatLng != null && busRouteResult != null) {
            List<BusPath> paths = busRouteResult.getPaths();
            // An empty path list writes nothing, leaving the distance-only text in place.
            if (LList.getCount(paths) > 0) {
                BusPath busPath = null;
                // Picks the fastest path; null entries are skipped. Example: durations 1800 and
                // 1200 select the 1200 path.
                long shortestDuration = Long.MAX_VALUE;
                for (BusPath candidate : paths) {
                    if (candidate != null) {
                        L.d("locationBean", "busPath: desc: " + candidate.describeContents() + " \n" + "duration " + MapTextFormatter.formatDuration((int) candidate.getDuration()) + " \n" + "distance " + formatDistance(candidate.getDistance()) + " \n" + "busDistance " + formatDistance(candidate.getBusDistance()) + " \n" + "waldDistance " + formatDistance(candidate.getWalkDistance()) + " \n" + "allDistance " + formatDistance(candidate.getWalkDistance() + candidate.getWalkDistance()) + " \n" + "cost " + candidate.getCost() + " \n" + "steps " + (candidate.getSteps() != null ? Integer.valueOf(candidate.getSteps().size()) : "0"));
                        if (candidate.getDuration() < shortestDuration) {
                            shortestDuration = candidate.getDuration();
                            busPath = candidate;
                        }
                    }
                }
                Math.round(AMapUtils.calculateLineDistance(this.mStartPoint, this.mAddressLatLng) * 10.0f);
                // busPath is null only when every entry was null; then the text falls back to the
                // distance alone, or to empty.
                if (busPath != null) {
                    setAddressText("距你当前" + this.mDistancekm + "，公交需要" + MapTextFormatter.formatDuration((int) busPath.getDuration()));
                } else {
                    setAddressText(TextUtils.isEmpty(this.mDistancekm) ? "" : "距你当前" + this.mDistancekm);
                }
            }
        }
    }

    /**
     * Makes the view visible even when the text is empty.
     */
    private void setAddressText(String text) {
        if (getAddressDescView() != null) {
            getAddressDescView().setText(text);
            getAddressDescView().setVisibility(View.VISIBLE);
        }
    }

    public float calculateDistance(LatLng from, LatLng to) {
        // Rounds to a tenth of a metre. Example: 1234.56 m becomes 12345.6, rounds to 12346, and
        // divides back to 1234.6.
        return ((float) Math.round(AMapUtils.calculateLineDistance(from, to) * 10.0f)) / 10.0f;
    }

    public String formatDistance(float f) {
        // Truncates to whole metres before formatting.
        return MapTextFormatter.formatDistance((int) f);
    }

    /**
     * Results update whichever view mAddressDescView refers to when they arrive, which may belong
     * to a newer bind.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            // The result code is not checked here; showBusRoute relies only on the null and
            // empty-path checks.
            ItemComAddressProvider.this.showBusRoute(busRouteResult);
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            // Any code other than 1000, a null result or no paths is treated as failure and shows
            // only the distance, or empty text.
            if (i != 1000 || walkRouteResult == null || LList.isEmpty(walkRouteResult.getPaths())) {
                ItemComAddressProvider.this.setAddressText(!TextUtils.isEmpty(ItemComAddressProvider.this.mDistancekm) ? "距你当前" + ItemComAddressProvider.this.mDistancekm : "");
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(!TextUtils.isEmpty(ItemComAddressProvider.this.mDistancekm) ? "距你当前" + ItemComAddressProvider.this.mDistancekm + "，" : "");
            sb.append("步行需要");
            // Only the first walking path's duration is shown.
            sb.append(MapTextFormatter.formatDuration((int) walkRouteResult.getPaths().get(0).getDuration()));
            ItemComAddressProvider.this.setAddressText(sb.toString());
        }
    };
}
