/*
 * Entry point for opening the community module's pages from elsewhere. Most methods put extras in
 * a Bundle, usually through args, and hand it to open with a route path, and open does nothing for
 * a null context. Get and Post gather extras for their pages through chained setters that write
 * straight into their own bundle, while Video and VideoConfig travel as one serializable extra.
 * getDiscoverFragment and openConsult look up services through Router.getService instead and act
 * only when a suitable instance comes back.
 */
package com.mitera.bradelia.get.export;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.get.export.player.VideoConfig;
import com.sankuai.waimai.router.Router;
import com.zalsara.lbase.util.LList;

/**
 * 社区（Get）模块对外的页面入口：按路由路径打开页面，参数放在 extras 里；
 * 模块没有注册对应路径时由 Router 记录 not found。
 */
public class GetRouter {

    /**
     * Extra keys shared by several routes and by the Get and Post setters.
     */
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_SECURITY_ID = "key_security_id";
    public static final String KEY_FRIEND_SOURCE = "key_friend_source";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_SOURCE = "key_source";
    public static final String KEY_TYPE = "key_type";

    private static void open(Context context, String path, Bundle extras) {
        // With a null context no route starts and the extras are dropped.
        if (context == null) {
            return;
        }
        new com.sankuai.waimai.router.b.a_2(context, path).a(extras).h();
    }

