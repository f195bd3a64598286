/*
 * Shows whether the user is currently a student or a workplace person and lets them switch between
 * the two. Each onResume calls refreshViews, which picks the texts, the button action and a Lottie
 * animation from UserManager.isStudent(). The animation is held on its first frame until the
 * button is pressed, then played in full. Switching goes through IdentitySwitcher; once its change
 * listener fires, afterSwitch broadcasts the role change, redraws the screen and, for value 0,
 * opens the record management screen. Switching to student first requires the advantage and
 * education sections to be complete; otherwise a dialog offers the resume editor.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.register.completion.CompletionNavigator;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;

public class StudentRecordChangeActivity extends BaseActivity {

    private MTextView titleText;
    private MTextView descText;
    private LottieAnimationView animationView;
    private Button actionButton;

    /**
     * Passes no extras, because the role is read from UserManager on every resume.
     */
    public static void start(Activity context) {
        ActivityUtils.startActivity(context, new Intent(context, StudentRecordChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_record_change);
        // Only looks up the views here; their content is filled in onResume.
        initViews();
    }

    private void initViews() {
        AppTitleView mTitleView = findViewById(R.id.mTitleView);
        mTitleView.setBackClickListener();
        mTitleView.hideDivider();
        titleText = findViewById(R.id.mTitle);
        descText = findViewById(R.id.mDesc);
        animationView = findViewById(R.id.mImageView);
        actionButton = findViewById(R.id.mButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here re-reads the role each time the screen comes back, for example after
        // editing the resume from the dialog.
        refreshViews();
    }

    /**
     * With onlyShowStaticPage true, the max frame is 1, so only the opening still shows; otherwise
     * Integer.MAX_VALUE lets the animation run to its end.
     */
    private void playStudentToWorkplace(boolean onlyShowStaticPage) {
        animationView.setAnimation("student_to_workplace.json");
        if (onlyShowStaticPage) {
            animationView.setMaxFrame(1);
        } else {
            animationView.setMaxFrame(Integer.MAX_VALUE);
        }
        animationView.playAnimation();
    }

    /**
     * Same static-versus-full rule as playStudentToWorkplace, using the reverse animation file.
     */
    private void playWorkplaceToStudent(boolean onlyShowStaticPage) {
        animationView.setAnimation("workplace_to_student.json");
        if (onlyShowStaticPage) {
            animationView.setMaxFrame(1);
        } else {
            animationView.setMaxFrame(Integer.MAX_VALUE);
        }
        animationView.playAnimation();
    }

    /**
     * Each call replaces the texts and the click listener set earlier, so the button always acts
     * on the current role.
     */
    private void refreshViews() {
        if (UserManager.isStudent()) {
            titleText.setText("您当前为学生");
            descText.setText("有正式工作经验后可以切换成职场人");
            actionButton.setText("切换为职场人");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch is requested first and the full animation plays at once, while
                    // the screen refresh waits for the switch listener.
                    switchIdentity(0);
                    playStudentToWorkplace(false);
                }
            });
            playStudentToWorkplace(true);
        } else {
            titleText.setText("您当前为职场人");
            descText.setText("要找实习及应届生工作可以切换成学生");
            actionButton.setText("");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both resume sections must be complete before a switch request is sent;
                    // otherwise only the dialog is shown.
                    if (CompletionNavigator.isAdvantageComplete() && CompletionNavigator.isEducationComplete()) {
                        switchIdentity(1);
                        playWorkplaceToStudent(false);
                    } else {
                        new DialogUtils.DialogBuilder(StudentRecordChangeActivity.this).setDoubleButton().setDesc((CharSequence) "完善完简历信息后，可以切换为学生").setPositiveAction("", new SingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                // The positive action opens the resume editor; on return, onResume
                                // redraws this screen.
                                MyResumeEditActivity.start(StudentRecordChangeActivity.this);
                            }
                        }).setNegativeAction("").build().show();
                    }
                }
            });
            playWorkplaceToStudent(true);
        }
    }


    /**
     * A new IdentitySwitcher is created for each request, and afterSwitch runs only when its
     * change listener is called, receiving the same value i.
     */
    private void switchIdentity(int i) {
        IdentitySwitcher switcher = new IdentitySwitcher(this);
        switcher.setChangeListener(() -> {
            afterSwitch(i);
        });
        switcher.switchIdentity(i);
    }


    private void afterSwitch(int i) {
        // The global broadcast tells other parts of the app about the role change before the views
        // are redrawn.
        BroadcastUtils.sendGlobalBroadcast(this, new Intent(AppConstants.RECEIVER_STUDENT_ROLE_SWITCH));
        refreshViews();
        // Only value 0, which is sent from the student branch, opens the record management screen.
        if (i == 0) {
            StudentRecordSwitchManageActivity.start((Context) this);
        }
        // The local refresh broadcast is sent last, after any navigation has been started.
        BroadcastUtils.sendBroadcast(this, new Intent(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION));
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
