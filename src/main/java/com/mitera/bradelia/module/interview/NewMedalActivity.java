/*
 * Presents a medal card as a full-window page. The card comes from the launching intent, and its
 * texts, image and action URL are bound into views. A countdown timer starts three looping Lottie
 * views in turn. The yes button runs the card's URL through ProtocolHandler and then closes; the
 * no button and the back key just close. The timer is the only state shared with onDestroy, which
 * cancels it.
 */
package com.mitera.bradelia.module.interview;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.interview.entity.InterviewComplainCardBean;
import com.mitera.bradelia.views.MTextView;

public class NewMedalActivity extends BaseActivity implements View.OnClickListener {
    private InterviewComplainCardBean complainCard;

    private ConstraintLayout rootLayout;
    private SimpleDraweeView medalImage;
    private MTextView titleText, subTitleText, yesButton, noButton;
    private LottieAnimationView lottieOne, lottieTwo, lottieThree;

    public String animationPath = "lottie/lottie_new_medal.json";
    private int animationStep = 1;
    private CountDownTimer animationTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        complainCard = (InterviewComplainCardBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);

        // Without a card the activity finishes before any layout or timer exists, which is why
        // onDestroy checks animationTimer for null.
        if (complainCard == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_new_medal);

        afterSetContentView();

        // setNavigationBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(0xFF000000);
        }
        // Forces the window to fill the screen in both directions, whatever size the theme gives
        // the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // bindViews must run first, because bindData writes into the view fields that it sets.
        bindViews();
        bindData(complainCard);
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.cl_root_view);
        medalImage = findViewById(R.id.iv_medal);
        titleText = findViewById(R.id.tv_medal_title);
        subTitleText = findViewById(R.id.tv_medal_sub_title);
        yesButton = findViewById(R.id.tv_page_yes);
        noButton = findViewById(R.id.tv_page_no);
        lottieOne = findViewById(R.id.lottie_view);
        lottieTwo = findViewById(R.id.lottie_view2);
        lottieThree = findViewById(R.id.lottie_view3);

        rootLayout.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    private void bindData(InterviewComplainCardBean complainCard) {
        medalImage.setImageURI(complainCard.picUrl);
        titleText.setText(complainCard.title);
        subTitleText.setText(complainCard.subTitle);
        yesButton.setText(complainCard.clickText);
        // The action URL is kept as the yes button's tag and read back in onClick, so the click
        // handler needs no access to the bean.
        yesButton.setTag(complainCard.clickUrl);
        noButton.setText(complainCard.cancelText);

        // All three views load the same asset, and once playAnimation is called each one loops
        // from the start without end.
        lottieOne.setAnimation(animationPath);
        lottieTwo.setAnimation(animationPath);
        lottieThree.setAnimation(animationPath);

        lottieOne.setRepeatMode(LottieDrawable.RESTART);
        lottieTwo.setRepeatMode(LottieDrawable.RESTART);
        lottieThree.setRepeatMode(LottieDrawable.RESTART);
        lottieOne.setRepeatCount(LottieDrawable.INFINITE);
        lottieTwo.setRepeatCount(LottieDrawable.INFINITE);
        lottieThree.setRepeatCount(LottieDrawable.INFINITE);

        // Starts the three animations one after another, 1.5 s apart
        animationTimer = new CountDownTimer(4500, 1500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // animationStep is never reset, so each view is started once per activity instance
                // and any tick after the third does nothing.
                if (animationStep <= 3) {
                    switch (animationStep) {
                        case 1:
                            lottieOne.playAnimation();
                            break;
                        case 2:
                            lottieTwo.playAnimation();
                            break;
                        case 3:
                            lottieThree.playAnimation();
                            break;
                    }
                    animationStep++;
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_page_no) {
            closeMedal();
        } else if (viewId == R.id.tv_page_yes) {
            String url = (String) view.getTag();
            // With an empty URL the yes click does nothing and the page stays open. The page
            // closes only after the URL has been handed to ProtocolHandler.
            if (!TextUtils.isEmpty(url)) {
                new ProtocolHandler(this, url).handle();
                closeMedal();
            }
        } else if (viewId == R.id.cl_root_view) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeMedal();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from calling playAnimation on views of a destroyed
        // activity.
        if (animationTimer != null) {
            animationTimer.cancel();
        }
        super.onDestroy();
    }

    private void closeMedal() {
        ActivityUtils.finishActivity(this, 4);
    }
}
