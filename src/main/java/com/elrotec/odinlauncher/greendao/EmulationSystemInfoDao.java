/*
 * Maps the EmulationSystemInfo model to the EMULATION_SYSTEM_INFO table for greenDAO. LauncherDao
 * handles the nullable "_id" key, and this class handles the five text columns after it.
 * Properties, createTable, bindColumns and readColumns share one column order, so a column change
 * must be made in all four.
 */
package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.EmulationSystemInfo;

/**
 * Stores the emulation systems shown in the games view, each with its default emulator.
 */
public class EmulationSystemInfoDao extends LauncherDao<EmulationSystemInfo> {
    /**
     * Must match the quoted table name in createTable's SQL.
     */
    public static final String TABLENAME = "EMULATION_SYSTEM_INFO";

    /**
     * The ordinal is the cursor offset from the key. DefaultEmulation, ordinal 5, is read at
     * offset + 5 and bound at index 6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property DefaultEmulation = new Property(5, String.class, "defaultEmulation", false, "DEFAULT_EMULATION");
    }

    public EmulationSystemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is kept; with false, SQLite fails when it exists.
     * Nothing is UNIQUE, so two systems with the same name are stored as two rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMULATION_SYSTEM_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT ," +
                "\"CATEGORY\" TEXT ," +
                "\"PATH\" TEXT ," +
                "\"URL\" TEXT ," +
                "\"DEFAULT_EMULATION\" TEXT);");
    }

    @Override
    protected EmulationSystemInfo newEntity() {
        return new EmulationSystemInfo();
    }

    @Override
    protected Long getId(EmulationSystemInfo entity) {
        return entity.getId();
    }

    @Override
    protected void setId(EmulationSystemInfo entity, Long id) {
        entity.setId(id);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, EmulationSystemInfo entity) {
        // Indexes 2 to 6 follow the key at index 1, and a null field leaves its column NULL.
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getCategory());
        bindString(stmt, 4, entity.getPath());
        bindString(stmt, 5, entity.getUrl());
        bindString(stmt, 6, entity.getDefaultEmulation());
    }

    @Override
    protected void readColumns(Cursor cursor, EmulationSystemInfo entity, int offset) {
        // Offsets + 1 to + 5 mirror bind indexes 2 to 6.
        entity.setName(readString(cursor, offset + 1));
        entity.setCategory(readString(cursor, offset + 2));
        entity.setPath(readString(cursor, offset + 3));
        entity.setUrl(readString(cursor, offset + 4));
        entity.setDefaultEmulation(readString(cursor, offset + 5));
    }
}
