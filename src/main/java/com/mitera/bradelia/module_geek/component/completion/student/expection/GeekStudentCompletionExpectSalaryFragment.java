/*
 * Runs the student wizard step that asks for an expected salary range. A RecyclerView holds one
 * range-salary entity that reports wheel moves back to this fragment through onWheelChanged.
 * onWheelChanged clamps both ends at 0, updates storage and re-checks the next button. On next,
 * storageBean goes to saveTemp. Then either the expectation is submitted through viewModel, or,
 * when completionTest is set, the step navigates straight to the overview. observeViewModel,
 * called from setup, handles the submit result, the loading state and errors. onBindData and
 * onCollectData mirror the salary, expectId and blue-collar fields with storage.
 */
package com.mitera.bradelia.module_geek.component.completion.student.expection;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeSalaryEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.views.AppTitleView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import net.bradelia.api.bean.geek.ServerExpectBean;

public class GeekStudentCompletionExpectSalaryFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    private GeekProfessionCompletionAdapter profAdapter;

    private BottomCircleButton nextButton;
    private long expectId;
    private boolean blueCollar;
    /**
     * -1 means no choice yet, which keeps the next button disabled until the wheel reports a
     * value.
     */
    private int lowSalary = -1, highSalary = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_expect_salary;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        AppTitleView appTitleView = rootView.findViewById(R.id.appTitleView);
        appTitleView.showBackButton();
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView rvSalary = rootView.findViewById(R.id.rvSalary);
        FadeInUpAnimator itemAnimator = new FadeInUpAnimator();
        rvSalary.setItemAnimator(itemAnimator);
        profAdapter = new GeekProfessionCompletionAdapter();
        rvSalary.setAdapter(profAdapter);

        nextButton = rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTemp(storageBean);

                // In the normal flow, navigation waits for expectLiveData to deliver a result with
                // an id.
                if (!completionTest) {
                    viewModel.submitExpect(storageBean);
                } else {
                    navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectsalaryfragment_to_geek_geekstudentcompletionexpectoverviewfragment);
                }

                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-expect-student-add")
                        .putInt("p", 3)
                        .send();

            }
        });

    }

    private void observeViewModel() {
        viewModel.expectLiveData.observe(this, new Observer<ServerExpectBean>() {
            @Override
            public void onChanged(ServerExpectBean serverExpectBean) {
                handleExpect(serverExpectBean);
            }

            private void handleExpect(ServerExpectBean expectBean) {
                dismissProgressDialog();
                // A null result, or an expectId of 0 or less, only dismisses the dialog and leaves
                // the user on this page.
                if (expectBean != null && expectBean.expectId > 0) {
                    expectId = expectBean.expectId;
                    blueCollar = expectBean.blueCollarExpect;

                    // The id and blue-collar flag are kept both in the fields and in storage, so
                    // onCollectData and the stored bean agree.
                    storageBean.expectStorageStudentBean.expectId = expectBean.expectId;
                    storageBean.expectStorageStudentBean.isBlueCollar = expectBean.blueCollarExpect;

                    saveTemp(storageBean);

                    navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectsalaryfragment_to_geek_geekstudentcompletionexpectoverviewfragment);
                }
            }
        });

        viewModel.loadingLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleProgress(s);
            }

            private void handleProgress(String showProgressDialog) {
                // A null string dismisses the dialog. Any non-null string, even an empty one,
                // shows it with an empty message.
                if (showProgressDialog == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });
        viewModel.errorLiveData.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                handleError(httpError);
            }

            private void handleError(HttpError httpError) {
                // Null errors are ignored, and no toast is shown.
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });
    }

    @Override
    protected void setup() {

        // Observers are registered before the first refresh, so a submit from this page has its
        // result handled.
        observeViewModel();

        refreshRange();
    }

    private List<GeekCompletionBaseEntity> buildItems() {
        List<GeekCompletionBaseEntity> items = new ArrayList<>();

        // Built with the current range, which is -1 and -1 when nothing is bound or chosen yet.
        items.add(new GeekCompletionSelectRangeSalaryEntity(lowSalary, highSalary, this));

        return items;
    }

    private void refreshRange() {
        profAdapter.setNewDiffData(new CompletionItemDiffUtil(buildItems()));
        // The button state is recomputed after each rebuild of the items.
        updateNextButton();
    }

    private void updateNextButton() {
        // For example, low -1 gives disabled, low 5 with high 3 gives disabled, and low 0 with
        // high 0 gives enabled.
        if (lowSalary < 0 || highSalary < lowSalary) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);

        }

    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);

        this.lowSalary = bean.expectStorageStudentBean.lowSalary;
        this.highSalary = bean.expectStorageStudentBean.highSalary;
        this.expectId = bean.expectStorageStudentBean.expectId;
        this.blueCollar = bean.expectStorageStudentBean.isBlueCollar;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // Copies the four mirrored fields into the bean, then calls super.
        bean.expectStorageStudentBean.expectId = expectId;
        bean.expectStorageStudentBean.isBlueCollar = blueCollar;

        bean.expectStorageStudentBean.highSalary = highSalary;
        bean.expectStorageStudentBean.lowSalary = lowSalary;

        super.onCollectData(bean);
    }

    @Override
    public void onWheelChanged(int left, int right) {
        TLog.verbose("NewWheelView", "left-right = " + left + "、" + right);

        // Negative wheel values are clamped to 0. For example, left -1 and right 3 give the range
        // 0 to 3 and enable the button, while left 4 and right 2 disable it.
        lowSalary = Math.max(left, 0);
        highSalary = Math.max(right, 0);

        // Storage is updated on every wheel move, so the saveTemp on next already includes the
        // latest range.
        storageBean.expectStorageStudentBean.lowSalary = lowSalary;
        storageBean.expectStorageStudentBean.highSalary = highSalary;

        updateNextButton();
    }

}
