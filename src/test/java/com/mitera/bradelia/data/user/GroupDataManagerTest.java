/*
 * Checks GroupDataManager against the logged-in kernel account and against the invited-groups
 * page. The first test saves one group under account 1001 and reads it back by id, by gid and as
 * the full list, then logs in as 1002 to show that the group stays with the earlier user. The
 * second test serves a four-group reply for the invited-groups path from its own BackendStandIn
 * and opens the contact list page through its start method. It then uses real layout to check that
 * the fourth group fits inside the window and that no view-all entry is shown.
 */
package com.mitera.bradelia.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.group.activity.GroupChatContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GroupDataManagerTest {

    @Test
    public void groupInfoIsStoredPerUser() {
        // The test expects saved groups to be visible only under the account that was logged in
        // when they were saved, so the login must come before saveGroupInfo.
        Kernel.getInstance().login(new Account(1001L, 0, "t1", "wt", "sk"));
        GroupInfoBean group = new GroupInfoBean();
        group.groupId = 77L;
        group.gid = "g-77";
        group.name = "群一";
        GroupDataManager.getInstance().saveGroupInfo(group);

        assertEquals("g-77", GroupDataManager.getInstance().getGid(77L));
        assertEquals("群一", GroupDataManager.getInstance().getGroupInfo(77L).name);
        assertEquals(1, GroupDataManager.getInstance().getGroupInfos().size());

        // 换了用户就看不到前一个用户的群
        Kernel.getInstance().login(new Account(1002L, 0, "t2", "wt", "sk"));
        assertNull(GroupDataManager.getInstance().getGroupInfo(77L));
    }

    /**
     * 群发现页“查看全部”打开的邀请群列表：每行没有“查看全部”，四个群都在窗口里
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullGroupListShowsEveryGroupWithoutViewAll() throws Exception {
        StringBuilder groups = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Builds the groups array by hand: i = 1..4 gives groupId 5001..5004, gid g5001..g5004
            // and names 群1..群4, with a comma before every entry after the first.
            groups.append(i > 1 ? "," : "").append("{\"groupId\":500").append(i).append(",\"gid\":\"g500").append(i)
                    .append("\",\"name\":\"群").append(i).append("\",\"count\":3}");
        }
        // This test starts its own BackendStandIn from a temp directory that holds this one reply,
        // and the finally block stops it even when an assertion fails.
        BackendStandIn backend = BackendStandIn.start(StandInCalls.copyData(Files.createTempDirectory("backend").toFile(),
                "zpchat/group/getInvitedGroups", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"hasMore\":0,\"groups\":[" + groups + "]}}"));
        try {
            TestSession.login(ROLE.GEEK);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            GroupChatContactListActivity.start(host, 1);
            // The page is built from the intent that start() queued on the host, so the type
            // argument 1 reaches the page as its extras.
            GroupChatContactListActivity list = Robolectric.buildActivity(GroupChatContactListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View root = list.getWindow().getDecorView();
            assertTrue(TestSession.showsText(root, "群4"));
            View last = TestSession.find(root, TextView.class, "群4");
            int[] at = new int[2];
            last.getLocationInWindow(at);
            // The last row's bottom (its top in the window plus its height) must not pass the
            // decor view's height; the NATIVE graphics mode gives these views real measured sizes.
            assertTrue(at[1] + last.getHeight() <= root.getHeight());
            assertFalse(TestSession.find(root, TextView.class, "查看全部").isShown());
        } finally {
            StandInCalls.stop(backend);
        }
    }
}
