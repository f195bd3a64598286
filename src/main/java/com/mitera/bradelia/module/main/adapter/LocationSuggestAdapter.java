/*
 * Shows location search suggestions, one text row per PoiItem with the item's title. The view
 * holder looks up the text view once, when a row is inflated, and recycled rows reuse it through
 * the view tag.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

/**
 * The list is untyped, and getView casts each item to PoiItem, so the list must contain only
 * PoiItems.
 */
public class LocationSuggestAdapter extends LBaseAdapter {

    public LocationSuggestAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return getSuggestView(position, convertView, (PoiItem) item, inflater);
    }

    public View getSuggestView(int position, View convertView, PoiItem poiItem, LayoutInflater inflater) {
        SuggestViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_location_suggest_word, null);
            holder = new SuggestViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestViewHolder) convertView.getTag();
        }
        // When the item is null, the title is left untouched and a recycled row keeps its earlier
        // text.
        if (poiItem != null) {
            holder.wordView.setText(poiItem.getTitle());
        }
        return convertView;
    }

    static class SuggestViewHolder {
        MTextView wordView;
        public SuggestViewHolder(View convertView) {
            wordView = convertView.findViewById(R.id.tv_suggest_word);
        }
    }
}
