package app.data;

import android.content.Context;

import com.elrotec.odinlauncher.greendao.DaoMaster;
import com.elrotec.odinlauncher.greendao.DaoSession;

import app.model.AppInfo;
import app.model.EmulationGame;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;
import app.util.DaoWrapper;

/**
 * Owner of the launcher's SQLite database: init opens it once for the process, and each DAO getter
 * hands out a DaoWrapper over the one session.
 */
public class DaoManager {
    /**
     * The file name fixes which database every init opens, so renaming it starts an empty
     * database.
     */
    private static final String DATABASE_NAME = "odin_launcher.db";
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final DaoManager instance = new DaoManager();

    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * Opens the database of the given application, closing one opened before.
     */
    public synchronized void init(Context context) {
        // Closing the earlier helper first keeps a second init from leaving the first connection
        // open.
        if (helper != null) {
            helper.close();
        }
        // Only the application context is held, so the helper keeps no activity alive.
        helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until init has run; every DAO getter below dereferences it.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Forgets the entities the session has cached, so that the next query reads the stored rows.
     */
    public void reset() {
        if (daoSession != null) {
            daoSession.clear();
        }
    }

    /**
     * Each call builds a new wrapper around the same DAO of the current session.
     */
    public DaoWrapper<AppInfo> getAppsItemInfoDao() {
        return new DaoWrapper<>(AppInfo.class, getDaoSession().getAppsItemInfoDao());
    }

    public DaoWrapper<EmulationInfo> getEmulationInfoDao() {
        return new DaoWrapper<>(EmulationInfo.class, getDaoSession().getEmulationInfoDao());
    }

    public DaoWrapper<EmulationSystemInfo> getEmulationSystemInfoDao() {
        return new DaoWrapper<>(EmulationSystemInfo.class, getDaoSession().getEmulationSystemInfoDao());
    }

    public DaoWrapper<EmulationGame> getEmulationGameInfoDao() {
        return new DaoWrapper<>(EmulationGame.class, getDaoSession().getEmulationGameDao());
    }
}
