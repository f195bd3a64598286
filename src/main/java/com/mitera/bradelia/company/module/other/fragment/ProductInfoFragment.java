/*
 * Shows a brand's products as a horizontal pager in a bottom sheet, opened at a chosen item.
 * newInstance puts the product list and start index in the arguments. onViewCreated wires the
 * close button and sets up the RecyclerView with one-item snapping and a line indicator.
 * onActivityCreated then reads the arguments, sets the adapter and scrolls to the start index.
 */
package com.mitera.bradelia.company.module.other.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.CompanyFragment;
import com.mitera.bradelia.company.module.other.adapter.ProductInfoAdapter;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.views.LinePagerIndicatorDecoration;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ProductInfoFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here.
     */
    public static ProductInfoFragment newInstance(List<GetBrandInfoResponse.BrandProduction> productionList, int position) {
        ProductInfoFragment fragment = new ProductInfoFragment();

        Bundle args = new Bundle();
        args.putSerializable("brandProductionList", (Serializable) productionList);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(CompanyResources.layout.company_view_product_intro_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView closeView = view.findViewById(CompanyResources.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers closing through a BaseCompanyDetailActivity, falls back to a parent
                // CompanyFragment, and otherwise ignores the click.
                if (activity instanceof BaseCompanyDetailActivity) {
                    ((BaseCompanyDetailActivity) activity).closeBottomSheet();
                } else if (getCompanyFragment() != null) {
                    getCompanyFragment().closeBottomSheet();
                }
            }
        });

        recyclerView = view.findViewById(CompanyResources.id.recyclerView);
        // Disabled so the horizontal pager does not dispatch nested scrolls to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinePagerIndicatorDecoration());

        // Snaps each fling or drag so exactly one product settles in view, giving page-by-page
        // paging.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Null when not nested inside a CompanyFragment.
     */
    public CompanyFragment getCompanyFragment() {
        return getParentFragment() instanceof CompanyFragment ? (CompanyFragment) getParentFragment() : null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments no adapter is set and the pager stays empty.
        if (bundle == null)
            return;

        List<GetBrandInfoResponse.BrandProduction> brandProductionList = (List<GetBrandInfoResponse.BrandProduction>) bundle.getSerializable("brandProductionList");
        // Defaults to the first item when no index was given.
        int position = bundle.getInt("position", 0);
        if (LList.getCount(brandProductionList) == 0)
            return;
        recyclerView.setAdapter(new ProductInfoAdapter(brandProductionList));
        // For example, position 2 opens on the third product.
        recyclerView.scrollToPosition(position);

    }
}
