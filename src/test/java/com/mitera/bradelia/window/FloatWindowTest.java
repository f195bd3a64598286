/*
 * Starts course playback from a BaseActivity page through CoursePlayBroadcaster and checks three
 * effects in order: a service start with a fixed action, a float view added to the page's decor
 * view, and a click on its title opening CoursePlayActivity.
 */
package com.mitera.bradelia.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.model.PlayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * 课程悬浮窗：从页面开始播放课程后页面上出现悬浮窗，点悬浮窗里的课程标题打开播放页
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void floatWindowTitleOpensCoursePlayer() {
        // BaseActivity is the host, so the float window is attached to a page of the app's own
        // base type.
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PlayModel course = new PlayModel();
        course.courseId = "c1";
        course.playId = "p1";
        course.playTitle = "面试技巧";
        course.playSubTitle = "第一讲 自我介绍";
        ArrayList<PlayModel> list = new ArrayList<>();
        list.add(course);
        CoursePlayBroadcaster.startPlaybackFromActivity(page, list, 0, 0);
        // Idling lets the posted service start and window attach run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.mitera.bradelia.get.window.service.start", service.getAction());
        // The title is searched in the page's decor view, so the float window must be added into
        // this activity's own view tree.
        android.view.View title = page.getWindow().getDecorView().findViewById(R.id.tv_float_title);
        assertNotNull("float window not shown", title);
        title.performClick();
        // The player is started through the application rather than the page, so its intent is
        // read from the application's shadow.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(CoursePlayActivity.class.getName(), player.getComponent().getClassName());
    }
}
