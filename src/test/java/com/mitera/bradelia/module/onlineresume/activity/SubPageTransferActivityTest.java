package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.module.GeekSession;
import com.mitera.bradelia.module.onlineresume.activity.sub.EditNameFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.SchoolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubPageTransferActivityTest {

    @Test
    public void editedSchoolComesBackAsResult() {
        Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                SchoolFragment.class, SchoolFragment.createArguments("北京大学"));
        SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
        assertNotNull(page);
        EditText input = find(page.getView(), EditText.class, null);
        assertEquals("北京大学", input.getText().toString());

        input.setText("清华大学");
        find(page.getView(), TextView.class, "保存").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("清华大学", shadowOf(activity).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooShortSchoolIsNotSubmitted() {
        Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                SchoolFragment.class, SchoolFragment.createArguments(""));
        SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
        find(page.getView(), EditText.class, null).setText("北");
        find(page.getView(), TextView.class, "保存").performClick();

        assertTrue(!activity.isFinishing());
    }

    /**
     * 在线简历改姓名：输入新名字保存，请求带上名字与来源，结果回给上一页；一个字的名字只提示不提交
     */
    @Test
    public void editedNameIsSubmittedAndReturned() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File(getClass().getResource("/backend").toURI()));
        try {
            GeekSession.login();
            Intent intent = SubPageTransferActivity.createIntent(RuntimeEnvironment.getApplication(),
                    EditNameFragment.class, EditNameFragment.createArguments("张三", 1001));
            SubPageTransferActivity activity = Robolectric.buildActivity(SubPageTransferActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubPageTransferActivity.FRAGMENT_TAG);
            EditText input = find(page.getView(), EditText.class, null);
            assertEquals("张三", input.getText().toString());

            input.setText("李");
            find(page.getView(), TextView.class, "保存").performClick();
            assertEquals(activity.getString(com.mitera.bradelia.R.string.name_minue_toast), ShadowToast.getTextOfLatestToast());
            assertNull(backend.last("zpgeek/app/geek/baseinfo/update"));

            input.setText("李四");
            find(page.getView(), TextView.class, "保存").performClick();
            BackendStandIn.Recorded sent = GeekSession.awaitRequest(backend, "zpgeek/app/geek/baseinfo/update");
            assertNotNull(sent);
            assertEquals("李四", sent.params.get("name"));
            assertEquals("4", sent.params.get("from"));
            GeekSession.settle();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra(AppConstants.DATA_STRING));
        } finally {
            backend.stop();
        }
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
