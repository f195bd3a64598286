/*
 * Binds the school-input row: it sets the title, passes the entity's listener to the input view
 * and fills in a non-empty stored school. On the first bind of this provider it also focuses the
 * field and opens the soft keyboard after 150 ms.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputSchoolEntity;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

public class SchoolProvider extends BaseItemAdapter<GeekCompletionInputSchoolEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_school;
    }

    @Override
    public int getViewType() {
        return 18;
    }

    /**
     * Kept per provider instance, not per row. Once set after the first bind it is never cleared,
     * so later binds, including ones for a different entity, leave focus and the keyboard alone.
     */
    private boolean focusRequested;

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionInputSchoolEntity entity, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(entity.title);
        final GeekCompletionInputView completionInputView = holder.getView(R.id.input_view);
        final EditText editText;
        completionInputView.setOnInputChangeListener(entity.listener);
        // An empty or null school leaves the field's current text in place.
        if (!TextUtils.isEmpty(entity.school)) {
            completionInputView.setContent(entity.school);
        }
        editText = completionInputView.getEditText();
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
            // Set after the delayed keyboard call is posted, so the runnable may still run after
            // this flag is true.
            focusRequested = true;
        }
    }
}
