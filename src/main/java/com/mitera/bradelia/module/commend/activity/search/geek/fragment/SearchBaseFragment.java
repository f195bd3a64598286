/*
 * Abstract base for search result fragments that page through cards from the search card endpoint.
 * Hosts call updateSearchParams, which stores the new values through diffParams. A change, a force
 * flag or needRefresh triggers onFilterChanged and listView.autoRefresh on a list that has this
 * fragment as its pull-refresh listener; onRefresh then resets page to 1 and calls requestCards.
 * If the view does not exist yet, pendingRefresh defers that refresh to onViewCreated.
 * requestCards sends the stored fields plus the subclass's getFilterParams, parses the JSON body
 * itself into a SearchPrimaryBean for onCardsLoaded, and buildFilterParams helps subclasses turn
 * city, subway and distance picks into comma-joined code strings.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.base.app.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekSearchCardRequest;
import net.bradelia.api.GeekSearchCardResponse;
import net.bradelia.base.ApiRequestCallback;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {
    private final static String TAG = SearchBaseFragment.class.getSimpleName();
    public int sortType;
    /**
     * Starts at 1. onRefresh resets it to 1, and onAutoLoad raises it by one before each request;
     * page > 1 marks the load-more path, which also reports onLoadFinished.
     */
    protected int page = 1;
    protected int searchType;
    /**
     * Sent as the "city" request param; resetFilters sets it to 0.
     */
    protected long cityId;
    protected SwipeRefreshListView listView;
    /**
     * Set when parameters arrive before the list view exists; onViewCreated then runs the refresh,
     * and resetFilters clears it.
     */
    protected boolean pendingRefresh = false;
    protected ImageView emptyView;
    protected String prefix;
    protected String query;
    protected LevelBean cityLevel;
    protected LevelBean subwayLevel;
    protected LevelBean category;

    protected DistanceLocationBean distanceLocation;

    /**
     * MD5 of the Gson JSON of the last city, subway and distance filters, used instead of equals
     * to detect changes; each starts null.
     */
    protected String cityFilterHash;
    protected String subwayFilterHash;
    protected String distanceFilterHash;

    protected abstract void onCardsLoaded(SearchPrimaryBean bean);

    protected abstract void loadData();

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    /**
     * Hook called only for pages after the first, with true on success and false on failure.
     */
    protected void onLoadFinished(boolean success) {

    }

    protected void onFilterChanged() {

    }

    protected ArrayList<FilterBean> filters;

    public int selectedFilterCount;

    public void setFilters(ArrayList<FilterBean> list) {
        filters = list;
    }

    public ArrayList<FilterBean> getFilters() {
        return filters;
    }

    private String source;

    /**
     * Rewritten on every diffParams call; when true, updateSearchParams also calls loadData.
     */
    private boolean queryChanged;

    /**
     * True at start and after resetFilters, so the next updateSearchParams with a live list
     * refreshes even when nothing differs. It is cleared once that refresh runs, or when the
     * refresh is deferred to onViewCreated.
     */
    private boolean needRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (ImageView) find(view, R.id.iv_empty);
        listView = (SwipeRefreshListView) find(view, R.id.list_view);
        listView.setOnPullRefreshListener(this);
        listView.getRefreshableView().setOnItemClickListener(this);
        initViews(view);

        if (pendingRefresh) {
            onFilterChanged();
            listView.autoRefresh();
        }
    }

    public void updateSearchParams(String query, String prefix, int searchType, String source, LevelBean category, boolean force,
                                   LevelBean city, LevelBean subway, DistanceLocationBean distanceLocationBean) {
        // diffParams runs in both branches, so the stored fields always hold the latest values
        // that requestCards later reads, even before the list exists.
        boolean isDiff = diffParams(source, prefix, searchType, query, category, city, subway, distanceLocationBean);

        if (listView == null) {
            pendingRefresh = true; // 由于列表尚未初始化，此处无法更新列表
            needRefresh = false;
        } else {
            if (force || isDiff || needRefresh) {
                onFilterChanged();
                listView.autoRefresh();
                needRefresh = false;
            }

            // Depends only on whether this call changed the query, and runs alongside any refresh
            // above.
            if (queryChanged) {
                loadData();
            }
        }
    }

    /**
     * Each parameter is compared with the stored one and overwritten when different, so the next
     * call compares against these values.
     */
    private boolean diffParams(String source, String prefix, int searchType, String query, LevelBean category,
                               LevelBean cityFilter, LevelBean subwayFilter, DistanceLocationBean distanceLocation) {
        boolean isDiff = false;
        if (!LText.equal(this.source, source)) {
            isDiff = true;
            this.source = source;
        }
        if (!LText.equal(this.prefix, prefix)) {
            isDiff = true;
            this.prefix = prefix;
        }
        if (this.searchType != searchType) {
            isDiff = true;
            this.searchType = searchType;
        }
        if (!LText.equal(this.query, query)) {
            queryChanged = true;
            isDiff = true;
            this.query = query;
        } else {
            queryChanged = false;
        }

        // A stored null category always counts as a change. Passing null twice reports a
        // difference both times, and after resetFilters the next call always differs.
        if (this.category == null || !this.category.equals(category)) {
            isDiff = true;
            this.category = category;
        }
        // The filter fields are updated here, while the isXChanged methods update their own hash
        // fields. Because Gson writes null as "null", null followed by null counts as unchanged
        // after the first call.
        if (isCityChanged(cityFilter)) {
            isDiff = true;
            cityLevel = cityFilter;
        }
        if (isSubwayChanged(subwayFilter)) {
            isDiff = true;
            subwayLevel = subwayFilter;
        }
        if (isDistanceChanged(distanceLocation)) {
            isDiff = true;
            this.distanceLocation = distanceLocation;
        }
        return isDiff;
    }

    /**
     * Two distinct LevelBean objects with the same serialized content hash alike, so rebuilding an
     * equal city filter does not trigger a refresh.
     */
    private boolean isCityChanged(LevelBean curCityFilter) {
        String json = GsonUtils.getGson().toJson(curCityFilter);
        String newCityFilterHash = MD5.convert(json);
        if (!TextUtils.equals(newCityFilterHash, cityFilterHash)) {
            cityFilterHash = newCityFilterHash;
            return true;
        }
        return false;
    }

    private boolean isSubwayChanged(LevelBean subwayLevelBean) {
        String json = GsonUtils.getGson().toJson(subwayLevelBean);
        String newSubwayFilterHash = MD5.convert(json);
        if (!TextUtils.equals(newSubwayFilterHash, subwayFilterHash)) {
            subwayFilterHash = newSubwayFilterHash;
            return true;
        }
        return false;
    }

    private boolean isDistanceChanged(DistanceLocationBean distanceLocation) {
        String json = GsonUtils.getGson().toJson(distanceLocation);
        String newDistanceFilterHash = MD5.convert(json);
        if (!TextUtils.equals(newDistanceFilterHash, distanceFilterHash)) {
            distanceFilterHash = newDistanceFilterHash;
            return true;
        }
        return false;
    }

    public void requestCards() {
        Map<String, String> params = new HashMap<>();
        params.put("searchType", String.valueOf(searchType));
        params.put("query", query);
        params.put("prefix", prefix);
        params.put("city", String.valueOf(cityId));
        params.put("page", "" + page);
        params.put("source", source);
        params.put("filterParams", getFilterParams());

        GeekSearchCardRequest request = new GeekSearchCardRequest(new ApiRequestCallback<GeekSearchCardResponse>() {
            @Override
            public RequestExtras<GeekSearchCardResponse> parseResponse(Response response) throws IOException, AbsRequestException {
                // peekBody leaves the response body unread, so super.parseResponse can still
                // consume it in the fallback below.
                String body = response.peekBody(Integer.MAX_VALUE).string();
                if (body != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // getJSONObject throws when "zpData" is missing; the catch below then
                        // falls through to super.parseResponse.
                        JSONObject zpData = json.getJSONObject("zpData");
                        if (zpData != null) {
                            JSONArray array = zpData.optJSONArray("cardList");
                            SearchPrimaryBean bean = new SearchPrimaryBean();
                            // Only the first card object is parsed, and rcdIndex and rcdTip are
                            // set only when cardList is non-empty.
                            if (array != null && array.length() > 0) {
                                bean.parseJson(array.optJSONObject(0));
                                bean.rcdIndex = zpData.optInt("rcdIndex");
                                bean.rcdTip = zpData.optString("rcdTip");
                            }

                            JSONArray words = zpData.optJSONArray("wordList");
                            if (words != null && words.length() > 0) {
                                bean.parseSearchTerms(words, zpData.optString("searchLid"));
                                // Defaults to -1 when the key is absent.
                                bean.wordListIndex = zpData.optInt("wordListIndex", -1);
                            }

                            JSONObject aggregate = zpData.optJSONObject("brandAggregation");
                            if (aggregate != null) {
                                bean.parseAggregation(aggregate);
                            }

                            JSONObject searchZone = zpData.optJSONObject("searchZone");
                            if (searchZone != null) {
                                bean.parseSearchZone(searchZone);
                            }

                            // Set whether or not any list was present; optString gives "" when the
                            // key is missing.
                            bean.searchLid = zpData.optString("searchLid");

                            RequestExtras<GeekSearchCardResponse> extras = new RequestExtras<>();
                            extras.value = new GeekSearchCardResponse();
                            extras.value.bean = bean;
                            return extras;
                        }
                    } catch (JSONException e) {
                        L.e(TAG, e.getMessage());
                    }
                }
                // Reached when the JSON cannot be parsed or zpData is absent.
                return super.parseResponse(response);
            }

            @Override
            public void onSuccess(RequestExtras<GeekSearchCardResponse> extras) {
                SearchPrimaryBean bean = extras.value.bean;
                onCardsLoaded(bean);

                // The first page is finished only through completeRefresh; later pages also report
                // onLoadFinished.
                if (page > 1) {
                    onLoadFinished(true);
                }
            }

            @Override
            public void onComplete() {
                listView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());

                if (page > 1) {
                    onLoadFinished(false);
                }
            }
        });
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestCards();
    }

    @Override
    public void onAutoLoad() {
        page++;
        requestCards();
    }

    /**
     * Restores the defaults of search type 3, an empty query, no category and city 0, and sets
     * needRefresh so the next updateSearchParams refreshes. City, subway and distance filters and
     * their hashes are left as they are.
     */
    public void resetFilters() {
        pendingRefresh = false;
        needRefresh = true;
        searchType = 3;
        query = "";
        category = null;
        cityId = 0;
    }

    protected abstract String getFilterParams();

    /**
     * Fills and returns the given map, or returns null for a null map. Example: a city whose
     * districts have codes 5 and 0, with district 5 holding businesses 51 and 52, gives
     * districtCode "5" and businessId "51,52". A city with no districts gives "-1" for both.
     */
    protected Map buildFilterParams(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        if (cityLevel != null) {
            map.put("cityCode", String.valueOf(cityLevel.code));
            List<LevelBean> subAreas = cityLevel.subLevelModeList;
            if (LList.isEmpty(subAreas)) {
                map.put("districtCode", "-1");
                map.put("businessId", "-1");
            } else {
                StringBuilder builder = new StringBuilder();
                StringBuilder b = new StringBuilder();
                for (LevelBean subArea : subAreas) {
                    // Codes of zero or below are skipped, and so are all business areas under a
                    // skipped district.
                    if (subArea.code <= 0) continue;
                    builder.append(subArea.code).append(",");
                    // 商区
                    List<LevelBean> businessAreas = subArea.subLevelModeList;
                    if (!LList.isEmpty(businessAreas)) {
                        for (LevelBean businessItem : businessAreas) {
                            if (businessItem.code <= 0) continue;
                            b.append(businessItem.code).append(",");
                        }
                    }
                }
                // Drops the trailing comma; a builder left empty yields "-1" below.
                if (b.length() > 0) {
                    b.deleteCharAt(b.length() - 1);
                }
                if (TextUtils.isEmpty(b.toString())) {
                    map.put("businessId", "-1");
                } else {
                    map.put("businessId", b.toString());
                }
                int length = builder.length();
                if (length > 0) {
                    builder.deleteCharAt(length - 1);
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    map.put("districtCode", "-1");
                } else {
                    map.put("districtCode", builder.toString());
                }
            }
        }

        if (subwayLevel != null) {
            List<LevelBean> subAreas = subwayLevel.subLevelModeList;
            if (LList.isEmpty(subAreas)) {
                map.put("subwayLineId", "-1");
                map.put("subwayStationId", "-1");
            } else {
                StringBuilder lineBuilder = new StringBuilder();
                StringBuilder stationBuilder = new StringBuilder();
                for (LevelBean item : subAreas) {
                    if (item == null) { // 不限
                        lineBuilder.append("-1");
                    } else {
                        lineBuilder.append(item.code);
                        List<LevelBean> subAreasOfSubways = item.subLevelModeList;
                        if (!LList.isEmpty(subAreasOfSubways)) {
                            stationBuilder.append(joinCodes(subAreasOfSubways)).append(",");
                        }
                    }
                    lineBuilder.append(",");
                }
                if (lineBuilder.length() > 0) {
                    lineBuilder.deleteCharAt(lineBuilder.length() - 1);
                }
                map.put("subwayLineId", lineBuilder.toString());
                if (stationBuilder.length() > 0) {
                    stationBuilder.deleteCharAt(stationBuilder.length() - 1);
                    map.put("subwayStationId", stationBuilder.toString());
                } else {
                    map.put("subwayStationId", "-1");
                }
            }
        }

        // The distance code comes from the first sub-level of distance, or 0 when it is missing.
        // With no location, latitude and longitude are sent as "0.0".
        if (distanceLocation != null) {
            long distanceCode = 0;
            if (distanceLocation.distance != null) {
                LevelBean bean = LList.getElement(distanceLocation.distance.subLevelModeList, 0);
                distanceCode = bean != null ? bean.code : 0;
            }
            map.put("distance", String.valueOf(distanceCode));

            double latitude = 0;
            double longitude = 0;
            if (distanceLocation.location != null) {
                latitude = distanceLocation.location.latitude;
                longitude = distanceLocation.location.longitude;
            }

            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
        }
        return map;
    }

    /**
     * A null station is written as "-1". An empty list gives "", but the only caller passes
     * non-empty lists.
     */
    private String joinCodes(List<LevelBean> subwayStations) {
        StringBuilder builder = new StringBuilder();
        for (LevelBean station : subwayStations) {
            if (station == null) { // 不限
                builder.append("-1");
            } else {
                builder.append(station.code);
            }
            builder.append(",");
        }
        int length = builder.length();
        if (length > 0) {
            builder.deleteCharAt(length - 1);
        }
        return builder.toString();
    }
}
