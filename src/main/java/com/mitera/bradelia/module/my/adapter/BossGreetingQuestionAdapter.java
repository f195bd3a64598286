/*
 * Lists greeting-reply items of three kinds, chosen by each bean's itemType: title rows (1),
 * example rows (2) and answered-question rows for a job (3). setData copies the beans into a list
 * the adapter owns. getItemViewType reads itemType and onCreateViewHolder inflates a layout for
 * each type. Anything else, including a missing bean, gets an empty placeholder. For type-3 rows,
 * onBindViewHolder fills in the job name, salary and answer text from the row's
 * ServerGreetingQuestionBean. Taps on the row or on its "more" icon are reported to the
 * GreetingQuestionListener passed to the constructor.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.my.entity.GreetingReplyBaseBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyExampleBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyItemBean;
import com.mitera.bradelia.module.my.entity.GreetingReplyTitleBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGreetingQuestionBean;

/**
 * 问题回复
 */
public class BossGreetingQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;

    /**
     * Created once and never reassigned. setData only changes its contents.
     */
    private List<GreetingReplyBaseBean> questions = new ArrayList<>();

    public BossGreetingQuestionAdapter(Activity activity,GreetingQuestionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the rows. When
     * LList.isEmpty reports the argument empty, the adapter ends up with no items. Nothing here
     * notifies the RecyclerView.
     */
    public void setData(List<GreetingReplyBaseBean> questions) {
        this.questions.clear();
        if (!LList.isEmpty(questions)) {
            this.questions.addAll(questions);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 1, 2 and 3 get real layouts. Any other value, including the 0 that getItemViewType
        // gives for a missing bean, falls to the empty placeholder.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_boss_greeting_question_title, parent, false);
            return new GreetingReplyTitleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_boss_greeting_question_example, parent, false);
            return new GreetingReplyExampleViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_answered_question_job, parent, false);
            return new GreetingReplyViewHolder(view);
        } else {
            // default
            return new EmptyViewHolder(new View(activity));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GreetingReplyBaseBean baseBean = getItem(position);

        if (baseBean == null) return;
        // The item type, the bean class and the holder class must all agree for a branch to run.
        // If any one differs, nothing is bound for the row.
        if (baseBean.itemType == 1 && baseBean instanceof GreetingReplyTitleBean && holder instanceof GreetingReplyTitleViewHolder) {
            GreetingReplyTitleBean titleBean = (GreetingReplyTitleBean) baseBean;
            GreetingReplyTitleViewHolder viewHolder = (GreetingReplyTitleViewHolder) holder;

        } else if (baseBean.itemType == 2 && baseBean instanceof GreetingReplyExampleBean && holder instanceof GreetingReplyExampleViewHolder) {
            GreetingReplyExampleBean exampleBean = (GreetingReplyExampleBean) baseBean;
            GreetingReplyExampleViewHolder exampleViewHolder = (GreetingReplyExampleViewHolder) holder;

        } else if (baseBean.itemType == 3 && baseBean instanceof GreetingReplyItemBean && holder instanceof GreetingReplyViewHolder) {
            GreetingReplyItemBean itemBean = (GreetingReplyItemBean)baseBean;
            GreetingReplyViewHolder viewHolder = (GreetingReplyViewHolder) holder;

            // When the item carries no server bean, the row's texts and listeners are not touched
            // here.
            ServerGreetingQuestionBean questionBean = itemBean.bean;
            if (questionBean != null) {
                viewHolder.jobNameView.setText(questionBean.jobName);
                viewHolder.salaryView.setText(questionBean.salary);
                viewHolder.answerView.setText(questionBean.content);
                // Both listeners capture questionBean, so a tap reports the bean this holder was
                // last bound with.
                viewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener can be null, and then taps are ignored. The same check
                        // guards the row click below.
                        if (listener != null) {
                            listener.onMoreClick(v,questionBean);
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(questionBean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        GreetingReplyBaseBean baseBean = getItem(position);
        // 0 matches no branch in onCreateViewHolder, so missing beans get an EmptyViewHolder.
        if (baseBean == null) return 0;
        return baseBean.itemType;
    }

    private GreetingReplyBaseBean getItem(int position) {
        return LList.getElement(questions, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(questions);
    }

    static class GreetingReplyTitleViewHolder extends RecyclerView.ViewHolder {
        GreetingReplyTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GreetingReplyExampleViewHolder extends RecyclerView.ViewHolder {
        GreetingReplyExampleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The view references are looked up once when the layout is inflated and reused on every bind.
     */
    static class GreetingReplyViewHolder extends RecyclerView.ViewHolder {
        ImageView moreIcon;
        MTextView jobNameView;
        MTextView salaryView;
        MTextView answerView;

        GreetingReplyViewHolder(View itemView) {
            super(itemView);
            jobNameView = (MTextView) itemView.findViewById(R.id.tv_job_name);
            salaryView = (MTextView) itemView.findViewById(R.id.tv_job_salary);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_view_more);
            answerView = (MTextView) itemView.findViewById(R.id.tv_question_answer);
        }
    }

    /**
     * Callbacks for answered-question rows. onMoreClick also receives the icon view that was
     * tapped. Both methods get the row's ServerGreetingQuestionBean.
     */
    public interface GreetingQuestionListener {
        void onMoreClick(View v, ServerGreetingQuestionBean bean);
        void onItemClick(ServerGreetingQuestionBean bean);
    }

    /**
     * Set only by the constructor and may be null. Every click path checks for that.
     */
    private GreetingQuestionListener listener;
}
