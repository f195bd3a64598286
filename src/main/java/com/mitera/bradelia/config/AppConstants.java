/*
 * Defines the string keys shared across the app, plus the app key and id used for request signing.
 * The section comments group the keys as preference keys, data-passing keys and broadcast actions.
 * Nearly every key is PACKAGE_NAME, then a dot, then a fixed suffix. PACKAGE_NAME comes from
 * LBase.getPackageName() when this class is first initialized, so every derived key stays fixed
 * from then on for the life of the process. A writer and a reader match only when they use exactly
 * the same string, so two constants with equal text address one entry. Editing a suffix cuts code
 * off from any values already stored under the old text.
 */
package com.mitera.bradelia.config;

import com.zalsara.lbase.LBase;

/**
 * 系统常量表
 *
 */
public class AppConstants {

    // 包名定义
    public static final String PACKAGE_NAME = LBase.getPackageName();

    // 接口签名用的应用 key 与应用 id
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * A compile-time int constant, so javac copies the value into each class that reads APP_ID;
     * unlike the keys below it does not depend on PACKAGE_NAME, and after a change every reader
     * must be recompiled or it keeps the old number.
     */
    public static final int APP_ID = 1;

    // 全局的SharedPreferences键值表 start

    /**
     * 安全日志的上报频率
     */
    public static final String SECURITY_LOG_FREQUENCY_KEY = PACKAGE_NAME + ".SP_UPLOAD_SECTURITY_LOG_FREQUENCY";

    /**
     * 录音开始时间的key
     */
    public static final String RECORD_START_TIMER_KEY = PACKAGE_NAME + ".SP_RECORD_START_TIMER_KEY";

    /**
     * 录音恢复播放时间的key
     */
    public static final String RECORD_RECOVERY_TIMER_KEY = PACKAGE_NAME + ".SP_RECORD_RECOVERY_TIMER_KEY";

    /**
     * Boss端短信购买弹窗
     */
    public static final String SMS_PURCHASE_POP_UP_KEY = PACKAGE_NAME + ".SP_SMS_PURCHASE_POP_UP";

    // 用户角色
    public static final String USER_ROLE_KEY = PACKAGE_NAME + ".SP_USER_ROLE";

    // 用户登录状态
    public static final String USER_LOGIN_STATUS_KEY = PACKAGE_NAME + ".SP_USER_LOGIN_STATUS";

    // 用户是否第一次登陆
    public static final String APM_FIRST_LOGIN_KEY = PACKAGE_NAME + ".APM_HAS_USER_FIRST_LOGIN";

    /**
     * 打电话次数统计
     */
    public static final String SHOW_CONTACT_POP_KEY = PACKAGE_NAME + ".SHOW_CONTACT_POP";

    /**
     * 直聘牛人首次点击工作
     */
    public static final String GEEK_F1_JOB_FIRST_CLICK_KEY = PACKAGE_NAME + ".GEEK_F1_JOB_FIRST_CLICK";

    /*
     * 搜索高级标签点击后文字显示点
     * */
    public static final String SEARCH_ADVANCED_TAG_KEY = PACKAGE_NAME + ".SP_SEARCH_ADVANCED_TAG";

    /**
     * 搜索高级标签是否已经展示过了
     */
    public static final String ADVANCE_SEARCH_POPUP_KEY = PACKAGE_NAME + ".SP_ADVANCE_SEARCH_POPUP";

    /**
     * 牛人简历刷新功能开关
     */
    public static final String RESUME_REFRESH_GUIDE_POPUP_KEY = PACKAGE_NAME + ".SP_RESUME_REFRESH_GUIDE_POPUP";
    /**
     * Built from the same suffix as RESUME_REFRESH_GUIDE_POPUP_KEY, so the two names give equal
     * strings and a value written through one is read back through the other.
     */
    public static final String RESUME_REFRESH_GUIDE_POPUP_ALT_KEY = PACKAGE_NAME + ".SP_RESUME_REFRESH_GUIDE_POPUP";

    /**
     * 键值对 - Boss端异常状态弹窗
     */
    public static final String SHOW_LAUNCHER_KEY = PACKAGE_NAME + ".SP_SHOW_LAUNCHER_KEY";

    /**
     * Boss投诉虚拟电话 设置页
     */
    public static final String VIRTUAL_CALL_POP_FLOAT_DIALOG_TIMES_KEY = PACKAGE_NAME + ".SP_VIRTUAL_CALL_POP_FLOAT_DIALOG_SHOW_TIMES";
    /**
     * Has its own suffix within the virtual-call group, so it addresses an entry separate from the
     * times key above; renaming the suffix would leave any values stored under the old text
     * unread.
     */
    public static final String VIRTUAL_CALL_NEED_REQUEST_KEY = PACKAGE_NAME + ".SP_VIRTUAL_CALL_NEED_REQUEST";
    /**
     * Worked example of the pattern: with a package name p the value is
     * p.SP_VIRTUAL_CALL_POP_UP_NOTIFY, with the literal suffix taken unchanged after the dot.
     */
    public static final String VIRTUAL_CALL_POP_UP_NOTIFY_KEY = PACKAGE_NAME + ".SP_VIRTUAL_CALL_POP_UP_NOTIFY";

