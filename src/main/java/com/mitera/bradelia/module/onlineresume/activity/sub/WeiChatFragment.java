/*
 * Lets the user edit their WeChat ID (6 to 20 characters, required) and saves it to the server.
 * The request type depends on the user's role. A boss sends UserUpdateBaseInfoRequest and a
 * non-boss sends UpdateGeekBaseInfoRequest, and both put the ID under "weixin" in extra_map. A
 * progress dialog shows from start to completion. On success the cached login user's matching info
 * object gets the new ID and is saved, and the ID goes back to the launching activity, which then
 * finishes.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.utils.SpaceInputFilter;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UpdateGeekBaseInfoRequest;
import net.bradelia.api.UpdateGeekBaseInfoResponse;
import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 微信
 */

public class WeiChatFragment extends BaseSingleInputFragment {

    public static Bundle buildArguments(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, data);
        return bundle;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enables the title bar's action before the superclass sets up the view, and only if the
        // bar already exists.
        if (titleBar != null)
            titleBar.setActionEnabled(true);
        super.onViewCreated(view, savedInstanceState);
        // setFilters replaces the whole filter array, so any filter already on this field is
        // dropped and only SpaceInputFilter applies.
        inputEditText.setFilters(new InputFilter[]{new SpaceInputFilter()});
    }

    @Override
    public void onSave() {
        // The role picks both the endpoint and which part of the cached user, bossInfo or
        // geekInfo, gets the new ID.
        if (UserManager.isBoss()) {
            UserUpdateBaseInfoRequest userUpdateBaseInfoRequest = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onStart() {
                    showProgressDialog("信息保存中，请稍候");
                }

                @Override
                public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> requestExtras) {
                    UserUpdateBaseInfoResponse response = requestExtras.value;
                    // A null response skips the cache update, but onSuccess still returns the text
                    // and finishes.
                    if (response != null) {
                        UserBean userBean = UserManager.getLoginUser();
                        if (userBean != null && userBean.bossInfo != null) {
                            // Reads the field's current text when the callback runs rather than a
                            // value captured when the request was sent.
                            userBean.bossInfo.weixin = getInputText();
                            UserManager.saveLoginUser(userBean);
                        }
                    }
                }

                @Override
                public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> result) {
                    // The activity is finished before the success toast is shown.
                    returnResult(getInputText());
                    T.ss("提交成功");
                }

                @Override
                public void onFailed(HttpError error) {
                    // On failure the progress dialog is closed by onComplete and the screen stays
                    // open for another try.
                    T.ss(error.getErrorReason());
                }
            });
            userUpdateBaseInfoRequest.extra_map.put("weixin", getInputText());
            HttpLauncher.execute(userUpdateBaseInfoRequest);
        } else {
            UpdateGeekBaseInfoRequest updateGeekBaseInfoRequest = new UpdateGeekBaseInfoRequest(new ApiRequestCallback<UpdateGeekBaseInfoResponse>() {

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onStart() {
                    showProgressDialog("信息保存中，请稍候");
                }

                @Override
                public void onSuccess(RequestExtras<UpdateGeekBaseInfoResponse> result) {
                    // The geek branch updates and persists the user here, on the main thread.
                    UserBean userBean = UserManager.getLoginUser();
                    if (userBean != null && userBean.geekInfo != null) {
                        userBean.geekInfo.weixin = getInputText();
                        UserManager.saveLoginUser(userBean);
                    }
                    // Unlike the boss branch, this path shows no success toast.
                    returnResult(getInputText());
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            updateGeekBaseInfoRequest.extra_map.put("weixin", getInputText());
            HttpLauncher.execute(updateGeekBaseInfoRequest);
        }
    }

    private void returnResult(String weixin) {
        // Sends the ID back under the same key that buildArguments uses for input, on the
        // launching intent.
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, weixin);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    @Override
    public String getInitialText() {
        Bundle data = getArguments();
        // Gives an empty string when there are no arguments, or null if the key is missing.
        return data != null ? data.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "微信号";
    }

    @Override
    public int getMinLength() {
        // Together with getMaxLength, this limits the ID to 6 to 20 characters.
        return 6;
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public String getHint() {
        // Returns no hint, so the input shows none unless the superclass supplies one.
        return null;
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
