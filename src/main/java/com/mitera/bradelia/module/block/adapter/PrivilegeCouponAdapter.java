/*
 * Lists coupons or privileges in one shared row layout, each row showing a tag, a name and an
 * amount description. Only rows with discountType 1 and a nonzero discountId get an arrow, and
 * only those report their id to the listener when tapped.
 */
package com.mitera.bradelia.module.block.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerDiscountBean;

public class PrivilegeCouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ServerDiscountBean> discounts = new ArrayList<>();
    private OnDiscountSelectListener listener;

    public interface OnDiscountSelectListener {
        void onDiscountSelect(long discountId);
    }

    public PrivilegeCouponAdapter(Context context, OnDiscountSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list after emptying it, so a null or empty argument yields
     * zero rows; nothing is notified here, so the caller must notify the RecyclerView for the
     * change to show.
     */
    public void setDiscounts(List<ServerDiscountBean> list) {
        discounts.clear();
        if (!LList.isEmpty(list)) {
            discounts.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    public CouponViewHolder createCouponViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_coupon_or_privilege, parent, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(v);
        return couponViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCouponViewHolder.
        bindCoupon((CouponViewHolder) holder, position);
    }

    public void bindCoupon(final CouponViewHolder couponViewHolder, int index) {
        final ServerDiscountBean discount = getDiscount(index);
        if (discount != null) {
            // The tag is hidden when its text is empty.
            couponViewHolder.tagView.setText(discount.discountTag, View.GONE);
            couponViewHolder.nameView.setText(discount.discountDesc);
            couponViewHolder.descView.setText(discount.discountAmountDesc);
            // Clears the click handler and arrow first because rows are reused; without this
            // reset, a row rebound to a non-selectable coupon would keep the arrow and tap action
            // of the coupon it showed before.
            couponViewHolder.itemView.setOnClickListener(null);
            couponViewHolder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Example: type 1 with id 42 gets the arrow and reports 42 when tapped; type 1 with id
            // 0, or any other type, stays plain.
            if (discount.discountType == 1 && discount.discountId != 0) {
                couponViewHolder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_black, 0);
                couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The closure captures the bound discount, so the id reported is the
                            // one this row showed at bind time.
                            listener.onDiscountSelect(discount.discountId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Delegates the index lookup to LList; bindCoupon skips the row when this returns null.
     */
    private ServerDiscountBean getDiscount(int index) {
        return LList.getElement(discounts, index);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(discounts);
    }


    static class CouponViewHolder extends RecyclerView.ViewHolder {

        MTextView tagView, nameView, descView;

        CouponViewHolder(View itemView) {
            super(itemView);
            tagView = (MTextView) itemView.findViewById(R.id.tv_tag);
            nameView = (MTextView) itemView.findViewById(R.id.tv_discount_name);
            descView = (MTextView) itemView.findViewById(R.id.tv_discount_desc);
        }
    }
}
