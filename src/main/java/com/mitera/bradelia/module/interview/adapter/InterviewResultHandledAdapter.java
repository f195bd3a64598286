/*
 * Fills one list row for an interview whose result is already recorded. Each row shows the
 * candidate's avatar, an interview title built from the candidate's name, the position with
 * salary, the interview time and the result text. Rows use the convertView-and-tag holder pattern.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.bean.InterviewResultListBean;

/**
 * @desc 已处理面试结果适配器
 *
 */

public class InterviewResultHandledAdapter extends LBaseAdapter {

    public InterviewResultHandledAdapter(Context context) {
        super(context);
    }

    /**
     * The row's data object must be an InterviewResultListBean, otherwise the cast throws.
     */
    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return this.bindView(position, convertView, (InterviewResultListBean) data, inflater);
    }

    public View bindView(int position, View convertView, InterviewResultListBean interviewResultListBean, LayoutInflater inflater) {
        final ResultHandledViewHolder viewHolder;
        // A fresh view gets a holder stored in its tag. A recycled view reuses that holder, so
        // every field below is overwritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_interview_result_handled, null);
            viewHolder = new ResultHandledViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultHandledViewHolder) convertView.getTag();
        }

        viewHolder.avatarView.setImageURI(interviewResultListBean.geekAvatar);
        // Java string concatenation turns a null field into the literal text "null", for example a
        // null geekName yields "与null的面试".
        viewHolder.geekNameView.setText("与" + interviewResultListBean.geekName + "的面试"); //牛人的姓名
        viewHolder.positionView.setText("面试职位：" + interviewResultListBean.position + " " + interviewResultListBean.salary); // 职位薪资
        viewHolder.timeView.setText("面试时间：" + interviewResultListBean.interviewTime); // 面试时间

        viewHolder.resultView.setText(interviewResultListBean.result); //面试结果
        return convertView;

    }

    /**
     * Plain holder, not a RecyclerView one. It is only kept alive through the row view's tag.
     */
    static class ResultHandledViewHolder {
        SimpleDraweeView avatarView; // 头像
        MTextView geekNameView; //姓名
        MTextView positionView; // 面试职位
        MTextView timeView; // 面试时间
        MTextView resultView; //面试结果

        public ResultHandledViewHolder(View view) {
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            this.geekNameView = (MTextView) view.findViewById(R.id.tv_geek_name);
            this.positionView = (MTextView) view.findViewById(R.id.tv_position_title);
            this.timeView = (MTextView) view.findViewById(R.id.tv_time);
            this.resultView = (MTextView) view.findViewById(R.id.interview_result);

        }
    }
}