    /**
     * BOSS 端直播招聘入口红点
     * 用于存储用户点击BOSS端直播招聘入口之后的状态
     */
    public static final String LIVE_RECRUIT_ENTRANCE_RED_DOT_KEY = PACKAGE_NAME + ".SP_LIVE_RECRUIT_ENTRANCE_RED_DOT";


    // 全局键值表 end

    /* 数据传递表 */
    public static final String DATA_ENTITY = PACKAGE_NAME + ".DATA_ENTITY";
    /**
     * Second entity slot with its own suffix, so a caller can pass two entity values side by side
     * under distinct keys without one replacing the other.
     */
    public static final String DATA_ENTITY1 = PACKAGE_NAME + ".DATA_ENTITY1";

    // 从V2Share获取啊的url
    public static final String DATA_ZP_URL = PACKAGE_NAME + ".DATA_ZP_URL";

    /**
     * Generic id key; DATA_ID2 below is a separate slot, and a receiver must read each one by its
     * own constant to get the matching value.
     */
    public static final String DATA_ID = PACKAGE_NAME + ".DATA_ID";

    // 红包特殊通道标题
    public static final String DATA_TITLE = PACKAGE_NAME + ".DATA_TITLE";

    // 热点英雄榜
    public static final String DATA_QUERY = PACKAGE_NAME + ".DATA_QUERY";

    // 直聘红包待领取的红包前缀
    public static final String DATA_PREFIX = PACKAGE_NAME + ".DATA_PREFIX";

    /**
     * Differs from DATA_ID only by the trailing 2, but string keys match exactly, so the two never
     * share an entry.
     */
    public static final String DATA_ID2 = PACKAGE_NAME + ".DATA_ID2";

    // 数据关于职位的id
    public static final String DATA_JOB_ID = PACKAGE_NAME + ".DATA_JOB_ID";

    // 数据关于F1 Tab下的排序选项
    public static final String DATA_F1_SORT_TYPE = PACKAGE_NAME + ".DATA_F1_SORT_TYPE";

    // 数据关于职位期待的id
    public static final String DATA_JOB_EXPECT_ID = PACKAGE_NAME + ".DATA_JOB_EXPECT_ID";

    // tag
    public static final String DATA_TAG = PACKAGE_NAME + ".DATA_TAG";

    /**
     * Generic boolean slot; the key fixes only the name, so the default a reader gets when nothing
     * is stored is chosen by that reader, not here.
     */
    public static final String DATA_BOOLEAN = PACKAGE_NAME + ".DATA_BOOLEAN";
    /**
     * Second boolean slot, used when two flags are passed together under distinct keys.
     */
    public static final String DATA_BOOLEAN2 = PACKAGE_NAME + ".DATA_BOOLEAN2";

    // String
    public static final String DATA_STRING = PACKAGE_NAME + ".DATA_STRING";
    /**
     * DATA_STRING2 to DATA_STRING4 extend DATA_STRING, and each has a distinct suffix, so four
     * generic string values can be carried at once.
     */
    public static final String DATA_STRING2 = PACKAGE_NAME + ".DATA_STRING2";
    public static final String DATA_STRING3 = PACKAGE_NAME + ".DATA_STRING3";
    public static final String DATA_STRING4 = PACKAGE_NAME + ".DATA_STRING4";
    /**
     * Key for a tab index; the type and valid range of the value are set by whoever writes it,
     * since this class holds only the name.
     */
    public static final String DATA_TAB_INDEX = PACKAGE_NAME + ".DATA_TAB_INDEX";
    /**
     * Source-type key; as with the other data keys, the value arrives only if sender and receiver
     * both use this constant.
     */
    public static final String DATA_SOURCE_TYPE = PACKAGE_NAME + ".DATA_SOURCE_TYPE";

    /**
     * The id-style keys from here to DATA_SHARE_ID each carry a distinct suffix, so several ids
     * can be passed at once without clashing.
     */
    public static final String DATA_SECURITY_ID = PACKAGE_NAME + ".DATA_SECURITY_ID";
    public static final String DATA_GEEK_ID = PACKAGE_NAME + ".DATA_GEEK_ID";
    public static final String DATA_BOSS_ID = PACKAGE_NAME + ".DATA_BOSS_ID";
    public static final String DATA_SHARE_ID = PACKAGE_NAME + ".DATA_SHARE_ID";
    /**
     * Keyword key; DATA_KEYWORD_TYPE below is a separate entry, so a keyword and its type are
     * written and read independently.
     */
    public static final String DATA_KEYWORD = PACKAGE_NAME + ".DATA_KEYWORD";
    public static final String DATA_KEYWORD_TYPE = PACKAGE_NAME + ".DATA_KEYWORD_TYPE";

    // 二维码扫描的来源区分
    public static final String DATA_FROM = PACKAGE_NAME + ".DATA_FROM";

