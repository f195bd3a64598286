/*
 * Lists address search results and history entries in a RecyclerView, one row for each
 * AddressBean. A row whose PoiItem has coordinates shows the area name and then the title, colours
 * the first match of the current keyword, shows a history or location icon, and on a click reports
 * either the row text or the PoiItem to the listener. A row without coordinates shows the title as
 * a small plain notice with no icon, divider or click. setAddresses and setKeyword only store
 * state and do not refresh the list themselves.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.AddressBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HomeAddressSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressBean> addresses = new ArrayList<>();
    private String keyword;
    private OnAddressSelectListener listener;


    public HomeAddressSelectAdapter(Context context, OnAddressSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAddresses(List<AddressBean> infos) {
        // The list is cleared first, so a null or empty argument leaves the adapter with no rows.
        addresses.clear();
        if (!LList.isEmpty(infos)) {
            addresses.addAll(infos);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public PoiItemViewHolder createPoiItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_address, parent, false);
        return new PoiItemViewHolder(view);
    }

    public void bindPoiItem(PoiItemViewHolder holder, int position) {
        AddressBean address = getAddress(position);
        // A row with no bean or no PoiItem is left without being bound.
        if (address == null || address.poiItem == null) {
            return;
        }
        boolean isHistory = address.isHistory;
        // A null keyword is replaced by the empty string in the field itself, so the indexOf and
        // length calls below always get a string. An empty keyword matches at index 0 with length
        // 0, so no text is coloured.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        PoiItem info = address.poiItem;
        if (info.getLatLonPoint() != null) {
            StringBuilder keyWordsBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(info.getAdName())) {
                keyWordsBuilder.append(info.getAdName());
            }
            int start = -1;
            if (!TextUtils.isEmpty(info.getTitle())) {
                keyWordsBuilder.append(info.getTitle());

                String title = info.getTitle().toLowerCase();
                // Matching ignores case and searches only the title, not the area name.
                start = title.indexOf(keyword.toLowerCase());
            }
            SpannableString ss = new SpannableString(keyWordsBuilder.toString());
            if (start > -1) {
                // 区域名未拼接时不计入偏移
                int adNameLength = TextUtils.isEmpty(info.getAdName()) ? 0 : info.getAdName().length();
                // The match offset is moved past the area-name prefix of the combined text. For
                // example, area "Haidian" (7 chars), title "Cafe Soho" and keyword "soho" match at
                // 5, so the span runs from 12 to 16.
                int redStart = adNameLength + start;
                int redEnd = adNameLength + start + keyword.length();
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_green_dark)), redStart, redEnd, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.titleView.setText(ss);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            // Text, colour, size and icon are all set on every bind, because holders are recycled
            // between the two kinds of row.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(isHistory ? R.mipmap.ic_address_history_location : R.mipmap.ic_address_location, 0, 0, 0);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (isHistory) {
                            // A history row reports the text it shows (area name plus title); any
                            // other row reports its PoiItem.
                            listener.onHistorySelect(keyWordsBuilder.toString());
                        } else {
                            listener.onPoiItemSelect(info);
                        }
                    }
                }
            });
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(info.getTitle());
            holder.titleView.setTextColor(Color.parseColor("#fd5c60"));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The click listener and the icon are cleared so that a recycled holder does not keep
            // those of an earlier coordinate row.
            holder.itemView.setOnClickListener(null);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.divider.setVisibility(View.GONE);
        }
    }

    private AddressBean getAddress(int position) {
        return LList.getElement(addresses, position);

    }

    @Override
    public int getItemCount() {
        return LList.getCount(addresses);
    }

    public interface OnAddressSelectListener {
        void onPoiItemSelect(PoiItem info);

        void onHistorySelect(String info);
    }

    static class PoiItemViewHolder extends RecyclerView.ViewHolder {
        MTextView titleView;
        View divider;

        PoiItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.divide);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoiItem((PoiItemViewHolder) holder, position);
    }

}
