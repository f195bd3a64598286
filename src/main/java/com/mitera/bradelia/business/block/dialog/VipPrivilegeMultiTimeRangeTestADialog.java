/*
 * Lets the user pick one of several VIP privilege durations from a three-column grid, then pay for
 * it through an embedded pay panel that can show an auto-recharge agreement. The constructor only
 * copies the button and price list; show() inflates the views and attaches the adapter, whose
 * constructor selects the first price at once. Each selection goes to onPriceClick, which updates
 * the auto-recharge row and reloads the pay panel for that price. The dialog closes and hands the
 * price to the caller's listener only when the pay panel reports a pay choice, so the caller hears
 * nothing on mere selection.
 */
package com.mitera.bradelia.business.block.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.entity.PayPanelData;
import com.mitera.bradelia.business.block.views.BlockPayPanelView;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

import zpui.lib.ui.utils.DensityUtils;

// 会员特权多时间范围选择面板：支持自动续费 A方案
public class VipPrivilegeMultiTimeRangeTestADialog {
    private BottomViewDialog bottomDialog;
    private Activity activity;
    private BlockPayPanelView payPanelView;
    private ServerButtonBean button;
    private OnPrivilegeSelectListener listener;
    private List<ServerPrivilegePriceBean> priceList = new ArrayList<>();
    private ConstraintLayout autoRechargeLayout;
    private ImageView agreementSwitch;
    /**
     * Shared by the switch click handler and refreshAutoRecharge; it is reset to true each time a
     * price with auto-recharge is selected and left unchanged when a price without it is selected.
     */
    private boolean autoRechargeChecked = true;
    private MTextView autoRechargeText;

    /**
     * Grid adapter that holds its own copy of the prices and the current selection; selection is
     * compared by priceId, so a different object with the same id also shows as selected.
     */
    private static class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {
        private List<ServerPrivilegePriceBean> priceList = new ArrayList<>();
        private OnPrivilegeSelectListener listener;
        private Activity activity;
        private ServerPrivilegePriceBean selectedPrice;

        /**
         * With a non-empty list, the first price is selected during construction, which calls the
         * listener before the adapter is attached; with an empty list nothing is selected and the
         * pay panel is never filled.
         */
        PrivilegeAdapter(Activity activity, List<ServerPrivilegePriceBean> priceList, OnPrivilegeSelectListener listener) {
            this.activity = activity;
            this.listener = listener;
            this.priceList.clear();
            if (!LList.isEmpty(priceList)) {
                this.priceList.addAll(priceList);
                selectPrice(priceList.get(0));
            }
        }

        /**
         * Stores the choice and notifies the listener but does not refresh the rows; the click
         * handler calls notifyDataSetChanged for that.
         */
        public void selectPrice(ServerPrivilegePriceBean price) {
            this.selectedPrice = price;
            if (listener != null) {
                listener.onPrivilegeSelect(price);
            }
        }

