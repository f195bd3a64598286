/*
 * Builds the settings screen as a RecyclerView filled with a fixed sequence of setting beans,
 * where the privacy entry depends on whether the user is a Boss and the about entry carries the
 * installed version name. The logout bean holds a callback into logout, which calls the logout API
 * and, once the request completes, clears the local login and closes this page. The adapter's data
 * is set once in onCreate, so the list does not change while the page is open.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.my.adapter.GeneralSettingListAdapter;
import com.mitera.bradelia.module.my.callback.ActionCallback;
import com.mitera.bradelia.module.my.entity.settings.SettingAboutUsBean;
import com.mitera.bradelia.module.my.entity.settings.SettingAccountAndBindingBean;
import com.mitera.bradelia.module.my.entity.settings.SettingBossPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingGreetingBean;
import com.mitera.bradelia.module.my.entity.settings.SettingLogoutBean;
import com.mitera.bradelia.module.my.entity.settings.SettingNotifyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingPrivacyBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVirtualCallBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;

import net.bradelia.api.LogoutRequest;
import net.bradelia.api.ResultStringResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用设置列表
 */
public class GeneralSettingsActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, GeneralSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "设置");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GeneralSettingListAdapter adapter = new GeneralSettingListAdapter(this);
        recyclerView.setAdapter(adapter);
        // MATCH_PARENT on both axes lets the list take the full space of the content container.
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setData(buildSettings());
    }

    private List<SettingsBaseBean> buildSettings() {
        List<SettingsBaseBean> list = new ArrayList<>();
        list.add(new SettingAccountAndBindingBean());
        list.add(new SettingNotifyBean());
        // Exactly one privacy entry is added, Boss or geek, so the list always ends up with seven
        // items.
        list.add(UserManager.isBoss() ? new SettingBossPrivacyBean() : new SettingPrivacyBean());
        list.add(new SettingGreetingBean());
        list.add(new SettingVirtualCallBean());
        // Starts empty so that, if the package lookup throws, the about entry is still built with
        // an empty version string.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        list.add(new SettingAboutUsBean(version, version, false));
        list.add(new SettingLogoutBean(new ActionCallback() {
            @Override
            public void onActionDone() {
                logout();
            }
        }));
        return list;
    }

    /**
     * 通知后台退出，答复后（成功与否）清除本地登录并回到开始页
     */
    private void logout() {
        HttpLauncher.execute(new LogoutRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在退出");
            }

            @Override
            public void onSuccess(RequestExtras<ResultStringResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
                // Runs after either onSuccess or onFailed, both of which are empty, so the dialog
                // opened in onStart is closed here before the local login is cleared and the
                // activity finishes.
                dismissProgressDialog();
                UserManager.logout(GeneralSettingsActivity.this, false);
                ActivityUtils.finishActivity(GeneralSettingsActivity.this);
            }
        }));
    }
}
