/*
 * Shows a list of selection strings as rows and reports the tapped string to
 * SelectionClickListener. setSelections copies the given list, treats null or empty as no rows,
 * and does not notify. Binding skips empty strings and leaves those holders as they were.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

public class F1KeywordSelectionItemAdapter extends RecyclerView.Adapter {

    public interface SelectionClickListener {
        void onSelectionClicked(String selection);
    }

    private Activity activity;
    private SelectionClickListener listener;

    /**
     * Declared as ArrayList to match the setter's parameter type.
     */
    private ArrayList<String> selections = new ArrayList<>();

    public F1KeywordSelectionItemAdapter(Activity activity, SelectionClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setSelections(ArrayList<String> selections) {
        this.selections.clear();
        if (!LList.isEmpty(selections)) {
            this.selections.addAll(selections);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSelection((F1KeywordSelectionViewHolder) holder, position);
    }

    public F1KeywordSelectionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_f1_filter_selections, parent, false);
        return new F1KeywordSelectionViewHolder(view);
    }

    /**
     * Captures the string at bind time, so a click reports the text the row shows.
     */
    public void bindSelection(F1KeywordSelectionViewHolder holder, int position) {
        final String selection = getSelection(position);
        if (TextUtils.isEmpty(selection)) return;

        holder.textView.setText(selection);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectionClicked(selection);
                }
            }
        });
    }

    /**
     * Looks up through LList.getElement; an empty result stops binding in bindSelection.
     */
    private String getSelection(int position) {
        return LList.getElement(selections, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(selections);
    }

    static class F1KeywordSelectionViewHolder extends RecyclerView.ViewHolder {
        MTextView textView;

        F1KeywordSelectionViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_selection);
        }
    }
}
