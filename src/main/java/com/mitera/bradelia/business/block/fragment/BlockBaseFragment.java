/*
 * Serves as the shared base for block purchase pages. In onCreate it reads the page and an
 * experience flag from the fragment arguments and registers a receiver that caches generated pay
 * order stubs by price id. Subclasses then call startPay, which reuses a cached stub for the
 * requested price when one is usable, and showHotJobTip, which toggles a tip popup. Leaving the
 * page goes through onLeavePage: if a stay dialog is configured and not yet acted on, it is shown
 * first, otherwise the activity finishes with the experience flag as its result. An OK result for
 * request code 10000 is copied to the host activity, which then finishes.
 */
package com.mitera.bradelia.business.block.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import net.bradelia.api.DialPhoneRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public abstract class BlockBaseFragment extends BaseFragment implements ProgressView {

    /**
     * Stays null when the fragment has no arguments, and showStayDialog checks for that case.
     */
    protected ServerBlockPage blockPage;

    /**
     * Returned to the caller in the result intent by finishWithResult.
     */
    protected boolean fromExperience;

    /**
     * Filled only by payOrderReceiver and keyed by the stub's own priceId. startPay clears it
     * whenever it finds no usable stub for the requested key.
     */
    private ArrayMap<Long, PayOrderStub> payOrderStubs = new ArrayMap<>();

    /**
     * Built on the first showHotJobTip call and reused by every later call.
     */
    private ZPUIPopup tipPopup;

    /**
     * Set by any stay-dialog button click, after which showStayDialog returns false and leaving
     * the page finishes directly.
     */
    private boolean stayDialogShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            blockPage = (ServerBlockPage) bundleData.getSerializable(AppConstants.DATA_ENTITY);
            fromExperience = bundleData.getBoolean(AppConstants.DATA_BOOLEAN, false);
        }
        // Only broadcasts with the generated-order action reach payOrderReceiver, so stubs can
        // arrive while the pay activity is in front.
        BroadcastUtils.registerReceiver(activity, payOrderReceiver, AppConstants.RECEIVER_GENERATED_BZB_ORDER_INFO);
    }

    /**
     * The result carries fromExperience under DATA_BOOLEAN, so the caller can tell which kind of
     * purchase page was closed.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(AppConstants.DATA_BOOLEAN, fromExperience);
        activity.setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(activity, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must hold; a cancel or a missing data intent leaves the page open.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 10000) {
            activity.setResult(Activity.RESULT_OK, data);
            ActivityUtils.finishActivity(activity, 0);
        }
    }

    protected void showHotJobTip(final @NonNull View anchorView) {
        if (tipPopup == null) {
            // The content is inflated once, and the arrow is placed only when the popup view is
            // first about to draw, because both screen positions are known only then.
            tipPopup = ZPUIPopup.create(activity).setContentView(R.layout.view_secret_geek_item_tip).setOnViewListener(new ZPUIPopup.OnViewListener() {
                @Override
                public void initViews(final View view, final ZPUIPopup popup) {
                    ((MTextView) view.findViewById(R.id.tv_text)).setText(R.string.string_hot_job_tip);
                    final View vArrow = view.findViewById(R.id.v_arrow);
                    view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so the arrow is positioned once, for
                            // the anchor used on the first show.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            int[] location = new int[2];
                            anchorView.getLocationOnScreen(location);
                            final int x1 = location[0];

                            int[] location2 = new int[2];
                            view.getLocationOnScreen(location2);
                            final int x2 = location2[0];

                            int triangleW = Scale.dip2px(activity, 10);
                            int triangleH = Scale.dip2px(activity, 5);
                            // For example, with the anchor at x=200, the popup at x=150 and a 30px
                            // triangle (10dp at 3x density), the margin is 200-150+15=65.
                            int marginLeft = x1 - x2 + triangleW / 2;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(triangleW, triangleH);
                            params.gravity = Gravity.LEFT;
                            params.leftMargin = marginLeft;
                            vArrow.setLayoutParams(params);
                            vArrow.setBackground(new TriangleDrawable(12, 0xb2484848));

                            // Returning true lets this frame draw with the new arrow layout.
                            return true;
                        }
                    });
                }
            }).apply();
        }
        // Repeated taps on the anchor alternate between showing and dismissing the same popup.
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        } else {
            tipPopup.showAtAnchorView(anchorView, 2, 0);
        }
    }

    public void startPay(long priceId, String params, boolean fromExperience) {
        // Experience purchases always use key 0. For example, priceId 5 with fromExperience true
        // looks up stub 0.
        long priceId2 = fromExperience ? 0L : priceId;
        PayOrderStub stub = null;
        if (payOrderStubs.containsKey(priceId2)) {
            stub = payOrderStubs.get(priceId2);
        }

        PayParams2 payParams2 = null;
        // A missing stub, or one without a preOrderBzbParam, drops every cached stub and builds
        // fresh params. Otherwise the cached pre-order is passed along.
        if (stub == null || TextUtils.isEmpty(stub.preOrderBzbParam)) {
            payOrderStubs.clear();
            payParams2 = PayParams2.getBlockPayParams(params, priceId2);
        } else {
            payParams2 = PayParams2.getBlockPayParams(params, priceId2, stub);
        }

        PayBusinessCenterActivity.start(activity, payParams2);
    }

    protected void dialPhone() {
        DialPhoneRequest request = new DialPhoneRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // The request is sent and its result is ignored, since all three callbacks do nothing.
        HttpLauncher.execute(request);
    }

    protected void onLeavePage() {
        // A shown dialog defers the exit to its buttons.
        boolean show = showStayDialog();
        if (!show) {
            finishWithResult();
        }
    }

    public boolean showStayDialog() {
        // Returns false when there is no page, no dialog configured, or a button was already
        // clicked.
        if (blockPage == null || blockPage.stayDialog == null || stayDialogShown) {
            return false;
        }

        final ServerDialogBean dialog = blockPage.stayDialog;
        // Index 0 becomes the positive action and index 1 the negative one. A null entry leaves
        // that action unset.
        final ServerButtonBean btn1 = LList.getElement(dialog.buttonList, 0);
        final ServerButtonBean btn2 = LList.getElement(dialog.buttonList, 1);

        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setDoubleButton();
        builder.setTitle(dialog.title);
        builder.setDesc(dialog.content);
        if (btn1 != null) {
            builder.setPositiveAction(btn1.text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStayDialogAction(btn1.actionType);
                }
            });
        }
        if (btn2 != null) {
            builder.setNegativeAction(btn2.text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStayDialogAction(btn2.actionType);
                }
            });
        }
        // Returns true as soon as the dialog is shown, without waiting for a choice, so
        // onLeavePage does not finish the activity.
        builder.build().show();
        return true;
    }

    private void onStayDialogAction(int actionType) {
        // The flag is set before the switch, so even an unhandled action type makes the next leave
        // skip the dialog.
        stayDialogShown = true;
        switch (actionType) {
            // leave the page
            case 0:
                finishWithResult();
                break;
        }
    }


    private BroadcastReceiver payOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before the extra is read.
            if (intent != null && TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_GENERATED_BZB_ORDER_INFO)) {
                PayOrderStub stub = (PayOrderStub) intent.getSerializableExtra(PayBusinessCenterActivity.EXTRA_PAY_ORDER_STUB);
                if (stub != null) {
                    // A later stub with the same priceId replaces the earlier one.
                    payOrderStubs.put(stub.priceId, stub);
                }
            }
        }
    };
}
