/*
 * Checks that a tag layout backed by StringTagAdapter caps multi-selection. The adapter starts
 * with "a" selected and a maximum of 2. Clicks on child views toggle tags, and a click past the
 * cap reports the maximum through onMaxItemSelectedToast instead of selecting.
 */
package com.lordera.ui.flexbox;

import static org.junit.Assert.assertEquals;

import com.lordera.ui.flexbox.callbacks.OnMultiItemSelectListener;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StringTagAdapterTest {

    @Test
    public void selectionStopsAtMaxAndReportsIt() {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        StringTagAdapter adapter = new StringTagAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("a", "b", "c"), Arrays.asList("a"));
        final List<Integer> maxToasts = new ArrayList<>();
        adapter.setOnMultiItemSelectListener(new OnMultiItemSelectListener<String>() {
            @Override
            public void onItemSelected(List<String> selectItems) {
            }

            @Override
            public void onMaxItemSelectedToast(int max) {
                maxToasts.add(max);
            }
        });
        adapter.setMaxSelection(2);
        layout.setAdapter(adapter);

        // Trace: b joins a, making 2; c would make 3, so it is refused, the selection stays [a, b]
        // and the listener gets 2.
        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList("a", "b"), layout.getAdapter().getSelectedList());
        assertEquals(Arrays.asList(2), maxToasts);

        // Deselecting a frees a slot, so c is now accepted, giving [b, c].
        layout.getChildAt(0).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(Arrays.asList("b", "c"), layout.getAdapter().getSelectedList());
    }
}
