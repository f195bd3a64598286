/*
 * Fills the account page for a VIP user from the base class's ServerBlockPage. It sets the name,
 * expiry text, avatar and clickable hotline text, one inflated row per line entry, the purchase
 * button and an optional highlighted tip. Each row shows the line's item description and a second
 * text from buildRightDesc, whose part before the first slash is green. The purchase button is
 * hidden when the first button is missing or has no text. A tap pays through startPayment for the
 * block-pay protocol and otherwise hands the URL to ProtocolHandler. An OK result with data for
 * request 10000 is passed back to the host activity, which then finishes.
 */
package com.mitera.bradelia.module.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.vip.utils.HotlineSpanFactory;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerLineBean;

public class VipAccountFragment extends VipBaseAccountFragment {

    private SimpleDraweeView avatarView;

    private TextView purchaseButton;
    private TextView nameText;
    private TextView validateText;
    private TextView validateDescText;
    private TextView contactText;
    private LinearLayout rightsContainer;
    private LinearLayout validateDescContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        bindData();
    }

    @Override
    public void destroy() {

    }

    private void bindViews(View view) {

        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        purchaseButton = (TextView) view.findViewById(R.id.tv_purchase);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        validateText = (TextView) view.findViewById(R.id.tv_validate);
        validateDescText = (TextView) view.findViewById(R.id.tv_validate_desc);
        rightsContainer = (LinearLayout) view.findViewById(R.id.ll_list);
        validateDescContainer = (LinearLayout) view.findViewById(R.id.ll_validate_desc);
        contactText = (TextView) view.findViewById(R.id.tv_contact_customer);

        purchaseButton.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_contact_customer);
    }

    private void bindData() {
        if (blockPage != null) {

            nameText.setText(blockPage.userName);
            validateText.setText(blockPage.vipExpireDesc);
            CommonUiUtils.loadAvatar(avatarView, 0, blockPage.avatar);
            // The movement method lets the hotline's ClickableSpan receive taps.
            contactText.setMovementMethod(LinkMovementMethod.getInstance());
            contactText.setText(HotlineSpanFactory.createHotlineSpan(activity));

            int lineSize = LList.getCount(blockPage.lineList);
            // Rows are appended in list order and null entries are skipped. rightsContainer is
            // never cleared here, so another call to bindData would add every row again.
            for (int i = 0; i < lineSize; i++) {
                ServerLineBean lineBean = LList.getElement(blockPage.lineList, i);
                if (lineBean == null) {
                    continue;
                }

                // attachToRoot is false, so the row gets layout params from rightsContainer but is
                // added only by the explicit addView below.
                View rightsView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_vip_rights_item,
                                rightsContainer,
                                false);
                TextView rightsName = (TextView) rightsView.findViewById(R.id.tv_rights);
                TextView rightsDesc = (TextView) rightsView.findViewById(R.id.tv_vip);
                rightsName.setText(lineBean.itemDesc);
                SpannableStringBuilder rightsDescBuilder = buildRightDesc(lineBean);
                rightsDesc.setText(rightsDescBuilder);
                rightsContainer.addView(rightsView);
            }

            ServerButtonBean buttonBean = getPurchaseBean();
            // Hidden when there is no first button or its text is empty. Otherwise the server text
            // replaces the default.
            if (buttonBean == null || LText.empty(buttonBean.text)) {
                purchaseButton.setVisibility(View.GONE);
            } else {
                purchaseButton.setText(buttonBean.text);
            }

            ServerHlShotDescBean hlTip = blockPage.hlTip;
            // The tip container is only made visible here. Without a tip name it keeps the
            // visibility set in the layout.
            if (hlTip != null && !LText.empty(hlTip.name)) {
                SpannableStringBuilder builder = CommonUiUtils.highlightServerText(hlTip.name,
                        hlTip.highlightList,
                        ContextCompat.getColor(activity, R.color.app_red));
                validateDescText.setText(builder);
                // The tip text gets the app_red color on its highlighted parts.
                validateDescContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    private ServerButtonBean getPurchaseBean() {
        if (blockPage != null) {
            return LList.getElement(blockPage.buttonList, 0);
        }

        return null;
    }

    /**
     * Joins curDesc and totalDesc with "/" and colors the part before the first slash green. For
     * example, "3" and "10" give "3/10/", then "3/10", with "3" in green. Only totalDesc "10"
     * gives "10" with nothing colored.
     */
    private SpannableStringBuilder buildRightDesc(ServerLineBean lineBean) {
        SpannableStringBuilder builder = null;
        StringBuilder sb = new StringBuilder();
        String curDesc = lineBean.curDesc;
        String totalDesc = lineBean.totalDesc;
        if (!TextUtils.isEmpty(curDesc)) {
            sb.append(curDesc);
            sb.append("/");
        }

        if (!TextUtils.isEmpty(totalDesc)) {
            sb.append(totalDesc);
            sb.append("/");
        }

        // Each non-empty part is followed by a slash, so only the final trailing slash has to be
        // removed.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String desc = sb.toString();
        if (!TextUtils.isEmpty(desc)) {
            builder = new SpannableStringBuilder(desc);
            int index = desc.indexOf("/");
            // With no slash, the index becomes 0 and the span has zero length, so a lone part
            // stays uncolored.
            if (index < 0) {
                index = 0;
            }
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Returns null when both parts are empty, which leaves the row's second text empty.
        return builder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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

                String protocolUrl = buttonBean.url;
                Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(protocolUrl);
                ProtocolHandler protocolHandler = new ProtocolHandler(activity, protocolUrl);
                if (protocolHandler.isBlockBzbPo()) {
                    String experience = params.get("experience");
                    boolean isExperience = !TextUtils.isEmpty(experience) && LText.getInt(experience) == 1;
                    startPayment(0, params.get("params"), isExperience, params.get("ba"));
                } else {
                    protocolHandler.handle();
                }
            }
        }
    };

}
