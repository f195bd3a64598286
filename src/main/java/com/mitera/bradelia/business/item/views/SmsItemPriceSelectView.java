/*
 * Lets the user pick one price option from a list and reports the choice on demand. setData takes
 * an item detail response and picks the initial selection: the last flagged item, or else the last
 * item. It passes that selection and the list to the private adapter and sets the two column
 * titles. The adapter binds each row with a check icon, the spec text and a price/unit/amount
 * text; tapping a row replaces the selection and rebinds every row. getSelectPrice reads the
 * adapter's current selection, so it reflects taps made since the last setData. Rows are matched
 * to the selection by itemId, not by object identity.
 */
package com.mitera.bradelia.business.item.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.api.bean.ServerItemContentBean;

/**
 * 短信道具价格选择
 */
public class SmsItemPriceSelectView extends FrameLayout {
    private MTextView titleView0;
    private MTextView titleView1;
    private PriceSelectAdapter adapter;

    private Context context;

    public SmsItemPriceSelectView(@NonNull Context context) {
        this(context, null);
    }

    public SmsItemPriceSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsItemPriceSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {

        View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_view_sms_item_price_selection, this);
        titleView0 = view.findViewById(BusinessResources.IdRes.tv_privilege_column_title_0);
        titleView1 = view.findViewById(BusinessResources.IdRes.tv_privilege_column_title_1);

        RecyclerView rvList = view.findViewById(BusinessResources.IdRes.rv_list);
        // Turns off the list's own nested scrolling.
        rvList.setNestedScrollingEnabled(false);

        // Created once and reused; each setData call replaces its items and selection.
        adapter = new PriceSelectAdapter(context);
        rvList.setAdapter(adapter);
    }

    /**
     * detailResponse is dereferenced directly. An empty itemList returns early and keeps the
     * previous rows and titles.
     */
    public void setData(GetItemDetailResponse detailResponse) {

        if (adapter == null || LList.isEmpty(detailResponse.itemList)) {
            return;
        }

        List<ServerItemContentBean> data = detailResponse.itemList;
        // 获取选中的价格项，默认选中最后一个
        ServerItemContentBean selectedItem = findSelectedItem(data);
        // The selection is stored before the items are copied, and notifyDataSetChanged then
        // rebinds all rows against both.
        adapter.setSelectedItem(selectedItem);
        adapter.setItems(data);
        adapter.notifyDataSetChanged();

        // The titles come from the first two entries of itemTitleList.
        titleView0.setText(LList.getElement(detailResponse.itemTitleList, 0));
        titleView1.setText(LList.getElement(detailResponse.itemTitleList, 1));
    }

    /**
     * The last non-null item reporting isItemSelect() wins. If none does, the last element is
     * used; for example, three unflagged items give index 2.
     */
    private ServerItemContentBean findSelectedItem(List<ServerItemContentBean> data) {
        ServerItemContentBean selectedItem = null;

        for (ServerItemContentBean bean : data) {
            if (bean != null) {
                if (bean.isItemSelect()) {
                    selectedItem = bean;
                }
            }
        }

        if (selectedItem == null) {
            selectedItem = LList.getElement(data, LList.getCount(data) - 1);
        }
        return selectedItem;
    }

    /**
     * Returns null when nothing has been selected.
     */
    public ServerItemContentBean getSelectPrice() {
        if (adapter != null) {
            return adapter.getSelectedItem();
        } else {
            return null;
        }
    }

    private static class PriceSelectAdapter extends RecyclerView.Adapter {

        private Context context;
        /**
         * The adapter's own list; setItems copies entries into it, so later changes to the
         * caller's list do not alter the rows.
         */
        private List<ServerItemContentBean> items = new ArrayList<>();
        private ServerItemContentBean selectedItem;

        PriceSelectAdapter(Context context) {
            this.context = context;
        }

        /**
         * Cleared first, so passing an empty list leaves no rows.
         */
        public void setItems(List<ServerItemContentBean> items) {
            this.items.clear();
            if (!LList.isEmpty(items)) {
                this.items.addAll(items);
            }
        }

        public void setSelectedItem(ServerItemContentBean selectedItem) {
            this.selectedItem = selectedItem;
        }

        public ServerItemContentBean getSelectedItem() {
            return selectedItem;
        }

        @NonNull
        @Override
        public PriceSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View viewContent = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.item_sms_privilege_price, parent, false);
            return new PriceSelectViewHolder(viewContent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PriceSelectViewHolder) holder, position);
        }

        /**
         * A null item gets its texts, icon and click listener cleared because holders are
         * recycled; the divider is left as it was.
         */
        public void bindViewHolder(PriceSelectViewHolder viewHolder, int position) {
            ServerItemContentBean item = getItem(position);
            if (item == null) {
                viewHolder.priceView.setText("");
                viewHolder.descView.setText("");
                viewHolder.checkIcon.setImageDrawable(null);
                viewHolder.itemView.setOnClickListener(null);
                return;
            }

            int checkRes = isSelected(item) ? BusinessResources.MipmapRes.ic_pay_check_red : BusinessResources.MipmapRes.ic_pay_uncheck_red;
            viewHolder.checkIcon.setImageResource(checkRes);
            // The divider is hidden on the last row only.
            viewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.priceView.setText(item.specDesc);

            SpannableStringBuilder builder = buildDescText(item);
            viewHolder.descView.setText(builder);

            // A new listener per bind captures this row's item. A tap on the already selected item
            // does nothing; otherwise all rows are rebound so the old check mark is cleared.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected(item)) {
                        return;
                    }

                    selectedItem = item;
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Comparing by itemId keeps the selection when a new list holds an item with the same id.
         */
        private boolean isSelected(ServerItemContentBean item) {
            return selectedItem != null && item.itemId == selectedItem.itemId;
        }

        private SpannableStringBuilder buildDescText(ServerItemContentBean item) {
            // The text joins price, unit and amountDesc, skipping empty parts. Only the first
            // price.length() characters get the colour and 1.2x size; for example, price 6 with
            // unit "元" gives "6元" with spans on 0..1.
            String price = String.valueOf(item.price);
            price = TextUtils.isEmpty(price) ? "" : price;
            String unit = item.unit;
            String count = item.amountDesc;

            String text = "";
            if (!TextUtils.isEmpty(price)) {
                text += price;
            }
            if (!TextUtils.isEmpty(unit)) {
                text += unit;
            }
            if (!TextUtils.isEmpty(count)) {
                text += count;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(
                    context, BusinessResources.ColorRes.text_c6));
            builder.setSpan(colorSpan, 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.2F), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }

        private ServerItemContentBean getItem(int position) {
            return LList.getElement(items, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(items);
        }

        /**
         * Looks up the four child views once per holder so binding does not search the tree again.
         */
        static class PriceSelectViewHolder extends RecyclerView.ViewHolder {

            MTextView priceView;
            MTextView descView;
            ImageView checkIcon;
            View divider;

            PriceSelectViewHolder(@NonNull View itemView) {
                super(itemView);

                priceView = itemView.findViewById(BusinessResources.IdRes.tv_content_0);
                descView = itemView.findViewById(BusinessResources.IdRes.tv_content_1);
                checkIcon = itemView.findViewById(BusinessResources.IdRes.iv_check);
                divider = itemView.findViewById(BusinessResources.IdRes.view_divider);
            }
        }
    }
}
