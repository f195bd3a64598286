/*
 * Builds a placeholder page for the pager: a full-size TextView on the common background, with
 * green 14dp text written one character per line. newInstance stores the header flag in the
 * fragment arguments, and onCreateView reads it back to choose the text alignment. No other state
 * is kept.
 */
package com.mitera.bradelia.views.cycle.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;

public class DynamicFragment extends Fragment {
    /**
     * The flag goes into the arguments bundle rather than a field, so the framework keeps it when
     * it recreates the fragment.
     */
    public static DynamicFragment newInstance(boolean isHeader) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("DynamicFragmentBoolean", isHeader);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment was built through newInstance, which
        // writes this same key.
        return createLoadMoreView(getArguments().getBoolean("DynamicFragmentBoolean"));
    }

    private View createLoadMoreView(boolean isHeader) {
        int textLeftRightPadding;
        Context c = getActivity();
        // Ten density-independent pixels turned into pixels and truncated by the cast; at density
        // 3.0 this gives 30.
        textLeftRightPadding = (int) (10 * c.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(getActivity());
        // A header page aligns its text to the end edge and a trailing page to the start edge,
        // both centred vertically.
        tv.setGravity((isHeader ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        tv.setBackgroundColor(ContextCompat.getColor(c, R.color.app_common_bg));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(textLeftRightPadding, 0, textLeftRightPadding, 0);
        tv.setTextColor(ContextCompat.getColor(c, R.color.app_green));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Each character is followed by a newline, so the prompt reads top to bottom as a single
        // column.
        tv.setText("继\n"
                + "续\n"
                + "滑\n"
                + "动\n"
                + "加\n"
                + "载\n"
                + "更\n"
                + "多\n");
        return tv;
    }
}
