/*
 * Shows a boss's personal labels in a list and, when the launching intent marks the page editable,
 * lets the user add labels through an input dialog, delete them with a long press, and save them.
 * On create the labels are fetched from the server by boss id. The first response is deep-copied
 * into a baseline list and also handed to the adapter, and later edits change only the adapter's
 * data. Comparing the adapter's list against that baseline decides whether back navigation asks
 * for confirmation and whether saving sends a request or just closes the page. A footer row
 * offering label creation is shown while fewer than six labels exist.
 */
package com.mitera.bradelia.get.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.adapter.BossHomePageLableAdapter;
import com.mitera.bradelia.get.homepage.base.BaseTitleActivity;
import com.mitera.bradelia.get.homepage.data.repository.ResumeInfoRepository;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossHomePageLabelDetailRequest;
import net.bradelia.api.BossHomePageLabelDetailResponse;
import net.bradelia.api.ResultResponse;
import net.bradelia.api.bean.BossLableBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleHttpCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossHomePageLableActivity extends BaseTitleActivity {

    private BossHomePageLableAdapter adapter;
    private RecyclerView recyclerView;
    private View footerView;
    private ZPUIRoundButton btnSave;
    /**
     * Baseline snapshot of the labels as first loaded; it is filled once by cloneData and compared
     * against the adapter data in isChanged.
     */
    private List<BossLableBean> databaseData = new ArrayList<>();
    /**
     * Reference used inside the anonymous callbacks below, where `this` would mean the callback
     * object.
     */
    private BossHomePageLableActivity activity = this;
    /**
     * 原始数据是否已备份
     */
    private boolean hasSync = false;

    /**
     * Builds the launch intent with the editable flag, the boss id and a copy of the label list
     * (or null) as a parcelable extra; the list is wrapped in an ArrayList because
     * putParcelableArrayListExtra requires that type.
     */
    public static void start(Context context, long bossId, boolean isMyBossId, List<BossLableBean> labelBeans) {
        Intent intent = new Intent(context, BossHomePageLableActivity.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isMyBossId);
        intent.putExtra(AppConstants.DATA_LONG, bossId);
        ArrayList<BossLableBean> boxedList = labelBeans == null ? null : new ArrayList<>(labelBeans);
        intent.putParcelableArrayListExtra(AppConstants.DATA_ENTITY, boxedList);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_boss_home_page_lable);
        initTitleView();

        btnSave = findViewById(GetResources.IdRes.btn_save);

        // Only an editable page gets a save handler; otherwise the listener is cleared and the
        // button is hidden on the next step.
        btnSave.setOnClickListener(isEditable() ? new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                saveLabels();
            }
        } : null);

        btnSave.setVisibility(isEditable() ? View.VISIBLE : View.GONE);

        recyclerView = findViewById(GetResources.IdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new BossHomePageLableAdapter());

        //可编辑时支持删除和添加标签
        if (UserManager.isBoss() && isEditable()) {
            // A long press opens a confirmation dialog, and the item is removed only when the
            // positive action is chosen.
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // 长按删除标签
                    new DialogUtils.DialogBuilder(activity)
                            .setTitle("确定要删除标签吗？")
                            .setDoubleButton()
                            .setNegativeAction("取消")
                            .setPositiveAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteLabelAt(position);
                                }
                            })
                            .build().show();
                    return false;
                }
            });
            // The footer is attached only on this path, so for read-only pages or non-boss users
            // footerView stays null and refreshFooter does nothing.
            addFooter(adapter);
        }
        initData();
    }

    private void initData() {
        requestLabelList();
    }

    /**
     * The snapshot is taken only once per activity instance: hasSync guards it, so later responses
     * do not reset the baseline. Nulls are dropped and each label is cloned, so the baseline holds
     * separate objects from the ones the adapter shows and edits. A clone failure prints the stack
     * trace and that label is left out of the baseline.
     */
    private void cloneData(List<BossLableBean> beans) {
        if (!hasSync) {
            hasSync = true;
            beans = LList.removeAllNullElements(beans);
            if (!LList.isEmpty(beans)) {
                for (BossLableBean bean : beans) {
                    try {
                        databaseData.add(bean.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                TLog.error("cloneData", "cloneData %d ", databaseData.size());
            }
        }
    }

    /**
     * Replaces the whole list and re-evaluates the footer; it does nothing before the adapter
     * exists.
     */
    private void refresh(List<BossLableBean> beans) {
        if (adapter != null) {
            adapter.setNewData(beans);
            refreshFooter();
        }
    }

    /**
     * Appends a new label at the end of the list; a null bean is ignored.
     */
    private void add(BossLableBean bean) {
        if (adapter != null && null != bean) {
            adapter.addData(bean);
            refreshFooter();
        }
    }

    private void remove(int position) {
        if (adapter != null) {
            // The row removal is notified only when delElement hands back a removed label;
            // otherwise the list and footer are left untouched.
            BossLableBean removedLabel = LList.delElement(adapter.getData(), position);
            if (removedLabel != null) {
                adapter.notifyItemRemoved(position);
                refreshFooter();
            }
        }
    }

    /**
     * Replaces any existing footer with a freshly inflated one; it returns early for a null
     * adapter or a non-editable page.
     */
    public void addFooter(BaseQuickAdapter adapter) {
        if (adapter == null)
            return;
        if (!isEditable())
            return;

        if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
        // isEditable() is known to be true here because of the check above, so the create entry
        // starts out visible.
        footerView = createFooterView(isEditable());
        adapter.setFooterView(footerView);
    }

    private View createFooterView(boolean isUsable) {
        View footerView = LayoutInflater.from(this).inflate(GetResources.LayoutRes.get_activity_boss_home_page_lable_item_footer, null, false);
        bindFooter(footerView, isUsable);
        return footerView;
    }

    /**
     * Shows or hides the create entry and the divider together, and attaches the click handler
     * only when the footer is usable.
     */
    private void bindFooter(View footerView, boolean isUsable) {
        if (footerView == null)
            return;
        footerView.findViewById(GetResources.IdRes.tv_create_lable).setVisibility(isUsable ? View.VISIBLE : View.GONE);
        footerView.findViewById(GetResources.IdRes.tv_create_lable).setOnClickListener(isUsable ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateLabelDialog();
            }
        } : null);
        footerView.findViewById(GetResources.IdRes.divide).setVisibility(isUsable ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-binds the footer after each data change so creation is offered only below the six-label
     * limit: with 5 labels size < 6 holds and the entry shows; after a sixth is added it is
     * hidden, and deleting one brings it back.
     */
    private void refreshFooter() {
        if (footerView != null && adapter != null) {
            boolean isUsable = true;
            if (LList.getCount(adapter.getData()) > 0) {
                adapter.getFooterLayoutCount();
                int size = adapter.getData().size();
                // 最多6条
                isUsable = size < 6;
                bindFooter(footerView, isUsable);
            } else {
                // An empty list always allows creation.
                bindFooter(footerView, true);
            }
        }
    }

    /**
     * Input is capped at 8 characters. On confirm, a duplicate is rejected with a toast; otherwise
     * a new label bean is appended through add, which also refreshes the footer.
     */
    private void showCreateLabelDialog() {
        new DialogUtils.InputDialogBuilder(this)
                .setTitle("创建个人标签")
                .setCancelable(false)
                .setMaxLength(8)
                .setNegativeAction(GetResources.StringRes.string_cancel)
                .setPositiveAction(getString(GetResources.StringRes.string_confirm), new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String content) {
                        if (isExist(content)) {
                            ToastUtils.showText("内容重复，重新输入");
                        } else {
                            BossLableBean bossLableBean = new BossLableBean(content);
                            add(bossLableBean);
                        }
                    }
                }).build()
                .show();
    }

    /**
     * Uses an exact, case-sensitive match against each label in the adapter data; empty or null
     * content always returns false.
     */
    private boolean isExist(String content) {
        List<BossLableBean> data = adapter.getData();
        for (BossLableBean bean : data) {
            if (!TextUtils.isEmpty(content)) {
                if (content.equals(bean.label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The editable flag comes only from the intent extra set by start; a missing intent or extra
     * means read-only.
     */
    private boolean isEditable() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        }
        return false;
    }

    @Override
    protected void handleBack() {
        // The unsaved-changes prompt appears only for a boss on an editable page whose labels
        // differ from the baseline; every other case leaves normally.
        if (UserManager.isBoss() && isEditable() && isChanged()) {
            showExitDialog(GetResources.StringRes.string_dialog_delete_tip);
        } else {
            super.handleBack();
        }
    }

    /**
     * Unchanged means the same count and every baseline label present in the adapter data, using
     * BossLableBean equality. For example, baseline [A,B] and current [B,A] count as unchanged
     * because order is ignored, while current [A,C] counts as changed. A null adapter also counts
     * as changed.
     */
    private boolean isChanged() {
        boolean allDataNoChange = adapter != null
                && (LList.getCount(databaseData) == LList.getCount(adapter.getData())
                && adapter.getData().containsAll(databaseData));
        return !allDataNoChange;
    }

    private void deleteLabelAt(int position) {
        if (adapter != null) {
            remove(position);
        }
    }

    public void requestLabelList() {
        // The progress dialog and result handling are guarded by alive checks, so a response that
        // arrives after the page has closed touches no views.
        BossHomePageLabelDetailRequest bossHomePageLabelDetailRequest = new BossHomePageLabelDetailRequest(new SimpleHttpCallback<BossHomePageLabelDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (ActivityUtils.isActivityAlive(activity))
                    activity.showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<BossHomePageLabelDetailResponse> extras) {
                if (ActivityUtils.isActivityAlive(activity)) {
                    // The same response list seeds both the baseline, as clones, and the adapter.
                    cloneData(extras.value.labelList);
                    refresh(extras.value.labelList);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (ActivityUtils.isActivityAlive(activity))
                    activity.dismissProgressDialog();
            }
        });
        // The boss id must be set before execute; a missing extra sends 0.
        bossHomePageLabelDetailRequest.bossId = getBossId();
        bossHomePageLabelDetailRequest.execute();
    }

    private long getBossId() {
        return getIntent() != null ? getIntent().getLongExtra(AppConstants.DATA_LONG, 0) : 0;
    }

    /**
     * If the labels are unchanged, the network call is skipped and the page just closes. Otherwise
     * the non-empty label texts are collected in list order and joined by
     * StringUtils2.listToString into one string for the save call.
     */
    private void saveLabels() {
        if (!isChanged()) {
            ActivityUtils.finishActivity(activity);
            return;
        }
        List<BossLableBean> data = adapter.getData();
        List<String> labels = new ArrayList<>();
        for (BossLableBean bean : data) {
            if (!TextUtils.isEmpty(bean.label)) {
                labels.add(bean.label);
            }
        }
        String stringFromList = StringUtils2.listToString(labels);
        ResumeInfoRepository.getInstance().saveLabels(stringFromList, new ApiRequestCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<ResultResponse> extras) {
                // The page closes and the refresh broadcast is sent only when the server's result
                // flag is true; a false result leaves the page open with no message.
                if (extras != null && extras.value != null && extras.value.result) {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        ActivityUtils.finishActivity(activity);
                    }
                    // The broadcast is sent even when the activity is no longer alive.
                    BossHomeManager.sendRefreshBaseInfoBroadcast();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error reason; the page stays open with the edits
                // intact.
                ToastUtils.showText(error.getErrorReason());
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "个人标签";
    }
}
