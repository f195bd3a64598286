/*
 * Builds and shows the job list of a live recruiting room as a RecyclerView adapter whose rows are
 * ListItem wrappers of six view types. Rows come from two paths. setRecruitDetail and
 * setTopGroupId build job rows or job-group rows from the room detail, while setJobList and
 * appendJobList fill job rows for one group; hasJobList records which path made the current rows.
 * The detail path stores liveState, liveRecordId and canDeliver in fields, and the job-list path
 * updates only canDeliver; holders and click handlers read these fields when they bind and when
 * they are clicked. Clicks go to AudienceViewModel: a job row selects the job, a group row posts a
 * JobGroupEvent, the star collects or uncollects, and the deliver control starts a JobDeliverer.
 */
package com.mitera.bradelia.live.geek.audience.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobGroupEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.HintTitleBean;
import com.mitera.bradelia.live.net.bean.JobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;
import com.mitera.bradelia.live.util.CollectRecords;
import com.mitera.bradelia.live.util.JobDeliverer;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.live.util.ResumeUploadPrompt;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerResumeBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class PositionListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes stored in ListItem.viewType. onCreateViewHolder maps each code to one layout
     * and holder, so a new code needs a branch there and in onBindViewHolder, or it falls to the
     * empty holder.
     */
    private static final int HINT_TITLE = 1;
    private static final int JOB_COLLECT = 2;
    private static final int JOB_POST = 3;
    private static final int JOB_GROUP = 4;
    private static final int JOB_GROUP_OUTSIDE = 5;
    private static final int JOB_TOP = 6;

    /**
     * Display order of the rows; getItemCount, getItemViewType and onBindViewHolder all index into
     * it.
     */
    private List<ListItem> items = new ArrayList<>();
    private FragmentActivity activity;
    private AudienceViewModel viewModel;
    /**
     * Set only by buildJobItems and buildGroupItems. setJobList and appendJobList use their
     * liveState argument only to choose row types and leave this field unchanged, while the hint
     * subtitle and click tracking read this field.
     */
    private int liveState;
    private GeekRecruitDetailResponse recruitDetail;
    private String topGroupId;
    /**
     * Copied from the room detail; used by deliveries, click tracking and the per-room key for the
     * resume upload prompt.
     */
    private String liveRecordId;
    /**
     * Written by both paths, so the last caller wins. It is read at bind time by the hint and
     * deliver views, and again at click time by the deliver handlers.
     */
    private boolean canDeliver;
    /**
     * True only while rows come from setJobList or appendJobList; the collect and post holders
     * show the brand button only then.
     */
    private boolean hasJobList = false;

    /**
     * The activity is also the inflater context and the lifecycle owner for the resume observer in
     * collectJob.
     */
    public PositionListAdapter(FragmentActivity activity) {
        this.activity = activity;
        viewModel = AudienceViewModel.getInstance(activity);
    }

    /**
     * A roomPowerLevel of 1 builds job rows and 2 builds group rows; any other level, or a null
     * detail, leaves the list empty. The detail is kept so setTopGroupId can rebuild from it.
     */
    public void setRecruitDetail(GeekRecruitDetailResponse recruitDetail) {
        items.clear();
        hasJobList = false;
        this.recruitDetail = recruitDetail;
        if (recruitDetail != null) {
            if (recruitDetail.roomPowerLevel == 1) {
                buildJobItems(recruitDetail);
            } else if (recruitDetail.roomPowerLevel == 2) {
                buildGroupItems(recruitDetail);
            }
        }
    }

    /**
     * When no detail is held yet, only the id is stored; it takes effect when setRecruitDetail
     * later builds groups. Job rows built for roomPowerLevel 1 ignore the id, but they are rebuilt
     * all the same.
     */
    public void setTopGroupId(String topGroupId) {
        this.topGroupId = topGroupId;
        hasJobList = false;
        if (recruitDetail != null) {
            items.clear();
            if (recruitDetail.roomPowerLevel == 1) {
                buildJobItems(recruitDetail);
            } else if (recruitDetail.roomPowerLevel == 2) {
                buildGroupItems(recruitDetail);
            }
        }
    }

    /**
     * Replaces all rows with one group's jobs and redraws. groupId is written into each job bean,
     * so the bean carries the group from then on.
     */
    public void setJobList(int liveState, List<JobInfoBean> jobs, String groupId, boolean canDeliver) {
        items.clear();
        hasJobList = true;
        this.canDeliver = canDeliver;
        addJobItems(liveState, jobs, groupId);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds a further page of jobs after the current rows without clearing them; a hint row is
     * added only when the hint conditions hold and no hint row is present yet.
     */
    public void appendJobList(int liveState, List<JobInfoBean> jobs, String groupId, boolean canDeliver) {
        this.canDeliver = canDeliver;
        hasJobList = true;
        addJobItems(liveState, jobs, groupId);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after whatever items already holds. The limit comes from
     * viewModel.liveRecordData, not from recruitDetail, and it is 0 when that LiveData has no
     * detail, which suppresses the hint row.
     */
    private void addJobItems(int liveState, List<JobInfoBean> jobs, String groupId) {
        int deliverNumLimit = 0;
        RecruitDetailEvent event = viewModel.liveRecordData.getValue();
        if (event != null && event.detail != null) {
            deliverNumLimit = event.detail.deliverNumLimit;
        }
        // liveState 0 and 3 give collect rows with a star; every other state gives deliver rows.
        // Example: liveState 2 with a limit of 3 adds a hint row and then JOB_POST rows, while
        // liveState 1 with the same limit adds JOB_POST rows and no hint.
        if (liveState != 0 && liveState != 3) {
            // The hint check runs again for every appended page, so hasHintTitle keeps the list to
            // at most one hint row.
            if ((liveState == 2 || liveState == 10) && deliverNumLimit > 0 && !hasHintTitle()) {
                items.add(new ListItem(HINT_TITLE, new HintTitleBean(deliverNumLimit)));
            }
            if (!LList.isEmpty(jobs)) {
                for (JobInfoBean job : jobs) {
                    if (job == null) {
                        continue;
                    }
                    job.groupId = groupId;
                    items.add(new ListItem(JOB_POST, job));
                }
            }
        } else {
            if (deliverNumLimit > 0 && !hasHintTitle()) {
                items.add(new ListItem(HINT_TITLE, new HintTitleBean(deliverNumLimit)));
            }
            if (!LList.isEmpty(jobs)) {
                for (JobInfoBean job : jobs) {
                    if (job == null) {
                        continue;
                    }
                    job.groupId = groupId;
                    items.add(new ListItem(JOB_COLLECT, job));
                }
            }
        }
    }

    private boolean hasHintTitle() {
        for (ListItem item : items) {
            if (item.viewType == HINT_TITLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies liveRecordId, canDeliver and liveState into fields first, so holders bound later see
     * this room's values. Unlike addJobItems, it takes the limit from the argument, turns jobs
     * flagged isTop into JOB_TOP rows in place, and does not write groupId into the beans.
     */
    public void buildJobItems(GeekRecruitDetailResponse recruitDetail) {
        int deliverNumLimit = recruitDetail.deliverNumLimit;
        liveRecordId = recruitDetail.liveRecordId;
        canDeliver = recruitDetail.canDeliver;
        liveState = recruitDetail.liveState;
        List<JobInfoBean> jobs = recruitDetail.jobList;
        // Same state split as addJobItems: in states other than 0 and 3, a hint needs liveState 2
        // or 10. A top job keeps its position in the list; only its row type changes.
        if (liveState != 0 && liveState != 3) {
            if ((liveState == 2 || liveState == 10) && deliverNumLimit > 0) {
                items.add(new ListItem(HINT_TITLE, new HintTitleBean(deliverNumLimit)));
            }
            if (!LList.isEmpty(recruitDetail.jobList)) {
                for (JobInfoBean job : recruitDetail.jobList) {
                    if (job == null) {
                        continue;
                    }
                    if (job.isTop) {
                        items.add(new ListItem(JOB_TOP, job));
                    } else {
                        items.add(new ListItem(JOB_POST, job));
                    }

                }
            }
        } else {
            if (deliverNumLimit > 0) {
                items.add(new ListItem(HINT_TITLE, new HintTitleBean(deliverNumLimit)));
            }

            if (!LList.isEmpty(jobs)) {
                for (JobInfoBean job : jobs) {
                    if (job == null) {
                        continue;
                    }
                    if (job.isTop) {
                        items.add(new ListItem(JOB_TOP, job));
                    } else {
                        items.add(new ListItem(JOB_COLLECT, job));
                    }
                }
            }
        }

    }

    /**
     * Edits the detail's jobGroupList and each bean's isTop in place, so the reordering persists
     * in the held detail across rebuilds.
     */
    public void buildGroupItems(GeekRecruitDetailResponse recruitDetail) {
        int deliverNumLimit = recruitDetail.deliverNumLimit;
        liveState = recruitDetail.liveState;
        liveRecordId = recruitDetail.liveRecordId;
        canDeliver = recruitDetail.canDeliver;
        List<JobGroupBean> groups = recruitDetail.jobGroupList;
        if (!LList.isEmpty(groups)) {
            JobGroupBean top = null;
            for (JobGroupBean group : groups) {
                // Every group matching topGroupId is flagged isTop, but only the last match is
                // moved. TextUtils.equals treats two nulls as equal, so when topGroupId is null
                // any group with a null groupId matches.
                if (TextUtils.equals(group.groupId, topGroupId)) {
                    group.isTop = true;
                    top = group;
                } else {
                    group.isTop = false;
                }
            }
            // Example: groups A, B, C with topGroupId equal to B's id become B, A, C. With no
            // match the order is unchanged and every isTop is false.
            if (top != null) {
                groups.remove(top);
                groups.add(0, top);
            }
        }
        // The hint row appears here for liveState 0, 3, 2 and 10 when the limit is positive.
        if (liveState == 0 || liveState == 3 || liveState == 2 || liveState == 10) {
            if (deliverNumLimit > 0) {
                items.add(new ListItem(HINT_TITLE, new HintTitleBean(deliverNumLimit)));
            }
        }
        if (!LList.isEmpty(groups)) {
            for (JobGroupBean group : groups) {
                // The pinned group uses the top layout only in liveState 1 or 4; in any other
                // state it is drawn as a plain group row that is still first.
                if ((liveState == 1 || liveState == 4)
                        && group.isTop) {
                    items.add(new ListItem(JOB_GROUP_OUTSIDE, group));
                } else {
                    items.add(new ListItem(JOB_GROUP, group));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HINT_TITLE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_job_title, parent, false);
            return new HintTitleViewHolder(view);
        } else if (viewType == JOB_COLLECT) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_job_collect, parent, false);
            return new JobCollectViewHolder(view);
        } else if (viewType == JOB_POST) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_job_post, parent, false);
            return new JobPostViewHolder(view);
        } else if (viewType == JOB_GROUP) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_group, parent, false);
            return new JobGroupHolder(view);
        } else if (viewType == JOB_GROUP_OUTSIDE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_group_top, parent, false);
            return new JobGroupTopHolder(view);
        } else if (viewType == JOB_TOP) {
            View view = LayoutInflater.from(activity).inflate(R.layout.live_item_campus_job_top, parent, false);
            return new JobTopHolder(view);
        }
        // An unknown code gets a bare View, so nothing is drawn for that row.
        return new EmptyViewHolder(new View(activity));
    }

    /**
     * Hint, collect and post holders are cast directly. Group and top holders are checked with
     * instanceof first, and a row is left unbound when the holder class does not match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.viewType == HINT_TITLE) {
            ((HintTitleViewHolder) holder).bind(item.hintTitle);
        } else if (item.viewType == JOB_COLLECT) {
            JobCollectViewHolder collectHolder = (JobCollectViewHolder) holder;
            collectHolder.bind(item.jobInfo);
            bindJobClick(collectHolder.itemView, item.jobInfo);
        } else if (item.viewType == JOB_POST) {
            JobPostViewHolder postHolder = (JobPostViewHolder) holder;
            postHolder.bind(item.jobInfo);
            bindJobClick(postHolder.itemView, item.jobInfo);
        } else if (item.viewType == JOB_GROUP_OUTSIDE) {
            if (holder instanceof JobGroupTopHolder) {
                JobGroupTopHolder topHolder = (JobGroupTopHolder) holder;
                topHolder.bind(item.jobGroup);
                bindGroupClick(topHolder.itemView, item.jobGroup);
            }
        } else if (item.viewType == JOB_GROUP) {
            if (holder instanceof JobGroupHolder) {
                JobGroupHolder groupHolder = (JobGroupHolder) holder;
                groupHolder.bind(item.jobGroup);
                bindGroupClick(groupHolder.itemView, item.jobGroup);
            }
        } else if (item.viewType == JOB_TOP) {
            if (holder instanceof JobTopHolder) {
                JobTopHolder jobTopHolder = (JobTopHolder) holder;
                jobTopHolder.bind(item.jobInfo);
                bindJobClick(jobTopHolder.itemView, item.jobInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    private ListItem getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    private final class HintTitleViewHolder extends RecyclerView.ViewHolder {

        private final MTextView titleView;
        private final MTextView subtitleView;

        public HintTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_live_title);
            subtitleView = view.findViewById(R.id.tv_live_subtitle);
        }

        /**
         * The subtitle is hidden when the liveState field is 0, 3 or 10, or when delivery is
         * closed. Otherwise it shows the limit; a limit of 3, for example, fills %d with 3.
         */
        public void bind(HintTitleBean title) {
            if (liveState == 0
                    || liveState == 3
                    || liveState == 10
                    || !canDeliver) {
                subtitleView.setVisibility(View.GONE);
            } else {
                // Hint rows are created only with a positive limit, so this check holds for every
                // row the adapter builds.
                if (title.deliverNumLimit > 0) {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(String.format("每场直播仅可投递%d份简历，简历投递将在直播结束1天后关闭", title.deliverNumLimit));
                }
            }
            titleView.setVisibility(View.GONE);
        }
    }

    private final class JobCollectViewHolder extends RecyclerView.ViewHolder {

        private final MTextView titleView;
        private final ImageView collectIcon;
        private final MTextView subTitleView;
        private final MTextView salaryView;
        private final ZPUIRoundButton brandButton;

        public JobCollectViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_job_title);
            salaryView = view.findViewById(R.id.tv_salary);
            subTitleView = view.findViewById(R.id.tv_sub_title);
            collectIcon = view.findViewById(R.id.iv_collect);
            brandButton = view.findViewById(R.id.btn_brand);
        }

        public void bind(final JobInfoBean jobInfo) {
            // Each view is hidden when its text is empty.
            titleView.setText(jobInfo.name, View.GONE);
            salaryView.setText(jobInfo.salary, View.GONE);

            // The brand button is hidden in the other case, so a recycled view does not keep a
            // previous brand.
            if (hasJobList && !TextUtils.isEmpty(jobInfo.brandName)) {
                brandButton.setVisibility(View.VISIBLE);
                brandButton.setText(jobInfo.brandName);
            } else {
                brandButton.setVisibility(View.GONE);
            }

            // Joins address and degree with a dot and adds experience only when it is set, e.g.
            // "address·degree·experience", or "address·degree" without experience.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(jobInfo.address).append("·").append(jobInfo.graduateDegree);
            if (!TextUtils.isEmpty(jobInfo.experienceName)) {
                stringBuilder.append("·").append(jobInfo.experienceName);
            }

            subTitleView.setText(stringBuilder.toString(), View.GONE);
            // The icon shows interested as of this bind; the click handler does not change it, so
            // it updates only when the row is bound again.
            if (jobInfo.interested) {
                collectIcon.setImageResource(R.mipmap.live_ic_star_selected);
            } else {
                collectIcon.setImageResource(R.mipmap.live_ic_star_unselected);
            }
            // interested is read at click time: an interested job is uncollected with a toast when
            // done, and any other job goes through collectJob.
            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jobInfo.interested) {
                        viewModel.markJobUninterested(jobInfo.securityId, new AudienceViewModel.UninterestCallback() {
                            @Override
                            public void onDone() {
                                ToastUtils.showText("取消收藏");
                            }
                        });
                    } else {
                        collectJob(jobInfo);
                    }
                }
            });
        }
    }

    /**
     * 收藏职位
     */
    private void collectJob(JobInfoBean job) {
        // Once the job is marked interested, the viewer is subscribed to the room if not yet
        // subscribed; then resumes are reloaded and the first list received is handled.
        viewModel.markJobInterested(job.securityId, new AudienceViewModel.InterestCallback() {
            @Override
            public void onDone() {
                RecruitDetailEvent recruitDetailEvent = viewModel.liveRecordData.getValue();
                // The flag is set on the held detail and the event is re-posted so observers see
                // it, and later collects skip the subscribe call.
                if (recruitDetailEvent != null && recruitDetailEvent.detail != null && !recruitDetailEvent.detail.subscribed) {
                    viewModel.subscribeLive(false);
                    recruitDetailEvent.detail.subscribed = true;
                    viewModel.liveRecordData.postValue(recruitDetailEvent);
                }
                // The load starts before the observer is added. LiveData gives a new observer the
                // value it already holds once the activity is active, so the first list handled
                // may be the one held before this load.
                viewModel.loadResumeList();
                // The observer removes itself after its first call, so each collect reacts to one
                // resume list.
                viewModel.resumeListData.observe(activity, new Observer<List<ServerResumeBean>>() {
                    @Override
                    public void onChanged(List<ServerResumeBean> serverResumeBeans) {
                        handleResumes(serverResumeBeans);
                    }

                    public void handleResumes(List<ServerResumeBean> resumes) {
                        // With no resumes, the upload prompt shows once per user and room, keyed
                        // as uid, underscore, liveRecordId; uid 42 and room r7 give "42_r7".
                        if (LList.isEmpty(resumes)) {
                            //看看该直播间温彩蛋提示没
                            String key = UserManager.getUid() + "_" + liveRecordId;

                            if (CollectRecords.shownKeys.contains(key)) {
                                ToastUtils.showText("收藏成功");
                            } else {
                                CollectRecords.shownKeys.add(key);
                                //没提示
                                ResumeUploadPrompt.show(activity);
                            }
                        } else {
                            ToastUtils.showText("收藏成功");
                        }
                        viewModel.resumeListData.removeObserver(this);
                    }
                });

            }
        });
    }

    private final class JobPostViewHolder extends RecyclerView.ViewHolder {

        private final MTextView titleView;
        private final MTextView salaryView;
        private final MTextView subTitleView;
        private final MTextView postView;
        private final ZPUIRoundButton brandButton;

        public JobPostViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_job_title);
            salaryView = view.findViewById(R.id.tv_salary);
            subTitleView = view.findViewById(R.id.tv_sub_title);
            postView = view.findViewById(R.id.tv_post);
            brandButton = view.findViewById(R.id.btn_brand);
        }

        public void bind(final JobInfoBean jobInfo) {
            titleView.setText(jobInfo.name, View.GONE);
            salaryView.setText(jobInfo.salary, View.GONE);

            if (hasJobList && !TextUtils.isEmpty(jobInfo.brandName)) {
                brandButton.setVisibility(View.VISIBLE);
                brandButton.setText(jobInfo.brandName);
            } else {
                brandButton.setVisibility(View.GONE);
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(jobInfo.address).append("·").append(jobInfo.graduateDegree);
            if (!TextUtils.isEmpty(jobInfo.experienceName)) {
                stringBuilder.append("·").append(jobInfo.experienceName);
            }

            subTitleView.setText(stringBuilder.toString(), View.GONE);
            bindDeliverText(postView, jobInfo.delivered);
            postView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both guards are read at click time, so a job marked delivered after binding,
                    // or delivery closed since, ignores the tap.
                    if (!canDeliver || jobInfo.delivered) {
                        return;
                    }
                    JobDeliverer deliverer = new JobDeliverer(activity, liveRecordId, jobInfo);
                    deliverer.deliver(null);
                }
            });
        }
    }

    /**
     * Created only by buildJobItems for jobs flagged isTop. It has no brand button, and
     * bindDeliverButton sets its deliver control.
     */
    private final class JobTopHolder extends RecyclerView.ViewHolder {

        private final MTextView titleView;
        private final MTextView subTitleView;
        private final MTextView salaryView;
        private ZPUIRoundButton postButton;

        public JobTopHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_job_title);
            salaryView = view.findViewById(R.id.tv_salary);
            subTitleView = view.findViewById(R.id.tv_sub_title);
            postButton = view.findViewById(R.id.btn_post);
        }

        public void bind(final JobInfoBean jobInfo) {
            titleView.setText(jobInfo.name, View.GONE);
            salaryView.setText(jobInfo.salary, View.GONE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(jobInfo.address).append("·").append(jobInfo.graduateDegree);
            if (!TextUtils.isEmpty(jobInfo.experienceName)) {
                stringBuilder.append("·").append(jobInfo.experienceName);
            }

            subTitleView.setText(stringBuilder.toString(), View.GONE);
            // canDeliver is passed in here, while bindDeliverText reads the field; both give the
            // current field value.
            bindDeliverButton(postButton, jobInfo.delivered, canDeliver);
            postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canDeliver || jobInfo.delivered) {
                        return;
                    }
                    JobDeliverer deliverer = new JobDeliverer(activity, liveRecordId, jobInfo);
                    deliverer.deliver(null);
                }
            });
        }
    }

    private final class JobGroupTopHolder extends RecyclerView.ViewHolder {

        private final TextView brandView;
        private final TextView numView;

        public JobGroupTopHolder(View view) {
            super(view);
            brandView = view.findViewById(R.id.tv_group_top_brand);
            numView = view.findViewById(R.id.tv_group_top_num);
        }

        public void bind(JobGroupBean group) {
            brandView.setText(group.groupTitle);
            // A jobCount of 5, for example, shows "5个职位".
            numView.setText(String.format("%d个职位", group.jobCount));
        }
    }

    private final class JobGroupHolder extends RecyclerView.ViewHolder {

        private final TextView brandView;
        private final TextView numView;

        public JobGroupHolder(View view) {
            super(view);
            brandView = view.findViewById(R.id.tv_group_top_brand);
            numView = view.findViewById(R.id.tv_group_top_num);
        }

        public void bind(JobGroupBean group) {
            brandView.setText(group.groupTitle);
            numView.setText(String.format("%d个职位", group.jobCount));
        }
    }

    /**
     * The click selects the job and tracks it with the liveRecordId and liveState fields. A null
     * job leaves the view without a listener from this method.
     */
    private void bindJobClick(View view, final JobInfoBean jobInfo) {
        if (jobInfo == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.selectJob(jobInfo);
                LiveTracker.trackJobClick(liveRecordId, liveState, jobInfo.id);
            }
        });
    }

    private void bindGroupClick(View view, final JobGroupBean group) {
        if (group == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postValue delivers the event on the main thread, so observers run after this
                // click returns.
                viewModel.recruitInfoData.postValue(new JobGroupEvent(group, true));
            }
        });
    }

    /**
     * Hiding first resets a recycled button. delivered takes precedence over canDeliver: it shows
     * a disabled label; otherwise canDeliver shows an enabled button, and otherwise the button
     * stays hidden.
     */
    private void bindDeliverButton(ZPUIRoundButton btn, boolean delivered, boolean canDeliver) {
        btn.setVisibility(View.GONE);
        if (delivered) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("已投递");
            btn.setEnabled(false);
        } else if (canDeliver) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("投简历");
            btn.setEnabled(true);
        }
    }

    /**
     * Same rules as bindDeliverButton, but the state is styled through text colour and background
     * instead of enabled state, and canDeliver is read from the field.
     */
    private void bindDeliverText(TextView tv, boolean delivered) {
        tv.setVisibility(View.GONE);
        if (delivered) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("已投递");
            tv.setTextColor(activity.getResources().getColor(R.color.live_job_post_text_selected_color));
            tv.setBackgroundResource(R.drawable.live_bg_job_posted_btn);
        } else if (canDeliver) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("投简历");
            tv.setTextColor(activity.getResources().getColor(R.color.app_white));
            tv.setBackgroundResource(R.drawable.live_bg_job_post_btn);
        }
    }

    /**
     * Each constructor sets viewType and exactly one payload, leaving the other two null;
     * onBindViewHolder reads only the payload that matches viewType.
     */
    public static final class ListItem {
        public int viewType;
        public JobInfoBean jobInfo;
        public JobGroupBean jobGroup;
        public HintTitleBean hintTitle;

        public ListItem(int viewType, JobInfoBean jobInfo) {
            this.viewType = viewType;
            this.jobInfo = jobInfo;
        }

        public ListItem(int viewType, JobGroupBean jobGroup) {
            this.viewType = viewType;
            this.jobGroup = jobGroup;
        }

        public ListItem(int viewType, HintTitleBean hintTitle) {
            this.viewType = viewType;
            this.hintTitle = hintTitle;
        }
    }
}
