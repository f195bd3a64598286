/*
 * Shows the about screen: a title, the installed version name, and a list of settings rows built
 * from local state. The rows are rebuilt on every resume. The version row gets this activity as
 * its Refreshable, and refresh() asks the server for an upgrade check and then opens the upgrade
 * dialog or shows a toast. A progress dialog covers the request and is also dismissed on pause.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.adapter.AboutUsListAdapter;
import com.mitera.bradelia.module.my.adapter.Refreshable;
import com.mitera.bradelia.module.my.entity.settings.SettingCustomerServiceBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVersionUpdateBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.upgrade.AppVersionBean;
import com.lordera.upgrade.UpgradeManager;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BasicDataUpgradeCheckRequest;
import com.selrara.network.response.BasicDataUpgradeCheckResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 关于页面
 */
public class AboutUsActivity extends BaseActivity implements Refreshable {

    /**
     * Show version.
     */
    private TextView versionText;

    /**
     * Created in initViews during onCreate, before the first onResume, which fills it.
     */
    private AboutUsListAdapter listAdapter;

    /**
     * Starts this screen through the app's launch helper instead of calling startActivity
     * directly.
     */
    public static void start(final Context context) {
        ActivityUtils.startActivity(context, new Intent(context, AboutUsActivity.class));
    }


    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_about_us);

        initViews();
    }

    private void initViews() {
        /**
         * Title.
         */
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("关于");
        titleView.setBackClickListener();

        String currentVersion = DeviceUtils.getVersionName();
        versionText = (TextView) findViewById(R.id.tv_app_version);
        versionText.setText("version " + currentVersion);

        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        listAdapter = new AboutUsListAdapter(this);
        rvList.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listAdapter != null) {
            // The list is rebuilt on each resume, so the version row picks up any new-version flag
            // stored while the screen was hidden.
            listAdapter.setData(buildSettings());
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds exactly two rows in a fixed order: the version row, then the customer service row.
     */
    private List<SettingsBaseBean> buildSettings() {
        List<SettingsBaseBean> datum = new ArrayList<>();
        String versionName = DeviceUtils.getVersionName();
        AppVersionBean versionBean = AppVersionBean.newInstance();
        // When no version bean exists, the new version name is an empty string, so the row still
        // gets a non-null name.
        String newVersionName = versionBean == null ? "" : versionBean.newVersionName;
        // The new-version flag comes from a stored preference integer and is true only when that
        // integer is above 0; if the key is missing, it is false.
        boolean hasNewVersion = SP.get().getInt("APP_UPGRADE_KEY", 0) > 0;

        SettingVersionUpdateBean updateBean = new SettingVersionUpdateBean(versionName, newVersionName, hasNewVersion);
        // Registers this activity as the version row's Refreshable, so refresh() below is the
        // callback that row holds.
        updateBean.setListener(this);
        datum.add(updateBean);

        SettingCustomerServiceBean customerServiceBean = new SettingCustomerServiceBean();
        datum.add(customerServiceBean);
        return datum;
    }

    /**
     * Sends an upgrade check request: onStart shows the progress dialog and onComplete closes it.
     * A positive appUpgrade opens the upgrade dialog with the URL and message from the response;
     * otherwise a toast says the app is current. On failure, the error reason is shown.
     */
    @Override
    public void refresh() {
        ApiRequestCallback<BasicDataUpgradeCheckResponse> callback = new ApiRequestCallback<BasicDataUpgradeCheckResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在检查更新中，请稍候");
            }

            @Override
            public void onSuccess(final RequestExtras<BasicDataUpgradeCheckResponse> result) {
                if (result.value.appUpgrade > 0) { //有版本升级，进行升级的逻辑
                    UpgradeManager.getInstance().showDialog(AboutUsActivity.this, result.value.upgradeUrl, result.value.upgradeMessage);
                } else { //没有版本升级
                    T.ss("已经是最新的版本");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(final HttpError error) {
                T.ss(error.getErrorReason());
            }
        };

        BasicDataUpgradeCheckRequest request = new BasicDataUpgradeCheckRequest(callback);
        request.status = 1;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still open from a pending check so that it does not stay up
        // after the screen leaves the foreground.
        dismissProgressDialog();
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
