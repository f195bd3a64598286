/*
 * Shows the account and binding settings as RecyclerView rows, one per SettingsBaseBean, with
 * settingType as the view type. A missing bean maps to 200 and gets a blank placeholder. Every
 * other type uses a GeneralSettingsViewHolder from item_setting_list. While binding, the adapter
 * sets the group divider from the bean and then picks the description by type: the phone number
 * for type 3, a password line for type 4, and the linked nickname for type 10. Any other type
 * shows a title only. Row clicks always end in the bean's doAction with the stored activity.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.my.adapter.holder.GeneralSettingsViewHolder;
import com.mitera.bradelia.module.my.entity.settings.SettingBindWechatBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangeMobileBean;
import com.mitera.bradelia.module.my.entity.settings.SettingChangePasswordBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class AccountAndBindingListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<SettingsBaseBean> settingList;

    public AccountAndBindingListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list by reference and does not notify the RecyclerView. The caller
     * refreshes the adapter after setting data.
     */
    public void setData(List<SettingsBaseBean> settingList) {
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 200 marks a position with no bean, so the row is an empty View and onBindViewHolder
        // returns early for it.
        if (viewType == 200) {
            return new EmptyViewHolder(new View(activity));
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_setting_list, parent, false);
        return new GeneralSettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position); // 获取view type
        SettingsBaseBean settingBean = getItem(position); // 获取 bean
        if (settingBean == null) {
            return;
        }
        if (viewHolder instanceof GeneralSettingsViewHolder) {
            GeneralSettingsViewHolder generalSettingsViewHolder = (GeneralSettingsViewHolder) viewHolder;

            // Runs before the type branches, so every general row, whatever its type, takes its
            // divider from needShowGroup.
            generalSettingsViewHolder.setDividerVisible(settingBean.needShowGroup);

            // 修改手机
            if (viewType == 3) {
                // The cast is not checked. A type-3 bean must be a SettingChangeMobileBean, or
                // binding throws ClassCastException. Types 4 and 10 below have the same rule for
                // their bean classes.
                SettingChangeMobileBean currentBean = (SettingChangeMobileBean) settingBean;
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, currentBean.phoneNumber);
            }
            // 修改密码
            else if (viewType == 4) {
                SettingChangePasswordBean currentBean = (SettingChangePasswordBean) settingBean;
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, currentBean.hasPassword ? "" : "");
            }
            // 绑定微信
            else if (viewType == 10) {
                SettingBindWechatBean currentBean = (SettingBindWechatBean) settingBean;
                // A missing or empty nickname still goes through bindTitleAndDesc, with an empty
                // description, instead of the title-only bind.
                if (currentBean != null  && !TextUtils.isEmpty(currentBean.nickname)) {
                    generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, currentBean.nickname);
                } else {
                    generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, "");
                }
            } else {
                // 其他cell
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
            }
            generalSettingsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click runs doAction on the bean captured at bind time, passing the
                    // activity given to the constructor.
                    settingBean.doAction(activity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(settingList);
    }

    /**
     * Shared by getItemViewType and onBindViewHolder, so the type and the bean always come from
     * the same list entry.
     */
    private SettingsBaseBean getItem(int position) {
        return LList.getElement(settingList, position);
    }

    @Override
    public int getItemViewType(int position) {
        SettingsBaseBean bean = getItem(position);
        if (bean != null) {
            return bean.settingType;
        }
        return 200;
    }
}
