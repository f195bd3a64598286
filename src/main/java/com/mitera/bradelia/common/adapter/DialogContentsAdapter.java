/*
 * Shows a list of text paragraphs, one row each, in text views built in code with a fixed size,
 * colour and line spacing. setData copies the given list into the adapter's own list and does not
 * notify the adapter, so callers must refresh it afterwards.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框正文：每段文字一行
 */
public class DialogContentsAdapter extends RecyclerView.Adapter<DialogContentsAdapter.Holder> {

    private final Context context;
    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list do not
     * show up here.
     */
    private final List<CharSequence> data = new ArrayList<>();

    public DialogContentsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CharSequence> contents) {
        data.clear();
        // Null clears all rows.
        if (contents != null) {
            data.addAll(contents);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        MTextView textView = new MTextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.appcore_title_text));
        // Uses 1.2 times the normal line spacing, with no extra space added.
        textView.setLineSpacing(0, 1.2f);
        // 正文里的 ClickableSpan（如隐私政策链接）需要它才能点击
        textView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.textView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MTextView textView;

        Holder(MTextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
