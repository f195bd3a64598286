/*
 * Lets the user pick a recruiting host. show sends a GetLiveAdminListRequest; on success,
 * showAccounts lists the returned account names in a single-choice dialog with the current host
 * pre-checked. Choosing a name builds an AnchorInfoBean from that account, hands it to the
 * listener and closes the dialog. An empty result or a failed request only shows a toast.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.app.Activity;
import android.app.AlertDialog;

import com.mitera.bradelia.live.bluecollar.order.bean.AnchorInfoBean;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.net.request.GetLiveAdminListRequest;
import com.mitera.bradelia.live.net.response.GetLiveAdminListResponse;
import com.lordera.http.error.HttpError;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LList;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * 招聘主持人选择：从管理员列表中选一人，选中结果交给 AnchorSelectListener
 */
public class ChooseAnchorDialogPresenter {

    public interface AnchorSelectListener {
        void onAnchorSelected(AnchorInfoBean anchor);
    }

    private final Activity activity;
    private final AnchorSelectListener listener;

    public ChooseAnchorDialogPresenter(Activity activity, AnchorSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * hostId is final so the callback can pass it on, and the current host can be pre-checked when
     * the list arrives.
     */
    public void show(int userId, int identity, final long hostId) {
        GetLiveAdminListRequest request = new GetLiveAdminListRequest(new ApiRequestCallback<GetLiveAdminListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveAdminListResponse> extras) {
                if (extras == null || extras.value == null || LList.isEmpty(extras.value.accounts)) {
                    ToastUtils.showText("暂无可选的主持人");
                    return;
                }
                showAccounts(extras.value.accounts, hostId);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.execute();
    }

    private void showAccounts(final List<AccountBean> accounts, long hostId) {
        // The list arrives after a network round trip. If the activity is finishing by then, no
        // dialog is built on it.
        if (activity.isFinishing()) return;
        String[] names = new String[accounts.size()];
        // -1 leaves no item checked when hostId matches no account; with duplicate ids, the last
        // match wins.
        int checked = -1;
        for (int i = 0; i < accounts.size(); i++) {
            names[i] = accounts.get(i).name;
            if (accounts.get(i).userId == hostId) checked = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择招聘主持人")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    AccountBean account = accounts.get(which);
                    AnchorInfoBean anchor = new AnchorInfoBean();
                    anchor.userId = account.userId;
                    anchor.name = account.name;
                    if (listener != null) {
                        listener.onAnchorSelected(anchor);
                    }
                    // The builder adds no confirm button, so the dialog closes on the first tap.
                    dialog.dismiss();
                })
                .show();
    }
}
