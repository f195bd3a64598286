/*
 * Shows a job's details as a RecyclerView list of typed rows and forwards row clicks to a
 * JobDetailView listener. setJobDetail asks JobDetailItems to build the row beans from the
 * response, paramBean and mode, diffs them against the current rows, dispatches the changes to
 * this adapter and then refills the backing list. getItemViewType reads each bean's own viewType,
 * onCreateViewHolder turns that integer into an inflated layout and holder, and onBindViewHolder
 * fills a holder only when the view type, holder class and bean class all match. Context values
 * such as contactBean, viewMode, errorText and the listener are held in fields and read during
 * bind or click, and setting them does not refresh rows already on screen.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.detail.JobDetailView;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
import com.mitera.bradelia.module.position.entity.detail.JobChatBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeCtBInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.holder.common.HunterQaViewHolder;
import com.mitera.bradelia.module.position.holder.common.JobBrandWelfareViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBonusCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtFrontBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComIntroduceCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobCompetitiveCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringEmergencyCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringTipsCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLoadingCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationAddressEditViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithMapCtBViewHolder2;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithoutMapCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobOfflineCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobPartTimeInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobProxyRequiresCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionTitleViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionsViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobStatusInfoViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobTitleChatInfoViewHolder;
import com.mitera.bradelia.module.position.utils.DiffJobItemCallback;
import com.mitera.bradelia.module.position.utils.JobDetailItems;
import com.mitera.bradelia.module.resume.HunterQAActivity;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.utils.IncrementalListUpdateCallback;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

public class BossJobQuickHandleAdapter extends RecyclerView.Adapter {
    /**
     * Context used to inflate every layout and passed into several holders' bind calls.
     */
    private Activity activity;
    /**
     * Most recent response given to setJobDetail; the hunter Q&A click handler reads its job, boss
     * and answer data at click time.
     */
    private GetJobDetailResponse jobDetailResponse;
    /**
     * Backing list of row beans. It is created once and never reassigned, so setJobDetail changes
     * its contents in place.
     */
    private List<BaseJobInfoBean> items = new ArrayList<>();
    /**
     * Passed only to the title/chat row's bind, and read each time that row binds.
     */
    private int viewMode;
    private ContactBean contactBean;
    /**
     * Shown by the load-failed row. Because setErrorText does not notify the adapter, a new text
     * appears only when that row is next bound.
     */
    private String errorText;
    /**
     * Copied from the response's base info in setJobDetail and left unchanged when the response or
     * its base info is null.
     */
    private int jobType;
    /**
     * Receives the forwarded clicks. Anonymous click handlers read this field when clicked, so
     * setListener after binding still takes effect for them, unlike holders that were given the
     * reference at creation.
     */
    private JobDetailView listener;
    /**
     * Passed to JobDetailItems when rows are built. The constructor builds rows before this can be
     * set, so it is null for that first build unless setJobDetail is called again.
     */
    private ParamBean paramBean;

    public BossJobQuickHandleAdapter(Activity activity, GetJobDetailResponse jobDetail, int mode) {
        this.activity = activity;
        // Builds and dispatches the initial rows. The listener is still null here, so any refresh
        // request during this first dispatch is dropped by onRefreshRequested.
        setJobDetail(jobDetail, mode);
    }

    public void setParamBean(ParamBean paramBean) {
        // Only used by the next setJobDetail call; calling this alone does not rebuild the rows.
        this.paramBean = paramBean;
    }

    public void setContactBean(ContactBean contactBean) {
        // Read by the title/chat row at bind time, so a new contact shows only once that row
        // rebinds.
        this.contactBean = contactBean;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setViewMode(int viewMode) {
        // Stored without notifying the adapter, so rows already bound keep the old mode until they
        // rebind.
        this.viewMode = viewMode;
    }

    public void setListener(JobDetailView listener) {
        // Holders of type 12 and type 29 get the listener reference when they are created or
        // bound, so those holders keep whatever value the field had at that moment.
        this.listener = listener;
    }

    public void setJobDetail(GetJobDetailResponse jobDetail, int mode) {
        this.jobDetailResponse = jobDetail;
        // Row beans are built from the response, paramBean and mode. Each bean carries the
        // viewType that later selects its holder.
        List<BaseJobInfoBean> buildItems = JobDetailItems.buildItems(jobDetailResponse, paramBean, mode);
        // oldItems is the same list object as items, not a copy, so the diff has to be computed
        // before items.clear() below empties it.
        List<BaseJobInfoBean> oldItems = items;
        // Diffs old rows against new ones and sends fine-grained insert, remove, move and change
        // events to this adapter instead of a full refresh; the callback can also ask for a
        // refresh, which is routed to onRefreshRequested.
        DiffJobItemCallback.diff(oldItems, buildItems)
                .dispatchUpdatesTo(new IncrementalListUpdateCallback(this, this::onRefreshRequested));
        // Both the response and its base info are null-checked, so a null or partial response
        // keeps the earlier jobType.
        if (jobDetailResponse != null && jobDetailResponse.jobBaseInfo != null) {
            jobType = jobDetailResponse.jobBaseInfo.jobType;
        }
        // The existing list is refilled rather than replaced, so every reference to items keeps
        // seeing the current rows.
        items.clear();
        // When the builder returns nothing, items stays empty and getItemCount reports zero.
        if (!LList.isNull(buildItems)) {
            items.addAll(buildItems);
        }
    }

    private void onRefreshRequested() {
        // Called back by IncrementalListUpdateCallback; with no listener set, the request is
        // ignored.
        if (listener != null) {
            this.listener.onListUpdated();
        }
    }

    /**
     * Each supported integer view type maps to one layout and holder. Every layout is inflated
     * with attachToRoot false, so the parent supplies layout params but the RecyclerView attaches
     * the view itself. Any type not listed, including the 0 that getItemViewType returns for a
     * missing bean, falls through to a bare EmptyViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 21){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_title_chat_info, parent, false);
            return new JobTitleChatInfoViewHolder(view);
        } else if (viewType == 25) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_bonus_ctb, parent, false);
            return new JobBonusCtBViewHolder(view);
        } else if(viewType == 36){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_part_time_info_ctb, parent, false);
            return new JobPartTimeInfoCtBViewHolder(view);
        }else if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_description_ctb, parent, false);
            return new JobDescriptionCtBViewHolder(view);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_brand_welfare, parent, false);
            // This holder is the only one here built with the activity as well as the view.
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
        } else if (viewType == 26) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_address_edit, parent, false);
            return new JobLocationAddressEditViewHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_tips_ctb, parent, false);
            // The listener value is captured now, so a later setListener does not reach holders
            // that already exist.
            return new JobHiringTipsCtBViewHolder(view, listener);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_competitive_ctb, parent, false);
            return new JobCompetitiveCtBViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_offline_status_ctb, parent, false);
            return new JobOfflineCtBViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_emergency, parent, false);
            return new JobHiringEmergencyCtBViewHolder(view);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_position_title, parent, false);
            return new JobRelativePositionTitleViewHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_qa, parent, false);
            return new HunterQaViewHolder(view);
        } else if (viewType == 18) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_positions, parent, false);
            return new JobRelativePositionsViewHolder(view);
        } else if (viewType == 28) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_status_info, parent, false);
            return new JobStatusInfoViewHolder(view);
        } else if (viewType == 98) {
            View emptyView = new View(activity);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, 50.0F)));
            return new EmptyViewHolder(emptyView);
        } else if (viewType == 97) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_loading_ctb, parent, false);
            return new JobLoadingCtBViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_load_failed, parent, false);
            return new LoadingFailedViewHolder(view);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb_front, parent, false);
            return new JobComInfoCtFrontBViewHolder(view);
        } else {
            // A plain View with no layout params, so the RecyclerView supplies default params for
            // it.
            return new EmptyViewHolder(new View(activity));
        }
    }

    /**
     * Binds by checking the view type, the holder class and the bean class all together. If any
     * check fails, nothing is bound and a recycled holder keeps its earlier content, so the
     * builder's viewType and bean class must stay consistent with the mapping in
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean at this position, not read from the holder.
        int viewType = getItemViewType(position);
        BaseJobInfoBean item = getItemAt(position);
        if (viewType == 21 && holder instanceof JobTitleChatInfoViewHolder && item instanceof JobChatBasicInfo) {
            JobTitleChatInfoViewHolder h = (JobTitleChatInfoViewHolder) holder;
            JobChatBasicInfo i = (JobChatBasicInfo) item;
            // The title row also receives the current contactBean and viewMode, and its chat click
            // goes to listener.onChatClick if a listener is set.
            h.bind(activity, i, contactBean, viewMode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChatClick();
                    }
                }
            });
        } else if (viewType == 25 && holder instanceof JobBonusCtBViewHolder && item instanceof JobBonusInfo) {
            JobBonusCtBViewHolder h = (JobBonusCtBViewHolder) holder;
            JobBonusInfo i = (JobBonusInfo) item;
            h.setBonusDesc(i.bonusDesc);
        }else if(viewType == 36 && holder instanceof JobPartTimeInfoCtBViewHolder && item instanceof JobPartTimeCtBInfo){
            JobPartTimeInfoCtBViewHolder h = (JobPartTimeInfoCtBViewHolder) holder;
            JobPartTimeCtBInfo i = (JobPartTimeCtBInfo) item;
            h.bind(i);
        }else if (viewType == 4 && holder instanceof JobDescriptionCtBViewHolder && item instanceof JobDescriptionInfo) {
            JobDescriptionCtBViewHolder h = (JobDescriptionCtBViewHolder) holder;
            JobDescriptionInfo i = (JobDescriptionInfo) item;
            // The description row's title click is routed through onTitleClicked, which checks the
            // listener at click time.
            h.bind(activity, i, this::onTitleClicked);
        } else if (viewType == 27 && holder instanceof JobBrandWelfareViewHolder && item instanceof JobBrandWelfareInfo) {
            JobBrandWelfareViewHolder h = (JobBrandWelfareViewHolder) holder;
            JobBrandWelfareInfo i = (JobBrandWelfareInfo) item;
            h.bindWelfareInfo(activity, i);
        } else if (viewType == 33 && holder instanceof JobProxyRequiresCtBViewHolder && item instanceof JobProxyRequiresInfo) {
            JobProxyRequiresCtBViewHolder h = (JobProxyRequiresCtBViewHolder) holder;
            JobProxyRequiresInfo i = (JobProxyRequiresInfo) item;
            h.bind(i);
        } else if (viewType == 6 && holder instanceof JobComIntroduceCtBViewHolder && item instanceof JobComIntroInfo) {
            JobComIntroduceCtBViewHolder h = (JobComIntroduceCtBViewHolder) holder;
            JobComIntroInfo i = (JobComIntroInfo) item;
            h.bind(activity, i);
        } else if (viewType == 7 && holder instanceof JobComInfoCtBViewHolder && item instanceof JobComInfo) {
            JobComInfoCtBViewHolder h = (JobComInfoCtBViewHolder) holder;
            JobComInfo i = (JobComInfo) item;
            // The company row forwards its click to listener.onCompanyClick, the same callback
            // used by the type 29 front row below.
            h.bind(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyClick();
                    }
                }
            });
        } else if (viewType == 16 && holder instanceof JobHunterComInfoCtBViewHolder && item instanceof JobHunterComInfo) {
            JobHunterComInfoCtBViewHolder h = (JobHunterComInfoCtBViewHolder) holder;
            JobHunterComInfo i = (JobHunterComInfo) item;
            h.bind(i);
        } else if (viewType == 10 && holder instanceof JobLocationWithMapCtBViewHolder2 && item instanceof JobLocationMapInfo) {
            JobLocationWithMapCtBViewHolder2 h = (JobLocationWithMapCtBViewHolder2) holder;
            JobLocationMapInfo i = (JobLocationMapInfo) item;
            // The map variant receives null as its third argument, while the map-less and
            // address-edit variants receive an empty string.
            h.bind(activity, i, null);
        } else if (viewType == 11 && holder instanceof JobLocationWithoutMapCtBViewHolder && item instanceof JobLocationMapInfo) {
            JobLocationWithoutMapCtBViewHolder h = (JobLocationWithoutMapCtBViewHolder) holder;
            JobLocationMapInfo i = (JobLocationMapInfo) item;
            h.bind(activity, i, "");
        } else if (viewType == 26 && holder instanceof JobLocationAddressEditViewHolder && item instanceof JobBlueCollarLocationEditInfo) {
            JobLocationAddressEditViewHolder h = (JobLocationAddressEditViewHolder) holder;
            JobBlueCollarLocationEditInfo i = (JobBlueCollarLocationEditInfo) item;
            h.bind(activity, i, "");
        } else if (viewType == 23 && holder instanceof HunterQaViewHolder && item instanceof JobHunterQaInfo) {
            ((HunterQaViewHolder) holder).bind((JobHunterQaInfo) item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Job id and boss id are read from the adapter's current response when the
                    // click happens, not from the bean bound to the row.
                    AnalyticsTracker.create()
                            .setAction("hunter-quest-click")
                            .put("p", String.valueOf(jobDetailResponse.jobBaseInfo.jobId))
                            .put("p2", String.valueOf(jobDetailResponse.bossBaseInfo.bossId))
                            .send();
                    // Opens the Q&A screen with the same job and boss ids that were just tracked,
                    // plus the response's hunter answer details.
                    HunterQAActivity.start(activity,
                            jobDetailResponse.jobBaseInfo.jobId,
                            jobDetailResponse.bossBaseInfo.bossId,
                            jobDetailResponse.hunterJobAnswerDetail);
                }
            });
        } else if (viewType == 12 && holder instanceof JobHiringTipsCtBViewHolder && item instanceof JobHiringTipsInfo) {
            JobHiringTipsCtBViewHolder h = (JobHiringTipsCtBViewHolder) holder;
            JobHiringTipsInfo i = (JobHiringTipsInfo) item;
            h.bind(i);
        } else if (viewType == 1 && holder instanceof JobHiringEmergencyCtBViewHolder && item instanceof JobHiringEmergencyInfo) {
            JobHiringEmergencyCtBViewHolder h = (JobHiringEmergencyCtBViewHolder) holder;
            JobHiringEmergencyInfo i = (JobHiringEmergencyInfo) item;
            h.bind(activity, i);
        } else if (viewType == 13 && holder instanceof JobCompetitiveCtBViewHolder && item instanceof JobCompetitiveInfo) {
            JobCompetitiveCtBViewHolder h = (JobCompetitiveCtBViewHolder) holder;
            JobCompetitiveInfo i = (JobCompetitiveInfo) item;
            // The bound bean i is captured by the click handler, so a click reports that row's
            // competitionBean even if the list has changed since.
            h.bind(activity, i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServerCompetitiveInfoBean competitionBean = i.competitionBean;
                    if (listener != null) {
                        listener.onCompetitiveClick(competitionBean);
                    }
                }
            });
        } else if (viewType == 18 && holder instanceof JobRelativePositionsViewHolder && item instanceof JobRelationPositionInfo) {
            JobRelativePositionsViewHolder h = (JobRelativePositionsViewHolder) holder;
            JobRelationPositionInfo i = (JobRelationPositionInfo) item;
            h.bind(activity, i);
        } else if (viewType == 28 && holder instanceof JobStatusInfoViewHolder && item instanceof JobStatusInfo) {
            // Status info items are not bound here.
        } else if (viewType == 97 && holder instanceof DividerViewHolder && item instanceof DividerInfo) {
            DividerViewHolder h = (DividerViewHolder) holder;
            DividerInfo i = (DividerInfo) item;
            // Dividers are bound from their own DividerInfo bean, so how each one looks comes from
            // the built items.
            h.bindDividerInfo(activity, i);
        } else if (viewType == 100 && holder instanceof LoadingFailedViewHolder && item instanceof JobLoadFailedInfo) {
            LoadingFailedViewHolder h = (LoadingFailedViewHolder) holder;
            // Only the bean's class is checked here; the text shown comes from the errorText
            // field, and the retry click is forwarded to listener.onRetryClick.
            h.bind(activity, errorText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }
            });
        } else if (viewType == 29 && holder instanceof JobComInfoCtFrontBViewHolder && item instanceof JobComFrontInfo) {
            JobComInfoCtFrontBViewHolder h = (JobComInfoCtFrontBViewHolder) holder;
            JobComFrontInfo i = (JobComFrontInfo) item;
            // The front company row gets the company-click handler and also the listener reference
            // itself, taken at bind time.
            h.bind(i, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyClick();
                    }
                }
            }, listener);
        }
    }

    /**
     * Bound as a method reference, so the listener is looked up each time the title is clicked
     * rather than when the row binds.
     */
    private void onTitleClicked() {
        if (listener != null) {
            listener.onDescriptionClick();
        }
    }

    private BaseJobInfoBean getItemAt(int position) {
        // Every position lookup goes through here, so getItemViewType and onBindViewHolder read
        // the same bean for a given position.
        return LList.getElement(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseJobInfoBean bean = getItemAt(position);
        // A missing bean maps to type 0. No branch in onCreateViewHolder handles 0, so such a
        // position gets an empty placeholder holder.
        return bean == null ? 0 : bean.viewType;
    }

    @Override
    public int getItemCount() {
        // The count always follows the current contents of items, which setJobDetail refills on
        // each update.
        return LList.getCount(items);
    }
}
