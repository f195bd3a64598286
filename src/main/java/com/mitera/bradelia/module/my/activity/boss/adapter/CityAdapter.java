/*
 * Shows a list of city entries in a RecyclerView and turns a tap on a row into a work-location
 * choice. Each row shows the entry's name, and only the first row also shows a location icon,
 * which runs the click listener given by the caller. When the adapter's context is a
 * SelectWorkLocationActivity, tapping a row pops that activity's back stack, selects the city,
 * refreshes the activity and sends an analytics event. Rows are read by index from the list passed
 * to the constructor, so that list must match the item count that the RecyclerView was last given.
 */
package com.mitera.bradelia.module.my.activity.boss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as passed, and both binding and getLevel read from it directly.
     */
    private List<LevelBean> levels;
    private Context context;
    private View.OnClickListener clickListener;

    public CityAdapter(Context context, List<LevelBean> levels, View.OnClickListener clickListener) {
        this.context = context;
        this.levels = levels;
        this.clickListener = clickListener;
    }

    public List<LevelBean> getLevels() {
        return levels;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(levels);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast always succeeds because onCreateViewHolder only ever creates CityViewHolder
        // instances.
        final CityViewHolder cityHolder = (CityViewHolder) holder;
        final LevelBean level = levels.get(position);
        // A null entry returns before its text or listeners are set.
        if (level == null) {
            return;
        }

        cityHolder.cityView.setText(level.name);
        // Only position 0 shows the icon. Hidden rows get the listener too, but it cannot be
        // tapped while they are GONE.
        cityHolder.locationView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);//定位图标
        cityHolder.locationView.setOnClickListener(clickListener);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the adapter was built with this activity as its context.
                if (!(context instanceof SelectWorkLocationActivity)) {
                    return;
                }

                // The check reads the text on screen, not the bean. A row that shows the "location
                // service not enabled" text ignores taps.
                if ("定位服务未开启".equals(cityHolder.cityView.getText().toString())) {
                    return;
                }

                SelectWorkLocationActivity activity = (SelectWorkLocationActivity) context;
                // The back stack is popped first, so the city is selected and refreshed on the
                // screen below it.
                activity.getSupportFragmentManager().popBackStackImmediate();
                activity.selectCity(level.name, true);
                activity.refreshCity();

                // The first row reports p="1" and any other row reports "2". For example, a tap at
                // position 3 on an entry with code 101 sends p="2" and p2="101".
                String currentCity = position == 0 ? "1" : "2";
                AnalyticsTracker.create().setAction("choose-job-location-city").put("p", currentCity).put("p2",String.valueOf(level.code)).send();
            }
        });

    }

    /**
     * Returns null outside the list's bounds. With three entries, position 3 or -1 gives null.
     */
    public LevelBean getLevel(int position) {
        if (position < 0 || position >= levels.size()) return null;
        return levels.get(position);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        MTextView cityView;
        MTextView locationView;

        CityViewHolder(View view) {
            super(view);
            cityView = view.findViewById(R.id.tv_city);
            locationView = view.findViewById(R.id.tv_location);
        }
    }

}