        @NonNull
        @Override
        public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity)
                    .inflate(BusinessResources.LayoutRes.business_item_vip_privilege_time_range_test_a, parent, false);
            return new PrivilegeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
            ServerPrivilegePriceBean price = getPrice(position);
            if (price == null) {
                return;
            }
            // selected is captured at bind time and used by the click handler below; the rebind
            // that follows a selection change refreshes it.
            final boolean selected = selectedPrice != null && selectedPrice.priceId == price.priceId;
            holder.setSelectedStyle(selected);
            holder.timeText.setText(price.expireName);
            holder.averagePriceText.setText(price.averagePrice, View.GONE);
            // 第一项作为折扣标签，其余项作为优惠标签
            List<String> discountDesc = StringUtils2.splitToList(price.discountDesc);
            int fullSize = discountDesc.size();
            if (fullSize > 1) {
                List<String> preferTagList = discountDesc.subList(1, fullSize);
                holder.tagLayout.setVisibility(View.VISIBLE);
                // Old chips are removed first because holders are recycled, and chips from an
                // earlier price would otherwise remain.
                holder.tagLayout.removeAllViews();
                for (String tag : preferTagList) {
                    // Empty entries are skipped, so the chip area can show fewer chips than the
                    // entry count suggests, or none while still visible.
                    if (TextUtils.isEmpty(tag)) {
                        continue;
                    }
                    holder.tagLayout.addView(createTagView(tag));
                }
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }
            holder.priceText.setText(buildCountText(price.beanCount, price.unitDesc));
            String firstPreferTag = LList.getElement(discountDesc, 0);
            holder.discountText.setText(firstPreferTag, View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // Tapping the card that is already selected does nothing, so the listener is not
                // called twice for the same price.
                if (selected) {
                    return;
                }
                selectPrice(price);
                // A full refresh rebinds every card, so the old selection loses its selected
                // background and the new one gains it.
                notifyDataSetChanged();
            });
        }

        private MTextView createTagView(String tag) {
            // Paddings of 2dp vertically and 8dp horizontally are converted to pixels; the text
            // size is set in dip, so chips scale with screen density but not with the user's font
            // scale.
            int verticalPadding = DensityUtils.dp2px(activity, 2.0F);
            int horizontalPadding = DensityUtils.dp2px(activity, 8.0F);

            MTextView tagView = new MTextView(activity);
            tagView.setText(tag);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(BusinessResources.DrawableRes.bg_privilege_discount_tag_test_a);
            return tagView;
        }

        private ServerPrivilegePriceBean getPrice(int position) {
            return LList.getElement(priceList, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(priceList);
        }

        /**
         * Enlarges the count to 1.8 times its size and fake-bolds it, leaving the unit plain; for
         * beanCount 120 and unit "beans", the text is "120beans" and both spans cover positions 0
         * to 3.
         */
        private SpannableStringBuilder buildCountText(int beanCount, String unitDesc) {
            String count = String.valueOf(beanCount);
            String fullText = count;
            if (!TextUtils.isEmpty(unitDesc)) {
                fullText = count + unitDesc;
            }
            SpannableStringBuilder spanText = new SpannableStringBuilder(fullText);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
            spanText.setSpan(sizeSpan, 0, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            FakeBoldStyle boldStyle = new FakeBoldStyle(1);
            spanText.setSpan(boldStyle, 0, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanText;
        }

        static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            MTextView timeText;
            MTextView discountText;
            MTextView priceText;
            MTextView averagePriceText;
            FlexboxLayout tagLayout;

            PrivilegeViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(BusinessResources.IdRes.ll_parent);
                timeText = itemView.findViewById(BusinessResources.IdRes.tv_privilege_time);
                tagLayout = itemView.findViewById(BusinessResources.IdRes.fl_privilege_tag);
                priceText = itemView.findViewById(BusinessResources.IdRes.tv_privilege_price);
                averagePriceText = itemView.findViewById(BusinessResources.IdRes.tv_average_price);
                discountText = itemView.findViewById(BusinessResources.IdRes.tv_discount_tag);
            }

            void setSelectedStyle(boolean selected) {
                int resId = selected ? BusinessResources.DrawableRes.bg_vip_privilege_item_select :
                        BusinessResources.DrawableRes.bg_vip_privilege_item_default;
                container.setBackgroundResource(resId);
            }
        }
    }

    public interface OnPrivilegeSelectListener {
        void onPrivilegeSelect(ServerPrivilegePriceBean price);
    }

    /**
     * vipItem must be non-null because its button and price list are read directly; the prices are
     * copied, so later changes to vipItem.priceList do not show in the grid.
     */
    public VipPrivilegeMultiTimeRangeTestADialog(Activity activity, ServerVipItemBean vipItem, OnPrivilegeSelectListener listener) {
        this.activity = activity;
        this.button = vipItem.button;
        this.listener = listener;
        priceList.clear();
        if (!LList.isEmpty(vipItem.priceList)) {
            priceList.addAll(vipItem.priceList);
        }
    }

    /**
     * The row height follows the largest count of extra tags across all prices: 1 extra tag gives
     * 120dp, 2 or more give 145dp, and 0 give 95dp. Three or more extra tags therefore use the
     * largest height.
     */
    private int calcListHeight() {
        int maxLine = 0;
        for (ServerPrivilegePriceBean price : priceList) {
            if (price == null || TextUtils.isEmpty(price.discountDesc)) {
                continue;
            }
            List<String> discountDesc = StringUtils2.splitToList(price.discountDesc);
            // Each price counts its entries minus one, which matches the chips the adapter draws
            // after the first entry fills the discount label; null prices and empty descriptions
            // are skipped, leaving a count of 0.
            int curLine = LList.getCount(discountDesc) - 1;
            if (curLine > maxLine) {
                maxLine = curLine;
            }
        }
        if (maxLine == 1) {
            return DensityUtils.dp2px(activity, 120f);
        }
        if (maxLine >= 2) {
            return DensityUtils.dp2px(activity, 145f);
        }
        return DensityUtils.dp2px(activity, 95f);
    }

    /**
     * Each call inflates a fresh dialog, so calling show() again after dismiss() rebuilds the
     * views from the stored prices.
     */
    public void show() {
        View contentView = LayoutInflater.from(activity)
                .inflate(BusinessResources.LayoutRes.business_dialog_vip_privilege_multi_time_range_test_a, null);
        bottomDialog = new BottomViewDialog(activity, BusinessResources.StyleRes.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(BusinessResources.StyleRes.BottomToTopAnim);
        View ivDimiss = contentView.findViewById(BusinessResources.IdRes.iv_close);
        ivDimiss.setOnClickListener(v -> dismiss());

        RecyclerView privilegeRv = contentView.findViewById(BusinessResources.IdRes.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        privilegeRv.setLayoutManager(layoutManager);
        // The cast expects the list's layout params to be ConstraintLayout params; the computed
        // height replaces the layout height so the grid fits the tallest card.
        ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) privilegeRv.getLayoutParams();
        if (listParams != null) {
            listParams.height = calcListHeight();
            privilegeRv.setLayoutParams(listParams);
        }

        payPanelView = contentView.findViewById(BusinessResources.IdRes.block_pay_panel_view);
        autoRechargeLayout = contentView.findViewById(BusinessResources.IdRes.cl_auto_recharge);
        agreementSwitch = contentView.findViewById(BusinessResources.IdRes.iv_agreement_switch);
        autoRechargeText = contentView.findViewById(BusinessResources.IdRes.tv_auto_recharge);
        // Lets a long auto-recharge introduction scroll inside its text view instead of being cut
        // off.
        autoRechargeText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The adapter is attached only after the pay panel and auto-recharge views are found,
        // because its constructor selects the first price and runs onPriceClick, which uses those
        // views at once.
        privilegeRv.setAdapter(new PrivilegeAdapter(activity, this.priceList, this::onPriceClick));
        bottomDialog.show(true);
    }

    private void onPriceClick(ServerPrivilegePriceBean price) {
        // A null price is ignored, leaving the auto-recharge row and the pay panel as they were.
        if (price == null) {
            return;
        }
        setAutoRecharge(price.isAutoRecharge(), price.introduce);
        showPayPanel(button, price);
    }

    private void showPayPanel(ServerButtonBean button, ServerPrivilegePriceBean privilegePrice) {
        PayPanelData payPanelData = new PayPanelData(
                button,
                privilegePrice.bzbPriceCount,
                privilegePrice.bzbUnitDesc,
                "",
                privilegePrice.originPriceDesc,
                privilegePrice.preferentialTags
        );
        payPanelData.displayAllTag = true;
        // Each selection replaces the panel data and its callback, so the price reported on
        // payment is the one selected last.
        payPanelView.setData(payPanelData, payType -> onPaySelected(privilegePrice, payType));
    }

    private void onPaySelected(ServerPrivilegePriceBean privilegePrice, String payType) {
        // The sheet is already closed when the listener runs; the caller's listener is reached
        // only here, on payment, because the adapter's selections go to onPriceClick.
        dismiss();
        if (listener != null) {
            listener.onPrivilegeSelect(privilegePrice);
        }
    }

    private void setAutoRecharge(boolean isAutoRecharge, String rechargeName) {
        if (isAutoRecharge) {
            autoRechargeChecked = true;
            autoRechargeLayout.setVisibility(View.VISIBLE);
            autoRechargeText.setText(rechargeName, View.GONE);
            // A new click listener replaces the previous one on each auto-recharge selection; a
            // tap flips autoRechargeChecked and refreshes with hasAutoRecharge set to true.
            agreementSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoRechargeChecked = !autoRechargeChecked;
                    refreshAutoRecharge(true);
                }
            });
        } else {
            autoRechargeLayout.setVisibility(View.GONE);
        }
        // For a price without auto-recharge, the row is hidden and the pay panel is told there is
        // no auto-recharge, while the switch icon keeps following the last checked state.
        refreshAutoRecharge(isAutoRecharge);
    }

    /**
     * Swaps the switch icon between checked and unchecked and passes the pay panel both whether
     * the price has auto-recharge and whether it is checked.
     */
    private void refreshAutoRecharge(boolean hasAutoRecharge) {
        agreementSwitch.setImageResource(autoRechargeChecked ?
                BusinessResources.MipmapRes.ic_pay_checked :
                BusinessResources.MipmapRes.ic_pay_unchecked);
        payPanelView.setAgreementState(hasAutoRecharge, autoRechargeChecked);
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            // Nulling the dialog makes repeated dismiss() calls harmless.
            bottomDialog = null;
        }
    }
}