    // 微信支付后，后台web端返回的支付结果信息
    public static final String APP_PAY_RESULT = PACKAGE_NAME + ".APP_PAY_RESULT";
    // 微信支付后，app返回的支付状态相关code
    public static final String APP_PAY_CODE = PACKAGE_NAME + ".APP_PAY_CODE";

    /**
     * These three int slots put an underscore before the digit (DATA_INT_2), unlike DATA_ID2 or
     * DATA_LONG2, so use the exact constant rather than rebuilding the name from a pattern.
     */
    public static final String DATA_INT = PACKAGE_NAME + ".DATA_INT";
    public static final String DATA_INT_2 = PACKAGE_NAME + ".DATA_INT_2";
    public static final String DATA_INT_3 = PACKAGE_NAME + ".DATA_INT_3";

    /**
     * Generic long slot; DATA_LONG2 below is the second one.
     */
    public static final String DATA_LONG = PACKAGE_NAME + ".DATA_LONG";
    public static final String DATA_LONG2 = PACKAGE_NAME + ".DATA_LONG2";
    /**
     * Built from the suffix DATA_LONG2, the same one DATA_LONG2 uses, so both names refer to one
     * slot and a value put under either is found under the other.
     */
    public static final String DATA_LONG2_ALT = PACKAGE_NAME + ".DATA_LONG2";

    // double
    public static final String DATA_DOUBLE = PACKAGE_NAME + ".DATA_DOUBLE";

    /**
     * Sits between the data keys and the broadcast section but is built the same way:
     * PACKAGE_NAME, a dot and its own suffix.
     */
    public static final String LIGHT_CHAT_GUIDE_TIP = PACKAGE_NAME + ".LIGHT_CHAT_GUIDE_TIP";

    /* 广播 使用Intent星系传递某一特定数据表 */
    // 登陆成功
    public static final String RECEIVER_LOGIN_SUCCESS = PACKAGE_NAME + ".RECEIVER_LOGIN_SUCCESS";

    // 登录错误的广播
    public static final String RECEIVER_LOGIN_ERROR_ACTION = PACKAGE_NAME + ".RECEIVER_LOGIN_ERROR_ACTION";

    // 牛人认证某个职位成功后的广播
    public static final String RECEIVER_JOB_LIST_CHANGED_ACTION = PACKAGE_NAME + ".RECEIVER_JOB_LIST_CHANGED_ACTION";

    //职位列表刷新的广播
    public static final String RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION = PACKAGE_NAME + ".RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION";
    /**
     * Its suffix appends _BLUE to the action above, which makes it a different string; action
     * matching is exact, so a receiver registered for only one of the two never receives the
     * other.
     */
    public static final String RECEIVER_GEEK_EXPECT_LIST_CHANGED_BLUE_ACTION = PACKAGE_NAME + ".RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION_BLUE";

    //找工作的页面顶部提示
    public static final String RECEIVER_FIND_NAVIGATION_TOAST_ACTION = PACKAGE_NAME + ".RECEIVER_FIND_NAVIGATION_TOAST_ACTION";

    // 牛人打招呼成功后的广播
    public static final String RECEIVER_CONTACT_REFRESH_ACTION = PACKAGE_NAME + ".RECEIVER_CONTACT_REFRESH_ACTION";
    // Boss和牛人聊天后的广播
    public static final String RECEIVER_CONTACT_REFRESH_ACTION2 = PACKAGE_NAME + ".RECEIVER_CONTACT_REFRESH_ACTION2";
    // 牛人打招呼后解密牛人电话后的广播
    public static final String RECEIVER_CONTACT_DECRY_MESSAGE = PACKAGE_NAME + ".RECEIVER_CONTACT_DECRY_MESSAGE";

    // 刷新个人中心的广播
    public static final String RECEIVER_REFRESH_USER_CENTER_ACTION = PACKAGE_NAME + ".RECEIVER_REFRESH_USER_CENTER_ACTION";

    // 刷新Boss端职位管理的active前推荐新牛人标识
    public static final String RECEIVER_RECOMMEND_GEEK_COUNT_ACTION = PACKAGE_NAME + ".RECEIVER_RECOMMEND_GEEK_COUNT_ACTION";

    // 刷新聊天界面新消息数量
    public static final String CHAT_VIEW_REFRESH_ACTION = PACKAGE_NAME + ".CHAT_VIEW_REFRESH_ACTION";

    // Boss聊天界面的初始化界面
    public static final String CHAT_VIEW_REPLACE_ACTION = PACKAGE_NAME + ".CHAT_VIEW_REPLACE_ACTION";


    /**
     * 直聘精选新牛人count
     */
    public static final String RECEIVER_RECOMMEND_GEEK_NEW_COUNT_KEY = PACKAGE_NAME + ".RECEIVER_RECOMMEND_GEEK_NEW_COUNT_KEY";
    /**
     * Together with the new-count key above and the last-time key below it forms three distinct
     * keys, so each count or time is written and read under its own name.
     */
    public static final String RECEIVER_RECOMMEND_GEEK_ALL_COUNT_KEY = PACKAGE_NAME + ".RECEIVER_RECOMMEND_GEEK_ALL_COUNT_KEY";
    public static final String RECEIVER_RECOMMEND_GEEK_LAST_TIME_KEY = PACKAGE_NAME + ".RECEIVER_RECOMMEND_GEEK_LAST_TIME_KEY";

