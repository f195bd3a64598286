/*
 * Result page that adds a vertical card container at the end of the base page's content and binds
 * only the quick-top card into it, with examine items turned off. Tapping the card passes the
 * card's URL to ProtocolHandler.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.views.SingleClickListener;

/**
 * 带置顶推广卡的结果页：在结果页下方展示置顶卡，点击按卡片的协议跳转
 */
public class JobResult705Fragment extends JobResultAFragment {

    public static JobResult705Fragment newInstance(JobOpSuccessEntity entity) {
        return withArgs(new JobResult705Fragment(), entity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the page first, so the cards are added after its existing content.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout cards = new LinearLayout(activity);
        cards.setOrientation(LinearLayout.VERTICAL);
        content.addView(cards);
        new JobCardsRenderer(activity, new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checked at click time; when quickTopDialog is null, bind adds no card to click.
                if (entity.quickTopDialog != null) {
                    new ProtocolHandler(activity, entity.quickTopDialog.quickTopUrl).handle();
                }
            }
        }, false).bind(cards, entity.quickTopDialog, null);
        return view;
    }
}
