/*
 * Base for the rows on the company completion page. The constructor inflates the shared row layout
 * and sets the subclass title. The rest of the row stays unfilled until refresh is called. refresh
 * pulls the progress text and the editable flag from the subclass, then updates the text, the
 * placeholder, the name colour and the click handling.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LText;

/**
 * 完善公司信息页的一栏：名称 + 进度文字，未满足前置条件时置灰且不可点
 */
abstract class CompanySectionView extends LinearLayout {

    private TextView nameView;
    private TextView countView;
    private TextView uncompleteView;
    private View itemLayout;

    CompanySectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so the layout's own root params are dropped; addView supplies
        // explicit full-width, wrap-height params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_section, null);
        nameView = view.findViewById(R.id.tv_name);
        countView = view.findViewById(R.id.tv_count);
        uncompleteView = view.findViewById(R.id.tv_uncomplete);
        itemLayout = view.findViewById(R.id.ll_container);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getTitle runs inside this base constructor, before subclass fields are initialised, so
        // implementations must not read their own fields.
        nameView.setText(getTitle());
        uncompleteView.setText("未添加");
    }

    protected abstract String getTitle();

    protected abstract String getProgressText();

    protected abstract boolean isEditable();

    protected abstract void onEdit();

    public void refresh() {
        String progress = getProgressText();
        countView.setText(progress);
        // An empty progress text hides the count and shows the placeholder. For example,
        // WorkExpInfoView returns "" until the work taste is complete.
        countView.setVisibility(LText.empty(progress) ? GONE : VISIBLE);
        uncompleteView.setVisibility(LText.empty(progress) ? VISIBLE : GONE);
        boolean editable = isEditable();
        nameView.setTextColor(ContextCompat.getColor(getContext(), editable ? R.color.text_c6 : R.color.text_c7));
        itemLayout.setOnClickListener(editable ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        } : null);
        // setOnClickListener(null) leaves the view clickable, so clickability is set explicitly;
        // otherwise a locked row would still react to touches.
        itemLayout.setClickable(editable);
    }
}
