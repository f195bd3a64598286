/*
 * Collects the low and high values of a salary range for the expected-job step of a multi-page
 * completion wizard, then saves that expectation before moving on to the overview page. A one-item
 * list shows a range-salary entity that reports wheel moves back through onWheelChanged, which
 * updates the fields, the shared storageBean and the enabled state of the bottom button. Tapping
 * the button saves the draft, then either navigates at once in test mode or asks the view model to
 * save and waits for expectSaveResult. onBindData and onCollectData copy the id, blue-collar flag
 * and salary pair between the fields and the draft.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeSalaryEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.ServerExpectBean;

/**
 * 求职期望 薪资
 */
public class GeekProfessionCompletionExpectSalaryFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    /**
     * Enabled only while updateJumpButtonState finds a usable range, so a save cannot start from
     * an empty or inverted selection.
     */
    private BottomCircleButton jumpButton;

    private GeekProfessionCompletionAdapter adapter;

    /**
     * Loaded from the draft and set again after the server confirms the save, then written back
     * through onCollectData.
     */
    private long expectId;
    /**
     * Comes from the draft in onBindData or from the server reply, and is written back in
     * onCollectData.
     */
    private boolean isBlueCollar;
    /**
     * -1 marks no selection, which keeps the button disabled; onWheelChanged never stores a
     * negative value.
     */
    private int lowSalary = -1;
    private int highSalary = -1;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_expect_salary;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView appTitleView = (AppTitleView) rootView.findViewById(GeekResourceIds.IdRes.appTitleView);
        appTitleView.applyDefaultStyle();
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView salaryView = (RecyclerView) rootView.findViewById(GeekResourceIds.IdRes.rvSalary);
        salaryView.setItemAnimator(new CompletionFadeInUpAnimator());
        adapter = new GeekProfessionCompletionAdapter();
        salaryView.setAdapter(adapter);

        jumpButton = (BottomCircleButton) rootView.findViewById(GeekResourceIds.IdRes.btn_jump);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is saved before branching, so the chosen range persists on both the
                // test path and the server path.
                saveTemp(storageBean);

                // In test mode the server call is skipped and the wizard moves straight to the
                // overview page.
                if (completionTest) {
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectsalaryfragment_to_geek_geekprofessioncompletionexpectoverviewfragment);
                } else {
                    // Navigation does not happen here; it waits for expectSaveResult to deliver a
                    // reply with a positive expectId.
                    viewModel.saveExpect(storageBean);
                }

                // Sent on every tap, whether or not the later save succeeds.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-expect-add")
                        .putInt("p", 2)
                        .send();
            }
        });
    }

    /**
     * Each observer casts the untyped LiveData value to the type it expects, and uses this
     * fragment as the lifecycle owner.
     */
    private void observeViewModel() {
        viewModel.expectSaveResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onExpectSaved((ServerExpectBean) o);
            }

            private void onExpectSaved(ServerExpectBean expectBean) {
                dismissProgressDialog();

                // A null reply or an id of zero or less leaves the user on this page; the dialog
                // has already been dismissed above.
                if (expectBean != null && expectBean.expectId > 0) {
                    expectId = expectBean.expectId;
                    isBlueCollar = expectBean.blueCollarExpect;

                    // Copied into the draft and saved before navigating, so the overview step
                    // reads the server id and flag from the stored data.
                    storageBean.expectStorageBean.expectId = expectBean.expectId;
                    storageBean.expectStorageBean.isBlueCollar = expectBean.blueCollarExpect;

                    saveTemp(storageBean);

                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectsalaryfragment_to_geek_geekprofessioncompletionexpectoverviewfragment);
                }
            }
        });

        viewModel.expectLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onLoading((String) o);
            }

            private void onLoading(String message) {
                // null means loading ended; any other value shows a dialog, and the message text
                // itself is not displayed.
                if (message == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });

        viewModel.expectError.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onError((HttpError) o);
            }

            private void onError(HttpError error) {
                if (error != null) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }
        });
    }

    @Override
    protected void setup() {
        observeViewModel();

        refreshDiffData();
    }

    /**
     * Builds the list with a single entity carrying the current range and this fragment as its
     * WheelListener.
     */
    private List<GeekCompletionBaseEntity> createEntities() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();

        list.add(new GeekCompletionSelectRangeSalaryEntity(lowSalary, highSalary, this));

        return list;
    }

    private void refreshDiffData() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(createEntities()));

        updateJumpButtonState();
    }

    private void updateJumpButtonState() {
        // For example, low 5 and high 3 disables the button, the initial -1 disables it, and low 0
        // with high 0 enables it.
        if (lowSalary < 0 || highSalary < lowSalary) {
            jumpButton.setEnable(false);
        } else {
            jumpButton.setEnable(true);
        }
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);

        // Copies the draft values into the fields; onCollectData writes the same four values back.
        lowSalary = storageBean.expectStorageBean.lowSalary;
        highSalary = storageBean.expectStorageBean.highSalary;
        expectId = storageBean.expectStorageBean.expectId;
        isBlueCollar = storageBean.expectStorageBean.isBlueCollar;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        // The fields are written into the draft before the base class handles it.
        storageBean.expectStorageBean.expectId = expectId;
        storageBean.expectStorageBean.isBlueCollar = isBlueCollar;
        storageBean.expectStorageBean.highSalary = highSalary;
        storageBean.expectStorageBean.lowSalary = lowSalary;

        super.onCollectData(storageBean);
    }

    @Override
    public void onWheelChanged(int firstValue, int secondValue) {
        TLog.verbose("NewWheelView", "left-right = " + firstValue + "、" + secondValue);

        // Negative wheel values are clamped to 0; for example (-1, 8) gives low 0 and high 8,
        // which enables the button.
        lowSalary = Math.max(firstValue, 0);
        highSalary = Math.max(secondValue, 0);

        // Also written straight into the draft, so it holds the latest wheel values even before
        // onCollectData runs.
        storageBean.expectStorageBean.lowSalary = lowSalary;
        storageBean.expectStorageBean.highSalary = highSalary;

        updateJumpButtonState();
    }
}
