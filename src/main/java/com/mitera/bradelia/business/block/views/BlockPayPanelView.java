/*
 * Bottom pay bar for a block page. setData fills the price, original price, preferential tags and
 * button text from a PayPanelData and installs the pay click handler. setAgreementState records
 * whether an auto-renew agreement exists and whether it is checked. The click handler reads those
 * two flags at click time, so they may be set before or after setData.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.entity.PayPanelData;
import com.mitera.bradelia.business.block.fragment.contract.PayListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

/**
 * 堵页底部支付栏：价格（直豆）、原价、优惠标签和支付按钮；有自动续费协议时需先勾选
 */
public class BlockPayPanelView extends FrameLayout {

    private MTextView priceView;
    private MTextView originPriceView;
    private MTextView tagView;
    private MTextView payButton;

    /**
     * Both flags default to false, so paying goes ahead unless setAgreementState reports an
     * agreement that is unchecked.
     */
    private boolean hasAgreement;
    private boolean agreementChecked;

    public BlockPayPanelView(Context context) {
        this(context, null);
    }

    public BlockPayPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_view_block_pay_panel, this, true);
        priceView = view.findViewById(BusinessResources.IdRes.tv_price);
        originPriceView = view.findViewById(BusinessResources.IdRes.tv_origin_price);
        tagView = view.findViewById(BusinessResources.IdRes.tv_tag);
        payButton = view.findViewById(BusinessResources.IdRes.btn_pay);
    }

    public void setData(PayPanelData data, PayListener listener) {
        // A null data hides the whole bar, and the previous click handler stays attached.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: beanCount 30 with unitDesc "豆" shows "30豆". A beanCount of 0 or below shows
        // freeDesc instead.
        String price = data.beanCount > 0 ? data.beanCount + (data.unitDesc != null ? data.unitDesc : "") : data.freeDesc;
        priceView.setText(price, View.GONE);
        originPriceView.setText(data.originPriceDesc, View.GONE);
        String tags = null;
        if (!LList.isEmpty(data.preferentialTags)) {
            // With displayAllTag every tag is joined with spaces; otherwise only the first tag is
            // shown.
            tags = data.displayAllTag ? TextUtils.join(" ", data.preferentialTags) : data.preferentialTags.get(0);
        }
        tagView.setText(tags, View.GONE);
        payButton.setText(data.button != null ? data.button.text : "");
        payButton.setOnClickListener(v -> {
            // While an agreement exists but is unchecked, the toast replaces the pay call.
            if (hasAgreement && !agreementChecked) {
                ToastUtils.showText("请先阅读并同意自动续费协议");
                return;
            }
            if (listener != null) {
                // The listener always receives null params.
                listener.onPay(null);
            }
        });
    }

    public void setAgreementState(boolean hasAgreement, boolean checked) {
        this.hasAgreement = hasAgreement;
        this.agreementChecked = checked;
    }
}
