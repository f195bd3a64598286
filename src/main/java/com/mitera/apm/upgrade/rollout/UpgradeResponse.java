/*
 * Gson model of the upgrade check response: whether an update exists, whether it is mandatory, the
 * dialog text, the APK URL, the rollout strategy id, the offered version code and the popup
 * limits. mock() parses a fixed JSON sample into the same type.
 */
package com.mitera.apm.upgrade.rollout;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mitera.apm.common.net.ApmResponse;

public class UpgradeResponse extends ApmResponse {

    private static final long serialVersionUID = 719188571106042698L;

    /**
     * When false, showIfNeeded() never shows the dialog; a change of this flag also resets the
     * stored popup count and time in UpgradeSupplier.save().
     */
    @SerializedName("update")
    public boolean update;

    /**
     * Controls whether the dialog gets a cancel button.
     */
    @SerializedName("mandatory")
    public boolean mandatory;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("url")
    public String url;

    /**
     * Compared in UpgradeSupplier.save() to tell a new rollout from a repeat, and saved with the
     * local version code when the user confirms.
     */
    @SerializedName("strategyId")
    public long strategyId;

    /**
     * Kept as a string and turned into a number only in UpgradeDialog.showIfNeeded() for
     * comparison with the installed version code.
     */
    @SerializedName("versionCode")
    public String versionCode;

    /**
     * When absent, showIfNeeded() never shows the dialog.
     */
    @SerializedName("popup")
    public PopupBean popup;

    /**
     * Builds a sample with update true, mandatory false, strategyId 1 and popup interval 1 with
     * frequency 2.
     */
    public static UpgradeResponse mock() {
        String mock = "{\n" +
                "    \"update\": true,\n" +
                "    \"mandatory\": false,\n" +
                "    \"title\": \"Demo App v7.13\",\n" +
                "    \"desc\": \"锦瑟无端五十弦，更新一发换酒钱\n望帝春心托杜鹃，新功能请快体验\n乱花渐欲迷人眼，愿你年薪百万元\n\n本次功能更新：\n【对招聘者】\n1.升级了“面试爽约”功能，可随时查看爽约投诉进程，结果一目了然；\n2.新增了面试邀约的“联系电话”功能，手机号或公司座机可按需留取；\n3.添加了“职位分享”的海报选项，分享职位到朋友圈，可根据喜好选择海报或链接进行分享；\n4.优化了“消息快捷提醒”功能，当APP运行时，用户可以根据需要设置是否在屏幕顶部显示牛人消息提醒；\n\n请君慢慢享用，在下暂且告辞！\",\n" +
                "    \"url\": \"https://qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk\",\n" +
                "    \"strategyId\": 1,\n" +
                "\"versionCode\":\"708000\",\n" +
                "    \"popup\": {\n" +
                "      \"interval\": 1,\n" +
                "      \"frequency\": 2\n" +
                "    }\n" +
                "  }";
        return new Gson().fromJson(mock, UpgradeResponse.class);
    }

    @Override
    public String toString() {
        return "UpgradeResponse{" +
                "update=" + update +
                ", mandatory=" + mandatory +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", strategyId=" + strategyId +
                ", popup=" + popup +
                '}';
    }

    /**
     * interval is the number of days between shows and frequency the total number of shows
     * allowed; UpgradeSupplier reads only positive values and treats the others as 0.
     */
    public static class PopupBean extends ApmResponse {
        private static final long serialVersionUID = 4108121863733356662L;

        @SerializedName("interval")
        public int interval;

        @SerializedName("frequency")
        public int frequency;

        @Override
        public String toString() {
            return "PopupBean{" +
                    "interval=" + interval +
                    ", frequency=" + frequency +
                    '}';
        }
    }
}
