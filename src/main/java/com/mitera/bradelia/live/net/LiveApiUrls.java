/*
 * Collects the live module's endpoint addresses as string constants, each built by appending a
 * path to ApiUrls.getApiBaseUrl(). The paths have no leading slash, so a joined address is well
 * formed only if the base URL ends with one. As static final fields, all addresses are fixed when
 * the class is first initialized, so a base URL that changes later is not reflected here. The
 * constants fall into families by path prefix: zpboss/app/liveRecruit, zpgeek/app/get/live,
 * zpgeek/app/live/recruit, and bluecollar paths under both zpboss and zpgeek.
 */
package com.mitera.bradelia.live.net;

import com.mitera.bradelia.config.ApiUrls;

/**
 * 直播模块的接口地址（主机取自 ApiUrls）
 */
public class LiveApiUrls {

    /** 宣讲会（直播招聘）预约记录，分页 */
    public static final String RECRUIT_RECORDS = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/records";

    /**
     * These endpoints sit under zpboss/app/liveRecruit and cover placing on top, listing room
     * groups and rooms, and starting or suspending a live.
     */
    public static final String PLACE_TOP = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/placeTop";
    public static final String ROOM_GROUP_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/roomGroupList";
    public static final String ROOM_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/roomList";
    public static final String START_LIVE = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/start";
    public static final String SUSPEND_LIVE = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/suspend";
    /**
     * The URL_GET_ group targets zpgeek/app/get/live. Tails such as giftList and message/send also
     * appear under other prefixes below, so picking a constant by its tail alone can reach the
     * wrong endpoint.
     */
    public static final String URL_GET_COMMENT_LIST = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/commentList";
    public static final String URL_GET_COMPLETE = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/complete";
    public static final String URL_GET_GIFT_LIST = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/giftList";
    public static final String URL_GET_MESSAGE_SEND = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/message/send";
    public static final String URL_GET_PPT_TURN_INFOS = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/pptTurnInfos";
    public static final String URL_GET_RECORD_DETAIL = ApiUrls.getApiBaseUrl() + "zpgeek/app/get/live/recordDetail";
    /**
     * Although it is listed with the get/live group, this path sits under
     * zpboss/app/liveRecruit/ppt/transform.
     */
    public static final String URL_PPT_TRANSFORM = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/ppt/transform";

    /**
     * The lower-camel names ending in Url mix prefixes. Most use zpgeek/app/live/recruit, but
     * blueLiveUserInfoUrl, stageAcceptUrl, stageApplyUrl, subscribeUrl and unSubscribeUrl use
     * zpgeek/app/bluecollar/live, and liveAdminListUrl uses zpboss/app/liveRecruit.
     */
    public static final String blueLiveUserInfoUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/userInfo";
    public static final String giftListUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/giftList";
    public static final String jobDeliverUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/job/deliver";
    public static final String jobInterestUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/job/interest";
    public static final String jobQueryInitDataUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/job/queryInitData";
    public static final String jobUnInterestUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/job/unInterest";
    public static final String liveAdminListUrl = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/adminList";
    /**
     * liveSubscribeUrl and subscribeUrl, like the two unsubscribe constants, differ only in
     * prefix: live/recruit versus bluecollar/live.
     */
    public static final String liveSubscribeUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/subscribe";
    public static final String liveUnsubscribeUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/unsubscribe";
    public static final String luckyDrawUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/luckyDraw";
    public static final String messageSendUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/message/send";
    public static final String pptListUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/pptList";
    /**
     * This path is questionAnswerUrl's path with /paging appended.
     */
    public static final String questionAnswerPagingUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/questionAnswer/paging";
    public static final String questionAnswerUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/questionAnswer";
    public static final String recruitDetailUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/detail";
    public static final String recruitGroupUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/group";
    public static final String recruitHeartBeatUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/heartBeat";
    public static final String recruitTopMessageUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/topMessage";
    public static final String stageAcceptUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/stage/accept";
    public static final String stageApplyUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/stage/apply";
    public static final String subscribeUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/subscribe";
    public static final String unSubscribeUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/unSubscribe";
    public static final String usefulUrl = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/useful";

