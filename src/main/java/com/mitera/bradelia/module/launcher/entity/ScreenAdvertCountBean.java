/*
 * Stores display counters for each splash advert in their own table, linked to the advert by aid.
 * Callers read all rows with queryAllDatabase and write one back with saveDatabase.
 */
package com.mitera.bradelia.module.launcher.entity;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏广告的显示计数，aid 对应 ScreenAdvertBean.advertId
 */
@Table("ScreenAdvertCountBean")
public class ScreenAdvertCountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned by the caller and must be set to the matching advert's advertId before
     * saving.
     */
    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    public long aid;
    /** 1 为按天计数 */
    public int showType;
    /** 最近一次显示的时间 */
    public long showDate;
    /** 已显示次数 */
    public int showOffCount;
    /** 可显示次数 */
    public int showCount;

    public static List<ScreenAdvertCountBean> queryAllDatabase() {
        return App.get().db().query(new QueryBuilder<>(ScreenAdvertCountBean.class));
    }

    public static void saveDatabase(ScreenAdvertCountBean bean) {
        App.get().db().save(bean);
    }
}
