/*
 * Base for listeners that offer to copy a fixed text. execute shows a two-button confirm dialog;
 * on confirm it copies the content and shows a toast. Nothing is shown when context is null or
 * content is empty. context must be an Activity for the dialog builder.
 */
package com.mitera.bradelia.common.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.ClipboardUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public abstract class CopyAction {
    private String label;
    private String content;
    private Context context;

    public CopyAction(Context context, String label, String content) {
        this.context = context;
        this.label = label;
        this.content = content;
    }

    protected void execute() {
        showCopyDialog();
    }

    private void showCopyDialog() {
        if (context != null && !TextUtils.isEmpty(content)) {
            // This local shadows the content field and holds only the prompt: a generic question
            // when label is empty, otherwise the question with the label appended.
            String content = LText.empty(label) ? "是否复制该内容" : "是否复制" + label;
            new DialogUtils.DialogBuilder((Activity) context)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc(content)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CopyAction.this.content reaches the field past the shadowing local,
                            // so the real text is copied, not the prompt.
                            ClipboardUtils.copyText(context, CopyAction.this.content);
                            T.ss("复制完成");
                        }
                    })
                    .setNegativeAction(R.string.string_cancel)
                    .build()
                    .show();
        }
    }
}
