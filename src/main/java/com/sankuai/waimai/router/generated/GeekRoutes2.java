/*
 * Registers twelve path keys, bound by fully qualified name strings to target classes. Keys mix
 * camelCase forms such as /uploadVideoResume with snake_case forms such as
 * /geek_completion_wizard_activity. Because they are plain strings, each must be kept exactly as
 * written.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class GeekRoutes2 implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        registry.register("/attachmenetResume", "com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity");
        registry.register("/resumeWorksChoose", "com.mitera.bradelia.module.my.activity.geek.resume.ResumeWorksChooseActivity");
        registry.register("/geek_blue_update_resume_activity", "com.mitera.bradelia.module.main.activity.BlueUpdateResumeGuideActivity");
        // These eight entries, through /geek_completion_edit_draft_activity, all target classes in
        // the same videointerview package.
        registry.register("/geek_completion_model_question_activity", "com.mitera.bradelia.module_geek.component.videointerview.GeekModelQuestionActivity");
        registry.register("/uploadVideoResume", "com.mitera.bradelia.module_geek.component.videointerview.GeekUploadVideoResumeActivity");
        registry.register("/geek_completion_choose_model_activity", "com.mitera.bradelia.module_geek.component.videointerview.GeekChooseModelActivity");
        registry.register("/videoResumeTips", "com.mitera.bradelia.module_geek.component.videointerview.GeekVideoResumeTipsActivity");
        // The target class name contains VideoVideo, and the string has to match the declared
        // class name character for character.
        registry.register("/videoResumePlay", "com.mitera.bradelia.module_geek.component.videointerview.GeekVideoVideoResumePlayerActivity");
        registry.register("/videoRecord", "com.mitera.bradelia.module_geek.component.videointerview.GeekVideoRecordActivity");
        registry.register("/geek_completion_edit_video_activity", "com.mitera.bradelia.module_geek.component.videointerview.GeekEditVideoActivity");
        registry.register("/geek_completion_edit_draft_activity", "com.mitera.bradelia.module_geek.component.videointerview.GeekEditDraftActivity");
        registry.register("/geek_completion_wizard_activity", "com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardActivity");
    }
}
