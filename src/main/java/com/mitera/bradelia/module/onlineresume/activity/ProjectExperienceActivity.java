/*
 * Edits one project-experience entry of the logged-in user's online resume. The entry is either a
 * ProjectBean passed in the intent or a new blank one. Each text row opens a sub-page for result,
 * and the date rows open a wheel picker; returned values are written into project and shown in the
 * rows, and contentChanged is set. Saving checks the required fields and dates, sends the whole
 * entry to the server, then patches a copy of the user and persists it; deleting does the same
 * with removal. With source 1006 the screen runs as one step in a sequence of edit pages: it takes
 * the remaining pages from NavigatorLiveData and passes them on after a successful save.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.onlineresume.activity.sub.ProjectAchievementFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ProjectDescribeFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ProjectNameFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ProjectRoleFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ProjectUrlFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.onlineresume.view.TimeItemView;
import com.mitera.bradelia.module.resume.navigation.NavigatorEvent;
import com.mitera.bradelia.module.resume.entity.edit.BaseResumeEditBean;
import com.mitera.bradelia.module.resume.utils.GarbageResumeDialog;
import com.mitera.bradelia.module.resume.utils.NavigatorLiveData;
import com.mitera.bradelia.module.resume.utils.ResumeEditHelper;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.MScrollView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.util.FilteredLevelWheelAdapter;
import com.mitera.bradelia.views.wheelview.util.WheelLevelUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.bradelia.api.GeekDeleteProjectExpRequest;
import net.bradelia.api.GeekDeleteProjectExpResponse;
import net.bradelia.api.GeekUpdateProjectExpRequest;
import net.bradelia.api.GeekUpdateProjectExpResponse;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 简历编辑之 项目经验
 */
