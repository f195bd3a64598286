/*
 * Base for caches that keep tree-shaped level and filter data in the app database. Backend JSON,
 * or CityBean trees, are converted recursively into LevelBean or FilterBean nodes. Each node gets
 * a new entity id from one of two lazily seeded static counters, and each child is linked to its
 * parent's id. resetTable then replaces the affected subtree under a class-wide write lock,
 * deleting rows by a parentId selection and saving the new list. The query helpers read under the
 * shared read lock, turn failures into null, and report null or empty results to crash reporting.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.orm.db.TableManager;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.LList;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.bradelia.api.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为抽象类，不会被实例化，不同的缓存管理者，可以继承该类来实现业务需求
 */
public abstract class LocationDataCache {
    /**
     * TLog tag; it stays the base class's simple name even when a subclass logs.
     */
    public static final String logTag;

    static {
        logTag = LocationDataCache.class.getSimpleName();
    }

    /**
     * Offset added to the latest stored entityId when a counter is seeded. For example, a latest
     * LevelBean with entityId 42 makes the first new level id 1042.
     */
    protected static long idBase = 1000;
    /**
     * Static, so all instances and subclasses draw level ids from one sequence. It stays null
     * until the first nextLevelId call seeds it from the database.
     */
    protected static volatile AtomicLong levelIdCounter = null;
    protected static volatile AtomicLong filterIdCounter = null;
    /**
     * One lock for every subclass. resetTable takes the write side, so a delete-and-save never
     * overlaps the query helpers, which share the read side.
     */
    protected static ReadWriteLock dbLock = new ReentrantReadWriteLock();
    /**
     * Gates checkChildrenResult and checkQueryResult only. checkNotNull reports whether or not
     * this is set.
     */
    protected volatile boolean debugEnabled = false;

    /**
     * Returns the same file names as getDistrictJsonName for each role.
     */
    protected String getBusinessDistrictFile(ROLE role) {
        return role == ROLE.BOSS ? "business_district.json" : "business_district_for_geek.json";
    }

    protected long getRootId(ROLE role) {
        return role == ROLE.BOSS ? 11 : 14;
    }

    protected String getDistrictJsonName(ROLE role) {
        return role == ROLE.BOSS ? "business_district.json" : "business_district_for_geek.json";
    }

    /**
     * 角色码：BOSS为1，其余为0
     */
    protected int getRoleCode(ROLE role) {
        return role == ROLE.BOSS ? 1 : 0;
    }

    /**
     * 构造文件的key
     */
    protected String buildAssetKey(String fileName, String levelKey) {
        // For example, with fileName a.json and levelKey city, this builds
        // "com.mitera.bradelia.asset.a.json.city.key".
        return new StringBuffer("com.mitera.bradelia.asset.").append(fileName).append(".").append(levelKey).append(".key").toString();
    }

    /**
     * 由子类按需实现
     */
    protected void onChanged(String key, Object value) {

    }

