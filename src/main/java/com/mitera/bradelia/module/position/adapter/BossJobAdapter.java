/*
 * Feeds a RecyclerView with the sections of a job detail page, one list entry per section.
 * updateJobDetail turns a server response into a list of BaseJobInfoBean items through
 * JobDetailItemFactory, diffs that list against the current one, dispatches the changes to the
 * adapter and then swaps the new items in. Each item carries an integer viewType:
 * onCreateViewHolder maps that number to a layout and a holder class, and onBindViewHolder binds
 * only when the view type, the holder class and the item class all agree. Alongside the items the
 * adapter keeps the last response, the launch parameters, an emergency flag, brand info and an
 * error text. Bind code and click handlers read these fields, and user actions are forwarded to a
 * JobDetailCallback.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.callback.JobDetailCallback;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.position.entity.detail.Job805GrayLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobGetSkillsMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobGrayADescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeCtBInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaGrayInfo;
import com.mitera.bradelia.module.position.entity.detail.JobQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.holder.common.HunterQaViewHolder;
import com.mitera.bradelia.module.position.holder.common.JobBrandWelfareViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.BossQaCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBasicInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBonusCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBossInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtFrontBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComIntroduceCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobCompetitiveCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionGrayACtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobGeekCallCommentCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobGetSkillsInfoViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringEmergencyCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringTipsCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLoadingCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationAddress805GrayBHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationAddressEditViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithMapCtBViewHolder2;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithoutMapCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobManyStoresInfoViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobOfflineCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobPartTimeInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobProxyRequiresCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobQaCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobQaGrayCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionTitleViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionsViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobStatusInfoViewHolder;
import com.mitera.bradelia.module.position.utils.DiffJobItemCallback;
import com.mitera.bradelia.module.position.utils.JobDetailItemFactory;
import com.mitera.bradelia.module.resume.BossQaActivity;
import com.mitera.bradelia.module.resume.HunterQAActivity;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.utils.IncrementalListUpdateCallback;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

/**
 * Rows are told apart only by the int viewType stored on each item. A new section type needs a
 * matching branch in both onCreateViewHolder and onBindViewHolder, or it is shown as an empty row
 * or left unbound.
 */