    /**
     * 牛人关注boss的职位的new count
     */
    public static final String RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY = PACKAGE_NAME + ".RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY";

    // 从直聘app之外调用到App后，按window变化该app的选中tab项
    public static final String RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION = PACKAGE_NAME + ".RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION";
    //BOSS购买v2家升级v3家
    public static final String RECEIVER_BUY_VIP_SUCCESS = PACKAGE_NAME + ".RECEIVER_BUY_VIP_SUCCESS";


    // 从直聘app中，点击module之后调用到App，传递的参数
    public static final String BOSS_VIEW_GEEK_DATA = PACKAGE_NAME + ".BOSS_VIEW_GEEK_DATA";
    /**
     * Distinct from DATA_GEEK_ID because the suffixes start differently (INTENT_ versus DATA_); a
     * value put under one is not found by reading the other.
     */
    public static final String INTENT_GEEK_ID = PACKAGE_NAME + ".INTENT_GEEK_ID";

    //不适合当前职位（提前结束推荐或开聊）
    public static final String RECEIVER_UNFIT_GEEK_ACTION = PACKAGE_NAME + ".RECEIVER_UNFIT_GEEK_ACTION";
    //不适合当前职位,进展列表单页
    public static final String RECEIVER_PROGRESS_UNFIT_GEEK_ACTION = PACKAGE_NAME + ".RECEIVER_PROGRESS_UNFIT_GEEK_ACTION";

    //创建朋友
    public static final String RECEIVER_CREATE_FRIEND_ACTION = PACKAGE_NAME + ".RECEIVER_CREATE_FRIEND_ACTION";

    // (顶部)广告显示的按钮
    public static final String RECEIVER_ADVERT_SHOW_ACTION = PACKAGE_NAME + ".RECEIVER_ADVERT_SHOW_ACTION";

    // 显示弹窗
    public static final String RECEIVER_GUIDE_DIALOG_SHOW_ACTION = PACKAGE_NAME + ".RECEIVER_GUIDE_DIALOG_SHOW_ACTION";
    // 聊天界面 首次索要电子名片 非首次索要 IM下发的黄条 弹窗
    public static final String RECEIVER_CHAT_PAGE_DIALOG_ACTION = PACKAGE_NAME + ".RECEIVER_CHAT_PAGE_DIALOG_ACTION";
    //boss取消屏蔽聊天技能
    public static final String RECEIVER_CANCEL_CHAT_SKILL_BLOCK = PACKAGE_NAME + ".RECEIVER_CANCEL_CHAT_SKILL_BLOCK";
    //boss重新校验聊天技能
    public static final String RECEIVER_CHECK_CHAT_SKILL_BLOCK = PACKAGE_NAME + ".RECEIVER_CHECK_CHAT_SKILL_BLOCK";
    //消息撤回
    public static final String RECEIVER_MESSAGE_REVOCATION = PACKAGE_NAME + ".RECEIVER_MESSAGE_REVOCATION";

    // 直聘 交换手机的消息，只需要刷新消息界面
    public static final String RECEIVER_REFRESH_TOP_EXCHANGE = PACKAGE_NAME + ".RECEIVER_REFRESH_TOP_EXCHANGE";
    // 直聘 敏感词提示
    public static final String RECEIVER_SENSITIVE_WORD = PACKAGE_NAME + ".RECEIVER_SENSITIVE_WORD";

    //----在线完善职位后，使用职位
    public static final String RECEIVER_OPEN_JOB = PACKAGE_NAME + ".RECEIVER_OPEN_JOB";

    // 从消息界面消息红点下toast
    public static final String REFRESH_F3_DATA_ACTION = PACKAGE_NAME + ".REFRESH_F3_DATA_ACTION";
    // 消息界面秘书顶部提示
    public static final String REFRESH_F3_SECRETARY_ACTION = PACKAGE_NAME + ".REFRESH_F3_SECRETARY_ACTION";
    // 标记本地删除 刷新消息界面
    public static final String REFRESH_F3_LOCAL_DATA_ACTION = PACKAGE_NAME + ".REFRESH_F3_LOCAL_DATA_ACTION";
    // 刷新F2牛人互动Boss标签变化等Action
    public static final String REFRESH_F2_INTERACT_TAB_CHANGE_ACTION = PACKAGE_NAME + ".REFRESH_F2_INTERACT_TAB_CHANGE_ACTION";
    // 通知Boss刷新个人信息编辑页Action
    public static final String REFRESH_BOSS_EDIT_INFO_ACTION = PACKAGE_NAME + ".REFRESH_BOSS_EDIT_INFO_ACTION";
    // 提示pop的刷新
    public static final String REFRESH_SHOW_POP_ACTION = PACKAGE_NAME + ".REFRESH_SHOW_POP_ACTION";
    // 刷新item
    public static final String REFRESH_F3_ITEM_ACTION = PACKAGE_NAME + ".REFRESH_F3_ITEM_ACTION";

