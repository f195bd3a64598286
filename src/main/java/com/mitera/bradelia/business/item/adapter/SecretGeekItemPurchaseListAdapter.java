/*
 * Shows a list of purchasable options as selectable cards and tracks a single selected option.
 * Callers fill it through setOptions, setMode, setSource and setSelectedOption, and it binds each
 * row from the matching ServerAdvancedItemOptionBean. Tapping an unselected row stores that option
 * as the selection, rebinds every row so the highlight moves, and then reports the choice through
 * OnItemSelectListener. Selection is matched by itemId, so a fresh bean with the same itemId still
 * shows as selected.
 */
package com.mitera.bradelia.business.item.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.R;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerAdvancedItemOptionBean;

public class SecretGeekItemPurchaseListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private OnItemSelectListener listener;
    /**
     * Owned list that setOptions refills in place, so the adapter keeps its own element list
     * instead of the caller's list object.
     */
    private List<ServerAdvancedItemOptionBean> options = new ArrayList<>();

    /**
     * May be null, meaning no row is highlighted; rows compare against it by itemId only.
     */
    private ServerAdvancedItemOptionBean selectedOption;
    /**
     * Used together with source only to decide whether the description row is hidden in bindItem.
     */
    private int mode;
    private int source;

    public SecretGeekItemPurchaseListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.listener = onItemSelectListener;
    }

    /**
     * A null or empty argument leaves the list empty. Nothing is notified here, so the
     * RecyclerView shows the new options only after the caller triggers a refresh.
     */
    public void setOptions(List<ServerAdvancedItemOptionBean> options) {
        this.options.clear();
        if (!LList.isEmpty(options)) {
            this.options.addAll(options);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Only stores the option; rows already on screen keep their old styling until they are
     * rebound.
     */
    public void setSelectedOption(ServerAdvancedItemOptionBean option) {
        this.selectedOption = option;
    }

    public ServerAdvancedItemOptionBean getSelectedOption() {
        return selectedOption;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPurchaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPurchaseViewHolder is the only place holders are made,
        // whatever the viewType.
        bindItem((PurchaseItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(options);
    }

    public SecretGeekItemPurchaseListAdapter.PurchaseItemViewHolder createPurchaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.business_item_secret_geek_purchase, parent, false);
        SecretGeekItemPurchaseListAdapter.PurchaseItemViewHolder holder = new SecretGeekItemPurchaseListAdapter.PurchaseItemViewHolder(view);
        return holder;
    }

    /**
     * Every visual property is set on both branches because holders are recycled, and a value left
     * unset would carry over from the previous row. If no option exists at the position, the
     * holder is left as it was last bound.
     */
    public void bindItem(PurchaseItemViewHolder holder, int position) {
        ServerAdvancedItemOptionBean option = getOption(position);
        if (option == null) {
            return;
        }

        if (isSelected(option)) {
            holder.container.setBackgroundResource(R.drawable.bg_secret_geek_item_select);
            holder.icon.setVisibility(View.VISIBLE);
            holder.descView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_secret_geek_item_unselect);
            holder.icon.setVisibility(View.GONE);
            holder.descView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6_light));
        }
        holder.titleView.setText(option.title);
        holder.descView.setText(option.desc);
        holder.countView.setText(buildCountText(option.count, option.unitName));

        // Only discountTag 1 puts the tag icon at the end of the description; any other value
        // clears the drawables.
        if (option.discountTag == 1) {
            holder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_preferential_tag, 0);
        } else {
            holder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The description is hidden only when mode is 1 and source is 19; every other pair shows
        // it again.
        if (mode == 1 && source == 19) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so that it captures this row's option rather than a
        // position that may shift later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing, so the listener never
                // fires twice for the same choice.
                if (isSelected(option)) {
                    return;
                }
                setSelectedOption(option);
                // A full refresh is needed because the previously selected row also has to lose
                // its highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelect(option);
                }
            }
        });
    }

    /**
     * The spans cover only the digits of count. For example, count 12 with unitName "pcs" gives
     * "12pcs", and characters 0 to 2 are drawn 2.3 times larger and bold. A null or empty unitName
     * leaves just the number.
     */
    private SpannableStringBuilder buildCountText(int count, String unitName) {
        String countStr = String.valueOf(count);
        if (!TextUtils.isEmpty(unitName)) {
            countStr += unitName;
        }
        // Enlarge and embolden the number part only
        SpannableStringBuilder builder = new SpannableStringBuilder(countStr);
        builder.setSpan(new RelativeSizeSpan(2.3f), 0, String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new FakeBoldStyle(Typeface.BOLD), 0, String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns false whenever there is no selection.
     */
    private boolean isSelected(ServerAdvancedItemOptionBean option) {
        return selectedOption != null && option.itemId == selectedOption.itemId;
    }

    private ServerAdvancedItemOptionBean getOption(int position) {
        return LList.getElement(options, position);
    }

    /**
     * Looks up the row's views once, when the holder is created, so that rebinding only updates
     * their content.
     */
    static class PurchaseItemViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView icon;
        MTextView titleView;
        MTextView countView;
        MTextView descView;

        public PurchaseItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_item);
            icon = itemView.findViewById(R.id.iv_suggest_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }


    public interface OnItemSelectListener {
        void onItemSelect(ServerAdvancedItemOptionBean option);
    }
}
