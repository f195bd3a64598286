/*
 * Lays out price cards in a horizontal row, one card for each ServerItemContentBean, at a fixed
 * size worked out once from the screen width. The base adapter calls convert for each item, and
 * bindItem then sets the padding, size, selection colours and texts. A selection set with
 * setSelectedItem is matched by itemId. The adapter does not refresh itself when the selection
 * changes.
 */
package com.mitera.bradelia.business.item.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.business.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import net.bradelia.api.bean.ServerItemContentBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;
import zpui.lib.ui.utils.DensityUtils;

public class SmsItemPriceAdapter extends BaseRvAdapter {

    /**
     * Null means every card is drawn in its normal colours.
     */
    private ServerItemContentBean selectedItem;
    private int itemWidth;
    private int itemHeight;

    private int selectedBorderColor = Color.parseColor("#FD5C60");
    private int normalBorderColor = Color.parseColor("#f5f5f6");
    private int selectedTextColor = Color.parseColor("#FF5A5F");
    private int normalTextColor = Color.parseColor("#AAAAAA");

    /**
     * Three cards fit in the screen width minus 60dp. For example, a 1080px screen at density 3
     * gives 1080 minus 180, which is 900; that makes each card 300px wide and (int)(300 ×
     * 1.0849056) = 325px tall.
     */
    public SmsItemPriceAdapter(Context context) {
        super(R.layout.business_item_privilege_price_list);
        // Three cards per row within the screen width minus 60dp
        int windowWidth = DensityUtils.getScreenWidth(context);
        int containerWidth = windowWidth - DensityUtils.dp2px(context, 60.0f);
        itemWidth = containerWidth / 3;
        itemHeight = (int) (itemWidth * 1.0849056f);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object itemData) {
        // The cast assumes every item in the data is a ServerItemContentBean.
        ServerItemContentBean contentBean = (ServerItemContentBean) itemData;
        bindItem(baseViewHolder, contentBean);
    }

    public void setSelectedItem(ServerItemContentBean item) {
        this.selectedItem = item;
    }

    public ServerItemContentBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * Both branches of each style choice are written out because holders are recycled.
     */
    protected void bindItem(BaseViewHolder holder, ServerItemContentBean priceItemBean) {
        if (priceItemBean == null) {
            return;
        }

        // If the holder has no adapter position it gets -1, and the card takes the non-first
        // padding.
        int position = holder.getAdapterPosition();

        ConstraintLayout clParent = holder.getView(R.id.cl_parent);
        int right = DensityUtils.dp2px(mContext, 10.0f);
        int left = DensityUtils.dp2px(mContext, 20.0f);
        int top = 0;
        int bottom = 0;
        // Only the first card gets a 20dp leading inset. Every card gets 10dp on the right, which
        // acts as the gap before the next card.
        if (0 == position) {
            clParent.setPadding(left, top, right, bottom);
        } else {
            clParent.setPadding(0, top, right, bottom);
        }

        ZPUIConstraintLayout clItem = holder.getView(R.id.cl_item);
        // The card's own layout size is overwritten on each bind with the values computed in the
        // constructor.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clItem.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        clItem.setLayoutParams(layoutParams);

        MTextView tvBeanCount = holder.getView(R.id.tv_bean_count);
        ZPUIFrameLayout flBeanCount = holder.getView(R.id.fl_bean_count);
        // In the selected state the border turns red, the bean-count text is highlighted and its
        // strip gets a tinted background.
        if (isSelected(priceItemBean)) {
            clItem.setBorderColor(selectedBorderColor);
            tvBeanCount.setTextColor(selectedTextColor);
            flBeanCount.setBackgroundColor(Color.parseColor("#19FF5A5F"));
        } else {
            clItem.setBorderColor(normalBorderColor);
            tvBeanCount.setTextColor(normalTextColor);
            flBeanCount.setBackgroundColor(Color.parseColor("#f5f5f6"));
        }

        MTextView tvPriceTitle = holder.getView(R.id.tv_price_title);
        MTextView tvPriceDesc = holder.getView(R.id.tv_price_desc);

        tvPriceTitle.setText(buildPriceText(priceItemBean.specAmount, priceItemBean.specUnit));
        tvPriceDesc.setText(priceItemBean.amountDesc);

        tvBeanCount.setText(formatCount(priceItemBean.price, priceItemBean.unit));
    }

    /**
     * An empty or null unit falls back to a fixed default suffix. For example, price 30 with unit
     * "pts" gives "30pts".
     */
    private String formatCount(int price, String unit) {
        String priceStr = String.valueOf(price);
        if (TextUtils.isEmpty(unit)) {
            priceStr += "直豆";
        } else {
            priceStr += unit;
        }
        return priceStr;
    }

    /**
     * Only the digits of specAmount are enlarged to 2.5 times. For example, 6 with symbol "¥"
     * gives "6¥" with just the "6" scaled. No bold span is applied.
     */
    private SpannableStringBuilder buildPriceText(int specAmount, String symbol) {
        String specAmountText = String.valueOf(specAmount);
        if (!TextUtils.isEmpty(symbol)) {
            specAmountText += symbol;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(specAmountText);
        builder.setSpan(new RelativeSizeSpan(2.5f), 0, String.valueOf(specAmount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The comparison is by itemId, so a different bean instance with the same id counts as
     * selected.
     */
    private boolean isSelected(ServerItemContentBean priceItemBean) {
        return selectedItem != null && selectedItem.itemId == priceItemBean.itemId;
    }
}
