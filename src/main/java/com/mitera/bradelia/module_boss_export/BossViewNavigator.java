/*
 * Static entry points that other modules call to open boss-side screens by route path. Each method
 * packs its arguments into a Bundle under keys the target screen reads, then hands it to
 * ActivityUtils as a plain, animated or for-result launch; several overloads funnel into one
 * worker that performs the launch. Large resume lists are not put in the Bundle: they are stored
 * in ParamCache under a time-based token, and only the token travels. Stack checks and the
 * interact fragment come from services looked up through Router, and fall back to false or null
 * when no implementation is registered.
 */
package com.mitera.bradelia.module_boss_export;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.paramcache.ParamCache;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module_boss_export.entity.BossEditPositionTempClass;
import com.mitera.bradelia.module_boss_export.entity.SubscribeParams;
import com.mitera.bradelia.module_boss_export.entity.TempResumeParam;
import com.sankuai.waimai.router.Router;

import java.util.List;

import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * 企业模块 view活动启动器
 */
public class BossViewNavigator {
    /**
     * Caches the whole paramBeans list in ParamCache and passes only its token plus the current
     * entry, so the pager can page through the list without serializing it into the Bundle; it is
     * launched for result with request code 2100.
     */
    public static void openResumeListPager(Context context, List<ParamBean> paramBeans, TempResumeParam currentParam) {
        // The token is the current epoch time in milliseconds as decimal text; the receiver looks
        // the list up under the same string, which it gets from resume_param_token.
        String key = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().putParams(key, paramBeans);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resume_param", currentParam);
        bundle.putString("resume_param_token", key);
        ActivityUtils.openRouteForResult(context, 2100, "/boss_view_resume_pager_activity", bundle);
    }

    public static void openResume(Context context, ParamBean paramBean) {
        openResumeOptionalFinish(context, paramBean, false);
    }

