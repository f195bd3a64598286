/*
 * Edits one volunteer-service entry of the logged-in user's resume, either an existing entry
 * passed in the launch intent or a new one. The user record is deep-copied. Each field is then
 * edited through a sub-page or a wheel picker, whose result is written into the entry and its row
 * and sets the modified flag. Save validates the fields, sends the entry to the server, merges the
 * returned id into the copied list and persists the copy as the login user. Delete removes the
 * entry from the copy by id in the same way. The nested fragments are the input pages that the
 * text rows open.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.onlineresume.view.TimeItemView;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.wheelview.util.FilteredLevelWheelAdapter;
import com.mitera.bradelia.views.wheelview.util.WheelLevelUtil;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.VolunteerDeleteRequest;
import net.bradelia.api.VolunteerDeleteResponse;
import net.bradelia.api.VolunteerSaveRequest;
import net.bradelia.api.VolunteerSaveResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑my resume志愿服务经历
 */
public class VolunteerExperienceActivity extends BaseActivity {
    private static final String TAG = VolunteerExperienceActivity.class.getSimpleName();
    private ItemView projectNameView;
    private ItemView projectDurationView;
    private ItemView projectDescriptionView;
    private TimeItemView workTimeView;
    private AppTitleView titleView;
    private BottomButtonView bottomButtonView;
    /**
     * Deep copy of the login user; all edits land here and reach UserManager only through
     * saveLoginUser after a server call succeeds.
     */
    private UserBean user;
    /**
     * Entry being edited; when adding, it stays null from launch until prepareVolunteerData runs,
     * which initViews relies on.
     */
    private VolunteerBean volunteer;
    /**
     * Set by any accepted sub-page or picker result; handleBack reads it to decide whether leaving
     * needs confirmation. It is never cleared, since save and delete both finish the activity.
     */
    private boolean modified;

    /**
     * Passing null opens add mode: no delete button, save in the title bar, and a fresh entry
     * appended to the copied list.
     */
    public static Intent createIntent(Context context, VolunteerBean entity) {
        final Intent intent = new Intent(context, VolunteerExperienceActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, entity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_experience);
        // Null when the activity was started through createIntent with a null entity.
        volunteer = (VolunteerBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);

        titleView = findViewById(R.id.title);
        titleView.setTitle("志愿服务经历");
        titleView.setBackClickListener(view -> handleBack(view));

        // initViews must run before prepareVolunteerData. It reads volunteer to choose between the
        // add and edit buttons, and prepareVolunteerData replaces a null volunteer with a new
        // bean, after which add mode would look like edit mode.
        initViews();
        bindClickListeners();
        prepareVolunteerData();
        // If preparation already ended the activity, fillViews skips itself through its
        // isFinishing check.
        fillViews();
    }

    //复制一份当前用户数据用于编辑；没有传入志愿服务经历时新建一个并加入列表
    private void prepareVolunteerData() {
        final UserBean originUser = UserManager.getLoginUser();
        if (originUser == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        // Working on a copy leaves the stored user untouched if the user leaves without saving; a
        // failed copy ends the screen just like a missing user.
        user = DeepCopyUtil.deepCopy(originUser);
        if (user == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        if (user.geekInfo == null) {
            user.geekInfo = new GeekInfoBean();
        } else if (user.geekInfo.volunteerList == null) {
            user.geekInfo.volunteerList = new ArrayList<>();
        }
        // In add mode the new bean is the very object placed in the list, so setting its id on
        // save also updates that list element.
        if (volunteer == null) {
            volunteer = new VolunteerBean();
            user.geekInfo.volunteerList.add(volunteer);
        }
    }

    private void bindClickListeners() {
        // Each text row opens SubPageTransferActivity hosting one of the nested fragments, seeded
        // with the current value; the fragment sends back the new text under DATA_STRING.
        projectNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = SubPageTransferActivity.createIntent(v.getContext(), ProjectNameFragment.class, ProjectNameFragment.createArguments(volunteer.name));
                // Each row passes its own callback, and none of them reads requestCode, so all
                // rows can share request code 0.
                ActivityResultHelper.of(VolunteerExperienceActivity.this).startForResult(intent, 0, (requestCode, resultCode, data) -> onResult(requestCode, resultCode, data));
            }

            private void onResult(int requestCode, int resultCode, final Intent data) {
                // A cancelled page, or one that returns no data, leaves both the field and
                // modified untouched.
                if (resultCode == RESULT_CANCELED || data == null) {
                    return;
                }
                modified = true;
                volunteer.name = data.getStringExtra(AppConstants.DATA_STRING);
                projectNameView.setContent(volunteer.name);
            }
        });

        projectDurationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = SubPageTransferActivity.createIntent(v.getContext(), ProjectDurationFragment.class, ProjectDurationFragment.createArguments(volunteer.serviceLength));
                ActivityResultHelper.of(VolunteerExperienceActivity.this).startForResult(intent, 0, (requestCode, resultCode, data) -> onResult(requestCode, resultCode, data));
            }

            private void onResult(int requestCode, int resultCode, final Intent data) {
                if (resultCode == RESULT_CANCELED || data == null) {
                    return;
                }
                modified = true;
                volunteer.serviceLength = data.getStringExtra(AppConstants.DATA_STRING);
                projectDurationView.setContent(volunteer.serviceLength);
            }
        });

        // Start and end times use a wheel picker instead of a sub-page; the picker opens at the
        // stored value parsed by LText.getInt.
        workTimeView.getStartContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final FilteredLevelWheelAdapter adapter = new FilteredLevelWheelAdapter(v.getContext());
                // The start picker passes true to setUseAll and the end picker passes false; that
                // flag is the only difference between the two picker setups.
                adapter.setUseAll(true);
                adapter.setOnOkClickListener((start, end) -> onLevelSelected(start, end));
                adapter.show(LText.getInt(volunteer.startDate), "志愿服务经历");
            }

            private void onLevelSelected(LevelBean start, LevelBean end) {
                modified = true;
                // The stored value is the string formatLevelRange builds from the chosen pair. The
                // row shows formatLevel of that string, the same conversion fillViews uses.
                volunteer.startDate = WheelLevelUtil.formatLevelRange(start, end);
                workTimeView.setStartContent(WheelLevelUtil.formatLevel(volunteer.startDate));
            }
        });

        workTimeView.getEndContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final FilteredLevelWheelAdapter adapter = new FilteredLevelWheelAdapter(v.getContext());
                adapter.setUseAll(false);
                adapter.setOnOkClickListener((start, end) -> onLevelSelected(start, end));
                adapter.show(LText.getInt(volunteer.endDate), "志愿服务经历");
            }

            private void onLevelSelected(LevelBean start, LevelBean end) {
                modified = true;
                volunteer.endDate = WheelLevelUtil.formatLevelRange(start, end);
                workTimeView.setEndContent(WheelLevelUtil.formatLevel(volunteer.endDate));
            }
        });

        projectDescriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = SubPageTransferActivity.createIntent(v.getContext(), ProjectDescriptionFragment.class, ProjectDescriptionFragment.createArguments(volunteer.volunteerDescription));
                ActivityResultHelper.of(VolunteerExperienceActivity.this).startForResult(intent, 0, (requestCode, resultCode, data) -> onResult(requestCode, resultCode, data));
            }

            private void onResult(int requestCode, int resultCode, final Intent data) {
                if (resultCode == RESULT_CANCELED || data == null) {
                    return;
                }
                modified = true;
                volunteer.volunteerDescription = data.getStringExtra(AppConstants.DATA_STRING);
                projectDescriptionView.setContent(volunteer.volunteerDescription);
            }
        });
    }

    private void initViews() {
        projectNameView = findViewById(R.id.iv_project_name);
        projectDurationView = findViewById(R.id.iv_project_duration);
        workTimeView = findViewById(R.id.work_time);
        workTimeView.setStartHint("开始时间");
        workTimeView.setEndHint("结束时间");
        projectDescriptionView = findViewById(R.id.iv_project_description);
        bottomButtonView = findViewById(R.id.bottomView);

        // This is edit mode, because volunteer still holds only the launch extra here, and delete
        // and save share the bottom bar. Add mode hides the delete row and puts save in the title
        // bar instead.
        if (volunteer != null) {
            findViewById(R.id.rl_delete).setVisibility(View.VISIBLE);
            bottomButtonView.setLeftButton(R.string.string_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete();
                }
            });

            bottomButtonView.setRightButton(R.string.string_save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveVolunteer();
                }
            });
        } else {
            findViewById(R.id.rl_delete).setVisibility(View.GONE);

            titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveVolunteer();
                }
            });
        }
    }

    private void fillViews() {
        // prepareVolunteerData may already have finished the activity, possibly leaving volunteer
        // null, so nothing is filled in that case.
        if (isFinishing()) {
            return;
        }
        projectNameView.setContent(volunteer.name);
        projectDurationView.setContent(volunteer.serviceLength);
        workTimeView.setStartContent(WheelLevelUtil.formatLevel(volunteer.startDate));
        workTimeView.setEndContent(WheelLevelUtil.formatLevel(volunteer.endDate));
        projectDescriptionView.setContent(volunteer.volunteerDescription);
    }

    /**
     * Deletion runs only after the user confirms in this dialog; cancelling or dismissing it does
     * nothing.
     */
    public void confirmDelete() {
        new DialogUtils.DialogBuilder(this).setup().setTitle(R.string.warm_prompt).setDesc(getString(R.string.string_dialog_delete_tip_with_content, "志愿经历")).setPositiveAction(R.string.string_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVolunteer();
            }
        }).setNegativeAction(R.string.string_cancel).setCancelable().show();
    }

    private void deleteVolunteer() {
        VolunteerDeleteRequest request = new VolunteerDeleteRequest(new ApiRequestCallback<VolunteerDeleteResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除志愿经历, 请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<VolunteerDeleteResponse> requestExtras) {
                VolunteerDeleteResponse response = requestExtras.value;
                // A null body ends here without touching the user or closing the screen.
                if (response == null) {
                    return;
                }

                // Only the first entry with a matching id is removed from the copy; if none
                // matches, the copy is persisted unchanged.
                for (int index = 0; index < user.geekInfo.volunteerList.size(); index++) {
                    VolunteerBean entity = user.geekInfo.volunteerList.get(index);
                    if (entity.volunteerId == volunteer.volunteerId) {
                        user.geekInfo.volunteerList.remove(index);
                        break;
                    }
                }

                // The screen closes only when saveLoginUser returns a non-negative value. No
                // result is set, so a caller waiting for RESULT_OK does not receive it.
                long userId = UserManager.saveLoginUser(user);
                if (userId >= 0) {
                    ActivityUtils.finishActivity((Context) VolunteerExperienceActivity.this);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows the server's reason; the screen stays open with the entry
                // unchanged.
                T.ss(error.getErrorReason());
            }
        });
        // In edit mode this id comes from the entry passed in the launch intent.
        request.volunteerId = volunteer.volunteerId;
        HttpLauncher.execute(request);
    }

    private void saveVolunteer() {
        // Checks run in screen order and stop at the first failure, which is marked on its row;
        // the time checks come from validateTimeRange.
        if (LText.empty(volunteer.name)) {
            ErrorTipUtils.showError(projectNameView, "请填写项目名称");
            return;
        }
        if (LText.empty(volunteer.serviceLength)) {
            ErrorTipUtils.showError(projectDurationView, "请填写服务时长");
            return;
        }
        if (!validateTimeRange()) {
            return;
        }
        if (LText.empty(volunteer.volunteerDescription)) {
            ErrorTipUtils.showError(projectDescriptionView, "请填写项目描述");
            return;
        }

        VolunteerSaveRequest request = new VolunteerSaveRequest(new ApiRequestCallback<VolunteerSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存您的志愿经历，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<VolunteerSaveResponse> requestExtras) {
                VolunteerSaveResponse response = requestExtras.value;
                if (response == null) {
                    return;
                }
                // The server's id is written first so the loop below can find the entry. In edit
                // mode the first list element with that id is replaced by the edited entry; in add
                // mode the new bean is already in the list and is found by the same id.
                volunteer.volunteerId = response.volunteerId;
                for (int index = 0; index < user.geekInfo.volunteerList.size(); index++) {
                    // The loop variable shadows the field, hence the qualified
                    // VolunteerExperienceActivity.this.volunteer on the following lines.
                    VolunteerBean volunteer = user.geekInfo.volunteerList.get(index);
                    if (volunteer.volunteerId == VolunteerExperienceActivity.this.volunteer.volunteerId) {
                        user.geekInfo.volunteerList.set(index, VolunteerExperienceActivity.this.volunteer);
                        break;
                    }
                }
                long userId = UserManager.saveLoginUser(user);
                // RESULT_OK is set only after the copy is persisted; the intro page closes itself
                // on this result.
                if (userId >= 0) {
                    setResult(RESULT_OK);
                    ActivityUtils.finishActivity((Context) VolunteerExperienceActivity.this);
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
        // In add mode this is the id of the freshly constructed bean; either way, the id in the
        // response replaces it on success.
        request.volunteerId = volunteer.volunteerId;
        request.name = volunteer.name;
        request.serviceLength = volunteer.serviceLength;

        // A stored "-1" is sent as "0", and any other value, including null, is sent as stored.
        // The local entry keeps "-1".
        if ("-1".equals(volunteer.startDate)) {
            request.startDate = "0";
        } else {
            request.startDate = volunteer.startDate;
        }

        if ("-1".equals(volunteer.endDate)) {
            request.endDate = "0";
        } else {
            request.endDate = volunteer.endDate;
        }

        request.volunteerDescription = volunteer.volunteerDescription;
        HttpLauncher.execute(request);
    }

    private boolean validateTimeRange() {
        // Emptiness is checked on the displayed texts, while the range checks below use the stored
        // strings behind them.
        final String startContent = workTimeView.getStartContent();
        final String endContent = workTimeView.getEndContent();
        if (LText.empty(startContent)) {
            ErrorTipUtils.showError(workTimeView, "请填写开始时间");
            return false;
        }

        if (LText.empty(endContent)) {
            ErrorTipUtils.showError(workTimeView, "请填写结束时间");
            return false;
        }

        // Going by the tip texts, isValidLevel rejects times later than now and isSameLevel
        // rejects a start after the end; the first failing check stops validation.
        if (!WheelLevelUtil.isValidLevel(volunteer.startDate)) {
            ErrorTipUtils.showError(workTimeView, "起止时间不能大于当前时间");
            return false;
        }

        if (!WheelLevelUtil.isValidLevel(volunteer.endDate)) {
            ErrorTipUtils.showError(workTimeView, "起止时间不能大于当前时间");
            return false;
        }

        if (!WheelLevelUtil.isSameLevel(volunteer.startDate, volunteer.endDate)) {
            ErrorTipUtils.showError(workTimeView, "开始时间不能大于结束时间");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through handleBack, so the unsaved-changes prompt also
        // covers the hardware key; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack(View view) {
        // Only a changed entry asks for confirmation. The exit action finishes without saving, and
        // the edits are lost with the copied user.
        if (modified) {
            new DialogUtils.DialogBuilder(VolunteerExperienceActivity.this).setup().setTitle(R.string.warm_prompt).setDesc(R.string.string_dialog_delete_tip).setNegativeAction(R.string.string_dialog_cancel).setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity((Context) VolunteerExperienceActivity.this);
                }
            }).setCancelable().show();
        } else {
            ActivityUtils.finishActivity((Context) VolunteerExperienceActivity.this);
        }
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }

    /**
     * 志愿服务经历：项目名称
     */
    public static class ProjectNameFragment extends BaseSingleInputFragment {
        /**
         * Stores the current name under DATA_STRING, where getInitialText reads it back; a null
         * name stays null in the Bundle, and "" is used only when there are no arguments at all.
         */
        public static Bundle createArguments(String name) {
            final Bundle arguments = new Bundle();
            arguments.putString(AppConstants.DATA_STRING, name);
            return arguments;
        }

        @Override
        public String getTitleText() {
            return "项目名称";
        }

        @Override
        public String getInitialText() {
            final Bundle arguments = getArguments();
            return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
        }

        @Override
        public String getHint() {
            return "请输入项目名称";
        }

        @Override
        public int getMinLength() {
            return 2;
        }

        @Override
        public int getMaxLength() {
            return 50;
        }

        @Override
        public void onSave() {
            final Intent intent = new Intent();
            intent.putExtra(AppConstants.DATA_STRING, getInputText());
            // -1 equals RESULT_OK, so the editor's onResult accepts the text; finishing the host
            // activity delivers it.
            activity.setResult(-1, intent);
            ActivityUtils.finishActivity((Context) activity);
        }
    }

    /**
     * 志愿服务经历：服务时长
     */
    public static class ProjectDurationFragment extends BaseSingleInputFragment {
        public static Bundle createArguments(String duration) {
            final Bundle arguments = new Bundle();
            arguments.putString(AppConstants.DATA_STRING, duration);
            return arguments;
        }

        @Override
        public String getTitleText() {
            return "服务时长";
        }

        @Override
        public String getHint() {
            return "请输入服务时长,如: 32.0小时";
        }

        @Override
        public String getInitialText() {
            final Bundle arguments = getArguments();
            return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
        }

        @Override
        public int getMinLength() {
            return 2;
        }

        @Override
        public int getMaxLength() {
            return 12;
        }

        @Override
        public void onSave() {
            final Intent intent = new Intent();
            intent.putExtra(AppConstants.DATA_STRING, getInputText());
            activity.setResult(-1, intent);
            ActivityUtils.finishActivity((Context) activity);
        }
    }

    /**
     * 志愿服务经历：项目描述
     */
    public static class ProjectDescriptionFragment extends BaseMultiplyInputActivityNew {
        public static Bundle createArguments(String description) {
            final Bundle arguments = new Bundle();
            arguments.putString(AppConstants.DATA_STRING, description);
            return arguments;
        }

        @Override
        protected String getTitleText() {
            return "项目描述";
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public String getHint() {
            return "描述该项目,向Boss展示您的志愿服务经历\n\n例如:\n1.项目概况...\n2.我的责任...\n3.项目成果...";
        }

        @Override
        public String getInitialText() {
            final Bundle arguments = getArguments();
            return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
        }

        @Override
        public int getMaxLength() {
            return 1600;
        }

        @Override
        public int getMinLength() {
            return 2;
        }

        @Override
        public void onSave() {
            saveResult(getInputText());
        }

        private void saveResult(String content) {
            final Intent intent = activity.getIntent();
            intent.putExtra(AppConstants.DATA_STRING, content);
            activity.setResult(-1, intent);
            ActivityUtils.finishActivity((Context) activity);
        }
    }
}
