/*
 * Stores dialog tasks pushed by chat in ChatDialogTaskTable through App's database. Static helpers
 * save a task, read tasks back for one uid, role and type, and delete a list of them in one call.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天下发的待弹出对话框任务 (type 9 单次, 10 附近), 存于库表 ChatDialogTaskTable
 */
@Table("ChatDialogTaskTable")
public class ChatDialogTaskBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ids are assigned automatically on save and rise with each one, which is the order queryAll
     * sorts by.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    public long uid;
    public int role;
    public int type;
    public String title;
    public String desc;
    public String leftButton;
    public String leftProtocol;
    public String rightButton;
    public String rightProtocol;
    public long endTime;
    public String pointStatics;

    public static void save(ChatDialogTaskBean bean) {
        App.get().db().save(bean);
    }

    /**
     * 该用户该身份下某类的全部任务, 按存入先后
     */
    public static List<ChatDialogTaskBean> queryAll(long uid, int role, int type) {
        QueryBuilder<ChatDialogTaskBean> qb = new QueryBuilder<>(ChatDialogTaskBean.class);
        // All three filters are bound as parameters, so a row matches only when uid, role and type
        // all equal the arguments.
        qb.where("uid=? AND role=? AND type=?", uid, role, type);
        qb.appendOrderAscBy("id");
        return App.get().db().query(qb);
    }

    public static void deleteAll(List<ChatDialogTaskBean> list) {
        App.get().db().delete(list);
    }
}
