/*
 * Shows a received offer as a card: it reuses the interview receive card and only changes the
 * title text, and newInstance packs the card into arguments through the inherited cardArgs.
 */
package com.mitera.bradelia.module.interview.fragment;

import com.mitera.bradelia.module.interview.entity.InterviewCardBean;

/**
 * 收到的 offer 卡片（卡片 source 为 1），与面试卡片同样的按钮与关闭
 */
public class OfferReceiverCardFragment extends InterviewReceiveCardFragment {

    public static OfferReceiverCardFragment newInstance(InterviewCardBean card) {
        OfferReceiverCardFragment fragment = new OfferReceiverCardFragment();
        fragment.setArguments(cardArgs(card));
        return fragment;
    }

    @Override
    protected String getCardTitle() {
        return "你收到一个 offer";
    }
}