    /**
     * Turns alternating key/value arguments into a Bundle; for example args("a", 5L, "b", null,
     * "c") holds only the long "a" = 5, because "b" has a null value and "c" has no partner.
     */
    private static Bundle args(Object... keyValues) {
        Bundle bundle = new Bundle();
        // The condition i + 1 < length stops before a trailing key that has no value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Entries at even positions must be Strings, or the cast throws ClassCastException.
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            // Long, Integer and Boolean keep their types; any other non-null value is stored as
            // its String.valueOf text.
            if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /** 发现页 fragment，由社区模块以服务注册；模块不在时为 null */
    public static Fragment getDiscoverFragment() {
        // The lookup uses GetTabReselectListener as the service type; a null result, or one that
        // is not a Fragment, gives null.
        Object fragment = Router.getService(GetTabReselectListener.class, "key_get_fragment_service");
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /**
     * All home-page variants open the same route and differ only in which extras they add; userId
     * is stored as a long.
     */
    public static void openHomePage(Context context, long userId, String friendSource, String securityId) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, KEY_FRIEND_SOURCE, friendSource,
                KEY_SECURITY_ID, securityId));
    }

    public static void openHomePageWithSource(Context context, long userId, String friendSource) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, KEY_FRIEND_SOURCE, friendSource));
    }

    public static void openHomePageWithType(int type, Context context, long userId, String friendSource) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, KEY_FRIEND_SOURCE, friendSource, KEY_TYPE, type));
    }

    public static void openHomePageFromChat(Context context, long userId, boolean fromChat, int jumpType) {
        // fromChat is stored as a boolean under key_from_chat, and jumpType goes under the shared
        // KEY_TYPE.
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, "key_from_chat", fromChat, KEY_TYPE, jumpType));
    }

    public static void openHomePageFromChatDefault(Context context, long userId, boolean fromChat) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, "key_from_chat", fromChat));
    }

    public static void openHomePageWithJob(Context context, long userId, long jobId) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, "key_job_id", jobId));
    }

    /** 社区里 Boss 的主页，tab 为打开时选中的页签名（如“问答”） */
    public static void openBossHomePage(Context context, long bossId, String securityId, String tab, int from) {
        // tab is stored under key_tab_name and from as an int under KEY_FROM.
        open(context, "/path/boss_homepage", args(KEY_USER_ID, bossId, KEY_SECURITY_ID, securityId, "key_tab_name", tab,
                KEY_FROM, from));
    }

    public static void openGeekHomePageByType(long userId, Context context, int type) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, KEY_TYPE, type));
    }

    public static void openGeekHomePage(long userId, String securityId, Context context, int from) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId, KEY_SECURITY_ID, securityId, KEY_FROM, from));
    }

    public static void openGeekHomePageSimple(long userId, Context context) {
        open(context, "/path/my_homepage", args(KEY_USER_ID, userId));
    }

    public static void openFirstNotice(Context context) {
        // Null extras go straight to open, so the page opens with no arguments.
        open(context, "/path_notification", null);
    }

    public static void openSecondNotice(Context context) {
        open(context, "/path_notification2", null);
    }

    public static void openSystemNotice(Context context, long systemId) {
        open(context, "/path_zhi_notification", args("key_system_id", systemId));
    }

    public static void openNoticeDetail(Context context, String id, String noticeType) {
        open(context, "/path_zhi_notification_detail", args("key_notification_id", id, "key_notification_type", noticeType));
    }

    public static void openBrandTopicFeed(Context context, String brandId, int index, int from) {
        // brandId is converted with LText.getLong, so this route gets key_brand_id as a long,
        // while openBrandQuestion stores brandId as a string.
        open(context, "/path/get_company_circle", args("key_brand_id", com.zalsara.lbase.util.LText.getLong(brandId), "key_index", index, KEY_FROM, from));
    }

    public static void openGetHome(Context context) {
        open(context, "/path/get_discover", null);
    }

    public static void openGetHomeWithSource(Context context, String source) {
        open(context, "/path/get_discover", args(KEY_SOURCE, source));
    }

    public static void openGet(Context context, Get get) {
        // Passes the Get object's own bundle; a null Get opens the page with no extras.
        open(context, "/path_get", get == null ? null : get.bundle);
    }

    public static void openAnswerFeed(Context context, String questionId, int sortType, String source) {
        open(context, "/path_answer", args("key_question_id", questionId, "key_sort_type", sortType,
                KEY_SOURCE, source));
    }

    public static void openBrandQuestion(Context context, String questionId, String brandId, String from,
                                         boolean backToBrand) {
        // backToBrand becomes key_back_type, which the question detail page reads on back press.
        open(context, "/path/get_company_circle_question_detail", args("key_question_id", questionId, "key_brand_id", brandId,
                KEY_FROM, from, "key_back_type", backToBrand));
    }

    /** 问题详情（回答列表） */
    public static void openQuestionDetail(Context context, String questionId, String source) {
        // Same route as openAnswerFeed, with sort type 0.
        openAnswerFeed(context, questionId, 0, source);
    }

    /** 回答发布后的问题详情：isNewAnswer 时定位到刚发布的回答 contentId */
    public static void openQuestionDetail(Context context, String questionId, boolean isNewAnswer, boolean isReal,
                                          String contentId, String source) {
        // A null contentId or source is left out of the bundle by args.
        open(context, "/path_answer", args("key_question_id", questionId, "key_is_new_answer", isNewAnswer,
                "key_is_real", isReal, "key_content_id", contentId, KEY_SOURCE, source));
    }

    /** 内容详情 */
    public static void openContentDetail(Context context, String contentId) {
        open(context, "/path/dynamic_content", args("key_content_id", contentId));
    }

    /** 回答成功页，successInfo 为 AnswerSuccessBean 的 json */
    public static void openAnswerSuccess(Context context, String successInfo) {
        open(context, "/path_answer_success", args("key_answer_success_info", successInfo));
    }

    /** 话题页 */
    public static void openTopic(Context context, Get get) {
        open(context, "/path_get_topic", get == null ? null : get.bundle);
    }

    public static void openPost(Context context, Post post) {
        open(context, "/path_post", post == null ? null : post.bundle);
    }

    /** 牛人发布个人主页动态 */
    public static void openGeekPostDynamic(Context context, Post post) {
        // The bundle is passed as it is, so key_is_boss stays unset and the post page takes its
        // geek branch.
        open(context, "/path_circle_homepage_post", post == null ? null : post.bundle);
    }

    /** Boss 发布个人主页动态 */
    public static void openBossPostDynamic(Context context, Post post) {
        // A null post gets a fresh bundle so the boss flag can still be set; otherwise the flag is
        // written into the post's own bundle.
        Bundle bundle = post == null ? new Bundle() : post.bundle;
        bundle.putBoolean("key_is_boss", true);
        open(context, "/path_circle_homepage_post", bundle);
    }

    public static void openMyPost(Context context, int postType) {
        open(context, "/path_my_post", args("key_post_type", postType));
    }

    public static void openMyGet(Context context, int sourceType) {
        open(context, "/path_my_get", args("key_source_type", sourceType));
    }

    /** 问答：“等你来答”与“同行热议”两个页签，actionType 为 peersquestion 时打开同行热议 */
    public static void openQuestionFeed(Context context, String source, String actionType) {
        open(context, "/path/waiting4you_qa", args(KEY_SOURCE, source, "key_host_question_type", actionType));
    }

    /** 等你来答的问题列表，from 为入口 */
    public static void openWaitForYouQuestions(Context context, String from, String actionType) {
        // The entry goes under the plain key "from", not KEY_FROM.
        open(context, "/path/waiting4you", args("from", from, "key_action_type", actionType));
    }

    public static void openHotList(Context context, String actionType, String source) {
        open(context, "/path/hot_rank", args("key_host_question_type", actionType, KEY_SOURCE, source));
    }

    public static void openCourseDetail(Context context, String courseId, int tab, int from, String source,
                                        String resourceId) {
        open(context, "/path_course_detail", args("key_course_id", courseId, "key_course_type", tab, KEY_FROM, from,
                "key_source_text", source, "key_sourceid", resourceId));
    }

    public static void openCourseDetail(Context context, String courseId, int tab, int from, String source) {
        // resourceId is null, so args leaves key_sourceid out.
        openCourseDetail(context, courseId, tab, from, source, null);
    }

    /**
     * 课程详情；fromFloat 为从播放浮窗进入，cardType 为课程页上点的卡片（1 单门课，2 一组课，3 正在学习）
     */
    public static void openCourseDetail(Context context, String courseId, int tab, int from, boolean fromFloat,
                                        String source, String cardType) {
        // fromFloat is stored as a boolean, and cardType as a string under key_source_card_type.
        open(context, "/path_course_detail", args("key_course_id", courseId, "key_course_type", tab, KEY_FROM, from,
                "key_from_float", fromFloat, "key_source_text", source, "key_source_card_type", cardType));
    }

    /** 打开课程：课程详情页（已在栈顶时按新参数重新加载） */
    public static void openCourse(Context context, String courseId, int from) {
        // Only the course id and from are sent.
        open(context, "/path_course_detail", args("key_course_id", courseId, KEY_FROM, from));
    }

    /** 我的课程（正在学习的全部课程） */
    public static void openMyCourse(Context context) {
        open(context, "/path_my_course", null);
    }

    /** 课程的讲师管理页 */
    public static void openCourseManager(Context context, String courseId, String courseName) {
        open(context, "/path_course_manage", args("key_course_id", courseId, "key_course_name", courseName));
    }

    /** 全屏播放内容里的视频 */
    public static void openVideo(Context context, Video video) {
        // Without a video nothing is opened.
        if (video == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole Video object travels as one serializable extra.
        bundle.putSerializable("key_video", video);
        open(context, "/path_video_play", bundle);
    }

    /** 全屏播放器按配置播放：当前序号的视频从它的进度开始 */
    public static void openVideoPlayer(Context context, VideoConfig config) {
        // Opens only when the config exists and the list has a non-null video at config.index.
        if (config == null || LList.getElement(config.videos, config.index) == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_video_config", config);
        open(context, "/path_player", bundle);
    }

    public static void openConnectList(Context context) {
        open(context, "/path/people_connection", null);
    }

    public static void openCustomPage(Context context, String id) {
        // The id is stored under the upper-case key KEY_CUSTOMIZE_ID.
        open(context, "/path_customize", args("KEY_CUSTOMIZE_ID", id));
    }

    public static void openFindCompany(Context context) {
        open(context, "/path/get_find_search", null);
    }

    public static void openFeedWithComment(Context context, String contentId, int sourceSymbol, String from) {
        // key_show_comment is always true for this entry.
        open(context, "/path/dynamic_content", args("key_content_id", contentId, "key_source_symbol", sourceSymbol,
                KEY_FROM, from, "key_show_comment", true));
    }

    public static void openConsult(Context context, GetDialogService.Consult consult) {
        // The dialog is shown only when the service is registered; otherwise the call does
        // nothing, and context is not checked here.
        GetDialogService service = Router.getService(GetDialogService.class, "key_get_consult_dialog_service");
        if (service != null) {
            service.showConsultDialog(context, consult);
        }
    }

    public static void openRequestSuccess(Context context) {
        open(context, "/path/send_request_succeed", null);
    }

    /** 回到当前身份（user）的主页面 */
    public static void start(com.mitera.bradelia.module.login.entity.UserBean user, Context context) {
        com.mitera.bradelia.module.main.activity.MainActivity.open(context);
    }

    public static void openRegisterGuide(Context context) {
        open(context, "path/register_start", null);
    }

    public static void openRegisterAuditing(Context context) {
        open(context, "path/register_success", null);
    }

    public static void openChangeIndustry(Context context) {
        open(context, "/path_change_careers_guide", null);
    }

    /** 转行引导：某期望职类的必备技能话题全部列表 */
    public static void startPositionTopicList(Context context, String positionCode, String positionName) {
        // The position code and name travel as strings under the key_expect_position keys.
        open(context, "/path_change_careers_skill", args("key_expect_position_code", positionCode,
                "key_expect_position_name", positionName));
    }

    /** 转行引导：请教大牛列表 */
    public static void startAskQuestion(Context context, String questionId) {
        open(context, "/path_ask_geek", args("key_question_id", questionId));
    }

    /** 内容流页的参数 */
    public static class Get {
        /**
         * Package-visible so the open methods can pass it directly; each setter writes one key and
         * returns this for chaining.
         */
        final Bundle bundle = new Bundle();

        public static Get obj() {
            return new Get();
        }

        public Get setSceneId(String sceneId) {
            bundle.putString("key_scene_id", sceneId);
            return this;
        }

        public Get setTopicId(String topicId) {
            bundle.putString("key_topic_id", topicId);
            return this;
        }

        public Get setShowIndex(int showIndex) {
            bundle.putInt("key_show_index", showIndex);
            return this;
        }

        public Get setSourceType(int sourceType) {
            bundle.putInt("key_source_type", sourceType);
            return this;
        }

        public Get setSourceText(String source) {
            // The source text uses the shared KEY_SOURCE key, like the source arguments of other
            // routes.
            bundle.putString(KEY_SOURCE, source);
            return this;
        }

        public Get setSortType(int sortType) {
            bundle.putInt("key_sort_type", sortType);
            return this;
        }

        public Get setTab(int tab) {
            bundle.putInt("key_tab", tab);
            return this;
        }

        public Get setSceneExperimentId(String sceneExperimentId) {
            bundle.putString("key_scene_experiment_id", sceneExperimentId);
            return this;
        }
    }

    /** 发布/内容详情页的参数 */
    public static class Post {
        /**
         * Same pattern as Get: setters write into this bundle, and openPost, openGeekPostDynamic
         * and openBossPostDynamic pass it on.
         */
        final Bundle bundle = new Bundle();

        public static Post obj() {
            return new Post();
        }

        /** 1 知识点，2 提问，3 回答 */
        public Post setPostType(int postType) {
            // Stored under key_post_entry.
            bundle.putInt("key_post_entry", postType);
            return this;
        }

        /** 发布知识点、提问时为话题 id，回答时为问题 id */
        public Post setContentId(String contentId) {
            // The one id is written under both keys, so the receiving page can read whichever one
            // fits the post type.
            bundle.putString("key_topic_id", contentId);
            bundle.putString("key_question_id", contentId);
            return this;
        }

        /** 提问的类型：10 普通，11 问同行，12 选择题 */
        public Post setPostQuestionType(String questionType) {
            bundle.putString("key_post_question_type", questionType);
            return this;
        }

        public Post setTopicName(String topicName) {
            bundle.putString("key_topic_name", topicName);
            return this;
        }

        public Post setCourseId(String courseId) {
            bundle.putString("key_course_id", courseId);
            return this;
        }

        public Post setLid(String lid) {
            // Read back as key_lid by CircleHomePagePostActivity when it publishes.
            bundle.putString("key_lid", lid);
            return this;
        }

        public Post setPostSourceType(int postSourceType) {
            bundle.putInt("key_post_source_type", postSourceType);
            return this;
        }

        public Post setFrom(int from) {
            // Stored as an int under the shared KEY_FROM key.
            bundle.putInt(KEY_FROM, from);
            return this;
        }

        public Post setVoteName(String voteName) {
            bundle.putString("key_vote_name", voteName);
            return this;
        }

        public Post setVoteQuestionDesc(String voteQuestionDesc) {
            bundle.putString("key_vote_desc", voteQuestionDesc);
            return this;
        }
    }

    /** 全屏播放页的参数：内容 id、视频地址、时长（秒）、封面与开始播放的位置（毫秒） */
    public static class Video implements java.io.Serializable {
        /**
         * A fixed serial version id for this extra.
         */
        private static final long serialVersionUID = 1L;

        private final String contentId;
        private final String videoUrl;
        private final int videoLength;
        private final String coverUrl;
        /**
         * The only mutable field; it is 0 until set through position().
         */
        private int position;

        public Video(String contentId, String videoUrl, int videoLength, String coverUrl) {
            this.contentId = contentId;
            this.videoUrl = videoUrl;
            this.videoLength = videoLength;
            this.coverUrl = coverUrl;
        }

        /**
         * Returns this so the start position can be chained onto the constructor.
         */
        public Video position(int position) {
            this.position = position;
            return this;
        }

        public String getContentId() {
            return contentId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getPosition() {
            return position;
        }
    }
}
