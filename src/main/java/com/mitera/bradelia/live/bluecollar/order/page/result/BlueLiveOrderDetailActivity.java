/*
 * Shows the status page for one live-stream reservation. onCreate reads the launch extras, binds
 * the title and bottom bar, then requests the order detail for the live id held in dataString. The
 * response's status picks one of four render methods, and each one inflates a layout into
 * contentContainer and sets up the bottom bar. The bottom bar's buttons either close the page,
 * open a confirm dialog that can send a cancel request, or hand off to OrderInfoEditActivity. Both
 * requests and the analytics events use the same dataString value.
 */
package com.mitera.bradelia.live.bluecollar.order.page.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.order.page.edit.OrderInfoEditActivity;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.net.request.BlueLiveOrderCancelRequest;
import com.mitera.bradelia.live.net.request.BlueLiveOrderDetailRequest;
import com.mitera.bradelia.live.net.response.BlueLiveOrderDetailResponse;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleCallback;

public class BlueLiveOrderDetailActivity extends BaseActivity2 {

    private static final int EDIT_OPTION_CANCEL = 1;
    /**
     * Extra keys shared by both launch methods and readIntentExtras; the writer and the reader
     * must use the same constants or the values are lost.
     */
    private static final String INTENT_DATA_INT = "INTENT_DATA_INT";
    private static final String INTENT_DATA_INT2 = "INTENT_DATA_INT2";
    private static final String INTENT_DATA_STRING = "INTENT_DATA_STRING";

    /**
     * dataInt and dataInt2 are read only by the status 2 edit button, which passes them on to
     * OrderInfoEditActivity.
     */
    private int dataInt;
    private int dataInt2;
    /**
     * Live id used as liveId by the detail and cancel requests and as an analytics parameter.
     */
    private String dataString;

    private FrameLayout contentContainer;
    private BottomButtonView bottomButtonView;


    /**
     * Packs the two ints and the live id string into the Intent under the keys above so that
     * readIntentExtras can restore them in the new instance.
     */
    public static void launch(Activity activity, int requestCode, int dataInt, int dataInt2, String dataString) {
        Intent intent = new Intent(activity, BlueLiveOrderDetailActivity.class);
        intent.putExtra(INTENT_DATA_INT, dataInt);
        intent.putExtra(INTENT_DATA_INT2, dataInt2);
        intent.putExtra(INTENT_DATA_STRING, dataString);
        activity.startActivity(intent);
    }

    /**
     * Only the live id is set, so readIntentExtras falls back to 0 for both ints, and those zeros
     * reach the edit page if the order comes back with status 2.
     */
    public static void launchByLiveId(Activity activity, String liveId) {
        Intent intent = new Intent(activity, BlueLiveOrderDetailActivity.class);
        intent.putExtra(INTENT_DATA_STRING, liveId);
        activity.startActivity(intent);
    }

