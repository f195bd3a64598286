/*
 * Runs the leave-company flow in two server round trips. checkAndLeaveCompany sends a pre-check
 * for the given company and brand IDs, and if the response carries a dialog,
 * showLeaveConfirmDialog builds it from the server title, highlighted text and one or two buttons.
 * A button whose actionType is above 0 triggers requestLeaveCompany, which sends the actual leave
 * request with the same IDs. Both requests show a progress dialog from onStart to onComplete and
 * toast the error reason on failure, and the activity is the only state held.
 */
package com.mitera.bradelia.module.my.activity.boss.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.LeaveComRequest;
import net.bradelia.api.LeaveComResponse;
import net.bradelia.api.PreCheckLeaveComRequest;
import net.bradelia.api.PreCheckLeaveComResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerLeaveComDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 离开公司业务处理类
 * <p>
 * 1. 调用 PreCheckLeaveComRequest 预检离开公司
 * 2. 展示服务端下发的确认对话框
 * 3. 调用 LeaveComRequest 执行离开公司
 * </p>
 */
public class LeaveCompanyHandler {

    private BaseActivity activity;

    /**
     * The activity has to be a BaseActivity because the callbacks use its progress dialog methods
     * and it is the dialog's context.
     */
    public LeaveCompanyHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 入口方法：执行预检并展示对话框
     *
     * @param comId   公司 ID
     * @param brandId 品牌 ID
     */
    public void checkAndLeaveCompany(long comId, long brandId) {
        // Nothing is sent once the activity is null or finishing, since the callbacks use it for
        // the progress dialog.
        if (!isActivityAlive()) {
            return;
        }

        PreCheckLeaveComRequest request = new PreCheckLeaveComRequest(new ApiRequestCallback<PreCheckLeaveComResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<PreCheckLeaveComResponse> requestExtras) {
                PreCheckLeaveComResponse response = requestExtras.value;
                // A success without a dialog ends silently: nothing is shown and the leave request
                // is never sent.
                if (response != null && response.dialog != null) {
                    showLeaveConfirmDialog(response.dialog, comId, brandId);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.comId = comId;
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }

    /**
     * 展示离开公司确认对话框
     *
     * @param dialogBean 对话框 Bean（包含标题、搜索项高亮、按钮列表等）
     * @param comId      公司 ID
     * @param brandId    品牌 ID
     */
    private void showLeaveConfirmDialog(ServerLeaveComDialogBean dialogBean, final long comId, final long brandId) {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
        builder.setTitle(dialogBean.title);

        // The body text appears only when the search item has a non-empty name, with its highlight
        // entries coloured app_green_dark.
        if (dialogBean.searchItem != null && !TextUtils.isEmpty(dialogBean.searchItem.name)) {
            builder.setDesc(CommonUiUtils.highlightServerText(dialogBean.searchItem.name, dialogBean.searchItem.highlightList, ContextCompat.getColor(activity, R.color.app_green_dark)));
        }

        int buttonCount = LList.getCount(dialogBean.buttonList);
        // Button layout follows the server list size. One button becomes the positive action, and
        // two map index 0 to negative and index 1 to positive. Any other count, including zero,
        // builds the dialog with no buttons set here.
        if (buttonCount == 1) {
            // 单按钮布局
            builder.setSingleButton();
            final ServerButtonBean button = LList.getElement(dialogBean.buttonList, 0);
            if (button != null) {
                builder.setPositiveAction(button.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLeaveAction(button.actionType, comId, brandId);
                    }
                });
            }
        } else if (buttonCount == 2) {
            // 双按钮布局
            builder.setDoubleButton();
            final ServerButtonBean cancelBtn = LList.getElement(dialogBean.buttonList, 0);
            if (cancelBtn != null) {
                builder.setNegativeAction(cancelBtn.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLeaveAction(cancelBtn.actionType, comId, brandId);
                    }
                });
            }
            final ServerButtonBean confirmBtn = LList.getElement(dialogBean.buttonList, 1);
            if (confirmBtn != null) {
                builder.setPositiveAction(confirmBtn.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLeaveAction(confirmBtn.actionType, comId, brandId);
                    }
                });
            }
        }

        builder.build().show();
    }

    /**
     * 处理按钮点击事件
     *
     * @param actionType 按钮操作类型（大于 0 时发起离开公司请求）
     * @param comId      公司 ID
     * @param brandId    品牌 ID
     */
    private void handleLeaveAction(int actionType, long comId, long brandId) {
        // An actionType of 0 or below does nothing, which is how a cancel button works. Example:
        // buttons with actionType 0 and 1 make only the second one leave the company.
        if (actionType > 0) {
            requestLeaveCompany(comId, brandId);
        }
    }

    /**
     * 发起离开公司请求
     *
     * @param comId   公司 ID
     * @param brandId 品牌 ID
     */
    private void requestLeaveCompany(long comId, long brandId) {
        if (!isActivityAlive()) {
            return;
        }

        LeaveComRequest request = new LeaveComRequest(new ApiRequestCallback<LeaveComResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<LeaveComResponse> requestExtras) {
                // Success only shows a toast; the response body is not read.
                T.ss("离开公司成功");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        request.comId = comId;
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }

    private boolean isActivityAlive() {
        // Alive means non-null and not finishing. It is checked before each request, but not when
        // the callbacks run later.
        return activity != null && !activity.isFinishing();
    }
}