    /**
     * 查询ID最大的一条记录
     */
    protected <T> T queryLatest(Class clazz) {
        T t = null;

        try {
            QueryBuilder<T> builder = new QueryBuilder<T>(clazz);
            // The subquery picks the row with the largest ID column, so the list has at most that
            // one row. On any exception the method returns null, and the counters then start at
            // plain idBase.
            builder.where(" ID = (SELECT MAX(ID) FROM " + TableManager.getTableName(clazz) + " )");
            ArrayList<T> list = App.get().db().query(builder);

            if (!LList.isEmpty(list)) {
                t = list.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 生成新的id
     */
    protected long nextLevelId() {
        // Double-checked lazy seeding. The volatile field makes a counter built inside the lock
        // visible to other threads, and the database is read only once per process.
        if (null == levelIdCounter) {
            synchronized (LocationDataCache.class) {
                if (null == levelIdCounter) {
                    long startId = idBase;
                    LevelBean industry = queryLatest(LevelBean.class);

                    if (industry != null) {
                        startId += industry.entityId;
                    }

                    levelIdCounter = new AtomicLong(startId);
                }
            }
        }

        // getAndIncrement hands out the current value and then bumps it, so the first id equals
        // the seed, such as 1042, then 1043.
        return levelIdCounter.getAndIncrement();
    }

    /**
     * 生成新的id
     */
    protected long nextFilterId() {
        // Same scheme as nextLevelId, with its own sequence for FilterBean. Both lock the class
        // monitor, so seeding one counter briefly blocks seeding the other.
        if (null == filterIdCounter) {
            synchronized (LocationDataCache.class) {
                if (null == filterIdCounter) {
                    long startId = idBase;
                    FilterBean industry = queryLatest(FilterBean.class);

                    if (industry != null) {
                        startId += industry.entityId;
                    }

                    filterIdCounter = new AtomicLong(startId);
                }
            }
        }

        return filterIdCounter.getAndIncrement();
    }

    protected boolean resetLevels(List<LevelBean> levels, long parentId, boolean deleteDeeply) {
        // A null or empty list returns false without touching the database.
        if (levels != null && levels.size() > 0) {
            int length = levels.size();

            for (int i = 0; i < length; i++) {
                LevelBean item = levels.get(i);
                // Only top-level items are relinked here. Nested levels keep the parentId that
                // convertCity gave them from their own parent's entityId.
                item.parentId = parentId;
            }

            //sql语句

            String tableName = TableManager.getTableName(LevelBean.class);
            // With parentId 11, this deletes rows whose parentId is 11 (children) and rows whose
            // parent is one of those rows (grandchildren): two levels below the parent.
            String selection1 = String.format(" parentId IN (SELECT ID FROM %s WHERE parentId = %d ) OR parentId = %d ", tableName, parentId, parentId);

            if (deleteDeeply) {
                // The deep form adds a third level, rows whose parent is a grandchild, by nesting
                // the subquery once more.
                selection1 = String.format(" parentId IN (Select id from %s where parentId IN (SELECT ID FROM %s WHERE parentId = %d)) OR parentId IN (SELECT ID FROM %s WHERE parentId = %d)" +
                        " OR parentId = %d", tableName, tableName, parentId, tableName, parentId, parentId);
            }

            return resetTable(levels, selection1);
        }

        return false;
    }

    /**
     * Null input gives null, and an empty list gives an empty list.
     */
    protected List<LevelBean> convertCities(List<CityBean> list) {
        List<LevelBean> levels = null;

        if (list != null) {
            levels = new ArrayList<>(list.size());

            for (CityBean item : list) {
                levels.add(convertCity(item));
            }

        }

        return levels;
    }

    protected LevelBean convertCity(CityBean city) {
        LevelBean level = new LevelBean();
        level.code = city.code;
        level.name = city.name;
        level.firstChar = city.firstChar;
        level.mark = city.mark;
        level.positionType = city.positionType;
        // The id is taken before the children are converted, so each child can copy it as
        // parentId. Numbering is preorder, so a parent's id is lower than all its descendants'
        // ids.
        level.entityId = nextLevelId();

        List<CityBean> children = city.subLevelModelList;

        if (children != null) {
            int length = children.size();
            List<LevelBean> levels = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                LevelBean subLevel = convertCity(children.get(i));
                subLevel.parentId = level.entityId;
                levels.add(subLevel);
            }

            level.subLevelModeList = levels;
        }

        return level;
    }

    /**
     * 解析后端返回的数据，构造LevelBean对象
     */
    protected LevelBean parseLevel(JSONObject object) {
        LevelBean level = new LevelBean();
        // Missing keys give 0 from optLong and an empty string from optString, so such nodes are
        // still created.
        level.code = object.optLong("code");
        level.name = object.optString("name");
        level.firstChar = object.optString("firstChar");
        // Drawn from the shared level counter, so parsing also advances the ids that convertCity
        // would hand out next.
        level.entityId = nextLevelId();

        JSONArray subArray = object.optJSONArray("subLevelModelList");

        if (subArray != null) {
            int length = subArray.length();
            List<LevelBean> levels = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an entry that is not an object. Such entries
                // are skipped, as in saveLevelsWithDepth.
                JSONObject subObject = subArray.optJSONObject(i);
                if (null == subObject) {
                    continue;
                }
                LevelBean subLevel = parseLevel(subObject);
                subLevel.parentId = level.entityId;
                levels.add(subLevel);
            }

            level.subLevelModeList = levels;
        }

        return level;
    }

    /**
     * 解析后端的数据，批量更新到数据库
     *
     * @param parentId 对应的pid
     */
    protected boolean saveLevels(JSONArray objects, long parentId) {
        return saveLevelsWithDepth(objects, parentId, false);
    }

    /**
     * 解析后端的数据，批量更新到数据库
     *
     * @param parentId 对应的pid
     * @param whole    true 时连同孙级节点一并删除，false 时只删除子级及孙级的上一层
     */
    protected boolean saveLevelsWithDepth(JSONArray objects, long parentId, boolean whole) {
        // A null or empty array returns false. If no entry is a JSON object, the list is empty and
        // resetTable returns false without deleting anything.
        if (objects != null) {
            int length = objects.length();

            if (length > 0) {
                List<LevelBean> levels = new ArrayList<>(length);

                for (int i = 0; i < length; i++) {
                    JSONObject object = objects.optJSONObject(i);

                    if (object != null) {
                        LevelBean item = parseLevel(object);
                        // parseLevel leaves the root's parentId unset, so this links each
                        // top-level item to the caller's parent.
                        item.parentId = parentId;
                        levels.add(item);
                    }
                }

                String tableName = TableManager.getTableName(LevelBean.class);
                // Same two-level and three-level delete selections as resetLevels, chosen by whole
                // instead of deleteDeeply.
                String selection = String.format(" parentId IN (SELECT ID FROM %s WHERE parentId = %d ) OR parentId = %d ", tableName, parentId, parentId);

                if (whole) {
                    selection = String.format(" parentId IN (Select id from %s where parentId IN (SELECT ID FROM %s WHERE parentId = %d)) OR parentId IN (SELECT ID FROM %s WHERE parentId = %d)" +
                            " OR parentId = %d", tableName, tableName, parentId, tableName, parentId, parentId);
                }

                return resetTable(levels, selection);
            }
        }

        return false;
    }

    /**
     * 解析筛选项数据，批量更新到数据库
     */
    protected boolean saveFilters(JSONArray objects, long parentId) {
        if (objects != null) {
            int length = objects.length();

            if (length > 0) {
                List<FilterBean> levels = new ArrayList<>(length);

                for (int i = 0; i < length; i++) {
                    JSONObject object = objects.optJSONObject(i);

                    if (object != null) {
                        FilterBean item = new FilterBean();
                        // Set before fillFilter, which never writes parentId on the node it is
                        // given, so the value survives.
                        item.parentId = parentId;
                        fillFilter(object, item);
                        levels.add(item);
                    }
                }

                // Filters only ever use the two-level selection: children and grandchildren of
                // parentId.
                String selection = String.format(" parentId IN (SELECT ID FROM %s WHERE parentId = %d ) OR parentId = %d ",
                        TableManager.getTableName(FilterBean.class), parentId, parentId);

                return resetTable(levels, selection);
            }
        }

        return false;
    }

    protected <T> boolean resetTable(List<T> list, String deleteSelection) {
        boolean result = false;

        // A null or empty list skips the database and returns false, because the target class
        // comes from the first element.
        if (list != null && list.size() > 0) {
            try {
                long startTime = System.currentTimeMillis();
                // Holding the write lock across both the delete and the save keeps readers from
                // seeing the subtree after rows are removed but before the new rows are written.
                dbLock.writeLock().lock();

                //未给删除条件时清空整张表
                if (deleteSelection == null) {
                    // A null selection empties the whole table of the first element's runtime
                    // class, so the list must hold one class only.
                    App.get().db().deleteAll(list.get(0).getClass());

                } else {
                    int deleteCount = App.get().db().delete(list.get(0).getClass(), deleteSelection);
                    TLog.info(logTag, "delete count = [%d], time = [%d]", deleteCount, (System.currentTimeMillis() - startTime));
                }

                int count = App.get().db().save(list);
                // True only when save reports as many rows as the list holds. Any Throwable is
                // printed and leaves the result false.
                result = (count == list.size());
                TLog.info(logTag, "resetBean() called with: class = [%s], time = [%d], ret = [%b], count = [%d]", list.get(0).getClass(),
                        (System.currentTimeMillis() - startTime), result, list.size());

            } catch (Throwable e) {
                e.printStackTrace();

            } finally {
                dbLock.writeLock().unlock();
            }
        }

        return result;
    }

    /**
     * 解析后端数据，解析失败时返回null
     */
    protected JSONObject parseJsonObject(String strData) {
        JSONObject object = null;

        try {
            // Malformed JSON is swallowed, and callers get null.
            object = new JSONObject(strData);

        } catch (JSONException e) {
            //ignore
        }

        return object;
    }

    /**
     * 将JSON字符串转成LevelBean的列表，并返回。
     *
     * @param strData JSON字符串
     */
    protected ArrayList<LevelBean> parseLevelList(String strData) {
        ArrayList<LevelBean> list = null;

        try {
            // A string that is not a JSON array throws here and the method returns null. Entries
            // that are not objects are skipped. No entity ids are drawn here, unlike parseLevel.
            JSONArray array = new JSONArray(strData);
            int length = array.length();
            list = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);

                if (object != null) {
                    LevelBean item = new LevelBean();
                    item.parseJson(object);
                    list.add(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    protected void fillFilter(JSONObject object, FilterBean parent) {
        // A null object leaves the FilterBean untouched and draws no id.
        if (null == object) {
            return;
        }

        parent.code = object.optLong("code");
        parent.name = object.optString("name");
        parent.paramName = object.optString("paramName");
        parent.tip = object.optString("tip");
        // Assigned before the children are filled, so each child can reference this id. Ids come
        // in preorder from the filter counter.
        parent.entityId = nextFilterId();

        JSONArray array = object.optJSONArray("subFilterConfigModel");

        if (array != null) {
            int length = array.length();

            for (int i = 0; i < length; i++) {
                JSONObject subObject = array.optJSONObject(i);
                if (null == subObject) {
                    continue;
                }

                FilterBean subFilterBean = new FilterBean();
                fillFilter(subObject, subFilterBean);
                // Set after the recursive call because the child's entityId only exists once
                // fillFilter has run on it.
                subFilterBean.parentId = parent.entityId;
                parent.subFilterConfigModel.add(subFilterBean);
            }
        }
    }

    /**
     * 查询条件子项目
     */
    protected <T> List<T> queryChildren(Class<T> clazz, long id) {
        List<T> list = null;

        try {
            // Shared read lock: concurrent queries proceed together but wait while resetTable
            // holds the write lock. Any failure leaves the list null, and checkChildrenResult
            // reports it only when debugEnabled is set.
            dbLock.readLock().lock();
            long startTime = System.currentTimeMillis();
            QueryBuilder<T> builder = new QueryBuilder<>(clazz).where("parentId = ?", id);
            list = App.get().db().query(builder);
            TLog.info(logTag, "query() called with:  id = [%d], time = [%d]", id, (System.currentTimeMillis() - startTime));

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();

        checkChildrenResult(list, id, clazz);

        return list;
    }

    protected <T> List<T> queryChildrenThreeTier(Class<T> clazz, long id) {
        List<T> list = null;

        try {
            dbLock.readLock().lock();
            long startTime = System.currentTimeMillis();
            QueryBuilder<T> builder = new QueryBuilder<>(clazz).where("parentId = ?", id);
            // Same as queryChildren except for the database call, which is query3TierCascade
            // instead of query.
            list = App.get().db().query3TierCascade(builder);
            TLog.info(logTag, "query() called with:  id = [%d], time = [%d]", id, (System.currentTimeMillis() - startTime));

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();
        checkChildrenResult(list, id, clazz);

        return list;
    }

    protected <T> List<T> queryWhereCascade(Class<T> clazz, String where, Object[] whereArgs) {
        List<T> list = null;

        try {
            dbLock.readLock().lock();
            long startTime = System.currentTimeMillis();
            QueryBuilder<T> builder = new QueryBuilder<>(clazz).where(where, whereArgs);
            // Arbitrary where clause with bound arguments. Results are checked by
            // checkQueryResult, which can exempt some arguments from reporting.
            list = App.get().db().query3TierCascade(builder);
            TLog.info(logTag, "queryCascade() called with:  where = [%s], time = [%d]", where, (System.currentTimeMillis() - startTime));

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();
        checkQueryResult(list, clazz, where, whereArgs);

        return list;
    }

    /**
     * 查询条件子项目
     */
    protected <T> List<T> queryChildrenCascade(Class<T> clazz, long id) {
        List<T> list = null;

        try {
            dbLock.readLock().lock();
            long startTime = System.currentTimeMillis();
            QueryBuilder<T> builder = new QueryBuilder<>(clazz).where("parentId = ?", id);
            // Same as queryChildren but uses queryCascade for the load.
            list = App.get().db().queryCascade(builder);
            TLog.info(logTag, "queryCascade() called with:  id = [%d], time = [%d]", id, (System.currentTimeMillis() - startTime));

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();
        checkChildrenResult(list, id, clazz);

        return list;
    }

    protected <T> List<T> queryWhere(Class<T> clazz, String where, Object[] whereArgs) {
        List<T> list = null;

        try {
            dbLock.readLock().lock();
            long startTime = System.currentTimeMillis();
            QueryBuilder<T> builder = new QueryBuilder<>(clazz).where(where, whereArgs);
            list = App.get().db().query(builder);
            TLog.info(logTag, "queryCascade() called with:  where = [%s], time = [%d]", where, (System.currentTimeMillis() - startTime));

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();
        checkQueryResult(list, clazz, where, whereArgs);

        return list;
    }

    protected <T> T queryById(String tag, Class<T> clazz) {
        T t = null;

        try {
            dbLock.readLock().lock();
            // tag is passed as the id to look up in clazz's table.
            t = App.get().db().queryById(tag, clazz);

            if (t == null) {
                // Reported through ErrorReporter regardless of debugEnabled. checkNotNull then
                // posts a second report to CrashReport for the same null.
                Exception e = new Exception("data is null, class = [" + clazz + "], key = [" + tag + "]");
                ErrorReporter.report(new TWLException(30000, e));
            }

        } catch (Throwable e) {
            //ignore
        }

        dbLock.readLock().unlock();
        checkNotNull(clazz, t, tag);

        return t;
    }

    private void checkChildrenResult(List list, long id, Class clazz) {
        // Only fires when debugEnabled is set; a null list and an empty list are reported the same
        // way.
        if (debugEnabled && (list == null || list.isEmpty())) {
            TLog.error(logTag, "checkList: clazz = [%s], id=[%d]", clazz, id);
            Exception e = new Exception("list is null");
            ErrorReporter.report(new TWLException(30000, e));
        }
    }

    private void checkQueryResult(List list, Class clazz, String where, Object[] whereArgs) {
        if (debugEnabled && (list == null || list.isEmpty())) {

            try {

                // Only the first where argument decides whether an empty result is exempt from
                // reporting.
                if (whereArgs != null && whereArgs.length > 0) {
                    Object arg = whereArgs[0];

                    if (arg instanceof Long) {
                        long id = (long) arg;

                        // 11 and 14 are the values getRootId returns. Empty results for these four
                        // ids are dropped silently.
                        if (id == 12 || id == 13 || id == 11 || id == 14) {
                            return;
                        }

                    } else if (arg instanceof String) {
                        String key = (String) arg;

                        // String keys that contain or end with these suffixes are not reported.
                        // Any other string key is written to BuglyLog before the report, so the
                        // key shows alongside it.
                        if (key.contains("自治州") || key.endsWith("省") || key.endsWith("自治区")) {
                            return;
                        }

                        BuglyLog.e("VersionAndDatas", "strKey = " + key);

                    }
                }

                TLog.error(logTag, "checkList: clazz = [%s], where=[%s], args=[%s]", clazz, where, Arrays.toString(whereArgs));
                Exception e = new Exception("list is null");
                CrashReport.postCatchedException(e);

            } catch (Exception e) {
                // Any failure while checking is itself posted, so the check never throws to the
                // query caller.
                CrashReport.postCatchedException(e);
            }
        }
    }

    private void checkNotNull(Class clazz, Object object, Object args) {
        // Unlike the list checks, this runs whether or not debugEnabled is set.
        if (object == null) {
            TLog.error(logTag, "checkList: clazz = [%s], args=[%s]", clazz, args);
            Exception e = new Exception("data is null");
            CrashReport.postCatchedException(e);
        }
    }
}
