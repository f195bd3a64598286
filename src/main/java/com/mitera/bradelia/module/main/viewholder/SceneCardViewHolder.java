/*
 * Binds a scene card response to a card view showing picture, title, content and topic tag, plus
 * either a collect button or a follow-up link. Tapping the button sends a collect request; on
 * success the holder sets its collected flag, swaps the button for the link with an enter
 * animation, and once the animation ends a short-lived bubble tip pops up over a tab of the
 * hosting activity. The card id and collected flag live on the holder across binds, so rebinding
 * the same card keeps the link shown. The context given to bind must be a BaseActivity, because
 * the request and animation callbacks cast it.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.ZPUIPopup;

import net.bradelia.api.GetCollectRequest;
import net.bradelia.api.GetCollectResponse;
import net.bradelia.api.GetMomentSceneCardResponse;
import net.bradelia.base.ApiRequestCallback;

public class SceneCardViewHolder {
    /**
     * Set by bind and read later by the request and animation callbacks, so bind must run before
     * any click is handled.
     */
    private Context context;
    /**
     * Survives rebinding to the same card and is reset when the holder is bound to another card.
     */
    private boolean collected;
    /**
     * Id of the card bound last, possibly null; TextUtils.equals treats two nulls as equal, so
     * binding null ids in a row never resets the flag.
     */
    private String cardId;

    private SimpleDraweeView picView;
    private ImageView getButton;
    private MTextView titleView;
    private MTextView contentView;
    private MTextView markView;
    private MTextView moreView;

    public SceneCardViewHolder(View view) {
        picView = view.findViewById(R.id.img_get);
        getButton = view.findViewById(R.id.img_get_btn);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        markView = view.findViewById(R.id.tv_mark);
        moreView = view.findViewById(R.id.tv_get_more);
    }

    public void bind(Context context, GetMomentSceneCardResponse response) {
        if (response == null) return;

        this.context = context;

        // Example: bind card A, collect it, bind A again and the link stays visible; bind card B
        // next and collected drops to false, so the button shows again.
        if (!TextUtils.equals(cardId, response.f1CardContentId)) {
            cardId = response.f1CardContentId;
            collected = false;
        }

        if (response != null && response.picUrl != null) {
            picView.setImageURI(response.picUrl);
            picView.setVisibility(View.VISIBLE);
        } else {
            picView.setVisibility(View.GONE);
        }

        if (collected) {
            moreView.setVisibility(View.VISIBLE);
            getButton.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.GONE);
            getButton.setVisibility(View.VISIBLE);
        }

        titleView.setText(response.guideText);
        contentView.setText(response.content);
        markView.setText("#" + response.topicName);

        // Listeners are replaced on every bind, so a click always acts on the response passed most
        // recently.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks collected only once the request succeeds.
                requestCollect(response);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card's link first, then logs the click; p is 2 here and 1 for the
                // image holder's tap.
                new ProtocolHandler(context, response.linkUrl).handle();

                AnalyticsTracker.create().setAction("get-operation-click")
                        .putInt("p", 2)
                        .put("p2", response.f1CardContentId)
                        .put("p3", response.sceneId)
                        .send();
            }
        });
    }

    /**
     * The progress dialog spans the request, opened in onStart and dismissed in onComplete.
     */
    private void requestCollect(GetMomentSceneCardResponse item) {
        String id = item.f1CardContentId;
        GetCollectRequest request = new GetCollectRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) context).showProgressDialog("Get\u4e2d\u2026");
            }

            @Override
            public void onSuccess(RequestExtras<GetCollectResponse> extras) {
                // Set before the animation starts, so a rebind of the same card while it runs
                // still shows the link.
                collected = true;
                showMoreWithAnimation();
            }

            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onComplete() {
                ((BaseActivity) context).dismissProgressDialog();
            }
        });
        request.contentId = id;
        request.operateType = 1;
        request.sceneId = item.sceneId;
        HttpLauncher.execute(request);
    }

    /**
     * Applies the collected layout at once, then plays the enter animation on the link; the tip
     * appears only when that animation ends.
     */
    private void showMoreWithAnimation() {
        moreView.setVisibility(View.VISIBLE);
        getButton.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.geek_anim_f1_get_right_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showTips((BaseActivity) context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        moreView.startAnimation(animation);
    }

    /**
     * Static so it needs only an activity; it does nothing when the activity has no view with the
     * tab's id.
     */
    public static void showTips(final BaseActivity activity) {
        final View target = activity.findViewById(R.id.cl_tab_4);
        if (target == null) return;

        // Sizes are read once here and captured for the popup; they are zero if the tab has not
        // been measured yet.
        final int targetWidth = target.getMeasuredWidth();
        final int targetHeight = target.getMeasuredHeight();

        ZPUIPopup popup = ZPUIPopup.create(activity);
        // Anchors the popup at the window's bottom end corner, 10dp in from the end and lifted by
        // the tab's height plus 9dp.
        popup.setContentView(R.layout.view_get_tips).setOnViewListener((view , p) -> setupTipsView(activity, targetWidth, view, p)).apply().showAtLocation(
                activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.END,
                Scale.dip2px(activity, 10f), targetHeight + Scale.dip2px(activity, 9f));

        // Dismissal is scheduled only if the popup actually showed, and runs on the main handler
        // after 2000 ms.
        if (popup.isShowing()) App.get().getMainHandler().postDelayed(popup::dismiss, 2000);
    }

    private static void setupTipsView(final BaseActivity activity, int targetWidth, View view, ZPUIPopup popup) {
        final BubbleLayout bubbleLayout = view.findViewById(R.id.bl_tips);
        // The arrow is placed in a pre-draw listener because the bubble's measured width is only
        // known once layout has run.
        bubbleLayout.getViewTreeObserver().addOnPreDrawListener(
                () -> positionArrow(bubbleLayout, activity, targetWidth));
    }

    private static boolean positionArrow(BubbleLayout bubbleLayout, BaseActivity activity, int targetWidth) {
        // Line the arrow up with the middle of the target tab
        float arrowPosition = bubbleLayout.getMeasuredWidth() + Scale.dip2px(activity, 10f) - targetWidth / 2f - bubbleLayout.getArrowWidth() / 2f;
        bubbleLayout.setArrowPosition(arrowPosition);
        // Returning true lets the pending draw proceed; the listener stays registered, so it
        // recomputes before each draw.
        return true;
    }
}
