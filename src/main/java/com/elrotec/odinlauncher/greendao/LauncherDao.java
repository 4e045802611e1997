/*
 * Holds the key handling shared by the three entity DAOs, plugged into greenDAO's AbstractDao
 * hooks. Subclasses supply a new entity, id getter and setter, and the binding and reading of
 * their own columns. This class binds or reads the key in the first place and then hands over to
 * the subclass. After an insert it writes the new row id back into the entity, so later updates
 * and deletes find the row.
 */
package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the launcher's DAOs share: a nullable Long key in the first column "_id", with each DAO
 * binding and reading only its own columns after it.
 */
abstract class LauncherDao<T> extends AbstractDao<T, Long> {
    LauncherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected abstract T newEntity();

    protected abstract Long getId(T entity);

    protected abstract void setId(T entity, Long id);

    /**
     * Binds the columns that follow the key, from index 2 on.
     */
    protected abstract void bindColumns(DatabaseStatement stmt, T entity);

    /**
     * Reads the columns that follow the key, from offset + 1 on.
     */
    protected abstract void readColumns(Cursor cursor, T entity, int offset);

    /**
     * A null value is skipped rather than bound, so after bindValues has cleared the bindings that
     * column is NULL.
     */
    static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Checks isNull first so a NULL column maps to a Java null.
     */
    static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clears the bindings first so that a statement used before keeps no earlier entity's
        // values in the slots this entity leaves unbound.
        stmt.clearBindings();
        Long id = getId(entity);
        // A null id leaves "_id" unbound, so the INTEGER PRIMARY KEY column gets a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindColumns(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw SQLiteStatement so both overloads take the same binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset itself, and a NULL key becomes null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Sets the key first and then lets the subclass read its columns from offset + 1 on.
        setId(entity, readKey(cursor, offset));
        readColumns(cursor, entity, offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // Stores the row id the insert produced into the entity. For example, after row 42 is
        // inserted the entity's id is 42.
        setId(entity, rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? getId(entity) : null;
    }

    @Override
    public boolean hasKey(T entity) {
        // An entity whose id is null counts as not yet stored.
        return getId(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
