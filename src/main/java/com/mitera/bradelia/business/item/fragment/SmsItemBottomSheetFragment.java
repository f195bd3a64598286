/*
 * A bottom sheet that shows one of two child fragments, a detail view or a video view, in a single
 * container. Both are built from the sheet's own arguments. The children are created in
 * onViewCreated with the detail view shown first, and each gets the listener held at that moment.
 * The sheet's peek height fills the screen below the status bar except for a 120dp gap, and
 * closing the sheet calls the listener's onRetry.
 */
package com.mitera.bradelia.business.item.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.item.listener.ItemContentListener;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;

import zpui.lib.ui.utils.DensityUtils;

public class SmsItemBottomSheetFragment extends BaseBottomSheetFragment {

    /**
     * initFragments copies this reference into both children, so set it before the view is
     * created. Later changes only affect onDismiss.
     */
    public ItemContentListener actionListener;

    private SmsItemDetailFragment detailFragment;
    private SmsItemVideoFragment videoFragment;

    public static SmsItemBottomSheetFragment newInstance2(Bundle arguments) {
        SmsItemBottomSheetFragment fragment = new SmsItemBottomSheetFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Saved in onAttach so the density helpers in getPeekHeight have a context.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setOnSmsItemDialogActionListener(ItemContentListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BusinessResources.LayoutRes.business_bottom_sheet_fragment_sms_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragments();
        switchFragment(false);
    }

    private void initFragments() {
        Bundle args = getArguments();
        detailFragment = SmsItemDetailFragment.newInstance(args);
        detailFragment.setOnSmsItemDialogActionListener(actionListener);
        videoFragment = SmsItemVideoFragment.newInstance(args);
        videoFragment.setOnSmsItemDialogActionListener(actionListener);
    }

    @Override
    protected int getInitialState() {
        return 4;
    }

    /**
     * Replaces whatever child is in fl_root. onViewCreated must have run first, so that both
     * children exist. commitAllowingStateLoss lets the swap run after state is saved, but the swap
     * can then be lost when state is restored.
     */
    public void switchFragment(boolean isVideoContent) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isVideoContent) {
            transaction.replace(BusinessResources.IdRes.fl_root, videoFragment);
        } else {
            transaction.replace(BusinessResources.IdRes.fl_root, detailFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // screen height minus the status bar and a 120dp top gap
    @Override
    protected int getPeekHeight() {
        // For example, a 2340px screen with an 80px status bar at density 3 turns 120dp into
        // 360px, giving a peek height of 1900px.
        return DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context) - DensityUtils.dp2px(context, 120.0f);
    }

    @Override
    protected float getDimAmount() {
        // API 23 and lower get no dimming behind the sheet; newer versions dim at 0.6.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) return 0.0f;
        return 0.6f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener may never have been set, so it is checked before onRetry is called.
        if (actionListener != null) {
            actionListener.onRetry();
        }
    }
}
