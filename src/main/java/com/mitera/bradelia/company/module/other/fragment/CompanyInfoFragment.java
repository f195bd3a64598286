/*
 * Shows a bottom-sheet panel of company registration details as labelled rows. newInstance stores
 * one info object in the arguments; onCreateView inflates the shared sheet layout, sets the title,
 * reads the object back and adds up to five rows in a fixed order, skipping any field that is null
 * or empty. Closing goes to the detail activity, or else to a parent CompanyFragment.
 */
package com.mitera.bradelia.company.module.other.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.CompanyFragment;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 企业信息面板：工商登记信息
 */
public class CompanyInfoFragment extends BaseFragment {

    public static CompanyInfoFragment newInstance(GetBrandInfoResponse.CompanyFullInfo info) {
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        Bundle args = new Bundle();
        // The info object is stored as Serializable and read back in onCreateView under the same
        // key; a null info leaves the panel with only its title.
        args.putSerializable("companyFullInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(CompanyResources.layout.company_view_info_bottom_sheet, container, false);
        view.findViewById(CompanyResources.id.iv_close).setOnClickListener(v -> {
            if (activity instanceof BaseCompanyDetailActivity) {
                ((BaseCompanyDetailActivity) activity).closeBottomSheet();
            } else if (getParentFragment() instanceof CompanyFragment) {
                ((CompanyFragment) getParentFragment()).closeBottomSheet();
            }
        });
        ((MTextView) view.findViewById(CompanyResources.id.tv_title)).setText("企业信息");
        LinearLayout content = view.findViewById(CompanyResources.id.ll_content);
        Bundle args = getArguments();
        if (args != null) {
            GetBrandInfoResponse.CompanyFullInfo info = (GetBrandInfoResponse.CompanyFullInfo) args.getSerializable("companyFullInfo");
            if (info != null) {
                // Rows appear in the order of these calls; e.g. a name of "X" becomes the row
                // "企业名称：X", while a missing email adds nothing.
                addRow(content, "企业名称", info.name);
                addRow(content, "法定代表人", info.legalPerson);
                addRow(content, "统一社会信用代码", info.creditCode);
                addRow(content, "所在地", info.province);
                addRow(content, "邮箱", info.email);
            }
        }
        return view;
    }

    private static void addRow(LinearLayout content, String label, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        MTextView row = new MTextView(content.getContext());
        // The label is joined to the value with a full-width colon; padding is 12 raw pixels top
        // and bottom.
        row.setText(label == null ? value : label + "：" + value);
        row.setPadding(0, 12, 0, 12);
        content.addView(row);
    }
}