    /**
     * Starts the resume screen first and only then finishes the caller, and only when the context
     * is an Activity; with an application or service context the isFinish flag has no effect.
     */
    public static void openResumeOptionalFinish(Context context, ParamBean paramBean, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resume_param", paramBean);
        ActivityUtils.openRoute(context, "/boss_view_resume_activity", bundle);

        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Builds the same Bundle and route as openResumeOptionalFinish with isFinish false, so the
     * caller is never finished.
     */
    public static void openResumeWithoutFinish(Context context, ParamBean paramBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resume_param", paramBean);
        ActivityUtils.openRoute(context, "/boss_view_resume_activity", bundle);
    }

    /**
     * Uses the same token scheme as openResumeListPager and adds curr_job_id, but starts the
     * screen as a normal launch with no result expected.
     */
    public static void openVipResume(Context context, List<ParamBean> paramBeans, TempResumeParam currentParam, long jobId) {
        String key = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().putParams(key, paramBeans);

        Bundle bundle = new Bundle();
        bundle.putSerializable("resume_param", currentParam);
        bundle.putString("resume_param_token", key);
        bundle.putLong("curr_job_id", jobId);
        ActivityUtils.openRoute(context, "/boss_view_vip_resume_activity", bundle);
    }

    public static void openResumeQuickHandleDefault(Context c, long userId) {
        openResumeQuickHandle(c, userId, false);
    }

    /**
     * message is always the fixed string "1"; from_unfit carries the caller's flag, which is false
     * when reached through openResumeQuickHandleDefault.
     */
    public static void openResumeQuickHandle(Context c, long userId, boolean isFromUnfit) {
        Bundle b = new Bundle();
        b.putLong("user_id", userId);
        b.putString("message", "1");
        b.putBoolean("from_unfit", isFromUnfit);
        ActivityUtils.openRoute(c, "/boss_view_resume_quick_handle_activity", b);
    }
    //job manage start

    public static void openPositionFirstGray(Context context, boolean isCompletionTest) {
        // Launched through the animated helper with 1 in the slot that
        // openPositionListManageForResult fills with its request code.
        Bundle b = new Bundle();
        b.putBoolean("completionTest", isCompletionTest);
        ActivityUtils.openRouteWithAnim(context, "/boss_view_position_first_gray_activity", b, 1);
    }

    /**
     * Each overload from here down to openPositionListManageOptionalFinish delegates onward to
     * openPositionListManageForResult, supplying from 0, isFinish false and request code 1
     * wherever the caller leaves them out.
     */
    public static void openPositionListManage(Context context) {
        openPositionListManageFrom(context, 0);
    }

    public static void openPositionListManageFrom(Context context, int from) {
        openPositionListManageOptionalFinish(context, from, false);
    }

    public static void openPositionListManageAndFinish(Context context, boolean isFinish) {
        openPositionListManageOptionalFinish(context, 0, isFinish);
    }

    public static void openPositionListManageOptionalFinish(Context context, int from, boolean isFinish) {
        openPositionListManageForResult(context, from, isFinish, 1);
    }

    /**
     * Worker for the position-list overloads: puts the source code under position_management_from,
     * starts the list with the animated launch, and afterwards finishes the caller only if asked
     * to and the context is an Activity.
     */
    public static void openPositionListManageForResult(Context context, int from, boolean isFinish, int requestCode) {
        Bundle b = new Bundle();
        b.putInt("position_management_from", from);
        ActivityUtils.openRouteWithAnim(context, "/boss_position_list_manage_activity", b, requestCode);

        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    // 预付费未支付职位列表(老板端)
    public static void openUnpaidPositionList(Context c, String positionCategory, long jobId) {
        // Opens the same position list route as the management overloads but with job_unpaid set,
        // with positionCategory stored under the security_id key, and with the job id; the calling
        // Activity is finished without any flag, unlike the isFinish-controlled variants.
        Bundle b = new Bundle();
        b.putBoolean("job_unpaid", true);
        b.putString("security_id", positionCategory);
        b.putLong("job_id", jobId);
        ActivityUtils.openRouteWithAnim(c, "/boss_position_list_manage_activity", b, 1);

        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    /**
     * Reuses the position list route with KEY_VIP_PURCHASE_SUCCESS set and request code 1, then
     * finishes the caller whenever the context is an Activity.
     */
    public static void openPositionListAfterVipPurchase(Context c) {
        Bundle b = new Bundle();
        b.putBoolean("KEY_VIP_PURCHASE_SUCCESS", true);
        ActivityUtils.openRouteWithAnim(c, "/boss_position_list_manage_activity", b, 1);

        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    /**
     * Asks the BossInteractionService registered under the name boss_interaction_service; if none
     * is registered the answer is false, which callers cannot tell apart from the screen being
     * absent.
     */
    public static boolean hasPositionListManageInStack() {
        BossInteractionService bossInteractionService = Router.getService(BossInteractionService.class, "boss_interaction_service");
        if (bossInteractionService != null) {
            return bossInteractionService.hasPositionListManagementActivityInAppStack();
        }
        return false;
    }

    /**
     * Same lookup as hasPositionListManageInStack, forwarding any Activity class to hasActivity.
     */
    public static boolean hasActivityInStack(Class<? extends Activity> clazz) {
        BossInteractionService bossInteractionService = Router.getService(BossInteractionService.class, "boss_interaction_service");
        if (bossInteractionService != null) {
            return bossInteractionService.hasActivity(clazz);
        }
        return false;
    }

    /**
     * Passes the job extras under BossExportKeys.paramsBeanKey, the key also used by
     * openPositionCreate and the self screen.
     */
    public static void openPositionFirst(Context context, JobExtraParamBean jobExtraParamBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BossExportKeys.paramsBeanKey, jobExtraParamBean);
        ActivityUtils.openRoute(context, "/boss_view_position_first_activity", bundle);
    }

    /**
     * Uses from 0 when the caller has no source to report.
     */
    public static void openPositionAuditDefault(Context context, long jobId) {
        openPositionAuditFrom(context, jobId, 0);
    }

    public static void openPositionAuditFrom(Context context, long jobId, int from) {
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putLong("job_id", jobId);
        ActivityUtils.openRoute(context, "/boss_position_audit_activity", b);
    }

    /**
     * Targets the separate 807 audit route and also carries the examine result under DATA_ENTITY,
     * so the screen receives it together with the job id and source.
     */
    public static void openPositionAudit807(Context context, long jobId, int from, JobExamineResultBean jobExamineResultBean) {
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putLong("job_id", jobId);
        b.putSerializable(AppConstants.DATA_ENTITY, jobExamineResultBean);
        ActivityUtils.openRoute(context, "/boss_position_audit_807_activity", b);
    }

    /**
     * 发布新职位，from 为来源
     */
    public static void postJob(Context context, int from) {
        // Opens the create route with only a source code; openPositionCreate opens the same route
        // with a JobExtraParamBean instead, so the screen has to cope with either extra being
        // absent.
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        ActivityUtils.openRoute(context, "/boss_view_position_create_activity", bundle);
    }

    public static void openPositionCreate(Context context, JobExtraParamBean jobExtraParamBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BossExportKeys.paramsBeanKey, jobExtraParamBean);
        ActivityUtils.openRoute(context, "/boss_view_position_create_activity", bundle);
    }

    /**
     * inputRemindBean is optional: when it is null, its key is left out of the Bundle entirely
     * rather than stored with a null value.
     */
    public static void openPositionEdit(Context context, JobBean jobBean, ServerJobInputRemindBean inputRemindBean) {
        Bundle b = new Bundle();
        b.putSerializable(AppConstants.DATA_ENTITY, jobBean);
        if (inputRemindBean != null) {
            b.putSerializable(BossExportKeys.inputRemindKey, inputRemindBean);
        }
        ActivityUtils.openRoute(context, "/boss_view_position_edit_activity", b);
    }

    /**
     * Same extras as openPositionEdit, but started for result with the caller's request code.
     */
    public static void openPositionEditForResult(Context context, int requestCode, JobBean jobBean, ServerJobInputRemindBean inputRemindBean) {
        Bundle b = new Bundle();
        b.putSerializable(AppConstants.DATA_ENTITY, jobBean);
        if (inputRemindBean != null) {
            b.putSerializable(BossExportKeys.inputRemindKey, inputRemindBean);
        }
        ActivityUtils.openRouteForResult(context, requestCode, "/boss_view_position_edit_activity", b);
    }

    /**
     * Extends openPositionEditForResult with a flag asking the edit screen to open skill keywords
     * straight away, plus a code saying where that request came from.
     */
    public static void openPositionEditWithSkillKeywords(Context context, int requestCode,
                                                         JobBean jobBean, ServerJobInputRemindBean inputRemindBean,
                                                         boolean autoOpenSkillKeywords, int from) {
        Bundle b = new Bundle();
        b.putSerializable(AppConstants.DATA_ENTITY, jobBean);
        if (inputRemindBean != null) {
            b.putSerializable(BossExportKeys.inputRemindKey, inputRemindBean);
        }
        b.putBoolean("KEY_AUTO_OPEN_SKILL_KEYWORDS", autoOpenSkillKeywords);
        b.putInt("KEY_OPEN_SKILL_KEYWORDS_FROM", from);
        ActivityUtils.openRouteForResult(context, requestCode, "/boss_view_position_edit_activity", b);
    }

    //interact start

    public static Fragment getInteractFragment() {
        // Returns null when no FragmentProvider is registered under key_boss_interact_fragment, so
        // callers must check the result before adding it to a layout.
        Fragment fragment = null;
        FragmentProvider fragmentProvider = Router.getService(FragmentProvider.class, "key_boss_interact_fragment");
        if (fragmentProvider != null) {
            fragment = fragmentProvider.getFragment();
        }
        return fragment;
    }

    public static void openInteract(Context context, int from) {
        Bundle bundle = new Bundle();
        // The source code travels under the generic AppConstants.DATA_INT key rather than a named
        // one.
        bundle.putInt(AppConstants.DATA_INT, from);
        ActivityUtils.openRoute(context, "/boss_interact_activity", bundle);
    }
    // self start

    public static void openSelfForResult(Context context, ParamBean paramBean, int requireCode) {
        // requireCode is the request code the result comes back with; the ParamBean goes under the
        // same paramsBeanKey that openSelf uses.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BossExportKeys.paramsBeanKey, paramBean);
        ActivityUtils.openRouteForResult(context, requireCode, "/boss_self_activity", bundle);
    }

    public static void openSelf(Context context, ParamBean paramBean) {
        openSelfOptionalFinish(context, paramBean, false);
    }

    /**
     * Like the other optional-finish helpers, it starts the self screen before finishing the
     * caller, and it finishes only an Activity context.
     */
    public static void openSelfOptionalFinish(Context context, ParamBean paramBean, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BossExportKeys.paramsBeanKey, paramBean);
        ActivityUtils.openRoute(context, "/boss_self_activity", bundle);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The request code, route and Bundle key all come from SubscribeParams constants, so the
     * filter screen and its caller agree on them; the params go in as a Parcelable using
     * SubscribeParams' own parcel format.
     */
    public static void openSubscribeFilter(Context context, SubscribeParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SubscribeParams.DATA_SUBSCRIBE_PARAMS, params);
        ActivityUtils.openRouteForResult(context, SubscribeParams.BOSS_SUBSCRIBE_FILTER_REQ_CODE, SubscribeParams.BOSS_SUBSCRIBE_FILTER_ACTIVITY, bundle);
    }

    /**
     * Passes an empty Bundle rather than null to the launcher.
     */
    public static void openPositionWaitOpenList(Context context) {
        ActivityUtils.openRoute(context, "/boss_position_wait_open_list_activity", new Bundle());
    }

    public static void openEditInfo(Context context) {
        ActivityUtils.openRoute(context, "/boss_edit_info_activity", new Bundle());
    }

    /**
     * isCity goes under AppConstants.DATA_BOOLEAN, the same key openEditInfoWithBooleans uses for
     * a boolean array, so the edit screen must tell the two calls apart by the value's type.
     */
    public static void openEditInfoWithField(Context context, boolean isCity, String filterText) {
        Bundle b = new Bundle();
        b.putBoolean(AppConstants.DATA_BOOLEAN, isCity);
        b.putString(AppConstants.DATA_STRING, filterText);
        ActivityUtils.openRoute(context, "/boss_edit_info_activity", b);
    }

    /**
     * Calls a different openRouteForResult overload that takes the route before the Bundle, with 1
     * and from as its last two arguments.
     */
    public static void openEditInfoForResult(Context context, int from) {
        ActivityUtils.openRouteForResult(context, "/boss_edit_info_activity", new Bundle(), 1, from);
    }

    public static void openEditInfoWithBooleans(Context context, boolean[] isExpand) {
        Bundle b = new Bundle();
        b.putBooleanArray(AppConstants.DATA_BOOLEAN, isExpand);
        ActivityUtils.openRoute(context, "/boss_edit_info_activity", b);
    }

    /**
     * Takes an Activity rather than a Context; the edit data goes in as a Serializable under
     * DATA_ENTITY, and the caller's request code is passed to the animated launcher.
     */
    public static void openEditPositionForResult(Activity context, BossEditPositionTempClass bossEditPositionTempClass, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.DATA_ENTITY, bossEditPositionTempClass);
        ActivityUtils.openRouteWithAnim(context, "/boss_edit_position_activity", bundle, requestCode);
    }
}
