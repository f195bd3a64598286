/*
 * Shows up to two followed brands for the discover page. newInstance keeps at most the first two
 * brands and stores them in the arguments Bundle with a source string, and onCreate reads both
 * back. onCreateView inflates the layout and hands it to initViews, which picks a display from the
 * brand count: a single card with its own click handler and new-job dot for one brand, nothing for
 * zero, or a five-column grid of header, brand and footer items for two. The source string goes to
 * the tracker on click and to the grid adapter.
 */
package com.mitera.bradelia.get.widget.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.GetCompanyFollowAdapter;
import com.mitera.bradelia.get.adapter.model.FocusedBrandItemModel;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的品牌列表，最多展示两个
 */
public class GetRecommendConcernedFragment extends BaseFragment {
    private ConstraintLayout onlyOneLayout;
    private RecyclerView concernedList;
    private List<GetDiscoverIndexResponse.FocusedBrandListBean> brands;
    private SimpleDraweeView onlyOneCover;
    private TextView onlyOneName;
    private TextView onlyOneDesc;

    private TextView redDot;
    private String source;

    public static GetRecommendConcernedFragment newInstance(List<GetDiscoverIndexResponse.FocusedBrandListBean> items, String source) {
        // Trims a longer list to its first two entries; for example, five brands become brands 0
        // and 1.
        if (items.size() > 2) {
            items = items.subList(0, 2);
        }

        Bundle args = new Bundle();
        // The trimmed subList is a view of the caller's list, so it is copied into a new ArrayList
        // before it goes into the Bundle as a Serializable.
        args.putSerializable("brands", new ArrayList<>(items));
        args.putString("source", source);
        GetRecommendConcernedFragment fragment = new GetRecommendConcernedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This is an unchecked cast of the list stored by newInstance. If there are no
            // arguments, brands and source stay null.
            brands = (List<GetDiscoverIndexResponse.FocusedBrandListBean>) getArguments().getSerializable("brands");
            source = getArguments().getString("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(GetResources.layout.get_fragment_complay_concerned, viewGroup, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        onlyOneLayout = rootView.findViewById(GetResources.id.cl_company_item_only_one);
        concernedList = rootView.findViewById(GetResources.id.rv_company_concerned);
        onlyOneCover = rootView.findViewById(GetResources.id.iv_company_item_only_cover);
        onlyOneName = rootView.findViewById(GetResources.id.tv_company_item_only_name);
        onlyOneDesc = rootView.findViewById(GetResources.id.tv_company_item_only_des);
        redDot = rootView.findViewById(GetResources.id.red_point);

        // With exactly one brand, the single card replaces the grid and is filled straight from
        // that brand's logo, name and reason.
        if (LList.getCount(brands) == 1) {
            onlyOneLayout.setVisibility(View.VISIBLE);
            concernedList.setVisibility(View.GONE);
            GetDiscoverIndexResponse.FocusedBrandListBean brand = LList.getElement(brands, 0);
            onlyOneCover.setImageURI(brand.logo);
            onlyOneName.setText(brand.name);
            onlyOneDesc.setText(brand.rcdReason);
            onlyOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the brand page through the tracker. brandId goes through Long.valueOf,
                    // and source is passed on so the launch carries the fragment's entrance data.
                    CompanyBrandTracker.builder()
                            .setBrandId(Long.valueOf(brand.brandId))
                            .setLid(brand.lid)
                            .setHasNewJob(brand.hasNewJob)
                            .setPageType(1)
                            .fromType("3")
                            .showType(1)
                            .setEntrance(11)
                            .setSource(source)
                            .setContext(activity)
                            .launch();
                    // Clears the flag on the same bean object held in brands, so the dot stays
                    // hidden for as long as this list lives, then refreshes the dot from the
                    // cleared flag.
                    brand.hasNewJob = false;
                    redDot.setVisibility(brand.hasNewJob ? View.VISIBLE : View.GONE);
                }
            });
            // Sets the dot's starting state from the brand's hasNewJob flag.
            redDot.setVisibility(brand.hasNewJob ? View.VISIBLE : View.GONE);
        } else if (LList.getCount(brands) == 0) {
            // With no brands, both the single card and the grid are hidden and the fragment shows
            // neither.
            onlyOneLayout.setVisibility(View.GONE);
            concernedList.setVisibility(View.GONE);
        } else if (LList.getCount(brands) == 2) {
            onlyOneLayout.setVisibility(View.GONE);
            concernedList.setVisibility(View.VISIBLE);
            // Builds the adapter rows as a head item (type 0), one type 2 item per brand, and a
            // footer item (type 1). With two brands that gives four rows: head, brand, brand,
            // footer.
            List<FocusedBrandItemModel> brandModels = new ArrayList<>();
            {
                FocusedBrandItemModel headItem = new FocusedBrandItemModel();
                headItem.itemType = 0;
                brandModels.add(headItem);
            }

            for (GetDiscoverIndexResponse.FocusedBrandListBean brand : brands) {
                FocusedBrandItemModel itemModel = new FocusedBrandItemModel();
                itemModel.itemType = 2;
                itemModel.focusedBrand = brand;
                brandModels.add(itemModel);
            }

            {
                FocusedBrandItemModel footerItem = new FocusedBrandItemModel();
                footerItem.itemType = 1;
                brandModels.add(footerItem);
            }

            GetCompanyFollowAdapter companyFollowAdapter = new GetCompanyFollowAdapter(brandModels, source);
            concernedList.setAdapter(companyFollowAdapter);
            // In a five-span grid, position 0 (the head) takes two spans and every other row takes
            // one. Head 2 + brand 1 + brand 1 + footer 1 = 5, so all four rows fit on a single
            // line.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (i == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            concernedList.setLayoutManager(layoutManager);
        }
    }
}
