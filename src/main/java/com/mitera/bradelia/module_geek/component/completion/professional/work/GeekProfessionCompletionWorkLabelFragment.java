/*
 * Collects the job title held at the company and up to three work labels, then saves the whole
 * work-experience draft and moves on to the education-degree step. The list has two rows, a title
 * input and a label picker, and refreshList rebuilds both from position, sourceLabels and
 * selectLabels after each change. Labels travel in the draft as one string joined by
 * LABEL_SEPARATOR: onBindData splits it into both lists, and onCollectData and the next button
 * join it again. Outside test mode the next button calls viewModel.saveWork, and only a non-null
 * workSaveResult stores the returned workId and navigates on.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.work;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputPositionEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectWorkLabelEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.LabelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.dialog.WorkLabelDialog;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.WorkExpSaveResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工作经历的最后一步：填在该公司的职位、选至多 3 个工作标签（自定义标签由 WorkLabelDialog 输入），
 * 随后保存整段工作经历，再进入教育经历
 */
public class GeekProfessionCompletionWorkLabelFragment extends GeekCompletionWizardBaseFragment
        implements LabelListener, GeekCompletionInputView.InputChangeListener, GeekCompletionInputView.ErrorTipsSetter {

    /** 标签之间的分隔（自定义标签里不许出现） */
    private static final String LABEL_SEPARATOR = "#&#";
    /**
     * Cap checked in onLabelPicked only when adding a label; removing a selected label is always
     * allowed.
     */
    private static final int MAX_LABELS = 3;

    /**
     * Job title as typed; while it is null or empty the next button is disabled and a click shows
     * an error tip instead of saving.
     */
    private String position;
    /**
     * Labels offered in the picker; it grows with restored labels and with custom labels from the
     * dialog, and nothing here removes from it.
     */
    private final List<String> sourceLabels = new ArrayList<>();
    /**
     * Labels currently chosen, in pick order, which is also their order in the joined string;
     * onLabelPicked keeps the size at or below MAX_LABELS.
     */
    private final List<String> selectLabels = new ArrayList<>();

    private BottomCircleButton nextButton;
    private GeekProfessionCompletionAdapter adapter;
    /**
     * Supplied by the input row through ErrorTipsSetter, so it stays null until that row has been
     * bound; the click handler checks for this.
     */
    private GeekCompletionInputView.ErrorTipsCallback errorTipsCallback;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_work_time_range;
    }

    @Override
    protected boolean shouldAdjustResize() {
        return false;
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
        adapter = new GeekProfessionCompletionAdapter();
        rvList.setAdapter(adapter);

        nextButton = view.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title stops here with a tip on the input row, and nothing is written to
                // the draft or sent.
                if (TextUtils.isEmpty(position)) {
                    if (errorTipsCallback != null) {
                        errorTipsCallback.onShowErrorTips("请填写职位名称");
                    }
                    return;
                }
                // Title and joined labels are written before saveTemp so the local draft matches
                // what saveWork sends; for example, picks "A" and "B" become "A#&#B".
                storageBean.workStorageBean.jobClassName = position;
                storageBean.workStorageBean.workSkills = StringUtils2.join(LABEL_SEPARATOR, selectLabels);
                AnalyticsTracker.create().setAction("lifecycle-complete-work-add").putInt("p", 6).send();
                saveTemp(storageBean);
                // In test mode no request is made: the draft is saved locally and the wizard moves
                // on with workId unchanged.
                if (completionTest) {
                    navigateNext();
                } else {
                    viewModel.saveWork(storageBean);
                }
            }
        });
    }

    @Override
    protected void setup() {
        // LiveData hands its last value to a new observer, so clearing it first stops a response
        // from an earlier save from navigating forward at once.
        viewModel.workSaveResult.setValue(null);
        viewModel.workSaveResult.observe(this, new Observer<WorkExpSaveResponse>() {
            @Override
            public void onChanged(WorkExpSaveResponse response) {
                // Null is the reset value set just above and is ignored.
                if (response == null) return;
                // 之后再保存时按 workId 修改这段经历
                storageBean.workStorageBean.workId = response.workId;
                saveTemp(storageBean);
                navigateNext();
            }
        });
        // A non-null message shows the progress dialog with an empty text, and null hides it; the
        // message itself is not shown.
        viewModel.workLoading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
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
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });
        // refreshList uses adapter and nextButton, so this relies on initView having run first.
        refreshList();
    }

    /**
     * Builds a fresh two-row list on every call and hands it to the adapter through
     * CompletionItemDiffUtil, then syncs the button with the current title.
     */
    private void refreshList() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        list.add(new GeekCompletionInputPositionEntity("你在这家公司的职位", this, this));
        list.add(new GeekCompletionSelectWorkLabelEntity(sourceLabels, selectLabels, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(list));
        nextButton.setEnable(!TextUtils.isEmpty(position));
    }

    private void navigateNext() {
        navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionworklabelfragment_to_geek_geekprofessioncompletioneducationdegreefragment);
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);
        // String.split takes a regex, but "#&#" has no special characters, so "A#&#B" splits into
        // "A" and "B". Both lists get these labels, so restored picks show as options and as
        // selected.
        position = bean.workStorageBean.jobClassName;
        if (!TextUtils.isEmpty(bean.workStorageBean.workSkills)) {
            selectLabels.addAll(Arrays.asList(bean.workStorageBean.workSkills.split(LABEL_SEPARATOR)));
            sourceLabels.addAll(selectLabels);
        }
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // Same writes as the next button but without the empty-title check, so a partial title is
        // also kept in the draft.
        bean.workStorageBean.jobClassName = position;
        bean.workStorageBean.workSkills = StringUtils2.join(LABEL_SEPARATOR, selectLabels);
        super.onCollectData(bean);
    }

    @Override
    public void onInputChanged(String text) {
        // TextUtils.isEmpty only tests for null or zero length, so a title of only spaces still
        // enables the button.
        position = text;
        nextButton.setEnable(!TextUtils.isEmpty(position));
    }

    @Override
    public void setErrorTipsCallback(GeekCompletionInputView.ErrorTipsCallback callback) {
        errorTipsCallback = callback;
    }

    @Override
    public void onLabelPicked(String label) {
        // Acts as a toggle. With "A","B","C" selected, picking "B" leaves "A","C"; picking "D"
        // shows the limit toast and returns without refreshing.
        if (selectLabels.contains(label)) {
            selectLabels.remove(label);
        } else if (selectLabels.size() < MAX_LABELS) {
            selectLabels.add(label);
        } else {
            ToastUtils.showText("最多选择" + MAX_LABELS + "个标签");
            return;
        }
        refreshList();
    }

    @Override
    public void onLabelConfirmed() {
        // A custom label is first added to the options if new, then selected unless it already is.
        // When three are already selected, onLabelPicked shows the toast and returns, so the new
        // option stays in sourceLabels and appears at the next refreshList.
        WorkLabelDialog dialog = new WorkLabelDialog(activity);
        dialog.setListener(new WorkLabelDialog.ConfirmListener() {
            @Override
            public void onInput(String content) {
                if (!sourceLabels.contains(content)) {
                    sourceLabels.add(content);
                }
                if (!selectLabels.contains(content)) {
                    onLabelPicked(content);
                } else {
                    // Calling onLabelPicked here would deselect the label, so the list is only
                    // refreshed.
                    refreshList();
                }
            }
        });
        dialog.show();
    }
}
