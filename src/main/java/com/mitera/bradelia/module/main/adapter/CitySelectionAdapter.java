/*
 * Shows a flat list of LevelBean entries as city rows or section labels. The sign of each entry's
 * code chooses the row type, so labels and cities can be mixed in one list. Tapping a city row
 * passes its LevelBean to the CitySelectListener, while label rows do not react to taps.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class CitySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<LevelBean> levels;
    private CitySelectListener listener;


    public void setOnCitySelectListener(CitySelectListener listener) {
        this.listener = listener;
    }

    public CitySelectionAdapter(Activity activity, List<LevelBean> levels) {
        this.activity = activity;
        setLevels(levels);
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setLevels(List<LevelBean> levels) {
        this.levels = levels;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing entry gives type 2, a code of zero or more gives a city row (0), and a
        // negative code gives a label (1); for example code -1 is a label.
        LevelBean level = getLevel(position);
        return level == null ? 2 : level.code >= 0 ? 0 : 1;
    }

    /**
     * 获取城市item
     */
    private LevelBean getLevel(int index) {
        return LList.getElement(levels, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            View rootView = inflater.inflate(R.layout.item_city_selection, parent, false);
            return new ViewCityHolder(rootView);
        } else if (viewType == 1) {
            View rootView = inflater.inflate(R.layout.item_city_selection_label, parent, false);
            return new ViewCityLabelHolder(rootView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        final LevelBean level = getLevel(position);
        if (holder instanceof ViewCityHolder) {
            ViewCityHolder vh = (ViewCityHolder) holder;
            // Entries with an empty name are not bound, so such a row keeps any text from an
            // earlier bind.
            if (level != null && !TextUtils.isEmpty(level.name)) {
                // The name is shortened with StringUtils2.shortCityName before it is shown.
                final String cityName = StringUtils2.shortCityName(level.name);
                vh.cityText.setText(cityName);
                // Only the entry whose paramName is "locationCity" gets the location icon; all
                // other entries clear it so a recycled row does not keep it.
                if (LText.equal(level.paramName, "locationCity")) {
                    vh.cityText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_location_selection, 0, 0, 0);
                } else {
                    vh.cityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                vh.cityContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCitySelected(level);
                        }

                    }
                });
            }

        } else if (holder instanceof ViewCityLabelHolder) {
            ViewCityLabelHolder vh = (ViewCityLabelHolder) holder;
            if (level != null && !TextUtils.isEmpty(level.name)) {
                vh.labelText.setText(level.name);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from LList.getCount, which returns the number of rows in the list.
        return LList.getCount(levels);
    }


    private static class ViewCityHolder extends RecyclerView.ViewHolder {
        LinearLayout cityContainer;
        MTextView cityText;

        ViewCityHolder(View itemView) {
            super(itemView);
            cityContainer = itemView.findViewById(R.id.ll_city);
            cityText = itemView.findViewById(R.id.tv_city);
        }
    }


    private static class ViewCityLabelHolder extends RecyclerView.ViewHolder {
        MTextView labelText;

        ViewCityLabelHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_city_label);
        }
    }


    public interface CitySelectListener {
        void onCitySelected(LevelBean levelBean);

    }
}
