package com.mitera.bradelia.data.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnobex.kernel.Account;
import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupDataManagerTest {

    @Test
    public void groupInfoIsStoredPerUser() {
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
}
