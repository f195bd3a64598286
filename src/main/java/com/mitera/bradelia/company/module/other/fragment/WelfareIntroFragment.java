/*
 * Fills a bottom-sheet panel with the brand's working hours and one row per welfare item.
 * newInstance stores a work-time object and a welfare list in the arguments; onCreateView inflates
 * the shared sheet layout, sets the title, then adds the hours row first and the welfare rows
 * after it in list order. Closing goes to the detail activity if it hosts the sheet, otherwise to
 * a parent CompanyFragment.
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

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 福利详情面板：工作时间和各项福利的介绍
 */
public class WelfareIntroFragment extends BaseFragment {

    public static WelfareIntroFragment newInstance(GetBrandInfoResponse.BrandWorkTime time, List<GetBrandInfoResponse.BrandWelfare> welfareList) {
        WelfareIntroFragment fragment = new WelfareIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("workTime", time);
        // The list must be a Serializable implementation, or the cast throws ClassCastException.
        args.putSerializable("welfareList", (Serializable) welfareList);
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
        ((MTextView) view.findViewById(CompanyResources.id.tv_title)).setText("福利待遇");
        LinearLayout content = view.findViewById(CompanyResources.id.ll_content);
        Bundle args = getArguments();
        if (args != null) {
            GetBrandInfoResponse.BrandWorkTime time = (GetBrandInfoResponse.BrandWorkTime) args.getSerializable("workTime");
            // The hours row needs a start time; e.g. "09:00" and "18:00" give the row
            // "工作时间：09:00-18:00".
            if (time != null && time.startTime != null) {
                addRow(content, "工作时间", time.startTime + "-" + time.endTime);
            }
            @SuppressWarnings("unchecked")
            List<GetBrandInfoResponse.BrandWelfare> welfareList = (List<GetBrandInfoResponse.BrandWelfare>) args.getSerializable("welfareList");
            if (welfareList != null) {
                for (GetBrandInfoResponse.BrandWelfare welfare : welfareList) {
                    if (welfare != null) {
                        // The text is built here instead of through a label: a welfare with an
                        // empty introduction shows only its title, otherwise "title：introduce"; a
                        // null title with no introduction yields null, which addRow skips.
                        addRow(content, null, welfare.introduce == null || welfare.introduce.isEmpty() ? welfare.title : welfare.title + "：" + welfare.introduce);
                    }
                }
            }
        }
        return view;
    }

    private static void addRow(LinearLayout content, String label, String value) {
        // This guard keeps null or empty values from producing blank rows.
        if (value == null || value.isEmpty()) {
            return;
        }
        MTextView row = new MTextView(content.getContext());
        row.setText(label == null ? value : label + "：" + value);
        row.setPadding(0, 12, 0, 12);
        content.addView(row);
    }
}
