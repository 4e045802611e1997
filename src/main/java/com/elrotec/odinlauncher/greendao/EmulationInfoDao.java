/*
 * Maps the EmulationInfo model to the EMULATION_INFO table for greenDAO. LauncherDao handles the
 * nullable "_id" key, and this class handles the nine text columns after it. Properties,
 * createTable, bindColumns and readColumns share one column order, so a change to a column has to
 * be made in all four. Unlike the games table, no column here is constrained beyond its type.
 */
package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.EmulationInfo;

/**
 * Stores the emulators known for each emulation system.
 */
public class EmulationInfoDao extends LauncherDao<EmulationInfo> {
    /**
     * Must match the quoted table name in createTable's SQL.
     */
    public static final String TABLENAME = "EMULATION_INFO";

    /**
     * The ordinal is the cursor offset from the key. RetroArchBits, ordinal 8, is read at offset +
     * 8 and bound at index 9, because statement indexes start at 1 while the key takes index 1.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property EmulationSystem = new Property(2, String.class, "emulationSystem", false, "EMULATION_SYSTEM");
        public final static Property RetroArchCore = new Property(3, String.class, "retroArchCore", false, "RETRO_ARCH_CORE");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property ActivityName = new Property(5, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property RowKey = new Property(6, String.class, "rowKey", false, "ROW_KEY");
        public final static Property DataType = new Property(7, String.class, "dataType", false, "DATA_TYPE");
        public final static Property RetroArchBits = new Property(8, String.class, "retroArchBits", false, "RETRO_ARCH_BITS");
        public final static Property EmulationProduct = new Property(9, String.class, "emulationProduct", false, "EMULATION_PRODUCT");
    }

    public EmulationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is kept; with false, SQLite fails when it exists.
     * No column is UNIQUE, so two rows with the same name, system or package are both stored as
     * separate rows, each with its own autoincremented "_id".
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMULATION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT ," +
                "\"EMULATION_SYSTEM\" TEXT ," +
                "\"RETRO_ARCH_CORE\" TEXT ," +
                "\"PACKAGE_NAME\" TEXT ," +
                "\"ACTIVITY_NAME\" TEXT ," +
                "\"ROW_KEY\" TEXT ," +
                "\"DATA_TYPE\" TEXT ," +
                "\"RETRO_ARCH_BITS\" TEXT ," +
                "\"EMULATION_PRODUCT\" TEXT);");
    }

    @Override
    protected EmulationInfo newEntity() {
        return new EmulationInfo();
    }

    @Override
    protected Long getId(EmulationInfo entity) {
        return entity.getId();
    }

    @Override
    protected void setId(EmulationInfo entity, Long id) {
        entity.setId(id);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, EmulationInfo entity) {
        // Indexes 2 to 10 follow the key at index 1. A null field stays unbound, which leaves that
        // column NULL after the cleared bindings.
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getEmulationSystem());
        bindString(stmt, 4, entity.getRetroArchCore());
        bindString(stmt, 5, entity.getPackageName());
        bindString(stmt, 6, entity.getActivityName());
        bindString(stmt, 7, entity.getRowKey());
        bindString(stmt, 8, entity.getDataType());
        bindString(stmt, 9, entity.getRetroArchBits());
        bindString(stmt, 10, entity.getEmulationProduct());
    }

    @Override
    protected void readColumns(Cursor cursor, EmulationInfo entity, int offset) {
        // Offsets + 1 to + 9 mirror bind indexes 2 to 10. A NULL column is read back as null
        // rather than as the cursor's string for it.
        entity.setName(readString(cursor, offset + 1));
        entity.setEmulationSystem(readString(cursor, offset + 2));
        entity.setRetroArchCore(readString(cursor, offset + 3));
        entity.setPackageName(readString(cursor, offset + 4));
        entity.setActivityName(readString(cursor, offset + 5));
        entity.setRowKey(readString(cursor, offset + 6));
        entity.setDataType(readString(cursor, offset + 7));
        entity.setRetroArchBits(readString(cursor, offset + 8));
        entity.setEmulationProduct(readString(cursor, offset + 9));
    }
}
