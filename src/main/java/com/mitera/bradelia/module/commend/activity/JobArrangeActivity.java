/*
 * Lets the logged-in user reorder their jobs into a hot list of at most ten and an "other" list,
 * then sends the new order to the server. A background thread resolves the stored user's two id
 * strings against the user's job list into hotJobs and otherJobs, then signals uiHandler, which
 * binds both grids. setupHotGrid must run before refreshOtherJobs, because the quota check reads
 * hotAdapter. Leaving edit mode through the title action button saves the order. Pressing back
 * after dragging asks whether to throw the unsaved order away.
 */
package com.mitera.bradelia.module.commend.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BossDataWatcher;
import com.mitera.bradelia.common.JobSortManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.sync.RefreshChatUserInfoTask;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.adapter.HotJobAdapter;
import com.mitera.bradelia.module.commend.adapter.JobArrangeAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MGridView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.draggable.DynamicGridView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossJobListSortResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobArrangeActivity extends BaseActivity {
    private AppTitleView titleView;
    private DynamicGridView hotGridView;
    private MGridView otherGridView;
    private HotJobAdapter hotAdapter;
    private JobArrangeAdapter otherAdapter;
    private MTextView titleText;
    private MTextView titleDescText;
    private MTextView subTitleText;

    private boolean editMode;
    /**
     * Job id from the launching intent, or 0 when absent; both adapters receive it as their
     * selected id.
     */
    private long entryId;
    /**
     * Set by drags and by moves between the two grids. It is cleared only when a save succeeds,
     * and it decides whether back in edit mode needs a confirmation.
     */
    private boolean orderChanged;
    /**
     * Reassigned by the loader thread before uiHandler fires. HotJobAdapter is built over this
     * same list instance, and drag callbacks reorder it in place.
     */
    private List<JobBean> hotJobs = new ArrayList<>();
    private List<JobBean> otherJobs = new ArrayList<>();

    /**
     * Runs on the thread started by loadJobs. With no user, no boss info or an empty job list,
     * both id strings stay empty and the lists keep their initial empty values.
     */
    private Runnable loadJobsTask = new Runnable() {
        public void run() {
            String hotJobIds = "", otherJobIds = "";
            LongSparseArray<JobBean> jobsArray = new LongSparseArray<>();
            UserBean user = UserManager.getLoginUser();
            if (user != null && user.bossInfo != null && !LList.isEmpty(user.bossInfo.jobList)) {
                hotJobIds = user.hotJobIds;
                otherJobIds = user.otherJobIds;
                for (JobBean item : user.bossInfo.jobList) {
                    // Null entries and non-positive ids are skipped, so filterJobs can only
                    // resolve positive ids.
                    if (item != null && item.id > 0) {
                        jobsArray.put(item.id, item);
                    }
                }
            }
            if (!LText.empty(hotJobIds)) {
                // The hot list is cut at 10 entries, matching the quota in canAddHotJob; the other
                // list passes 0, meaning no cap.
                hotJobs = filterJobs(jobsArray, hotJobIds, 10);
            }
            if (!LText.empty(otherJobIds)) {
                otherJobs = filterJobs(jobsArray, otherJobIds, 0);
            }
            // The handler below was created with the activity on the main thread, so the views are
            // touched only after this hand-off.
            uiHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Binds both grids once loading finishes; the message content is not read.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            titleText.setText(R.string.hot_position);
            subTitleText.setText(getResources().getString(R.string.other_hot_position));
            titleDescText.setText(R.string.hot_hire_desc);
            setupHotGrid();
            refreshOtherJobs();
            return true;
        }
    });
    /**
     * When JobArrangeAdapter reports a removal, the same job is removed from the hot adapter, and
     * the quota is rechecked because the hot count has dropped.
     */
    private JobArrangeAdapter.OnJobRemoveListener otherJobListener = new JobArrangeAdapter.OnJobRemoveListener() {
        @Override
        public void onJobRemoved(JobBean jobBean) {
            hotAdapter.removeJob(jobBean);
            otherAdapter.setHasQuota(canAddHotJob());
            orderChanged = true;
        }
    };
    private HotJobAdapter.OnHotJobAddListener hotJobListener = new HotJobAdapter.OnHotJobAddListener() {
        @Override
        public void onJobAdded(JobBean jobBean) {
            // The reported job is inserted at the head of the other list and the quota is
            // recomputed from the new hot count.
            otherAdapter.addDataForFirst(jobBean);
            otherAdapter.notifyDataSetChanged();
            otherAdapter.setHasQuota(canAddHotJob());
            orderChanged = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryId = getIntent().getLongExtra(AppConstants.DATA_JOB_ID, 0);
        setContentView(R.layout.activity_job_arrange);
        initViews();
        loadJobs();
    }

    private void initViews() {
        titleView = ((AppTitleView) findViewById(R.id.title_view));
        titleView.setTitle(R.string.all_position);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
        titleView.setActionButton(R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        otherGridView = (MGridView) findViewById(R.id.gv_other_position);
        hotGridView = (DynamicGridView) findViewById(R.id.grid_view);
        // Starts from the grid's own state so that the flag and the grid agree before the first
        // toggle.
        editMode = hotGridView.isEditMode();
        titleText = (MTextView) findViewById(R.id.tv_title);
        titleDescText = (MTextView) findViewById(R.id.tv_title_desc);
        subTitleText = (MTextView) findViewById(R.id.tv_sub_title);
    }

    private void loadJobs() {
        // Dismissed by uiHandler once loadJobsTask posts its message.
        showProgressDialog("加载中");
        ThreadHelper.newNamedThread(loadJobsTask).start();
    }

    /**
     * Returns the jobs named in a comma-style id string, in string order, via
     * StringUtils2.splitToList. Ids that don't parse to a positive value or aren't in jobsArray
     * are skipped and don't count. index counts only added jobs: with nums 10, the tenth add sees
     * index 10 and breaks, so at most ten are kept. With nums 0 every match is kept, and a
     * repeated id is added again. The list finally passes through UserManager.filterValid.
     */
    private List<JobBean> filterJobs(LongSparseArray<JobBean> jobsArray, String jobIds, int nums) {
        List<JobBean> jobs = new ArrayList<>();
        List<String> strings = StringUtils2.splitToList(jobIds);
        int index = 1;
        for (String string : strings) {
            long id = LText.getLong(string);
            if (id > 0 && jobsArray.indexOfKey(id) >= 0) {
                JobBean item = jobsArray.get(id);
                jobs.add(item);
                if (nums > 0 && index >= nums) {
                    break;
                }
                index++;
            }
        }
        return UserManager.filterValid(jobs);
    }

    private void setupHotGrid() {
        hotAdapter = new HotJobAdapter(this, hotJobs, hotGridView.getNumColumns());
        hotAdapter.setEditMode(editMode);
        hotAdapter.setSelectedId(entryId);
        hotAdapter.setOnJobAddListener(hotJobListener);
        hotGridView.setAdapter(hotAdapter);
        // On a move the job is taken out at the dragged position and put back at the target, so
        // hotJobs follows the on-screen order.
        hotGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onItemMoved(int dragedPosition, int itemPosition) {
                JobBean item = LList.delElement(hotJobs, dragedPosition);
                if (item != null && item.id > 0) {
                    orderChanged = true;
                    LList.addElement(hotJobs, item, itemPosition);
                }
            }

            @Override
            public void onDragStarted(int dragedPosition) {
            }
        });
        // With no hot jobs, the heading, its description and the edit button are hidden, so edit
        // mode cannot be entered.
        int visiable = View.GONE;
        if (LList.getCount(hotJobs) > 0) {
            visiable = View.VISIBLE;
        }
        titleText.setVisibility(visiable);
        titleDescText.setVisibility(visiable);
        titleView.getTvBtnAction().setVisibility(visiable);
    }

    private void refreshOtherJobs() {
        // The adapter, its quota, selected id and listener are set only on the first call; later
        // calls just swap the data.
        if (otherAdapter == null) {
            otherAdapter = new JobArrangeAdapter();
            otherGridView.setAdapter(otherAdapter);
            otherAdapter.setHasQuota(canAddHotJob());
            otherAdapter.setSelectedId(entryId);
            otherAdapter.setOnJobRemoveListener(otherJobListener);
        }
        otherAdapter.setData(otherJobs);
        otherAdapter.notifyDataSetChanged();
        subTitleText.setText(R.string.other_hot_position);
        subTitleText.setVisibility(LList.getCount(otherJobs) > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean canAddHotJob() {
        // The limit of 10 matches the cap used when loading hot jobs. It is false before
        // hotAdapter exists.
        return hotAdapter != null && hotAdapter.getCount() < 10;
    }

    /**
     * Entering edit mode hides the back icon and turns the action into "complete". Leaving it
     * restores both and always calls saveJobOrder, even when nothing moved.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            titleView.getIvBack().setVisibility(View.GONE);
            titleView.getTvBtnAction().setText(R.string.complete);
            hotGridView.startEditMode();
            titleDescText.setText(R.string.drage_to_arrange);
            hotAdapter.setEditMode(true);
            otherAdapter.setSortMode(true);
        } else {
            titleView.getIvBack().setVisibility(View.VISIBLE);
            titleView.getTvBtnAction().setText(R.string.edit);
            hotGridView.stopEditMode();
            titleDescText.setText(R.string.hot_hire_desc);
            hotAdapter.setEditMode(false);
            otherAdapter.setSortMode(false);
            saveJobOrder();
        }
    }

    /**
     * Both adapters must exist, since their current lists are read here rather than the fields.
     * Nothing is sent when both joined id strings are empty.
     */
    private void saveJobOrder() {
        if (hotAdapter == null) {
            return;
        }
        if (otherAdapter == null) {
            return;
        }
        final List<JobBean> hotJobs = hotAdapter.getHotJobs();
        final List<JobBean> otherJobs = otherAdapter.getData();
        final String hotIds = new JobSortManager().joinJobIds(hotJobs);
        final String otherIds = new JobSortManager().joinJobIds(otherJobs);
        if (LText.empty(hotIds) && LText.empty(otherIds)) {
            return;
        }
        new JobSortManager().sortJobList(hotIds, otherIds, new ApiRequestCallback<BossJobListSortResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理");
            }

            @Override
            public void handleInChildThread(RequestExtras<BossJobListSortResponse> extras) {
                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    user.hotJobIds = hotIds;
                    user.otherJobIds = otherIds;
                    UserManager.saveLoginUser(user);
                }
            }

            @Override
            public void onSuccess(RequestExtras<BossJobListSortResponse> extras) {
                BossDataWatcher.setDirty(true);
                // Called through run() directly, so the refresh executes on whichever thread
                // delivers onSuccess.
                new RefreshChatUserInfoTask(UserManager.getUid(), UserManager.getUserRole().get()).run();
                // Only success clears the flag. After onFailed it stays set, so back in edit mode
                // still asks before discarding.
                orderChanged = false;
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes only through handleBackPress, not to super, so edit mode can be closed in
        // place instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // In edit mode back never leaves straight away. With unsaved moves it asks for
        // confirmation first.
        if (editMode) {
            // When nothing changed, edit mode is closed in place and nothing is saved. The other
            // adapter's sort mode and the description text are reset as well.
            if (orderChanged) {
                showAbandonEditDialog();
            } else {
                titleView.getIvBack().setVisibility(View.VISIBLE);
                titleView.getTvBtnAction().setText(getString(R.string.edit));
                hotGridView.stopEditMode();
                editMode = false;
                hotAdapter.setEditMode(false);
                hotAdapter.notifyDataSetChanged();
                titleDescText.setText(R.string.hot_hire_desc);
                otherAdapter.setSortMode(false);
            }
        } else {
            // Outside edit mode back finishes normally; any order saved earlier is already stored.
            ActivityUtils.finishActivity((Context) this);
        }
    }

    private void showAbandonEditDialog() {
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc("确认放弃编辑？").setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming finishes without calling saveJobOrder, so the dragged order
                        // is discarded; cancel keeps edit mode open.
                        ActivityUtils.finishActivity((Context) JobArrangeActivity.this);
                    }
                })
                .build().show();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
