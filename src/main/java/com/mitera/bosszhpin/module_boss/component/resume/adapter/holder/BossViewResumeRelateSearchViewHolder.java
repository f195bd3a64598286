/*
 * Renders a search-entry row with keyword chips. Tapping the search bar logs an event and opens
 * the advanced search screen. Tapping a chip logs an event with the keyword and opens the results
 * screen directly, with the keyword as a company-name query and, if a current job exists, its
 * city. The current job is read once in the constructor and held in job, so both click paths use
 * the job that was current when the holder was created.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobPreferenceData;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSearchRelativeInfoEntity;
import com.zalsara.lbase.util.LList;

import java.util.List;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossViewResumeRelateSearchViewHolder extends RecyclerView.ViewHolder {

    private ZPUIConstraintLayout searchLayout;
    private FlexboxLayout keywordLayout;

    private JobBean job;

    public BossViewResumeRelateSearchViewHolder(View itemView) {
        super(itemView);
        searchLayout = itemView.findViewById(ResourceIds.BossIdRes.cl_search);
        keywordLayout = itemView.findViewById(ResourceIds.BossIdRes.flexboxLayout);
        // Read only here; later changes to the current job do not reach this holder until a new
        // holder is created.
        job = JobPreferenceData.getCurrentJob();
    }

    public void bind(final Activity activity,
                     BossViewResumeSearchRelativeInfoEntity entity,
                     final ParamBean paramBean) {
        List<String> keywords = entity.keywords;
        // A null or empty keyword list hides the chip area without clearing the old chips.
        if (LList.isEmpty(keywords)) {
            keywordLayout.setVisibility(View.GONE);
        } else {
            keywordLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first so that a recycled row does not pile its new chips onto
            // the previous item's.
            keywordLayout.removeAllViews();
            for (String keyword : keywords) {
                // Empty keywords get no chip. A non-empty list with only empty keywords shows a
                // visible but empty area.
                if (TextUtils.isEmpty(keyword)) continue;
                // paramBean is dereferenced here, so it must be non-null whenever there is at
                // least one non-empty keyword.
                ZPUIRoundButton keywordBtn = createKeywordButton(activity, keyword, paramBean.securityId);
                keywordLayout.addView(keywordBtn);
            }
        }

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same action is logged for both entry points; p is 1 for the search bar and 2
                // for a chip.
                AnalyticsTracker.create().setAction("enter-search-click")
                        .putInt("p", 1)
                        .send();
                SearchAdvancedActivity2.start(activity, job, "", 10, "");
            }
        });
    }

    private ZPUIRoundButton createKeywordButton(final Activity activity, final String keyword, final String securityId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The item layout is inflated with no parent, and only the btn_keyword view inside it is
        // returned and added to the flexbox.
        View keywordView = inflater.inflate(ResourceIds.BossLayoutRes.item_search_similar_info_keyword, null);
        final ZPUIRoundButton keywordBtn = keywordView.findViewById(ResourceIds.BossIdRes.btn_keyword);
        keywordBtn.setText(keyword);
        keywordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSearchResult(activity, keyword, securityId);
            }
        });
        return keywordBtn;
    }

    private void jumpToSearchResult(final Activity activity, String keyword, String securityId) {
        AnalyticsTracker.create().setAction("enter-search-click")
                .putInt("p", 2)
                .put("p2", keyword)
                .send();
        Intent intent = new Intent(activity, SearchAdvancedResultActivity.class);
        AdvancedSearchBean searchBean = new AdvancedSearchBean();
        // companyNames is cleared before the single keyword is added, so the query holds only this
        // keyword under prefix "x".
        searchBean.companyNames.clear();
        // The same keyword and prefix are also passed as separate extras next to the search bean.
        if (!TextUtils.isEmpty(keyword)) {
            searchBean.companyNames.add(new AdvancedSearchBean.PQuery("x", keyword));
            intent.putExtra(AppConstants.DATA_QUERY, keyword);
            intent.putExtra(AppConstants.DATA_PREFIX, "x");
        }
        // The city filter is only added when a current job was found at construction; otherwise
        // the search has no city.
        if (job != null) {
            searchBean.cityList.add(new LevelBean(job.locationIndex, job.locationName));
        }
        // The from value 10 matches the one passed by the search-bar path.
        intent.putExtra(AppConstants.DATA_FROM, 10);
        intent.putExtra(AppConstants.DATA_ENTITY, searchBean);
        intent.putExtra(AppConstants.DATA_SECURITY_ID, securityId);
        ActivityUtils.startActivity(activity, intent);
    }
}
