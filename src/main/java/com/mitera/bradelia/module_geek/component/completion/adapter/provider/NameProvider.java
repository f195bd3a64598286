/*
 * Binds the name-input row, whose confirm button is visible only while the field has focus.
 * Confirming, by the button or by the keyboard's done action, needs a valid input and a non-null
 * listener. It hides the keyboard, calls the listener's onReset and then clears focus. Every text
 * edit passes the trimmed text to the listener through a single watcher per EditText, which is
 * swapped on each bind.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputNameEntity;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class NameProvider extends BaseItemAdapter<GeekCompletionInputNameEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_name;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionInputNameEntity entity, int position) {
        final ZPUIRoundButton confirmButton = holder.getView(R.id.btn_confirm);
        final GeekCompletionInputView inputView = holder.getView(R.id.et_name);
        // The previous bind's watcher is read back from the tag set at the end of this method.
        // Removing it before setContent keeps the old entity's listener from seeing the new
        // entity's name being filled in.
        Object oldWatcher = inputView.getEditText().getTag(R.id.et_name);
        if (oldWatcher instanceof TextWatcher) {
            inputView.getEditText().removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The new watcher is attached only after this call, so filling in the stored name does not
        // report a change to the current listener either.
        inputView.setContent(entity.name);
        final EditText editText = inputView.getEditText();

        inputView.setOnInputFocusChangeListener(new GeekCompletionInputView.InputFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (hasFocus) {
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false, for another action, an invalid input or a missing listener,
                // leaves the action to the EditText's default handling.
                if (entity.listener != null && actionId == EditorInfo.IME_ACTION_DONE && inputView.isInputValid()) {
                    ActivityUtils.hideSoftInput(context, inputView);
                    entity.listener.onReset();
                    // Focus is cleared after onReset, which also hides the confirm button
                    // through the focus listener.
                    inputView.clearFocus();
                    return true;
                }
                return false;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the done action, without the action-id check.
                if (entity.listener != null && inputView.isInputValid()) {
                    ActivityUtils.hideSoftInput(context, inputView);
                    entity.listener.onReset();
                    inputView.clearFocus();
                }
            }
        });

        // A new watcher is added on every bind; the previous one is kept in the EditText's tag
        // and removed above, so a reused EditText holds only one watcher.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is reported as an empty string, and surrounding whitespace is
                // trimmed, so "  ab " reaches the listener as "ab".
                String name = s != null ? s.toString().trim() : "";
                if (entity.listener != null) {
                    entity.listener.onTextChanged(name);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_name, watcher);
    }
}
