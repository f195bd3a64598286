/*
 * Binds a question item in the feed: it shows the question text, a line with the number of answers
 * and a follow box, and hands taps on the question area to the adapter's onFeedRefresh.
 * isInterested is shared by bind and the follow request's callback. bind sets it from the feed,
 * and only a successful reply flips it, after which a broadcast goes out and the box is updated.
 * The overrides turn the follow box on and the collect, like and content parts off.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.view.Gravity;
import android.view.View;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.LinkFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.QuestionInfoBean;
import com.mitera.bradelia.get.net.request.GetInterestRequest;
import com.mitera.bradelia.get.text.FeedActions;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.Locale;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

class QuestionHolder extends AbstractGetHolder<LinkFeedModel> {

    private static final String TAG = QuestionHolder.class.getSimpleName();
    /**
     * True when the bound feed's interest value is 1; changed again only by a successful follow
     * request.
     */
    private boolean isInterested;

    QuestionHolder(View itemView, FeedActionListener callback) {
        this(itemView, callback, null);
    }

    QuestionHolder(View itemView, FeedActionListener callback, AbstractGetHolder holder) {
        super(itemView, callback, holder);
    }

    /**
     * Field initializers run after the superclass constructor returns, so findView already has the
     * item view to search.
     */
    private final MTextView contentView3 = findView(GetResources.IdRes.tvContent);
    private final MTextView countView = findView(GetResources.IdRes.tvCount);

    @Override
    public void bind(LinkFeedModel linkFeedModel) {
        super.bind(linkFeedModel);
        GetFeed getFeed = linkFeedModel.getFeed();
        // Set again on every bind; a tap is ignored while there is no feed or no adapter.
        findView(GetResources.IdRes.clQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFeed == null || getAdapter() == null) return;
                getAdapter().onFeedRefresh(getFeed);
            }
        });
        QuestionInfoBean questionInfoBean = getFeed.getQuestionInfo();
        // Only the value 1 counts as interested; any other value, 0 or not, counts as not
        // interested.
        isInterested = getFeed.getIsInterest() == 1;
        contentView3.setText(questionInfoBean.content);
        // A count above zero is put into the first text, so 3 answers gives it with the digit 3;
        // zero or a negative count shows the fixed prompt instead.
        String count = questionInfoBean.answerCount > 0 ?
                        String.format(Locale.getDefault(), "已有 %d 个回答", questionInfoBean.answerCount) :
                        "还没有人回答，你能帮助 ta 吗？";
        countView.setText(count);
        // A tap on the inherited follow box sends the follow or unfollow request rather than only
        // toggling the box.
        attentionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMedia(getFeed);
            }
        });
        attentionBox.setGravity(Gravity.CENTER);
        attentionBox.setChecked(isInterested);
        attentionBox.setText(isInterested ? getContext().getString(GetResources.StringRes.get_question_focused) :
                getContext().getString(GetResources.StringRes.get_question_focus));
    }

    /**
     * The current state is captured when the request is built. Example: while interested the flag
     * is 1, operateType is 0, and on success isInterested becomes false, the broadcast carries 0
     * and the box shows the follow text unchecked. A failure only shows the error reason as a
     * toast and leaves isInterested unchanged.
     */
    private void playMedia(final GetFeed getFeed) {
        // 如果isInterested为true，则取消关注
        final int interestFlag = isInterested ? 1 : 0;
        GetInterestRequest request = new GetInterestRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                // The flag is set from the operation this request sent, so repeated taps made
                // before a reply arrives leave it matching the server.
                isInterested = interestFlag == 0;
                FeedActions.sendQuestionFocusBroadcast(getFeed.getContentId(), isInterested ? 1 : 0);
                attentionBox.setText(isInterested ? getContext().getString(GetResources.StringRes.get_question_focused) : getContext().getString(GetResources.StringRes.get_question_focus));
                attentionBox.setChecked(isInterested);
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.contentId = getFeed.getContentId();
        // Flag 1 (interested) sends operate type 0, and flag 0 sends 1.
        request.operateType = interestFlag == 1 ? 0 : 1;
        request.sourceType = 1;
        request.lid = getFeed.getLid();
        HttpLauncher.execute(request);
    }

    /**
     * Fixed answers for this holder: the follow box is shown, while collect, like and content are
     * not.
     */
    @Override
    protected boolean showAttention() {
        return true;
    }

    @Override
    protected boolean canShowCollect() {
        return false;
    }

    @Override
    protected boolean canShowLike() {
        return false;
    }

    @Override
    protected boolean canShowContent() {
        return false;
    }
}
