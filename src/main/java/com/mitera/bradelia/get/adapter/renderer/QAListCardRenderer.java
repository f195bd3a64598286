/*
 * Renders a feed card that shows up to three questions from a QaListModel and lets the user page
 * to another set through a change control. canBind claims QaListModel items, and createViewHolder
 * inflates the card layout into a Holder. Holder.bind fills one row per question, sends an
 * exposure event and hides the whole card when the list is empty. A tap on the change text or icon
 * moves the static page counter forward, locks both controls and calls loadQuestions. On a
 * non-empty reply, loadQuestions swaps the model's qaList and calls bind again, and onComplete
 * unlocks the controls.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.QaListModel;
import com.mitera.bradelia.get.net.request.GetDisFeedQaListCardListRequest;
import com.mitera.bradelia.get.net.request.GetDisFeedQaListCardResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

public class QAListCardRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof QaListModel;
    }
    /**
     * One counter for the whole process, held by the class rather than by any card or holder,
     * starting at 1 and never reset in this code; every change tap on any card moves it forward,
     * so the next request always asks for the page after the last one requested anywhere.
     */
    private static int currentPage = 1;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public QAListCardRenderer(Context context, FeedActionListener callback) {
        super(context, callback);
    }

    public Holder createHolder(ViewGroup parent) {
        // The renderer's listener is cast to FeedActionListener here, so a listener of any other
        // type throws ClassCastException at holder creation; the Holder constructor takes it but
        // does not keep it.
        return new Holder(inflate(GetResources.LayoutRes.get_item_renderer_qa_list, parent, false), (FeedActionListener) getListener());
    }

    class Holder extends AbsHolder<QaListModel> {
        private TextView titleView, changeButton;
        private ImageView changeIcon;
        private View firstItem, secondItem, thirdItem, lineView, dividerView;
        private TextView firstQuestionTitle, firstQuestionInfo, firstQuestionAnswer;
        private TextView secondQuestionTitle, secondQuestionInfo, secondQuestionAnswer;
        private TextView thirdQuestionTitle, thirdQuestionInfo, thirdQuestionAnswer;

        Holder(View itemView, FeedActionListener callback) {
            super(itemView);
            // Views are looked up only when the inflated root is a LinearLayout; for any other
            // root every view field stays null.
            if (itemView instanceof LinearLayout) {
                titleView = itemView.findViewById(GetResources.IdRes.get_qa_list);
                changeButton = itemView.findViewById(GetResources.IdRes.get_qa_change);
                changeIcon = itemView.findViewById(GetResources.IdRes.get_qa_change_icon);
                firstItem = itemView.findViewById(GetResources.IdRes.get_qa_list0);
                secondItem = itemView.findViewById(GetResources.IdRes.get_qa_list1);
                thirdItem = itemView.findViewById(GetResources.IdRes.get_qa_list2);
                firstQuestionTitle = firstItem.findViewById(GetResources.IdRes.get_wait_item_title);
                firstQuestionInfo = firstItem.findViewById(GetResources.IdRes.get_wait_item_info);
                firstQuestionAnswer = firstItem.findViewById(GetResources.IdRes.get_wait_item_answer);

                // INVISIBLE rather than GONE keeps the answer control's space in the row, so all
                // three rows keep the same layout.
                firstQuestionAnswer.setVisibility(View.INVISIBLE);
                firstQuestionTitle.setTypeface(Typeface.DEFAULT_BOLD);

                secondQuestionTitle = secondItem.findViewById(GetResources.IdRes.get_wait_item_title);
                secondQuestionInfo = secondItem.findViewById(GetResources.IdRes.get_wait_item_info);
                secondQuestionAnswer = secondItem.findViewById(GetResources.IdRes.get_wait_item_answer);

                secondQuestionAnswer.setVisibility(View.INVISIBLE);
                secondQuestionTitle.setTypeface(Typeface.DEFAULT_BOLD);

                thirdQuestionTitle = thirdItem.findViewById(GetResources.IdRes.get_wait_item_title);
                thirdQuestionInfo = thirdItem.findViewById(GetResources.IdRes.get_wait_item_info);
                thirdQuestionAnswer = thirdItem.findViewById(GetResources.IdRes.get_wait_item_answer);

                thirdQuestionAnswer.setVisibility(View.INVISIBLE);
                thirdQuestionTitle.setTypeface(Typeface.DEFAULT_BOLD);

                // Only the third row has its separator line hidden; the first two rows keep
                // theirs.
                lineView = thirdItem.findViewById(GetResources.IdRes.get_wait_item_line);
                lineView.setVisibility(View.INVISIBLE);

                dividerView = findView(GetResources.IdRes.innerDivider);
            }
        }

        @Override
        public void bind(QaListModel mo) {
            super.bind(mo);
            // With a null model or null qaList nothing is touched, so a recycled holder keeps the
            // views and listeners from its previous bind.
            if (mo != null && mo.qaList != null) {
                // One listener serves both the text button and the icon. The page is advanced
                // before loading so the request carries the new value, both controls stay disabled
                // until the request's onComplete, and the icon turns a full 360 degrees over 1000
                // ms meanwhile.
                SingleClickListener clickListener = new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Example: on the first tap anywhere currentPage goes from 1 to 2, so the
                        // request asks for page 2; a second tap, on this or any other card, asks
                        // for page 3.
                        currentPage++;
                        changeButton.setEnabled(false);
                        changeIcon.setEnabled(false);
                        changeIcon.animate().rotationBy(360).setDuration(1000).start();
                        loadQuestions(mo);
                    }
                };
                changeIcon.setOnClickListener(clickListener);
                changeButton.setOnClickListener(clickListener);
                if (!LList.isEmpty(mo.qaList.getQuestionList())) {
                    // Joins the form ids of at most the first three questions and wraps them in
                    // brackets: ids 11 and 12 give "[11,12]", and a list of five questions still
                    // reports only three ids.
                    String questionIds = "";
                    if (mo.qaList.getQuestionList().size() > 0) {
                        questionIds = mo.qaList.getQuestionList().get(0).getFormId();
                    }
                    if (mo.qaList.getQuestionList().size() > 1) {
                        questionIds = questionIds + "," + mo.qaList.getQuestionList().get(1).getFormId();
                    }
                    if (mo.qaList.getQuestionList().size() > 2) {
                        questionIds = questionIds + "," + mo.qaList.getQuestionList().get(2).getFormId();
                    }
                    questionIds = "[" + questionIds + "]";
                    // Sent on every bind that has questions, including the rebind after a
                    // successful change.
                    AnalyticsTracker.create().setAction("extension-get-feedquestion-expose").put("p2", questionIds).put("p4", mo.qaList.getLid()).send();
                    // Visibility is set back explicitly because an earlier bind with an empty list
                    // may have left this recycled view GONE.
                    itemView.setVisibility(View.VISIBLE);
                    // Each block shows its own row and hides the rows after it, and later blocks
                    // show them again. Example with two questions: the first block shows row one
                    // and hides two and three, the second shows row two and hides three, and the
                    // third is skipped.
                    if (mo.qaList.getQuestionList().size() > 0) {
                        titleView.setText(mo.qaList.getTitle());
                        firstItem.setVisibility(View.VISIBLE);
                        secondItem.setVisibility(View.GONE);
                        thirdItem.setVisibility(View.GONE);
                        firstQuestionTitle.setText(mo.qaList.getQuestionList().get(0).getQuestionTitle());
                        firstQuestionInfo.setText(String.format(getContext().getString(GetResources.StringRes.get_wait4you_answer_num),
                                mo.qaList.getQuestionList().get(0).getAnswerCount()));
                        firstItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click reads mo.qaList when tapped, not when bound, so after
                                // a change it follows the new list; an empty link does nothing.
                                if (!LText.empty(mo.qaList.getQuestionList().get(0).getLinkUrl())) {
                                    new ProtocolHandler(getContext(), mo.qaList.getQuestionList().get(0).getLinkUrl()).handle();
                                }
                            }
                        });
                    }
                    if (mo.qaList.getQuestionList().size() > 1) {
                        secondItem.setVisibility(View.VISIBLE);
                        thirdItem.setVisibility(View.GONE);
                        secondQuestionTitle.setText(mo.qaList.getQuestionList().get(1).getQuestionTitle());
                        secondQuestionInfo.setText(String.format(getContext().getString(GetResources.StringRes.get_wait4you_answer_num),
                                mo.qaList.getQuestionList().get(1).getAnswerCount()));
                        secondItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!LText.empty(mo.qaList.getQuestionList().get(1).getLinkUrl())) {
                                    new ProtocolHandler(getContext(), mo.qaList.getQuestionList().get(1).getLinkUrl()).handle();
                                }
                            }
                        });
                    }
                    if (mo.qaList.getQuestionList().size() > 2) {
                        thirdItem.setVisibility(View.VISIBLE);
                        thirdQuestionTitle.setText(mo.qaList.getQuestionList().get(2).getQuestionTitle());
                        thirdQuestionInfo.setText(String.format(getContext().getString(GetResources.StringRes.get_wait4you_answer_num),
                                mo.qaList.getQuestionList().get(2).getAnswerCount()));
                        thirdItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!LText.empty(mo.qaList.getQuestionList().get(2).getLinkUrl())) {
                                    new ProtocolHandler(getContext(), mo.qaList.getQuestionList().get(2).getLinkUrl()).handle();
                                }
                            }
                        });
                    }
                } else {
                    // An empty question list hides the whole card instead of showing blank rows.
                    itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sends one request for the page held in currentPage. Only a reply with a non-empty
         * question list replaces the model's data; an empty reply or a failure leaves the card
         * showing its current questions.
         */
        void loadQuestions(QaListModel qaListModel) {
            GetDisFeedQaListCardListRequest request = new GetDisFeedQaListCardListRequest(new ApiRequestCallback<GetDisFeedQaListCardResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetDisFeedQaListCardResponse> requestExtras) {
                    if (requestExtras != null && requestExtras.value != null && !LList.isEmpty(requestExtras.value.getQuestionList())) {
                        // The adapter's own model object is changed in place, so a later bind of
                        // this item from the adapter shows the new page as well.
                        qaListModel.qaList = requestExtras.value;
                        bind(qaListModel);
                    }
                }

                @Override
                public void onFailed(HttpError httpError) {

                }

                @Override
                public void onComplete() {
                    changeButton.setEnabled(true);
                    changeIcon.setEnabled(true);
                    // Sets the icon straight back to 0 degrees.
                    changeIcon.setRotation(0);
                }
            });
            // The page is read from the shared counter at send time, after the click handler has
            // already advanced it.
            request.page = currentPage;
            HttpLauncher.execute(request);
        }
    }
}
