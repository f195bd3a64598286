/*
 * Singleton that saves adverts to the database and reads back one that has not been shown.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 广告存库; 取最近收到且未展示的一条
 */
public class AdvertBeanManager {

    private static final AdvertBeanManager instance = new AdvertBeanManager();

    public static AdvertBeanManager getInstance() {
        return instance;
    }

    public void save(AdvertBean bean) {
        // A null bean is ignored.
        if (bean == null) return;
        App.get().db().save(bean);
    }

    public AdvertBean getAdvertBean() {
        QueryBuilder<AdvertBean> qb = new QueryBuilder<>(AdvertBean.class);
        qb.where("isShowed=?", 0);
        qb.appendOrderDescBy("startTime");
        // At most one row: the unshown advert with the latest startTime, or null when none remain.
        qb.limit("0,1");
        List<AdvertBean> list = App.get().db().query(qb);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
