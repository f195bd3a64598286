/*
 * Lets the user pick one topic from a list that is fetched on demand. show() sends a
 * GetCollectTopicListRequest with a progress dialog. On success it stores the list and builds a
 * new bottom sheet with one tappable TextView per topic in a FlexboxLayout. On failure it shows
 * only a toast. Tapping a topic closes the sheet and passes that topic to the registered listener.
 * The close icon closes the sheet without notifying anyone.
 */
package com.mitera.bradelia.get.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetCollectTopicListRequest;
import com.mitera.bradelia.get.net.request.GetCollectTopicListResponse;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

public class TopicFilterDialog {
    private BottomViewDialog bottomDialog;
    private BaseActivity activity;
    /**
     * Each successful load replaces this list, so topics passed to setTopics before show() are
     * overwritten by the server's list.
     */
    private List<GetCollectTopicListResponse.TopicListBean> topics;
    private OnTopicClickListener topicClickListener;
    /**
     * Built lazily and shared by every chip in every sheet this instance creates.
     */
    private FlexboxLayout.LayoutParams itemLayoutParams;

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.topicClickListener = listener;
    }

    public TopicFilterDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void setTopics(List<GetCollectTopicListResponse.TopicListBean> topics) {
        this.topics = topics;
    }

    /**
     * Nothing appears right away. The sheet is built only after the topic request succeeds.
     */
    public void show() {
        loadTopics();
    }

    private void loadTopics() {
        GetCollectTopicListRequest request = new GetCollectTopicListRequest(new ApiRequestCallback<GetCollectTopicListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showProgressDialog("加载中…");
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart.
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetCollectTopicListResponse> res) {
                setTopics(res.value.getTopicList());
                showFilterDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure no sheet is built, and a later show() tries the request again.
                T.ss(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }

    private void showFilterDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_topic_filter_dialog, null);
        FlexboxLayout labelsView = dialogView.findViewById(GetResources.IdRes.mLabelContainer);
        ImageView clearView = dialogView.findViewById(GetResources.IdRes.mClose);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null list still shows the sheet, with an empty label container.
        if (topics != null) {
            for (GetCollectTopicListResponse.TopicListBean topic : topics) {
                // Inflated with no parent, so the chip's size and margins come from the params
                // given to addView.
                TextView topicView = (TextView) LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_item_topic_filter, null);
                topicView.setText(topic.getTopicName());
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the listener runs. A missing listener makes the
                        // tap just close the sheet.
                        dismiss();
                        if (topicClickListener != null) {
                            topicClickListener.onItemClickListener(topic);
                        }
                    }
                });
                labelsView.addView(topicView, getItemLayoutParams());
            }
        }
        // The dialog is built, configured and shown here.
        bottomDialog = new BottomViewDialog(activity, GetResources.StyleRes.BottomViewTheme_Transparent, dialogView);
        bottomDialog.setAnimation(GetResources.StyleRes.BottomToTopAnim);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    /**
     * Both sizes wrap the chip text. The 10 dp right and 15 dp bottom margins are converted to
     * pixels once for this activity and reused.
     */
    private FlexboxLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.rightMargin = Scale.dip2px(activity, 10);
            itemLayoutParams.bottomMargin = Scale.dip2px(activity, 15);
        }
        return itemLayoutParams;
    }

    /**
     * bottomDialog is null until the first successful load, so calling this earlier does nothing.
     */
    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public interface OnTopicClickListener {
        void onItemClickListener(GetCollectTopicListResponse.TopicListBean topic);
    }
}
