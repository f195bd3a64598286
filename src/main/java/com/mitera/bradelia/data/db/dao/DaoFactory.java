/*
 * Hands out one shared DAO instance per DAO class, keyed by the class name in a concurrent map. On
 * first request the instance is built reflectively through its no-argument constructor, even a
 * private one, and then cached. Later calls return the cached instance. If creation fails, null is
 * returned and nothing is cached.
 */
package com.mitera.bradelia.data.db.dao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DaoFactory {
    private volatile static Map<String, BaseDao> daoCache = new ConcurrentHashMap<String, BaseDao>();

    @SuppressWarnings("unchecked")
    public static <A extends BaseDao> A getDao(Class<A> daoClass) {
        if (daoCache.containsKey(daoClass.getName())) {
            return (A) daoCache.get(daoClass.getName());
        } else {
            synchronized (DaoFactory.class) {
                // Checked again under the class lock so two threads that both missed the first
                // check don't each create and cache their own instance.
                if (daoCache.containsKey(daoClass.getName())) {
                    return (A) daoCache.get(daoClass.getName());
                } else {
                    A dao = createDao(daoClass);
                    if (dao != null) {
                        daoCache.put(daoClass.getName(), dao);
                        return dao;
                    }
                }
            }
        }
        // Reached only when createDao returned null; since nothing was cached, the next call tries
        // creating again.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <A extends BaseDao> A createDao(Class<A> daoClass) {
        try {

            Class tempClass = Class.forName(daoClass.getName());
            Constructor<A> constructor = tempClass.getDeclaredConstructor();
            // Needed because DAOs such as GroupInfoDao declare their constructor private.
            constructor.setAccessible(true);
            if (tempClass != null) {
                return constructor.newInstance();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure is only printed, so callers must handle a null result.
        return null;
    }
}
