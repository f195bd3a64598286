/*
 * Keeps the personalized notification settings layout as JSON in user preferences and publishes it
 * through layoutData. loadLayout parses that cached JSON and posts a wrapper around it.
 * updateOption sends a toggle request to the server. Only after the request succeeds does it flip
 * the matching options in the cached JSON, write the JSON back and call loadLayout, so observers
 * see the change. The preference string is the only state the two methods share, so another part
 * of the app must fill it before either method has anything to show or update.
 */
package com.mitera.bradelia.module.my.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.module.my.model.PersonalizedSettingWrapper;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.GsonUtils;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateNotifySettingsRequest;
import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;
import net.bradelia.api.bean.ServerPersonalizedSettingOptionBean;
import net.bradelia.api.bean.ServerPersonalizedSettingOptionGroupBean;
import net.bradelia.base.ApiRequestCallback;

public class SettingsPersonalizedViewModel extends BaseViewModel {
    /**
     * Holds the latest parsed layout and is set only by loadLayout through setValue, which
     * LiveData allows only on the main thread.
     */
    public MutableLiveData<PersonalizedSettingWrapper> layoutData = new MutableLiveData<>();

    public SettingsPersonalizedViewModel(Application application) {
        super(application);
    }

    public void loadLayout() {
        // An empty or missing entry means there is no cached layout, and the method returns with
        // layoutData unchanged, so observers keep the previous value.
        String jsonStr = SpManager.getInstance().getUserPreferences().getString("key_personalized_settings_layout", "");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // Gson returns null for the JSON text "null", and that case also leaves layoutData
        // untouched.
        ServerPersonalizedSettingLayoutBean layoutBean = GsonUtils.getGson().fromJson(jsonStr, ServerPersonalizedSettingLayoutBean.class);
        if (layoutBean == null) {
            return;
        }
        layoutData.setValue(new PersonalizedSettingWrapper(layoutBean));
    }

    /**
     * Asks the server to switch one option's setting type between 4 and 5, and changes the local
     * copy only once the server reports success.
     */
    public void updateOption(final ServerPersonalizedSettingOptionBean bean) {
        UpdateNotifySettingsRequest request = new UpdateNotifySettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                // The progress indicator shown here is hidden in onComplete.
                showProgress("更新按钮");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> responseExtras) {
                // Re-reads the cached layout rather than editing bean, so the change reaches every
                // cached option whose notifyType matches, across all groups.
                String jsonStr = SpManager.getInstance().getUserPreferences().getString("key_personalized_settings_layout", "");
                if (TextUtils.isEmpty(jsonStr)) {
                    return;
                }
                ServerPersonalizedSettingLayoutBean layoutBean = GsonUtils.getGson().fromJson(jsonStr, ServerPersonalizedSettingLayoutBean.class);
                if (layoutBean == null) {
                    return;
                }
                // With no groups there is nothing to change, and returning here also skips the
                // save and the reload.
                if (LList.isEmpty(layoutBean.optionGroups)) {
                    return;
                }
                for (ServerPersonalizedSettingOptionGroupBean group : layoutBean.optionGroups) {
                    if (LList.isEmpty(group.options)) {
                        // An empty group is skipped, so later groups are still changed and saved.
                        continue;
                    }
                    for (ServerPersonalizedSettingOptionBean optionBean : group.options) {
                        if (optionBean == null) {
                            // A null option is skipped as well.
                            continue;
                        }
                        // The new value comes from the requested bean, not from the cached option,
                        // so the local state matches what the request sent even if the cache was
                        // stale.
                        if (optionBean.notifyType == bean.notifyType) {
                            // Same mapping as the request: a bean at 4 becomes 5, and any other
                            // value, for example 5 or 0, becomes 4.
                            if (bean.settingType == 4) {
                                optionBean.settingType = 5;
                            } else {
                                optionBean.settingType = 4;
                            }
                        }
                    }
                }
                // Stored with apply, which updates the in-memory preferences at once and writes to
                // disk later, so the loadLayout call right after reads the new JSON.
                jsonStr = GsonUtils.getGson().toJson(layoutBean);
                SpManager.getInstance().getUserPreferences().edit().putString("key_personalized_settings_layout", jsonStr).apply();
                loadLayout();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure shows the error's reason and leaves both the cache and layoutData as
                // they were.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // Request fields are filled after the callback is built and before execute.
        request.notifyType = bean.notifyType;
        // A toggle: 4 sends 5, and anything else sends 4, so a settingType of 5 sends 4.
        request.settingType = bean.settingType != 4 ? 4 : 5;
        HttpLauncher.execute(request);
    }

    /**
     * Scopes the view model to the activity, so every caller using the same activity gets one
     * shared instance and one layoutData.
     */
    public static SettingsPersonalizedViewModel getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(SettingsPersonalizedViewModel.class);
    }
}
