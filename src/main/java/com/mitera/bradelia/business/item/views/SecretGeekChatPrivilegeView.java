/*
 * Shows two selectable privilege cards and keeps exactly one of them highlighted. setData fills
 * card 0 and card 1 from a list of exactly two beans, showing either a remaining-count label or a
 * price label. It then selects the bean flagged as selected by routing through onClick, just as a
 * tap would. onClick ignores a tap on the card that is already selected; otherwise updateSelection
 * restyles both cards and reports the index to the listener. Because selectedIndex starts at -1,
 * the first accepted setData call always produces a restyle and a callback.
 */
package com.mitera.bradelia.business.item.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerGeekPrivilegeBean;

/**
 * 隐身求职者沟通特权
 */
public class SecretGeekChatPrivilegeView extends FrameLayout implements View.OnClickListener {
    private BubbleLayout geekCallBubble;
    private LinearLayout geekCallContainer;
    private MTextView geekCallName;
    private MTextView geekCallDesc;
    private MTextView geekCallPrice;
    private BubbleLayout chatPrivilegeBubble;
    private LinearLayout chatPrivilegeContainer;
    private MTextView chatPrivilegeName;
    private MTextView chatPrivilegeDesc;
    private MTextView chatPrivilegePrice;
    private ImageView suggestIcon;

    private Context context;
    /**
     * -1 means no card is selected yet; it matches neither 0 nor 1, so the first onClick made by
     * setData is never swallowed by the repeat-tap check.
     */
    private int selectedIndex = -1;
    /**
     * May stay null; updateSelection checks it before calling back.
     */
    private SelectionListener listener;

    /**
     * Resolved once in the constructor and reused as the stroke colour on every selection change.
     */
    private int greenColor;
    private int grayColor;

    public SecretGeekChatPrivilegeView(@NonNull Context context) {
        this(context, null);
    }

    public SecretGeekChatPrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretGeekChatPrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        greenColor = ContextCompat.getColor(context, BusinessResources.ColorRes.app_green);
        grayColor = ContextCompat.getColor(context, BusinessResources.ColorRes.app_gray);

