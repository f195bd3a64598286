/*
 * Binds a list of ServerDiscountBean coupons to recycled rows of the item_coupon_2 layout. getView
 * casts each item and passes it to getItemView, which inflates a row or reuses one with its cached
 * ViewHolder. It then calls bindView to fill in the name, the amount, three bulleted descriptions,
 * the status styling and the selection tick. The only state shared across binds is
 * selectedDiscountId. It is set by the constructor or setSelectedDiscountId and read on every
 * bind, so a changed selection appears only on rows bound afterwards.
 */
package com.mitera.bradelia.module.pay.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerDiscountBean;

public class CouponListAdapter extends LBaseAdapter {

    /**
     * Id of the coupon that gets the selection tick; any negative value hides the tick on every
     * row, as checked at the end of bindView.
     */
    private long selectedDiscountId;

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        // Each item is cast to ServerDiscountBean here, so an item of any other type throws
        // ClassCastException.
        return getItemView(position, convertView, (ServerDiscountBean) item, inflater);
    }

    public CouponListAdapter(Context context, List<ServerDiscountBean> list, long selectedDiscountId) {
        super(context, list);
        this.selectedDiscountId = selectedDiscountId;
    }

    /**
     * Only stores the id; rows already on screen keep their old tick until getView binds them
     * again.
     */
    public void setSelectedDiscountId(long selectedDiscountId) {
        this.selectedDiscountId = selectedDiscountId;
    }

    /**
     * Rows are recycled, so every view whose state depends on the item must be set on each call.
     * The three description texts are cleared when empty, so a recycled row does not show
     * text left over from an earlier coupon.
     */
    private void bindView(ViewHolder holder, final ServerDiscountBean discountBean) {
        // A missing holder or bean leaves the row untouched rather than throwing.
        if (discountBean == null || holder == null) return;

        // 1.名称
        holder.nameText.setText(discountBean.discountName);

        // 2.金额
        int discountType = discountBean.discountType;
        // discountType picks the amount format: 1 appends the 直豆 unit to amountDesc, 2 shows a
        // fractional discount, and any other type shows the raw number. The final type icon is
        // chosen by the status switch further down.
        switch (discountType) {
            case 1:
                holder.priceText.setText(discountBean.amountDesc + "直豆");
                break;
            case 2:
                holder.typeIcon.setImageResource(0);
                // amountDesc is read as tenths, so 85 gives 8.5 followed by "折". Dividing by ten
                // keeps the shortest printed form, so no extra digits appear.
                float discount = discountBean.amountDesc / 10f;
                holder.priceText.setText((discount + "折"));
                break;
            default:
                holder.typeIcon.setImageResource(0);
                holder.priceText.setText(String.valueOf(discountBean.amountDesc));
                break;
        }

        // 3.使用门槛
        if (!TextUtils.isEmpty(discountBean.limitAmountDesc)) {
            // The bullet is added only when text is present, so an empty description shows nothing
            // at all.
            holder.usingConditionText.setText("• " + discountBean.limitAmountDesc);
        } else {
            holder.usingConditionText.setText("");
        }

        // 4.使用限制
        if (!TextUtils.isEmpty(discountBean.limitItemDesc)) {
            holder.restrictionText.setText("• " + discountBean.limitItemDesc);
        } else {
            holder.restrictionText.setText("");
        }

        // 5.有效期
        if (!TextUtils.isEmpty(discountBean.timeDesc)) {
            holder.availablePeriodText.setText("• " + discountBean.timeDesc);
        } else {
            holder.availablePeriodText.setText("");
        }

        // 6.状态
        // tag 1:即将过期 2:已使用  3:已过期
        int tag = discountBean.tag;
        // Hidden on every bind, so the use button never appears in this list, whatever a reused
        // row showed before.
        holder.useText.setVisibility(View.GONE);
        // tag picks the colour and badge: 1 stays green with the about-to-expire badge, 2 and 3
        // turn gray with the used or expired badge, and any other tag is green with no badge. In
        // each case discountType 1 gives the 直豆 icon, 2 the discount icon and any other type no
        // icon; for example, type 2 with tag 3 gives the gray discount icon on a gray background.
        switch (tag) {
            case 1:
                holder.typeIcon.setImageResource(discountType == 1 ? R.mipmap.ic_coupon_zhidou_green : discountType == 2 ? R.mipmap.ic_coupon_discount_green : 0);
                holder.container.setBackgroundResource(R.drawable.bg_green_top_corner);
                holder.statusIcon.setImageResource(R.mipmap.ic_coupon_about_to_overdue);
                break;
            case 2:
                holder.typeIcon.setImageResource(discountType == 1 ? R.mipmap.ic_coupon_zhidou_gray : discountType == 2 ? R.mipmap.ic_coupon_discount_gray : 0);
                holder.container.setBackgroundResource(R.drawable.bg_gray_top_corner);
                holder.statusIcon.setImageResource(R.mipmap.ic_coupon_used);
                break;
            case 3:
                holder.typeIcon.setImageResource(discountType == 1 ? R.mipmap.ic_coupon_zhidou_gray : discountType == 2 ? R.mipmap.ic_coupon_discount_gray : 0);
                holder.container.setBackgroundResource(R.drawable.bg_gray_top_corner);
                holder.statusIcon.setImageResource(R.mipmap.ic_coupon_overdue);
                break;
            default:
                holder.typeIcon.setImageResource(discountType == 1 ? R.mipmap.ic_coupon_zhidou_green : discountType == 2 ? R.mipmap.ic_coupon_discount_green : 0);
                holder.container.setBackgroundResource(R.drawable.bg_green_top_corner);
                holder.statusIcon.setImageResource(0);
                break;
        }
        // Example: with selectedDiscountId at -1 no row shows the tick; with 42, only rows whose
        // discountId is 42 do.
        if (selectedDiscountId < 0) {
            holder.selectorIcon.setVisibility(View.GONE);
        } else {
            if (discountBean.discountId == selectedDiscountId) {
                holder.selectorIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectorIcon.setVisibility(View.GONE);
            }
        }
    }

    public View getItemView(int position, View convertView, ServerDiscountBean item, LayoutInflater inflater) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated from the adapter's own context with no parent, and its
            // ViewHolder is kept as the view tag so that reuse skips the findViewById lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on the tag set when this adapter first inflated the row.
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            bindView(holder, item);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so each bind sets them without searching the view tree again.
     */
    static class ViewHolder {
        ImageView typeIcon;           // 优惠券类型
        LinearLayout container;       // 圆角背景
        MTextView nameText;           // 优惠券名称
        MTextView priceText;          // 优惠券金额
        MTextView useText;            // 使用按钮
        MTextView usingConditionText; // 使用条件
        MTextView restrictionText;    // 优惠券限制
        MTextView availablePeriodText;// 有效期
        ImageView statusIcon;         // 券状态
        ImageView selectorIcon;       // 券选中

        /**
         * Each cast must match the view type that item_coupon_2 declares for that id, or
         * construction throws ClassCastException.
         */
        ViewHolder(View itemView) {
            container = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_coupon);
            nameText = (MTextView) itemView.findViewById(R.id.tv_coupon_name);
            priceText = (MTextView) itemView.findViewById(R.id.tv_coupon_price);
            useText = (MTextView) itemView.findViewById(R.id.tv_coupon_use);
            usingConditionText = (MTextView) itemView.findViewById(R.id.tv_coupon_using_condition);
            restrictionText = (MTextView) itemView.findViewById(R.id.tv_coupon_restriction);
            availablePeriodText = (MTextView) itemView.findViewById(R.id.tv_coupon_available_period);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_coupon_status);
            selectorIcon = (ImageView) itemView.findViewById(R.id.iv_coupon_selector);
        }
    }
}