public class ProjectExperienceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Entry being edited. After onCreate it is not null, because initUserData puts a fresh bean in
     * its place, and into the user's project list, when the intent had none.
     */
    private ProjectBean project;
    /**
     * Set by any picker choice or accepted sub-page result, and decides whether going back asks
     * for confirmation. It is cleared only after a save that hands off to the next page.
     */
    private boolean contentChanged;
    private AppTitleView titleView;
    private ItemView nameItem, roleItem, descriptionItem, achievementItem, urlItem;
    private TimeItemView timeItem;
    private BottomButtonView bottomButton;
    private UserBean currentUser;
    private ResumeEditHelper resumeEditHelper;
    private MScrollView scrollView;
    private ConstraintLayout bottomLayout;
    private MTextView nextOrFinishText;
    private SaveClickListener saveListener;
    /**
     * Edit pages still to come, copied from the first NavigatorEvent in source 1006. Save passes a
     * copy of it to navigateNext, so this stack keeps its contents.
     */
    private Stack<BaseResumeEditBean> editStack = new Stack<>();
    /**
     * True until the first NavigatorEvent has been taken in source 1006, so later events don't
     * overwrite the stack or the button text.
     */
    private boolean navigationPending = true;
    private RelativeLayout noProblemTip;
    private MTextView noProblemCommit;
    /**
     * Entry source read from the intent extra key_from, 0 when absent. The value 1006 turns on
     * step mode, and the values 1001, 1002, 1005 and 1006 pick the entrance code sent with
     * analytics and with the save request.
     */
    private int fromSource;

    /**
     * Puts the project (null for a new entry) under AppConstants.DATA_ENTITY and the source under
     * key_from, the two extras onCreate reads.
     */
    public static void start(Context context, ProjectBean project, int fromSource) {
        Intent intent = new Intent(context, ProjectExperienceActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, project);
        intent.putExtra("key_from", fromSource);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_experience);

        fromSource = getIntent() != null ? getIntent().getIntExtra("key_from", 0) : 0;
        resumeEditHelper = new ResumeEditHelper();
        titleView = findViewById(R.id.title);
        titleView.setTitle("项目经验");
        titleView.setBackClickListener(v -> {
            onBackRequested(v);
        });

        // Read before initUserData so that isNewProject reflects whether the caller passed an
        // entry; initUserData then replaces a null project with a blank bean.
        project = (ProjectBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (project != null) {
            // The entrance code maps the source: 1001 or 1002 give "4", 1006 gives "3", 1005 gives
            // "2", and anything else, such as 0, gives "1". saveProject uses the same mapping.
            AnalyticsTracker.create().setAction("userinfo-microresume-project-updateinto").putLong("p", project.projectId).put("p3", fromSource == 1002 || fromSource == 1001 ? "4" : fromSource == 1006 ? "3" : fromSource == 1005 ? "2" : "1").send();
            TLog.verbose("zl_log", "修改教育经历，project.projectId=%s, from=%s", project.projectId, fromSource == 1002 || fromSource == 1001 ? "4" : fromSource == 1006 ? "3" : fromSource == 1005 ? "2" : "1");
        }

        boolean isNewProject = project == null;

        // Order matters here. initUserData may finish the activity, which fillContent checks.
        // initBottomViews runs after fillContent, so its source-1006 changes (hiding the delete
        // row and clearing the title action) override what fillContent set.
        findItemViews();
        initUserData();
        fillContent(isNewProject);
        initBottomViews();
    }

    private void initBottomViews() {
        bottomLayout = findViewById(R.id.bottom_layout_next_or_finish);
        noProblemTip = findViewById(R.id.rl_resume_edit_no_problem_tip);
        noProblemCommit = findViewById(R.id.tv_tip_no_problem_commit);
        scrollView = findViewById(R.id.sv_project);
        nextOrFinishText = findViewById(R.id.tv_bottom_layout_next_or_finish);
        saveListener = new SaveClickListener();
        // In step mode the bottom next/finish bar and the no-problem tip are shown, and the delete
        // row and title save action are removed, so saving happens through the bar.
        if (fromSource == 1006) {
            noProblemTip.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_delete).setVisibility(View.GONE);
            titleView.setActionButton("", null);
        } else {
            noProblemTip.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // Reaching the end of the scroll view highlights the bar and attaches the save listener.
        // Until then the bar has no click listener if the delayed check below found the last row
        // off screen.
        scrollView.setOnScrollBottomListener(new MScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                nextOrFinishText.setBackground(ContextCompat.getDrawable(ProjectExperienceActivity.this,
                        R.drawable.bg_selector_corner_3dp_37c2bc_3a8d88));
                bottomLayout.setOnClickListener(saveListener);
            }
        });

        // 如果初始化完成之后，不滚动就看到了下一步/完成, 手动onScrollBottom。
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the activity is gone, for example when
                // initUserData finished it, so the views are not touched then.
                if (!ActivityUtils.isActivityAlive(ProjectExperienceActivity.this)) return;
                // urlItem is the last row. If it is already on screen after 500 ms, the bar is
                // enabled; otherwise it stays dimmed with no listener until the scroll listener
                // fires.
                if (isViewVisible(ProjectExperienceActivity.this, urlItem)) {
                    nextOrFinishText.setBackground(ContextCompat.getDrawable(ProjectExperienceActivity.this,
                            R.drawable.bg_selector_corner_3dp_37c2bc_3a8d88));
                    bottomLayout.setOnClickListener(saveListener);
                } else {
                    nextOrFinishText.setBackground(ContextCompat.getDrawable(ProjectExperienceActivity.this,
                            R.drawable.bg_3_8037c2bc));
                    bottomLayout.setOnClickListener(null);
                }
            }
        }, 500L);
        // The no-problem link only opens GarbageResumeDialog and does not save this entry.
        noProblemCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GarbageResumeDialog(ProjectExperienceActivity.this).show();
            }
        });
        // Observed with this activity as lifecycle owner, so events are delivered only while it is
        // active.
        NavigatorLiveData.getInstance().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleEvent((NavigatorEvent) o);
            }

            public void handleEvent(NavigatorEvent navigatorEvent) {
                if (navigatorEvent == null)
                    return;
                // Only the first non-null event is used, and only in source 1006; in other modes
                // navigationPending stays true and every event is ignored.
                if (navigationPending) {
                    if (fromSource == 1006) {
                        // The bar reads 完成 when this is the last step and 下一步 otherwise.
                        nextOrFinishText.setText(navigatorEvent.isLast ? "完成" : "下一步");
                        editStack.clear();
                        editStack.addAll(navigatorEvent.editBeans);
                        navigationPending = false;
                    }
                }
            }
        });
    }

    private void findItemViews() {
        nameItem = findViewById(R.id.iv_project_name);
        roleItem = findViewById(R.id.iv_project_role);
        timeItem = findViewById(R.id.work_time);
        descriptionItem = findViewById(R.id.iv_project_description);
        achievementItem = findViewById(R.id.iv_project_achievement);
        urlItem = findViewById(R.id.iv_project_url);
        bottomButton = findViewById(R.id.bottomView);

        // Both date rows send clicks here; onClick tells them apart by the ids txt_start and
        // txt_end.
        timeItem.getStartContentView().setOnClickListener(this);
        timeItem.getEndContentView().setOnClickListener(this);
        nameItem.setOnClickListener(this);
        urlItem.setOnClickListener(this);
        roleItem.setOnClickListener(this);
        descriptionItem.setOnClickListener(this);
        achievementItem.setOnClickListener(this);
    }

    /**
     * Works on the copy returned by DeepCopyUtil.deepCopy of the logged-in user, and changes reach
     * UserManager only through saveLoginUser after a server success. A null user or copy shows a
     * toast and finishes the activity.
     */
    private void initUserData() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity(this);
            return;
        }
        currentUser = DeepCopyUtil.deepCopy(user);

        if (currentUser == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity(this);
            return;
        }

        // Fills in a missing geekInfo or project list before a new project is appended, so the
        // save and delete callbacks have a list to search.
        if (currentUser.geekInfo == null) {
            currentUser.geekInfo = new GeekInfoBean();
        } else if (currentUser.geekInfo.projectList == null) {
            currentUser.geekInfo.projectList = new ArrayList();
        }
        // The new bean is the same object that is held in the list. When save writes its projectId
        // from the response, the replace loop matches this same object.
        if (project == null) {
            project = new ProjectBean();
            currentUser.geekInfo.projectList.add(project);
        }
    }

    private void fillContent(boolean isNewProject) {
        // initUserData may already have called finish, in which case nothing is filled.
        if (isFinishing()) {
            return;
        }

        // An existing entry gets delete and save buttons at the bottom; a new one gets only a save
        // action in the title bar.
        if (!isNewProject) {
            findViewById(R.id.rl_delete).setVisibility(View.VISIBLE);
            bottomButton.setLeftButton(R.string.string_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete();
                }
            });
            bottomButton.setRightButton(R.string.string_save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveProject();
                }
            });
        } else {
            findViewById(R.id.rl_delete).setVisibility(View.GONE);
            titleView.setActionTextRes(R.string.string_save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveProject();
                }
            });
        }

        nameItem.setContent(project.projectName);
        // Codes "31" to "34" select this projectId's messages for name, description, role and
        // achievement. Role, description and achievement get their messages, and lose their hint,
        // only when they already have content.
        nameItem.setErrorMessages(findGarbageMessages("31", project.projectId));
        urlItem.setContent(project.projectUrl);
        if (!LText.empty(project.projectRole)) {
            roleItem.setContent(project.projectRole);
            roleItem.setHint("");
            roleItem.setErrorMessages(findGarbageMessages("33", project.projectId));
        }
        if (!LText.empty(project.projectDescription)) {
            descriptionItem.setContent(project.projectDescription);
            descriptionItem.setHint("");
            descriptionItem.setErrorMessages(findGarbageMessages("32", project.projectId));
        }
        if (!LText.empty(project.projectAchievement)) {
            achievementItem.setContent(project.projectAchievement);
            achievementItem.setHint("");
            achievementItem.setErrorMessages(findGarbageMessages("34", project.projectId));
        }
        // Dates are stored as the strings built by formatLevelRange and are shown through
        // formatLevel.
        timeItem.setStartContent(WheelLevelUtil.formatLevel(project.startData));
        timeItem.setEndContent(WheelLevelUtil.formatLevel(project.endData));
        timeItem.setStartHint("开始时间");
        timeItem.setEndHint("结束时间");
    }

    @Override
    public void onClick(View v) {
        // Each text row opens its sub-page with the current value and a request code from 1 to 5,
        // which onActivityResult maps back to the field. The date rows open a wheel picker preset
        // from the stored value parsed by LText.getInt.
        int vId = v.getId();
        if (vId == R.id.iv_project_name) {
            Bundle args = ProjectNameFragment.createArgs(project.projectName);
            SubPageTransferActivity.startForResult(this, ProjectNameFragment.class, args, 1);

        } else if (vId == R.id.iv_project_url) {
            Bundle args = ProjectUrlFragment.createArgs(project.projectUrl);
            SubPageTransferActivity.startForResult(this, ProjectUrlFragment.class, args, 2);

        } else if (vId == R.id.iv_project_role) {
            Bundle args = ProjectRoleFragment.createArgs(project.projectRole);
            SubPageTransferActivity.startForResult(this, ProjectRoleFragment.class, args, 3);

        } else if (vId == R.id.iv_project_description) {
            Bundle args = ProjectDescribeFragment.createArgs(project.projectDescription);
            SubPageTransferActivity.startForResult(this, ProjectDescribeFragment.class, args, 4);

        } else if (vId == R.id.iv_project_achievement) {
            Bundle args = ProjectAchievementFragment.createArgs(project.projectAchievement);
            SubPageTransferActivity.startForResult(this, ProjectAchievementFragment.class, args, 5);

        } else if (vId == R.id.txt_start) {
            FilteredLevelWheelAdapter chooseHelper = new FilteredLevelWheelAdapter(this);
            chooseHelper.setUseAll(true);
            chooseHelper.setOnOkClickListener((startLevel, endLevel) -> setStartTime(startLevel, endLevel));
            chooseHelper.show(LText.getInt(project.startData), "项目经验");

        } else if (vId == R.id.txt_end) {
            FilteredLevelWheelAdapter chooseHelper = new FilteredLevelWheelAdapter(this);
            chooseHelper.setUseAll(false);
            chooseHelper.setOnOkClickListener((startLevel, endLevel) -> setEndTime(startLevel, endLevel));
            chooseHelper.show(LText.getInt(project.endData), "项目经验");
        }
    }

    /**
     * Stores the picker's pair as one string and refreshes the row from it; checkTimeValid tests
     * that row text first.
     */
    private void setStartTime(LevelBean startLevel, LevelBean endLevel) {
        contentChanged = true;
        project.startData = WheelLevelUtil.formatLevelRange(startLevel, endLevel);
        timeItem.setStartContent(WheelLevelUtil.formatLevel(project.startData));
    }

    private void setEndTime(LevelBean startLevel, LevelBean endLevel) {
        contentChanged = true;
        project.endData = WheelLevelUtil.formatLevelRange(startLevel, endLevel);
        timeItem.setEndContent(WheelLevelUtil.formatLevel(project.endData));
    }

    /**
     * Checks run in order and stop at the first failure, showing a message on the date row:
     * missing start text, missing end text, start or end rejected by isValidLevel, then the pair
     * rejected by isSameLevel.
     */
    private boolean checkTimeValid() {
        String startTime = timeItem.getStartContent();
        if (LText.empty(startTime)) {
            ErrorTipUtils.showError(timeItem, "请填写开始时间");
            return false;
        }
        if (LText.empty(timeItem.getEndContent())) {
            ErrorTipUtils.showError(timeItem, "请填写结束时间");
            return false;
        }
        if (!WheelLevelUtil.isValidLevel(project.startData)) {
            ErrorTipUtils.showError(timeItem, "起止时间不能大于当前时间");
            return false;
        }
        if (!WheelLevelUtil.isValidLevel(project.endData)) {
            ErrorTipUtils.showError(timeItem, "起止时间不能大于当前时间");
            return false;
        }
        if (!WheelLevelUtil.isSameLevel(project.startData, project.endData)) {
            ErrorTipUtils.showError(timeItem, "开始时间不能大于结束时间");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // contentChanged is set for every OK result that has data, even when an empty value is
        // then dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String content;
            contentChanged = true;
            switch (requestCode) {
                // Name, role and description (codes 1, 3 and 4) ignore an empty result, matching
                // the fields saveProject requires. URL and achievement (codes 2 and 5) accept an
                // empty result, so those fields can be cleared.
                case 1:
                    content = data.getStringExtra(AppConstants.DATA_STRING);
                    if (LText.empty(content))
                        return;
                    nameItem.setContent(content);
                    project.projectName = content;
                    break;
                case 2:
                    content = data.getStringExtra(AppConstants.DATA_STRING);
                    urlItem.setContent(content);
                    project.projectUrl = content;
                    break;

                case 3:
                    content = data.getStringExtra(AppConstants.DATA_STRING);
                    if (LText.empty(content))
                        return;
                    roleItem.setContent(content);
                    project.projectRole = content;
                    break;
                case 4:
                    content = data.getStringExtra(AppConstants.DATA_STRING);
                    if (LText.empty(content))
                        return;
                    descriptionItem.setContent(content);
                    project.projectDescription = content;
                    break;

                case 5:
                    content = data.getStringExtra(AppConstants.DATA_STRING);
                    achievementItem.setContent(content);
                    project.projectAchievement = content;
                    break;

            }
        }
    }


    /**
     * 保存
     */
    public void saveProject() {
        // Required fields are name, role and description, followed by the dates. The first empty
        // one gets the error and nothing is sent.
        if (LText.empty(project.projectName)) {
            ErrorTipUtils.showError(nameItem, "请填写项目名称");
            return;
        }
        if (LText.empty(project.projectRole)) {
            ErrorTipUtils.showError(roleItem, "请填写项目角色");
            return;
        }
        if (LText.empty(project.projectDescription)) {
            ErrorTipUtils.showError(descriptionItem, "请填写项目描述");
            return;
        }
        if (!checkTimeValid()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // All fields go out in one map. For a new entry, projectId is whatever the blank bean
        // holds, and the response supplies the real id.
        map.put("projectId", String.valueOf(project.projectId));
        map.put("name", project.projectName);
        map.put("url", project.projectUrl);
        map.put("roleName", project.projectRole);
        map.put("projectDescription", project.projectDescription);
        map.put("performance", project.projectAchievement);
        map.put("startDate", project.startData);
        // A stored end value of "-1" is sent as an empty endDate; any other value is sent
        // unchanged.
        if (TextUtils.equals("-1", project.endData)) {
            map.put("endDate", "");
        } else {
            map.put("endDate", project.endData);
        }
        map.put("entrance", fromSource == 1002 || fromSource == 1001 ? "4" : fromSource == 1006 ? "3" : fromSource == 1005 ? "2" : "1");
        GeekUpdateProjectExpRequest request = new GeekUpdateProjectExpRequest(new ApiRequestCallback<GeekUpdateProjectExpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存您的项目经验，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateProjectExpResponse> extras) {
                GeekUpdateProjectExpResponse response = extras.value;
                if (response != null) {
                    // The id from the response is written back before the search, so a new entry
                    // matches itself. For an existing entry, the bean from the intent replaces the
                    // copy that has the same id.
                    project.projectId = response.projectId;
                    int len = currentUser.geekInfo.projectList.size();
                    for (int i = 0; i < len; i++) {
                        if (currentUser.geekInfo.projectList.get(i).projectId == project.projectId) {
                            currentUser.geekInfo.projectList.set(i, project);
                            break;
                        }
                    }
                    // Only a result of zero or more from saveLoginUser counts as persisted;
                    // otherwise the page stays open, and onComplete still dismisses the progress
                    // dialog.
                    long insertValue = UserManager.saveLoginUser(currentUser);
                    if (insertValue >= 0) {
                        // In step mode a copy of editStack goes to navigateNext and contentChanged
                        // is cleared, so leaving this page later asks nothing. In other modes the
                        // page finishes.
                        if (fromSource == 1006 && resumeEditHelper != null && editStack != null) {
                            Stack<BaseResumeEditBean> tempStack = new Stack<>();
                            tempStack.addAll(editStack);
                            resumeEditHelper.navigateNext(ProjectExperienceActivity.this, tempStack);
                            contentChanged = false;
                            return;
                        }
                        ActivityUtils.finishActivity(ProjectExperienceActivity.this);
                    }
                }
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
        request.extra_map = map;
        HttpLauncher.execute(request);
    }

    /**
     * 确认删除
     */
    public void confirmDelete() {
        // Deletion starts only from the positive button of this dialog.
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc(getString(R.string.string_dialog_delete_tip_with_content, "项目经验")).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProject();
            }
        }).build().show();
    }

    /**
     * 删除
     */
    private void deleteProject() {
        // On success, the first list entry with this projectId is removed from the user copy,
        // which is then saved. The page finishes only if saving returned zero or more.
        GeekDeleteProjectExpRequest request = new GeekDeleteProjectExpRequest(new ApiRequestCallback<GeekDeleteProjectExpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除项目经验, 请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<GeekDeleteProjectExpResponse> extras) {
                GeekDeleteProjectExpResponse response = extras.value;
                if (response != null) {
                    int len = currentUser.geekInfo.projectList.size();
                    for (int i = 0; i < len; i++) {
                        if (currentUser.geekInfo.projectList.get(i).projectId == project.projectId) {
                            currentUser.geekInfo.projectList.remove(i);
                            break;
                        }
                    }
                    long insertValue = UserManager.saveLoginUser(currentUser);
                    if (insertValue >= 0) {
                        ActivityUtils.finishActivity(ProjectExperienceActivity.this);
                    }
                }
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
        // The delete request carries only the project id.
        request.projectId = project.projectId;
        HttpLauncher.execute(request);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same check as the title back button and is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With unsaved changes a dialog asks before finishing; without them the page finishes at once.
     */
    private void onBackRequested(View v) {
        if (contentChanged) {
            new DialogUtils.DialogBuilder(ProjectExperienceActivity.this).setDoubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel).setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(ProjectExperienceActivity.this);
                }
            }).build().show();

        } else {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Scans the entries of garbageResume.projectExp whose id equals subId, and returns the message
     * list of the first field whose code equals code. It returns null when geekInfo, garbageResume
     * or the list is absent, or when nothing matches. For a project with id 7 and code "31", it
     * returns the messages of the "31" field in an entry with id 7.
     */
    public List<String> findGarbageMessages(String code, long subId) {
        if (currentUser.geekInfo != null
                && currentUser.geekInfo.garbageResume != null
                && !LList.isEmpty(currentUser.geekInfo.garbageResume.projectExp)) {
            List<GarbageResumeBean.ArrayMessage> mainList = currentUser.geekInfo.garbageResume.projectExp;
            for (GarbageResumeBean.ArrayMessage message : mainList) {
                if (message != null && message.id == subId) {
                    List<GarbageResumeBean.Message> partList = message.fieldList;
                    for (GarbageResumeBean.Message part : partList) {
                        if (part != null && TextUtils.equals(code, part.code)) {
                            return part.message;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The answer comes from getLocalVisibleRect, which is true when any part of the view is on
     * screen; the screen-sized rect passed in is overwritten with the visible area.
     */
    private Boolean isViewVisible(Context mContext, View view) {
        int phoneWidth = DisplayUtils.getScreenWidth(mContext);
        int phoneHeight = DisplayUtils.getScreenHeight(mContext);

        Rect rectView = new Rect(0, 0, phoneWidth, phoneHeight);

        int[] position = new int[2];
        view.getLocationInWindow(position);
        return view.getLocalVisibleRect(rectView);
    }

    /**
     * Shared by the scroll-bottom callback and the delayed check, so the bar calls saveProject
     * only after one of them has enabled it.
     */
    private class SaveClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            saveProject();
        }
    }
}
