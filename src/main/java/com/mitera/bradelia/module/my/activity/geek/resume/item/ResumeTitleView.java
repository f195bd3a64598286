/*
 * Inflates a title row for the resume list whose count label shows the given number in color,
 * followed by a fixed "/3".
 */
package com.mitera.bradelia.module.my.activity.geek.resume.item;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

public class ResumeTitleView {
    private final View rootView;
    private MTextView countText;

    public ResumeTitleView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_resume_item_title, null);
        countText = rootView.findViewById(R.id.resumeCount);
    }

    public View getView() {
        return rootView;
    }

    public void setCount(int count) {
        // Formats the count into HTML and parses it, so only the number is tinted. For example, a
        // count of 2 renders as "2/3" with the 2 in color.
        countText.setText(Html.fromHtml(String.format(Locale.getDefault(), "<font color='#12ADA9'>%d</font>/3", count)));
    }
}
