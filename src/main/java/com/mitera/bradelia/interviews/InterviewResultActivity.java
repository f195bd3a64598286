/*
 * Shows interview results in two tabs, pending and answered, each backed by its own fragment in a
 * layout built in code. Both fragments are added once under the tags "pending" and "handled", with
 * the answered one hidden; after recreation they are found again by tag. Tab clicks show one
 * fragment and hide the other. updateResultCount and onResultAnswered keep the two counts and
 * rewrite the tab labels.
 */
package com.mitera.bradelia.interviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.interviews.fragment.HandledInterviewResultFragment;
import com.mitera.bradelia.interviews.fragment.PendingInterviewResultFragment;

/**
 * 面试结果: 待反馈 / 已反馈 两个列表
 */
public class InterviewResultActivity extends BaseActivity {

    private TextView pendingTab, handledTab;
    private Fragment pendingFragment, handledFragment;
    /**
     * Both counts stay 0, shown as "(0)", until updateResultCount is called.
     */
    private int unansweredCount, answeredCount;
    private int containerId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InterviewResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        pendingTab = new TextView(this);
        handledTab = new TextView(this);
        // Width 0 with weight 1 splits the row evenly between the two tabs; -2 is WRAP_CONTENT for
        // the height.
        tabs.addView(pendingTab, new LinearLayout.LayoutParams(0, -2, 1));
        tabs.addView(handledTab, new LinearLayout.LayoutParams(0, -2, 1));
        FrameLayout container = new FrameLayout(this);
        // The generated id is saved and reused, so after recreation the container has the id the
        // restored fragments were added to.
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt("container_id", View.generateViewId())
                : View.generateViewId();
        container.setId(containerId);
        root.addView(tabs);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (savedInstanceState != null) {
            pendingFragment = getSupportFragmentManager().findFragmentByTag("pending");
            handledFragment = getSupportFragmentManager().findFragmentByTag("handled");
        }
        // Both fragments are created when nothing was restored, or when either tag lookup fails.
        if (pendingFragment == null || handledFragment == null) {
            Bundle args = new Bundle();
            // The "day" extra is handed to both fragments. The answered fragment gets its own copy
            // of the Bundle, so the two do not share one args object.
            args.putString("day", getIntent().getStringExtra("day"));
            pendingFragment = PendingInterviewResultFragment.newInstance(args);
            handledFragment = HandledInterviewResultFragment.newInstance(new Bundle(args));
            // The pending list is visible first and the answered list starts hidden.
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), pendingFragment, "pending")
                    .add(container.getId(), handledFragment, "handled")
                    .hide(handledFragment)
                    .commit();
        }
        pendingTab.setOnClickListener(v -> select(true));
        handledTab.setOnClickListener(v -> select(false));
        updateTabs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", containerId);
    }

    /**
     * Showing one fragment and hiding the other in a single transaction avoids a moment where both
     * are visible.
     */
    private void select(boolean pending) {
        getSupportFragmentManager().beginTransaction()
                .show(pending ? pendingFragment : handledFragment)
                .hide(pending ? handledFragment : pendingFragment)
                .commit();
    }

    public void updateResultCount(int unansweredCount, int answeredCount) {
        this.unansweredCount = unansweredCount;
        this.answeredCount = answeredCount;
        updateTabs();
    }

    /**
     * 待反馈的一条已反馈
     */
    public void onResultAnswered() {
        // The pending count never goes below 0, while the answered count always increases. For
        // example, (2, 3) becomes (1, 4) and (0, 3) becomes (0, 4).
        if (unansweredCount > 0) {
            unansweredCount--;
        }
        answeredCount++;
        updateTabs();
    }

    private void updateTabs() {
        pendingTab.setText("待反馈(" + unansweredCount + ")");
        handledTab.setText("已反馈(" + answeredCount + ")");
    }
}
