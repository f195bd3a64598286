/*
 * First wizard step, collecting a name, a gender and a birth year and month in a list that grows
 * as answers arrive: a header and the name input, then the gender picker once the name is
 * non-empty, then the birthday wheel once a gender is chosen. The fragment itself is the listener
 * for these rows: gender changes rebuild and scroll the list, wheel changes only refresh the next
 * button, and text changes only store the value. Values are restored from and written back to the
 * shared storage bean through onBindData and onCollectData. Next saves a temporary copy, then
 * either navigates directly in test mode or submits through the view model, whose saveResult
 * observer moves on to the identity step.
 */
package com.mitera.bradelia.module_geek.component.completion.basicinfo;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardActivity;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.util.CompletionDateUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.ValueListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionHeaderEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputNameEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectBirthdayEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectGenderEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GeekCompletionBasicInfoNameFragment extends GeekCompletionWizardBaseFragment implements
        ValueListener,
        WheelListener {

    public String inputName; // 用户输入的名称
    /**
     * -1 means no gender chosen yet; only 0 and 1 count as a valid choice in the checks below.
     */
    public int gender = -1; // 用户选择的性别
    /**
     * 0 means unset; onWheelChanged clamps any non-positive wheel value to 0.
     */
    public int birthYear; // 用户选择的出生年
    public int birthMonth; // 用户选择的出生月

    private RecyclerView recyclerView;
    private BottomCircleButton nextButton;

    private GeekCompletionBasicInfoNameAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_completion_basic_info_name;
    }

    @Override
    protected boolean shouldAdjustResize() {
        return false;
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleView = root.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leads to the identity-change flow only when hosted by the wizard
                // activity; in any other host it does nothing.
                if (activity instanceof GeekCompletionWizardActivity) {
                    ((GeekCompletionWizardActivity) activity).launchChangeIdentity();
                }
            }
        });
        titleView.applyDefaultStyle();

        recyclerView = root.findViewById(GeekResourceIds.IdRes.rv_list);
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no data; the rows arrive in setup through refreshList, which must run after
        // this assignment.
        adapter = new GeekCompletionBasicInfoNameAdapter(null);
        recyclerView.setAdapter(adapter);

        nextButton = root.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void observeViewModel() {
        viewModel.saveResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The success flag arrives from the view model after submit; a false result only
                // hides the progress dialog and keeps the user on this page.
                onResult(aBoolean);
            }

            public void onResult(Boolean result) {
                dismissProgressDialog();
                if (result) {
                    navigateTo(GeekResourceIds.IdRes.GeekCompletionBasicInfoNameFragment_to_GeekCompletionBasicInfoSelectIdentityFragment);
                }
            }
        });
        viewModel.loading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                onLoading(msg);
            }

            public void onLoading(String msg) {
                // A null message marks the end of loading; any non-null message shows the dialog,
                // always with empty text.
                if (msg == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });
        viewModel.error.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                onError(httpError);
            }

            public void onError(HttpError httpError) {
                // Errors are shown as a toast and the user stays on this step to retry.
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });
    }

    @Override
    protected void setup() {
        // Observers are registered before the first refresh so results from a later submit are not
        // missed.
        observeViewModel();

        refreshList();
    }

    private void refreshList() {
        if (adapter != null) {
            // The whole entity list is rebuilt from the current fields on every refresh and handed
            // over wrapped in CompletionItemDiffUtil, so the sections shown always follow the
            // current name and gender.
            adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
        }
        refreshNextButton();
    }

    /**
     * Once name and gender are valid, the button drops to the bottom and is enabled only when
     * birth year and month are set. Otherwise moveToTop takes it below the page (once moveToBottom
     * has run), with its enabled state unchanged.
     */
    private void refreshNextButton() {
        // isNameValid covers both the name and the gender, so the birthday fields are only
        // consulted once both are set.
        if (isNameValid()) {
            nextButton.moveToBottom();
            if (isInfoComplete()) {
                nextButton.setEnable(true);
            } else {
                nextButton.setEnable(false);
            }
        } else {
            nextButton.moveToTop();
        }
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean savedBean) {
        super.onBindData(savedBean);

        // Restores saved answers; year and month are both derived from the single saved birthday
        // value.
        inputName = savedBean.name;
        gender = savedBean.gender;
        birthYear = CompletionDateUtil.getStartYear(savedBean.birthday);
        birthMonth = CompletionDateUtil.getStartMonth(savedBean.birthday);
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean savedBean) {
        savedBean.name = inputName;
        savedBean.gender = gender;
        // Year and month are recombined into one birthday value, the reverse of the split in
        // onBindData.
        savedBean.birthday = CompletionDateUtil.formatDate(birthYear, birthMonth);

        super.onCollectData(savedBean);
    }

    private boolean isNameValid() {
        // TextUtils.isEmpty does not trim, so a name of only spaces passes here; submit trims it
        // before saving.
        return (gender == 1 || gender == 0) && !TextUtils.isEmpty(inputName);
    }

    private boolean isInfoComplete() {
        // Example: gender 1, name "A", birthYear 1995, birthMonth 0 gives false, so the next
        // button stays disabled until a month is picked.
        return (gender == 1 || gender == 0) && !TextUtils.isEmpty(inputName) && birthYear > 0 && birthMonth > 0;
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();

        // 添加标题
        entities.add(new GeekCompletionHeaderEntity(
                "你需要填写基础信息完成注册, 大约花费5-8分钟",
                "所填信息将被妥善保护，后续你也可以随时更新",
                GeekResourceIds.DrawableRes.geek_ic_title_basic_info
        ));

        // 添加【输入用户名】
        entities.add(new GeekCompletionInputNameEntity(inputName, this));

        // With no name yet, the list stops after the input row, so gender and birthday stay
        // hidden.
        if (LText.empty(inputName)) return entities;

        // 添加【选择性别】
        entities.add(new GeekCompletionSelectGenderEntity(gender, this));

        // Until a gender is picked the birthday row is withheld.
        if (gender == -1) return entities;

        // 添加【选择出生日期】
        entities.add(new GeekCompletionSelectBirthdayEntity(birthYear, birthMonth, this, this));

        return entities;
    }

    @Override
    public void onReset() {
        refreshList();
        // Scrolling to the last position brings the most recently appended section into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 输入框或者其他Text类型的值发生变化
     */
    @Override
    public void onTextChanged(String value) {
        // Only the field changes here; the list and the next button catch up on the next
        // refreshList, for example from onReset or a gender change.
        inputName = value;
    }

    /**
     * 输入框或者其他Int类型的的值发生变化
     */
    @Override
    public void onIntChanged(int value) {
        // 性别变化
        // List重置
        if (gender != value) {
            // Only a real change rebuilds the list, so picking the same gender again does not
            // rerun the diff or the scroll; going from -1 to 0 appends the birthday row.
            gender = value;
            refreshList();
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 日期滚轮选择器的值发生变化
     *
     * @param leftValue  左边（年）
     * @param rightValue 右边（月）
     */
    @Override
    public void onWheelChanged(int leftValue, int rightValue) {
        TLog.verbose("NewWheelView", "left-right = " + leftValue + "、" + rightValue);

        // Non-positive wheel values become 0, meaning unset: a wheel reporting (-1, 5) stores year
        // 0 and month 5, which keeps the button disabled.
        birthYear = leftValue <= 0 ? 0 : leftValue;
        birthMonth = rightValue <= 0 ? 0 : rightValue;

        refreshNextButton();
    }

    private void submit() {
        String name = "";
        if (!TextUtils.isEmpty(inputName)) {
            // A null or empty name is saved as an empty string; otherwise leading and trailing
            // spaces are stripped.
            name = inputName.trim();
        }
        storageBean.name = name;
        storageBean.gender = gender;
        storageBean.birthday = CompletionDateUtil.formatDate(birthYear, birthMonth);
        // The answers are saved locally before the analytics event and the network call, so they
        // survive even if the server save fails.
        saveTemp(storageBean);

        AnalyticsTracker.create().setAction("lifecycle-complete-info-add").send();

        // In test mode the server save is skipped and the next step opens right away.
        if (completionTest) {
            navigateTo(GeekResourceIds.IdRes.GeekCompletionBasicInfoNameFragment_to_GeekCompletionBasicInfoSelectIdentityFragment);
        } else {
            // 调用保存接口
            viewModel.submit(storageBean);
        }
    }


}
