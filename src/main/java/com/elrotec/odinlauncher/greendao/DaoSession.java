package com.elrotec.odinlauncher.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.model.AppInfo;
import app.model.EmulationGame;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;

/**
 * One session over the launcher's database, with a DAO for each entity registered for the
 * session's generic calls (insertOrReplace, update, delete, loadAll, queryRaw).
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig appsItemInfoDaoConfig;
    private final DaoConfig emulationInfoDaoConfig;
    private final DaoConfig emulationSystemInfoDaoConfig;
    private final DaoConfig emulationGameDaoConfig;

    private final AppsItemInfoDao appsItemInfoDao;
    private final EmulationInfoDao emulationInfoDao;
    private final EmulationSystemInfoDao emulationSystemInfoDao;
    private final EmulationGameDao emulationGameDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        appsItemInfoDaoConfig = config(daoConfigMap, AppsItemInfoDao.class, type);
        emulationInfoDaoConfig = config(daoConfigMap, EmulationInfoDao.class, type);
        emulationSystemInfoDaoConfig = config(daoConfigMap, EmulationSystemInfoDao.class, type);
        emulationGameDaoConfig = config(daoConfigMap, EmulationGameDao.class, type);

        // Each DAO gets this session and its own cloned config.
        appsItemInfoDao = new AppsItemInfoDao(appsItemInfoDaoConfig, this);
        emulationInfoDao = new EmulationInfoDao(emulationInfoDaoConfig, this);
        emulationSystemInfoDao = new EmulationSystemInfoDao(emulationSystemInfoDaoConfig, this);
        emulationGameDao = new EmulationGameDao(emulationGameDaoConfig, this);

        // Maps entity classes to DAOs for the session's generic calls; an unregistered entity has
        // no DAO for them.
        registerDao(AppInfo.class, appsItemInfoDao);
        registerDao(EmulationInfo.class, emulationInfoDao);
        registerDao(EmulationSystemInfo.class, emulationSystemInfoDao);
        registerDao(EmulationGame.class, emulationGameDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloned so that this session's identity scope is its own. A DAO class not registered in
        // DaoMaster has no entry, and the clone then throws a NullPointerException.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Empties every identity scope, so the next reads return the rows as they are stored now.
     */
    public void clear() {
        // Only the caches are emptied; entities already handed out keep their fields, and later
        // reads build new objects.
        appsItemInfoDaoConfig.clearIdentityScope();
        emulationInfoDaoConfig.clearIdentityScope();
        emulationSystemInfoDaoConfig.clearIdentityScope();
        emulationGameDaoConfig.clearIdentityScope();
    }

    public AppsItemInfoDao getAppsItemInfoDao() {
        return appsItemInfoDao;
    }

    public EmulationInfoDao getEmulationInfoDao() {
        return emulationInfoDao;
    }

    public EmulationSystemInfoDao getEmulationSystemInfoDao() {
        return emulationSystemInfoDao;
    }

    public EmulationGameDao getEmulationGameDao() {
        return emulationGameDao;
    }
}
