/*
 * Turns the brand, live-entrance and topic responses into one flat list of row objects and draws
 * each row in a RecyclerView. bindData rebuilds that list in a fixed order: focus carousel, live
 * entrance, topic strip, then each floor as a title row, its brand rows and an optional "more"
 * row. getItemViewType maps each row's class to an integer, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and sets click handlers. The carousel's concern
 * callback edits the carousel lists in place, builds a new brand response from them and passes it
 * to listFragment.refreshData with the stored live and topic responses. bindData does not notify
 * the RecyclerView itself, so the caller must do that after binding.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.module.company.activity.CompanyAllSuggestActivity;
import com.mitera.bradelia.module.main.entity.brand.BrandLiveEntity;
import com.mitera.bradelia.module.main.entity.brand.ListTopicEntity;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyListFragment2;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernedFragment;
import com.mitera.bradelia.module.main.state.RoleFlagStore;
import com.mitera.bradelia.module.main.views.CompanyTopicView;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.viewpager.CompanyRecommendViewPagerAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ZPUIBadgeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyExpTopicResponse;
import net.bradelia.api.GetBrandF4DataResponse;
import net.bradelia.api.GetLiveEntranceResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;

import zpui.lib.ui.badge.ZPUIBadgeView;
import zpui.lib.ui.utils.DensityUtils;

public class GCompanyList2Adapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. Each element is a BrandSubBean, BrandLiveEntity, ListTopicEntity,
     * TitleBean, FloorBrandBean.BrandListItemWrapper or MoreBean, and its class alone decides the
     * view type.
     */
    private List<Object> items = new ArrayList<>();
    private GCompanyListFragment2 listFragment;
    private Context context;
    /**
     * The three responses are kept after bindData so the carousel callback can rebuild a response
     * and hand the live and topic data back unchanged.
     */
    private GetLiveEntranceResponse liveResponse;
    private GetBrandF4DataResponse brandResponse;
    private CompanyExpTopicResponse topicResponse;

    public GCompanyList2Adapter(GCompanyListFragment2 listFragment, Context context) {
        this.listFragment = listFragment;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * The live and topic responses are stored even when brandResponse is null. Rows are only
     * rebuilt when brandResponse is non-null, so a null brand response leaves the previous rows in
     * place.
     */
    public void bindData(GetBrandF4DataResponse brandResponse, GetLiveEntranceResponse liveResponse, CompanyExpTopicResponse topicResponse) {
        this.liveResponse = liveResponse;
        this.topicResponse = topicResponse;
        if (brandResponse != null) {
            this.brandResponse = brandResponse;
            // The list is rebuilt from scratch on every call, so calling bindData twice with the
            // same data never duplicates rows.
            items.clear();

            // The focus carousel and the live entrance are only added when the flag is off
            if (!RoleFlagStore.getFlag()) {
                // One non-empty list is enough. A carousel with only followed brands still gets a
                // row, and the bind step then shows just the followed page.
                boolean focusHasData = !LList.isEmpty(brandResponse.rcdFocusBrandList)
                        || !LList.isEmpty(brandResponse.focusedBrandList);
                if (focusHasData) {
                    BrandSubBean item = new BrandSubBean(
                            brandResponse.rcdFocusBrandList,
                            brandResponse.focusedBrandList
                    );
                    items.add(item);
                }

                // The live row needs both a response and its display flag. The entity copies the
                // title, description, type, logos and red-point state, so later changes to the
                // response do not reach the row.
                if (liveResponse != null && liveResponse.display) {
                    BrandLiveEntity brandLiveEntity = new BrandLiveEntity(liveResponse.title,
                            liveResponse.desc,
                            liveResponse.liveType,
                            liveResponse.brandLogoList,
                            liveResponse.liveRecruitRedPoint);
                    items.add(brandLiveEntity);
                }
            }

            // The topic strip is one row holding the whole topic list. It sits after the carousel
            // and live rows but before every floor, and it is added whatever the flag above says.
            if (topicResponse != null && !LList.isEmpty(topicResponse.topicList)) {
                items.add(new ListTopicEntity(topicResponse.topicList));
            }

            List<FloorBrandBean> beanList = brandResponse.floorBrandList;
            if (!LList.isEmpty(beanList)) {
                for (FloorBrandBean bean : beanList) {
                    // Every floor gets a title row, even a floor whose brand list is empty.
                    items.add(new TitleBean(bean.title, bean.desc));
                    // Type 1 floors show at most three brands. For example, a brand list of five
                    // gives rows for the first three, and the rest are reached through the "more"
                    // row. subList is a view of the server list, not a new list.
                    if (bean.type == 1) {
                        if (!LList.isEmpty(bean.brandList)) {
                            List<BrandListItem> subList;
                            if (bean.brandList.size() > 3) {
                                subList = bean.brandList.subList(0, 3);
                            } else {
                                subList = bean.brandList;
                            }
                            for (BrandListItem item : subList) {
                                items.add(new FloorBrandBean.BrandListItemWrapper(item, bean.type));
                            }
                        }
                        // The "more" row carries the filter keyword code that the full-list screen
                        // opens with.
                        if (bean.hasMore) {
                            // The code defaults to the first keyword's code, and the first keyword
                            // flagged selected overrides it. Keywords [a, b(selected), c] give
                            // "b", and [a, b, c] with none selected give "a". With no filter tags
                            // the code stays the empty string.
                            String selectedCode = "";
                            if (bean.filterTags != null && !LList.isEmpty(bean.filterTags.filterKeywords)) {
                                selectedCode = bean.filterTags.filterKeywords.get(0).code;
                                for (FloorBrandBean.FilterKeyword keyword : bean.filterTags.filterKeywords) {
                                    if (keyword.selected) {
                                        selectedCode = keyword.code;
                                        break;
                                    }
                                }
                            }
                            items.add(new MoreBean(bean.title, bean.desc, selectedCode, bean.sortTags));
                        }
                    } else {
                        if (!LList.isEmpty(bean.brandList)) {
                            for (BrandListItem item : bean.brandList) {
                                items.add(new FloorBrandBean.BrandListItemWrapper(item, bean.type));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The numbers do not follow declaration order: MoreBean is 4 and the brand wrapper is 3.
     * onCreateViewHolder and onBindViewHolder must use the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof BrandSubBean) {
            return 1;
        } else if (obj instanceof TitleBean) {
            return 2;
        } else if (obj instanceof MoreBean) {
            return 4;
        } else if (obj instanceof FloorBrandBean.BrandListItemWrapper) {
            return 3;
        } else if (obj instanceof BrandLiveEntity) {
            return 5;
        } else if (obj instanceof ListTopicEntity) {
            return 6;
        }
        // Any other row class gets type 0, which onCreateViewHolder turns into an empty
        // placeholder view.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_viewpager, parent, false);
            return new RecommendViewpagerHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_more, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend, parent, false);
            return new CompanyViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_brand_live, parent, false);
            return new LiveEntranceViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_com_exp_topic, parent, false);
            return new TopicViewHolder(view);
        }
        // Fallback for type 0: a bare View with no layout, so an unknown row takes up no content.
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final Object obj = getItem(position);
        // Each branch checks both the view type and the row class before casting the holder and
        // the row.
        if (viewType == 1 && obj instanceof BrandSubBean) {

            RecommendViewpagerHolder viewHolder = (RecommendViewpagerHolder) holder;
            BrandSubBean bean = (BrandSubBean) obj;
            // rcdList is the very list held by the carousel row and the brand response. The
            // callback below removes from it, which changes the stored data directly.
            final List<RcdFocusBrandBean> rcdList = bean.rcdFocusBrandList;
            // When the row has a followed list, focusedCopy is that same list object. Only a null
            // list is replaced with a new empty one. Either way the callback's insertions go into
            // the list the page fragments receive.
            final List<FocusedBrandBean> focusedCopy = bean.focusedBrandList == null ? new ArrayList<FocusedBrandBean>() :
                    bean.focusedBrandList;
            final List<Fragment> fragments = new ArrayList<>();
            // Only the first recommended brand becomes a page. The rest wait until that one is
            // handled through the callback.
            if (rcdList != null && rcdList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("brandBean", (Serializable) rcdList.get(0));
                GRecommendConcernFragment fragment = GRecommendConcernFragment.newInstance(bundle);
                fragment.setConcernListener(new GRecommendConcernFragment.ConcernListener() {
                    @Override
                    public void onConcernChanged(int type) {
                        // Type 1 moves the shown recommendation to the front of the followed list
                        // by copying its id, new-job flag, lid, logo and name. Any other type only
                        // drops it.
                        if (type == 1) {
                            FocusedBrandBean focusedBrandBean = new FocusedBrandBean();
                            RcdFocusBrandBean src = rcdList.get(0);
                            focusedBrandBean.brandId = src.brandId;
                            focusedBrandBean.hasNewJob = src.hasNewJob;
                            focusedBrandBean.lid = src.lid;
                            focusedBrandBean.logo = src.logo;
                            focusedBrandBean.name = src.name;
                            focusedCopy.add(0, focusedBrandBean);
                        }
                        // The head recommendation is removed in both cases, so the next one moves
                        // up. Starting with recommended [A, B] and followed [C], type 1 leaves
                        // recommended [B] and followed [A, C].
                        if (!LList.isEmpty(rcdList)) {
                            rcdList.remove(0);
                        }
                        // The rebuilt response carries only the two carousel lists and the floors
                        // from the stored brand response. Fields not copied here are absent from
                        // the data passed to refreshData.
                        GetBrandF4DataResponse data = new GetBrandF4DataResponse();
                        data.rcdFocusBrandList = rcdList;
                        data.focusedBrandList = focusedCopy;
                        data.floorBrandList = brandResponse.floorBrandList;

                        listFragment.refreshData(data, liveResponse, topicResponse);
                    }
                });
                fragments.add(fragment);
            }
            // The followed page is added only when at least one brand is followed. The pager
            // therefore has zero, one or two pages.
            if (focusedCopy.size() > 0) {
                fragments.add(new GRecommendConcernedFragment(focusedCopy));
            }
            // Child fragments of the list fragment are used so the page fragments follow that
            // fragment's lifecycle.
            FragmentManager fragmentManager = listFragment.getChildFragmentManager();
            CompanyRecommendViewPagerAdapter adapter =
                    new CompanyRecommendViewPagerAdapter(
                            fragmentManager, fragments);

            // A new pager adapter and fragment list are built on every bind, and the pager returns
            // to the first page.
            viewHolder.viewPager.setAdapter(adapter);
            viewHolder.viewPager.setCurrentItem(0);
            // Old listeners are removed first. A recycled holder would otherwise keep a listener
            // pointing at an earlier fragment list.
            viewHolder.viewPager.clearOnPageChangeListeners();
            viewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    updateIndicator(viewHolder.indicatorLayout, fragments, pos);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Dots only appear when there are two pages. With one page the indicator is hidden,
            // even though the listener above would still redraw it.
            if (fragments.size() > 1) {
                updateIndicator(viewHolder.indicatorLayout, fragments, 0);
                viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicatorLayout.setVisibility(View.GONE);
            }
        } else if (viewType == 2 && obj instanceof TitleBean) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            TitleBean bean = (TitleBean) obj;
            // The row object is kept as the view's tag so code holding only the view can read it
            // back.
            viewHolder.itemView.setTag(bean);
            if (!TextUtils.isEmpty(bean.title)) {
                viewHolder.titleView.setText(bean.title);
            } else {
                // The text is cleared explicitly because holders are recycled and would otherwise
                // show an earlier floor's title.
                viewHolder.titleView.setText("");
            }
            if (!TextUtils.isEmpty(bean.desc)) {
                viewHolder.subTitleView.setText(bean.desc);
                viewHolder.subTitleView.setVisibility(View.VISIBLE);
            } else {
                // With no description the subtitle is removed from layout, so the title stands
                // alone.
                viewHolder.subTitleView.setVisibility(View.GONE);
            }
        } else if (viewType == 4 && obj instanceof MoreBean) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            final MoreBean moreBean = (MoreBean) obj;
            viewHolder.itemView.setTag(moreBean);
            // The whole row is the click target. A click sends an analytics event, then opens the
            // full brand list with the floor's title, description, selected filter code and sort
            // tags.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create().setAction("recommend-brand-all").send();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", moreBean.title);
                    bundle.putString("desc", moreBean.desc);
                    bundle.putString("filterTag", moreBean.code);
                    // The cast needs the sort tag list's runtime class to be Serializable.
                    // Otherwise it throws ClassCastException when clicked.
                    bundle.putSerializable("sortTags", (Serializable) moreBean.sortTags);
                    Intent intent = new Intent(context, CompanyAllSuggestActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(context, intent);
                }
            });
        } else if (viewType == 5 && obj instanceof BrandLiveEntity) {
            final BrandLiveEntity liveEntity = (BrandLiveEntity) obj;
            LiveEntranceViewHolder liveEntranceViewHolder = (LiveEntranceViewHolder) holder;
            // bind fills the text, logos and badges. The click handler is then set fresh on each
            // bind so it captures this row's entity.
            liveEntranceViewHolder.bind(liveEntity);
            liveEntranceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 goes through the page URL request. Every other type logs the
                    // campus-live event and opens the recruit list.
                    if (liveEntity.liveType == 1) {
                        LiveRouter.requestPageUrl(context, 0);
                    } else {
                        AnalyticsTracker.create()
                                .setAction("extension-campuslive-cf4-enter")
                                .putInt("", 0)
                                .send();
                        LiveRouter.openLiveRecruitList(context);
                    }
                    // The red point is cleared on the entity and in the shared config. The full
                    // rebind then redraws the row without its dot.
                    if (liveEntity.showEntranceRedPoint()) {
                        liveEntity.clearEntranceRedPoint();
                        CommonConfigManager.getInstance().clearLiveRedPoint();
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (viewType == 3 && obj instanceof FloorBrandBean.BrandListItemWrapper) {

            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            final FloorBrandBean.BrandListItemWrapper wrapper = (FloorBrandBean.BrandListItemWrapper) obj;
            // A wrapper without a brand returns before any view of the holder is touched.
            if (wrapper.brand == null)
                return;

            final BrandListItem item = wrapper.brand;
            viewHolder.itemView.setTag(wrapper);
            // The logo goes through the shared avatar loader, with 0 as its second argument.
            CommonUiUtils.loadAvatar(viewHolder.logoView, 0, item.logo);

            if (!TextUtils.isEmpty(item.name)) {
                viewHolder.nameView.setText(item.name);
            } else {
                viewHolder.nameView.setText("");
            }
            // Stage, scale and industry are joined with an empty separator into one line.
            String stages = StringUtils2.join("", item.stageName, item.scaleName, item.industryName);
            viewHolder.stageView.setText(stages, View.GONE);
            List<FloorBrandBean.HighlightIntroduce> highIntroList = item.highlightIntroduces;
            // Labels are removed before adding new ones, because a recycled holder still holds the
            // previous brand's labels.
            viewHolder.highlightContainer.removeAllViews();
            if (!LList.isEmpty(highIntroList)) {
                for (FloorBrandBean.HighlightIntroduce introduce : highIntroList) {
                    // Introductions with no text or no highlight ranges are skipped, so they add
                    // no label.
                    if (TextUtils.isEmpty(introduce.name) || LList.isEmpty(introduce.highlightList)) {
                        continue;
                    }
                    // The server ranges are copied into ServerHighlightListBean by start and end
                    // index. highlightServerText then colours those spans of the name with
                    // app_green_dark.
                    List<ServerHighlightListBean> beanList = new ArrayList<>(introduce.highlightList.size());
                    for (FloorBrandBean.HighlightListItem listItem : introduce.highlightList) {
                        ServerHighlightListBean listBean = new ServerHighlightListBean();
                        listBean.startIndex = listItem.startIndex;
                        listBean.endIndex = listItem.endIndex;
                        beanList.add(listBean);
                    }
                    SpannableStringBuilder intro = CommonUiUtils.highlightServerText(introduce.name, beanList, context.getResources().getColor(R.color.app_green_dark));
                    // Each introduction becomes its own pill label in the flow container.
                    FrameLayout layout = createHighlightLabel(context, intro);
                    viewHolder.highlightContainer.addView(layout);
                }
            }
            // Welfare entries are joined with an empty separator into one text.
            String welfares = StringUtils2.join("", item.welfareList);
            viewHolder.welfareView.setText(welfares, View.GONE);
            if (!TextUtils.isEmpty(wrapper.brand.businessArea)) {
                viewHolder.addressView.setText(wrapper.brand.businessArea);
            } else {
                viewHolder.addressView.setText("");
            }
            // The single highlight line is separate from the labels above. It shows only when it
            // has both a name and at least one range, and it is hidden otherwise.
            FloorBrandBean.HighlightIntroduce highlightItem = wrapper.brand.highlightItem;
            if (highlightItem != null && !LList.isEmpty(highlightItem.highlightList) && !TextUtils.isEmpty(highlightItem.name)) {
                List<ServerHighlightListBean> beanList = new ArrayList<>(highlightItem.highlightList.size());
                for (FloorBrandBean.HighlightListItem listItem : highlightItem.highlightList) {
                    ServerHighlightListBean listBean = new ServerHighlightListBean();
                    listBean.startIndex = listItem.startIndex;
                    listBean.endIndex = listItem.endIndex;
                    beanList.add(listBean);
                }
                SpannableStringBuilder intro = CommonUiUtils.highlightServerText(highlightItem.name, beanList, context.getResources().getColor(R.color.app_green_dark));
                viewHolder.highlightWord.setText(intro);
                viewHolder.highlightWord.setVisibility(View.VISIBLE);
            } else {
                viewHolder.highlightWord.setVisibility(View.GONE);
            }
            // Tapping the highlight line opens the brand with page type 1 and position 4. This
            // listener is set even while the line is hidden.
            viewHolder.highlightWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyBrandTracker.builder()
                            .setBrandId(wrapper.brand.brandId)
                            .setLid(wrapper.brand.lid)
                            .setPageType(1)
                            .setPosition(4)
                            .setSecurityId(wrapper.brand.securityId)
                            .setContext(context)
                            .launch();
                }
            });
            // Tapping elsewhere on the row opens the brand through channel "3", passing the
            // new-job flag. The index is the floor type plus one, so a type 1 floor sends 2.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CompanyBrandTracker.builder()
                            .setBrandId(wrapper.brand.brandId)
                            .setLid(wrapper.brand.lid)
                            .setChannel("3")
                            .setHasNewJob(wrapper.brand.hasNewJob)
                            .setIndex(wrapper.type + 1)
                            .setPosition(4)
                            .setSecurityId(wrapper.brand.securityId)
                            .setContext(context)
                            .launch();
                }
            });
        } else if (viewType == 6 && obj instanceof ListTopicEntity) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;

            ListTopicEntity bean = (ListTopicEntity) obj;
            // The topic view receives the whole topic list and draws it itself.
            viewHolder.topicView.setData(bean.topicList);
        }
    }

    /**
     * All row lookups go through this method, which reads the row list through LList.getElement.
     */
    private Object getItem(int pos) {
        return LList.getElement(items, pos);
    }

    /**
     * Holds the views of one brand row. The label container is refilled on every bind.
     */
    private static class CompanyViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logoView;
        public MTextView nameView;
        public TextView addressView;
        public MTextView stageView;
        public MTextView welfareView;
        public FlowLayout highlightContainer;
        public MTextView highlightWord;

        public CompanyViewHolder(View itemView) {
            super(itemView);

            logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_brand_picture);
            nameView = (MTextView) itemView.findViewById(R.id.tv_brand_name);
            // The address view is cast to MTextView but stored as a TextView, so only TextView
            // methods are used on it.
            addressView = (MTextView) itemView.findViewById(R.id.tv_address);
            stageView = (MTextView) itemView.findViewById(R.id.tv_stage_labels);
            welfareView = (MTextView) itemView.findViewById(R.id.tv_welfare_labels);
            highlightContainer = (FlowLayout) itemView.findViewById(R.id.fl_brand_info);
            highlightWord = (MTextView) itemView.findViewById(R.id.tv_highlight_word);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subTitleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            subTitleView = (TextView) itemView.findViewById(R.id.tv_recommend_sub_title);
        }
    }

    /**
     * Has no child views: the "more" row is handled entirely through clicks on its root view.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class TopicViewHolder extends RecyclerView.ViewHolder {

        CompanyTopicView topicView;

        TopicViewHolder(View itemView) {
            super(itemView);
            topicView = (CompanyTopicView) itemView.findViewById(R.id.topic_view);
        }
    }

    /**
     * Holds the focus carousel pager and its dot strip. The pager adapter is replaced on every
     * bind.
     */
    static class RecommendViewpagerHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        LinearLayout indicatorLayout;

        RecommendViewpagerHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewpager);
            indicatorLayout = itemView.findViewById(R.id.ll_indicator);
        }
    }

    /**
     * Title row of a floor: its title and an optional description.
     */
    private static class TitleBean {
        public String title;
        public String desc;

        public TitleBean(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * "More" row of a type 1 floor. code is the filter keyword chosen in bindData, and sortTags
     * are passed on unchanged.
     */
    private static class MoreBean {
        public String title;
        public String desc;
        public String code;
        private List<FloorBrandBean.FilterKeyword> sortTags;

        public MoreBean(String title, String desc, String code, List<FloorBrandBean.FilterKeyword> sortTags) {
            this.title = title;
            this.desc = desc;
            this.code = code;
            this.sortTags = sortTags;
        }
    }

    /**
     * Redraws the whole strip with one dot per page, using the selected image at selectedIndex and
     * the normal image elsewhere. Every dot after the first has a 6dp left margin. For two pages
     * with index 1 selected, this gives a normal dot with no margin, then a selected dot 6dp to
     * its right.
     */
    private void updateIndicator(LinearLayout indicatorLayout, List<Fragment> fragments, int selectedIndex) {
        indicatorLayout.removeAllViews();
        for (int index = 0; index < fragments.size(); index++) {
            int marginLeft;
            if (index == 0) {
                marginLeft = 0;
            } else {
                marginLeft = DensityUtils.dp2px(context, 6.0F);
            }
            ImageView imageView;
            if (index == selectedIndex) {
                imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_selected);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = marginLeft;
                imageView.setLayoutParams(params);
                indicatorLayout.addView(imageView);
            } else {
                imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = marginLeft;
                imageView.setLayoutParams(params);
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * Builds one pill label: single-line centred 12dp text on the green label background, padded
     * 7dp left and right and 3dp top and bottom. The outer frame adds 6dp of right padding, which
     * spaces the labels in the flow container.
     */
    private FrameLayout createHighlightLabel(Context context, SpannableStringBuilder intro) {
        FrameLayout layout = new FrameLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 6.0F), 0);
        int innerLeftRight = DensityUtils.dp2px(context, 7.0F);
        int innerTopBottom = DensityUtils.dp2px(context, 3.0F);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MTextView guide = new MTextView(context);
        guide.setText(intro);
        guide.setSingleLine();
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundResource(R.drawable.bg_company_recommend_green_label);
        guide.setPadding(innerLeftRight, innerTopBottom, innerLeftRight, innerTopBottom);
        guide.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        layout.addView(guide);
        return layout;
    }

    /**
     * Holds the live-entrance row. The two red-dot badges are created once here and attached to
     * the logo area and the guide text, and bind shows at most one of them.
     */
    private static class LiveEntranceViewHolder extends RecyclerView.ViewHolder {
        Context context;
        MTextView titleView;
        MTextView descView;
        FrameLayout logosLayout;
        MTextView guideView;
        ZPUIBadgeView logoBadge;
        ZPUIBadgeView guideBadge;

        LiveEntranceViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.tv_live_entrance_title);
            descView = itemView.findViewById(R.id.tv_live_entrance_desc);
            logosLayout = itemView.findViewById(R.id.fl_logos);
            guideView = itemView.findViewById(R.id.tv_guide);
            logoBadge = ZPUIBadgeUtils.createBadgeIcon(context, logosLayout, true);
            guideBadge = ZPUIBadgeUtils.createBadgeIcon(context, guideView, true);
            guideBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            // The guide badge sits at the top end of the guide text, shifted by 8dp.
            guideBadge.setGravityOffset(DensityUtils.dp2px(context, 8.0F), 0.0F, true);
        }

        /**
         * Both badges and both content views are reset first, so a recycled holder never shows the
         * previous row's state. A row with no logos shows the guide text with its dot. A row with
         * logos shows the logo stack with its dot.
         */
        public void bind(BrandLiveEntity item) {
            titleView.setText(item.title);
            descView.setText(item.desc);
            logoBadge.hide(false);
            guideBadge.hide(false);
            logosLayout.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            List<String> logoList = item.brandLogoList;
            if (LList.isEmpty(logoList)) {
                guideView.setVisibility(View.VISIBLE);
                if (item.showEntranceRedPoint()) {
                    guideBadge.showDot();
                }
            } else {
                logosLayout.setVisibility(View.VISIBLE);
                // Logos are removed before adding, because the frame keeps earlier logo views when
                // the holder is reused.
                logosLayout.removeAllViews();
                // The index starts at -1 so the first non-empty URL gets index 0. Empty URLs are
                // skipped without leaving a gap in the stack.
                int index = -1;
                for (String url : logoList) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    index++;
                    SimpleDraweeView iv = createLogoView(url, index);
                    logosLayout.addView(iv);
                }
                if (item.showEntranceRedPoint()) {
                    logoBadge.showDot();
                }
            }
        }

        /**
         * Builds a 32dp circular logo with a 2dp white border, a 250ms fade-in and focus-crop
         * scaling. The logo is placed by its index in the stack.
         */
        private SimpleDraweeView createLogoView(String url, int index) {
            SimpleDraweeView iv = new SimpleDraweeView(context);
            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            hierarchy.setFadeDuration(250);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorder(Color.WHITE, DensityUtils.dp2px(context, 2.0F));
            roundingParams.setRoundAsCircle(true);
            hierarchy.setRoundingParams(roundingParams);
            iv.setHierarchy(hierarchy);
            iv.setImageURI(url);
            int size = DensityUtils.dp2px(context, 32.0F);
            // Logos overlap each other by 8dp
            int offset = size - DensityUtils.dp2px(context, 8.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            params.setMargins(index * offset, 0, 0, 0);
            iv.setLayoutParams(params);
            return iv;
        }
    }

    /**
     * Carousel row holding the recommended and followed lists from the brand response by
     * reference. The concern callback in onBindViewHolder edits these lists in place.
     */
    private static class BrandSubBean {
        public List<RcdFocusBrandBean> rcdFocusBrandList;
        public List<FocusedBrandBean> focusedBrandList;

        public BrandSubBean(List<RcdFocusBrandBean> rcdFocusBrandList, List<FocusedBrandBean> focusedBrandList) {
            this.rcdFocusBrandList = rcdFocusBrandList;
            this.focusedBrandList = focusedBrandList;
        }
    }
}
