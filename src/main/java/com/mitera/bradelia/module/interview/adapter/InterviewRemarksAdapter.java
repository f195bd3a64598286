/*
 * Shows remark words as toggleable chips and tracks which ones the user has selected. The
 * constructor builds the chip list from the offered words plus any preselected words not already
 * offered, so every selected word has a chip. Each bind styles a chip by whether its word is in
 * the selected list. A click toggles the word in or out of that list and redraws every chip, and
 * callers read the result back through getSelectedWords.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 面试反馈用户点评数据源
 */

public class InterviewRemarksAdapter extends RecyclerView.Adapter {

    /**
     * Chip texts in display order. Positions index into this list.
     */
    private List<String> words = new ArrayList<>();
    /**
     * Currently selected words, which are mutated directly by chip clicks.
     */
    private List<String> selectedWords = new ArrayList<>();
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        this.bindWord((InterviewRemarksViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createWordViewHolder(viewGroup, i);
    }

    /**
     * Selected words missing from words are appended after the offered ones. For example, words
     * [A, B] with selected [B, C] gives chips A, B, C with B and C highlighted. Empty selected
     * strings get no chip but are still copied into selectedWords.
     */
    public InterviewRemarksAdapter(Activity activity, List<String> words, List<String> selectedWords) {
        this.activity = activity;
        if (!LList.isEmpty(words)) this.words.addAll(words);
        if (!LList.isEmpty(selectedWords)) {
            for (String word : selectedWords) {
                if (!TextUtils.isEmpty(word) && !this.words.contains(word)) {
                    this.words.add(word);
                }
            }

            this.selectedWords.addAll(selectedWords);
        }
    }

    /**
     * Returns the live list rather than a copy, so later toggles show through the same reference.
     */
    public List<String> getSelectedWords() {
        return selectedWords;
    }

    public InterviewRemarksViewHolder createWordViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_interview_remark_word, viewGroup, false);
        return new InterviewRemarksViewHolder(view);
    }


    /**
     * Styling is set in both branches because the holder may be reused from a chip in the other
     * state.
     */
    public void bindWord(InterviewRemarksViewHolder viewHolder, int position) {
        final String word = getWord(position);
        if (null != word) {
            viewHolder.wordView.setText(word);

            if (isSelected(word)) {
                viewHolder.wordView.setBackgroundResource(R.drawable.bg_green_button_nor1);
                viewHolder.wordView.setTextColor(Color.parseColor("#12ADA9"));
            } else {
                viewHolder.wordView.setBackgroundResource(R.drawable.bg_gray_button_nor);
                viewHolder.wordView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            }

            // Toggling compares by String equality, and notifyDataSetChanged rebinds all chips,
            // not just this one.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected(word)) {
                        selectedWords.remove(word);
                    } else {
                        selectedWords.add(word);
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }

    private String getWord(int position) {
        return LList.getElement(words, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(words);
    }

    /**
     * True only when the list is non-empty and contains the word.
     */
    private boolean isSelected(final String str) {
        return !LList.isEmpty(selectedWords) && selectedWords.contains(str);
    }

    static class InterviewRemarksViewHolder extends RecyclerView.ViewHolder {
        MTextView wordView;

        InterviewRemarksViewHolder(View itemView) {
            super(itemView);
            wordView = (MTextView) itemView.findViewById(R.id.tv_word);
        }
    }
}
