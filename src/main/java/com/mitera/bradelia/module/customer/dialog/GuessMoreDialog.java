/*
 * Shows a list of question strings in a simple alert dialog and passes the tapped string to an
 * optional listener. Set the title and listener before show(), because show() reads them when it
 * builds the dialog.
 */
package com.mitera.bradelia.module.customer.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * "猜你想问" 的全部问题, 点一条即回调
 */
public class GuessMoreDialog {

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    private final Context context;
    private final List<String> items;
    private String title;
    private OnItemClickListener onItemClickListener;

    public GuessMoreDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // A null list gives an empty dialog instead of a crash. The array is final so the click
        // lambda can map the tapped position straight back to its text. With no listener set, a
        // tap only closes the dialog.
        final String[] texts = items == null ? new String[0] : items.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(texts, (dialog, which) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(texts[which]);
                    }
                })
                .show();
    }
}
