/*
 * Checks with Robolectric that a two-button dialog built by DialogUtils.DialogBuilder shows its
 * title and positive label, and that clicking the positive label both runs the supplied listener
 * and closes the dialog.
 */
package com.mitera.bradelia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void doubleButtonDialogShowsTextAndRunsPositiveAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AtomicBoolean gives the anonymous listener a final holder it can set, which the test
        // reads after the click.
        final AtomicBoolean confirmed = new AtomicBoolean();
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("温馨提示")
                .setDesc("内容")
                .setNegativeAction("取消")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmed.set(true);
                    }
                })
                .build().show();

        // getLatestDialog returns the dialog most recently shown, which here is the one built just
        // above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView positive = dialog.findViewById(R.id.tv_positive);
        assertEquals("确定", positive.getText().toString());
        positive.performClick();
        assertTrue(confirmed.get());
        // After the positive click, the dialog must also be gone, not only have run the action.
        assertTrue(!dialog.isShowing());
    }
}
