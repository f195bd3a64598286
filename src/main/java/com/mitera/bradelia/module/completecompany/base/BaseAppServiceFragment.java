/*
 * Base for step fragments that edit one brand app entry in the shared CompanyProfileHolder brand
 * list, chosen by the "APP_INDEX" argument. It also keeps the host context as an
 * OnPositionChangedListener when the host implements it.
 */
package com.mitera.bradelia.module.completecompany.base;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.completecompany.interfaces.OnPositionChangedListener;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class BaseAppServiceFragment extends BaseCompleteProcessFragment {
    private OnPositionChangedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, getListener returns null, so subclasses
        // must check it.
        if (context instanceof OnPositionChangedListener) {
            listener = (OnPositionChangedListener) context;
        }
    }


    protected OnPositionChangedListener getListener() {
        return listener;
    }


    protected BrandAppBean getAppBean() {
        Bundle args = getArguments();
        // No arguments, or no "APP_INDEX" key, selects index 0.
        int position = args != null ? args.getInt("APP_INDEX", 0) : 0;
        return LList.getElement(CompanyProfileHolder.getInstance().getBrandList(), position);
    }


    protected BrandAppBean getOrCreateAppBean() {
        Bundle args = getArguments();
        int position = args != null ? args.getInt("APP_INDEX", 0) : 0;

        List<BrandAppBean> dataList = CompanyProfileHolder.getInstance().getBrandList();
        BrandAppBean bean = LList.getElement(dataList, position);
        if (bean == null) {
            bean = new BrandAppBean();
            // Inserts rather than replaces, shifting later entries up; an index beyond the list
            // size makes List.add throw IndexOutOfBoundsException.
            dataList.add(position, bean);
        }

        return bean;
    }


    protected long getProductionId() {
        BrandAppBean appBean = getAppBean();
        // 0 stands for "no production" when there is no entry at the index.
        return appBean != null ? appBean.productionId : 0;
    }


    @Override
    public boolean isTitleVisible() {
        return false;
    }


}
