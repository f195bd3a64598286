/*
 * Shows a floating card for VIP-only filters: a title, a row of label chips and a fixed "去筛选"
 * button. Both the close icon and the filter button dismiss the card first. Each then reports to
 * the VipPrivilegeListener set through setListener, if there is one, so the host can react to each
 * choice separately. Binding again replaces the labels and the filter handler.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;
import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * VIP专属的悬浮布局
 */
public class CommonF1VipPrivilegeFloatView extends BaseFloatView<ServerVipPrivilegeGuideBean> {

    private ZPUIConstraintLayout container;
    private MTextView titleView;
    private ZPUIFloatLayout labelLayout;
    private ZPUIRoundButton filterButton;
    private ImageView closeIcon;

    public CommonF1VipPrivilegeFloatView(Context context) {
        this(context, null);
    }

    public CommonF1VipPrivilegeFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1VipPrivilegeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.layout_f1_vip_privilege;
    }

    @Override
    public void initViews(View rootView) {
        container = rootView.findViewById(R.id.cl_parent);
        titleView = rootView.findViewById(R.id.tv_title);
        labelLayout = rootView.findViewById(R.id.float_layout);
        closeIcon = rootView.findViewById(R.id.iv_close);
        filterButton = rootView.findViewById(R.id.btn_go);
        // The close icon is found again by id here. Its handler dismisses the card, then calls
        // onCloseClick if a listener is set.
        rootView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (privilegeListener != null) {
                    privilegeListener.onCloseClick();
                }
            }
        });
    }

    @Override
    public void setParentClickable(boolean clickable) {
        container.setClickable(clickable);
    }

    @Override
    public boolean bindData(ServerVipPrivilegeGuideBean bean) {
        // Only a null bean is rejected. A null title or an empty label list still binds and
        // returns true.
        if (bean == null) {
            return false;
        }
        titleView.setText(bean.title);
        showLabels(bean.labels);
        filterButton.setText("去筛选");
        // A new handler is set on each bind, replacing the previous one.
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (privilegeListener != null) {
                    privilegeListener.onFilterClick();
                }
            }
        });

        return true;
    }

    /**
     * 显示关键词
     */

    private void showLabels(List<String> labelList) {
        // The layout is cleared before the empty check, so a null or empty list also removes the
        // labels from the previous bind.
        labelLayout.removeAllViews();
        if (LList.isEmpty(labelList)) {
            return;
        }
        for (String label : labelList) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            // The label is inflated with no parent, so the root layout parameters in its XML are
            // ignored. It takes the float layout's default parameters when it is added.
            View labelView = LayoutInflater.from(context).inflate(R.layout.item_f1_vip_privilege_keyword, null);
            ZPUIRoundButton keyWord = labelView.findViewById(R.id.btn_word);
            keyWord.setText(label);
            labelLayout.addView(labelView);
        }
    }

    public void setListener(VipPrivilegeListener listener) {
        this.privilegeListener = listener;
    }

    /**
     * This field is public and may be null. Both click handlers check it before calling.
     */
    public VipPrivilegeListener privilegeListener;

    public interface VipPrivilegeListener {
        void onFilterClick();

        void onCloseClick();
    }
}
