/*
 * Discount panel built on PreferentialView. It starts hidden, showDiscounts fills and shows it,
 * and a tap on it hides it again.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

/**
 * 查看全部优惠时展开的面板：列出优惠，再点一次收起
 */
public class PreferentialPanelLayout extends PreferentialView {

    public PreferentialPanelLayout(Context context) {
        this(context, null);
    }

    public PreferentialPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // The panel closes on a tap anywhere on it; showDiscounts is the only way to reopen it.
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void showDiscounts(List<ServerPreferentialPrivilegeBean> discounts) {
        setData(discounts);
        setVisibility(VISIBLE);
    }
}
