/*
 * Shows the "about us" settings rows in a RecyclerView, one row per SettingsBaseBean, and uses
 * each bean's settingType as the view type. getItemViewType maps a null item to 200.
 * onCreateViewHolder turns 200 into a blank placeholder and every other type into a
 * GeneralSettingsViewHolder. onBindViewHolder fills that holder and sends row clicks to the bean's
 * doAction with the stored activity. Nothing shows until setData supplies a list.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.my.adapter.holder.GeneralSettingsViewHolder;
import com.mitera.bradelia.module.my.entity.settings.SettingVersionUpdateBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class AboutUsListAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<SettingsBaseBean> settingList;

    public AboutUsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the RecyclerView, so the
     * caller has to refresh the adapter after calling this.
     */
    public void setData(List<SettingsBaseBean> settingList) {
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 200 is the type getItemViewType returns when there is no bean at the position, so such
        // rows get a bare View with nothing bound.
        if (viewType == 200) {
            return new EmptyViewHolder(new View(activity));
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_setting_about_list, parent, false);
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

            // Type 5 gets the version layout only when the bean really is a
            // SettingVersionUpdateBean. A type-5 bean of any other class falls through to a
            // title-only row.
            if (viewType == 5 && settingBean instanceof SettingVersionUpdateBean) {
                // 版本更新
                SettingVersionUpdateBean currentBean = (SettingVersionUpdateBean) settingBean;
                // Concatenating with "" turns a null currentVersionName into the text "null"
                // rather than passing null on.
                String subTitle = "" + currentBean.currentVersionName;
                // The third text is the new version name only while showUpgrade is set, otherwise
                // it is empty.
                generalSettingsViewHolder.bindAll(settingBean.settingTitle, subTitle, currentBean.showUpgrade ? currentBean.newVersionName : "");
                // Colour and dot icon are applied on every bind of a version row.
                generalSettingsViewHolder.subTitleView.setTextColor(ContextCompat.getColor(activity,R.color.app_red));
                generalSettingsViewHolder.subTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_dot_new, 0, 0, 0);
            } else {
                // 其他cell
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
            }
            generalSettingsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the bean bound at this position. A recycled holder
                    // gets a new listener on its next bind.
                    settingBean.doAction(activity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(settingList);
    }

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
