/*
 * Drives HComTypeFragment inside HSubPageTransferActivity under Robolectric and checks that a row
 * picked in its list comes back as the activity result on save. The fragment is named by class
 * through the SUB_PAGE_FRAGMENT extra and gets its arguments from HComTypeFragment.newArguments.
 * The test therefore opens it the same way any caller of the sub-page activity would, with no
 * fragment transaction of its own.
 */
package com.mitera.bradelia.module.hunter2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.activity.HSubPageTransferActivity;
import com.mitera.bradelia.module.hunter2b.proxycompany.edit.HComTypeFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HComTypeFragmentTest {

    /**
     * Builds a LevelBean with only code and name set, the two fields the list and the result check
     * read.
     */
    private static LevelBean level(long code, String name) {
        LevelBean bean = new LevelBean();
        bean.code = code;
        bean.name = name;
        return bean;
    }

    // 选择匿名方式后保存，结果里带回所选的 LevelBean
    @Test
    public void pickedTypeIsReturnedOnSave() throws Exception {
        ArrayList<LevelBean> levels = new ArrayList<>();
        levels.add(level(3, "某互联网公司"));
        levels.add(level(5, "某上市公司"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HSubPageTransferActivity.class);
        intent.putExtra("com.mitera.bradelia.SUB_PAGE_FRAGMENT", HComTypeFragment.class.getName());
        // The second argument is the "no anonymity" entry with code 0, which the assertion below
        // shows ends up as an extra first row.
        intent.putExtra("com.mitera.bradelia.SUB_PAGE_ARGUMENTS", HComTypeFragment.newArguments(levels, level(0, "不匿名")));
        ActivityController<HSubPageTransferActivity> controller = Robolectric.buildActivity(HSubPageTransferActivity.class, intent).setup();
        HSubPageTransferActivity activity = controller.get();

        RecyclerView list = activity.findViewById(R.id.rv_com_types);
        // Polls up to 50 times, 20 ms each, until the adapter has items and the RecyclerView has
        // child views; children exist only after measure and layout, so each round forces a pass
        // at a fixed 1080x1920.
        for (int i = 0; i < 50 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // "不匿名" is prepended, so the list has three rows
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 2 is the third row: with the prepended entry at 0, it is levels.get(1), code 5,
        // which the result must carry.
        list.getChildAt(2).performClick();

        // The sub-page activity is expected to hold just this fragment, so index 0 is taken as it.
        HComTypeFragment fragment = (HComTypeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A bare View with the save button's id is passed in, so the fragment's onClick is reached
        // without finding or clicking the real button.
        View save = new View(activity);
        save.setId(R.id.tv_btn_action);
        fragment.onClick(save);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LevelBean picked = (LevelBean) shadow.getResultIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        assertNotNull(picked);
        assertEquals(5, picked.code);
    }
}