    // 直聘秘书升级 BossView
    public static final String RECEIVER_ZHIPIN_SECRETORY_UPDATE_VERSION_ACTION = PACKAGE_NAME + ".RECEIVER_ZHIPIN_SECRETORY_UPDATE_VERSION_ACTION";
    // 微信支付结果
    public static final String RECEIVER_WX_PAY_RESULT_ACTION = PACKAGE_NAME + ".RECEIVER_WX_PAY_RESULT_ACTION";
    // 刷新钱包余额-提现成功刷新钱包
    public static final String RECEIVER_REFRESH_WALLET_AMOUNT = PACKAGE_NAME + ".RECEIVER_REFRESH_WALLET_AMOUNT";


    // 首次启动时间 - 未登录情况下app - 上报截取使用
    public static final String APP_FIRST_OPEN_TIME_NONE_LOGIN_KEY = PACKAGE_NAME + ".APP_FIRST_OPEN_TIME_NONE_LOGIN_KEY";

    // 微信授权登录
    public static final String RECEIVER_WX_LOGIN_AUTH_RESULT_ACTION = PACKAGE_NAME + ".RECEIVER_WX_LOGIN_AUTH_RESULT_ACTION";
    /**
     * Differs from the result action above only in CODE versus RESULT, and that is enough for
     * exact action matching to keep their receivers apart.
     */
    public static final String RECEIVER_WX_LOGIN_AUTH_CODE_ACTION = PACKAGE_NAME + ".RECEIVER_WX_LOGIN_AUTH_CODE_ACTION";

    //职位详情刷新(进入职位添加页面后，返回时使用)
    public static final String RECEIVER_REFRESH_JOB_DETAIL_ACTION = PACKAGE_NAME + ".RECEIVER_REFRESH_JOB_DETAIL_ACTION";
    // 联系方式收费协议展示、更新
    public static final String RECEIVER_ZP_PROTOCOL_ACTION = PACKAGE_NAME + ".RECEIVER_ZP_PROTOCOL_ACTION";
    // 此广播，用来通知 [更新对话框] 用来刷新数据 需要的地方都可以接口！
    public static final String RECEIVER_NOTIFY_UPDATE_DIALOG_DATA_ACTION = PACKAGE_NAME + ".RECEIVER_NOTIFY_UPDATE_DIALOG_DATA_ACTION";
    //刷新正在联系列表的状态（牛人拒绝）
    public static final String RECEIVER_FRIEND_REJECT_ACTION = PACKAGE_NAME + ".RECEIVER_FRIEND_REJECT_ACTION";
    /**
     * First of three reject actions; each has its own suffix, so a receiver that should react to
     * all of them must register each string.
     */
    public static final String ACTION_REJECT_NOTIFY = PACKAGE_NAME + ".ACTION_REJECT_NOTIFY";
    public static final String ACTION_REJECT_CONTACT = PACKAGE_NAME + ".ACTION_REJECT_CONTACT";
    public static final String ACTION_REJECT_GEEK = PACKAGE_NAME + ".ACTION_REJECT_GEEK";
    /**
     * A different string from RECEIVER_CHAT_PRIVILEGE_USE_SUCCESS further down; the two are not
     * interchangeable even though both concern chat privilege.
     */
    public static final String ACTION_CHAT_PRIVILEGE_USED = PACKAGE_NAME + ".ACTION_CHAT_PRIVILEGE_USED";
    // 直聘熟人-查看更多人 详情 下一页
    public static final String RECEIVER_DETAIL_NEXT_PAGE_REQUEST = PACKAGE_NAME + ".RECEIVER_DETAIL_NEXT_PAGE_REQUEST";
    //切换版本升级
    public static final String RECEIVER_APP_UPGRADE_ACTION = PACKAGE_NAME + ".RECEIVER_APP_UPGRADE_ACTION";
    //有数盾 数据采集
    public static final String RECEIVER_MACHINE_VERIFY_ACTION = PACKAGE_NAME + ".RECEIVER_MACHINE_VERIFY_ACTION";
    // 面试邀请相关(面试邀请bossView or 微聊详情的顶部等 刷新）
    public static final String RECEIVER_INTERVIEW_STATUS_CHANGED = PACKAGE_NAME + ".RECEIVER_INTERVIEW_STATUS_CHANGED";
    // 关闭安全中心对话框
    public static final String RECEIVER_COLOSE_SAFE_WINDOWS = PACKAGE_NAME + ".RECEIVER_COLOSE_SAFE_WINDOWS";
    // 附件简历 刷新
    public static final String RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT = PACKAGE_NAME + ".RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT";
    // 刷新群聊信息
    public static final String RECEIVER_REFRESH_GROUP_INFO = PACKAGE_NAME + ".RECEIVER_REFRESH_GROUP_INFO";

