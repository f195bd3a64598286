/*
 * Displays a fixed list of brand entries as rows, each showing a logo image and a name, and passes
 * the entry of a tapped row back to the owning aggregation activity. The constructor copies the
 * entries once into a private list that nothing here modifies, so the row count and contents stay
 * as they were received. Each view holder sets up its click listener when it is created and looks
 * up the entry only when the row is clicked.
 */
package com.mitera.bradelia.company.module.aggregation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.company.R;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class TopicBrandAdapter extends RecyclerView.Adapter<TopicBrandAdapter.VH> {

    private final CompanyAggregationActivity activity;
    private final List<SearchAggregationBean> brands = new ArrayList<>();

    public TopicBrandAdapter(CompanyAggregationActivity activity, List<SearchAggregationBean> companyBeans) {
        this.activity = activity;
        // Because the entries are copied, later changes to the caller's list never reach the rows,
        // and getItemCount stays consistent without any notify calls.
        this.brands.addAll(companyBeans);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.company_item_brand_topic, parent, false);
        VH vh = new VH(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SearchAggregationBean aggregationBean = getItem(position);
        // A null entry skips bind, so a recycled row keeps the logo and name it showed before.
        if (aggregationBean == null) return;
        holder.bind(aggregationBean);
    }

    private SearchAggregationBean getItem(int position) {
        return LList.getElement(brands, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(brands);
    }

    public class VH extends RecyclerView.ViewHolder {

        SimpleDraweeView logoView;

        TextView nameView;

        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on each click rather than stored at creation, because
                    // one holder is rebound to different rows as the list scrolls.
                    activity.onBrandSelected(getItem(getAdapterPosition()));

                }
            });
            logoView = itemView.findViewById(R.id.brandLogoImage);
            nameView = itemView.findViewById(R.id.txt_name);
        }

        void bind(SearchAggregationBean bean) {
            logoView.setImageURI(bean.brandLogo);
            nameView.setText(bean.brandName);
        }
    }

}
