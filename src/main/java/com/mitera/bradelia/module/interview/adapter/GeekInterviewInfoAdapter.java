/*
 * Renders an interview's detail screen as a list of typed rows: a contact header, a row of action
 * buttons, the interview details, the remarks and dividers. Each bean's itemType picks the holder
 * in onCreateViewHolder. onBindViewHolder reads the type again and binds only when the type, the
 * bean class and the holder class all agree. Every action button first sends an analytics event
 * through trackInterviewAction and then opens a resume, web page, chat, phone dialog or map. The
 * bossSide flag changes what the online-resume and chat buttons do.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.api.bean.ServerJobPoiBean;

public class GeekInterviewInfoAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, launch activities, host the phone dialog and resolve strings.
     */
    private Activity activity;
    /**
     * Defaults to false. Click listeners read this field when they run, not when they are bound,
     * so changing it also affects rows that are already bound.
     */
    private boolean bossSide;
    /**
     * Never null. The adapter keeps its own list and copies the caller's elements into it.
     */
    private List<InterviewInfoBaseBean> items = new ArrayList<>();

    public GeekInterviewInfoAdapter(Activity activity, List<InterviewInfoBaseBean> list) {
        this.activity = activity;
        // A null list leaves the adapter with no rows.
        setItems(list);
    }

    public GeekInterviewInfoAdapter(Activity activity) {
        this(activity, null);
    }

    /**
     * Replaces all rows. No notify call is made here, so a caller changing the data of an attached
     * adapter must notify RecyclerView itself afterwards.
     */
    public void setItems(List<InterviewInfoBaseBean> list) {
        this.items.clear();
        if (!LList.isEmpty(list)) {
            this.items.addAll(list);
        }
    }

    /**
     * Must be set before the user taps. On the boss side the resume opens with operation -1 and
     * chat closes the current activity instead of starting a chat.
     */
    public void setBossSide(boolean bossSide) {
        this.bossSide = bossSide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 1 contact, 2 actions, 3 details, 4 remarks, 100 divider. Any other value,
        // including the 0 that getItemViewType returns for a missing bean, gets an empty plain
        // View.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_geek_interview_contact_info, parent, false);
            return new GeekInterviewContactViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_geek_interview_action_info, parent, false);
            return new GeekInterviewActionViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_geek_interview_detail_info, parent, false);
            return new GeekInterviewDetailViewHolder(itemView);
        } else if (viewType == 4) {
            // The remarks row has no layout file: it is a vertical, full-width container that
            // GeekInterviewRemarksViewHolder.bind refills with one child per remark.
            LinearLayout rootLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setLayoutParams(layoutParams);
            return new GeekInterviewRemarksViewHolder(rootLayout, parent);
        } else if (viewType == 100) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(itemView);
        } else {
            View itemView = new View(activity);
            return new EmptyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the bean. If a bean's itemType does not match its class, or
        // the holder is of another kind, no branch runs and the holder keeps whatever it showed
        // before.
        int type = getItemViewType(position);
        InterviewInfoBaseBean bean = getItem(position);
        if (bean == null) {
            return;
        }

        if (type == 1
                && bean instanceof InterviewContactInfoBean
                && holder instanceof GeekInterviewContactViewHolder) {
            GeekInterviewContactViewHolder contactViewHolder = (GeekInterviewContactViewHolder) holder;
            InterviewContactInfoBean contactInfoBean = (InterviewContactInfoBean) bean;
            // The affiliation sub-bean carries the display fields, such as name, status text and
            // avatar, and is passed alongside the detail bean.
            ServerInterviewAffiliationBean affiliation = contactInfoBean.interviewDetailBean.affiliation;
            contactViewHolder.bind(activity, contactInfoBean.interviewDetailBean, affiliation);
        } else if (type == 2
                && bean instanceof InterviewActionInfoBean
                && holder instanceof GeekInterviewActionViewHolder) {
            GeekInterviewActionViewHolder actionViewHolder = (GeekInterviewActionViewHolder) holder;
            InterviewActionInfoBean actionInfoBean = (InterviewActionInfoBean) bean;
            final ServerInterviewDetailBean detailBean = actionInfoBean.interviewDetailBean;
            final ServerInterviewAffiliationBean affiliation = detailBean.affiliation;
            final InterviewParams params = actionInfoBean.params;
            // Listeners are set again on every bind, so a recycled holder always acts on the bean
            // at its current position.
            actionViewHolder.onlineResumeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Action code 1. The other codes are 2 attachment resume, 3 chat, 4 call and 7
                    // address.
                    trackInterviewAction(detailBean, params, 1);

                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = detailBean.geekId;
                    paramBean.expectId = detailBean.expectId;
                    paramBean.jobId = detailBean.jobId;
                    paramBean.securityId = detailBean.securityId;
                    // Boss side gives operation -1 and the other side gives 1.
                    // umengContinueChatType is fixed at 2 for this entry point.
                    paramBean.operation = bossSide ? -1 : 1;
                    paramBean.umengContinueChatType = 2;
                    // The resume screen receives the interviewer's name and avatar from the
                    // affiliation in the geekName and geekAvatar fields.
                    paramBean.geekName = affiliation.interviewerName;
                    paramBean.geekAvatar = affiliation.interviewerAvatar;
                    BossViewNavigator.openResume(activity, paramBean);
                }
            });
            actionViewHolder.attachmentResumeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackInterviewAction(detailBean, params, 2);

                    String linkUrl = affiliation.geekResumeUrl;
                    // With no resume URL the user gets a toast and nothing opens. Otherwise the
                    // URL goes to WebViewActivity under the "DATA_URL" extra.
                    if (TextUtils.isEmpty(linkUrl)) {
                        T.ss(R.string.string_has_not_get_attachment_resume);
                        return;
                    }

                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("DATA_URL", linkUrl);
                    ActivityUtils.startActivity(activity, intent);
                }
            });
            // The chat button shows only for detail types 1 and 3. For any other type it is
            // hidden, which is needed because holders are recycled between beans.
            if (detailBean.type == 1 || detailBean.type == 3) {
                actionViewHolder.chatText.setVisibility(View.VISIBLE);
                actionViewHolder.chatText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackInterviewAction(detailBean, params, 3);
                        if (bossSide) {
                            // On the boss side, finishing the current activity is the whole chat
                            // action.
                            ActivityUtils.finishActivity((Context) activity);
                        } else {
                            // The geek side opens a chat with the geek id as the friend, scoped by
                            // job, security id and expect id.
                            ChatBaseActivity.ChatLaunchBuilder.builder(activity)
                                    .friendId(detailBean.geekId)
                                    .jobId(detailBean.jobId)
                                    .securityId(detailBean.securityId)
                                    .expectId(detailBean.expectId)
                                    .start();
                        }
                    }
                });
            } else {
                actionViewHolder.chatText.setVisibility(View.GONE);
            }
            actionViewHolder.callText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackInterviewAction(detailBean, params, 4);
                    // The phone is checked and confirmed inside callPhone. The "interview-callin"
                    // event below is still sent on every tap, whether or not a number exists or
                    // the user confirms.
                    callPhone(affiliation.phone);

                    AnalyticsTracker.create()
                            .setAction("interview-callin")
                            .put("", String.valueOf(affiliation.phone))
                            .put("", String.valueOf(detailBean.securityId))
                            .send();
                }
            });
        } else if (type == 3
                && bean instanceof InterviewDetailInfoBean
                && holder instanceof GeekInterviewDetailViewHolder) {
            final InterviewDetailInfoBean detailInfoBean = (InterviewDetailInfoBean) bean;
            GeekInterviewDetailViewHolder detailViewHolder = (GeekInterviewDetailViewHolder) holder;
            final ServerInterviewDetailBean detailBean = detailInfoBean.interviewDetailBean;
            // The holder fills the text first, then the adapter attaches the address click, which
            // needs the params for tracking.
            detailViewHolder.bind(activity, detailBean);
            detailViewHolder.addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing job location only shows a toast and sends no tracking event.
                    if (detailBean.affiliation.jobPoi == null) {
                        T.ss("");
                    } else {
                        trackInterviewAction(detailBean, detailInfoBean.params, 7);

                        ServerJobPoiBean jobPoi = detailBean.affiliation.jobPoi;
                        // Both coordinates must lie strictly between 0 and 180, and the address
                        // must be non-empty. For example, latitude 39.9 and longitude 116.4 open
                        // the map, while latitude 0 or longitude 180 shows the "no location"
                        // toast.
                        if (TextUtils.isEmpty(jobPoi.address)
                                || jobPoi.latitude <= 0 || jobPoi.longitude <= 0
                                || jobPoi.latitude >= 180 || jobPoi.longitude >= 180) {
                            T.ss(activity, R.string.string_address_latlon_null);
                        } else {
                            WorkLocationReviewActivity.start(activity,
                                    jobPoi.address, jobPoi.city, jobPoi.latitude, jobPoi.longitude);
                        }
                    }
                }
            });
        } else if (type == 4
                && bean instanceof InterviewRemarkInfoBean
                && holder instanceof GeekInterviewRemarksViewHolder) {
            InterviewRemarkInfoBean remarkInfoBean = (InterviewRemarkInfoBean) bean;
            GeekInterviewRemarksViewHolder remarksViewHolder = (GeekInterviewRemarksViewHolder) holder;
            ServerInterviewAffiliationBean affiliation = remarkInfoBean.interviewDetailBean.affiliation;
            // The remarks list comes straight from the affiliation. The holder iterates it, so it
            // must not be null.
            remarksViewHolder.bind(activity, affiliation.remarks);
        } else if (type == 100
                && bean instanceof InterviewDividerInfo
                && holder instanceof DividerViewHolder) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            // Indents the divider by 20 on each side, in whatever unit DividerViewHolder applies.
            dividerViewHolder.setDividerSideMargin(activity, 20);
        }
    }

    /**
     * An empty number shows a toast and returns. Otherwise a two-button dialog opens, and only its
     * confirm button starts the call through StringUtils2.callPhone.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            T.ss(R.string.string_has_not_get_phone);
            return;
        }
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StringUtils2.callPhone(activity, phone);
                    }
                })
                .build()
                .show();
    }

    /**
     * Callers treat a null result as a missing row.
     */
    private InterviewInfoBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, so it reflects the last setItems call.
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        InterviewInfoBaseBean bean = getItem(position);
        if (bean == null) {
            // 0 matches no real type, so onCreateViewHolder gives such positions the empty holder.
            return 0;
        } else {
            return bean.itemType;
        }
    }

    /**
     * Sends one "chat-interview-detail-tools" event with the geek id, job id, interview id,
     * status, a "1"/"0" bad-record flag, the entry source and the action code. It reads
     * params.interviewId and params.from, so the bean's params must be non-null.
     */
    private void trackInterviewAction(ServerInterviewDetailBean detailBean,
                                      InterviewParams params,
                                      int actionType) {
        ServerInterviewAffiliationBean affiliation = detailBean.affiliation;
        AnalyticsTracker.create()
                .setAction("chat-interview-detail-tools")
                .put("", String.valueOf(detailBean.geekId))
                .put("", String.valueOf(detailBean.jobId))
                .put("", String.valueOf(params.interviewId))
                .put("", String.valueOf(detailBean.status))
                .put("", affiliation.hasBadRecord() ? "1" : "0")
                .put("", String.valueOf(params.from))
                .put("", String.valueOf(actionType))
                .send();
    }

    /**
     * Header row: the interviewer line, the status text with an icon, and the avatar.
     */
    static class GeekInterviewContactViewHolder extends RecyclerView.ViewHolder {
        public MTextView nameText;
        public MTextView statusText;
        public SimpleDraweeView avatarView;

        GeekInterviewContactViewHolder(View itemView) {
            super(itemView);
            nameText = (MTextView) itemView.findViewById(R.id.tv_interview_geek_name);
            statusText = (MTextView) itemView.findViewById(R.id.tv_interview_status);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(Activity activity, ServerInterviewDetailBean detailBean, ServerInterviewAffiliationBean affiliation) {
            // Types 3 and 4 use the retrial strings and all other types use the interview strings.
            // Video interviews take the "_online" variant of either. For example, type 4 with
            // video uses string_retrial_with_geek_name_online filled with interviewerName.
            if (detailBean.type == 3 || detailBean.type == 4) {
                String s;
                if (detailBean.isVideoInterview()) {
                    s = activity.getString(R.string.string_retrial_with_geek_name_online, affiliation.interviewerName);
                } else {
                    s = activity.getString(R.string.string_retrial_with_geek_name, affiliation.interviewerName);
                }
                nameText.setText(s);
            } else {
                String s;
                if (detailBean.isVideoInterview()) {
                    s = activity.getString(R.string.string_interview_with_geek_name_online, affiliation.interviewerName);
                } else {
                    s = activity.getString(R.string.string_interview_with_geek_name, affiliation.interviewerName);
                }
                nameText.setText(s);
            }
            statusText.setText(affiliation.statusDesc);

            // Statuses 0, 1 and 7 get a yellow clock on the right, status 4 a red one, and all
            // others none. Clearing the icon matters because the holder may have shown another
            // status before.
            if (detailBean.status == 0 || detailBean.status == 1 || detailBean.status == 7) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_time_yellow, 0);
            } else if (detailBean.status == 4) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_time_red, 0);
            } else {
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // An empty avatar URL makes no call, so the view keeps whatever image it already
            // shows.
            if (!TextUtils.isEmpty(affiliation.interviewerAvatar)) {
                avatarView.setImageURI(affiliation.interviewerAvatar);
            }
        }
    }

    /**
     * Only finds the four buttons. The adapter sets their listeners and the chat visibility in
     * onBindViewHolder.
     */
    static class GeekInterviewActionViewHolder extends RecyclerView.ViewHolder {
        public MTextView onlineResumeText;
        public MTextView attachmentResumeText;
        public MTextView chatText;
        public MTextView callText;

        GeekInterviewActionViewHolder(View itemView) {
            super(itemView);
            onlineResumeText = (MTextView) itemView.findViewById(R.id.tv_online_resume);
            attachmentResumeText = (MTextView) itemView.findViewById(R.id.tv_attachment_resume);
            chatText = (MTextView) itemView.findViewById(R.id.tv_chat);
            callText = (MTextView) itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * Detail row: time, job line, address, extra message and client-contact sections, each shown
     * or hidden per bean.
     */
    static class GeekInterviewDetailViewHolder extends RecyclerView.ViewHolder {
        public MTextView timeText;
        public MTextView jobNameText;
        public MTextView addressText;
        public MTextView messageText;
        public ConstraintLayout messageLayout;
        public ConstraintLayout customLayout;
        public MTextView customText;
        public ConstraintLayout addressLayout;

        GeekInterviewDetailViewHolder(View itemView) {
            super(itemView);
            timeText = (MTextView) itemView.findViewById(R.id.tv_interview_time);
            jobNameText = (MTextView) itemView.findViewById(R.id.tv_interview_job_name);
            addressText = (MTextView) itemView.findViewById(R.id.tv_interview_address);
            messageText = (MTextView) itemView.findViewById(R.id.tv_interview_message);
            messageLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_interview_message);
            customLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_interview_custom);
            customText = (MTextView) itemView.findViewById(R.id.tv_interview_custom);
            addressLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_interview_address);
        }

        public void bind(Activity activity, ServerInterviewDetailBean detailBean) {
            ServerInterviewAffiliationBean affiliation = detailBean.affiliation;
            timeText.setText(affiliation.appointmentTimeStr, View.GONE);

            if (detailBean.status == 0 && detailBean.type == 2) {
            }
            // Job name, brand name and salary are joined into one line by StringUtils2.join.
            jobNameText.setText(StringUtils2.join("", affiliation.position, affiliation.jobBrandName, affiliation.salary));

            // Video interviews hide the whole address section. For others, a null jobPoi shows an
            // empty address rather than failing.
            if (detailBean.isVideoInterview()) {
                addressLayout.setVisibility(View.GONE);
            } else {
                String address = affiliation.jobPoi != null ? affiliation.jobPoi.address : "";
                addressText.setText(address);
            }

            // The message section appears only when the detail bean has non-empty additional text.
            if (!TextUtils.isEmpty(detailBean.addition)) {
                messageLayout.setVisibility(View.VISIBLE);
                messageText.setText(detailBean.addition);
            } else {
                messageLayout.setVisibility(View.GONE);
            }

            // The client-contact section needs both a name and a phone. The text is a fixed label
            // followed by the name and the phone separated by " | ".
            if (!TextUtils.isEmpty(detailBean.contactName) && !TextUtils.isEmpty(detailBean.contactPhone)) {
                customLayout.setVisibility(View.VISIBLE);
                customText.setVisibility(View.VISIBLE);
                customText.setText("客户公司联系人 ： " + detailBean.contactName + " | " + detailBean.contactPhone);
            } else {
                customLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Remarks row whose children are built per bind, one inflated view per remark.
     */
    static class GeekInterviewRemarksViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        GeekInterviewRemarksViewHolder(LinearLayout parent, ViewGroup root) {
            super(parent);
            container = parent;
        }

        public void bind(Activity activity, List<ServerInterviewRemarkBean> remarkBeanList) {
            // Removing the old children first stops a recycled row from piling up remarks from
            // earlier binds.
            container.removeAllViews();

            // The for-each loop throws on a null list. A null entry inside the list is skipped,
            // and no view is added for it.
            for (ServerInterviewRemarkBean bean : remarkBeanList) {
                // Inflated without a parent because the row is attached to the container by
                // addView below.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_interview_remarks, null);
                MTextView titleText = (MTextView) itemView.findViewById(R.id.tv_remark_title);
                MTextView bodyText = (MTextView) itemView.findViewById(R.id.tv_remark_text);
                TagFlowLayout labelLayout = (TagFlowLayout) itemView.findViewById(R.id.flow_layout);
                if (bean != null) {
                    // Title and body are set only when the remark has labels and a non-empty name.
                    if (!LList.isEmpty(bean.labels) && !TextUtils.isEmpty(bean.name)) {
                        titleText.setText(bean.name + "", View.GONE);
                        bodyText.setText(bean.comment, View.GONE);
                    }
                    // The tag flow is hidden for a remark without labels. Otherwise it shows each
                    // label as a tag through StringTagAdapter.
                    if (LList.isEmpty(bean.labels)) {
                        labelLayout.setVisibility(View.GONE);
                    } else {
                        labelLayout.setVisibility(View.VISIBLE);
                        labelLayout.setAdapter(new StringTagAdapter(activity, bean.labels));
                    }
                    container.addView(itemView);
                }
            }
        }
    }
}
