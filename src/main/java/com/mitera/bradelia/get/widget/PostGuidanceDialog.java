/*
 * Shows a bottom sheet that greets the logged-in user, offers entries to share, ask a question or
 * browse more questions, and lists up to three waiting questions fetched from the server. A
 * broadcast receiver is registered in onCreate and removed in onDestroy, so other code can close
 * the sheet by sending "ACTION_DISMISS_DIALOG". onViewCreated wires the click handlers, stores the
 * list and progress bar in fields, and then calls computeHeight. computeHeight sends a page-1
 * request whose callback drives the spinner and fills the list adapter.
 */
package com.mitera.bradelia.get.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.PostViewDialog;
import com.mitera.bradelia.get.adapter.Wait4YouAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.Wait4YouBean;
import com.mitera.bradelia.get.net.request.GetDisFeedQaListCardListRequest;
import com.mitera.bradelia.get.net.request.GetDisFeedQaListCardResponse;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.Locale;

import zpui.lib.ui.progressbar.ZPUIProgressBar;

public class PostGuidanceDialog extends BaseBottomSheetFragment {
    private RecyclerView wait4YouList;
    private ZPUIProgressBar qaProgressBar;

    /**
     * Acts only on an intent whose action is exactly "ACTION_DISMISS_DIALOG"; a null intent or any
     * other action is ignored.
     */
    private final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"ACTION_DISMISS_DIALOG".equals(intent.getAction()))
                return;

            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered per fragment instance rather than per view, so the sheet can be closed by
        // broadcast for as long as the fragment exists, until onDestroy.
        BroadcastUtils.registerReceiver(getContext(), dismissReceiver, "ACTION_DISMISS_DIALOG");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(GetResources.LayoutRes.get_dialog_post_guidance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The handle view serves as the close button.
        View closeBtn = rootView.findViewById(GetResources.IdRes.guidanceHandle);
        closeBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        MTextView title = rootView.findViewById(GetResources.IdRes.title);

        rootView.findViewById(GetResources.IdRes.shareKpEntry).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Opens the post screen with post type 1 and source type 11 and leaves this sheet
                // open.
                GetRouter.openPost(rootView.getContext(), GetRouter.Post.obj().setPostType(1).setPostSourceType(11));
            }
        });

        rootView.findViewById(GetResources.IdRes.questionEntry).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The sheet is dismissed first, then a PostViewDialog is built with source type
                // 11.
                dismissAllowingStateLoss();
                new PostViewDialog(rootView.getContext())
                        .setSourceType(11);
            }
        });
        rootView.findViewById(GetResources.IdRes.moreQuestions).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The "explore" and "questionfeed" strings are passed to the router as they stand.
                GetRouter.openQuestionFeed(rootView.getContext(), "explore", "questionfeed");
            }
        });

        // These fields must be assigned before computeHeight runs, because the request callbacks
        // read them.
        wait4YouList = (RecyclerView) rootView.findViewById(GetResources.IdRes.wait4you_rv);
        qaProgressBar = rootView.findViewById(GetResources.IdRes.qaProgress);
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            // With a null name, String.format renders "Hi, null".
            title.setText(String.format(Locale.getDefault(), "Hi, %s", userBean.name));
        } else {
            title.setText("Hi");
        }
        // Despite its name, this starts the question-list request rather than measuring any view.
        computeHeight();
    }

    /**
     * Builds the request with a callback that shows the spinner and list on start, hides the
     * spinner on completion and fills the list on success. onFailed has an empty body, so it does
     * nothing itself.
     */
    private void computeHeight() {
        GetDisFeedQaListCardListRequest request = new GetDisFeedQaListCardListRequest(new ApiRequestCallback<GetDisFeedQaListCardResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                qaProgressBar.setVisibility(View.VISIBLE);
                wait4YouList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                qaProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(HttpError httpError) {
            }

            @Override
            public void onSuccess(RequestExtras<GetDisFeedQaListCardResponse> extras) {
                View rootView = getView();
                // Stays empty when the response or its question list is null or empty, so the
                // adapter then receives an empty list.
                ArrayList<Wait4YouBean> beans = new ArrayList<>();
                GetDisFeedQaListCardResponse response = extras.value;
                if (response != null) {
                    ArrayList<GetDisFeedQaListCardResponse.QAGroupCar> qas = response.getQuestionList();
                    if (qas != null && qas.size() > 0) {
                        for (GetDisFeedQaListCardResponse.QAGroupCar qa : qas) {
                            int answerCount = qa.answerCount;
                            String questionTitle = qa.questionTitle;
                            String formId = qa.formId;
                            String linkUrl = qa.linkUrl;
                            String answerLinkUrl = qa.answerLinkUrl;

                            Wait4YouBean bean = new Wait4YouBean();
                            bean.setQuestionId(formId);
                            bean.setContent(questionTitle);
                            bean.setLinkUrl(linkUrl);
                            bean.setAnswerLinkUrl(answerLinkUrl);
                            bean.setAnswerCount(answerCount);
                            // Every bean gets an empty lid.
                            bean.setLid("");
                            beans.add(bean);
                        }
                    }
                }
                // Skips adapter setup once the fragment is detached (getHost() is null) or its
                // view is gone, since the response can arrive after the sheet closes.
                if (getHost() instanceof Context && rootView != null) {
                    wait4YouList.setNestedScrollingEnabled(false);
                    // show at most three questions
                    int dataSize = LList.getCount(beans);
                    // Example: with 5 questions realSize is 3 and subList(0, 3) keeps the first
                    // three; with 2 it keeps both; with 0 the adapter gets an empty list.
                    int realSize = dataSize > 3 ? 3 : dataSize;
                    wait4YouList.setAdapter(new Wait4YouAdapter((Context) getHost(),
                            new ArrayList<>(beans.subList(0, realSize)), "explore"));
                    wait4YouList.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the first page is requested; nothing here asks for later pages.
        request.page = 1;
        request.execute();
    }

    @Override
    public void onDestroy() {
        // The same receiver instance that was registered in onCreate is passed for unregistering.
        BroadcastUtils.unregisterReceiver(getContext(), new BroadcastReceiver[]{dismissReceiver});
        super.onDestroy();
    }
}
