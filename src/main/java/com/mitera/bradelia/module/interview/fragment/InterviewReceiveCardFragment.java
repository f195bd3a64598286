/*
 * Shows a received interview card with a title, an optional action button and a close button.
 * newInstance builds the arguments through cardArgs, which puts the InterviewCardBean under
 * DATA_ENTITY; onCreateView reads it back and onClick acts on it. cardArgs and getCardTitle are
 * protected, so subclasses can reuse the arguments and change the title.
 */
package com.mitera.bradelia.module.interview.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.interview.entity.InterviewCardBean;
import com.mitera.bradelia.views.MTextView;

/**
 * 收到的面试卡片：按钮打开卡片的 buttonUrl 并关闭页面，关闭按钮直接关闭
 */
public class InterviewReceiveCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Never null after onCreateView, which puts an empty card in place of missing arguments.
     */
    protected InterviewCardBean card;

    public static InterviewReceiveCardFragment newInstance(InterviewCardBean card) {
        InterviewReceiveCardFragment fragment = new InterviewReceiveCardFragment();
        fragment.setArguments(cardArgs(card));
        return fragment;
    }

    protected static Bundle cardArgs(InterviewCardBean card) {
        Bundle args = new Bundle();
        args.putSerializable(AppConstants.DATA_ENTITY, card);
        return args;
    }

    protected String getCardTitle() {
        return "你收到一个面试邀请";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interview_receive_card, container, false);
        Bundle args = getArguments();
        card = args != null ? (InterviewCardBean) args.getSerializable(AppConstants.DATA_ENTITY) : null;
        if (card == null) {
            card = new InterviewCardBean();
        }
        MTextView titleView = view.findViewById(R.id.tv_card_title);
        titleView.setText(getCardTitle());
        MTextView buttonView = view.findViewById(R.id.tv_card_button);
        // The button is hidden when the card has no buttonUrl, so its click never handles an empty
        // link.
        buttonView.setVisibility(TextUtils.isEmpty(card.buttonUrl) ? View.GONE : View.VISIBLE);
        buttonView.setOnClickListener(this);
        view.findViewById(R.id.tv_card_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // A click after the fragment is detached has no activity to act on and is ignored.
        if (activity == null) {
            return;
        }
        if (v.getId() == R.id.tv_card_button) {
            new ProtocolHandler(activity, card.buttonUrl).handle();
        }
        // Both buttons reach this line, so the page closes after the link is handled or when close
        // is tapped.
        ActivityUtils.finishActivity(activity, 3);
    }
}
