/*
 * Shows a modal card that invites the viewer on stage. The constructor builds a dimmed dialog and
 * finds its views. showInvite fills them from the bean, scales the card in and shows the dialog.
 * When the scale finishes, the avatar and company logo fade in while sliding toward each other,
 * and then a Lottie animation plays. Either button forwards its click to the listener from
 * setOnClickListener and closes the dialog, and a touch released outside the card closes it as
 * well.
 */
package com.mitera.bradelia.live.bluecollar.audience.receivecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.InvitedOnStageBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.R;

import zpui.lib.ui.utils.DensityUtils;

public class InviteCardDialog implements View.OnClickListener {
    private Activity activity;
    private View cardView;
    Dialog dialog;
    private LinearLayout mainLayout;
    private MTextView titleText;
    private MTextView title;
    private SimpleDraweeView avatar;
    private SimpleDraweeView companyLogo;
    private LottieAnimationView lottieView;
    private View.OnClickListener clickListener;

    public InviteCardDialog(Activity activity) {
        this.activity = activity;
        // A null or finishing activity leaves the dialog and every view null, so showInvite must
        // not be called on such an instance.
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity, R.style.twl_ui_common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        cardView = inflater.inflate(LiveResources.layout.live_activity_bluecollar_receive_card, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Leaves 30 dp on each side of the otherwise full-size card.
        params.setMargins(DensityUtils.dp2px(activity, 30f), 0, DensityUtils.dp2px(activity, 30f), 0);
        dialog.addContentView(cardView, params);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims whatever lies behind the dialog by a factor of 0.6; the flag below turns the
            // dimming on.
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        mainLayout = cardView.findViewById(LiveResources.id.main_ll);
        titleText = cardView.findViewById(LiveResources.id.tv_title_text);
        title = cardView.findViewById(LiveResources.id.tv_title);
        avatar = cardView.findViewById(LiveResources.id.my_avatar);
        companyLogo = cardView.findViewById(LiveResources.id.company_logo);
        lottieView = cardView.findViewById(LiveResources.id.lottie_view);
        MTextView commitBtn = cardView.findViewById(LiveResources.id.btn_commit);
        MTextView cancelBtn = cardView.findViewById(LiveResources.id.iv_cancel);
        commitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Dismiss when a touch is released outside the card
        cardView.findViewById(LiveResources.id.root_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() < mainLayout.getX() || event.getX() > mainLayout.getX() + mainLayout.getWidth() ||
                            event.getY() < mainLayout.getY() || event.getY() > mainLayout.getY() + mainLayout.getHeight()) {
                        dismiss();
                    }
                }
                // Consumes every touch that reaches the root, so none is passed further up.
                return true;
            }
        });
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void show() {
        // Skips showing once the activity is finishing, and never calls show on a dialog that is
        // already visible.
        if (activity == null || activity.isFinishing()) return;
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void showInvite(InvitedOnStageBean bean) {
        // The anchor name is followed by a fixed text; the avatar shows userHead and the company
        // logo shows anchorHead.
        titleText.setText(bean.anchorName + "邀请你上台面试");
        title.setText(bean.jobTitle);
        avatar.setImageURI(StringUtils2.toUri(bean.userHead));
        companyLogo.setImageURI(StringUtils2.toUri(bean.anchorHead));
        Animation animation = AnimationUtils.loadAnimation(activity, LiveResources.anim.scale_up);
        mainLayout.startAnimation(animation);
        // The listener is attached after startAnimation but before the first frame is drawn, so
        // onAnimationEnd still fires and chains the entrance animation.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playEntranceAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        show();
    }

    private void playEntranceAnimation() {
        cardView.findViewById(LiveResources.id.animation_bg).setVisibility(View.VISIBLE);
        ValueAnimator offsetAlpha = ValueAnimator.ofFloat(0, 1);
        offsetAlpha.addUpdateListener(this::updateAlpha);
        // The avatar width is read after the scale has finished, once layout is done, so the slide
        // distance is real. Example: a width of 120 px moves the avatar from 120 to 0 and the logo
        // from -120 to 0, so they close in from opposite sides.
        ValueAnimator offsetTransition = ValueAnimator.ofInt(avatar.getWidth(), 0);
        offsetTransition.addUpdateListener(this::updateTranslation);

        AnimatorSet entranceAnimator = new AnimatorSet();
        entranceAnimator.playTogether(offsetAlpha, offsetTransition);
        // The overshoot carries both values past their end points before settling, so the two
        // images briefly cross before coming to rest at 0.
        entranceAnimator.setInterpolator(new OvershootInterpolator());
        entranceAnimator.setDuration(400);
        // Starts 100 ms after start is called and then runs for 400 ms.
        entranceAnimator.setStartDelay(100);
        entranceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The Lottie effect plays only after both images are in place.
                lottieView.playAnimation();
            }
        });
        entranceAnimator.start();
    }

    private void updateAlpha(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        avatar.setAlpha(alpha);
        companyLogo.setAlpha(alpha);
    }

    private void updateTranslation(ValueAnimator animation) {
        int translation = (Integer) animation.getAnimatedValue();
        avatar.setTranslationX(translation);
        // The opposite sign brings the logo in from the left while the avatar comes in from the
        // right.
        companyLogo.setTranslationX(-translation);
    }

    @Override
    public void onClick(View v) {
        // Both buttons take this path: the outside listener runs first, then the dialog closes
        // whether or not a listener was set.
        if (clickListener != null)
            clickListener.onClick(v);
        dismiss();
    }
}
