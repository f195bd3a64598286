/*
 * Builds and shows a full-screen poster card popup from share-picture responses, and lets the user
 * fetch another text or open a share dialog for the card image. The constructor creates the popup
 * and binds its views and listeners; callers then set the ShareCardPresenter and the poster type,
 * since clicks use the presenter and each result uses the type for the background and tracking.
 * Each non-null result fills the card and shows the popup, dimming the activity window until
 * dismissal restores it. The change-next button requests new text and spins an icon that onResult
 * stops; the share button hands a rendered bitmap to PosterShareDialog.
 */
package com.mitera.bradelia.module.share;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.share.card.ResultCallback;
import com.mitera.bradelia.module.share.card.ShareCardPresenter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PopupWindowFactory;
import com.zalsara.lbase.widget.T;
import com.mitera.bradelia.common.launch.ActivityUtils;

import net.bradelia.api.GetWjdSharePictureResponse;

public class WjdSharePosterPresenter implements ResultCallback<GetWjdSharePictureResponse, ShareCardPresenter> {

    private PopupWindow popupWindow;
    private Context context;
    private ShareCardPresenter shareData;
    /**
     * True until the first showPopupWindow, which is the only call that plays the appear animation
     * and the Lottie view and sends the add_share_poster event.
     */
    private boolean firstShow = true;
    private PosterShareDialog posterShareDialog;
    private MTextView brandTitleText;
    private MTextView shareTextOneView;
    private MTextView shareTextTwoView;
    private MTextView changeNextText;
    private MTextView toShareText;
    private MTextView headMainTitle;
    private MTextView headSubTitle;
    private MTextView yearText;
    private MTextView monthText;
    private MTextView mainTitleText;
    private SimpleDraweeView avatarView;
    private ImageView changeNextIcon;
    private ConstraintLayout cardLayout;
    private MTextView nameText;
    private ImageView cancelShareIcon;
    private ConstraintLayout changeNextLayout;
    private LottieAnimationView lottieView;
    private TextView shareBottomText;
    private View contentView;
    private ObjectAnimator rotationAnimator;

    /**
     * Derived from the response's hashCode and passed to the share dialog with the bitmap.
     */
    private String responseId;
    /**
     * Keeps the previous result's main title, so a text switch can report both the old and the new
     * title.
     */
    private String lastMainTitle;
    private String mainTitle;

    private int posterType;

    public WjdSharePosterPresenter(Context ctx) {
        // The context must also be an Activity, because the window-alpha and show calls cast it.
        context = ctx;
        // Fresco is initialized before any view is bound, since the avatar is a SimpleDraweeView.
        Fresco.initialize(context);
        // Order matters: bindViews reads contentView, which initPopupWindow sets.
        initPopupWindow();
        bindViews();
    }

    public void setShareData(ShareCardPresenter data) {
        shareData = data;
    }

    public void initPopupWindow() {
        // A size of -1 by -1 equals MATCH_PARENT on both axes, so the popup covers the screen.
        popupWindow = new PopupWindowFactory.PopupWindowBuilder()
                .setContext(context)
                .setSize(-1, -1)
                .setLayout(R.layout.layout_effect_share_card, null)
                .setFocusable(true)
                .build();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView = popupWindow.getContentView();
    }