    /**
     * These are the blue-collar order endpoints under zpboss/app/bluecollar/order: list, cancel,
     * detail and submit.
     */
    public static final String URL_BLUE_LIVE_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/order/list";
    public static final String URL_BLUE_LIVE_ORDER_CANCEL = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/order/cancel";
    public static final String URL_BLUE_LIVE_ORDER_DETAIL = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/order/detail";
    public static final String URL_BLUE_LIVE_SUBMIT = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/order/submit";
    /**
     * All URL_BOSS_BLUE_COLLAR_LIVE_ constants sit under zpboss/app/bluecollar/live, and each
     * name's suffix follows its path tail.
     */
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_BARRAGE = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/barrage";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_BATCH_INTERVIEW = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/batchInterview";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_BATCH_INVITATION = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/batchInvitation";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_BEGIN_INTERVIEW = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/beginInterview";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_BEGIN = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/begin";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_CHANGE_PPT = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/changePpt";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_FORBIDDEN = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/forbidden";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_GET_P_P_T = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/getPPT";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_GIFT_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/giftList";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_GOOD = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/good";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_INDEX = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/index";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_INVITE = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/invite";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_KICKING = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/kicking";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_LIKE = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/like";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_OVER_P_P_T = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/overPPT";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_OVER = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/over";
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_PAUSE_INTERVIEW = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/pauseInterview";
    /**
     * Both sides have a roomInfo path: this one is under zpboss, and
     * URL_GEEK_BLUE_COLLAR_LIVE_ROOM_INFO is under zpgeek.
     */
    public static final String URL_BOSS_BLUE_COLLAR_LIVE_ROOM_INFO = ApiUrls.getApiBaseUrl() + "zpboss/app/bluecollar/live/roomInfo";
    /** 主播看的直播间弹幕记录 */
    public static final String URL_BOSS_BARRAGE_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/barrageList";
    /** 主播看的直播间某个职位分组下的职位 */
    public static final String URL_BOSS_RECRUIT_JOB_LIST = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/jobList";
    /**
     * URL_BOSS_RECRUIT_DETAIL and URL_BOSS_RECRUIT_TOP_MESSAGE are the zpboss/app/liveRecruit
     * counterparts of recruitDetailUrl and recruitTopMessageUrl, which are under
     * zpgeek/app/live/recruit.
     */
    public static final String URL_BOSS_RECRUIT_DETAIL = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/detail";
    public static final String URL_BOSS_RECRUIT_TOP_MESSAGE = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/topMessage";
    /**
     * This is a zpgeek bluecollar path, even though its name lacks the GEEK marker the
     * neighbouring constants carry.
     */
    public static final String URL_CHECK_BLUE_LIVE_COMMAND = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/checkCommand";
    /**
     * Shares the zpboss/app/liveRecruit prefix with START_LIVE and SUSPEND_LIVE.
     */
    public static final String URL_END_LIVE = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/end";
    /**
     * Sits under zpgeek/app/live/recruit, like most of the lower-camel Url constants.
     */
    public static final String URL_ENTER_ROOM = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/enterRoom";
    /**
     * Sits under zpboss/app/liveRecruit, next to the other anchor-side live endpoints.
     */
    public static final String URL_FORBID_CHAT = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/forbidChat";
    /**
     * Both sides have a barrage list with the same barrageList tail: URL_BOSS_BARRAGE_LIST is
     * under zpboss/app/liveRecruit, and this one is under zpgeek/app/live/recruit.
     */
    public static final String URL_GEEK_BARRAGE_LIST = ApiUrls.getApiBaseUrl() + "zpgeek/app/live/recruit/barrageList";
    /**
     * The URL_GEEK_BLUE_COLLAR_LIVE_ group sits under zpgeek/app/bluecollar/live. Its giftList and
     * roomInfo tails repeat boss-side paths, so the GEEK or BOSS marker in the name is what
     * selects the side.
     */
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_AUTO_INVITE = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/autoInvite";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_GIFT_LIST = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/giftList";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_INDEX_QUERY = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/indexQuery";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_JOB_DELIVER = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/jobDeliver";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_MIX_ROOM_LIST = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/mixRoomList";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_ROOM_INFO = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/roomInfo";
    public static final String URL_GEEK_BLUE_COLLAR_LIVE_SEND_MESSAGE = ApiUrls.getApiBaseUrl() + "zpgeek/app/bluecollar/live/sendMessage";
    /**
     * Posts to zpboss/app/liveRecruit/save; RECRUIT_RECORDS at the top of the class uses the
     * records tail under the same prefix.
     */
    public static final String URL_SAVE_LIVE_RECRUIT_RECORD = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/save";
}
