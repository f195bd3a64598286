/*
 * Binds the major-input row. When a school is known, the title embeds the school name and shrinks
 * it once it exceeds a limit of 6. The entity's change listener is wired into the input view. On
 * the first bind of this provider, the row also focuses the field and opens the soft keyboard.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputMajorEntity;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.utils.InputLimiter;

public class MajorProvider extends BaseItemAdapter<GeekCompletionInputMajorEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_major;
    }

    @Override
    public int getViewType() {
        return 19;
    }

    /**
     * Created lazily on the first bind that has a school, then reused. focusRequested makes the
     * focus-and-keyboard step run once per provider instance rather than on every rebind.
     */
    private InputLimiter textLimiter;
    private boolean focusRequested;

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionInputMajorEntity entity, int position) {

        //标题
        TextView title = holder.getView(R.id.tv_title);
        if (TextUtils.isEmpty(entity.school)) {
            title.setText("你的专业是");
        } else {
            int size = 6;
            String school = entity.school;
            String text = "你在\n" + school + "\n的专业是";
            if (textLimiter == null) {
                textLimiter = new InputLimiter(context, size);
            }
            // shrink the school name when it is longer than the limit
            float sizeFactor = textLimiter.isOverLimit(school) ? 0.75f : 1;
            SpannableStringBuilder spannableStr =
                    new SpannableStringBuilder(text);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(sizeFactor);
            // The span starts at 3, the length of the two-character prefix plus its newline, and
            // ends where the school name ends, so only the name is scaled. For a four-character
            // school it covers indices 3 to 7.
            spannableStr.setSpan(relativeSizeSpan, 3, ("你在\n" + school).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannableStr);
        }

        final GeekCompletionInputView completionInputView = holder.getView(R.id.input_view);
        completionInputView.setOnInputChangeListener(entity.listener);
        if (!TextUtils.isEmpty(entity.major)) {
            // An empty major leaves whatever the input view already shows.
            completionInputView.setContent(entity.major);
        }

        final EditText editText = completionInputView.getEditText();
        if (!focusRequested) {
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            // The keyboard is opened 150 ms after focus is requested rather than in the same call.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.showSoftInput(context, editText);
                }
            }, 150);
            // Once set, this is never cleared, so later binds of any entity skip the focus and
            // keyboard step.
            focusRequested = true;
        }
    }
}
