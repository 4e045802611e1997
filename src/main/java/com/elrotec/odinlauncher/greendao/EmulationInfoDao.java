package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.EmulationInfo;

/**
 * Stores the emulators known for each emulation system.
 */
public class EmulationInfoDao extends AbstractDao<EmulationInfo, Long> {
    public static final String TABLENAME = "EMULATION_INFO";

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

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmulationInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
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
    protected final void bindValues(SQLiteStatement stmt, EmulationInfo entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EmulationInfo readEntity(Cursor cursor, int offset) {
        EmulationInfo entity = new EmulationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmulationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmulationSystem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRetroArchCore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRowKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRetroArchBits(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmulationProduct(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmulationInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmulationInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmulationInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
