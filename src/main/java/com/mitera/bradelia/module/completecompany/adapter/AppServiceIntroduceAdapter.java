/*
 * Shows a list of BrandAppBean entries in a RecyclerView, one row per entry with name, slogan,
 * highlight text and icon, plus a marker when any of those four fields is empty. Callers fill the
 * adapter through setItems and receive row taps through OnItemClickListener, which is given only
 * the row position. onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and
 * bindItem, which do the inflating and binding.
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
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class AppServiceIntroduceAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list, final so the same instance is cleared and refilled on each setItems
     * call instead of adopting the caller's list.
     */
    private final List<BrandAppBean> items = new ArrayList();
    private OnItemClickListener itemClickListener;
    private Context context;

    public AppServiceIntroduceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the contents rather than the list reference, so a null argument leaves the adapter
     * empty.
     */
    public void setItems(List<BrandAppBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public AppServiceIntroduceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_app_service_introduce, null);
        return new AppServiceIntroduceViewHolder(rootView);
    }

    public void bindItem(AppServiceIntroduceViewHolder holder, final int position) {
        // A null element ends binding early, so a recycled row keeps whatever views it showed
        // before.
        BrandAppBean brandPowerNewMap = LList.getElement(items, position);
        if (brandPowerNewMap == null) return;
        holder.nameText.setText(brandPowerNewMap.appName);
        holder.sloganText.setText(brandPowerNewMap.appSlogan);
        holder.spotLightText.setText(brandPowerNewMap.bright);
        holder.logoImage.setImageURI(StringUtils2.toUri(brandPowerNewMap.appIconUrl));

        // A row counts as complete only when all four fields are non-empty. For example, an entry
        // with name, slogan and icon but a null bright still shows notCompleteText.
        boolean isComplete = !TextUtils.isEmpty(brandPowerNewMap.appName) && !TextUtils.isEmpty(brandPowerNewMap.appSlogan)
                && !TextUtils.isEmpty(brandPowerNewMap.bright) && !TextUtils.isEmpty(brandPowerNewMap.appIconUrl);
        holder.notCompleteText.setVisibility(isComplete ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound, not the holder's
                    // current adapter position.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Only the position is passed, so the receiver must resolve it against the same list it gave
     * to setItems.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns AppServiceIntroduceViewHolder
        // instances.
        AppServiceIntroduceViewHolder appServiceIntroduceViewHolder = (AppServiceIntroduceViewHolder) holder;
        bindItem(appServiceIntroduceViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Looks up the row's five child views once at creation, so bindItem only sets values.
     */
    public class AppServiceIntroduceViewHolder extends RecyclerView.ViewHolder {
        private TextView spotLightText;
        private TextView sloganText;
        private TextView nameText;
        private SimpleDraweeView logoImage;
        TextView notCompleteText;

        public AppServiceIntroduceViewHolder(View itemView) {
            super(itemView);
            spotLightText = itemView.findViewById(R.id.tv_spot_light);
            sloganText = itemView.findViewById(R.id.tv_solgan);
            nameText = itemView.findViewById(R.id.tv_name);
            logoImage = itemView.findViewById(R.id.iv_logo);
            notCompleteText = itemView.findViewById(R.id.not_complete_tv);
        }
    }
}
