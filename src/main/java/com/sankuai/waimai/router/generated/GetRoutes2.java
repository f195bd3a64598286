/*
 * Registers twenty-four path keys, bound by fully qualified name strings to target classes.
 * Thirteen targets sit directly under the get package and the rest in its guide, message, mine,
 * changecareers, circle and player subpackages. Four keys use slash-separated forms such as
 * /path/my while the rest use underscores, so /path/my and /path_my_watch are unrelated strings.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class GetRoutes2 implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        // /path_course_detail, /path_course and /path_course_pay_success are distinct keys, and
        // /path_course_play is registered by BossRoutes instead.
        registry.register("/path_course_detail", "com.mitera.bradelia.get.GetCourseDetailActivity");
        registry.register("/path/people_connection", "com.mitera.bradelia.get.guide.PeopleConnectionActivity");
        registry.register("/path/send_request_succeed", "com.mitera.bradelia.get.guide.GetSendRequestSucceedActivity");
        registry.register("/path_course_pay_success", "com.mitera.bradelia.get.GetPaySuccessActivity");
        // /path_notification2 and /path_notification further down are separate keys targeting
        // GetNotificationActivity2 and GetNotificationActivity.
        registry.register("/path_notification2", "com.mitera.bradelia.get.GetNotificationActivity2");
        registry.register("/path_post", "com.mitera.bradelia.get.GetPostActivity");
        registry.register("/path_course", "com.mitera.bradelia.get.GetCourseActivity");
        registry.register("/path_answer", "com.mitera.bradelia.get.GetAnswerFeedActivity");
        registry.register("/path_zhi_notification", "com.mitera.bradelia.get.message.GetZhiNotificationActivity");
        registry.register("/path_zhi_notification_detail", "com.mitera.bradelia.get.message.GetZhiNotificationDetailActivity");
        registry.register("/path_my_watch", "com.mitera.bradelia.get.GetMyWatchActivity");
        registry.register("/path_my_course", "com.mitera.bradelia.get.GetMyCourseActivity");
        registry.register("/path_customize", "com.mitera.bradelia.get.GetCustomizeHostActivity");
        registry.register("/path/my", "com.mitera.bradelia.get.mine.GetMyActivity");
        registry.register("/path_ask_geek", "com.mitera.bradelia.get.changecareers.GetAskGeekActivity");
        registry.register("/path_change_careers_skill", "com.mitera.bradelia.get.changecareers.GetChangeCareersSkillActivity");
        registry.register("/path_answer_success", "com.mitera.bradelia.get.changecareers.GetAnswerSuccessActivity");
        registry.register("/path_change_careers_guide", "com.mitera.bradelia.get.changecareers.GetChangeCareersGuideActivity");
        registry.register("/path_course_manage", "com.mitera.bradelia.get.GetManageCourseActivity");
        registry.register("/path_circle_homepage_post", "com.mitera.bradelia.get.circle.CircleHomePagePostActivity");
        registry.register("/path_my_post", "com.mitera.bradelia.get.GetMyPostActivity");
        registry.register("/path/get_discover", "com.mitera.bradelia.get.GetDiscoverActivity");
        registry.register("/path_notification", "com.mitera.bradelia.get.GetNotificationActivity");
        // /path_player targets VideoPlayActivity in the player subpackage, whose class name lacks
        // the Get prefix that most targets here carry.
        registry.register("/path_player", "com.mitera.bradelia.get.player.VideoPlayActivity");
    }
}
