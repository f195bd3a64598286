/*
 * Shows a list of bean deals in a RecyclerView, with one item_deal row for each ServerDealBean.
 * onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItem. Those inflate
 * the row, then fill in its title, its date and a signed, colored bean amount. The adapter holds
 * the caller's deal list by reference and reads its count and elements through LList helpers.
 */
package com.mitera.bradelia.module.pay.zhidou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerDealBean;

public class ZhidouAdapter extends RecyclerView.Adapter<ZhidouAdapter.ViewHolder> {
    /**
     * Looks up the row's child views once per inflated row, so that binding does not repeat
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        MTextView incomeText;
        MTextView titleText;
        MTextView dateText;
        View divider;

        public ViewHolder(View view) {
            super(view);
            incomeText = view.findViewById(R.id.tv_income);
            titleText = view.findViewById(R.id.tv_title);
            dateText = view.findViewById(R.id.tv_date);
            divider = view.findViewById(R.id.divider);
        }
    }

    private List<ServerDealBean> deals;
    private LayoutInflater inflater;

    private int incomeColor;
    private int expendColor;

    /**
     * Both colors are resolved once here so binding does no resource lookups; the deal list is
     * stored as the same reference the caller passed.
     */
    public ZhidouAdapter(Context context, List<ServerDealBean> deals) {
        this.deals = deals;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        incomeColor = context.getResources().getColor(R.color.app_green_dark);
        expendColor = context.getResources().getColor(R.color.text_c3);
    }

    /**
     * Only swaps the list reference; this method sends no change notification to the RecyclerView.
     */
    public void setDeals(List<ServerDealBean> deals) {
        this.deals = deals;
    }

    public ServerDealBean getDeal(int position) {
        return LList.getElement(this.deals, position);
    }

    public ZhidouAdapter.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_deal, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ZhidouAdapter.ViewHolder holder, int position) {
        ServerDealBean dealBean = getDeal(position);
        // A null deal leaves whatever text the recycled holder last showed.
        if(dealBean != null) {
            holder.titleText.setText(dealBean.title);
            holder.dateText.setText(dealBean.timeStr);
            // incomeExpend 1 marks an expense, so a beanCount of 50 shows as "-50" in the text_c3
            // color; any other value shows "+50" in app_green_dark.
            holder.incomeText.setTextColor(dealBean.incomeExpend == 1 ? expendColor : incomeColor);
            holder.incomeText.setText(dealBean.incomeExpend == 1 ? "-" + dealBean.beanCount : "+" + dealBean.beanCount);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(deals);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

}
