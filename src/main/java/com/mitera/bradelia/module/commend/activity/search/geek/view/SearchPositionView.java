/*
 * Renders a position search result by copying the SearchPositionBean into a fresh
 * ServerJobCardBean and handing it to JobCardHolder.bindSearchItemWithMatch. The holder is created
 * and set to card mode 1 once, after inflation. The nested factory maps "search_position" and its
 * layout to SearchPositionBean items.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.res.R;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.SearchItemFactory;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;

import net.bradelia.api.bean.ServerJobCardBean;

public class SearchPositionView extends BaseSearchItemView<SearchPositionBean> {
    private Context context;
    private JobCardHolder viewHolder;

    public SearchPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewHolder = new JobCardHolder(this);
        // The mode is set once here, before any bind, so every later bind renders in this mode.
        viewHolder.setCardMode(1);
    }

    @Override
    public void bind(SearchPositionBean data, String positionName) {
        super.bind(data, positionName);
        bindHolder(data, viewHolder);
    }

    /**
     * Builds a new card bean on every bind, so no state carries over between bound items through
     * it.
     */
    private void bindHolder(SearchPositionBean data, JobCardHolder holder) {
        ServerJobCardBean server = toJobCard(data);
        holder.bindSearchItemWithMatch(server);
    }

    /**
     * A plain field-by-field copy; any ServerJobCardBean field not assigned here keeps its
     * default.
     */
    private ServerJobCardBean toJobCard(SearchPositionBean serverBean) {
        ServerJobCardBean jobCard = new ServerJobCardBean();
        jobCard.jobName = serverBean.positionName;
        jobCard.brandName = serverBean.company;
        jobCard.cityName = serverBean.locationName;
        jobCard.jobExperience = serverBean.workYear;
        jobCard.jobDegree = serverBean.degreeName;
        jobCard.bossAvatar = serverBean.avatarUrl;
        jobCard.bossName = serverBean.bossUserName;
        jobCard.bossTitle = serverBean.bossTitle;
        jobCard.bossCert = serverBean.certification;
        jobCard.areaDistrict = serverBean.areaDistrict;
        jobCard.businessDistrict = serverBean.areaBusinessName;
        // hasChat is true only when tag equals 5; any other tag value gives false.
        jobCard.hasChat = serverBean.tag == 5;
        jobCard.salaryDesc = serverBean.salaryDesc;
        jobCard.jobLabels = serverBean.jobLabels;
        jobCard.afterNameIcon = serverBean.afterNameIcon;
        jobCard.afterNameIcons = serverBean.afterNameIcons;
        jobCard.brandStageName = serverBean.stageName;
        // Match highlights are passed through as-is for bindSearchItemWithMatch to use.
        jobCard.hlmatches = serverBean.hlmatches;

        return jobCard;
    }

    public static class SearchPositionFactory extends SearchItemFactory {

        public SearchPositionFactory(Context context) {
            super("search_position", SearchPositionView.class, R.layout.item_new_f1_find_job, context);
        }

        @Override
        public boolean matches(Disableable data) {
            return data instanceof SearchPositionBean;
        }
    }
}
