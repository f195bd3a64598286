/*
 * A bottom sheet that shows resume-problem items from a GeekExpRemindUpdateResponse stored under
 * "intent_data" in the arguments, which the caller has to set. onViewCreated binds the views and
 * callbacks, fills them through computeHeight, then sends an analytics event each time the view is
 * created. Every close path goes through closeDialog, which hides the sheet through its behavior.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.views.ProblemResumeViewBase;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GeekExpRemindUpdateResponse;

public class ProblemResumeFragment extends BaseBottomSheetFragment {

    private MTextView titleView;
    private ImageView closeButton;
    private ProblemResumeViewBase problemView;

    private GeekExpRemindUpdateResponse response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_problem_resume_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);//绑定view

        // Runs after bindViews because it writes into titleView and problemView.
        computeHeight();//读取参数并显示数据

        AnalyticsTracker.create().setAction("work-update-into").put("p", "4").send();
    }

    private void computeHeight() {
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("intent_data")) {
            // A missing key or a null value leaves the layout as inflated, with the callbacks
            // already attached.
            response = (GeekExpRemindUpdateResponse) bundle.getSerializable("intent_data");
            if (response == null) return;

            if (!TextUtils.isEmpty(response.title)) {
                titleView.setText(response.title);
            }
            problemView.setEntrance(4);
            if (!LList.isEmpty(response.data)) {
                problemView.renderItems(response.data, false);
            }
            if (!LList.isEmpty(response.buttonList)) {
                problemView.setButtonData(response.buttonList);
            }

            problemView.setTipData(response.content);
        }
    }

    private void bindViews(@NonNull View view) {
        titleView = view.findViewById(R.id.txt_title);
        closeButton = view.findViewById(R.id.img_close);
        problemView = (ProblemResumeViewBase) view.findViewById(R.id.problem_view);

        problemView.setModifyResultCallback(new ProblemResumeViewBase.ModifyResultCallback() {
            @Override
            public void onModifyBlocked(boolean isCanceled) {
                // A blocked edit closes the sheet only when it was cancelled; otherwise the sheet
                // stays open.
                if (isCanceled) {
                    closeDialog();
                }
            }

            @Override
            public void onUrlClicked(String url) {
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    new ProtocolHandler(getActivity(), url).handle();
                }

                // Closes even when the url is empty or no activity is attached, so a link click
                // always hides the sheet.
                closeDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    private void closeDialog() {
        getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
