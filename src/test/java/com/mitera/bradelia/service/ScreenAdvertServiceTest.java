package com.mitera.bradelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertCountBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 开屏广告从后端取回后存库，下次启动由 ScreenAdvertTask 选出
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdvertServiceTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(data.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void advertFromBackendIsStoredWithItsShowCount() throws Exception {
        File file = new File(data.getRoot(), "zpCommon/user/startupAd.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"zpData\":{\"adList\":[{\"id\":31,\"photo\":\"" + backend.baseUrl()
                + "/ad.png\",\"showTime\":5,\"target\":\"x://t\",\"showType\":1,\"showCount\":2}]}}")
                .getBytes(StandardCharsets.UTF_8));

        ScreenAdvertService.start(RuntimeEnvironment.getApplication());

        long end = System.currentTimeMillis() + 10000;
        List<ScreenAdvertCountBean> counts = ScreenAdvertCountBean.queryAllDatabase();
        while ((counts == null || counts.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            counts = ScreenAdvertCountBean.queryAllDatabase();
        }
        assertTrue("advert not stored", counts != null && counts.size() == 1);
        assertEquals(31L, counts.get(0).aid);
        assertEquals(2, counts.get(0).showCount);
        assertEquals(0, counts.get(0).showOffCount);
        List<ScreenAdvertBean> adverts = ScreenAdvertBean.queryAllDatabase();
        assertEquals(1, adverts.size());
        assertEquals(5, adverts.get(0).showTime);
        assertEquals("x://t", adverts.get(0).target);
        assertEquals("GET", backend.last("zpCommon/user/startupAd").method);
    }
}
