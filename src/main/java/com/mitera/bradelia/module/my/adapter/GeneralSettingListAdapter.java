/*
 * Drives the general settings screen. Each SettingsBaseBean's settingType picks one of five row
 * kinds: a logout button (100), a DAC switch (17), an AB switch (19), an empty placeholder (200,
 * used when the bean is missing) or, for every other type, a GeneralSettingsViewHolder. When
 * binding general rows, the adapter chooses the title and description by type and decides whether
 * the badge shows, using state read from other classes such as WechatGuideSettingsActivity,
 * UserGrayFeatureManager and GeekVirtualCallAuthorizeActivity. Every click path ends in the bean's
 * doAction with the stored activity. The switch rows also redraw their switch image before
 * doAction runs.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.my.adapter.holder.GeneralSettingsViewHolder;
import com.mitera.bradelia.module.my.entity.settings.SettingABSwitchBean;
import com.mitera.bradelia.module.my.entity.settings.SettingAboutUsBean;
import com.mitera.bradelia.module.my.entity.settings.SettingDACSwitchBean;
import com.mitera.bradelia.module.my.entity.settings.SettingVersionUpdateBean;
import com.mitera.bradelia.module.my.entity.settings.SettingsBaseBean;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.List;

import com.lordera.core.SwitchManager;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeneralSettingListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<SettingsBaseBean> settingList;

    public GeneralSettingListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView. The caller
     * refreshes the adapter after calling this.
     */
    public void setData(List<SettingsBaseBean> settingList) {
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The bean class has to match these types: binding casts type 17 to SettingDACSwitchBean
        // and type 19 to SettingABSwitchBean without checking, so a mismatch throws
        // ClassCastException.
        if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_logout_view, parent, false);
            return new LogoutSettingViewHolder(view);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_dac_switch, parent, false);
            return new DACSettingViewHolder(view);
        } else if (viewType == 19) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_general_setting_ab_switch, parent, false);
            return new ABSettingViewHolder(view);
        } else if (viewType == 200) {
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

            // Runs before the type branches, so every general row takes its divider from
            // needShowGroup.
            generalSettingsViewHolder.setDividerVisible(settingBean.needShowGroup);

             // 微信污点
            if (viewType == 1) {
                // The badge is shown or hidden explicitly on every bind. Holders are recycled, so
                // a badge left visible from one row would otherwise carry over to another.
                if (WechatGuideSettingsActivity.shouldShowRedDot()) {
                    generalSettingsViewHolder.badgeView.show();
                } else {
                    generalSettingsViewHolder.badgeView.hide(false);
                }
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
            }
            else if (viewType == 18) {
                // The badge stays until UserGrayFeatureManager reports the boss VIP entry as
                // clicked.
                if (!UserGrayFeatureManager.getInstance().isBossVipManagerClicked()) {
                    generalSettingsViewHolder.badgeView.show();
                } else {
                    generalSettingsViewHolder.badgeView.hide(false);
                }
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
            }
            // 电话权限
            else if (viewType == 21) {
                String subTitle = DeviceInfoUtil2.isCallAuthorized() ? "" : "";
                // The badge shows until GeekVirtualCallAuthorizeActivity reports it dismissed, and
                // the description comes from DeviceInfoUtil2.isCallAuthorized.
                if (!GeekVirtualCallAuthorizeActivity.isBadgeDismissed()) {
                    generalSettingsViewHolder.badgeView.show();
                } else {
                    generalSettingsViewHolder.badgeView.hide(false);
                }
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, subTitle);
            }
            else if (viewType == 14) {
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, "");
            }
            // 关于我们
            else if (viewType == 7 && settingBean instanceof SettingAboutUsBean) {
                SettingAboutUsBean currentBean = (SettingAboutUsBean)settingBean;
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
                if (currentBean.showUpgrade) {
                    generalSettingsViewHolder.badgeView.show();
                } else {
                    generalSettingsViewHolder.badgeView.hide(false);
                }
            }
            else if (viewType == 8) {
                // The description reads "Boss" only when UserManager says the user is a boss,
                // otherwise it is empty.
                String subTitle = UserManager.isBoss() ? "Boss" : "";
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, subTitle);
            }
            // 版本更新
            else if (viewType == 5 && settingBean instanceof SettingVersionUpdateBean) {
                SettingVersionUpdateBean currentBean = (SettingVersionUpdateBean) settingBean;
                // Version rows show the current version name as the description and show the badge
                // only while showUpgrade is set.
                generalSettingsViewHolder.bindTitleAndDesc(settingBean.settingTitle, currentBean.currentVersionName);
                if (currentBean.showUpgrade) {
                    generalSettingsViewHolder.badgeView.show();
                } else {
                    generalSettingsViewHolder.badgeView.hide(false);
                }
            } else {
                // 其他cell
                generalSettingsViewHolder.bindTitle(settingBean.settingTitle);
            }
            generalSettingsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingBean.doAction(activity);
                }
            });
        } else if (viewHolder instanceof LogoutSettingViewHolder) {
            // On logout rows only the button reacts to taps. No text is bound here.
            LogoutSettingViewHolder logoutSettingViewHolder = (LogoutSettingViewHolder) viewHolder;
            logoutSettingViewHolder.logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingBean.doAction(activity);
                }
            });
        } else if (viewHolder instanceof DACSettingViewHolder) {
            DACSettingViewHolder dapSettingViewHolder = (DACSettingViewHolder) viewHolder;
            // This cast is not checked, so a type-17 bean must be a SettingDACSwitchBean.
            SettingDACSwitchBean dacSwitchBean = (SettingDACSwitchBean)settingBean;
            // The first drawing of the switch comes from the bean's switchOn field.
            dapSettingViewHolder.setSwitchOn(dacSwitchBean.switchOn);
            dapSettingViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a tap, the image is set to on when SwitchManager reports "DAC_SWITCH_KEY"
                    // not blocked. That state is read before doAction runs, and the bean's
                    // switchOn is not consulted again.
                    dapSettingViewHolder.setSwitchOn(!SwitchManager.getInstance().isBlocked("DAC_SWITCH_KEY"));
                    settingBean.doAction(activity);
                }
            });
        } else if (viewHolder instanceof ABSettingViewHolder) {
            ABSettingViewHolder abSettingViewHolder = (ABSettingViewHolder) viewHolder;
            SettingABSwitchBean abSwitchBean = (SettingABSwitchBean)settingBean;
            // As with the DAC row, the initial image comes from the bean. On a tap, it comes from
            // the stored "AB_SWITCH_KEY" value read before doAction.
            abSettingViewHolder.setSwitchOn(abSwitchBean.switchOn);
            abSettingViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abSettingViewHolder.setSwitchOn(!SP.get().getBoolean("AB_SWITCH_KEY"));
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
        // A missing bean maps to 200, which onCreateViewHolder turns into an empty placeholder.
        SettingsBaseBean bean = getItem(position);
        if (bean != null) {
            return bean.settingType;
        }
        return 200;
    }

    // 注销Cell
    static class LogoutSettingViewHolder extends RecyclerView.ViewHolder {
        ZPUIRoundButton logoutButton;

        LogoutSettingViewHolder(View itemView) {
            super(itemView);
            logoutButton = (ZPUIRoundButton) itemView.findViewById(R.id.btn_logout);
        }
    }

    // DAC开关
    static class DACSettingViewHolder extends RecyclerView.ViewHolder {
        ImageView switchImage;
        ConstraintLayout contentLayout;
        DACSettingViewHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView) itemView.findViewById(R.id.iv_switch_dac);
            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_content);
        }

        /**
         * The holder stores no on/off state. The image set here is the only visible record of the
         * switch, and the AB holder below works the same way.
         */
        public void setSwitchOn(boolean switchOn) {
            if (switchOn) {
                switchImage.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                switchImage.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }

    // AB开关
    static class ABSettingViewHolder extends RecyclerView.ViewHolder {
        ImageView switchImage;
        ConstraintLayout contentLayout;
        ABSettingViewHolder(View itemView) {
            super(itemView);
            switchImage = (ImageView) itemView.findViewById(R.id.iv_switch_ab);
            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_content);
        }

        public void setSwitchOn(boolean switchOn) {
            if (switchOn) {
                switchImage.setImageResource(R.mipmap.ic_online_switch_on);
            } else {
                switchImage.setImageResource(R.mipmap.ic_online_switch_off);
            }
        }
    }
}
