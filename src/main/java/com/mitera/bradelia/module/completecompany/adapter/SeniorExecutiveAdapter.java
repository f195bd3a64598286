/*
 * Lists BrandSenior entries with name, title, introduction and avatar, and marks a row incomplete
 * when any of the four is empty. setItems replaces the contents and refreshes the whole list. A
 * row tap passes the position captured at bind time to SeniorListener.onSeniorChanged. Creation
 * and binding go through createItemViewHolder and bindItem, using an inner holder class that
 * shares its name with the one in AppServiceIntroduceAdapter but is a separate type.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.interfaces.SeniorListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class SeniorExecutiveAdapter extends RecyclerView.Adapter {
    /**
     * Final and filled in place by setItems. Elements are copied in with addAll, so later changes
     * to the caller's list do not show up here.
     */
    private final List<GetBrandInfoResponse.BrandSenior> items = new ArrayList();
    private SeniorListener listener;
    private Context context;

    public SeniorExecutiveAdapter(Context context) {
        this.context = context;
    }

    public void setOnSeniorClickListener(SeniorListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument clears the rows. notifyDataSetChanged runs in both cases.
     */
    public void setItems(List<GetBrandInfoResponse.BrandSenior> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public AppServiceIntroduceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_senior_introduce, null);
        return new AppServiceIntroduceViewHolder(rootView);
    }

    public void bindItem(AppServiceIntroduceViewHolder holder, final int position) {
        GetBrandInfoResponse.BrandSenior seniorBean = LList.getElement(items, position);
        // A null element ends binding early and leaves the recycled row's views as they were.
        if (seniorBean == null) return;
        holder.nameText.setText(seniorBean.name);
        holder.positionText.setText(seniorBean.title);
        holder.spotLightText.setText(seniorBean.introduce);
        holder.logoImage.setImageURI(StringUtils2.toUri(seniorBean.avatar));

        // Complete needs all four fields non-empty. For example, a senior with name, title and
        // avatar but no introduce keeps notCompleteText visible.
        boolean isComplete = !TextUtils.isEmpty(seniorBean.name) && !TextUtils.isEmpty(seniorBean.title)
                && !TextUtils.isEmpty(seniorBean.introduce) && !TextUtils.isEmpty(seniorBean.avatar);
        holder.notCompleteText.setVisibility(isComplete ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the bind-time position, not the holder's current adapter position.
                    listener.onSeniorChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns this adapter's own holder type.
        AppServiceIntroduceViewHolder appServiceIntroduceViewHolder = (AppServiceIntroduceViewHolder) holder;
        bindItem(appServiceIntroduceViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Has a position text where AppServiceIntroduceAdapter's holder has a slogan text; the views
     * are looked up once per inflated row.
     */
    public class AppServiceIntroduceViewHolder extends RecyclerView.ViewHolder {
        TextView spotLightText;
        TextView positionText;
        TextView nameText;
        SimpleDraweeView logoImage;
        TextView notCompleteText;

        public AppServiceIntroduceViewHolder(View itemView) {
            super(itemView);
            spotLightText = itemView.findViewById(R.id.tv_spot_light);
            positionText = itemView.findViewById(R.id.tv_position);
            nameText = itemView.findViewById(R.id.tv_name);
            logoImage = itemView.findViewById(R.id.iv_logo);
            notCompleteText = itemView.findViewById(R.id.not_complete_tv);
        }
    }
}
