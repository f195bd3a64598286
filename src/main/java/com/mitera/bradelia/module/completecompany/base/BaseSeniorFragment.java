/*
 * Base for step fragments that edit one senior entry in the shared CompanyProfileHolder senior
 * list, chosen by the "SENIOR_INDEX" argument. It keeps the host as a SeniorListener when the host
 * implements it, and hides the step title.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.interfaces.SeniorListener;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public abstract class BaseSeniorFragment extends BaseCompleteProcessFragment {
    private SeniorListener listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SeniorListener) {
            listener = (SeniorListener) context;
        }
    }


    protected SeniorListener getListener() {
        return listener;
    }


    protected GetBrandInfoResponse.BrandSenior getSeniorItem() {
        Bundle args = getArguments();
        // Missing arguments or key fall back to index 0.
        int position = args != null ? args.getInt("SENIOR_INDEX", 0) : 0;
        return LList.getElement(CompanyProfileHolder.getInstance().getSeniorList(), position);
    }


    protected GetBrandInfoResponse.BrandSenior getOrCreateSeniorItem() {
        Bundle args = getArguments();
        int position = args != null ? args.getInt("SENIOR_INDEX", 0) : 0;

        List<GetBrandInfoResponse.BrandSenior> dataList = CompanyProfileHolder.getInstance().getSeniorList();
        GetBrandInfoResponse.BrandSenior bean = LList.getElement(dataList, position);

        if (bean == null) {
            bean = new GetBrandInfoResponse.BrandSenior();
            // The new entry is inserted at the index and later entries shift; an index past the
            // list size makes List.add throw.
            dataList.add(position, bean);
        }

        return bean;
    }


    @Override
    public boolean isTitleVisible() {
        return false;
    }
}
