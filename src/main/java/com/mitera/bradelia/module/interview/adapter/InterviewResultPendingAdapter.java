/*
 * Fills one list row for an interview still awaiting a result. Alongside the candidate, position
 * and time, each row gets one button per answer option of the boss question. The row view is
 * reused through a tag-stored holder, and the option buttons are rebuilt on every bind. Clicking a
 * button builds an ActionDialog for that interview, option and question, and hands it the answer
 * listener if one has been set.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.ActionDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.api.bean.OptionsBean;

/**
 * @desc 待处理面试结果适配器
 *
 */

public class InterviewResultPendingAdapter extends LBaseAdapter {
    /**
     * Read when a button is clicked rather than when the row is bound, so a listener set after
     * binding still reaches existing buttons.
     */
    ActionDialog.ActionListener answerListener;

    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return this.bindView(position, convertView, (InterviewResultListBean) data, inflater);
    }

    public InterviewResultPendingAdapter(Context context) {
        super(context);
    }

    /**
     * May be left unset, in which case the dialog gets no listener.
     */
    public void setAnswerListener(ActionDialog.ActionListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Expects bossQuestion and its options list to be present, because both are dereferenced
     * without checks.
     */
    public View bindView(int position, View convertView, final InterviewResultListBean interviewResultListBean, LayoutInflater inflater) {
        final ResultPendingViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_interview_result_pending, null);
            viewHolder = new ResultPendingViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultPendingViewHolder) convertView.getTag();
        }

        viewHolder.avatarView.setImageURI(interviewResultListBean.geekAvatar);
        viewHolder.geekNameView.setText("与" + interviewResultListBean.geekName + "的面试"); //牛人的姓名
        viewHolder.positionView.setText("面试职位：" + interviewResultListBean.position + " " + interviewResultListBean.salary); // 职位薪资
        viewHolder.timeView.setText("面试时间：" + interviewResultListBean.interviewTime); // 面试时间

        //面试结果
        viewHolder.tagContainer.removeAllViews();
        // The container is cleared first because a recycled row would otherwise keep the previous
        // row's buttons and add new ones after them. Null options are skipped, so for example
        // three options with one null yield two buttons.
        List<OptionsBean> options = interviewResultListBean.bossQuestion.getOptions();
        for (final OptionsBean option : options) {
            if (null != option) {
                MTextView optionView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_interview_result, viewHolder.tagContainer, false);
                optionView.setText(option.buttonName);
                viewHolder.tagContainer.addView(optionView);

                // The bean and option are captured per button, so a click always refers to the row
                // and option it was created for.
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getContext() is cast to Activity, so the adapter must be constructed
                        // with an Activity context or this cast fails on click.
                        ActionDialog actionDialog = new ActionDialog((Activity) getContext(),
                                interviewResultListBean.interviewId, option
                                , interviewResultListBean.bossQuestion.getQuestionId());
                        if (null != answerListener)
                            actionDialog.setActionListener(answerListener);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * tagContainer holds the option buttons that bindView inflates.
     */
    static class ResultPendingViewHolder {
        SimpleDraweeView avatarView; // 头像
        MTextView geekNameView; //姓名
        MTextView positionView; // 面试职位
        MTextView timeView; // 面试时间
        LinearLayout tagContainer;

        public ResultPendingViewHolder(View view) {
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            this.geekNameView = (MTextView) view.findViewById(R.id.tv_geek_name);
            this.positionView = (MTextView) view.findViewById(R.id.tv_position_title);
            this.timeView = (MTextView) view.findViewById(R.id.tv_time);
            this.tagContainer = (LinearLayout) view.findViewById(R.id.tag_container);
        }
    }
}
