/*
 * Shows search-result brands as rows of logo and name, and opens the entry that is tapped. setData
 * fills the list in place and stores the source page and tag that openBrand reads when a row is
 * clicked. setHighlightMode sets the name color for every row and rebinds them. Each tap goes
 * either to an aggregation page through CompanyRouter or to a single brand through
 * CompanyBrandTracker, chosen by the bean's isAggregation flag.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class CompanyAggregationSubAdapter extends RecyclerView.Adapter<CompanyAggregationSubAdapter.SubBrandViewHolder> {
    private Activity activity;
    private String sourcePageId, sourceTag;

    /**
     * setData clears and refills this list in place, so the list object itself stays the same
     * across updates.
     */
    public List<SearchAggregationBean> items = new ArrayList<>();

    /**
     * A value of 0 colors names gray6; any other value colors them white.
     */
    private int highlightMode;

    public CompanyAggregationSubAdapter(Activity context) {
        activity = context;
    }

    @NonNull
    @Override
    public SubBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_company_aggregation_sub_brand_item, parent, false);
        return new SubBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubBrandViewHolder holder, int position) {
        final SearchAggregationBean bean = LList.getElement(items, position);
        if (bean != null) {
            holder.nameView.setText(bean.brandName);
            holder.logoView.setImageURI(bean.brandLogo);

            // The listener is set again on every bind, so a recycled row opens the bean it shows
            // now and not the one it showed before.
            holder.rootView.setOnClickListener(v -> {
                openBrand(bean, v);
            });
            // Both branches set a color, so a recycled row never keeps the color from its earlier
            // mode.
            if (highlightMode == 0) {
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.gray6));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        }
    }

    /**
     * sourcePageId and sourceTag are read from the fields when the click happens, not when the row
     * is bound, so later setters affect the next click.
     */
    private void openBrand(@NonNull SearchAggregationBean bean, View view) {
        if (bean.isAggregation()) {
            // This is the only path that forwards sourcePageId; the brand path below never uses
            // it.
            CompanyRouter.openAggregation(activity, bean.aggregationOrBrandId, sourcePageId, sourceTag, bean.securityId);
        } else {
            // The brand path turns the string id into a long with LText.getLong and sends only
            // sourceTag with the fixed entrance and fromType values.
            CompanyBrandTracker.builder()
                    .setBrandId(LText.getLong(bean.aggregationOrBrandId))
                    .setSourceTag(sourceTag).setEntrance("7").setFromType(1).setSecurityId(bean.securityId)
                    .setContext(activity).launch();
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public void setData(List<SearchAggregationBean> list, String sourcePageId, String sourceTag) {
        // A null or empty list returns at once, so the old rows, sourcePageId and sourceTag all
        // stay as they were.
        if (LList.isEmpty(list)) return;
        this.sourcePageId = sourcePageId;
        this.sourceTag = sourceTag;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setHighlightMode(int mode) {
        this.highlightMode = mode;
        notifyDataSetChanged();
    }

    /**
     * This does not rebind any rows; the new value is used from the next tap onward.
     */
    public void setSourcePageId(String source) {
        this.sourcePageId = source;
    }

    static class SubBrandViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView logoView;
        TextView nameView;

        public SubBrandViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            rootView = itemView.findViewById(R.id.ll_root);
            logoView = itemView.findViewById(R.id.img_logo);
            nameView = itemView.findViewById(R.id.txt_name);
        }
    }
}
