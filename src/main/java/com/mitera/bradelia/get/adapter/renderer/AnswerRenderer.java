/*
 * Renders question feed items as an image holder plus the question text and answer count. The
 * renderer claims QuestionFeedModel items, inflates the answer layout and builds AnswerHolder
 * through an overridable factory. Tapping the question area adds source and brand parameters to
 * the question's link and hands it to ProtocolHandler. It then records a click event whose page
 * label comes from the adapter's current position.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.QuestionFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.QuestionInfoBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

import java.util.Locale;

/**
 * 回答
 */

public class AnswerRenderer extends GetFeedRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof QuestionFeedModel;
    }


    public AnswerRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_item_feed_answer;
    }

    @Override
    protected AbsHolder createHolder(View view) {
        return createAnswerHolder(view);
    }

    /**
     * Overriding this changes the holder that createHolder returns.
     */
    protected AnswerHolder createAnswerHolder(View view) {
        return new AnswerHolder(view, (FeedActionListener) getListener());
    }

    static class AnswerHolder extends ImageRenderer.ImageHolder<QuestionFeedModel> {
        private static final String TAG = AnswerHolder.class.getSimpleName();
        private MTextView contentView2;
        private MTextView countView;

        AnswerHolder(View itemView, FeedActionListener adapter) {
            super(itemView, adapter);
            contentView2 = findView(GetResources.IdRes.tvContent);
            countView = findView(GetResources.IdRes.tvCount);
            // All work in this handler runs inside one try block. Any exception, such as a missing
            // question or link, is logged at debug level and the click does nothing further.
            findView(GetResources.IdRes.clQuestion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String linkUrl = getModel().getFeed().getQuestionInfo().linkUrl;
                        // Each parameter is appended with a leading ampersand only when its name
                        // is not already a substring of the link. For a link with neither, ?id=5
                        // becomes ?id=5&sourceSymbol=S&brandId=B using the feed's values.
                        if (!linkUrl.contains("sourceSymbol")) {
                            linkUrl += "&sourceSymbol=" + getModel().getFeed().getSourceSymbol();
                        }
                        if (!linkUrl.contains("brandId")) {
                            linkUrl += "&brandId=" + getModel().getFeed().getBrandId();
                        }
                        ProtocolHandler protocolHandler = new ProtocolHandler(getContext(), linkUrl);
                        protocolHandler.handle();
                        // Adapter position 1 maps to getfeed, 12 to explore and 3 to topicfeed.
                        // Any other value leaves p empty, and the event below is then skipped.
                        int currentPosition = getAdapter().getCurrentPosition();
                        String p = "";
                        if (currentPosition == 1) {
                            p = "getfeed";
                        } else if (currentPosition == 12) {
                            p = "explore";
                        } else if (currentPosition == 3) {
                            p = "topicfeed";
                        }
                        GetFeed getFeed = getModel().getFeed();
                        if (getFeed == null) {
                            return;
                        }
                        // The event carries the page label and the feed's content id and lid.
                        if (!LText.isEmptyOrNull(p)) {
                            AnalyticsTracker.create().setAction("get-action-question-click").
                                    put("p", p)
                                    .put("p3", getFeed.getContentId())
                                    .put("p4", getFeed.getLid())
                                    .send();
                        }
                    } catch (Exception e) {
                        L.d(TAG, e.getMessage());
                    }
                }
            });
        }

        /**
         * Unlike the linked question holder, answers allow the collect option.
         */
        @Override
        protected boolean canShowCollect() {
            return true;
        }

        /**
         * After the image holder's binding, fills the question text and answer count the same way
         * as the linked question holder: a fixed prompt for zero answers, otherwise the formatted
         * count.
         */
        @Override
        public void bind(QuestionFeedModel model) {
            super.bind(model);
            QuestionInfoBean info = model.getFeed().getQuestionInfo();
            contentView2.setText(info.content);
            String s = "还没有人回答，你能帮助 ta 吗？";
            if (info.answerCount > 0) {
                s = String.format(Locale.getDefault(), "已有 %d 个回答", info.answerCount);
            }
            countView.setText(s);
        }
    }
}
