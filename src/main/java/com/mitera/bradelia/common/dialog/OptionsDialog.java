/*
 * Shows a dimmed, full-size dialog with one row per string and reports the tapped row to a single
 * click listener. Each showItems call builds a new Dialog from scratch and replaces the field, so
 * dismissDialog acts on the latest one.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

public class OptionsDialog {
    private Context context;
    private Dialog dialog;

    public OptionsDialog(Context context) {
        this.context = context;
    }

    public void showItems(String[] items, final View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        dialog = new Dialog(context, R.style.common_dialog);
        View layout = inflater.inflate(R.layout.dialog_items, null);
        LinearLayout.LayoutParams dialog_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.addContentView(layout, dialog_layout_params);
        Window mWindow = dialog.getWindow();
        // On KitKat and newer the window also gets a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Dims what lies behind the dialog to 60%.
        lp.dimAmount = 0.6f;
        mWindow.setAttributes(lp);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        RelativeLayout rl_item;
        LinearLayout items_list = layout.findViewById(R.id.ll_items);
        LinearLayout blank = layout.findViewById(R.id.blank);
        items_list.removeAllViews();
        // A null or empty array still shows the dialog, just with no rows.
        if (items != null && items.length > 0) {
            int i = 0;


            for (String item : items) {
                View view_item = inflater.inflate(R.layout.item_options, null);
                rl_item = view_item.findViewById(R.id.rl_item);
                final TextView tv_item = view_item.findViewById(R.id.tv_item);
                View divider = view_item.findViewById(R.id.divider);
                tv_item.setText(item);
                // The row's index is stored as its tag, and that row view is what the listener
                // receives, so the listener reads the tapped position with getTag(); e.g. with
                // three items the middle row carries 1.
                rl_item.setTag(i);

                // Only the last row has no divider below it.
                if (i == items.length - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before calling the listener, so the listener sees the dialog
                        // already closed.
                        dismissDialog();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
                items_list.addView(view_item);
                i++;
            }
        }
        // Tapping the blank area closes the dialog without calling the listener.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The reference is kept, so calling this again dismisses the same dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