    /**
     * Location-change action, built on the same prefix-and-dot pattern as the actions around it.
     */
    public static final String RECEIVER_CHANGE_LOCATION = PACKAGE_NAME + ".RECEIVER_CHANGE_LOCATION";

    //刷新求职意向
    public static final String RECEIVER_REFRESH_NEW_JOB_INTENT = PACKAGE_NAME + ".RECEIVER_REFRESH_NEW_JOB_INTENT";

    //boss端创建白领工作后刷新蓝领工作
    public static final String RECEIVER_GENERATED_BZB_ORDER_INFO = PACKAGE_NAME + ".RECEIVER_GENERATED_BZB_ORDER_INFO";

    //刷新Boss顶部vip状态
    public static final String RECEIVER_BOSS_VIP_STATE_TIP = PACKAGE_NAME + ".RECEIVER_BOSS_VIP_STATE_TIP";
    // 关闭场景卡片Boss端
    public static final String RECEIVER_CLOSE_SCENE_CARD = PACKAGE_NAME + ".RECEIVER_CLOSE_SCENE_CARD";
    // 新手导航 引导至 牛人列表 刷新
    public static final String RECEIVER_NOVICE_GUIDE_LEAD_TO_LIST_REFRESH = PACKAGE_NAME + ".RECEIVER_NOVICE_GUIDE_LEAD_TO_LIST_REFRESH";
    // 已点击简历帮助
    public static final String RECEIVER_RESUME_ALREADY_CLICKED = PACKAGE_NAME + ".RECEIVER_RESUME_ALREADY_CLICKED";
    // 完善完成
    public static final String RECEIVER_COMPLETION_DONE = PACKAGE_NAME + ".RECEIVER_COMPLETION_DONE";
    //boss端虚拟用户电话绑定成功刷新
    public static final String RECEIVER_VIRTUAL_CALL_ITEM_PURCHASE = PACKAGE_NAME + ".RECEIVER_VIRTUAL_CALL_ITEM_PURCHASE";

    /* 其他字段定义 */

    // 通讯录好遍历信息
    public static final String MESSAGE_MAX_ID = PACKAGE_NAME + ".MESSAGE_MAX_ID";
    // 通讯录群聊遍历信息
    public static final String GID = PACKAGE_NAME + ".GID";
    // 通讯录群成员遍历信息对应的群聊id
    public static final String MESSAGE_MAX_GROUP_ID = PACKAGE_NAME + ".MESSAGE_MAX_GROUP_ID";

    /**
     * Student role switch action; the constant is only a name, and any payload must travel under
     * separate keys.
     */
    public static final String RECEIVER_STUDENT_ROLE_SWITCH = PACKAGE_NAME + ".RECEIVER_STUDENT_ROLE_SWITCH";

    public static final String RECEIVER_CHAT_PRIVILEGE_USE_SUCCESS = PACKAGE_NAME + ".RECEIVER_CHAT_PRIVILEGE_USE_SUCCESS";
    public static final String RECEIVER_CUSTOMER_CHAT_DIALOG = PACKAGE_NAME + ".RECEIVER_CUSTOMER_CHAT_DIALOG";

    //---1. 广播，用来标识，记录APM上报刷新群聊，2. 广播关闭Lottie动画的View
    public static final String NOTICE_ALUMNI_REFRESH = PACKAGE_NAME + ".NOTICE_ALUMNI_REFRESH";
    //---记录进入群聊 - (注：只是用来记录1次APM的进入群聊功能的埋点，如果未关闭，持续发送的顺序会错乱1！)
    public static final String NOTICE_ALUMNI_GROUP_REFRESH = PACKAGE_NAME + ".NOTICE_ALUMNI_GROUP_REFRESH";

    //---手机号索取Tip，父view传递给子view，父view中如果已显示Tip，子view将不再显示
    public static final String PHONE_EXCHANGE_DIALOG_GUIDE = PACKAGE_NAME + ".PHONE_EXCHANGE_DIALOG_GUIDE";
    //---升级提示多次用到-----
    public static final String SP_APP_UPGRADE_VERSION_BEAN_KEY2 = PACKAGE_NAME + ".SP_APP_UPGRADE_VERSION_BEAN_KEY2";

    /*字符串协议跳转所用的唯一值，别单独修改，修改时还需要同服务端同步*/
    public static final String NOTIFY_STRING_URL = PACKAGE_NAME + ".NOTIFY_STRING_URL";

    /*当前二维码的id*/
    public static final String QR_ID = PACKAGE_NAME + ".QR_ID";
    /*当前活动的id*/
    public static final String ACTION_ID = PACKAGE_NAME + ".ACTION_ID";
    /*当前编辑的type*/
    public static final String EDIT_TYPE = PACKAGE_NAME + ".EDIT_TYPE";

    // 完善公司详情的完整度
    public static final String EDIT_COMPANY_DETAIL_COMPLETE_KEY = PACKAGE_NAME +
            ".EDIT_COMPANY_DETAIL_COMPLETE_KEY";

