/*
 * Wraps a job card view, a match-word row and an extra-info card for one list item, with separate
 * bind methods for different lists. Every bind method ignores a null item. The methods differ in
 * which JobCardView setter they call and which secondary view, if any, they update. setCardMode
 * passes a mode to the card's inflateLayout.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.OnImproperListener;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.module.main.views.card.JobMatchWordView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerJobCardBean;

public class JobCardHolder {

    private JobCardView jobCardView;
    private JobMatchWordView matchWordView;
    private ExtraCardView extraCardView;

    public JobCardHolder(View itemView) {
        jobCardView = itemView.findViewById(R.id.boss_job_card_view);
        matchWordView = itemView.findViewById(R.id.match_word_view);
        extraCardView = itemView.findViewById(R.id.extra_card_view);
    }

    /**
     * Does nothing if the item view has no boss_job_card_view.
     */
    public void setCardMode(int cardMode) {
        if (jobCardView != null) {
            jobCardView.inflateLayout(cardMode);
        }
    }

    public void setImproperListener(OnImproperListener onImproperListener) {
        if (jobCardView != null) {
            jobCardView.setOnImproperListener(onImproperListener);
        }
    }

    public void bindF1Item(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        jobCardView.setF1ListItem(item);
        // With no highlight matches the row is hidden, so a reused view does not keep showing the
        // previous item's words.
        if (LList.isEmpty(item.hlmatches)) {
            matchWordView.setVisibility(View.GONE);
        } else {
            matchWordView.setVisibility(View.VISIBLE);
            matchWordView.setData(item.hlmatches);
        }
    }

    public void bindSearchItem(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        // Only the card is bound; the match-word and extra views keep whatever state they had.
        jobCardView.setSearchListItem(item);
    }

    public void bindSearchItemWithMatch(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        jobCardView.setSearchListItem(item);
        if (LList.isEmpty(item.hlmatches)) {
            matchWordView.setVisibility(View.GONE);
        } else {
            matchWordView.setVisibility(View.VISIBLE);
            matchWordView.setData(item.hlmatches);
        }
    }

    public void bindF2Item(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        jobCardView.setF2ListItem(item);
        // Passes interactDesc as it is and does not change the extra card's visibility.
        extraCardView.setData(item.interactDesc);
    }

    public void bindItemWithActionDate(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        jobCardView.setItem(item);
        // Wraps the text in a new ServerHighlightDescBean with only content set, so the extra card
        // can use its highlight-description binding; empty text hides the card.
        if (!TextUtils.isEmpty(item.actionDateDesc)) {
            extraCardView.setVisibility(View.VISIBLE);
            ServerHighlightDescBean ishBean = new ServerHighlightDescBean();
            ishBean.content = item.actionDateDesc;
            extraCardView.setData(ishBean);
        } else {
            extraCardView.setVisibility(View.GONE);
        }
    }

    public void bindItem(ServerJobCardBean item) {
        if (item == null) {
            return;
        }
        jobCardView.setItem(item);
    }
}