public class BossJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the Context for every inflation and view built here, and as the starting point for
     * the activities launched from click handlers.
     */
    private Activity activity;
    /**
     * The field is never reassigned, only cleared and refilled, so the reference handed out by
     * getJobItems keeps tracking later updates.
     */
    private List<BaseJobInfoBean> jobItems = new ArrayList<>();
    /**
     * Read by the item factory during updateJobDetail, and later by bind and click code for lid,
     * userId and jobId. Most readers fall back to an empty lid or skip tracking when it is null.
     */
    private ParamBean param;
    private JobDetailCallback listener;
    /**
     * Holds the last response given to updateJobDetail, which may be null. Several click handlers
     * read it at click time rather than at bind time, so they always use the newest response.
     */
    private GetJobDetailResponse jobDetail;
    /**
     * Only consulted when a view type 1 row is bound.
     */
    private boolean emergencyFlag;
    /**
     * Copied from the response only when that response is non-null, so an update with null data
     * keeps the previous brand info.
     */
    private ServerBrandComInfoBean brandComInfo;
    /**
     * Shown by the load-failed row (view type 100). It stays null until setErrorText is called.
     */
    private String errorText;

    /**
     * The listener may be null. Every direct call on it in this class is guarded, but it is also
     * passed unchecked into a few holders (hiring tips, boss info, company front info).
     */
    public BossJobAdapter(Activity context, JobDetailCallback listener) {
        this.activity = context;
        this.listener = listener;
    }

    /**
     * Call this before updateJobDetail, because the factory reads param while building the items.
     * Setting it later changes only what bind and click code see, not which sections exist.
     */
    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old value until they are
     * bound again, for example by the next updateJobDetail.
     */
    public void setEmergencyFlag(boolean emergencyFlag) {
        this.emergencyFlag = emergencyFlag;
    }

    /**
     * Like setEmergencyFlag, this only stores the text. The failed row picks it up the next time
     * it is bound, so set it before the list update that inserts or refreshes that row.
     */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Rebuilds the whole section list from a response and lets the diff turn the change into
     * fine-grained notifications instead of a full refresh. bossSwitchFlag is not stored; it only
     * reaches the factory. Data may be null, in which case the factory still runs and brandComInfo
     * keeps its old value.
     */
    public void updateJobDetail(GetJobDetailResponse data, int bossSwitchFlag) {
        this.jobDetail = data;
        // The param used here is whatever setParam last stored, which is why setParam has to come
        // first.
        List<BaseJobInfoBean> newItems = JobDetailItemFactory.buildDetailItems(jobDetail, param, bossSwitchFlag);
        // The diff must be computed while jobItems still holds the old contents, so the clear and
        // refill come after it. The notifyListChanged reference is handed to
        // IncrementalListUpdateCallback together with the adapter; that is the only path in this
        // class by which listener.onItemsUpdated can be reached.
        DiffJobItemCallback.diff(jobItems, newItems).dispatchUpdatesTo(new IncrementalListUpdateCallback(this, this::notifyListChanged));
        // Guards the field access on a null response. Brand info from an earlier response survives
        // a null update and is still passed to the basic-info and boss-info holders.
        if (jobDetail != null) {
            this.brandComInfo = jobDetail.brandComInfo;
        }
        // Clearing and refilling, instead of assigning newItems, keeps the list instance that
        // callers of getJobItems already hold. A null result from the factory leaves the list
        // empty, and getItemCount then reports 0.
        jobItems.clear();
        if (newItems != null) {
            jobItems.addAll(newItems);
        }
    }

    /**
     * Forwards to onItemsUpdated only when a listener exists, so a null listener turns the
     * callback into a no-op.
     */
    private void notifyListChanged() {
        if (listener != null) {
            listener.onItemsUpdated();
        }
    }

    /**
     * Returns the live backing list, not a copy. Any change a caller makes bypasses the adapter's
     * notifications, and the RecyclerView will not see it until the next notify.
     */
    public List<BaseJobInfoBean> getJobItems() {
        return jobItems;
    }

    /**
     * Gives the adapter position of the first skills section, or -1 when the list is empty or
     * holds none. For example, with items [basic info, divider, skills] the loop stops at the
     * third element and returns 2.
     */
    public int findSkillsIndex() {
        if (!LList.isEmpty(jobItems)) {
            for (BaseJobInfoBean baseJobInfoBean : jobItems) {
                if (baseJobInfoBean instanceof JobGetSkillsMapInfo) {
                    // indexOf searches the list again using equals, so the answer is the first
                    // element equal to the match, which is normally the match itself.
                    return jobItems.indexOf(baseJobInfoBean);
                }
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers here have to match the viewType values that JobDetailItemFactory puts on the
        // items; a number with no branch falls through to the empty holder at the end.
        if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_basic_info_ctb, parent, false);
            return new JobBasicInfoCtBViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_boss_info_ctb, parent, false);
            return new JobBossInfoCtBViewHolder(view);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_info_ctb, parent, false);
            return new JobHunterInfoCtBViewHolder(view);
        } else if (viewType == 25) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_bonus_ctb, parent, false);
            return new JobBonusCtBViewHolder(view);
        } else if (viewType == 36) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_part_time_info_ctb, parent, false);
            return new JobPartTimeInfoCtBViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_description_ctb, parent, false);
            return new JobDescriptionCtBViewHolder(view);
        } else if (viewType == 101) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_description_ctb_gray_a, parent, false);
            return new JobDescriptionGrayACtBViewHolder(view);
        } else if (viewType == 32) {
            // The Q&A rows 32 and 103 inflate and wrap in a single expression, but they behave the
            // same as the other branches.
            return new JobQaCtBViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_qa_ctb, parent, false));
        } else if (viewType == 103) {
            return new JobQaGrayCtBViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_qa_gray_ctb, parent, false));
        } else if (viewType == 22) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_boss_qa_ctb, parent, false);
            return new BossQaCtBViewHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_qa, parent, false);
            return new HunterQaViewHolder(view);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_brand_welfare, parent, false);
            // The brand welfare holder is the only one that gets the activity in its constructor
            // as well as the view.
            return new JobBrandWelfareViewHolder(activity, view);
        } else if (viewType == 33) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_proxy_requires_ctb, parent, false);
            return new JobProxyRequiresCtBViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_introduction_ctb, parent, false);
            return new JobComIntroduceCtBViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb, parent, false);

            return new JobComInfoCtBViewHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_com_info_ctb, parent, false);
            return new JobHunterComInfoCtBViewHolder(view);
        } else if (viewType == 10) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_with_map_ctb2, parent, false);
            return new JobLocationWithMapCtBViewHolder2(view);
        } else if (viewType == 11) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_without_map_ctb, parent, false);
            return new JobLocationWithoutMapCtBViewHolder(view);
        } else if (viewType == 102) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_address_gray_b, parent, false);
            return new JobLocationAddress805GrayBHolder(view);
        } else if (viewType == 26) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_address_edit, parent, false);
            return new JobLocationAddressEditViewHolder(view);
        } else if (viewType == 12) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_tips_ctb, parent, false);
            // The hiring tips holder keeps the listener it receives when it is created. If the
            // listener field were ever changed, recycled holders would still call the old one.
            return new JobHiringTipsCtBViewHolder(view, listener);
        } else if (viewType == 13) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_competitive_ctb, parent, false);
            return new JobCompetitiveCtBViewHolder(view);
        } else if (viewType == 9) {

            // The offline status row (type 9) has no bind branch, so it only shows what the layout
            // itself contains.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_offline_status_ctb, parent, false);
            return new JobOfflineCtBViewHolder(view);
        } else if (viewType == 1) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_emergency, parent, false);
            return new JobHiringEmergencyCtBViewHolder(view);
        } else if (viewType == 24) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_geek_call_comment, parent, false);
            return new JobGeekCallCommentCtBViewHolder(view);
        } else if (viewType == 17) {

            // The related-positions title row (type 17) also has no bind branch and relies
            // entirely on its layout.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_position_title, parent, false);
            return new JobRelativePositionTitleViewHolder(view);
        } else if (viewType == 18) {

            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_positions, parent, false);
            return new JobRelativePositionsViewHolder(view);
        } else if (viewType == 28) {

            // Status rows are inflated but deliberately left unbound, as the comment in
            // onBindViewHolder notes.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_status_info, parent, false);
            return new JobStatusInfoViewHolder(view);
        } else if (viewType == 98) {
            // A spacer built in code instead of from a layout. It is full width, and its height
            // comes from Scale.dip2px(activity, 50). Type 98 has no bind branch, so the row stays
            // blank.
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Scale.dip2px(activity, 50)));
            return new EmptyViewHolder(view);
        } else if (viewType == 97) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);
        } else if (viewType == 99) {
            // The loading row (type 99) is never bound; what it shows comes from its layout.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_loading_ctb, parent, false);
            return new JobLoadingCtBViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_load_failed, parent, false);
            return new LoadingFailedViewHolder(view);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb_front, parent, false);
            return new JobComInfoCtFrontBViewHolder(view);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_many_stores_info, parent, false);
            // The many-stores holder and the skills holder (type 104) receive a LayoutInflater in
            // addition to their row view.
            return new JobManyStoresInfoViewHolder(view, LayoutInflater.from(activity));
        } else if (viewType == 104) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_sill_info, parent, false);
            return new JobGetSkillsInfoViewHolder(view, LayoutInflater.from(activity));
        }
        // Fallback for any unmapped number, including the 0 that getItemViewType returns for a
        // missing item. It returns a bare View so the adapter never hands RecyclerView a null
        // holder, which it does not accept.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the item at this position instead of from the holder, so the
        // checks below compare the holder against the current data.
        int viewType = getItemViewType(position);
        BaseJobInfoBean item = getItemAt(position);

        // Each branch requires the view type, the holder class and the item class to agree. If any
        // one of them does not match, nothing is bound and the row keeps whatever it showed
        // before, either its inflated default or the contents of a recycled item.
        if (viewType == 3 && holder instanceof JobBasicInfoCtBViewHolder && item instanceof JobBasicInfo) {
            JobBasicInfoCtBViewHolder basicInfoCtBViewHolder = (JobBasicInfoCtBViewHolder) holder;
            JobBasicInfo basicInfo = (JobBasicInfo) item;
            basicInfoCtBViewHolder.bindJobInfo(activity, basicInfo, brandComInfo);
        } else if (viewType == 8 && holder instanceof JobBossInfoCtBViewHolder && item instanceof JobBossInfo) {
            JobBossInfoCtBViewHolder bossInfoCtBViewHolder = (JobBossInfoCtBViewHolder) holder;
            JobBossInfo bossInfo = (JobBossInfo) item;
            // An empty lid and an empty securityId are the fallbacks when param or jobDetail is
            // missing, so the boss row can still bind before either is set.
            String lid = param != null ? param.lid : "";
            String securityId = jobDetail != null ? jobDetail.securityId : "";
            bossInfoCtBViewHolder.bindBossInfo(activity, bossInfo, securityId, lid, brandComInfo, listener);
        } else if (viewType == 14 && holder instanceof JobHunterInfoCtBViewHolder && item instanceof JobHunterInfo) {
            JobHunterInfoCtBViewHolder bossInfoCtBViewHolder = (JobHunterInfoCtBViewHolder) holder;
            JobHunterInfo hunterInfo = (JobHunterInfo) item;
            // The click reads the param field when it fires, not when the row is bound, and
            // reopens BossJobActivity with it and the flag true.
            bossInfoCtBViewHolder.bindHunterInfo(activity, hunterInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossJobActivity.start(activity, param, true);
                }
            });
        } else if (viewType == 25 && holder instanceof JobBonusCtBViewHolder && item instanceof JobBonusInfo) {
            JobBonusCtBViewHolder bonusCtBViewHolder = (JobBonusCtBViewHolder) holder;
            JobBonusInfo bonusInfo = (JobBonusInfo) item;
            bonusCtBViewHolder.setBonusDesc(bonusInfo.bonusDesc);
        } else if (viewType == 36 && holder instanceof JobPartTimeInfoCtBViewHolder && item instanceof JobPartTimeCtBInfo) {
            JobPartTimeInfoCtBViewHolder partTimeInfoCtBViewHolder = (JobPartTimeInfoCtBViewHolder) holder;
            JobPartTimeCtBInfo partTimeInfo = (JobPartTimeCtBInfo) item;
            partTimeInfoCtBViewHolder.bindPartTimeInfo(partTimeInfo);
        } else if (viewType == 4 && holder instanceof JobDescriptionCtBViewHolder && item instanceof JobDescriptionInfo) {
            JobDescriptionCtBViewHolder descriptionCtBViewHolder = (JobDescriptionCtBViewHolder) holder;
            JobDescriptionInfo descriptionInfo = (JobDescriptionInfo) item;
            // The lambda forwards to a private method, so a click made while no listener is set
            // does nothing.
            descriptionCtBViewHolder.bindDescription(activity, descriptionInfo, () -> onDescriptionClicked());
        } else if (viewType == 101 && holder instanceof JobDescriptionGrayACtBViewHolder && item instanceof JobGrayADescriptionInfo) {
            JobDescriptionGrayACtBViewHolder descriptionGrayACtBViewHolder = (JobDescriptionGrayACtBViewHolder) holder;
            JobGrayADescriptionInfo descriptionInfo = (JobGrayADescriptionInfo) item;
            // The gray-A description variant has its own item and holder types but ends in the
            // same listener call as the normal description.
            descriptionGrayACtBViewHolder.bindDescription(activity, descriptionInfo, () -> onGrayDescriptionClicked());
        } else if (viewType == 32 && holder instanceof JobQaCtBViewHolder && item instanceof JobQaInfo) {
            JobQaCtBViewHolder jobQaCtBViewHolder = (JobQaCtBViewHolder) holder;
            JobQaInfo jobQaInfo = (JobQaInfo) item;
            jobQaCtBViewHolder.bindQaInfo(jobQaInfo);
        } else if (viewType == 103 && holder instanceof JobQaGrayCtBViewHolder && item instanceof JobQaGrayInfo) {
            JobQaGrayCtBViewHolder jobQaCtBViewHolder = (JobQaGrayCtBViewHolder) holder;
            JobQaGrayInfo jobQaInfo = (JobQaGrayInfo) item;
            // The gray Q&A branch mirrors the type 32 branch, with its own holder and item
            // classes.
            jobQaCtBViewHolder.bindQaInfo(jobQaInfo);
        } else if (viewType == 22 && holder instanceof BossQaCtBViewHolder && item instanceof JobBossQaInfo) {
            BossQaCtBViewHolder bossQuestViewHolder = (BossQaCtBViewHolder) holder;
            JobBossQaInfo bossQuestInfo = (JobBossQaInfo) item;
            // jobDetail is dereferenced here without a null check. A type 22 row is only bound
            // safely once updateJobDetail has stored a response.
            bossQuestViewHolder.bindBossQa(bossQuestInfo, jobDetail.bossJobAnswerDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking event needs userId and jobId from param, so it is skipped when
                    // param is null, but the Q&A screen below still opens.
                    if (param != null) {
                        AnalyticsTracker.create()
                                .setAction("detail-job-question")
                                .put("p", String.valueOf(param.userId))
                                .put("p2", String.valueOf(param.jobId))
                                .send();
                    }
                    // The intent is built from jobDetail as it is at click time, so a response
                    // that arrives between bind and click is the one passed on.
                    Intent intent = BossQaActivity.createIntent(activity, jobDetail.bossJobAnswerDetail);
                    ActivityUtils.startActivity(activity, intent);
                }
            });
        } else if (viewType == 23 && holder instanceof HunterQaViewHolder && item instanceof JobHunterQaInfo) {
            HunterQaViewHolder hunterQaViewHolder = (HunterQaViewHolder) holder;
            JobHunterQaInfo hunterQuestInfo = (JobHunterQaInfo) item;
            hunterQaViewHolder.bindHunterQa(hunterQuestInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ids come from jobDetail when the click fires, reached through
                    // jobBaseInfo and bossBaseInfo without checks, so the response has to contain
                    // both.
                    AnalyticsTracker.create()
                            .setAction("hunter-quest-click")
                            .put("p", String.valueOf(jobDetail.jobBaseInfo.jobId))
                            .put("p2", String.valueOf(jobDetail.bossBaseInfo.bossId))
                            .send();

                    // The same two ids that were just tracked are passed on together with the
                    // hunter answer detail.
                    HunterQAActivity.launch(activity, jobDetail.jobBaseInfo.jobId, jobDetail.bossBaseInfo.bossId, jobDetail.hunterJobAnswerDetail);
                }
            });
        } else if (viewType == 27 && holder instanceof JobBrandWelfareViewHolder && item instanceof JobBrandWelfareInfo) {
            JobBrandWelfareViewHolder welfareViewHolder = (JobBrandWelfareViewHolder) holder;
            JobBrandWelfareInfo welfareInfo = (JobBrandWelfareInfo) item;
            // The welfare holder also got the activity in its constructor; here it is passed again
            // for the bind.
            welfareViewHolder.bindWelfareInfo(activity, welfareInfo);
        } else if (viewType == 33 && holder instanceof JobProxyRequiresCtBViewHolder && item instanceof JobProxyRequiresInfo) {
            JobProxyRequiresCtBViewHolder ctBViewHolder = (JobProxyRequiresCtBViewHolder) holder;
            JobProxyRequiresInfo requiresInfo = (JobProxyRequiresInfo) item;
            ctBViewHolder.bindRequires(requiresInfo);
        } else if (viewType == 6 && holder instanceof JobComIntroduceCtBViewHolder && item instanceof JobComIntroInfo) {
            JobComIntroduceCtBViewHolder ctBViewHolder = (JobComIntroduceCtBViewHolder) holder;
            JobComIntroInfo comInfo = (JobComIntroInfo) item;
            ctBViewHolder.bindComIntro(activity, comInfo);
        } else if (viewType == 7 && holder instanceof JobComInfoCtBViewHolder && item instanceof JobComInfo) {
            JobComInfoCtBViewHolder comInfoCtBViewHolder = (JobComInfoCtBViewHolder) holder;
            JobComInfo companyInfo = (JobComInfo) item;
            // The company-info click has no data of its own. It only tells the listener, which has
            // to know from its own state which company to open.
            comInfoCtBViewHolder.bindComInfo(companyInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyClick();
                    }
                }
            });
        } else if (viewType == 16 && holder instanceof JobHunterComInfoCtBViewHolder && item instanceof JobHunterComInfo) {
            JobHunterComInfoCtBViewHolder comInfoCtBViewHolder = (JobHunterComInfoCtBViewHolder) holder;
            JobHunterComInfo hunterComInfo = (JobHunterComInfo) item;
            comInfoCtBViewHolder.bindHunterComInfo(hunterComInfo);
        } else if (viewType == 10 && holder instanceof JobLocationWithMapCtBViewHolder2 && item instanceof JobLocationMapInfo) {
            JobLocationWithMapCtBViewHolder2 mapCtBViewHolder = (JobLocationWithMapCtBViewHolder2) holder;
            JobLocationMapInfo locationMapInfo = (JobLocationMapInfo) item;
            // Each location-style branch passes the same lid fallback as the boss row, an empty
            // string when param is null.
            mapCtBViewHolder.bindLocation(activity, locationMapInfo, param != null ? param.lid : "");

        } else if (viewType == 11 && holder instanceof JobLocationWithoutMapCtBViewHolder && item instanceof JobLocationMapInfo) {
            JobLocationWithoutMapCtBViewHolder locationCtBViewHolder = (JobLocationWithoutMapCtBViewHolder) holder;
            JobLocationMapInfo locationMapInfo = (JobLocationMapInfo) item;
            // Same item class as the branch above; only the holder and layout differ.
            locationCtBViewHolder.bindLocation(activity, locationMapInfo, param != null ? param.lid : "");

        } else if (viewType == 26 && holder instanceof JobLocationAddressEditViewHolder && item instanceof JobBlueCollarLocationEditInfo) {
            JobLocationAddressEditViewHolder editCtBViewHolder = (JobLocationAddressEditViewHolder) holder;
            JobBlueCollarLocationEditInfo locationBlueCollarInfo = (JobBlueCollarLocationEditInfo) item;
            // The blue-collar edit row (type 26) and the gray-B address row (type 102) each pair
            // with their own item class.
            editCtBViewHolder.bindLocation(activity, locationBlueCollarInfo, param != null ? param.lid : "");
        } else if (viewType == 102 && holder instanceof JobLocationAddress805GrayBHolder && item instanceof Job805GrayLocationMapInfo) {
            JobLocationAddress805GrayBHolder editCtBViewHolder = (JobLocationAddress805GrayBHolder) holder;
            Job805GrayLocationMapInfo locationBlueCollarInfo = (Job805GrayLocationMapInfo) item;
            editCtBViewHolder.bindLocation(activity, locationBlueCollarInfo, param != null ? param.lid : "");
        } else if (viewType == 1 && holder instanceof JobHiringEmergencyCtBViewHolder && item instanceof JobHiringEmergencyInfo) {
            JobHiringEmergencyCtBViewHolder hiringEmergencyInfoViewHolder = (JobHiringEmergencyCtBViewHolder) holder;
            JobHiringEmergencyInfo emergencyInfo = (JobHiringEmergencyInfo) item;
            // The emergency flag is read at bind time, so its value comes from whatever
            // setEmergencyFlag stored before this row was last bound.
            hiringEmergencyInfoViewHolder.bindEmergencyInfo(activity, emergencyInfo, emergencyFlag);
        } else if (viewType == 24 && holder instanceof JobGeekCallCommentCtBViewHolder && item instanceof JobGeekCallCommentInfo) {
            JobGeekCallCommentCtBViewHolder geekCallCommentViewHolder = (JobGeekCallCommentCtBViewHolder) holder;
            JobGeekCallCommentInfo commentInfo = (JobGeekCallCommentInfo) item;
            // The comment row binds from its item alone and takes no callback.
            geekCallCommentViewHolder.bindComment(activity,commentInfo);
        } else if (viewType == 12 && holder instanceof JobHiringTipsCtBViewHolder && item instanceof JobHiringTipsInfo) {
            JobHiringTipsCtBViewHolder hiringTipsCtBViewHolder = (JobHiringTipsCtBViewHolder) holder;
            JobHiringTipsInfo hiringTipsInfo = (JobHiringTipsInfo) item;
            // No listener is passed here because the hiring tips holder already got one when it
            // was created.
            hiringTipsCtBViewHolder.bindTips(hiringTipsInfo);
        } else if (viewType == 13 && holder instanceof JobCompetitiveCtBViewHolder && item instanceof JobCompetitiveInfo) {
            JobCompetitiveCtBViewHolder competitiveCtBViewHolder = (JobCompetitiveCtBViewHolder) holder;
            // The item is captured in the anonymous listener, so the click reports the bean of the
            // item bound to this holder, even after later updates, until the row is bound again.
            final JobCompetitiveInfo competitiveInfo = (JobCompetitiveInfo) item;
            competitiveCtBViewHolder.bindCompetitive(activity, competitiveInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // competitionBean is read when clicked and may be whatever the item holds at
                    // that moment, including null; it is passed to the listener as is.
                    ServerCompetitiveInfoBean competitiveBean = competitiveInfo.competitionBean;
                    if (listener != null) {
                        listener.onCompetitiveClick(competitiveBean);
                    }
                }
            });
        } else if (viewType == 18 && holder instanceof JobRelativePositionsViewHolder && item instanceof JobRelationPositionInfo) {
            JobRelativePositionsViewHolder jobRelativePositionsCtBViewHolder = (JobRelativePositionsViewHolder) holder;
            JobRelationPositionInfo jobRelativeInfo = (JobRelationPositionInfo) item;
            // Related positions bind from the item alone. Their title row (type 17) is a separate
            // item with no binding.
            jobRelativePositionsCtBViewHolder.bindPositions(activity, jobRelativeInfo);
        } else if (viewType == 28 && holder instanceof JobStatusInfoViewHolder && item instanceof JobStatusInfo) {
            //状态信息不做绑定
        } else if (viewType == 97 && holder instanceof DividerViewHolder && item instanceof DividerInfo) {
            //分隔线
            DividerViewHolder ctBViewHolder = (DividerViewHolder) holder;
            // The divider item is handed to the holder together with the activity, so its look can
            // differ from one divider to another.
            DividerInfo dividerInfo = (DividerInfo) item;
            // This binds every divider item; type 97 rows come only from DividerInfo items.
            ctBViewHolder.bindDividerInfo(activity, dividerInfo);
        } else if (viewType == 100 && holder instanceof LoadingFailedViewHolder && item instanceof JobLoadFailedInfo) {
            //加载失败
            LoadingFailedViewHolder loadingFailedViewHolder = (LoadingFailedViewHolder) holder;
            // errorText may still be null if setErrorText was never called; the holder receives it
            // unchanged. Retry is left entirely to the listener.
            loadingFailedViewHolder.bindFailed(activity, errorText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }
            });
        } else if (viewType == 29 && holder instanceof JobComInfoCtFrontBViewHolder && item instanceof JobComFrontInfo) {
            JobComInfoCtFrontBViewHolder loadingFailedViewHolder = (JobComInfoCtFrontBViewHolder) holder;
            JobComFrontInfo info = (JobComFrontInfo) item;
            // The listener is passed here twice: wrapped in a click handler that opens the
            // company, and directly, for the holder's own calls.
            loadingFailedViewHolder.bindFrontInfo(info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyClick();
                    }
                }
            }, listener);
        } else if (viewType == 30 && holder instanceof JobManyStoresInfoViewHolder && item instanceof JobManyStoresInfo) {
            //多店信息
            JobManyStoresInfoViewHolder loadingFailedViewHolder = (JobManyStoresInfoViewHolder) holder;
            JobManyStoresInfo info = (JobManyStoresInfo) item;
            // The stores holder gets the current param, which may be null if setParam was never
            // called.
            loadingFailedViewHolder.bindStores(info, param);
        } else if (viewType == 104 && holder instanceof JobGetSkillsInfoViewHolder && item instanceof JobGetSkillsMapInfo) {
            JobGetSkillsInfoViewHolder viewHolder = (JobGetSkillsInfoViewHolder) holder;
            JobGetSkillsMapInfo mapInfo = (JobGetSkillsMapInfo) item;
            // Binds the section that findSkillsIndex looks for; both key off the
            // JobGetSkillsMapInfo class.
            viewHolder.bindSkills(activity, mapInfo);
        }
    }

    /**
     * Shared target of the normal description click. It tolerates a missing listener.
     */
    private void onDescriptionClicked() {
        if (listener != null)
            listener.onDescriptionClick();
    }

    /**
     * Has the same body as onDescriptionClicked, so both description variants end in the same
     * onDescriptionClick call.
     */
    private void onGrayDescriptionClicked() {
        if (listener != null)
            listener.onDescriptionClick();
    }

    /**
     * Every lookup by position goes through here. getItemViewType treats a null result as the
     * fallback type 0.
     */
    private BaseJobInfoBean getItemAt(int position) {
        return LList.getElement(jobItems, position);
    }

    /**
     * Takes the type straight from the item. For example, an item whose viewType is 10 produces
     * the map location row, while a missing item gives 0, which onCreateViewHolder answers with a
     * bare empty holder and which onBindViewHolder never binds.
     */
    @Override
    public int getItemViewType(int position) {
        BaseJobInfoBean item = getItemAt(position);
        if (item == null) return 0;
        return item.viewType;
    }

    /**
     * The count comes from LList.getCount on the backing list, so it changes only when
     * updateJobDetail refills the list or a caller changes the list it got from getJobItems.
     */
    @Override
    public int getItemCount() {
        return LList.getCount(jobItems);
    }
}
