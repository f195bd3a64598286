/*
 * Same three-view layout as JobCardHolder but built on JobCardView2, with one bind method for
 * company job lists that fills the card and shows or hides the match-word row.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.JobCardView2;
import com.mitera.bradelia.module.main.views.card.JobMatchWordView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerJobCardBean;

public class JobCardV2Holder {

    private JobCardView2 jobCardView;
    private JobMatchWordView matchWordView;
    private ExtraCardView extraCardView;

    public JobCardV2Holder(View itemView) {
        jobCardView = itemView.findViewById(R.id.boss_job_card_view);
        matchWordView = itemView.findViewById(R.id.match_word_view);
        extraCardView = itemView.findViewById(R.id.extra_card_view);
    }

    public void setCardMode(int cardMode){
        if (jobCardView != null){
            jobCardView.inflateLayout(cardMode);
        }
    }

    /**
     * item must not be null, because it is used directly; the match row is hidden when hlmatches
     * is empty.
     */
    public void bindCompanyJob(ServerJobCardBean item){
        jobCardView.setCompanyJob2(item);
        if (LList.isEmpty(item.hlmatches)) {
            matchWordView.setVisibility(View.GONE);
        } else {
            matchWordView.setVisibility(View.VISIBLE);
            matchWordView.setData(item.hlmatches);
        }
    }
}
