/*
 * Shows the account and binding settings list for the logged-in user. The rows are built from the
 * cached login user and the stored binding info, first on resume and again after a server fetch of
 * the account status. The fetch writes the password flag and the binding fields back into the
 * cached user and saves it, so the rebuilt list and later screens see the server's values.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.userinfo.WeChatBindingHelper;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.adapter.AccountAndBindingListAdapter;
import com.mitera.bradelia.module.my.entity.settings.SettingBindWechatBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangeMobileBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangePasswordBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAccountStatusRequest;
import net.bradelia.api.GetAccountStatusResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 账号与绑定 <p>
 */
public class AccountAndBindingActivity extends BaseActivity {
    private AccountAndBindingListAdapter adapter;

    /**
     * Kept between builds, so if no user is logged in, the password row reuses the last known
     * value, which starts as false.
     */
    private boolean hasPassword;

    public static void start(final Context context) {
        ActivityUtils.startActivity(context, new Intent(context, AccountAndBindingActivity.class));
    }


    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_account_and_binding);

        initView();
    }

    private void initView() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("账号与绑定");
        titleView.setBackClickListener();

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        adapter = new AccountAndBindingListAdapter(this);
        rvList.setAdapter(adapter);

        // The status is fetched once per creation, and onResume then fills the list from the
        // cache; when the response arrives, the cached rows are replaced.
        fetchAccountStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setData(buildSettings());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the phone row only when the user has a non-empty phone, showing it masked. The
     * password row and the binding row are always added, in that order.
     */
    private List<SettingsBaseBean> buildSettings() {
        List<SettingsBaseBean> listDatum = new ArrayList<>();

        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.phone)) {
                String phone = CommonUiUtils.maskPhone(user.phone);
                SettingChangeMobileBean changeMobileBean = new SettingChangeMobileBean(phone);
                listDatum.add(changeMobileBean);
            }
            hasPassword = user.hasPassword;
        }
        SettingChangePasswordBean changePasswordBean = new SettingChangePasswordBean(hasPassword);
        listDatum.add(changePasswordBean);

        WeChatBindingHelper.WeChatBindInfo weChatBindInfo = new WeChatBindingHelper.WeChatBindInfo();
        // Fills the bind info object from stored state; its nickname labels the binding row.
        WeChatBindingHelper.loadBindInfo(weChatBindInfo);
        SettingBindWechatBean bindWechatBean = new SettingBindWechatBean(weChatBindInfo.getWxNickname());
        listDatum.add(bindWechatBean);

        return  listDatum;
    }


    /**
     * Fetches the account status. Its success handler updates and saves the cached user before
     * rebuilding the list, so buildSettings reads the fresh values.
     */
    private void fetchAccountStatus() {

        ApiRequestCallback<GetAccountStatusResponse> callback = new ApiRequestCallback<GetAccountStatusResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在获取数据");
            }

            @Override
            public void onSuccess(final RequestExtras<GetAccountStatusResponse> result) {
                GetAccountStatusResponse response = result.value;
                // A null response body leaves the cached user and the list untouched.
                if (response != null) {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null) {
                        user.hasPassword = response.hasPassword;
                        // The binding fields live on the boss info or the geek info depending on
                        // the user's role, and either object may be missing, in which case only
                        // hasPassword is updated.
                        if (UserManager.isBoss()) {
                            BossInfoBean bossInfo = user.bossInfo;
                            if (bossInfo != null) {
                                bossInfo.bindWeiXin = response.bindWeiXin;
                                // The id and nickname are overwritten only when bound; when the
                                // server reports unbound, only the flag changes and the old values
                                // stay.
                                if (response.bindWeiXin){
                                    bossInfo.thirdUserId = response.openId;
                                    bossInfo.wxNickname = response.wxNickname;
                                }
                                user.bossInfo = bossInfo;
                            }
                        } else {
                            GeekInfoBean geekInfo = user.geekInfo;
                            if (geekInfo != null) {
                                geekInfo.bindWeiXin = response.bindWeiXin;
                                if (response.bindWeiXin){
                                    geekInfo.thirdUserId = response.openId;
                                    geekInfo.wxNickname = response.wxNickname;
                                }
                                user.geekInfo = geekInfo;
                            }
                        }
                        // Saving before the rebuild is needed because buildSettings reads the user
                        // back from UserManager.
                        UserManager.saveLoginUser(user);
                        if (adapter != null) {
                            adapter.setData(buildSettings());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }


            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(final HttpError error) {
                // On failure, the list keeps whatever was built from the cache.
                Toast.makeText(AccountAndBindingActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        };

        HttpLauncher.execute(new GetAccountStatusRequest(callback));
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
