package com.zalsara.lbase.orm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    /**
     * The app's level tree (provinces, cities) is saved with its children and read back with them;
     * the entity id is the table's id column that the app's own SQL selects on.
     */
    @Test
    public void levelTreeRoundTrip() {
        DataBase db = App.get().db();
        LevelBean province = new LevelBean(440000L, "广东");
        province.entityId = 1001;
        province.parentId = 5;
        LevelBean city = new LevelBean(440300L, "深圳");
        city.entityId = 1002;
        city.parentId = province.entityId;
        province.subLevelModeList.add(city);

        assertEquals(1, db.save(Collections.singletonList(province)));

        List<LevelBean> tree = db.queryCascade(new QueryBuilder<>(LevelBean.class).where("parentId = ?", 5L));
        assertEquals(1, tree.size());
        assertEquals("广东", tree.get(0).name);
        assertEquals(440300L, tree.get(0).subLevelModeList.get(0).code);

        List<LevelBean> cities = db.query(new QueryBuilder<>(LevelBean.class)
                .where(" parentId in (select id from LevelData where parentId = ?)", new Object[]{5L}));
        assertEquals(1, cities.size());
        assertEquals("深圳", cities.get(0).name);
    }

    /**
     * Events queued by the tracker get database ids on insert, keep their parameter map, and are
     * removed by those ids once uploaded.
     */
    @Test
    public void queuedEventsAreDeletedById() {
        DataBase db = App.get().db();
        List<AnalyticsBean> events = new ArrayList<>();
        for (String action : Arrays.asList("open", "click")) {
            AnalyticsBean bean = new AnalyticsBean();
            bean.action = action;
            bean.params = new HashMap<>(Collections.singletonMap("p", action + "-1"));
            events.add(bean);
        }
        assertEquals(2, db.insert(events));
        assertTrue(events.get(0).id > 0 && events.get(1).id > events.get(0).id);

        QueryBuilder<AnalyticsBean> first = new QueryBuilder<>(AnalyticsBean.class);
        first.appendOrderAscBy("id");
        first.limit("1");
        ArrayList<AnalyticsBean> batch = db.query(first);
        assertEquals("open-1", batch.get(0).params.get("p"));

        assertEquals(1, db.delete(batch));
        assertEquals(1, db.queryCount(AnalyticsBean.class));
    }
}
