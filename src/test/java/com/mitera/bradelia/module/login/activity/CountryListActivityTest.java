/*
 * Checks CountryListActivity in two ways. Picking the first country row must finish with RESULT_OK
 * and a LevelBean in the DATA_ENTITY extra. After a 1080x1920 layout, the country list must span
 * the full width and the quick index strip must match its height while staying narrow.
 */
package com.mitera.bradelia.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.entity.LevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    @Test
    public void pickingACountryReturnsItsCode() throws Exception {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_country);
        // the country JSON is parsed on a worker thread and handed back through the main looper
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        assertNotNull(adapter);

        // The holder is created and bound by hand at position 0 instead of laying out the list, so
        // the click reaches the first item's listener directly; a FrameLayout serves as the
        // parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LevelBean picked = (LevelBean) shadowOf(activity).getResultIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Position 0 is expected to be code 86 with paramName set to the hot-group label, so the
        // first row belongs to the hot section.
        assertEquals(86, picked.code);
        assertEquals("热门", picked.paramName);
    }

    /** 列表占满标题下的页面，字母索引是列表旁的一条 */
    @Test
    public void listFillsThePageBesideTheIndexStrip() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        // Measuring the decor view with exact specs gives every view real pixel sizes, which setup
        // alone leaves at zero.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.view.View list = activity.findViewById(R.id.rv_country);
        android.view.View index = activity.findViewById(R.id.quick_index_view);
        assertEquals(1080, list.getWidth());
        // More than 960 px tall shows the list takes most of the page rather than a small fixed
        // height.
        org.junit.Assert.assertTrue(list.getHeight() > 1920 / 2);
        assertEquals(list.getHeight(), index.getHeight());
        // Narrower than 108 px, a tenth of the width.
        org.junit.Assert.assertTrue(index.getWidth() < 1080 / 10);
    }
}
