/*
 * Builds the screen for an interview invitation from a list of typed section beans. Each bean's
 * itemType selects the layout: 1 for contact, 3 for time and address, 4 for remarks, 100 for a
 * divider, and any other value for an empty view. Binding checks that the type, the bean class and
 * the holder class all agree before it hands the bean's server data to the holder's bind method. A
 * tap on the address validates the location and then opens WorkLocationReviewActivity.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.List;

import net.bradelia.api.bean.ServerInterviewAffiliationBean;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.api.bean.ServerJobPoiBean;

public class InvitationDetailAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Kept as the caller's list reference, not copied, so the caller's changes show after a
     * notify.
     */
    private List<InterviewInfoBaseBean> beans;

    /**
     * The activity is used both for inflation and as the context for toasts and for starting the
     * map screen.
     */
    public InvitationDetailAdapter(Activity activity, List<InterviewInfoBaseBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    /**
     * The type numbers here must match the itemType values set on the beans. Types 2 and others
     * fall through to an empty view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) { //联系人与头像等
            View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_contact_info, parent, false);
            return new GeekInterviewContactViewHolder(view);
        } else if (3 == viewType) { //面试时间和面试地址等
            View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_detail_info, parent, false);
            return new GeekInterviewDetailViewHolder(view);
        } else if (4 == viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_invitation_remarks, parent, false);
            return new GeekInterviewRemarksViewHolder(view);
        } else if (100 == viewType) { //分割线
            View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);
        }

        // The placeholder keeps onCreateViewHolder from returning null for an unknown type.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = this.getItemViewType(position);
        InterviewInfoBaseBean bean = getBean(position);
        // A position with no bean is left unbound.
        if (null == bean) {
            return;
        }

        // All three checks must pass. A bean whose itemType disagrees with its class is silently
        // skipped rather than cast.
        if (1 == viewType && bean instanceof InterviewContactInfoBean && holder instanceof GeekInterviewContactViewHolder) { //联系人与头像等
            InterviewContactInfoBean interviewContactInfoBean = (InterviewContactInfoBean) bean;
            GeekInterviewContactViewHolder geekInterviewContactViewHolder = (GeekInterviewContactViewHolder) holder;
            ServerInterviewAffiliationBean affiliationBean = interviewContactInfoBean.interviewDetailBean.affiliation;
            geekInterviewContactViewHolder.bindContact(activity, affiliationBean);

        } else if (3 == viewType && bean instanceof InterviewDetailInfoBean && holder instanceof GeekInterviewDetailViewHolder) { //面试时间和面试地址等
            // The address click listener is set on every bind, so a recycled holder always opens
            // the location of its current bean.
            InterviewDetailInfoBean interviewDetailInfoBean = (InterviewDetailInfoBean) bean;
            final GeekInterviewDetailViewHolder geekInterviewDetailViewHolder = (GeekInterviewDetailViewHolder) holder;
            final ServerInterviewDetailBean detailBean = interviewDetailInfoBean.interviewDetailBean;
            geekInterviewDetailViewHolder.bindDetail(activity, detailBean);

            geekInterviewDetailViewHolder.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read at click time, so a missing jobPoi shows a data-error toast
                    // instead of opening the map.
                    if (null == detailBean.affiliation.jobPoi) {
                        T.ss("数据错误");
                        return;
                    }

                    ServerJobPoiBean serverJobPoiBean = detailBean.affiliation.jobPoi;
                    // Both coordinates must lie strictly between 0 and 180, and the address must
                    // be non-empty. For example, latitude 31.2 with longitude 121.5 passes, while
                    // a longitude of 0 or below shows the missing-location toast.
                    if (TextUtils.isEmpty(serverJobPoiBean.address)
                            || serverJobPoiBean.latitude <= 0
                            || serverJobPoiBean.longitude <= 0
                            || serverJobPoiBean.latitude >= 180
                            || serverJobPoiBean.longitude >= 180) {
                        T.ss(activity, R.string.string_address_latlon_null);
                        return;
                    }
                    // The city is passed along without a check.
                    WorkLocationReviewActivity.start(activity,
                            serverJobPoiBean.address,
                            serverJobPoiBean.city,
                            serverJobPoiBean.latitude,
                            serverJobPoiBean.longitude);
                }
            });

        } else if (4 == viewType && bean instanceof InterviewRemarkInfoBean && holder instanceof GeekInterviewRemarksViewHolder) { //用户点评
            // Only the affiliation's remark list is needed for this section.
            InterviewRemarkInfoBean interviewRemarkInfoBean = (InterviewRemarkInfoBean) bean;
            GeekInterviewRemarksViewHolder geekInterviewRemarksViewHolder = (GeekInterviewRemarksViewHolder) holder;
            ServerInterviewAffiliationBean affiliationBean = interviewRemarkInfoBean.interviewDetailBean.affiliation;
            geekInterviewRemarksViewHolder.bindRemarks(activity, affiliationBean.remarks);
        } else if (100 == viewType && bean instanceof InterviewDividerInfo && holder instanceof DividerViewHolder) { //分割线
            ((DividerViewHolder) holder).setDividerSideMargin(activity, 16);
        }

    }

    /**
     * Single lookup shared by binding and by type resolution, so both see the same bean for a
     * position.
     */
    private InterviewInfoBaseBean getBean(int position) {
        return LList.getElement(beans, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(beans);
    }

    /**
     * A missing bean maps to type 0, which becomes the empty placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        final InterviewInfoBaseBean bean = getBean(position);
        if (null == bean) return 0;
        return bean.itemType;
    }

    //联系人与头像等
    static class GeekInterviewContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the contact section. Its text is composed from the affiliation fields.
         */
        MTextView titleView; //下发面试邀请
        MTextView nameView; //老板的名字
        MTextView positionView; //面试拟定岗位
        SimpleDraweeView avatarView;

        GeekInterviewContactViewHolder(View itemView) {
            super(itemView);
            titleView = (MTextView) itemView.findViewById(R.id.tv_interview_title);
            nameView = (MTextView) itemView.findViewById(R.id.tv_geek_name);
            positionView = (MTextView) itemView.findViewById(R.id.tv_position_title);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }

        /**
         * The title and position lines wrap the raw fields in fixed text, for example position
         * "Designer" becomes "面试Designer职位".
         */
        public void bindContact(Activity activity, ServerInterviewAffiliationBean affiliationBean) {
            //下发面试邀请
            String text = affiliationBean.name + "发出的面试邀请";
            titleView.setText(text);

            nameView.setText(affiliationBean.interviewerName);//老板的名字

            //面试拟定岗位
            String positionText = "面试" + affiliationBean.position + "职位";
            positionView.setText(positionText);

            //头像
            if (!TextUtils.isEmpty(affiliationBean.interviewerAvatar)) {
                // An empty avatar URL leaves the image view as it was rather than clearing it.
                avatarView.setImageURI(affiliationBean.interviewerAvatar);
            }
        }

    }

    //面试时间和面试地址等
    static class GeekInterviewDetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the time and address section. Both lines use the MTextView overload that
         * takes a visibility for blank text.
         */
        MTextView timeView;
        MTextView addressView;

        GeekInterviewDetailViewHolder(View itemView) {
            super(itemView);
            timeView = (MTextView) itemView.findViewById(R.id.tv_interview_time);
            addressView = (MTextView) itemView.findViewById(R.id.tv_interview_address);
        }

        /**
         * With no jobPoi the address stays an empty string, so its view is hidden.
         */
        public void bindDetail(Activity activity, ServerInterviewDetailBean detailBean) {
            ServerInterviewAffiliationBean affiliationBean = detailBean.affiliation;
            // A blank text hides the view instead of leaving an empty line.
            timeView.setText(affiliationBean.appointmentTimeStr, View.GONE);

            String addressStr = "";
            if (null != affiliationBean.jobPoi) {
                addressStr = affiliationBean.jobPoi.address;
            }
            addressView.setText(addressStr, View.GONE);
        }
    }

    //用户点评
    static class GeekInterviewRemarksViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the remarks section, with a text comment and a row of label tags.
         */
        MTextView remarkTextView;//文字点评
        TagFlowLayout tagLayout;//标签点评

        GeekInterviewRemarksViewHolder(View itemView) {
            super(itemView);
            remarkTextView = (MTextView) itemView.findViewById(R.id.tv_remark_text);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.flow_layout);
        }

        /**
         * Only the first remark is shown. With no remark at all the method returns early and the
         * views keep whatever they showed before.
         */
        public void bindRemarks(Activity activity, List<ServerInterviewRemarkBean> remarkBeans) {
            ServerInterviewRemarkBean remarkBean = LList.getElement(remarkBeans, 0);
            if (null == remarkBean) {
                return;
            }
            remarkTextView.setText(remarkBean.comment, View.GONE);

            //标签点评
            if (LList.isEmpty(remarkBean.labels)) {
                // Visibility is set in both branches so that a reused holder does not keep stale
                // tags, and a new StringTagAdapter is built on every bind.
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                StringTagAdapter tagAdapter = new StringTagAdapter(activity, remarkBean.labels);
                tagLayout.setAdapter(tagAdapter);
            }
        }
    }
}
