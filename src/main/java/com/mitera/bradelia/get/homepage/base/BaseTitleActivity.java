/*
 * Base activity for screens with an optional app title bar. The on-screen back button, the
 * hardware back key and onBackPressed all funnel into handleBack, which finishes the activity by
 * default. Subclasses supply the title through getTitleText and can offer a confirm-to-exit dialog
 * with showExitDialog.
 */
package com.mitera.bradelia.get.homepage.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;

public class BaseTitleActivity extends BaseActivity2 {

    protected BaseTitleActivity activity;
    protected AppTitleView titleView;

    public BaseTitleActivity() {
        // Holds this activity as a field so the anonymous listeners below can reach it as a
        // Context.
        this.activity = this;
    }

    protected void initTitleView() {
        this.titleView = findViewById(R.id.appTitleView);
        // Layouts without R.id.appTitleView skip title setup, and titleView stays null.
        if (titleView == null) {
            return;
        }
        this.titleView.setTitle(getTitleText());
        this.titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and sent through onBackPressed. Overriding
        // handleBack therefore controls both the key and the title-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    protected void handleBack() {
        ActivityUtils.finishActivity((Context) this.activity);
    }

    protected void exitActivity() {
        ActivityUtils.finishActivity((Context) this.activity);
    }

    protected void showExitDialog(int titleRes) {
        // Only the positive button exits, via exitActivity. No extra action is attached to the
        // cancel button.
        new DialogUtils.DialogBuilder(this.activity).setDoubleButton().setTitle(titleRes).setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        }).setNegativeAction(R.string.string_dialog_cancel).build().show();

    }

    /**
     * The default title is empty. Subclasses override this to label their screen.
     */
    protected String getTitleText() {
        return "";
    }
}
