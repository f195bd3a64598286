/*
 * Lets the user choose one of their jobs for the item described by the ItemParams extra. The extra
 * is returned to the caller with the chosen job id and an item-used flag. The job list is reloaded
 * from the stored login user on every resume. For itemSelection 1 the choice alone finishes the
 * screen. For 2 a pre-use request picks a server-described dialog or a default one, which leads to
 * a use request or to the payment screen. An item-payment result from payment then triggers the
 * use request. A use that returns a dialog sets the flag and finishes from that dialog's button.
 */
package com.mitera.bradelia.module.commend.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.commend.adapter.SelectJobAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GeekCallPreUseRequest;
import net.bradelia.api.GeekCallPreUseResponse;
import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class SelectPositionToGeekActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, ProgressView {
    /**
     * The same key both reads the incoming ItemParams and returns it in the result intent.
     */
    public static final String ITEM_PARAM_KEY = AppConstants.PACKAGE_NAME + ".ITEM_PARAM";
    private ItemParams itemParams;
    /**
     * Reported to the caller by finishWithResult; set only when itemSelection is 1 or a use
     * request returned a result dialog.
     */
    private boolean itemUsed;//道具是否被使用
    private ImageView emptyView;
    private ListView jobListView;
    private SelectJobAdapter jobAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemParams = (ItemParams) getIntent().getSerializableExtra(ITEM_PARAM_KEY);
        // Without params the screen returns at once with a null params extra and false, before the
        // layout or views are set up.
        if (itemParams == null) {
            T.ss("数据错误");
            finishWithResult();
            L.d("DataError", "SelectPositionToGeekActivity");
            return;
        }
        setContentView(R.layout.activity_select_position_to_geek);
        initViews();
        // Maps itemSelection to the analytics item type: 2 gives 8, 1 gives 19, and any other
        // value gives 0.
        int itemType = 0;
        if (itemParams.itemSelection == 2) {
            itemType = 8;
        } else if (itemParams.itemSelection == 1) {
            itemType = 19;
        }
        AnalyticsTracker.create().setAction("item-position-choose")
                .put("p3", String.valueOf(itemType))
                .put("p5", String.valueOf(itemParams.source))
                .send();
    }

    private void initViews() {
        AppTitleView titleView = ((AppTitleView) findViewById(R.id.title_view));
        titleView.setTitle(R.string.string_select_position_call_geek);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        emptyView = (ImageView) findViewById(R.id.iv_empty);
        jobListView = (ListView) findViewById(R.id.lv_list);
        jobListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once finishing, because showJobs needs the views found in initViews. Reloading
        // on each resume also picks up jobs changed on other screens.
        if (!isFinishing()) {
            UserBean user = UserManager.getLoginUser();
            showJobs(UserManager.getJobList(user));
        }
    }

    private void showJobs(List<JobBean> jobs) {
        // The adapter is built once; later calls replace its data. The empty image shows whenever
        // the list is null or empty.
        if (jobAdapter == null) {
            jobAdapter = new SelectJobAdapter(this, jobs);
            jobListView.setAdapter(jobAdapter);
        } else {
            jobAdapter.setData(jobs);
            jobAdapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(LList.isEmpty(jobs) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JobBean jobBean = (JobBean) parent.getItemAtPosition(position);
        if (jobBean != null) {
            // The chosen job id is written into itemParams before any branch, so it reaches the
            // result intent and both requests.
            itemParams.jobId = jobBean.id;
            if (itemParams.itemSelection == 1) {
                itemUsed = true;
                finishWithResult();
            } else if (itemParams.itemSelection == 2) {
                requestPreUse();
                if (itemParams != null) {
                    AnalyticsTracker.create().setAction("geek-call-position")
                            .put("p", TextUtils.isEmpty(itemParams.secretUserId) ? "" : itemParams.secretUserId)
                            .put("p2", String.valueOf(itemParams.jobId))
                            .put("p5", !TextUtils.isEmpty(itemParams.lid) ? itemParams.lid : "")
                            .send();
                }
            } else {
                // For any other itemSelection the screen returns the chosen job without marking
                // the item used.
                finishWithResult();
            }
        }
    }

    private void requestPreUse() {
        ApiRequestCallback<GeekCallPreUseResponse> encriptionCallback = new ApiRequestCallback<GeekCallPreUseResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(R.string.loading);
            }

            @Override
            public void onSuccess(RequestExtras<GeekCallPreUseResponse> extras) {
                GeekCallPreUseResponse response = extras.value;
                if (response != null) {
                    int leftGeekInfoRightCount = response.leftGeekInfoRightCount;//用户道具数量
                    ServerDialogBean dialog = response.dialog;
                    //有dialog，就直接弹窗
                    if (dialog != null && LList.getCount(dialog.buttonList) == 2) {
                        showChoiceDialog(dialog.title, dialog.content, leftGeekInfoRightCount, dialog.buttonList.get(0), dialog.buttonList.get(1));
                    } else {
                        //没有dialog，需要有默认弹窗
                        showUseItemDialog(leftGeekInfoRightCount);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
        GeekCallPreUseRequest request1 = new GeekCallPreUseRequest(encriptionCallback);
        request1.jobId = itemParams.jobId;
        // A null or empty securityId is sent as an empty string.
        request1.securityId=TextUtils.isEmpty(itemParams.securityId) ? "" : itemParams.securityId;
        HttpLauncher.execute(request1);
    }

    private void showChoiceDialog(String title, String content, final int useCount, final ServerButtonBean leftButton, final ServerButtonBean rightButton) {
        // Nothing is shown if either server button is missing. Left becomes the negative action
        // and right the positive, and both go through handleButtonAction with the same count.
        if (leftButton == null || rightButton == null) {
            return;
        }
        DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(this);
        b.setDoubleButton().setTitle(title).
                setDesc(content).
                setNegativeAction(leftButton.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleButtonAction(leftButton, useCount);
                    }
                }).
                setPositiveAction(rightButton.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleButtonAction(rightButton, useCount);
                    }
                }).
                build().show();
    }

    public void showUseItemDialog(final int useCount) {
        // With items left, confirming sends the use request. With none left, the payment screen
        // opens instead, and its result comes back through onActivityResult.
        if (useCount > 0) {
            String title = getString(R.string.string_webcall_use_item_title);
            String content = getString(R.string.string_webcall_use_item_desc, useCount);
            DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(this);
            b.setDoubleButton().
                    setTitle(title).
                    setDesc(content).
                    setNegativeAction(R.string.string_cancel).
                    setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestUseItem();
                        }
                    }).
                    build().show();
        } else {
            PayParams2 params = PayParams2.getItemPayParams(itemParams);
            PayBusinessCenterActivity.start(this, params);
        }
    }

    private void handleButtonAction(ServerButtonBean button, int useCount) {
        // Only action types 8 and 11 do anything; other types are ignored without closing the
        // dialog.
        switch (button.actionType) {
            case 8:
                AnalyticsTracker.create().setAction("geek-call-use-button")
                        .put("p", String.valueOf(itemParams.jobId))
                        .put("p2", itemParams.secretUserId)
                        .put("p4", "8")
                        .send();
                if (!TextUtils.isEmpty(button.url)) {
                    // Adds key_adjust_salary=1 to the button's URL before ProtocolHandler opens
                    // it; for example, a URL ending in ?a=b becomes ...?a=b&key_adjust_salary=1.
                    Uri uri = Uri.parse(button.url).buildUpon()
                            .appendQueryParameter("key_adjust_salary", "1").build();
                    new ProtocolHandler(this, uri.toString()).handle();
                }
                break;
            case 11:
                AnalyticsTracker.create().setAction("geek-call-use-button")
                        .put("p", String.valueOf(itemParams.jobId))
                        .put("p2", itemParams.secretUserId)
                        .put("p4", "11")
                        .send();
                // Type 11 uses the item straight away when the count is positive. Otherwise it
                // opens payment with the source set to "super-search".
                if (useCount > 0) {
                    requestUseItem();
                } else {
                    PayParams2 params = PayParams2.getItemPayParams(itemParams);
                    params.source = "super-search";
                    PayBusinessCenterActivity.start(this, params);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data and request code 10000 is handled. It must carry a PayResult
        // that reports an item payment, and then the item is used at once without another prompt.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10000:
                    Serializable serializable = data.getSerializableExtra(AppConstants.DATA_ENTITY);
                    if (serializable instanceof PayResult && ((PayResult) serializable).isItemPay()) {
                        requestUseItem();
                    }
                    break;
            }
        }
    }

    /**
     * The request carries the chosen job id, the secret user id (an empty string when missing) and
     * source type 0. Only a success that includes a dialog leads to showResultDialog; any other
     * success leaves itemUsed unchanged and the screen open.
     */
    public void requestUseItem() {
        ApiRequestCallback<GeekCallUseResponse> useCallback = new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GeekCallUseResponse> extras) {
                GeekCallUseResponse response = extras.value;
                if (response != null) {
                    if (response.dialog != null) {
                        ServerDialogBean dialog = response.dialog;
                        showResultDialog(dialog.title, dialog.content);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
        GeekCallUseRequest request = new GeekCallUseRequest(useCallback);
        request.jobId = itemParams.jobId;
        request.userId = TextUtils.isEmpty(itemParams.secretUserId) ? "" : itemParams.secretUserId;
        request.sourceType = 0;
        HttpLauncher.execute(request);

    }

    private void showResultDialog(String title, String content) {
        // The flag is set before the dialog is shown. The dialog can't be cancelled, so its single
        // button, which finishes with the result, is the way out.
        itemUsed = true;
        DialogUtils.DialogBuilder b = new DialogUtils.DialogBuilder(this);
        b.setCancelable(false).setSingleButton().
                setTitle(title).
                setDesc(content).
                setPositiveAction(R.string.string_see, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                }).
                build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the caller always receives the result intent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result is always RESULT_OK, even when nothing was used. The caller tells the cases apart
     * by the boolean extra, and reads the job id from the returned params.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(AppConstants.DATA_BOOLEAN, itemUsed);
        data.putExtra(ITEM_PARAM_KEY, itemParams);
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
