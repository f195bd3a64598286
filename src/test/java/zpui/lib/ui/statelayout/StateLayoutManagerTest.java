/*
 * Inflates zpui_view_pop_up_list as a host and uses its ll_list view as the target of a
 * StateLayoutManager. After construction the target's parent is checked to be the root's first
 * child. showEmpty must add the scene view as the container's second child, carrying a title that
 * was set before the scene view existed; removeScene must leave the target alone. TemplateBuilder
 * is checked separately: it builds a standalone view, hides the unset subtitle and wires the
 * button listener. The second test does the same for a shimmer layout set before showLoading.
 */
package zpui.lib.ui.statelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateLayoutManagerTest {

    @Test
    public void emptySceneCoversTargetAndTemplateButtonClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.zpui_view_pop_up_list, null);
        View target = root.findViewById(R.id.ll_list);

        StateLayoutManager manager = new StateLayoutManager(activity, target);
        ViewGroup container = (ViewGroup) target.getParent();
        // assertSame requires the very same ViewGroup, so the target's parent after construction
        // must sit at index 0 of the root.
        assertSame(container, root.getChildAt(0));

        // set before the scene view exists: kept in the bean and applied on show
        manager.getEmptyLayout().setTitle("暂无数据");
        manager.showEmpty();
        // Two children: the target at index 0 and the empty scene view added after it at index 1.
        assertEquals(2, container.getChildCount());
        TextView title = container.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("暂无数据", title.getText().toString());
        // Setting a title also makes its TextView visible.
        assertEquals(View.VISIBLE, title.getVisibility());

        manager.removeScene();
        assertEquals(1, container.getChildCount());
        // removeScene takes out only the scene view, and the target stays at index 0.
        assertSame(target, container.getChildAt(0));

        final int[] clicks = {0};
        View template = new StateLayoutManager.TemplateBuilder(activity)
                .setTitle("网络错误")
                .setButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                })
                .build();
        // No subtitle was given to the builder, so the subtitle view is GONE.
        assertEquals(View.GONE, template.findViewById(R.id.tv_sub_title).getVisibility());
        // performClick calls the listener given to setButton directly, with no touch events.
        template.findViewById(R.id.btn_bottom).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void shimmerLayoutSetBeforeSceneViewIsShownOnLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.zpui_view_pop_up_list, null);
        View target = root.findViewById(R.id.ll_list);
        StateLayoutManager manager = new StateLayoutManager(activity, target);
        ViewGroup container = (ViewGroup) target.getParent();

        // set before the scene view exists, like the title above: kept and filled in on show
        manager.getLoadingLayout().setShimmerLayoutId(R.layout.zpui_item_pop_up);
        manager.showLoading();
        ViewGroup shimmer = container.getChildAt(1).findViewById(R.id.fl_shimmer);
        // The shimmer container holds exactly one child, the view inflated from the layout id set
        // before showLoading.
        assertEquals(1, shimmer.getChildCount());
    }
}
