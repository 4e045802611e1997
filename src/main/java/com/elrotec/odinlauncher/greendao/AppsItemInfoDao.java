package com.elrotec.odinlauncher.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.AppInfo;

/**
 * Stores the grid's apps: their group (app type), order, colour, icon, category and whether the app is uninstalled (hidden).
 */
public class AppsItemInfoDao extends LauncherDao<AppInfo> {
    public static final String TABLENAME = "APPS_ITEM_INFO";

    public static class Properties {
        /**
         * Each ordinal is the column offset from _id used by readColumns, and one less than the
         * statement index in bindColumns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppType = new Property(1, int.class, "appType", false, "APP_TYPE");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property Color = new Property(3, int.class, "color", false, "COLOR");
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property IsUninstall = new Property(6, boolean.class, "isUninstall", false, "IS_UNINSTALL");
        public final static Property IconRes = new Property(7, int.class, "iconRes", false, "ICON_RES");
        public final static Property Category = new Property(8, String.class, "category", false, "CATEGORY");
    }

    public AppsItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals, because binding and reading go by
        // position, not by name. AUTOINCREMENT keeps ids from being reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"APPS_ITEM_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"APP_TYPE\" INTEGER NOT NULL ," +
                "\"LABEL\" TEXT ," +
                "\"COLOR\" INTEGER NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"PACKAGE_NAME\" TEXT ," +
                "\"IS_UNINSTALL\" INTEGER NOT NULL ," +
                "\"ICON_RES\" INTEGER NOT NULL ," +
                "\"CATEGORY\" TEXT);");
    }

    @Override
    protected AppInfo newEntity() {
        return new AppInfo();
    }

    @Override
    protected Long getId(AppInfo entity) {
        return entity.getId();
    }

    @Override
    protected void setId(AppInfo entity, Long id) {
        entity.setId(id);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, AppInfo entity) {
        // Statement indices are 1-based and index 1 holds _id, so property n binds at n + 1; for
        // example, AppType (ordinal 1) binds at 2.
        stmt.bindLong(2, entity.getAppType());
        bindString(stmt, 3, entity.getLabel());
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getPosition());
        bindString(stmt, 6, entity.getPackageName());
        // The boolean is stored as 1 or 0.
        stmt.bindLong(7, entity.isUninstall() ? 1L : 0L);
        stmt.bindLong(8, entity.getIconRes());
        bindString(stmt, 9, entity.getCategory());
    }

    @Override
    protected void readColumns(Cursor cursor, AppInfo entity, int offset) {
        // offset is the cursor column of _id, so property n is read at offset + n.
        entity.setAppType(cursor.getInt(offset + 1));
        entity.setLabel(readString(cursor, offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setPackageName(readString(cursor, offset + 5));
        // Any non-zero value reads as true.
        entity.setUninstall(cursor.getShort(offset + 6) != 0);
        entity.setIconRes(cursor.getInt(offset + 7));
        entity.setCategory(readString(cursor, offset + 8));
    }
}
