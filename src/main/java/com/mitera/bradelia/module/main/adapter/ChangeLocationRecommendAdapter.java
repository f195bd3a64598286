/*
 * Builds the location-picker list from at most three rows in a fixed order: the current location
 * if one is set, one row holding all history locations if any exist, and a row that always opens
 * map selection. getItemCount and getItemViewType both derive the layout from whether
 * currentLocation is null and whether the history list is empty, and onCreateViewHolder and
 * onBindViewHolder follow the type chosen there. Clicks go to the LocationActionListener, with tab
 * position 2 for the current location and 3 for a history entry.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ChangeLocationRecommendAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LocationService.LocationBean currentLocation;
    private List<LocationService.LocationBean> historyLocations;
    private LocationActionListener actionListener;


    /**
     * The listener is read at click time, so it may be set after binding; while it is null, clicks
     * do nothing.
     */
    public void setOnChangeLocationActionClickListener(LocationActionListener listener) {
        this.actionListener = listener;
    }

    public ChangeLocationRecommendAdapter(Activity activity, LocationService.LocationBean currentLocation, List<LocationService.LocationBean> historyLocations) {
        this.activity = activity;
        this.currentLocation = currentLocation;
        this.historyLocations = historyLocations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_change_location_recommend_current, parent, false);
            return new CurrentLocationViewHolder(rootView);
        } else if (viewType == 1) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_change_location_history_search, parent, false);
            return new HistoryLocationViewHolder(rootView);
        } else if (viewType == 2) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_change_location_select_on_map, parent, false);
            return new MapSelectLocationViewHolder(rootView);
        }
        // Any other type gets an empty plain view.
        View rootView = new View(activity);
        return new EmptyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch also checks the holder class, so a holder of the wrong class is left
        // unbound.
        int viewType = getItemViewType(position);
        if (viewType == 0 && holder instanceof CurrentLocationViewHolder) {
            final CurrentLocationViewHolder vh = (CurrentLocationViewHolder) holder;
            vh.locationText.setText(currentLocation.street);
            vh.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击当前定位
                    if (actionListener != null) {
                        actionListener.onLocationClick(currentLocation, 2);
                    }
                }
            });
        } else if (viewType == 1 && holder instanceof HistoryLocationViewHolder) {
            HistoryLocationViewHolder vh = (HistoryLocationViewHolder) holder;
            // All history entries share one row; the container is cleared first so a rebind does
            // not repeat them.
            vh.historyContainer.removeAllViews();
            // This row is only created when the history list has at least one entry, so the list
            // here is non-null.
            int count = historyLocations.size();
            for (int i = 0; i < count; i++) {
                final LocationService.LocationBean location = historyLocations.get(i);
                // Null entries are skipped, so the row may show fewer entries than the list size.
                if (location == null) {
                    continue;
                }
                // Each entry view is inflated without a parent and then added to the container.
                View wordItem = LayoutInflater.from(activity).inflate(R.layout.item_change_location_suggest_word, null);
                MTextView tvDesc = wordItem.findViewById(R.id.tv_suggest_word);
                tvDesc.setText(location.address);
                vh.historyContainer.addView(wordItem);
                wordItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击历史项
                        if (actionListener != null) {
                            actionListener.onLocationClick(location, 3);
                        }
                    }
                });
            }
        } else if (viewType == 2 && holder instanceof MapSelectLocationViewHolder) {
            MapSelectLocationViewHolder vh = (MapSelectLocationViewHolder) holder;
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击地图
                    if (actionListener != null) {
                        actionListener.onMapSelectClick();
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        int currentSize = currentLocation == null ? 0 : 1;
        int historySize = LList.getCount(historyLocations) > 0 ? 1 : 0;
        if (position >= 0 && position < currentSize) {
            return 0;
        } else if (position >= currentSize && position < currentSize + historySize) {
            return 1;
        } else if (position >= currentSize + historySize && position < currentSize + historySize + 1) {
            return 2;
        }
        return 3;
    }


    @Override
    public int getItemCount() {
        int initialSize = 0;
        int currentSize = currentLocation != null ? ++initialSize : initialSize;
        int historySize = LList.getCount(historyLocations) > 0 ? ++currentSize : currentSize;
        return ++historySize;
    }


    private static class CurrentLocationViewHolder extends RecyclerView.ViewHolder {
        private MTextView locationText;

        CurrentLocationViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.tv_location);
        }
    }


    private static class HistoryLocationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout historyContainer;

        HistoryLocationViewHolder(View itemView) {
            super(itemView);
            historyContainer = itemView.findViewById(R.id.ll_history_list);
        }
    }

    private static class MapSelectLocationViewHolder extends RecyclerView.ViewHolder {
        MapSelectLocationViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface LocationActionListener {
        /**
         * tabPosition is 2 for the current location and 3 for a history entry.
         */
        void onLocationClick(LocationService.LocationBean locationBean, int tabPosition);

        void onMapSelectClick();

    }
}