    // 平台信用分已冻结通知弹窗
    public static final String FREEZE_NOTIFY_DIALOG = PACKAGE_NAME +
            ".FREEZE_NOTIFY_DIALOG";

    //boss新岗位发布展示品牌样式
    public static final String SHOW_BRAND_SAMPLE = PACKAGE_NAME + ".SP_SHOW_BRAND_SAMPLE";

    //展示首次发布职位弹窗
    public static final String SHOW_FIRST_TIME_JOB_POST_DIALOG = PACKAGE_NAME + ".SP_SHOW_FIRST_TIME_JOB_POST_DIALOG";
    //点击过通用语言
    public static final String CLICK_COMMON_LANGUAGE = PACKAGE_NAME + ".SP_CLICK_COMMON_LANGUAGE";
    //刷新牛人推荐
    public static final String RECEIVER_REFRESH_INTERACT = PACKAGE_NAME + "RECEIVER_REFRESH_INTERACT";
    //刷新活跃度筛选
    public static final String RECEIVER_REFRESH_FILTER = PACKAGE_NAME + "RECEIVER_REFRESH_FILTER";

    //简历设为隐藏
    public static final String RECEIVER_GEEK_RESUME_HIDE_ACTION = PACKAGE_NAME + ".RECEIVER_GEEK_RESUME_HIDE_ACTION";
    //修改简历意向
    public static final String RECEIVER_GEEK_CHANGE_JOB_INTENT = PACKAGE_NAME + ".RECEIVER_GEEK_CHANGE_JOB_INTENT";
    //关闭牛人近期招聘顶部
    public static final String RECEIVER_STUDENT_REMOVE_AND_REFRESH_TIP = PACKAGE_NAME + ".RECEIVER_STUDENT_REMOVE_AND_REFRESH_TIP";
    //更新蓝领location卡片
    public static final String RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION = PACKAGE_NAME + ".RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION";
    // 关闭场景卡片牛人端
    public static final String RECEIVER_CLOSE_GEEK_SCENE_CARD = PACKAGE_NAME + ".RECEIVER_CLOSE_GEEK_SCENE_CARD";


    // 登录被踢出的广播
    public static final String ACTION_LOGIN_KICK_OUT = PACKAGE_NAME + ".ACTION_LOGIN_KICK_OUT";
    //已经在安全框架里（跳过线下降级 - 同时也可以表示是否已经出现过安全弹窗）！
    public static final String ACTION_IN_SECURITY_FRAMEWORK = PACKAGE_NAME + ".ACTION_IN_SECURITY_FRAMEWORK";

    // boss端免费牛人推荐&赚牛币
    public static final String SCENE_CARD_JOB_ID = PACKAGE_NAME + ".SCENE_CARD_JOB_ID";
    /**
     * Paired with SCENE_CARD_JOB_ID above and SCENE_CARD_TYPE below; the three keys have distinct
     * suffixes, so a job id, a source and a type can travel together.
     */
    public static final String SCENE_CARD_SOURCE = PACKAGE_NAME + ".SCENE_CARD_SOURCE";
    public static final String SCENE_CARD_TYPE = PACKAGE_NAME + ".SCENE_CARD_TYPE";

    //简历封面编辑item操作相应url跳转跳至编辑的类型
    public static final String FIRST_POSITION_ITEM = PACKAGE_NAME + ".FIRST_POSITION_ITEM";
    /**
     * The FIRST_, SECOND_ and THIRD_ prefixes keep the three position item values in separate
     * entries.
     */
    public static final String SECOND_POSITION_ITEM = PACKAGE_NAME + ".SECOND_POSITION_ITEM";
    public static final String THIRD_POSITION_ITEM = PACKAGE_NAME + ".THIRD_POSITION_ITEM";


    // sp中需要用到的
    public static final String HUNTER_ROLE = PACKAGE_NAME + ".hunter_role";
    /**
     * Its suffix is lower case, and keys compare case-sensitively, so hunter_switch and an
     * upper-case HUNTER_SWITCH suffix would name different entries.
     */
    public static final String HUNTER_SWITCH = PACKAGE_NAME + ".hunter_switch";

    //牛人提升专业度-公用的jumpComplete
    public static final String DATA_BOOLEAN_JUMP_COMPLETE_PAGE = PACKAGE_NAME + ".DATA_BOOLEAN_JUNMP_COMPLETE_PAGE";

    /**
     * App exit action; its full text is PACKAGE_NAME plus .RECEIVER_APP_EXIT, fixed once
     * PACKAGE_NAME is set.
     */
    public static final String RECEIVER_APP_EXIT = PACKAGE_NAME + ".RECEIVER_APP_EXIT";

    /**
     * Neither final nor built from PACKAGE_NAME: any code can reassign it at run time, and readers
     * then see the last value stored, not the initial literal.
     */
    public static String LOCAL_HASH_KEY = "YOUR_LOCAL_HASH_KEY";//直播 bossview 自定义的key