    /**
     * getIntExtra returns 0 for a missing key. getStringExtra returns null, and in that case the
     * requests are sent with a null liveId.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        dataInt = intent.getIntExtra(INTENT_DATA_INT, 0);
        dataInt2 = intent.getIntExtra(INTENT_DATA_INT2, 0);
        dataString = intent.getStringExtra(INTENT_DATA_STRING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_blue_live_status);
        // Must run before loadOrderDetail, because the request reads dataString.
        readIntentExtras();
        // Must run before loadOrderDetail, because the render methods use contentContainer and
        // bottomButtonView.
        initViews();
        loadOrderDetail();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        // The title back arrow and the hardware back key both go through finishPage, so the two
        // exits behave the same way.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        titleView.applyDefaultStyle();
        contentContainer = findViewById(LiveResources.IdRes.flContent);
        bottomButtonView = findViewById(LiveResources.IdRes.bottom_button_view);
        bottomButtonView.setDividerVisible(false);
    }

    /**
     * The progress dialog opens in onStart and is closed in onComplete. A successful non-null
     * result goes to showStatus. A failure only shows a toast with the error reason and leaves the
     * content area empty.
     */
    private void loadOrderDetail() {
        BlueLiveOrderDetailRequest request = new BlueLiveOrderDetailRequest(new ApiRequestCallback<BlueLiveOrderDetailResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<BlueLiveOrderDetailResponse> resExtra) {
                // If the result is null, nothing is rendered: the container stays empty and no
                // button listeners are attached.
                if (resExtra == null || resExtra.value == null) {
                    return;
                }
                showStatus(resExtra.value);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The id is set after the callback is built but before execute, so the request carries the
        // live id read from the intent.
        request.liveId = dataString;
        HttpLauncher.execute(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run
        // after finishPage. Any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishPage() {
        ActivityUtils.finishActivity((Context) this);
    }

    private void showStatus(BlueLiveOrderDetailResponse response) {
        // Only status values 0 to 3 are handled. Any other value matches no case, so the page
        // shows nothing and its buttons have no listeners.
        switch (response.status) {
            case 0:
                showReservedView(response);
                break;
            case 1:
                showRejectedView(response);
                break;
            case 2:
                showEditableView(response);
                break;
            case 3:
                showFinishedView(response);
                break;
        }
    }

    /**
     * status == 0：直播预约，可取消预约
     */
    private void showReservedView(BlueLiveOrderDetailResponse response) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied before addView puts it into the FrameLayout.
        LinearLayout entryView = (LinearLayout) LayoutInflater.from(this).inflate(LiveResources.LayoutRes.live_view_blue_live_status_normal, null);
        MTextView tv_audit_status = entryView.findViewById(LiveResources.IdRes.tv_audit_status);
        MTextView reserveResultTips = entryView.findViewById(LiveResources.IdRes.reserveResultTips);
        SimpleDraweeView iv_logo = entryView.findViewById(LiveResources.IdRes.iv_logo);
        MTextView tv_live_title = entryView.findViewById(LiveResources.IdRes.tv_live_title);
        MTextView tv_com_name = entryView.findViewById(LiveResources.IdRes.tv_com_name);
        MTextView tv_live_host_name = entryView.findViewById(LiveResources.IdRes.tv_live_host_name);
        MTextView tv_live_start_time = entryView.findViewById(LiveResources.IdRes.tv_live_start_time);


        tv_audit_status.setText("");
        // A green clock icon goes at the left of the status text; the rejected view clears this
        // slot and the editable view uses a gray icon.
        tv_audit_status.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_green_clock, 0, 0, 0);
        reserveResultTips.setText(response.opReason);
        iv_logo.setImageURI(response.brandLogo);
        tv_live_title.setText(response.liveTitle);
        tv_com_name.setText(response.brandName);
        tv_live_host_name.setText("" + StringUtils2.format("", new String[]{}));
        tv_live_start_time.setText(TimeUtils.formatMonthDayTime(response.startTime));

        // The container is cleared before adding, so it only ever holds the view for the current
        // status.
        contentContainer.removeAllViews();
        contentContainer.addView(entryView);

        bottomButtonView.setVisibility(View.VISIBLE);
        // The right button only closes the page. The left button opens a two-button confirm dialog
        // before anything is cancelled.
        bottomButtonView.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();

            }
        });
        bottomButtonView.setLeftButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils.DialogBuilder(BlueLiveOrderDetailActivity.this)
                        .setTitle("你要取消本次直播吗").setDoubleButton()
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming sends the cancel request and then logs the
                                // cancel-orderlive event with the value 1. Declining logs the same
                                // event with 2 and sends no request.
                                cancelOrder();
                                AnalyticsTracker.obtain().action("extension-bluelive-cancel-orderlive").param("", dataString).param("", 1).send();
                            }
                        })
                        .setNegativeAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AnalyticsTracker.obtain().action("extension-bluelive-cancel-orderlive").param("", dataString).param("", 2).send();
                            }
                        }).build().show();

            }
        });
    }


    /**
     * status == 1
     */
    private void showRejectedView(BlueLiveOrderDetailResponse response) {
        LinearLayout entryView = (LinearLayout) LayoutInflater.from(this).inflate(LiveResources.LayoutRes.live_view_blue_live_status_normal, null);

        MTextView tv_audit_status = entryView.findViewById(LiveResources.IdRes.tv_audit_status);
        MTextView reserveResultTips = entryView.findViewById(LiveResources.IdRes.reserveResultTips);
        SimpleDraweeView iv_logo = entryView.findViewById(LiveResources.IdRes.iv_logo);
        MTextView tv_live_title = entryView.findViewById(LiveResources.IdRes.tv_live_title);
        MTextView tv_com_name = entryView.findViewById(LiveResources.IdRes.tv_com_name);
        MTextView tv_live_host_name = entryView.findViewById(LiveResources.IdRes.tv_live_host_name);
        MTextView tv_live_start_time = entryView.findViewById(LiveResources.IdRes.tv_live_start_time);

        tv_audit_status.setText("");
        // Passing 0 for all four positions removes every compound drawable, so no status icon is
        // shown.
        tv_audit_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        reserveResultTips.setText(response.opReason);
        iv_logo.setImageURI(response.brandLogo);
        tv_live_title.setText(response.liveTitle);
        tv_com_name.setText(response.brandName);
        tv_live_host_name.setText("" + StringUtils2.format("", new String[]{}));
        tv_live_start_time.setText(TimeUtils.formatMonthDayTime(response.startTime));

        contentContainer.removeAllViews();
        contentContainer.addView(entryView);

        bottomButtonView.setVisibility(View.VISIBLE);
        // The left button is hidden, so the rejected order has no cancel path and only the close
        // button is offered.
        bottomButtonView.setLeftBtnVisibility(View.GONE);
        bottomButtonView.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    /**
     * status == 2：可修改预约信息
     */
    private void showEditableView(BlueLiveOrderDetailResponse response) {
        LinearLayout entryView = (LinearLayout) LayoutInflater.from(this).inflate(LiveResources.LayoutRes.live_view_blue_live_status_normal, null);

        MTextView tv_audit_status = entryView.findViewById(LiveResources.IdRes.tv_audit_status);
        MTextView reserveResultTips = entryView.findViewById(LiveResources.IdRes.reserveResultTips);
        SimpleDraweeView iv_logo = entryView.findViewById(LiveResources.IdRes.iv_logo);
        MTextView tv_live_title = entryView.findViewById(LiveResources.IdRes.tv_live_title);
        MTextView tv_com_name = entryView.findViewById(LiveResources.IdRes.tv_com_name);
        MTextView tv_live_host_name = entryView.findViewById(LiveResources.IdRes.tv_live_host_name);
        MTextView tv_live_start_time = entryView.findViewById(LiveResources.IdRes.tv_live_start_time);

        tv_audit_status.setText("");
        tv_audit_status.setCompoundDrawablesWithIntrinsicBounds(LiveResources.DrawableRes2.live_ic_gray_ep, 0, 0, 0);
        reserveResultTips.setText(response.opReason);
        iv_logo.setImageURI(response.brandLogo);
        tv_live_title.setText(response.liveTitle);
        tv_com_name.setText(response.brandName);
        tv_live_host_name.setText("" + StringUtils2.format("", new String[]{}));
        tv_live_start_time.setText(TimeUtils.formatMonthDayTime(response.startTime));

        contentContainer.removeAllViews();
        contentContainer.addView(entryView);


        bottomButtonView.setVisibility(View.VISIBLE);
        bottomButtonView.setLeftBtnVisibility(View.GONE);
        // Unlike the other states, the right button here leads forward to the edit page instead of
        // only closing.
        bottomButtonView.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with request code 100 and the two ints read from the launch
                // intent, then closes this page.
                OrderInfoEditActivity.start(BlueLiveOrderDetailActivity.this, 100, dataInt, dataInt2, "");
                ActivityUtils.finishActivity((Context) BlueLiveOrderDetailActivity.this);
            }
        });
    }

    /**
     * status == 3：直播结束
     */
    private void showFinishedView(BlueLiveOrderDetailResponse response) {
        // Uses a separate finish layout, which has no audit status or tips views but adds the
        // duration, viewer count and resume count fields.
        LinearLayout entryView = (LinearLayout) LayoutInflater.from(this).inflate(LiveResources.LayoutRes.live_view_blue_live_status_finish, null);

        SimpleDraweeView iv_logo = entryView.findViewById(LiveResources.IdRes.iv_logo);
        MTextView tv_live_title = entryView.findViewById(LiveResources.IdRes.tv_live_title);
        MTextView tv_com_name = entryView.findViewById(LiveResources.IdRes.tv_com_name);
        MTextView tv_live_host_name = entryView.findViewById(LiveResources.IdRes.tv_live_host_name);
        MTextView tv_live_start_time = entryView.findViewById(LiveResources.IdRes.tv_live_start_time);
        MTextView tv_live_time = entryView.findViewById(LiveResources.IdRes.tv_live_time);
        MTextView tv_live_num = entryView.findViewById(LiveResources.IdRes.tv_live_num);
        MTextView tv_live_resume = entryView.findViewById(LiveResources.IdRes.tv_live_resume);

        iv_logo.setImageURI(response.brandLogo);
        tv_live_title.setText(response.liveTitle);
        tv_com_name.setText(response.brandName);
        tv_live_host_name.setText("" + StringUtils2.format("", new String[]{}));
        tv_live_start_time.setText(TimeUtils.formatMonthDayTime(response.startTime));
        // If liveRoomVo is missing, the three statistic fields keep their layout defaults while
        // the rest of the card is still filled in.
        if (response.liveRoomVo != null) {
            // The end time comes first and the start time second, so the helper is given the span
            // from start to end.
            tv_live_time.setText(TimeUtils.formatElapsedBetween(response.liveRoomVo.endTime, response.liveRoomVo.startTime));
            tv_live_num.setText(String.valueOf(response.liveRoomVo.historyNum));
            tv_live_resume.setText(String.valueOf(response.liveRoomVo.resumeNum));
        }
        contentContainer.removeAllViews();
        contentContainer.addView(entryView);


        bottomButtonView.setVisibility(View.VISIBLE);
        bottomButtonView.setLeftBtnVisibility(View.GONE);
        bottomButtonView.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    /**
     * The request carries the same live id as the detail request. On success it shows a toast and
     * closes the page, and the progress dialog opened in onStart is closed in onComplete.
     */
    private void cancelOrder() {
        BlueLiveOrderCancelRequest request = new BlueLiveOrderCancelRequest(new SimpleCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> resExtra) {
                ToastUtils.showText("");
                // This calls finish() directly rather than finishPage, so after a successful
                // cancel ActivityUtils.finishActivity is not used.
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.liveId = dataString;
        request.execute();
    }
}
