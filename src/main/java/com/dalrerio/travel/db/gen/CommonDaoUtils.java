package com.dalrerio.travel.db.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * Common reads and writes on one entity's table. Every query returns a new mutable list.
 */
public class CommonDaoUtils<T, K> {
    private final AbstractDao<T, K> entityDao;

    /**
     * entityClass names the entity the DAO stores; only the DAO is kept.
     */
    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, K> entityDao) {
        this.entityDao = entityDao;
    }

    /** Inserts the row, replacing the row with the same primary key. */
    public void insertOrReplace(T entity) {
        entityDao.insertOrReplace(entity);
    }

    /** Inserts or replaces all rows in one transaction. */
    public void insertMultiple(List<T> entities) {
        entityDao.insertOrReplaceInTx(entities);
    }

    public void deleteAll() {
        entityDao.deleteAll();
    }

    public List<T> queryAll() {
        return entityDao.loadAll();
    }

    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        return entityDao.queryBuilder().where(cond, condMore).list();
    }

    /** All rows, largest value of property first. */
    public List<T> queryByQueryBuilderDesc(Property property) {
        return entityDao.queryBuilder().orderDesc(property).list();
    }

    /** At most limit rows, largest value of property first. */
    public List<T> queryByQueryBuilderDesc(int limit, Property property) {
        return entityDao.queryBuilder().orderDesc(property).limit(limit).list();
    }
}
