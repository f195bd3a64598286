/*
 * Text view for one certificate, padded in code and colored by its certification state.
 */
package com.mitera.bradelia.module.resume.views;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * 简历中的一个资格证书：证书名，已认证的证书用主题绿色显示
 */
public class ResumeEditCertificationItemView extends MTextView {

    public ResumeEditCertificationItemView(Context context) {
        super(context);
        // 8dp of horizontal padding and 4dp of vertical padding, converted to pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setCertification(String name, boolean certified) {
        setText(name);
        // Names that are not certified use the text_c6 color resource.
        setTextColor(ContextCompat.getColor(getContext(), certified ? R.color.app_green : R.color.text_c6));
    }
}
