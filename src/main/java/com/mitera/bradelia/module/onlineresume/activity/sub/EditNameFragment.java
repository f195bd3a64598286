/*
 * Lets the user edit their name and submits it by one of two routes. When the view is created, a
 * check request decides whether the save action is shown and fetches an optional confirmText;
 * submitName later reads that text to choose between closing at once and showing a review notice.
 * fromType, read in onCreateView, is used only on the non-boss route, where it is mapped to a from
 * parameter. Both routes can update the cached login user's name and broadcast
 * REFRESH_F3_DATA_ACTION, and both turn error code 1170 with a reason into a dialog that closes
 * the page.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.address.ExtraParamsUpdater;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.melrotor.lib.tlog.TLog;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.BossCheckUserInfoByTagRequest;
import net.bradelia.api.BossCheckUserInfoByTagResponse;
import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.bean.ServerBlockBaseInfoBean;
import net.bradelia.api.bean.ServerCheckUserInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑姓名
 */
public class EditNameFragment extends BaseSingleInputFragment {

    /**
     * Stays null until the check reply arrives, so a save that succeeds before that reply closes
     * the page without the review notice.
     */
    private String confirmText;
    // 进入页面的来源
    private int fromType;

    /**
     * from is stored under key_from and read back in onCreateView; name goes under DATA_STRING to
     * prefill the field.
     */
    public static Bundle createArguments(final String name, final int from) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, name);
        bundle.putInt("key_from", from);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when key_from is missing, the same value used when there are no
        // arguments, and 0 is sent as from "0" on submit.
        if (getArguments() != null) {
            fromType = getArguments().getInt("key_from");
        } else {
            fromType = 0;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCheckInfo();
    }

    /**
     * Shows the progress dialog before the request is sent; onComplete dismisses it on both
     * success and failure.
     */
    private void loadCheckInfo() {
        showProgressDialog("加载中");
        BossCheckUserInfoByTagRequest request = new BossCheckUserInfoByTagRequest(new ApiRequestCallback<BossCheckUserInfoByTagResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossCheckUserInfoByTagResponse> extras) {
                BossCheckUserInfoByTagResponse response = extras.value;
                ServerCheckUserInfoBean info = response.info;
                // With a null info, neither confirmText nor the save button's visibility changes.
                // Otherwise save is shown only when canEdit() is true.
                if (info != null) {
                    confirmText = info.confirmText;
                    setSaveVisibility(info.canEdit() ? View.VISIBLE : View.GONE);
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
        });
        request.infoType = 1;
        HttpLauncher.execute(request);
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "姓名";
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getMinLengthToast() {
        return getString(R.string.name_minue_toast);
    }

    @Override
    public int getMaxLength() {
        return 12;
    }

    /**
     * Bosses submit through UserUpdateBaseInfoRequest with the name alone; everyone else goes
     * through ExtraParamsUpdater, which also sends the mapped source.
     */
    @Override
    public void onSubmit() {
        if (UserManager.isBoss()) {
            submitName(getInputText());
        } else {
            submitNameWithSource(getInputText(), fromType);
        }
    }

    private void submitName(final String name) {
        final UserUpdateBaseInfoRequest request = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                UserUpdateBaseInfoResponse response = extras.value;
                final ServerBlockBaseInfoBean blockInfo = response.blockInfo;
                // A blockType 0 reply that carries a dialog stops here. The dialog offers a single
                // button, the page stays open and the cached name is left alone.
                if (blockInfo != null && blockInfo.blockType == 0 && blockInfo.dialog != null) {
                    DialogUtils.DialogBuilder clickListener = new DialogUtils.DialogBuilder(activity);
                    clickListener.setTitle(blockInfo.dialog.title);
                    clickListener.setDesc((CharSequence) blockInfo.dialog.content);
                    clickListener.setPositiveAction("好的");
                    clickListener.setSingleButton();
                    clickListener.build().show();
                    return;
                }
                // The cached user takes the server's returned userName, not the typed text, and
                // keeps its old name when that field is empty.
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null) {
                    String newName = response.userName;
                    if (!LText.empty(newName)) {
                        userBean.name = newName;
                    }
                }
                T.ss("提交成功");
                activity.sendBroadcast(new Intent(AppConstants.REFRESH_F3_DATA_ACTION));
                // The keyboard is hidden before the page closes or the notice dialog appears.
                ActivityUtils.hideSoftInput(activity, inputEditText);
                // With no confirmText the page closes straight away; otherwise it closes when the
                // notice dialog's button is pressed.
                if (LText.empty(confirmText)) {
                    ActivityUtils.finishActivity(activity, ActivityUtils.ANIM_EXTEND);
                } else {
                    DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                    builder.setTitle("温馨提示");
                    builder.setDesc((CharSequence) "姓名修改已提交审核，审核通过后，将更新您的信息");
                    builder.setPositiveAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity(activity, ActivityUtils.ANIM_EXTEND);
                        }
                    });
                    builder.setSingleButton();
                    builder.build().show();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                String alertMsg = error.getErrorReason();
                // Code 1170 with a non-empty reason shows a dialog whose button closes the page.
                // Any other failure passes the reason to T.ss and keeps the page open for another
                // try.
                if (error.getErrorCode() == 1170 && !LText.empty(alertMsg)) {
                    new DialogUtils.DialogBuilder(activity)
                            .setSingleButton()
                            .setTitle("温馨提示")
                            .setDesc((CharSequence) alertMsg)
                            .setPositiveAction("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.finishActivity((Context) activity);
                                }
                            })
                            .build()
                            .show();
                } else {
                    T.ss(error.getErrorReason());
                }
            }
        });
        // The name is sent in extra_map rather than in a dedicated request field.
        request.extra_map.put("name", name);
        HttpLauncher.execute(request);
    }

    /**
     * Unlike submitName, this route returns the name to the caller through finishWithResult. It
     * sets the cached name to the typed text without waiting for a server value, and it has no
     * block-dialog check.
     */
    private void submitNameWithSource(final String name, final int from) {
        ExtraParamsUpdater updater = new ExtraParamsUpdater();
        updater.setCallback(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null) {
                    userBean.name = name;
                }
                activity.sendBroadcast(new Intent(AppConstants.REFRESH_F3_DATA_ACTION));
                finishWithResult(name);
                T.ss("提交成功");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                String alertMsg = error.getErrorReason();
                if (error.getErrorCode() == 1170 && !LText.empty(alertMsg)) {
                    new DialogUtils.DialogBuilder(activity)
                            .setSingleButton()
                            .setTitle("温馨提示")
                            .setDesc((CharSequence) alertMsg)
                            .setPositiveAction("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.finishActivity((Context) activity);
                                }
                            })
                            .build()
                            .show();
                } else {
                    T.ss(alertMsg);
                }
            }
        });
        // Example: fromType 1002 sends from "4", 1006 sends "3" and 1016 sends "1", while any
        // other value, such as 0, sends "0".
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("name", name);
        // 将页面来源映射为接口的 from 参数
        extraParams.put("from",
                from == 1016 ? "1" :
                        from == 1006 ? "3" :
                                from == 1001 || from == 1002 ? "4" : "0");
        updater.setExtraParams(extraParams);
        updater.submitIfValid(name);
        // Logs the typed name and the raw fromType, not the mapped from value.
        TLog.info("zl_log", "更新名字, name= %s, from= %s", name, from);
    }

    /**
     * Sets the name on the launching intent as an OK result, so the caller also receives the
     * intent's original extras, then finishes.
     */
    private void finishWithResult(final String string) {
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, string);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }
}
