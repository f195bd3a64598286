/*
 * Binds the work-description row, which is a plain EditText. It fills in a non-empty stored
 * description with the cursor at its end. On this provider's first bind it focuses the field and
 * opens the soft keyboard after a 150 ms delay.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputWorkDescEntity;

public class WorkDescProvider extends BaseItemAdapter<GeekCompletionInputWorkDescEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_work_desc;
    }

    @Override
    public int getViewType() {
        return 15;
    }

    private boolean focusRequested;

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionInputWorkDescEntity entity, int position) {
        final EditText editText = holder.getView(R.id.et_input);
        // An empty or null description leaves the EditText's current text and cursor as they are.
        if (!TextUtils.isEmpty(entity.workDesc)) {
            editText.setText(entity.workDesc);
            // Setting the selection to the text's length places the cursor after the last
            // character, so typing continues the description.
            editText.setSelection(editText.getText().length());
        }

        // focusRequested belongs to the provider and is never reset, so only the first bind takes
        // focus.
        if (!focusRequested) {
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.showSoftInput(context, editText);
                }
            }, 150);
            focusRequested = true;
        }
    }
}
