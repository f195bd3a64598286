/*
 * Shows a brand's senior people as a horizontal, snapping pager in a bottom sheet, opened at a
 * chosen entry. newInstance stores the list and start index in the arguments. onViewCreated wires
 * the close button, sets up the RecyclerView and links an IndicatorView to it. onActivityCreated
 * reads the list, keeps it and the adapter in fields, and scrolls to the start index.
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
import com.mitera.bradelia.company.module.other.adapter.VpInfoAdapter;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.views.IndicatorView;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class VpInfoFragment extends BaseFragment {

    /**
     * Filled from the arguments in onActivityCreated; stays null if the arguments are missing.
     */
    private List<GetBrandInfoResponse.BrandSenior> brandSeniorList;
    private RecyclerView recyclerView;
    /**
     * Created only when the list has entries, so it stays null for an empty or missing list.
     */
    private VpInfoAdapter adapter;



    public static VpInfoFragment newInstance(List<GetBrandInfoResponse.BrandSenior> brandSeniorList,int position) {
        VpInfoFragment fragment = new VpInfoFragment();

        Bundle args = new Bundle();
        // The cast to Serializable throws ClassCastException if the list type does not implement
        // it.
        args.putSerializable("brandSeniorList", (Serializable) brandSeniorList);
        args.putInt("position",position);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(CompanyResources.layout.company_view_vp_intro_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView closeView = view.findViewById(CompanyResources.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the BaseCompanyDetailActivity host, then a parent CompanyFragment; with
                // neither, the click does nothing.
                if (activity instanceof BaseCompanyDetailActivity) {
                    ((BaseCompanyDetailActivity) activity).closeBottomSheet();
                } else if (getCompanyFragment() != null) {
                    getCompanyFragment().closeBottomSheet();
                }
            }
        });

        recyclerView = view.findViewById(CompanyResources.id.recyclerView);
        // Disabled so the horizontal pager does not pass its scrolls to an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Snaps so one entry at a time settles in view.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        IndicatorView indicatorView = view.findViewById(CompanyResources.id.indicator_view);
        // Linked here, before the adapter exists; the adapter is only set later in
        // onActivityCreated.
        indicatorView.setRecyclerView(recyclerView);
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
        if (bundle == null) {
            return;
        }
        brandSeniorList = (List<GetBrandInfoResponse.BrandSenior>) bundle.getSerializable("brandSeniorList");
        // A missing index defaults to the first entry.
        int position = bundle.getInt("position",0);
        // With an empty list the method returns before creating an adapter, leaving the pager
        // blank.
        if (LList.getCount(brandSeniorList) == 0)
            return;
        adapter = new VpInfoAdapter(brandSeniorList);
        recyclerView.setAdapter(adapter);
        // For example, position 1 opens the pager on the second entry.
        recyclerView.scrollToPosition(position);
    }
}
