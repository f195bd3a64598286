/*
 * Decides what warning, if any, a boss sees before switching company, and calls
 * CompanyChangeListener.onChangeCompanyListener when the change should go ahead.
 * showChangeCompanyDialog reads the logged-in user's boss info, counts jobs not marked as failed
 * authentication, and picks one of five fixed texts from three flags: valid jobs, certification
 * equal to 3, and VIP level above 0. With no valid jobs and no certification, the callback fires
 * at once without a dialog. showCustomChangeDialog instead shows a server-provided title,
 * highlighted text and button labels, and falls back to an immediate callback when the server data
 * is missing. In every dialog the callback runs only from the positive button.
 */
package com.mitera.bradelia.module.my.activity.boss.manager;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.ButtonInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.SearchItem;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * Boss 更换公司前的确认弹窗工具类
 */
public class CompanyChangeDialog {

    /**
     * 展示默认的换公司确认弹窗
     * 根据已认证、职位有效性、VIP 状态决定提示文案
     */
    public static void showChangeCompanyDialog(Activity activity, CompanyChangeListener listener) {
        UserBean userBean = UserManager.getLoginUser();
        // With no logged-in user or no boss info, the method returns without a dialog and without
        // calling the listener, so the change does not proceed.
        if (userBean == null || userBean.bossInfo == null) return;

        BossInfoBean bossInfo = userBean.bossInfo;
        int listSize = LList.getCount(bossInfo.jobList);
        int validJobCount = countValidJobs(bossInfo, listSize);

        boolean hasValidJobs = validJobCount > 0;
        // Only certification value 3 counts as certified here; every other value takes the
        // uncertified branches.
        boolean isCertified = bossInfo.certification == 3;
        boolean hasVip = bossInfo.vipLevel > 0;

        // Branch order matters because the plain certified branch would also match a VIP boss, so
        // the VIP checks come first within each job case. Example: no valid jobs, certification 3
        // and vipLevel 2 give the two-item warning, while the same boss with vipLevel 0 gets only
        // the certification line.
        if (!hasValidJobs && isCertified && hasVip) {
            new DialogUtils.DialogBuilder(activity)
                    .setTitle("特别提示")
                    .setDesc((CharSequence) ("1.更换公司后您的认证将被取消\n2.VIP账号权益将被收回，剩余直豆不退还"))
                    .setDoubleButton()
                    .setNegativeAction("我再想想")
                    .setPositiveAction("确定更换", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onChangeCompanyListener();
                        }
                    }).build().show();
        } else if (!hasValidJobs && isCertified) {
            new DialogUtils.DialogBuilder(activity)
                    .setTitle("特别提示")
                    .setDesc((CharSequence) "更换公司后您的认证将被取消")
                    .setDoubleButton()
                    .setNegativeAction("我再想想")
                    .setPositiveAction("确定更换", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onChangeCompanyListener();
                        }
                    }).build().show();
        } else if (hasValidJobs && isCertified && hasVip) {
            // Counted in characters, item 1 is 2 + 13 + 1 = 16, item 2 is 2 + 3 + 8 + 1 + 7 + 1 =
            // 22 and item 3 is 2 + 11 + 1 = 14, so 16 + 22 + 14 = 52 is where the last item
            // begins.
            String rawText = "1.更换公司后您的认证将被取消\n2.VIP账号权益将被收回，剩余直豆不退还\n3.您发布的所有职位将失效\n4.已付费的职位和使用中的道具不做退还";
            SpannableString ss = new SpannableString(rawText);
            // The red span starts at character 52, which must be the start of item 3 in this exact
            // text; editing the wording before it shifts the highlight.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_red)), 52, rawText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            new DialogUtils.DialogBuilder(activity)
                    .setTitle("特别提示")
                    .setDesc(ss)
                    .setDoubleButton()
                    .setNegativeAction("我再想想")
                    .setPositiveAction("确定更换", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onChangeCompanyListener();
                        }
                    }).build().show();
        } else if (hasValidJobs && isCertified) {
            // Same layout without the VIP item. Item 1 takes 16 characters and item 2 takes 2 + 11
            // + 1 = 14, so offset 30 is the start of the last item, and red again covers only that
            // item.
            String rawText = "1.更换公司后您的认证将被取消\n2.您发布的所有职位将失效\n3.已付费的职位和使用中的道具不做退还";
            SpannableString ss = new SpannableString(rawText);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_red)), 30, rawText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            new DialogUtils.DialogBuilder(activity)
                    .setTitle("特别提示")
                    .setDesc(ss)
                    .setDoubleButton()
                    .setNegativeAction("我再想想")
                    .setPositiveAction("确定更换", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onChangeCompanyListener();
                        }
                    }).build().show();
        } else if (hasValidJobs) {
            new DialogUtils.DialogBuilder(activity)
                    .setTitle("特别提示")
                    .setDesc((CharSequence) "更换公司后您发布的所有职位将失效")
                    .setDoubleButton()
                    .setNegativeAction("我再想想")
                    .setPositiveAction("确定更换", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onChangeCompanyListener();
                        }
                    }).build().show();
        } else {
            // 未认证且无有效职位时无需提示，直接触发更换回调
            listener.onChangeCompanyListener();
        }
    }

    /**
     * 展示服务端下发的更换公司弹窗
     * 根据 searchItem.highlightList 高亮，左右按钮使用服务端文案
     */
    public static void showCustomChangeDialog(Activity activity, CompanyChangeListener listener, DialogInfo dialogInfo) {
        // Without dialog data or a search item there is nothing to show, so the change proceeds
        // directly.
        if (dialogInfo == null || dialogInfo.searchItem == null) {
            listener.onChangeCompanyListener();
            return;
        }

        SearchItem searchItem = dialogInfo.searchItem;
        List<ButtonInfo> buttons = dialogInfo.buttonList;

        // 左右按钮文案（服务端优先，兜底默认值）
        int buttonCount = LList.getCount(buttons);
        // The first server button is the negative one and the second the positive one. Each label
        // falls back to a default when absent or empty; for example, a single server button with
        // text gives a server left label and the default right label.
        String leftText = buttonCount > 0 && !LText.empty(buttons.get(0).text)
                ? buttons.get(0).text : "放弃更换";
        String rightText = buttonCount > 1 && !LText.empty(buttons.get(1).text)
                ? buttons.get(1).text : "继续更换";

        // 高亮处理（复用 CommonUiUtils.boldHighlight）
        SpannableStringBuilder highlightTitle = buildHighlightText(searchItem.highlightList, searchItem.name);

        new DialogUtils.DialogBuilder(activity)
                .setTitle(dialogInfo.title)
                .setDesc(highlightTitle)
                .setDoubleButton()
                .setNegativeAction(leftText)
                .setPositiveAction(rightText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onChangeCompanyListener();
                    }
                }).build().show();
    }

    /**
     * 高亮处理（复用 CommonUiUtils.boldHighlight 逻辑）
     */
    private static SpannableStringBuilder buildHighlightText(List<ServerHighlightListBean> highlightList, String fullText) {
        // Without highlight entries the name is wrapped unstyled; otherwise
        // CommonUiUtils.boldHighlight styles it from the list.
        if (highlightList != null && highlightList.size() > 0) {
            return CommonUiUtils.boldHighlight(fullText, highlightList);
        }
        return new SpannableStringBuilder(fullText);
    }

    /**
     * 统计有效职位数量
     */
    private static int countValidJobs(BossInfoBean bossInfo, int listSize) {
        int count = 0;
        // Walks indices below listSize, skipping null elements and jobs whose position
        // authentication failed. Every other job counts as valid, so the result ranges from 0 to
        // listSize.
        for (int i = 0; i < listSize; i++) {
            JobBean jobBean = LList.getElement(bossInfo.jobList, i);
            if (jobBean != null && !jobBean.isPositionAuthenticatedFailed()) {
                count++;
            }
        }
        return count;
    }
}
