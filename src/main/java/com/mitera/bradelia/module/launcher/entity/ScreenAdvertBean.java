/*
 * Stores splash-screen adverts in the app database in the ScreenAdvertBean table, keyed by
 * advertId, which the caller assigns itself instead of the database generating it.
 */
package com.mitera.bradelia.module.launcher.entity;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏广告，按 advertId 存库
 */
@Table("ScreenAdvertBean")
public class ScreenAdvertBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    public long advertId;
    /** 图片地址 */
    public String photo;
    /** 显示秒数 */
    public int showTime;
    /** 点击跳转协议 */
    public String target;

    /**
     * Returns every stored advert row through a query with no conditions and no ordering.
     */
    public static List<ScreenAdvertBean> queryAllDatabase() {
        return App.get().db().query(new QueryBuilder<>(ScreenAdvertBean.class));
    }
}
