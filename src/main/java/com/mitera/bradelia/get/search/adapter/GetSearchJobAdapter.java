/*
 * Shows job search results as cards in a RecyclerView and opens a job detail pager when a row is
 * tapped. Each row's SearchPositionBean is copied into a ServerJobCardBean, which the row's
 * JobCardHolder draws. getItemCount rebuilds a parallel list of ParamBean entries, and the click
 * handler passes that list to BossJobPagerActivity along with the tapped job's ids. Because the
 * list is refreshed only inside getItemCount, the pager sees whatever positions held the last time
 * RecyclerView asked for the count.
 */
package com.mitera.bradelia.get.search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.module.main.views.card.JobMatchWordView;
import com.mitera.bradelia.module.position.BossJobPagerActivity;

import java.util.ArrayList;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerParamBean;

public class GetSearchJobAdapter extends RecyclerView.Adapter<GetSearchJobAdapter.GetSearchJobViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so rows, clicks and the pager list all read the caller's list
     * as it currently stands.
     */
    private ArrayList<SearchPositionBean> positions;
    /**
     * Pager input filled only in getItemCount; the click handler in bindItem hands this same list
     * object to BossJobPagerActivity.
     */
    private ArrayList<ParamBean> paramBeans = new ArrayList<>();

    public GetSearchJobAdapter(ArrayList<SearchPositionBean> positions, Context context) {
        this.positions = positions;
        this.context = context;
    }

    @NonNull
    @Override
    public GetSearchJobViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(@NonNull GetSearchJobViewHolder getSearchJobViewHolder, int i) {
        bindItem(getSearchJobViewHolder, i);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself; viewType is
     * ignored because every row uses the same layout.
     */
    public GetSearchJobViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_job_itemview, parent, false);
        return new GetSearchJobViewHolder(view);
    }

    public void bindItem(final GetSearchJobViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up when the row is tapped, not when it is bound, so the ids
                // sent come from positions as it stands at click time.
                SearchPositionBean bean = positions.get(position);
                ServerParamBean serverParamBean = new ServerParamBean();
                serverParamBean.jobId = bean.jobId;
                serverParamBean.securityId = bean.securityId;
                serverParamBean.userId = bean.userId;
                // Fixed from value 4, the same value toParamBean writes, so the tapped job and the
                // pager list carry matching from values.
                serverParamBean.from = 4;
                BossJobPagerActivity.start(context, paramBeans, serverParamBean, 101);
            }
        });
        // A null entry leaves the recycled card showing what it last displayed, although the click
        // listener above has already been replaced.
        SearchPositionBean bean = positions.get(position);
        if (bean == null) return;
        bindCard(bean, holder.cardHelper);
    }

    /**
     * Copies the ids and display fields the pager needs; workYear lands in experienceName and
     * locationName in city, so renaming a source field means changing both this method and
     * toJobCardBean.
     */
    private ParamBean toParamBean(SearchPositionBean bean) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = bean.userId;
        paramBean.jobId = bean.jobId;
        paramBean.securityId = bean.securityId;
        paramBean.lid = bean.lid;
        paramBean.from = 4;
        paramBean.jobName = bean.positionName;
        paramBean.degreeName = bean.degreeName;
        paramBean.experienceName = bean.workYear;
        paramBean.salaryDesc = bean.salaryDesc;
        paramBean.city = bean.locationName;
        paramBean.businessDistrict = bean.areaBusinessName;
        return paramBean;
    }

    @Override
    public int getItemCount() {
        Log.d("-----holder", "getcount");
        // Rebuilt on every call so the pager list mirrors the positions without duplicates
        paramBeans.clear();
        if (positions != null && positions.size() > 0) {
            for (SearchPositionBean positionBean : positions) {
                // Null entries are skipped here but still counted in the value returned below.
                // With positions [A, null, B] the pager list holds two entries while the adapter
                // reports three rows, and indexes in the two lists stop lining up after the null.
                if (positionBean == null) continue;
                ParamBean paramBean = toParamBean(positionBean);
                paramBeans.add(paramBean);
            }
        }
        return positions == null ? 0 : positions.size();
    }

    /**
     * Drawing goes through the holder's JobCardHolder, which the holder constructor put in card
     * mode 1.
     */
    private void bindCard(SearchPositionBean cardBean, JobCardHolder cardHelper) {
        cardHelper.bindSearchItem(toJobCardBean(cardBean));
    }

    private ServerJobCardBean toJobCardBean(SearchPositionBean positionBean) {
        ServerJobCardBean bean = new ServerJobCardBean();
        bean.jobName = positionBean.positionName;
        bean.brandName = positionBean.company;
        bean.cityName = positionBean.locationName;
        bean.jobExperience = positionBean.workYear;
        bean.jobDegree = positionBean.degreeName;
        bean.bossAvatar = positionBean.avatarUrl;
        bean.bossName = positionBean.bossUserName;
        bean.bossTitle = positionBean.bossTitle;
        bean.bossCert = positionBean.certification;
        bean.areaDistrict = positionBean.areaDistrict;
        bean.businessDistrict = positionBean.areaBusinessName;
        // hasChat is true only when tag equals 5; any other tag, including 0, gives false.
        bean.hasChat = positionBean.tag == 5;
        bean.salaryDesc = positionBean.salaryDesc;
        bean.jobLabels = positionBean.jobLabels;
        bean.afterNameIcon = positionBean.afterNameIcon;

        return bean;
    }

    /**
     * Wraps the item view in a JobCardHolder set to card mode 1 and looks up the card, match-word,
     * extra-card and divider views once per holder.
     */
    public class GetSearchJobViewHolder extends RecyclerView.ViewHolder {
        private JobCardHolder cardHelper;
        private JobCardView jobCardView;
        private JobMatchWordView matchWordView;
        private ExtraCardView extraCardView;
        private View divider;
        public GetSearchJobViewHolder(View itemView) {
            super(itemView);
            cardHelper = new JobCardHolder(itemView);
            cardHelper.setCardMode(1);
            jobCardView = itemView.findViewById(GetResources.IdRes.boss_job_card_view);
            matchWordView = itemView.findViewById(GetResources.IdRes.match_word_view);
            extraCardView = itemView.findViewById(GetResources.IdRes.extra_card_view);
            divider = itemView.findViewById(GetResources.IdRes.divide);
        }
    }
}
