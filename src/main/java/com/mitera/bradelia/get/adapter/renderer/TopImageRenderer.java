/*
 * Shows a topic card as a single image whose height follows the image's own aspect ratio. The
 * holder sets the feed's question image URL in bind and resizes the image in a one-shot pre-draw
 * listener, which turns the bound model's width and height into a ConstraintSet ratio. Tapping the
 * image opens the feed's link through ProtocolHandler and sends a click event whose source label
 * depends on the listener's current position. Tapping the close icon hands the card id to the
 * listener. The pre-draw listener is held as a field so the constructor and bind register the same
 * instance.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.TopicCardFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.manager.ProtocolHandler;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

/**
 * 上方插入图片推荐
 *
 */
public class TopImageRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        // Claims only TopicCardFeedModel items, subclasses included.
        return model instanceof TopicCardFeedModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public TopImageRenderer(Context context, FeedActionListener feedActionListener) {
        super(context, feedActionListener);
    }

    public TopImageHolder createHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, as RecyclerView attaches item views itself.
        return new TopImageHolder(inflate(GetResources.LayoutRes.get_item_feed_top_image, parent, false));
    }

    public class TopImageHolder extends AbsHolder<TopicCardFeedModel> {
        private SimpleDraweeView topImage;
        /**
         * Kept as a field so bind can remove this exact instance before adding it again; a fresh
         * instance per bind could not be removed later and would pile up.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener;
        TopImageHolder(View itemView) {
            super(itemView);
            //内容
            topImage = itemView.findViewById(GetResources.IdRes.topImage);
            ZPUIConstraintLayout rootView = itemView.findViewById(GetResources.IdRes.imageRoot);
            ImageView mClose = itemView.findViewById(GetResources.IdRes.iv_mult_operation_close);

            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(getContext(), getModel().getFeed().getLinkUrl()).handle();

                    // Read at tap time, so the label reflects the listener's position when clicked
                    // rather than when bound.
                    int currentPosition = ((FeedActionListener) getListener()).getCurrentPosition();

                    // Only positions 12 and 1 map to a label: position 12 sends "explore", 1 sends
                    // "getfeed", and any other value sends an empty p3.
                    String p3 = "";
                    if (currentPosition == 12) {
                        p3 = "explore";
                    } else if (currentPosition == 1) {
                        p3 = "getfeed";
                    }
                    AnalyticsTracker.create().
                            setAction("get-top-click").
                            putInt("p", 9).
                            put("p3", p3).//来源
                                    put("p2", getModel().getFeed().getCardId()).//cardId
                                    put("p4", getModel().getFeed().getLid()).
                                    put("p6", getModel().getFeed().getQuestionId()).// 问题id
                                    putInt("p8", 3).
                                    send();
                }
            });

            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedActionListener) getListener()).onTextClick(getModel().getFeed().getCardId());
                }
            });

            // Sizing waits until the first pre-draw, when the constraint layout exists. The
            // listener then removes itself, so the ratio is applied once per bind, from the data
            // bound at that point.
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ConstraintSet set = new ConstraintSet();
                    // Cloning copies the root's current constraints, so applying the set
                    // afterwards changes only the image's ratio.
                    set.clone(rootView);
                    // The ratio comes from getModel(), so bind must run before the first draw. A
                    // recycled holder gets the listener again on each bind.
                    GetFeed.PicBean questionImgInfo = getModel().getFeed().getQuestionImgInfo();
                    int width = questionImgInfo.getWidth();
                    int height = questionImgInfo.getHeight();
                    String ratio = "h,16:9";
                    // Both sides must be positive; a width of 0 or a negative height keeps the
                    // 16:9 fallback.
                    if (width > 0 && height > 0) {
                        // For example, width 750 and height 300 give "h,750:300".
                        ratio = "h," + width + ":" + height;
                    }
                    set.setDimensionRatio(GetResources.IdRes.topImage, ratio);
                    set.applyTo(rootView);
                    topImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets this frame draw; false would cancel it.
                    return true;
                }
            };
            topImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void bind(TopicCardFeedModel data) {
            super.bind(data);
            // The URL is refreshed on rebind; the aspect ratio is recomputed on the next pre-draw.
            topImage.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Added back right after the removal, so exactly one registration remains even when
            // bind runs again before the previous pre-draw fired; removing a listener that is not
            // registered does nothing.
            topImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            String url = data.getFeed().getQuestionImgInfo().getUrl();
            topImage.setImageURI(url);
        }
    }
}
