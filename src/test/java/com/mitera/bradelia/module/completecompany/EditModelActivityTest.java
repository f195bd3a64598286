/*
 * Robolectric tests for company-profile editors and the welfare page. The editor tests build a
 * host activity, call EditModelActivity.start with a fragment class, take the started intent from
 * the host's shadow and build the editor from it, then check fields, button visibility or that the
 * page finishes. CompanyProfileHolder is a singleton read by the pages, so tearDown clears it to
 * keep one test's company out of the next. The two tests that save need a Boss session and a
 * BackendStandIn started in the test and stopped in finally.
 */
package com.mitera.bradelia.module.completecompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareActivity;
import com.mitera.bradelia.module.completecompany.activity.EditModelActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;

import net.bradelia.api.bean.ServerCompanyBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditModelActivityTest {

    @After
    public void tearDown() {
        CompanyProfileHolder.getInstance().clear();
    }

    /** A single-field editor opened from the completion page shows the stored website, split into protocol and address. */
    @Test
    public void websiteEditorShowsStoredWebsite() {
        ServerCompanyBean company = new ServerCompanyBean();
        company.companyBaseInfoBean.officialWebsite = "https://example.com";
        // The website reaches the editor only through the holder, which is set before the page is
        // built.
        CompanyProfileHolder.getInstance().setServerCompany(company);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditModelActivity.start(host, AddCompanyWebSiteFragment.class);
        // start only records the intent on the host's shadow; building EditModelActivity from that
        // intent creates the page with the chosen fragment.
        Intent intent = shadowOf(host).getNextStartedActivity();
        EditModelActivity activity = Robolectric.buildActivity(EditModelActivity.class, intent).setup().get();
        // Idled so fragment transactions and posted updates have run before the fields are read.
        ShadowLooper.idleMainLooper();

        assertEquals("https://", ((TextView) activity.findViewById(R.id.web_index_tv)).getText().toString());
        assertEquals("example.com", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        // not part of a multi-step flow: no next/skip buttons
        assertEquals(View.GONE, activity.findViewById(R.id.tv_next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_jump).getVisibility());
    }

    /** The senior editor opened from the company homepage closes once its 下一步 has saved the senior. */
    @Test
    public void seniorBasicNextClosesAfterSaving() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            // Saving goes to the backend, so a Boss account must be in place first.
            TestSession.saveUser(ROLE.BOSS);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EditModelActivity.start(host, AddSeniorExecutiveBasicInfoFragment.class);
            EditModelActivity activity = Robolectric.buildActivity(EditModelActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            ((MEditText) activity.findViewById(R.id.name_et)).setText("张三");
            ((MEditText) activity.findViewById(R.id.position_et)).setText("CEO");
            // Finishing is checked only after the addOrUpdate request was recorded and its answer
            // handled, since the page closes once the save is done.
            activity.findViewById(R.id.tv_next).performClick();

            assertNotNull(TestSession.awaitRequest(backend, "zpboss/app/brandComplete/senior/addOrUpdate"));
            assertTrue(activity.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }

    /** The welfare page of the brandWelfare protocol closes on its title action 完成 when no welfare was changed. */
    @Test
    public void welfarePageDoneWithoutChangesCloses() throws Exception {
        BackendStandIn backend = StandInCalls.start();
        try {
            TestSession.saveUser(ROLE.BOSS);
            CompleteWelfareActivity activity = Robolectric.buildActivity(CompleteWelfareActivity.class).setup().get();
            // The page requests the welfare list on creation; waiting for that answer means 完成 is
            // pressed with the loaded list unchanged.
            assertNotNull(TestSession.awaitRequest(backend, "zpboss/app/brandInfo/getBrandWelfare"));
            ((AppTitleView) activity.findViewById(R.id.title_view)).getTvBtnAction().performClick();

            assertTrue(activity.isFinishing());
        } finally {
            StandInCalls.stop(backend);
        }
    }
}
