/*
 * Shows a list of questions in a RecyclerView using one row layout, whose content part is swapped
 * for a footer when the last item has a negative addTime. Row taps and title taps open the
 * question detail screen, throttled by a 1.5-second window shared through lastClickTime. For users
 * who are not a boss, a question they do not yet follow shows ignore and follow buttons. A
 * successful ignore removes the question from the list, a successful follow marks it followed, and
 * both then redraw every row. For boss users the close button is hidden, and the follow button,
 * relabelled for adding an answer, shows only on questions without answers.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.CircleGeekAddAttentionRequest;
import net.bradelia.api.CircleGeekAddAttentionResponse;
import net.bradelia.api.CircleGeekAddIgnoreRequest;
import net.bradelia.api.CircleGeekAddIgnoreResponse;
import net.bradelia.api.bean.geek.CircleGeekGetQueListBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class CircleQuestionListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<CircleGeekGetQueListBean> questions;
    /**
     * Time of the last accepted tap, shared by row and title listeners across all rows. A tap
     * within 1500 ms of any accepted tap is dropped.
     */
    private long lastClickTime = 0;

    public CircleQuestionListAdapter(ArrayList<CircleGeekGetQueListBean> questions, Activity activity) {
        this.questions = questions;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder builds only CAHolder, whatever viewType is.
        bindHolder(((CAHolder) viewHolder), position);
    }


    class CAHolder extends RecyclerView.ViewHolder {
        MTextView noMoreView;
        RelativeLayout contentView;
        MTextView title;
        TextView info;
        ImageView closeButton;
        Button verifyButton;
        ZPUIRoundButton focusButton;
        ZPUIRoundButton icon;

        public CAHolder(View view) {
            super(view);
            noMoreView = view.findViewById(R.id.circle_q_item_no_more_view);
            contentView = view.findViewById(R.id.circle_q_item_content_view);

            icon = view.findViewById(R.id.circle_answer_item_icon);
            closeButton = view.findViewById(R.id.circle_answer_item_close);
            title = view.findViewById(R.id.circle_answer_item_title);
            info = view.findViewById(R.id.circle_answer_item_info);
            focusButton = view.findViewById(R.id.circle_answer_item_focus);
            verifyButton = view.findViewById(R.id.circle_item_my_verify);

            // Sets the initial close-button visibility by role; bindItem sets it again on each
            // bind.
            if (UserManager.isBoss())
                closeButton.setVisibility(View.GONE);
            else
                closeButton.setVisibility(View.VISIBLE);
        }
    }

    public CAHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.circle_question_itemview, parent, false);
        CAHolder holder = new CAHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after an accepted tap at 9,000 ms, a tap at 10,000 ms is ignored, and
                // one at 10,600 ms is accepted and becomes the new reference. The time is updated
                // even when the item check below fails.
                if ((System.currentTimeMillis() - lastClickTime) > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    // The position is read from the holder at tap time, so it follows insertions
                    // and removals. The footer item, which has a negative addTime, and items
                    // without a questionId open nothing.
                    if (questions.get(holder.getAdapterPosition()).getAddTime() > 0 && !TextUtils.isEmpty(questions.get(holder.getAdapterPosition()).getQuestionId()))
                        QuestionDetailActivity.launchWithTopic(activity, questions.get(holder.getAdapterPosition()).getQuestionId(), 1);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // The footer, when present, counts as a row.
        if (questions == null || questions.size() == 0)
            return 0;
        return questions.size();
    }

    public void bindHolder(CAHolder holder, int position) {
        // Only the last position can be drawn as the footer; a negative addTime at any other
        // position is bound as a normal row.
        if (position == questions.size() - 1 && questions.get(questions.size() - 1).getAddTime() < 0) {
            holder.contentView.setVisibility(View.GONE);
            holder.noMoreView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.noMoreView.setVisibility(View.GONE);
            bindItem(holder, position);
        }
    }

    private void bindItem(CAHolder holder, int position) {
        // With no answers, only the follow count is formatted into the info text; otherwise both
        // the answer count and the follow count are.
        if (questions.get(position).getAnswerNum() <= 0)
            holder.info.setText(activity.getString(R.string.circle_question_list_info0, questions.get(position).getAttentionNum()));
        else
            holder.info.setText(activity.getString(R.string.circle_question_list_info1, questions.get(position).getAnswerNum(), questions.get(position).getAttentionNum()));
        //被驳回
        if (questions.get(position).getSelfData() == 1) {
            // When selfData is 1, checkStatus 0 or 2 replaces the info text with a review message;
            // other statuses keep the counts.
            if (questions.get(position).getCheckStatus() == 0)
                holder.info.setText(activity.getString(R.string.circle_dynamic_verify));
            else if (questions.get(position).getCheckStatus() == 2)
                holder.info.setText(activity.getString(R.string.circle_dynamic_verify_no));
        }
        holder.title.setText(ChatMessageUtils.buildEmoticonSpannable(questions.get(position).getContent()));
        // The title has its own listener that shares the throttle. Unlike the row listener, it
        // uses the position from binding time and does not check addTime or questionId.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - lastClickTime) > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    QuestionDetailActivity.launchWithTopic(activity, questions.get(position).getQuestionId(), 1);
                }
            }
        });
        // Every branch below sets the visibility of both buttons. Holders are recycled, so
        // otherwise a previous row's button state would show.
        if (!UserManager.isBoss()) {
            holder.focusButton.setVisibility(View.VISIBLE);
            if (questions.get(position).getUserAttentionStatus() == 0) {
                if (questions.get(position).getSelfData() == 1) {
                    holder.closeButton.setVisibility(View.GONE);
                    holder.focusButton.setVisibility(View.GONE);
                } else {
                    holder.closeButton.setVisibility(View.VISIBLE);
                    holder.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item object is captured before the request, so the success
                            // handler removes that object even if its index has changed meanwhile.
                            final CircleGeekGetQueListBean item = questions.get(position);
                            CircleGeekAddIgnoreRequest circleGeekAddIgnoreRequest = new CircleGeekAddIgnoreRequest(new ApiRequestCallback<CircleGeekAddIgnoreResponse>() {
                                @Override
                                public void onSuccess(RequestExtras<CircleGeekAddIgnoreResponse> response) {
                                    T.ss(R.string.circle_dynamic_geek_ignore_toast);
                                    // Removes the question that was tapped and redraws the whole list.
                                    questions.remove(item);
                                    // The whole list is redrawn because the removed index is not
                                    // tracked.
                                    CircleQuestionListAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                            circleGeekAddIgnoreRequest.questionId = questions.get(position).getQuestionId();
                            HttpLauncher.execute(circleGeekAddIgnoreRequest);
                        }
                    });
                    holder.focusButton.setText(activity.getString(R.string.circle_focus));
                    holder.focusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CircleGeekAddAttentionRequest circleGeekAddAttentionRequest = new CircleGeekAddAttentionRequest(new ApiRequestCallback<CircleGeekAddAttentionResponse>() {
                                @Override
                                public void onSuccess(RequestExtras<CircleGeekAddAttentionResponse> response) {
                                    // The follow state is stored on the item, so the rebind
                                    // triggered by notifyDataSetChanged takes the followed branch
                                    // and hides both buttons.
                                    questions.get(position).setUserAttentionStatus(1);
                                    holder.closeButton.setVisibility(View.GONE);
                                    T.ss(R.string.circle_question_list_focus_toast);
                                    holder.focusButton.setVisibility(View.GONE);
                                    CircleQuestionListAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                            // 1 is the same value stored on the item on success.
                            circleGeekAddAttentionRequest.attentionStatus = 1;
                            circleGeekAddAttentionRequest.questionId = questions.get(position).getQuestionId();
                            HttpLauncher.execute(circleGeekAddAttentionRequest);
                        }
                    });
                }
            } else {
                holder.closeButton.setVisibility(View.GONE);
                holder.focusButton.setVisibility(View.GONE);
            }
        } else {
            holder.closeButton.setVisibility(View.GONE);
            // The boss branch writes the count text again, overwriting any review message set
            // above.
            if (questions.get(position).getAnswerNum() <= 0)
                holder.info.setText(activity.getString(R.string.circle_question_list_info0, questions.get(position).getAttentionNum()));
            else
                holder.info.setText(activity.getString(R.string.circle_question_list_info1, questions.get(position).getAnswerNum(), questions.get(position).getAttentionNum()));
            holder.focusButton.setText(activity.getString(R.string.circle_focus_add_answer));
            // Example: a question with 0 answers shows the add-answer button; one with 3 answers
            // hides it.
            holder.focusButton.setVisibility(questions.get(position).getAnswerNum() <= 0 ? View.VISIBLE : View.GONE);
        }
    }
}
