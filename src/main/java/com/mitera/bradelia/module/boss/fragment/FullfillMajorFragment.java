/*
 * A bottom sheet that lists education-record problems from a GeekExpRemindUpdateResponse and lets
 * the user jump to editing the matching education entry. newInstance stores the response in the
 * arguments and sets the sheet's top offset. onViewCreated first wires the views and their
 * callbacks, then computeHeight fills the title, items, buttons and tip from the response.
 * selectMatchingEdu finds the login user's education entry whose updateId equals the first item's
 * itemId, and the link callback opens the editor with that entry.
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
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.views.EducationProblemResumeViewBase;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.mitera.bradelia.display.DisplayUtils;

import net.bradelia.api.GeekExpRemindUpdateResponse;

public class FullfillMajorFragment extends BaseBottomSheetFragment {

    private MTextView titleView;
    private ImageView closeButton;
    private EducationProblemResumeViewBase educationProblemView;

    /**
     * Stays null when no education entry matches, and the editor is then opened with null.
     */
    private EduBean selectedEdu;//选中的学历

    private GeekExpRemindUpdateResponse response;

    public static FullfillMajorFragment newInstance(GeekExpRemindUpdateResponse response) {
        FullfillMajorFragment fragment = new FullfillMajorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", response);
        fragment.setArguments(bundle);
        int statusHeight = DisplayUtils.getStatusBarHeight(App.getAppContext());
        // The offset is the status bar height plus 300dp in pixels. For example, a 72px status bar
        // on a 3x-density screen gives 72 + 900 = 972.
        fragment.setTopOffset(statusHeight + Scale.dip2px(App.getAppContext(), 300));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_majoy_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before computeHeight, which writes into the views assigned here.
        bindViews(view);//绑定view

        computeHeight();//读取参数并显示数据
    }

    private void bindViews(@NonNull View view) {
        titleView = view.findViewById(R.id.txt_title);
        closeButton = view.findViewById(R.id.img_close);
        educationProblemView = (EducationProblemResumeViewBase) view.findViewById(R.id.problem_view);

        educationProblemView.setModifyResultCallback(new EducationProblemResumeViewBase.ModifyResultCallback() {
            @Override
            public void onUrlClick(String url) {
                // Acts only for a non-empty url while the fragment is attached to an activity. The
                // editor is opened for selectedEdu.
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    AnalyticsTracker.create().setAction("work-add-click").put("p", "4").send();
                    ActivityUtils.startActivity(getContext(), EduExperienceActivity.newIntent(getContext(), selectedEdu, false, 1011));

                    // Hides the sheet and then dismisses its dialog after the editor has been
                    // started, so the sheet does not stay over the new screen.
                    getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    /**
     * Reads the arguments and fills the views. It returns early when the key is absent or holds
     * null, leaving the layout's defaults in place.
     */
    private void computeHeight() {
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("intent_data")) {
            response = (GeekExpRemindUpdateResponse) bundle.getSerializable("intent_data");
            if (response == null) return;

            if (!TextUtils.isEmpty(response.title)) {
                titleView.setText(response.title);
            }
            educationProblemView.setEntrance(4);
            if (!LList.isEmpty(response.data)) {
                educationProblemView.fillItems(response.data, false);
                // Only the first item's id drives the selection, so the editor targets the
                // education entry for that item.
                selectMatchingEdu(response.data.get(0).itemId);
            }
            if (!LList.isEmpty(response.buttonList)) {
                educationProblemView.setButtonData(response.buttonList);
            }

            educationProblemView.setTipData(response.content);
        }
    }

    private void selectMatchingEdu(long itemId) {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.geekInfo != null && !LList.isEmpty(userBean.geekInfo.eduList)) {
            for (EduBean eduBean : userBean.geekInfo.eduList) {
                // There is no break, so if several entries share the id, the last one wins.
                if (eduBean.updateId == itemId) {
                    selectedEdu = eduBean;
                }
            }
        }
    }
}
