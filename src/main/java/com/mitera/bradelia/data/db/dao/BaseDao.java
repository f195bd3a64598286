/*
 * Base for DAO classes, holding the entity type each subclass manages.
 */
package com.mitera.bradelia.data.db.dao;

public abstract class BaseDao {
    protected Class entityClass;
}
