/*
 * Shows a bottom sheet with a job-intent list so the caller can switch an expectation it already
 * holds to another intent. The caller creates it with newInstance and supplies the expectation
 * through setExpectation and a SelectionListener through setListener. When a row is tapped, the
 * supplied expectation object itself receives the tapped intent's id as expectId and is then
 * handed to the listener. Selecting a row does not dismiss the sheet; in this code only the close
 * view dismisses it.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentListLayout;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import net.bradelia.api.bean.geek.ServerExpectBean;

public class ExpectationReplacementDialog extends BaseBottomSheetFragment
{
    /**
     * Builds a new dialog with empty arguments.
     */
    public static ExpectationReplacementDialog newInstance()
    {
        Bundle args = new Bundle();
        ExpectationReplacementDialog fragment = new ExpectationReplacementDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_expection_replacement_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View closeDialogV = view.findViewById(R.id.closeDialog);
        closeDialogV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        final JobIntentListLayout jobIntentListLayout = (JobIntentListLayout)view.findViewById(R.id.mJobIntentListView);
        jobIntentListLayout.setHintStyle(1);
        jobIntentListLayout.setListener(new JobIntentListLayout.OnJobIntentClickListener() {
            @Override
            public void onJobIntentClick(final JobIntentBean bean) {
                // Taps are ignored until setExpectation has been called. The caller's bean is
                // changed in place, so the listener receives the same instance it passed in,
                // already carrying the new expectId.
                if (mExpectation != null) {
                    mExpectation.expectId = bean.jobIntentId;
                    if (listener != null) {
                        listener.onExpectationSelected(mExpectation);
                    }
                }
            }
        });
        jobIntentListLayout.refreshList();
    }

    /**
     * Set by the caller before the sheet is used. It is read only inside the row-click handler.
     */
    private ServerExpectBean mExpectation;

    public void setExpectation(ServerExpectBean item) {
        mExpectation = item;
    }

    private ExpectationReplacementDialog.SelectionListener listener;

    public void setListener(final SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener{
        void onExpectationSelected(ServerExpectBean item);
    }
}
