/*
 * Runs the first step for working users: a list with one year and month row whose changes arrive
 * through onWheelChanged and update the year and month fields. The next button stays disabled
 * until both fields are positive. A tap encodes them into workDate8, saves locally, then either
 * moves on at once in test mode or submits through the view model. The view model's result,
 * loading and error LiveData drive navigation, the progress dialog and toasts.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.work;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeCareerEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.component.completion.util.CompletionDateUtil;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职场人的第一步：选参加工作时间（workDate8，与身份一起保存），然后填最近一份工作的公司
 */
public class GeekProfessionCompletionWorkCareerFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    /**
     * A value of 0 means not chosen. onWheelChanged clamps negative input to 0, so the fields
     * never go below 0.
     */
    private int year;
    private int month;

    private BottomCircleButton nextButton;
    private GeekProfessionCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_work_time_range;
    }

    @Override
    protected void initView(View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        RecyclerView rvList = view.findViewById(GeekResourceIds.IdRes.rv_list);
        rvList.setItemAnimator(new CompletionFadeInUpAnimator());
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        // setup hands the row list to this adapter and updates nextButton, so initView must run
        // before setup.
        adapter = new GeekProfessionCompletionAdapter();
        rvList.setAdapter(adapter);

        nextButton = view.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is built from the fields at tap time, so it reflects the latest wheel
                // change.
                storageBean.workDate8 = CompletionDateUtil.toDateLong(year, month);
                // The local copy is saved before the request starts, so it is kept whatever the
                // request's outcome.
                saveTemp(storageBean);
                // In test mode no request is made and the step advances at once.
                if (completionTest) {
                    navigateNext();
                } else {
                    viewModel.submitWorkDate(storageBean);
                }
            }
        });
    }

    @Override
    protected void setup() {
        // LiveData hands its current value to a new observer. Resetting to false first stops a
        // true left from an earlier save from jumping to the next step as soon as the observer is
        // added.
        viewModel.workDateSaveResult.setValue(false);
        viewModel.workDateSaveResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result != null && result) {
                    navigateNext();
                }
            }
        });
        viewModel.workLoading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // A null message hides the dialog. Any non-null message shows it with empty text,
                // so the message text itself is not displayed.
                if (msg == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });
        viewModel.workError.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                // A null error is ignored. Otherwise its reason is shown as a toast and the step
                // stays where it is.
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        // The row is built from the fields as they are now, so onBindData must have run first for
        // stored dates to appear. The row reports back to this fragment as its WheelListener.
        list.add(new GeekCompletionSelectRangeCareerEntity(year, month, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(list));
        // This sets the initial button state from the loaded values. Later changes are handled in
        // onWheelChanged.
        updateNextButton();
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);
        // workDate8 is turned into text for CompletionDateUtil to split. The tap handler and
        // onCollectData rebuild it with toDateLong.
        year = CompletionDateUtil.getStartYear(String.valueOf(bean.workDate8));
        month = CompletionDateUtil.getStartMonth(String.valueOf(bean.workDate8));
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // The field is updated before super runs, so whatever the base class does with the bean
        // already sees the current date.
        bean.workDate8 = CompletionDateUtil.toDateLong(year, month);
        super.onCollectData(bean);
    }

    private void navigateNext() {
        navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionworkcareerfragment_to_geek_geekprofessioncompletionworkcompanyfragment);
    }

    private void updateNextButton() {
        // Both parts must be positive. For example, year 2000 with month 0 keeps the button
        // disabled.
        nextButton.setEnable(year > 0 && month > 0);
    }

    @Override
    public void onWheelChanged(int year, int month) {
        // The fields are clamped and the button is refreshed after every change, so its state
        // always matches the current pair.
        this.year = Math.max(year, 0);
        this.month = Math.max(month, 0);
        updateNextButton();
    }
}
