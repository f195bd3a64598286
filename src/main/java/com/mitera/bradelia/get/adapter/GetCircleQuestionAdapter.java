/*
 * Lists questions posted in a company circle in a RecyclerView. Each row shows the question, its
 * answer and interest counts, an optional answer excerpt and a button to register interest.
 * createHolder wires the row tap once per holder. bindHolder chooses between the content and a
 * trailing no-more footer, and bindQuestion then fills the content. The adapter reads the caller's
 * question list directly, updates a bean when an interest request succeeds, and then refreshes
 * that row.
 */
package com.mitera.bradelia.get.adapter;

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

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.request.GetCircleQuestionListResponse;
import com.mitera.bradelia.get.net.request.WantToSeeResponse;
import com.mitera.bradelia.get.net.request.WantUnderstandRequest;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetCircleQuestionAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<GetCircleQuestionListResponse.QuestionListBean> questions;
    /**
     * Shared by all rows, so the 1500 ms tap throttle applies across the whole list, not per row.
     */
    private long lastClickTime = 0;
    /**
     * Passed on as the circle id when a question is opened.
     */
    private long circleId;

    public GetCircleQuestionAdapter(ArrayList<GetCircleQuestionListResponse.QuestionListBean> questions,
                                    Activity activity, long circleId) {
        this.questions = questions;
        this.activity = activity;
        this.circleId = circleId;
    }

    /**
     * The click listener is attached here, so it is created once per holder. It reads
     * getAdapterPosition at tap time because a position captured at creation would go stale.
     */
    public CAHolder createHolder(ViewGroup parent, int viewType) {
        View questionView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_item_question_circle_view, parent, false);
        CAHolder holder = new CAHolder(questionView);

        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is reported while the row is being removed or the adapter has
                // pending updates; indexing the list with it would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Taps within 1500 ms of the last accepted tap are dropped; for example, a tap
                // 1000 ms after it does nothing.
                if (System.currentTimeMillis() - lastClickTime > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    // Rows with an empty contentId, such as the footer row, open nothing and send
                    // no click event.
                    if (!TextUtils.isEmpty(questions.get(holder.getAdapterPosition()).contentId)) {
                        GetRouter.openBrandQuestion(activity, questions.get(holder.getAdapterPosition()).contentId,
                                String.valueOf(circleId),
                                "companycircle", false);
                        AnalyticsTracker.create().setAction("get-question-feed-click").put("p", "companycircle")
                                .put("p2", questions.get(holder.getAdapterPosition()).contentId)
                                .put("p4", questions.get(holder.getAdapterPosition()).lid).send();
                    }
                }
            }
        });
        return holder;
    }

    public void bindHolder(final CAHolder holder, final int position) {
        // The last item doubles as the no-more footer when its contentId is empty, and only then
        // is the content hidden. Both branches set both views because holders are recycled.
        if (position == questions.size() - 1 && TextUtils.isEmpty(questions.get(holder.getAdapterPosition()).contentId)) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.noMoreView.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noMoreView.setVisibility(View.GONE);
            bindQuestion(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CAHolder) holder, position);
    }

    //绑定问题
    private void bindQuestion(final CAHolder viewHolder, final int position) {

        final GetCircleQuestionListResponse.QuestionListBean question = questions.get(position);

        // An exposure event is queued on every bind, keyed by contentId. It carries the page name,
        // the id wrapped in KvData, and lid.
        AnalyticsExposeUtils.KvData kv = new AnalyticsExposeUtils.KvData();
        kv.id = question.contentId;

        ConcurrentHashMap<String, Object> customMap = new ConcurrentHashMap<>();
        customMap.put("p", "companycircle");
        customMap.put("p2", kv);
        customMap.put("p4", question.lid);
        AnalyticsExposeUtils.addExpose("get-question-feed-expose", question.contentId, customMap);

        // Example: 3 answers and 5 invites give "3个回答 · 5个人想了解". Zero answers uses the no-answer
        // wording instead of "0个回答".
        String questionCountStr = question.questionInfo.answerCount == 0 ? "" + "暂无回答" :
                question.questionInfo.answerCount + "个回答";

        String countStr = questionCountStr + " · "
                + question.questionInviteNum + "个人想了解";

        viewHolder.infoView.setText(countStr);
        // The excerpt and its button are shown together only when an answer with non-empty content
        // exists. Both are set on every bind so a recycled row does not keep an old excerpt.
        if (question.answerInfo == null || TextUtils.isEmpty(question.answerInfo.content)) {
            viewHolder.answerText.setVisibility(View.GONE);
            viewHolder.answerButton.setVisibility(View.GONE);
        } else {
            viewHolder.answerText.setVisibility(View.VISIBLE);
            viewHolder.answerButton.setVisibility(View.VISIBLE);
            viewHolder.answerText.setText(questions.get(position).answerInfo.content);
        }


        viewHolder.titleView.setText(ChatMessageUtils.buildEmoticonSpannable(question.questionInfo.content));

        // Boss users never see the interest button or the close icon. Other users see the interest
        // button unless they posted the question themselves or have already registered interest,
        // which is when invited is 1.
        if (!UserManager.isBoss()) {
            if (UserManager.getUid() == question.postUserInfo.userId) {
                viewHolder.understandText.setVisibility(View.GONE);
            } else if (question.invited == 1) {
                viewHolder.understandText.setVisibility(View.GONE);
            } else {
                viewHolder.understandText.setVisibility(View.VISIBLE);
            }


            // Registering interest sends the question's contentId to the server and fires a
            // tracking event at once, without waiting for the reply.
            viewHolder.understandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WantUnderstandRequest wantUnderstandRequest = new WantUnderstandRequest(new ApiRequestCallback<WantToSeeResponse>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSuccess(RequestExtras<WantToSeeResponse> extra) {
                            // On success the bean is updated in place instead of the list being
                            // reloaded. Setting invited hides the button on rebind, and the
                            // interest count goes up by one, so 5 becomes 6. notifyItemChanged
                            // uses the position captured when the row was bound.
                            question.invited = 1;
                            question.questionInviteNum++;
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            // On failure only the server's error reason is shown as a toast. The
                            // bean stays unchanged, so the button remains available for another
                            // try.
                            T.ss(error.getErrorReason());
                        }
                    });

                    wantUnderstandRequest.contentId = question.contentId;
                    HttpLauncher.execute(wantUnderstandRequest);

                    AnalyticsTracker.create().setAction("get-want-to-know").send();
                }
            });
        } else {
            viewHolder.closeIcon.setVisibility(View.GONE);
            viewHolder.understandText.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (questions == null || questions.size() == 0) {
            return 0;
        }

        return questions.size();

    }


    /**
     * Looks up each row view once per holder. contentLayout and noMoreView are the two
     * alternatives that bindHolder switches between.
     */
    class CAHolder extends RecyclerView.ViewHolder {

        private MTextView noMoreView;
        private ZPUIRoundButton answerIcon;
        private RelativeLayout contentLayout;
        private ImageView closeIcon;
        private MTextView titleView;
        private TextView infoView;
        private Button verifyButton;
        private ZPUIRoundButton answerButton;
        private MTextView answerText;
        private TextView understandText;

        public CAHolder(View itemView) {
            super(itemView);

            noMoreView = itemView.findViewById(GetResources.IdRes.circle_q_item_no_more_view);
            contentLayout = itemView.findViewById(GetResources.IdRes.circle_q_item_content_view);

            answerIcon = itemView.findViewById(GetResources.IdRes.circle_answer_item_icon);
            closeIcon = itemView.findViewById(GetResources.IdRes.circle_answer_item_close);
            titleView = itemView.findViewById(GetResources.IdRes.circle_answer_item_title);
            infoView = itemView.findViewById(GetResources.IdRes.circle_answer_item_info);
            answerButton = itemView.findViewById(GetResources.IdRes.get_item_circle_question_answer_icon);
            answerText = itemView.findViewById(GetResources.IdRes.get_item_circle_question_answer_tv);
            understandText = itemView.findViewById(GetResources.IdRes.get_item_circle_understand_tv);

            verifyButton = itemView.findViewById(GetResources.IdRes.circle_item_my_verify);
        }
    }
}
