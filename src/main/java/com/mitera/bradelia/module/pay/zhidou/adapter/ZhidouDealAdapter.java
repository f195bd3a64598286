/*
 * Feeds deal rows to a list view through a BaseAdapter, one item_deal row for each ServerDealBean.
 * Rows are reused through a holder stored in the view's tag. getView inflates item_deal only when
 * no recycled view is supplied. It then writes the title, the date and a signed, colored amount,
 * and hides the divider under the last row. The useBeanCount flag decides whether the amount shows
 * beanCount or amount converted from cents to yuan.
 */
package com.mitera.bradelia.module.pay.zhidou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerDealBean;

public class ZhidouDealAdapter extends BaseAdapter {

    /**
     * Keeps the child view references, stored as the row's tag, so that a recycled row skips
     * findViewById.
     */
    static class DealItemHolder {

        MTextView incomeText;
        MTextView titleText;
        MTextView dateText;

        View divider;
    }

    private List<ServerDealBean> deals = new ArrayList<>();

    private LayoutInflater inflater;

    private int incomeColor;
    private int expendColor;

    /**
     * Defaults to false, which makes getView format amount in yuan instead of showing beanCount.
     */
    private boolean useBeanCount;

    public ZhidouDealAdapter(Context context, List<ServerDealBean> deals) {
        this.deals = deals;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        incomeColor = context.getResources().getColor(R.color.app_green_dark);
        expendColor = context.getResources().getColor(R.color.text_c3);
    }

    public void setDeals(List<ServerDealBean> deals) {
        this.deals = deals;
    }

    @Override
    public int getCount() {
        return LList.getCount(deals);
    }

    @Override
    public Object getItem(int position) {
        return getDeal(position);
    }

    public ServerDealBean getDeal(int position) {
        return LList.getElement(this.deals, position);
    }

    /**
     * The position itself serves as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealItemHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached with setTag; otherwise the holder is read back with getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deal, parent, false);
            holder = new DealItemHolder();
            holder.incomeText = (MTextView) convertView.findViewById(R.id.tv_income);
            holder.titleText = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.dateText = (MTextView) convertView.findViewById(R.id.tv_date);

            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (DealItemHolder) convertView.getTag();
        }
        ServerDealBean dealBean = getDeal(position);
        if (dealBean != null) {
            holder.titleText.setText(dealBean.title);
            holder.dateText.setText(dealBean.timeStr);
            // incomeExpend 1 is shown as an expense, in the text_c3 color with a minus sign; every
            // other value counts as income, in green with a plus sign.
            holder.incomeText.setTextColor(dealBean.incomeExpend == 1 ? expendColor : incomeColor);
            if (useBeanCount) {
                holder.incomeText.setText(dealBean.incomeExpend == 1 ? "-" + dealBean.beanCount : "+" + dealBean.beanCount);
            } else {
                // amount goes through StringUtils2.centToYuanText, so the stored value is in
                // cents.
                holder.incomeText.setText(dealBean.incomeExpend == 1 ? "-" + StringUtils2.centToYuanText(dealBean.amount) : "+" + StringUtils2.centToYuanText(dealBean.amount));
            }
        }
        // With 5 deals, position 4 hides its divider and positions 0 to 3 show theirs; this step
        // runs even when the deal is null.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

}