    private void initRotationAnimator() {
        // The start angle is read once at setup, so every later start runs from that angle and
        // turns 359 degrees per cycle, repeating until cancelled.
        float rotationValue = changeNextIcon.getRotation();
        rotationAnimator = ObjectAnimator.ofFloat(changeNextIcon,
                View.ROTATION, rotationValue, rotationValue + 359f);
        rotationAnimator.setDuration(context.getResources()
                .getInteger(android.R.integer.config_mediumAnimTime));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void bindViews() {
        cardLayout = contentView.findViewById(R.id.cardlayout);
        lottieView = contentView.findViewById(R.id.lottie_view);
        headMainTitle = contentView.findViewById(R.id.tv_head_main_title);
        headSubTitle = contentView.findViewById(R.id.tv_head_sub_title);
        yearText = contentView.findViewById(R.id.tv_year);
        monthText = contentView.findViewById(R.id.tv_month);
        mainTitleText = contentView.findViewById(R.id.tv_main_title);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        changeNextIcon = contentView.findViewById(R.id.iv_change_next);
        changeNextLayout = contentView.findViewById(R.id.layout_change_next);
        nameText = contentView.findViewById(R.id.tv_name);
        brandTitleText = contentView.findViewById(R.id.tv_brand_and_title);
        shareTextOneView = contentView.findViewById(R.id.tv_share_text_one);
        shareTextTwoView = contentView.findViewById(R.id.tv_share_text_two);
        changeNextText = contentView.findViewById(R.id.tv_change_next);
        toShareText = contentView.findViewById(R.id.tv_to_share);
        cancelShareIcon = contentView.findViewById(R.id.iv_cancle_share);
        shareBottomText = contentView.findViewById(R.id.share_bottom_tv);

        // The animator and the listeners need the views bound above, so these calls come last.
        initRotationAnimator();
        bindListeners();
    }

    public void bindListeners() {
        // Any dismissal, including the cancel icon, restores full window alpha and undoes the 0.3
        // dim set in showPopupWindow.
        PopupWindow.OnDismissListener dismissListener = this::resetWindowAlpha;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_cancle_share) {
                    popupWindow.dismiss();
                } else if (v.getId() == R.id.layout_change_next) {
                    // Ask for another text and spin the icon until the result arrives
                    shareData.params.put("switchText", 1);
                    // The flag is put before the request so it is included; nothing here removes
                    // it, so it stays in params for later requests.
                    shareData.requestSharePicture();
                    rotationAnimator.start();
                } else if (v.getId() == R.id.tv_to_share) {
                    trackEvent("poster_share_click", posterType);
                    // Each tap creates a new dialog with a fresh bitmap from the presenter and the
                    // popup as its parent window.
                    posterShareDialog = new PosterShareDialog(context, posterType);
                    Bitmap bitmap = shareData.buildCardBitmap();
                    posterShareDialog.setShareImage(bitmap, responseId);
                    posterShareDialog.setParentWindow(popupWindow);
                    posterShareDialog.show();
                }
            }
        };

        popupWindow.setOnDismissListener(dismissListener);
        cancelShareIcon.setOnClickListener(clickListener);
        changeNextLayout.setOnClickListener(clickListener);
        toShareText.setOnClickListener(clickListener);
    }

    private void resetWindowAlpha() {
        ActivityUtils.setWindowAlpha(1.0f, ((Activity) context));
    }

    @Override
    public void onResult(GetWjdSharePictureResponse data) {
        // Cancelled first, so the spin stops even when data is null and nothing is shown.
        rotationAnimator.cancel();
        if (data != null) {
            // An empty head image URL keeps whatever avatar an earlier result set.
            boolean isNull = TextUtils.isEmpty(data.headImageUrl);
            if (!isNull) {
                avatarView.setImageURI(data.headImageUrl);
            }

            // Skipped on the first result, while lastMainTitle is still null; later results report
            // the poster type, the previous title and the new title.
            if (!TextUtils.isEmpty(lastMainTitle)) {
                AnalyticsTracker.create().setAction("exchange_picture")
                        .put("p", posterType + "")
                        .put("p2", lastMainTitle)
                        .put("p3", data.mainTitle)
                        .send();
            }
            // responseId becomes the response's hashCode as a string.
            responseId = data != null ? String.valueOf(data.hashCode()) : null;
            lastMainTitle = data.mainTitle;
            mainTitle = data.mainTitle;

            // The background depends on posterType, so setPosterType must come before the result.
            updateCardBackground();
            headMainTitle.setText(data.lv2TypeText);
            headSubTitle.setText(data.headSubTitle);
            // Appending "" turns year into a String for setText.
            yearText.setText(data.year + "");
            monthText.setText(data.monthAndDays);
            mainTitleText.setText(data.mainTitle);

            nameText.setText(data.bossName);
            brandTitleText.setText(data.brandName + " · " + data.bossTitle);
            shareTextOneView.setText(data.shareTextOne);
            shareTextTwoView.setText(data.shareTextTwo);
            shareBottomText.setText(data.lv2TypeText);

            // Shown again for every result; calls after the first run without the appear
            // animation.
            showPopupWindow();

        }

    }

    public void setPosterType(int type) {
        posterType = type;
    }

    public void showPopupWindow() {
        // Dims the activity to 30% alpha behind the popup; the dismiss listener sets it back to
        // 1.0.
        ActivityUtils.setWindowAlpha(0.3f, ((Activity) context));
        if (firstShow) {
            popupWindow.setAnimationStyle(R.style.AnimAppear);
            trackEvent("add_share_poster", posterType);
            lottieView.playAnimation();
            firstShow = false;
        } else {
            // An animation style of 0 lets refreshed content reappear without animating.
            popupWindow.setAnimationStyle(0);
        }

        // The popup is shown at the bottom of the decor view only when the activity window and its
        // decor view exist.
        if (context != null && ((Activity) context).getWindow() != null && ((Activity) context).getWindow().getDecorView() != null) {
            try {
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } catch (WindowManager.BadTokenException e) {
                T.ss(e.toString());
            }
        }
    }

    // Each poster type has its own card background
    private void updateCardBackground() {
        // Types outside 9 to 14 keep this default; for example 12 shares the pop2 background with
        // 11, and 20 gets pop0.
        int backgroundResId = R.mipmap.share_action_pop0;
        switch (posterType) {
            case 9:
                backgroundResId = R.mipmap.share_action_pop0;
                break;
            case 10:
                backgroundResId = R.mipmap.share_action_pop1;
                break;
            case 11:
            case 12:
                backgroundResId = R.mipmap.share_action_pop2;
                break;
            case 13:
                backgroundResId = R.mipmap.share_action_pop3;
                break;
            case 14:
                backgroundResId = R.mipmap.share_action_pop4;
                break;
        }
        cardLayout.setBackgroundResource(backgroundResId);
    }

    private void trackEvent(String act, int type) {
        // The type is sent as its decimal string under key p, for example 10 becomes "10".
        String params = type + "";
        AnalyticsTracker.create().setAction(act).put("p", params).send();
    }
}
