/*
 * Base bottom-sheet dialog that uses a transparent style and, in onStart, sizes the Material sheet
 * container to a fixed height or to the display height minus a top offset. It applies the window
 * dim, sets the initial state and peek height from overridable hooks, dismisses the dialog when
 * the sheet is dragged hidden and forwards each state change to onStateChanged2. The setters only
 * take effect when called before onStart, and getBehavior is null until then. show sets
 * DialogFragment's shown flags by reflection and adds the fragment allowing state loss.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mitera.bradelia.R;

import java.lang.reflect.Field;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is returned, without the transparent style.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int topOffset = 0;


    /**
     * Subtracted from the display height in computeHeight; ignored while fixedHeight is positive.
     */
    public int getTopOffset() {
        return topOffset;
    }

    /**
     * 须在get之前调用才生效 如果此值大于0 则getTopOffset将不起作用
     */
    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * 为true时不再设置高度
     * 在onStart()之前调用才有效
     */
    private boolean heightOverridden = false;


    /**
     * Sheet height in pixels when positive; the default 0 means display height minus topOffset.
     */
    private int fixedHeight;

    protected float getDimAmount() {
        // Values outside 0 to 1 fall back to 0.6.
        if (dimAmount < 0 || dimAmount > 1) {
            return 0.6f;
        }
        return dimAmount;
    }

    private float dimAmount = 0.6f;

    public void setHeightOverridden(boolean heightOverridden) {
        this.heightOverridden = heightOverridden;
    }

    /**
     * 必须在onStart()之后才不为null
     */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    /**
     * Null until onStart finds the sheet container, and it stays null if the container is not
     * found.
     */
    private BottomSheetBehavior<FrameLayout> behavior;

    @Override
    public void onStart() {
        super.onStart();
        // On each start the keyboard is kept hidden and the dim is reapplied.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().setDimAmount(getDimAmount());
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material container holding the content, so height and
        // behavior are applied to it rather than to the fragment's own view.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams lay = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // With heightOverridden the layout's existing height is kept.
            if (!heightOverridden) {
                lay.height = computeHeight();
            }
            bottomSheet.setLayoutParams(lay);
            behavior = BottomSheetBehavior.from(bottomSheet);
            // Subclasses pick the state and peek height through the hooks below; the defaults are
            // expanded and automatic peek.
            behavior.setState(getInitialState());
            behavior.setPeekHeight(getPeekHeight());
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A sheet dragged fully down would leave the dialog open with nothing visible,
                    // so the dialog is dismissed. Subclasses still get the state through
                    // onStateChanged2.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss();
                    }
                    onStateChanged2(bottomSheet, newState);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });

        }
    }

    protected void onStateChanged2(@NonNull View bottomSheet, int newState) {

    }

    protected int getInitialState() {
        return BottomSheetBehavior.STATE_EXPANDED;
    }

    protected int getPeekHeight() {
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO;
    }

    /**
     * Example: a display height of 2340 with topOffset 200 gives 2140. Without a context or
     * WindowManager the result is 1920 (1080 * 16 / 9), with no offset subtracted.
     */
    private int computeHeight() {
        if (fixedHeight > 0) {
            return getFixedHeight();
        }
        int screenHeight = 1080 * 16 / 9;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(size);
                screenHeight = size.y - getTopOffset();
            }
        }
        return screenHeight;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The reflection sets the dismissed and shown fields on this instance.
        try {

            // Sets mDismissed to false and mShownByMe to true on this instance. If either field
            // cannot be found, the error is printed and the fragment is still added below.
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object r = this;
            Field mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(r, false);
            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(r, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets show go ahead after the host has saved its state, instead
        // of throwing.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
