/*
 * Shows a received interview or offer card. onCreate reads the card from the launching intent,
 * records a show event for interview cards, and puts in one of two fragments chosen by the card's
 * source field. Both the tracking and the fragment choice read the same interviewCard, so it is
 * filled before either of them runs.
 */
package com.mitera.bradelia.module.interview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.interview.entity.InterviewCardBean;
import com.mitera.bradelia.module.interview.fragment.InterviewReceiveCardFragment;
import com.mitera.bradelia.module.interview.fragment.OfferReceiverCardFragment;

import java.util.Map;

public class InterviewReceiveCardActivity extends BaseActivity {
    private InterviewCardBean interviewCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to an empty bean, so isFromOffer and trackCardShow can read
        // its fields without null checks.
        interviewCard = (InterviewCardBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (interviewCard == null) {
            interviewCard = new InterviewCardBean();
        }
        setContentView(R.layout.activity_interview_receive_card);

        trackCardShow();

        replaceFragment();
    }

    private void replaceFragment() {
        if (isFromOffer()) {
            // commitAllowingStateLoss lets the swap go through even after state was saved; the
            // change is then dropped if the activity is later restored from that state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_view, OfferReceiverCardFragment.newInstance(interviewCard))
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.root_view, InterviewReceiveCardFragment.newInstance(interviewCard))
                    .commitAllowingStateLoss();
        }
    }

    private boolean isFromOffer() {
        // Only source 1 selects the offer fragment; every other value goes to the interview
        // fragment.
        return interviewCard.source == 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, and the activity closes through ActivityUtils instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishActivity(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pulls the interviewid parameter out of the card's buttonUrl. A blank URL, or a URL without
     * that exact key, yields an empty string, which is sent as-is in the show event.
     */
    private String getInterviewId() {
        if (interviewCard != null && !TextUtils.isEmpty(interviewCard.buttonUrl)) {
            Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(interviewCard.buttonUrl);

            if (!params.isEmpty() && params.containsKey("interviewid")) {
                return params.get("interviewid");
            }
        }
        return "";
    }

    private void trackCardShow() {
        if (!isFromOffer()) {
            AnalyticsTracker.create()
                    .setAction("chat-interview-card-show")
                    .put("p", String.valueOf(interviewCard.friendId))
                    .put("p2", String.valueOf(interviewCard.jobId))
                    .put("p3", getInterviewId())
                    .send();
        }
    }
}
