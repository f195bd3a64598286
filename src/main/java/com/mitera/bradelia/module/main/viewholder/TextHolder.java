/*
 * Holds one text view and sets its text on demand, with no binding to a data type.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class TextHolder {
    private MTextView textView;

    public TextHolder(@NonNull View view) {
        textView = view.findViewById(R.id.tv_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