    /**
     * The suffix is appended with no dot, so the value is PACKAGE_NAME run straight into
     * BOSS_BLUE_LIVE_RESUME_DETAIL_MARK_FIT; code that matches it must use this constant rather
     * than rebuild the name with a dot.
     */
    public static final String BOSS_BLUE_LIVE_RESUME_DETAIL_MARK_FIT = PACKAGE_NAME + "BOSS_BLUE_LIVE_RESUME_DETAIL_MARK_FIT";

    // bossview 详情生成广告语通知
    public static final String RECEIVER_GENERATE_ADVANTAGE_TEXT = PACKAGE_NAME + ".RECEIVER_GENERATE_ADVANTAGE_TEXT";

    // 公司主页入参
    public static final String KEY_BRAND_ID = PACKAGE_NAME + ".KEY_BRAND_ID";
    /**
     * The source tag and the source flag are separate keys with different suffixes, so they hold
     * two values, not one.
     */
    public static final String KEY_SOURCE_TAG = PACKAGE_NAME + ".KEY_SOURCE_TAG";
    public static final String KEY_SOURCE_FLAG = PACKAGE_NAME + ".KEY_SOURCE_FLAG";
    /**
     * Page-type input for the company page, read alongside KEY_BRAND_ID and the two source keys.
     */
    public static final String KEY_PAGE_TYPE = PACKAGE_NAME + ".KEY_PAGE_TYPE";
    // BOSS F1 页面广播
    public static final String ACTION_F1_REFRESH = PACKAGE_NAME + ".ACTION_F1_REFRESH";
    /**
     * Distinct from ACTION_F1_REFRESH, so a receiver that listens only for refreshes does not
     * receive this action.
     */
    public static final String ACTION_F1_PROTOCOL = PACKAGE_NAME + ".ACTION_F1_PROTOCOL";
    public static final String ACTION_FILTER_VIP_RED_DOT = PACKAGE_NAME + ".ACTION_FILTER_VIP_RED_DOT";
    public static final String ACTION_RESUME_CHANGED = PACKAGE_NAME + ".ACTION_RESUME_CHANGED";
    public static final String ACTION_SHOW_DIRECT_CALL_GUIDE = PACKAGE_NAME + ".ACTION_SHOW_DIRECT_CALL_GUIDE";
    /**
     * EXTRA_TAG, EXTRA_PROTOCOL and EXTRA_VISIBLE are named as extras rather than actions, and
     * they follow the same PACKAGE_NAME prefix pattern.
     */
    public static final String EXTRA_TAG = PACKAGE_NAME + ".EXTRA_TAG";
    public static final String EXTRA_PROTOCOL = PACKAGE_NAME + ".EXTRA_PROTOCOL";
    public static final String EXTRA_VISIBLE = PACKAGE_NAME + ".EXTRA_VISIBLE";
    // 聊天消息 action 广播
    public static final String ACTION_OPEN_APP_LINK = PACKAGE_NAME + ".ACTION_OPEN_APP_LINK";
    /**
     * App links and hyper links use two separate action strings, so a receiver must register each
     * one it handles.
     */
    public static final String ACTION_OPEN_HYPER_LINK = PACKAGE_NAME + ".ACTION_OPEN_HYPER_LINK";
    /**
     * Contacts change action, separate from the chat refresh action below.
     */
    public static final String ACTION_CONTACTS_CHANGED = PACKAGE_NAME + ".ACTION_CONTACTS_CHANGED";
    public static final String ACTION_CHAT_REFRESH = PACKAGE_NAME + ".ACTION_CHAT_REFRESH";
    public static final String ACTION_REFRESH_HEAD_BAR = PACKAGE_NAME + ".ACTION_REFRESH_HEAD_BAR";
    /**
     * Card refresh action; like the head bar refresh above it is its own string, so an action for
     * one part does not reach listeners of the other.
     */
    public static final String ACTION_REFRESH_CARD = PACKAGE_NAME + ".ACTION_REFRESH_CARD";
    public static final String ACTION_ASSISTANT_CHANGED = PACKAGE_NAME + ".ACTION_ASSISTANT_CHANGED";
    public static final String ACTION_SHOW_ALL_DIALOG = PACKAGE_NAME + ".ACTION_SHOW_ALL_DIALOG";
    /**
     * Data keys for the chat actions above: a URL, a friend id and a friend source, each under its
     * own suffix.
     */
    public static final String DATA_URL = PACKAGE_NAME + ".DATA_URL";
    /**
     * Unlike DATA_CHAT_USER_ID below, which is the bare literal friendId with no prefix, this key
     * carries the prefix, so the two are different strings.
     */
    public static final String DATA_FRIEND_ID = PACKAGE_NAME + ".DATA_FRIEND_ID";
    public static final String DATA_FRIEND_SOURCE = PACKAGE_NAME + ".DATA_FRIEND_SOURCE";
    // 单聊页 Intent 里的好友 id（ChatBaseActivity.ChatLaunchBuilder 的 key）
    public static final String DATA_CHAT_USER_ID = "friendId";

}
