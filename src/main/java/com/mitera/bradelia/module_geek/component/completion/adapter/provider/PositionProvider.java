/*
 * Binds the position-input row. It sets the title from the entity and hands the entity's listener
 * to the input view. It also registers a callback through the entity's errorTipsSetter, so error
 * tips raised elsewhere are shown on this row's input view.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputPositionEntity;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

public class PositionProvider extends BaseItemAdapter<GeekCompletionInputPositionEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_position;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionInputPositionEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.title);

        final GeekCompletionInputView inputView = holder.getView(R.id.input_view);
        // Each bind registers a new callback, so tips go to the input view of the most recently
        // bound holder.
        entity.errorTipsSetter.setErrorTipsCallback(new GeekCompletionInputView.ErrorTipsCallback() {
            @Override
            public void onShowErrorTips(String tip) {
                inputView.setError(tip);
            }
        });
        inputView.setOnInputChangeListener(entity.listener);
    }
}
