/*
 * Flattens a brand-list response into one list of mixed rows for a RecyclerView: an optional pager
 * of recommended and followed brands, then for each floor a title row, its brand rows and, on
 * type-1 floors, a "more" row. setData rebuilds the row list and keeps the response;
 * getItemViewType maps each row object's class to a view type, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. setData does not notify the adapter, so the
 * caller has to refresh after calling it. The pager's follow callback builds a new response from
 * the edited lists plus the stored floors and passes it to the fragment's bindData.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.activity.CompanyAllSuggestActivity;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyListFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernedFragment;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.viewpager.CompanyRecommendViewPagerAdapter;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandF4DataResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;

import zpui.lib.ui.utils.DensityUtils;

public class GCompanyListAdapter extends RecyclerView.Adapter {

    /**
     * Holds BrandSubBean, TitleBean, MoreBean or BrandListItemWrapper objects in display order;
     * the class of each object decides its row type.
     */
    private List<Object> items = new ArrayList<>();
    private GCompanyListFragment fragment;
    private Context context;
    /**
     * Null until setData receives a non-null response; the follow callback reads its
     * floorBrandList to rebuild a full response.
     */
    private GetBrandF4DataResponse brandResponse;//接口返回的数据

    public GCompanyListAdapter(GCompanyListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * A null response returns early and leaves the current rows in place; otherwise items is
     * cleared first, so repeated calls replace the rows rather than append to them.
     */
    public void setData(GetBrandF4DataResponse resp) {
        if (resp == null)
            return;

        brandResponse = resp;
        //现在接口的第一个item是Brand，第二个item是楼层
        items.clear();

        //关注状态没有关注企业时返回空
        if (!LList.isEmpty(resp.rcdFocusBrandList) || !LList.isEmpty(resp.focusedBrandList)) {
            // The pager row is added when either list has entries, and it is always added first,
            // so it sits at position 0.
            BrandSubBean brandSubBean = new BrandSubBean(resp.rcdFocusBrandList, resp.focusedBrandList);
            items.add(brandSubBean);
        }

        List<FloorBrandBean> floorBrandList = resp.floorBrandList;
        if (!LList.isEmpty(floorBrandList)) {
            for (FloorBrandBean floorBrandBean : floorBrandList) {
                TitleBean titleBean = new TitleBean(floorBrandBean.title, floorBrandBean.desc);
                items.add(titleBean);

                // Type-1 floors show at most three brands and then a more row if hasMore; for
                // example, five brands with hasMore give a title, three brand rows and a more row.
                // Other floor types list every brand and never get a more row.
                int type = floorBrandBean.type;
                if (type == 1) {
                    //type=1做了特殊处理
                    List<BrandListItem> brandList = floorBrandBean.brandList;
                    if (!LList.isEmpty(brandList)) {
                        List<BrandListItem> subBrandList;
                        if (brandList.size() > 3) {
                            subBrandList = floorBrandBean.brandList.subList(0, 3);
                        } else {
                            subBrandList = floorBrandBean.brandList;
                        }
                        for (BrandListItem item : subBrandList) {
                            // The wrapper keeps the floor type so a brand click can report it.
                            FloorBrandBean.BrandListItemWrapper wrapper = new FloorBrandBean.BrandListItemWrapper(item, type);
                            items.add(wrapper);
                        }
                    }

                    if (floorBrandBean.hasMore) {
                        // The filter code is the first keyword's code unless a keyword is marked
                        // selected. For example, keywords [A, B selected] give B's code, and with
                        // none selected they give A's. It stays "" when there are no filter tags
                        // or no keywords.
                        String filterTag = "";
                        if (floorBrandBean.filterTags != null) {
                            List<FloorBrandBean.FilterKeyword> filterKeywords = floorBrandBean.filterTags.filterKeywords;
                            if (!LList.isEmpty(filterKeywords)) {
                                filterTag = filterKeywords.get(0).code;
                                for (FloorBrandBean.FilterKeyword keyword : filterKeywords) {
                                    if (keyword.selected) {
                                        filterTag = keyword.code;
                                        break;
                                    }
                                }
                            }
                        }
                        MoreBean moreBean = new MoreBean(floorBrandBean.title, floorBrandBean.desc, filterTag, floorBrandBean.sortTags, floorBrandBean.industryLv1);
                        items.add(moreBean);
                    }
                } else {
                    List<BrandListItem> brandList = floorBrandBean.brandList;
                    if (!LList.isEmpty(brandList)) {
                        for (BrandListItem item : brandList) {
                            FloorBrandBean.BrandListItemWrapper wrapper = new FloorBrandBean.BrandListItemWrapper(item, type);
                            items.add(wrapper);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type numbers are 1 for the pager, 2 for a title, 3 for a brand and 4 for a more row; any
        // other object falls to 5.
        Object item = getItem(position);
        if (item instanceof BrandSubBean) {
            return 1;
        } else if (item instanceof TitleBean) {
            return 2;
        } else if (item instanceof MoreBean) {
            return 4;
        } else if (item instanceof FloorBrandBean.BrandListItemWrapper) {
            return 3;
        }
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_viewpager, parent, false);
            return new RecommendViewpagerHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_title, parent, false);
            return new TitleViewHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_more, parent, false);
            return new MoreViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_company_recommend, parent, false);
            return new CompanyViewHolder(itemView);
        }
        // Type 5 gets a bare, empty View, so unknown rows take no space and show nothing.
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            //第1个ViewPager是GRecommendConcernFragment，第2个是GRecommendConcernedFragment
            RecommendViewpagerHolder viewHolder = (RecommendViewpagerHolder) holder;
            // The row holds the lists from the response itself, so changes the callback makes to
            // them are also seen through brandResponse.
            BrandSubBean subBean = (BrandSubBean) getItem(position);
            if (subBean != null) {
                List<RcdFocusBrandBean> rcdBrands = subBean.rcdFocusBrandList;
                List<FocusedBrandBean> focusedBrands;
                // A null followed list is replaced by an empty one so the callback can insert into
                // it and the size check below works.
                if (subBean.focusedBrandList == null)
                    focusedBrands = new ArrayList<>();
                else
                    focusedBrands = subBean.focusedBrandList;

                List<Fragment> fragments = new ArrayList<>();
                // The recommendation page is added only when there is at least one recommended
                // brand, and the followed page only when the followed list is non-empty, so the
                // pager may have zero, one or two pages.
                if (rcdBrands != null && rcdBrands.size() > 0) {
                    Bundle bundle = new Bundle();
                    // Only the first recommended brand is handed to the page; the callback
                    // advances through the list by removing it.
                    bundle.putSerializable("brandBean", rcdBrands.get(0));
                    GRecommendConcernFragment fragment1 = GRecommendConcernFragment.newInstance(bundle);
                    List<FocusedBrandBean> finalFocusedBrands = focusedBrands;
                    fragment1.setConcernListener(new GRecommendConcernFragment.ConcernListener() {
                        @Override
                        public void onConcernChanged(int concernAction) {
                            // Action 1 copies the first recommended brand into a new followed
                            // entry at the front. Any action then drops that brand from the
                            // recommended list. For example, recommended [A, B] and followed [C]
                            // become [B] and [A, C] after following A.
                            if (concernAction == 1) {
                                FocusedBrandBean concernedBrandBean = new FocusedBrandBean();
                                RcdFocusBrandBean rcdFocusBrandBean = rcdBrands.get(0);
                                concernedBrandBean.brandId = rcdFocusBrandBean.brandId;
                                concernedBrandBean.hasNewJob = rcdFocusBrandBean.hasNewJob;
                                concernedBrandBean.lid = rcdFocusBrandBean.lid;
                                concernedBrandBean.logo = rcdFocusBrandBean.logo;
                                concernedBrandBean.name = rcdFocusBrandBean.name;
                                finalFocusedBrands.add(0, concernedBrandBean);
                            }
                            if (!LList.isEmpty(rcdBrands)) {
                                rcdBrands.remove(0);
                            }
                            // The new response reuses the stored floors by reference, so bindData
                            // receives the same floor rows with only the top lists changed.
                            GetBrandF4DataResponse response = new GetBrandF4DataResponse();
                            response.rcdFocusBrandList = rcdBrands;
                            response.focusedBrandList = finalFocusedBrands;
                            response.floorBrandList = brandResponse.floorBrandList;
                            fragment.bindData(response);
                        }
                    });
                    fragments.add(fragment1);
                }

                if (focusedBrands.size() > 0) {
                    fragments.add(new GRecommendConcernedFragment(focusedBrands));
                }

                // Pages are child fragments of the host fragment. Each bind builds a new pager
                // adapter and returns the pager to page 0.
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                CompanyRecommendViewPagerAdapter pagerAdapter = new CompanyRecommendViewPagerAdapter(fragmentManager, fragments);
                viewHolder.viewPager.setAdapter(pagerAdapter);
                viewHolder.viewPager.setCurrentItem(0);
                // Listeners from an earlier bind are cleared before the new one is added.
                viewHolder.viewPager.clearOnPageChangeListeners();
                viewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws all dots so only the newly selected page's dot is highlighted.
                        updateIndicators(viewHolder.indicatorLayout, fragments, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Dots are shown only when there are two pages; with one page or none the
                // indicator row is hidden.
                if (fragments.size() > 1) {
                    updateIndicators(viewHolder.indicatorLayout, fragments, 0);
                    viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.indicatorLayout.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == 2) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            TitleBean bean = (TitleBean) getItem(position);
            if (bean == null)
                return;

            viewHolder.itemView.setTag(bean);

            // An empty title clears the previous text on a recycled holder.
            if (!TextUtils.isEmpty(bean.title)) {
                viewHolder.titleView.setText(bean.title);
            } else {
                viewHolder.titleView.setText("");
            }
            // The subtitle is hidden rather than emptied when there is no description.
            if (!TextUtils.isEmpty(bean.desc)) {
                viewHolder.subtitleView.setText(bean.desc);
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 4) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            MoreBean moreBean = (MoreBean) getItem(position);
            if (moreBean == null)
                return;

            viewHolder.itemView.setTag(moreBean);
            // The listener is set again on each bind, so it always uses the bean currently in this
            // holder.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics "p" value falls back to "0" when the floor has no industryLv1.
                    AnalyticsTracker.create().setAction("recommend-brand-all")
                            .put("p", TextUtils.isEmpty(moreBean.industryLv1) ? "0" : moreBean.industryLv1)
                            .send();

                    Bundle bundle = new Bundle();
                    bundle.putString("title", moreBean.title);
                    bundle.putString("desc", moreBean.desc);
                    // The chosen filter keyword code travels to the next screen under the key
                    // "filterTag".
                    bundle.putString("filterTag", moreBean.code);
                    bundle.putSerializable("sortTags", (Serializable) moreBean.sortTags);

                    Intent intent = new Intent(context, CompanyAllSuggestActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(context, intent);
                }
            });
        } else if (getItemViewType(position) == 3) {
            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            FloorBrandBean.BrandListItemWrapper brand = (FloorBrandBean.BrandListItemWrapper) getItem(position);
            // Binding stops when the wrapper or its brand is missing.
            if (brand == null || brand.brand == null)
                return;

            viewHolder.itemView.setTag(brand);

            CommonUiUtils.loadAvatar(viewHolder.logoView, 0, brand.brand.logo);
            if (!TextUtils.isEmpty(brand.brand.name)) {
                viewHolder.nameView.setText(brand.brand.name);
            } else {
                viewHolder.nameView.setText("");
            }

            // stageName, scaleName and industryName are joined with " | " only between non-empty
            // parts. For example, an empty stage, scale "100-499" and industry "Internet" give
            // "100-499 | Internet".
            StringBuilder stageBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(brand.brand.stageName)) {
                stageBuilder.append(brand.brand.stageName);
            }
            if (!TextUtils.isEmpty(brand.brand.scaleName)) {
                if (!TextUtils.isEmpty(stageBuilder.toString())) {
                    stageBuilder.append(" | ");
                    stageBuilder.append(brand.brand.scaleName);
                } else {
                    stageBuilder.append(brand.brand.scaleName);
                }
            }
            if (!TextUtils.isEmpty(brand.brand.industryName)) {
                if (!TextUtils.isEmpty(stageBuilder.toString())) {
                    stageBuilder.append(" | ");
                    stageBuilder.append(brand.brand.industryName);
                } else {
                    stageBuilder.append(brand.brand.industryName);
                }
            }
            // View.GONE hides the view when the text is empty.
            viewHolder.stageView.setText(stageBuilder.toString(), View.GONE);

            List<FloorBrandBean.HighlightIntroduce> highLightList = brand.brand.highlightIntroduces;
            // Old tags are cleared on every bind, so an empty list shows no tags.
            viewHolder.tagLayout.removeAllViews();
            if (!LList.isEmpty(highLightList)) {
                for (FloorBrandBean.HighlightIntroduce item : highLightList) {
                    // Each intro that has both a name and ranges becomes one label. Its start and
                    // end indexes are copied into ServerHighlightListBean, so highlightServerText
                    // colours those ranges of the name in dark green.
                    if (!TextUtils.isEmpty(item.name) && !LList.isEmpty(item.highlightList)) {
                        List<ServerHighlightListBean> highLightList2 = new ArrayList<>(item.highlightList.size());
                        for (FloorBrandBean.HighlightListItem item2 : item.highlightList) {
                            ServerHighlightListBean bean = new ServerHighlightListBean();
                            bean.startIndex = item2.startIndex;
                            bean.endIndex = item2.endIndex;
                            highLightList2.add(bean);
                        }

                        SpannableStringBuilder highlightBuilder = CommonUiUtils.highlightServerText(
                                item.name,
                                highLightList2,
                                context.getResources().getColor(R.color.app_green_dark)
                        );
                        FrameLayout layout = createHighlightLabel(context, highlightBuilder);

                        viewHolder.tagLayout.addView(layout);
                    }
                }
            }

            // Non-empty labels are joined with "、". For example, ["A", "", "B"] builds "A、B、", and
            // the trailing mark is then cut. If every label is empty the text is "" and the view
            // is hidden.
            if (!LList.isEmpty(brand.brand.welfareList)) {
                StringBuilder labelBuilder = new StringBuilder();
                for (String label : brand.brand.welfareList) {
                    if (!TextUtils.isEmpty(label))
                        labelBuilder.append(label + "、");
                }
                String labelStr = labelBuilder.toString();
                if (!TextUtils.isEmpty(labelStr)) {
                    // The last character is always the separator, because each label is appended
                    // together with one.
                    labelStr = labelStr.substring(0, labelStr.length() - 1);
                    labelStr = labelStr.trim();
                }
                viewHolder.welfareView.setText(labelStr, View.GONE);
            } else {
                viewHolder.welfareView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(brand.brand.businessArea)) {
                // An empty businessArea clears the old address on a recycled holder.
                viewHolder.addressView.setText(brand.brand.businessArea);
            } else {
                viewHolder.addressView.setText("");
            }

            // The highlight line is shown only when the item has a name and at least one range;
            // otherwise it is hidden.
            FloorBrandBean.HighlightIntroduce highlightItem = brand.brand.highlightItem;
            if (highlightItem != null && !LList.isEmpty(highlightItem.highlightList) && !TextUtils.isEmpty(highlightItem.name)) {
                List<ServerHighlightListBean> highlightList = new ArrayList<>(highlightItem.highlightList.size());
                for (FloorBrandBean.HighlightListItem item : highlightItem.highlightList) {
                    ServerHighlightListBean bean = new ServerHighlightListBean();
                    bean.startIndex = item.startIndex;
                    bean.endIndex = item.endIndex;
                    highlightList.add(bean);
                }
                SpannableStringBuilder stringBuilder = CommonUiUtils.highlightServerText(
                        highlightItem.name,
                        highlightList,
                        context.getResources().getColor(R.color.app_green_dark));

                viewHolder.highlightView.setText(stringBuilder);
                viewHolder.highlightView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.highlightView.setVisibility(View.GONE);
            }

            // A tap on the highlight line opens the brand with highlight entry 1. A tap on the
            // rest of the row instead sends source "3", hasNewJob and brand type = floor type + 1
            // (floor type 1 gives 2). Both use page type 4.
            viewHolder.highlightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyBrandTracker
                            .builder()
                            .setBrandId(brand.brand.brandId)
                            .setLid(brand.brand.lid)
                            .setHighlightEntry(1)
                            .setPageType(4)
                            .setSecurityId(brand.brand.securityId)
                            .setContext(context)
                            .launch();
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyBrandTracker
                            .builder()
                            .setBrandId(brand.brand.brandId)
                            .setLid(brand.brand.lid)
                            .setSource("3")
                            .setHasNewJob(brand.brand.hasNewJob)
                            .setBrandType(brand.type + 1)
                            .setPageType(4)
                            .setSecurityId(brand.brand.securityId)
                            .setContext(context)
                            .launch();
                }
            });
        }
    }

    /**
     * Every bind branch checks the returned row for null before using it.
     */
    private Object getItem(int ps) {
        return LList.getElement(items, ps);
    }

    /**
     * The dot row is rebuilt from scratch, one ImageView per page, with a 6dp gap before every dot
     * but the first. For example, two pages at position 1 give a normal dot and then a selected
     * dot with a 6dp margin.
     */
    private void updateIndicators(LinearLayout indicatorLayout, List<Fragment> fragments, int position) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            int leftMargin;
            if (i == 0)
                leftMargin = 0;
            else
                leftMargin = DensityUtils.dp2px(context, 6);

            if (i == position) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_selected);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = leftMargin;
                imageView.setLayoutParams(params);
                indicatorLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = leftMargin;
                imageView.setLayoutParams(params);
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * The 6dp right padding on the outer frame spaces labels apart in the flow layout. The inner
     * text is a single line of 12dp text, padded 7dp horizontally and 3dp vertically on the green
     * label background.
     */
    private FrameLayout createHighlightLabel(Context context, SpannableStringBuilder text) {
        FrameLayout layout = new FrameLayout(context);

        layout.setPadding(0, 0, DensityUtils.dp2px(context, 6), 0);

        int padH = DensityUtils.dp2px(context, 7);
        int padV = DensityUtils.dp2px(context, 3);

        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MTextView textView = new MTextView(context);
        textView.setText(text);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_company_recommend_green_label);
        textView.setPadding(padH, padV, padH, padV);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layout.addView(textView);

        return layout;
    }

    static class RecommendViewpagerHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        LinearLayout indicatorLayout;

        RecommendViewpagerHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewpager);
            indicatorLayout = itemView.findViewById(R.id.ll_indicator);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_recommend_title);
            subtitleView = itemView.findViewById(R.id.tv_recommend_sub_title);
        }
    }

    /**
     * No child views are looked up, because the whole row acts as the click target.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class CompanyViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView logoView;
        public MTextView nameView;
        public MTextView stageView;
        public MTextView welfareView;
        public FlowLayout tagLayout;
        public TextView addressView;
        public MTextView highlightView;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_brand_picture);
            nameView = itemView.findViewById(R.id.tv_brand_name);
            addressView = itemView.findViewById(R.id.tv_address);
            stageView = itemView.findViewById(R.id.tv_stage_labels);
            welfareView = itemView.findViewById(R.id.tv_welfare_labels);
            tagLayout = itemView.findViewById(R.id.fl_brand_info);
            highlightView = itemView.findViewById(R.id.tv_highlight_word);
        }
    }

    /**
     * Carries the recommended and followed lists as one pager row; either list may be null.
     */
    private static class BrandSubBean {

        public List<RcdFocusBrandBean> rcdFocusBrandList;//推荐关注
        public List<FocusedBrandBean> focusedBrandList;//已关注

        public BrandSubBean(List<RcdFocusBrandBean> rcdFocusBrandList, List<FocusedBrandBean> focusedBrandList) {
            this.rcdFocusBrandList = rcdFocusBrandList;
            this.focusedBrandList = focusedBrandList;
        }
    }

    private static class TitleBean {
        public String title;
        public String desc;

        public TitleBean(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * code is the filter keyword code picked in setData; sortTags is passed on unchanged.
     */
    private static class MoreBean {
        public String title;
        public String desc;
        public String code;
        public String industryLv1;//埋点使用
        private List<FloorBrandBean.FilterKeyword> sortTags;//排序标签列表

        public MoreBean(String title, String desc, String code, List<FloorBrandBean.FilterKeyword> sortTags, String industryLv1) {
            this.title = title;
            this.desc = desc;
            this.code = code;
            this.sortTags = sortTags;
            this.industryLv1 = industryLv1;
        }
    }
}
