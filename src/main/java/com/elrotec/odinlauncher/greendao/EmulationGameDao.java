package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.EmulationGame;

/**
 * Stores the games found for each emulation system; a ROM path is stored once.
 */
public class EmulationGameDao extends AbstractDao<EmulationGame, Long> {
    public static final String TABLENAME = "EMULATION_GAME";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property System = new Property(5, String.class, "system", false, "SYSTEM");
        public final static Property RomPath = new Property(6, String.class, "romPath", false, "ROM_PATH");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
    }

    public EmulationGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMULATION_GAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT ," +
                "\"SUBTITLE\" TEXT ," +
                "\"PACKAGE_NAME\" TEXT ," +
                "\"CLASS_NAME\" TEXT ," +
                "\"SYSTEM\" TEXT ," +
                "\"ROM_PATH\" TEXT UNIQUE ," +
                "\"IMAGE_PATH\" TEXT);");
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmulationGame entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getSubtitle());
        bindString(stmt, 4, entity.getPackageName());
        bindString(stmt, 5, entity.getClassName());
        bindString(stmt, 6, entity.getSystem());
        bindString(stmt, 7, entity.getRomPath());
        bindString(stmt, 8, entity.getImagePath());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmulationGame entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EmulationGame readEntity(Cursor cursor, int offset) {
        EmulationGame entity = new EmulationGame();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmulationGame entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSystem(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRomPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmulationGame entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmulationGame entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmulationGame entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
