/*
 * Builds a bottom-sheet panel that lists one text row per brand address. newInstance packs the
 * address list and two strings into the fragment arguments; onCreateView inflates the shared sheet
 * layout, sets the title, reads the list back and appends a row for each non-null address whose
 * text is non-empty. The close icon asks whichever host holds the sheet, the detail activity or a
 * parent CompanyFragment, to close it.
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
 * 公司地址面板：列出品牌的全部地址
 */
public class AddressInfoFragment extends BaseFragment {

    public static AddressInfoFragment newInstance(List<GetBrandInfoResponse.BrandAddress> addresses, String companyId, String sourceTag) {
        AddressInfoFragment fragment = new AddressInfoFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable List implementation such as ArrayList; any other list type
        // makes it throw ClassCastException before the fragment is returned.
        args.putSerializable("addressList", (Serializable) addresses);
        args.putString("companyId", companyId);
        args.putString("sourceTag", sourceTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(CompanyResources.layout.company_view_info_bottom_sheet, container, false);
        view.findViewById(CompanyResources.id.iv_close).setOnClickListener(v -> {
            // The host activity is checked before the parent fragment; when neither matches,
            // tapping close does nothing.
            if (activity instanceof BaseCompanyDetailActivity) {
                ((BaseCompanyDetailActivity) activity).closeBottomSheet();
            } else if (getParentFragment() instanceof CompanyFragment) {
                ((CompanyFragment) getParentFragment()).closeBottomSheet();
            }
        });
        ((MTextView) view.findViewById(CompanyResources.id.tv_title)).setText("公司地址");
        LinearLayout content = view.findViewById(CompanyResources.id.ll_content);
        Bundle args = getArguments();
        if (args != null) {
            @SuppressWarnings("unchecked")
            List<GetBrandInfoResponse.BrandAddress> addresses = (List<GetBrandInfoResponse.BrandAddress>) args.getSerializable("addressList");
            if (addresses != null) {
                for (GetBrandInfoResponse.BrandAddress address : addresses) {
                    // Null entries are skipped here, and addRow drops null or empty address text,
                    // so gaps in the data never produce blank rows.
                    if (address != null) {
                        addRow(content, null, address.address);
                    }
                }
            }
        }
        return view;
    }

    private static void addRow(LinearLayout content, String label, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        MTextView row = new MTextView(content.getContext());
        // Addresses pass a null label, so the row shows only the address; with a label the row
        // reads label, a full-width colon, then the value.
        row.setText(label == null ? value : label + "：" + value);
        // Padding is in raw pixels, 12 above and 12 below each row.
        row.setPadding(0, 12, 0, 12);
        content.addView(row);
    }
}
