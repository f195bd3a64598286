/*
 * Binds the company-name row by passing the entity's change listener to the input view and
 * restoring a company name that was already entered.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputCompanyEntity;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

/**
 * 输入公司名称：已填写的名称回填，输入变化交给实体的监听
 */
public class CompanyProvider extends BaseItemAdapter<GeekCompletionInputCompanyEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_company;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionInputCompanyEntity entity, int position) {
        GeekCompletionInputView inputView = holder.getView(R.id.input_view);
        // The listener is replaced on every bind, so edits are reported to the entity currently
        // bound to this row.
        inputView.setOnInputChangeListener(entity.listener);
        // If company is null or empty, setContent is skipped and the input view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(entity.company)) {
            inputView.setContent(entity.company);
        }
    }
}
