/*
 * Feeds a RecyclerView with a header row followed by brand cards. setItems resets the list to a
 * null placeholder plus the given brands, and appendItems adds later pages after them.
 * getItemViewType maps null entries to type 1, which becomes the header layout in an
 * EmptyViewHolder, and every other entry to type 2, a CompanyViewHolder. onBindViewHolder fills
 * each card from its ServerBrandListItemBean and wires taps on the card and on its highlight line
 * to CompanyBrandTracker launches. Neither setter calls a notify method, so the caller issues the
 * change notification after updating the list.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class CompanyAllConcernedAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, to resolve the highlight colour, and to launch the brand screen from
     * the click handlers.
     */
    private Context context;
    /**
     * Backing list read by every method; once setItems has run, index 0 holds the null header
     * entry.
     */
    private List<ServerBrandListItemBean> items = new ArrayList<>();

    public CompanyAllConcernedAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ServerBrandListItemBean> items) {
        this.items.clear();
        // the null entry at position 0 is shown as the header
        this.items.add(null);
        this.items.addAll(items);
    }

    /**
     * Adds after the existing entries and inserts no header, so it follows setItems. If it is
     * called first, the list has no null entry and no header row appears.
     */
    public void appendItems(List<ServerBrandListItemBean> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Any null entry yields the header type 1, not only the one at index 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object == null) return 1;
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.header_company_all_concerned, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_company_recommend, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows have nothing to bind.
        if (getItemViewType(position) == 2) {
            CompanyViewHolder holder = (CompanyViewHolder) viewHolder;
            final ServerBrandListItemBean brand = (ServerBrandListItemBean) getItem(position);
            if (brand == null) return;
            // Stores the bean as the row's tag so code that holds only the View can get it back.
            holder.itemView.setTag(brand);
            CommonUiUtils.loadAvatar(holder.logoView, 0, brand.logo);
            // Name is only set when non-empty, so a recycled holder can keep the previous
            // brand's text when this field is empty.
            if (!TextUtils.isEmpty(brand.name)) {
                holder.nameView.setText(brand.name);
            }

            // Joins the non-empty values of stageName, scaleName and industryName with " | ". For
            // example, stage "A", an empty scale and industry "B" give "A | B"; all three empty
            // give "".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(brand.stageName)) {
                builder.append(brand.stageName);
            }
            if (!TextUtils.isEmpty(brand.scaleName)) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append(" | ");
                    builder.append(brand.scaleName);
                } else {
                    builder.append(brand.scaleName);
                }
            }
            if (!TextUtils.isEmpty(brand.industryName)) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append(" | ");
                    builder.append(brand.industryName);
                } else {
                    builder.append(brand.industryName);
                }
            }
            // An empty result is passed along with View.GONE, so an empty label line is hidden.
            holder.stageLabelsView.setText(builder.toString(), View.GONE);
            // Sets an empty string when the area is missing, so a recycled holder does not keep
            // the previous brand's area.
            if (!TextUtils.isEmpty(brand.businessArea)) {
                holder.addressView.setText(brand.businessArea);
            } else {
                holder.addressView.setText("");
            }

            // Colours the text with app_green through CommonUiUtils.highlightServerText, using the
            // bean's highlightList. Without a name the line is hidden.
            ServerHlShotDescBean highlightBean = brand.highlightItem;
            if (highlightBean != null && !TextUtils.isEmpty(highlightBean.name)) {
                SpannableStringBuilder ssb = CommonUiUtils.highlightServerText(highlightBean.name, highlightBean.highlightList, context.getResources().getColor(R.color.app_green));
                holder.highlightView.setText(ssb);
                holder.highlightView.setVisibility(View.VISIBLE);
            } else {
                holder.highlightView.setVisibility(View.GONE);
            }
            // Registered even when the highlight line is hidden. This launch differs from the card
            // tap by using setHighlightType(1) in place of setFrom and setEntryType.
            holder.highlightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyBrandTracker.builder()
                                       .setBrandId(brand.brandId)
                                       .setLid(brand.lid)
                                       .setHighlightType(1)
                                       .setSource(4)
                                       .setSecurityId(brand.securityId)
                                       .setContext(context)
                                       .launch();
                }
            });

            // The whole card opens the same brand with its lid and securityId, tagged with from
            // "3" and entry type 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyBrandTracker.builder()
                                       .setBrandId(brand.brandId)
                                       .setLid(brand.lid)
                                       .setFrom("3")
                                       .setEntryType(1)
                                       .setSource(4)
                                       .setSecurityId(brand.securityId)
                                       .setContext(context)
                                       .launch();
                }
            });
        }
    }

    /**
     * Returns Object so that getItemViewType can test the header entry for null; the lookup goes
     * through LList.getElement rather than List.get.
     */
    private Object getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * Looks up all the card views once at creation, so binding only sets values.
     */
    private class CompanyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoView;
        public MTextView nameView;
        public TextView addressView;
        public MTextView stageLabelsView;
        public MTextView welfareLabelsView;
        public FlowLayout infoLayout;
        public MTextView highlightView;

        public CompanyViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.iv_brand_picture);
            nameView = view.findViewById(R.id.tv_brand_name);
            addressView = view.findViewById(R.id.tv_address);
            stageLabelsView = view.findViewById(R.id.tv_stage_labels);
            welfareLabelsView = view.findViewById(R.id.tv_welfare_labels);
            infoLayout = view.findViewById(R.id.fl_brand_info);
            highlightView = view.findViewById(R.id.tv_highlight_word);
        }
    }
}
