/*
 * Shows a transparent bottom sheet with a cancel entry that closes it and a number entry that
 * dials the service phone through StringUtils2 while leaving the sheet open.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

/**
 * 找客服
 */
public class CustomerContactDialog {
    private BottomViewDialog dialog;
    private Context context;
    private MTextView numberText, cancelText;

    public CustomerContactDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and dialog and replaces the field, so dismissDialog only
     * closes the most recent one.
     */
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_contact, null);
        cancelText = view.findViewById(R.id.mCancel);
        numberText = view.findViewById(R.id.mNumber);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        numberText.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.dialServicePhone(context);
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.show(true);
    }

    /**
     * Does nothing before the first show; the reference is kept after dismissing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
