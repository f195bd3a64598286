/*
 * Backs a coupon popup list in which each row shows either a job block or a VIP-account block,
 * depending on whether the item carries a job. Below that block a content view shows the price and
 * an action. Rows reuse a view holder stored in the view tag. A click reports the coupon id, the
 * job id and the item type to the optional CouponActionListener.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.CouponItemContentView;
import com.mitera.bradelia.module.main.views.CouponItemHotJobView;
import com.mitera.bradelia.module.main.views.CouponItemVipAccountView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerCouponPopupItemBean;

public class CouponPopupAdapter extends LBaseAdapter {

    private CouponActionListener listener;

    public interface CouponActionListener {
        void onCouponAction(String encryptCouponId, long encryptID, int couponType);
    }

    public CouponPopupAdapter(Activity context, List<ServerCouponPopupItemBean> list, CouponActionListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        return getCouponView(position, convertView, (ServerCouponPopupItemBean) item, inflater);
    }

    public View getCouponView(int position, View convertView, final ServerCouponPopupItemBean item, LayoutInflater inflater) {
        CouponViewHolder holder;
        // The holder is created once per inflated row and read back from the tag when the row is
        // recycled.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_coupon_in_pop_dialog, null);
            holder.hotJobView = convertView.findViewById(R.id.coupon_hot_job_view);
            holder.vipAccountView = convertView.findViewById(R.id.coupon_vip_account_view);
            holder.contentView = convertView.findViewById(R.id.coupon_content_view);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        if (item != null) {
            // A null job selects the VIP-account layout. Both visibilities are set in each branch
            // so that a recycled row does not keep the other block visible.
            boolean isVipAccount = item.job == null;
            if (isVipAccount) {
                holder.hotJobView.setVisibility(View.GONE);
                holder.vipAccountView.setVisibility(View.VISIBLE);
            } else {
                holder.vipAccountView.setVisibility(View.GONE);
                holder.hotJobView.setVisibility(View.VISIBLE);
                holder.hotJobView.setData(item.job);
            }

            // A new listener is attached on each bind and captures this row's item, so a recycled
            // row reports its current coupon.
            holder.contentView.bindCoupon(isVipAccount, item.price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the job or price is missing, the listener falls back to 0 and an empty
                    // string rather than failing.
                    long encryptID = item.job != null ? item.job.jobId : 0;
                    String encryptCouponId = item.price != null ? item.price.encryptCouponGiftId : "";
                    if (listener != null) {
                        listener.onCouponAction(encryptCouponId, encryptID, item.type);
                    }
                }
            });
        }
        return convertView;
    }

    static class CouponViewHolder {
        CouponItemHotJobView hotJobView;
        CouponItemVipAccountView vipAccountView;
        CouponItemContentView contentView;
    }

}
