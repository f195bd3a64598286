/*
 * Carries extra job settings from the server: a link, experiment and feature switches, quick
 * greeting lines, reminder and certification guide beans, detail-page bubble text and timing, and
 * a skill label list.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerJobAppendixInfoBean extends BaseServerBean {

    private static final long serialVersionUID = -3852725205437944298L;

    public String declarationUrl; //兼职标准地址
    public int viewAllExperimentsVersion; //兼职全部实验开关
    public boolean usingQuickJobPhone; //兼职快捷打电话
    public boolean newBlueCollarJobPageStyle; //兼职新版发布页面开关
    public List<String> quickChatGreeting; //兼职快捷招呼语列表
    public ServerKindlyReminderBean kindlyReminder; //温馨提示配置
    public boolean bubbleDelay; //详情页气泡提示开关
    public String bubbleContent; //详情页气泡提示内容
    /**
     * Both bubble timings are plain ints; only bubbleDuration's note gives its unit as seconds.
     */
    public int bubbleDelayTime; //详情页气泡提示展示时间
    public int bubbleDuration; //详情页气泡提示持续时间x秒
    public ServerCertificationGuideBean certificationGuide; //引导认证信息
    public List<SkillLabelBean> skillQuestionLib;//技能标签
}
