/*
 * Static entry points that start resume-related screens, some by route path, some by class-name
 * string and some by direct class reference. Screens named by string are not checked by the
 * compiler, so a renamed activity shows up only when it is started. The class also holds shared
 * static state: the shown flag and, through prepare(), the reported-position fields of
 * WorkExpCompletionActivity.
 */
package com.mitera.bradelia.interact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.builder.FlagBuilder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.mitera.bradelia.module_geek.component.videointerview.GeekVideoResumeTipsActivity;

import net.bradelia.api.bean.QueryWorkBean;

/**
 * 附件简历、视频简历、牛人补全等页面的跳转入口。
 */
public class AnnexResumeNavigator {
    /** 本次进程内是否已弹出过工作经历更新提醒 */
    public static boolean shown;

    // 目标页面按类名跳转
    private static final String UPLOAD_VIDEO_RESUME = "com.mitera.bradelia.module_geek.component.videointerview.GeekUploadVideoResumeActivity";
    private static final String COMPLETION_WIZARD = "com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardActivity";
    private static final String UPLOAD_ATTACHMENT_RESUME = "com.mitera.bradelia.module.my.activity.geek.resume.PCUploadAttachmentResumeActivity";

    /** 按模板录制视频简历：先选模板 */
    public static void openRecordTemplate(Activity activity) {
        ActivityUtils.openRoute(activity, "/geek_completion_choose_model_activity");
    }

    /**
     * path is the local video file and wayOfUpload is passed through unchanged, under the keys
     * key_local_video_path and key_way_of_upload.
     */
    public static void openUpload(Activity activity, String path, int wayOfUpload) {
        Intent intent = new Intent().setClassName(activity, UPLOAD_VIDEO_RESUME);
        intent.putExtra("key_local_video_path", path);
        intent.putExtra("key_way_of_upload", wayOfUpload);
        activity.startActivity(intent);
    }

    public static void showVideoResumeTips(Activity activity) {
        activity.startActivity(new Intent(activity, GeekVideoResumeTipsActivity.class));
    }

    /** 新的补全流程开始前清掉上一次上报的职位 */
    public static void prepare() {
        // Both fields are reset together: false and 0 mark that no position has been reported yet.
        WorkExpCompletionActivity.hasReportedPosition = false;
        WorkExpCompletionActivity.reportedPositionCode = 0;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, COMPLETION_WIZARD));
    }

    /** 最近一段工作久未更新：更新简历的引导（问是否还在这家公司） */
    public static void start(Activity activity, String company, String position, String startDate) {
        // The three values are wrapped in a QueryWorkBean and passed as one serializable under
        // AppConstants.DATA_ENTITY; null values are passed on as null.
        QueryWorkBean work = new QueryWorkBean();
        work.company = company;
        work.position = position;
        work.startDate = startDate;
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.DATA_ENTITY, work);
        ActivityUtils.openRoute(activity, "/geek_blue_update_resume_activity", bundle);
    }

    public static class ResumeUploadLauncher {
        public static void launch(Activity activity) {
            activity.startActivity(new Intent().setClassName(activity, UPLOAD_ATTACHMENT_RESUME));
        }

        public static void launchWithAnnex(Activity activity, FlagBuilder flag) {
            Intent intent = new Intent().setClassName(activity, UPLOAD_ATTACHMENT_RESUME);
            // Only the flag's enabled state is passed, as the boolean extra annexEnabled; launch()
            // leaves it out entirely.
            intent.putExtra("annexEnabled", flag.isEnabled());
            activity.startActivity(intent);
        }
    }
}
