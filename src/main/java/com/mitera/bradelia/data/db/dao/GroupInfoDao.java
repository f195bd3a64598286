/*
 * Reads and writes GroupInfoBean rows through the application database. Queries, column updates
 * and deletes are limited to the current user through a myUid condition built from
 * UserManager.getUid(), with a groupId condition added where one is given. Whole-bean saves and
 * updates pass the bean straight to the database. Instances are meant to come from DaoFactory,
 * which can reach the private constructor.
 */
package com.mitera.bradelia.data.db.dao;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.orm.db.model.ColumnsValue;
import com.zalsara.lbase.orm.db.model.ConflictAlgorithm;

import java.util.List;

public class GroupInfoDao extends BaseDao {

    private GroupInfoDao() {
        entityClass = GroupInfoBean.class;
    }

    public void save2(GroupInfoBean bean) {
        App.get().db().save(bean);
    }

    public java.util.List<GroupInfoBean> queryAll() {
        QueryBuilder builder = new QueryBuilder(GroupInfoBean.class);
        // The where clause is a concatenated string with no bind arguments; for uid 42 it reads
        // "myUid=42".
        builder.where("myUid=" + UserManager.getUid(), null);
        return App.get().db().query(builder);
    }

    public GroupInfoBean queryByGroupId(long groupId) {
        QueryBuilder builder = new QueryBuilder(GroupInfoBean.class);
        builder.where("myUid=" + UserManager.getUid() + " and groupId = " + groupId, null);
        List<GroupInfoBean> result = App.get().db().query(builder);
        // Only the first matching row is returned; null when the result is null or empty.
        if (result != null && result.size() != 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public int update2(GroupInfoBean bean) {
        return App.get().db().update(bean);
    }

    /**
     * Makes the same database call as update2.
     */
    public int refresh(GroupInfoBean bean) {
        return App.get().db().update(bean);
    }

    public int updateColumns(long groupId, ColumnsValue columnsValues) {
        // The existing row is looked up first, so the column update targets the current user's
        // stored row; if none exists nothing is written and 0 is returned.
        GroupInfoBean groupInfo = queryByGroupId(groupId);
        if (groupInfo != null) {
            return App.get().db().update(groupInfo, columnsValues, ConflictAlgorithm.Replace);
        }
        return 0;
    }


    public int deleteByGroupId(long groupId) {
        DataBase db = App.get().db();
        long myUid = UserManager.getUid();
        return db.delete(GroupInfoBean.class, "myUid=" + myUid + " and groupId = " + groupId);
    }

}
