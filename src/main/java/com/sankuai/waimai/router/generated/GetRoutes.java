/*
 * Passes eighteen path strings to the registry argument, each beside the fully qualified name of
 * the activity class it names, one call per path.
 */
package com.sankuai.waimai.router.generated;

public class GetRoutes implements com.sankuai.waimai.router.b.e {

    @Override
    public void a(com.sankuai.waimai.router.b.k registry) {
        // The class names are strings, not class literals, so the compiler does not check them;
        // renaming or moving an activity requires editing its string here.
        registry.a("", "", "path/register_start", "com.mitera.bradelia.get.guide.GetGuideRegisterFirstActivity", false);
        registry.a("", "", "path/register_success", "com.mitera.bradelia.get.guide.GetApplySuccessActivity", false);
        // /path/waiting4you and /path/waiting4you_qa further down are distinct strings bound to
        // different activities, so the suffix alone separates the two entries.
        registry.a("", "", "/path/waiting4you", "com.mitera.bradelia.get.GetWait4You2AnswerActivity", false);
        registry.a("", "", "/path/boss_homepage", "com.mitera.bradelia.get.homepage.BossHomePageActivity", false);
        registry.a("", "", "/path/my_homepage", "com.mitera.bradelia.get.geekhomepage.GetGeekHomePageActivity", false);
        registry.a("", "", "/path/dynamic_content", "com.mitera.bradelia.get.geekhomepage.GetDynamicDetailActivity", false);
        // Some paths use an underscore form such as /path_get instead of slash-separated segments;
        // both styles sit side by side here, and each string is passed exactly as written.
        registry.a("", "", "/path_get", "com.mitera.bradelia.get.GetFeedActivity", false);
        registry.a("", "", "/path/hot_topic", "com.mitera.bradelia.get.GetHotTopicActivity", false);
        registry.a("", "", "/path_get_topic", "com.mitera.bradelia.get.GetTopicFeedActivity", false);
        registry.a("", "", "/path/get_find_search", "com.mitera.bradelia.get.search.GetSearchActivity", false);
        registry.a("", "", "/path_my_get", "com.mitera.bradelia.get.GetMyFeedActivity", false);
        registry.a("", "", "/path/group/schedule", "com.mitera.bradelia.get.GroupScheduleActivity", false);
        registry.a("", "", "/path_video_play", "com.mitera.bradelia.get.GetVideoPlayActivity", false);
        registry.a("", "", "/path/hot_rank", "com.mitera.bradelia.get.GetHotTopRankActivity", false);
        // /path/get_company_circle and the question-detail path below share a prefix but are
        // separate entries naming separate activities in the circle package.
        registry.a("", "", "/path/get_company_circle", "com.mitera.bradelia.get.circle.GetCircleActivity", false);
        registry.a("", "", "/path/get_company_circle_question_detail", "com.mitera.bradelia.get.circle.GetCircleQuestionDetailActivity", false);
        registry.a("", "", "/path/waiting4you_qa", "com.mitera.bradelia.get.GetHotQAActivity", false);
        registry.a("", "", "/path_get_send_suc", "com.mitera.bradelia.get.GetSendMsgSucActivity", false);
    }
}
