/*
 * Maps the EmulationGame model to the EMULATION_GAME table for greenDAO. LauncherDao binds and
 * reads the nullable "_id" key and calls this class for the seven text columns that follow it.
 * Properties, createTable, bindColumns and readColumns list those columns in the same order. A
 * column that is added or moved must change in all four places.
 */
package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.EmulationGame;

/**
 * Stores the games found for each emulation system; a ROM path is stored once.
 */
public class EmulationGameDao extends LauncherDao<EmulationGame> {
    /**
     * Must match the quoted table name in createTable's SQL.
     */
    public static final String TABLENAME = "EMULATION_GAME";

    /**
     * Property ordinals are cursor offsets from the key. RomPath, ordinal 6, is read at offset + 6
     * and bound at index 7, one higher because statement indexes start at 1.
     */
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

    /**
     * With ifNotExists true, the SQL reads "CREATE TABLE IF NOT EXISTS", so an existing table is
     * left alone; with false, SQLite fails when the table exists. Because ROM_PATH is UNIQUE,
     * inserting a second row with the same path fails that insert. Rows whose path is null do not
     * clash, because SQLite counts nulls as distinct.
     */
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

    @Override
    protected EmulationGame newEntity() {
        return new EmulationGame();
    }

    @Override
    protected Long getId(EmulationGame entity) {
        return entity.getId();
    }

    @Override
    protected void setId(EmulationGame entity, Long id) {
        entity.setId(id);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, EmulationGame entity) {
        // Indexes 2 to 8 follow the key at index 1. A null field is left unbound, and because
        // bindValues has cleared the bindings first, that column is stored as NULL.
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getSubtitle());
        bindString(stmt, 4, entity.getPackageName());
        bindString(stmt, 5, entity.getClassName());
        bindString(stmt, 6, entity.getSystem());
        bindString(stmt, 7, entity.getRomPath());
        bindString(stmt, 8, entity.getImagePath());
    }

    @Override
    protected void readColumns(Cursor cursor, EmulationGame entity, int offset) {
        // Offsets + 1 to + 7 mirror bind indexes 2 to 8, and a NULL column comes back as a null
        // field.
        entity.setTitle(readString(cursor, offset + 1));
        entity.setSubtitle(readString(cursor, offset + 2));
        entity.setPackageName(readString(cursor, offset + 3));
        entity.setClassName(readString(cursor, offset + 4));
        entity.setSystem(readString(cursor, offset + 5));
        entity.setRomPath(readString(cursor, offset + 6));
        entity.setImagePath(readString(cursor, offset + 7));
    }
}