        initViews();
    }

    /**
     * Set this before setData if the initial selection should be reported, since setData fires the
     * callback synchronously.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_item_geek_call_privilege_selections, this);

        geekCallBubble = view.findViewById(BusinessResources.IdRes.bl_geek_call);
        geekCallContainer = view.findViewById(BusinessResources.IdRes.ll_geek_call);
        geekCallName = view.findViewById(BusinessResources.IdRes.tv_geek_call_name);
        geekCallDesc = view.findViewById(BusinessResources.IdRes.tv_geek_call_desc);
        geekCallPrice = view.findViewById(BusinessResources.IdRes.tv_geek_call_price);

        chatPrivilegeBubble = view.findViewById(BusinessResources.IdRes.bl_chat_privilege);
        chatPrivilegeContainer = view.findViewById(BusinessResources.IdRes.ll_chat_privilege);
        chatPrivilegeName = view.findViewById(BusinessResources.IdRes.tv_chat_privilege_name);
        chatPrivilegeDesc = view.findViewById(BusinessResources.IdRes.tv_chat_privilege_desc);
        chatPrivilegePrice = view.findViewById(BusinessResources.IdRes.tv_chat_privilege_price);
        suggestIcon = view.findViewById(BusinessResources.IdRes.iv_suggest_icon);

        geekCallBubble.setOnClickListener(this);
        chatPrivilegeBubble.setOnClickListener(this);
    }

    /**
     * Needs exactly two entries; any other count returns without touching the views. Entry 0 fills
     * the geek call card and entry 1 fills the chat privilege card. A null entry leaves its card's
     * text unchanged, but the selection step below still runs.
     */
    public void setData(@Nullable List<ServerGeekPrivilegeBean> beans) {
        if (LList.getCount(beans) != 2) {
            return;
        }

        // The last non-null bean with selected set wins, and index 0 is the fallback. For example,
        // if both beans are flagged, curIndex ends at 1.
        int curIndex = 0;
        ServerGeekPrivilegeBean bean;
        for (int i = 0, size = beans.size(); i < size; i++) {
            bean = beans.get(i);
            if (bean != null && bean.selected) {
                curIndex = i;
            }
        }

        bean = beans.get(0);
        if (bean != null) {
            geekCallName.setText(bean.itemName);
            geekCallDesc.setText(bean.itemNote);

            // A positive leftCount shows the remaining count instead of the price; zero or
            // negative shows the price.
            if (bean.leftCount > 0) {
                geekCallPrice.setText(buildLeftCountText(bean.leftCount));
            } else {
                geekCallPrice.setText(buildPriceText(bean.itemPrice, bean.suggest));
            }
        }

        // 沟通特权
        bean = beans.get(1);
        if (bean != null) {
            chatPrivilegeName.setText(bean.itemName);
            chatPrivilegeDesc.setText(bean.itemNote);

            if (bean.leftCount > 0) {
                chatPrivilegePrice.setText(buildLeftCountText(bean.leftCount));
            } else {
                chatPrivilegePrice.setText(buildPriceText(bean.itemPrice, bean.suggest));
            }
            // Only the second bean drives the suggest icon; on the first card, suggest only turns
            // the price red.
            suggestIcon.setVisibility(bean.suggest ? VISIBLE : GONE);
        }

        // Selecting through onClick keeps the same-index guard, so if this index is already
        // selected there is no restyle and no callback.
        if (curIndex == 1) {
            onClick(chatPrivilegeBubble);
        } else {
            onClick(geekCallBubble);
        }
    }

    /**
     * 特权有剩余次数的情况
     */
    private SpannableStringBuilder buildLeftCountText(int leftCount) {
        String countValue = String.valueOf(leftCount);
        String text = "剩余" + countValue + "个";
        //剩余510个
        int itemLength = ("剩余" + countValue).length();
        SpannableStringBuilder builderPrice = new SpannableStringBuilder(text);
        builderPrice.setSpan(new RelativeSizeSpan(1.6f), 2, itemLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builderPrice.setSpan(new FakeBoldStyle(Typeface.BOLD), 2, itemLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builderPrice;
    }

    /**
     * 特权没有剩余次数
     */
    private SpannableStringBuilder buildPriceText(int price, boolean suggest) {
        // Negative prices are clamped to 0. The digits sit at offsets 0..priceValue.length(); for
        // example, 25 yields "25 直豆" with spans on 0..2.
        String priceValue = String.valueOf(Math.max(price, 0));
        String text = priceValue + " 直豆";
        SpannableStringBuilder builderPrice = new SpannableStringBuilder(text);

        builderPrice.setSpan(new RelativeSizeSpan(1.6f), 0, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builderPrice.setSpan(new FakeBoldStyle(Typeface.BOLD), 0, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (suggest) {
            // The red colour is looked up on every call rather than cached like the green and gray
            // colours.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, BusinessResources.ColorRes.app_red));
            builderPrice.setSpan(redSpan, 0, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builderPrice;
    }

    @Override
    public void onClick(View v) {

        // Matches on the bubble views' ids; clicks from any other view are ignored.
        int id = v.getId();
        if (id == BusinessResources.IdRes.bl_geek_call) {
            if (selectedIndex == 0) {
                return;
            }

            updateSelection(0);
        } else if (id == BusinessResources.IdRes.bl_chat_privilege) {
            if (selectedIndex == 1) {
                return;
            }

            updateSelection(1);
        }
    }

    private void updateSelection(int index) {

        selectedIndex = index;
        // Padding is 10dp on each side. The selected card gets a 5dp arrow and a 15dp bottom
        // padding, while the other card gets a zero arrow height and uniform padding.
        int padding = Scale.dip2px(context, 10.0F);

        if (selectedIndex == 0) {
            geekCallBubble.setStrokeColor(greenColor);
            geekCallBubble.setArrowHeight(Scale.dip2px(context, 5.0F));
            geekCallContainer.setPadding(padding, padding, padding, Scale.dip2px(context, 15.0F));

            chatPrivilegeBubble.setStrokeColor(grayColor);
            chatPrivilegeBubble.setArrowHeight(0.0F);
            chatPrivilegeContainer.setPadding(padding, padding, padding, padding);
        } else if (selectedIndex == 1) {
            chatPrivilegeBubble.setStrokeColor(greenColor);
            chatPrivilegeBubble.setArrowHeight(Scale.dip2px(context, 5.0F));
            chatPrivilegeContainer.setPadding(padding, padding, padding, Scale.dip2px(context, 15.0F));

            geekCallBubble.setStrokeColor(grayColor);
            geekCallBubble.setArrowHeight(0.0F);
            geekCallContainer.setPadding(padding, padding, padding, padding);
        }

        // Both bubbles are redrawn because each one's stroke and arrow changed.
        geekCallBubble.postInvalidate();
        chatPrivilegeBubble.postInvalidate();

        // 回调
        if (listener != null) {
            // Fires on every real change, including the one made by setData, not only on user
            // taps.
            listener.onItemSelected(index);
        }
    }

    /**
     * Index 0 is the geek call card and index 1 is the chat privilege card.
     */
    public interface SelectionListener {
        void onItemSelected(int selectIndex);
    }
}
