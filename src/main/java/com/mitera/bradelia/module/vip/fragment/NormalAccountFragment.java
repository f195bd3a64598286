/*
 * Fills the account page for a non-VIP user from the ServerBlockPage read by the base class, and
 * starts a purchase from the page's first button. bindData bolds the highlights in the two short
 * descriptions, sets the name, avatar and clickable hotline text, and hands the line list and
 * price descriptions to a VipItemRightsView. On a purchase tap the button URL is parsed. For the
 * block-pay protocol it calls the base class's startPayment with values from the URL; otherwise
 * ProtocolHandler handles the URL. An OK result with data for request 10000 is passed to the host
 * activity, which is then finished.
 */
package com.mitera.bradelia.module.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.vip.utils.HotlineSpanFactory;
import com.mitera.bradelia.module.vip.view.BaseRightsView;
import com.mitera.bradelia.module.vip.view.VipItemRightsView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

public class NormalAccountFragment extends VipBaseAccountFragment {

    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView contactText;
    private TextView purchaseButton;
    private TextView limitDescText;
    private TextView purchaseDescText;
    private VipItemRightsView rightsView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first, because bindData writes into the views it finds.
        bindViews(view);
        bindData();
    }

    private void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_name);
        limitDescText = (TextView) view.findViewById(R.id.tv_limit_desc);
        purchaseDescText = (TextView) view.findViewById(R.id.tv_purchase_desc);
        contactText = (TextView) view.findViewById(R.id.tv_contact_customer);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        rightsView = (VipItemRightsView) view.findViewById(R.id.ll_list);

        purchaseButton = (TextView) view.findViewById(R.id.tv_purchase);
        purchaseButton.setOnClickListener(clickListener);
    }

    @Override
    public void destroy() {

    }

    @Nullable
    private ServerButtonBean getPurchaseBean() {
        if (blockPage != null) {
            return LList.getElement(blockPage.buttonList, 0);
        }

        return null;
    }

    private void bindData() {
        if (blockPage != null) {
            ServerHlShotDescBean shortDesc = blockPage.shortDesc;
            if (shortDesc != null) {
                limitDescText.setText(CommonUiUtils.boldHighlight(shortDesc.name, shortDesc.highlightList));
            }

            ServerHlShotDescBean hlShortDesc = blockPage.hlShortDesc;
            if (hlShortDesc != null) {
                purchaseDescText.setText(CommonUiUtils.boldHighlight(hlShortDesc.name, hlShortDesc.highlightList));
            }

            nameText.setText(blockPage.userName);
            contactText.setText(HotlineSpanFactory.createHotlineSpan(activity));
            // LinkMovementMethod is needed for the ClickableSpan in the hotline text to receive
            // taps.
            contactText.setMovementMethod(LinkMovementMethod.getInstance());
            CommonUiUtils.loadAvatar(avatarView, 0, blockPage.avatar);

            // The order matters: populateViews draws from the bean stored by setTempRightsBean
            // just before it.
            BaseRightsView.TempRightsBean tempRightsBean = rightsView.createRightsBean(blockPage.lineList,
                    blockPage.originalPriceDesc,
                    blockPage.currentPriceDesc);
            rightsView.setTempRightsBean(tempRightsBean);
            rightsView.populateViews();
        }

        // Runs even without a page, but getPurchaseBean then returns null and the layout's default
        // button text stays.
        ServerButtonBean buttonBean = getPurchaseBean();
        if (buttonBean != null) {
            purchaseButton.setText(buttonBean.text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 支付成功后把结果回传给宿主页面并关闭
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 10000:
                    activity.setResult(Activity.RESULT_OK, data);
                    ActivityUtils.finishActivity(activity, 0);
                    break;
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_purchase) {
                ServerButtonBean buttonBean = getPurchaseBean();
                if (buttonBean == null) {
                    return;
                }

                String url = buttonBean.url;
                // Query values are read by key. For example, experience=1 makes isExperience true,
                // while a missing value or any other number gives false.
                Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);
                ProtocolHandler protocolHandler = new ProtocolHandler(activity, url);
                if (protocolHandler.isBlockBzbPo()) {
                    String experience = params.get("experience");
                    boolean isExperience = !TextUtils.isEmpty(experience) && LText.getInt(experience) == 1;
                    // The price id passed is always 0. The "params" value is the preset payment
                    // string, and "ba" becomes the tracking action.
                    startPayment(0, params.get("params"), isExperience, params.get("ba"));
                } else {
                    protocolHandler.handle();
                }
            }
        }
    };
}
