/*
 * Wraps greenDAO access for one entity type. Inserts go through the typed entity DAO, while
 * delete, update, bulk insert-or-replace, load and raw queries go through one DaoSession taken
 * from DaoManager. Most failures are caught and turned into boolean or int results.
 */
package app.util;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import com.elrotec.odinlauncher.greendao.DaoSession;
import app.data.DaoManager;

public class DaoWrapper<T> {
    private Class<T> entityClass;
    private AbstractDao<T, Long> entityDao;
    /**
     * Read once when the wrapper is constructed and kept for the wrapper's lifetime.
     */
    private final DaoSession dao = DaoManager.getInstance().getDaoSession();

    public DaoWrapper(Class<T> entityClass, AbstractDao<T, Long> entityDao) {
        this.entityClass = entityClass;
        this.entityDao = entityDao;
    }

    public boolean delete(T t) {
        try {
            dao.delete(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 3 when the DAO gives a row id other than -1 and 4 when it gives -1. Returns 2067
     * when a constraint such as a unique key is violated. Other exceptions reach the caller.
     */
    public int insert(T t) {
        try {
            if (entityDao.insert(t) != -1) {
                return 3;
            }
            return 4;
        } catch (SQLiteConstraintException e) {
            Log.d("EmulationGameView", "insert: " + e.getMessage());
            e.printStackTrace();
            return 2067;
        }
    }

    public boolean insertOrReplaceAll(final List<T> list) {
        try {
            // All rows are written inside one session transaction; any exception thrown inside run
            // leaves runInTx and makes this method return false.
            dao.runInTx(new Runnable() {
                public void run() {
                    for (T t : list) {
                        dao.insertOrReplace(t);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<T> loadAll() {
        return dao.loadAll(entityClass);
    }

    public List<T> queryByField(String column, String value) {
        // Only the value is bound as a parameter; the column name is placed into the where clause
        // text exactly as given.
        return dao.queryRaw(entityClass, "where " + column + " = ?", value);
    }

    public List<T> queryByTwoFields(String column, String column2, String value, String value2) {
        return dao.queryRaw(entityClass, "where " + column + " = ? and " + column2 + " = ?", value, value2);
    }

    public boolean update(T t) {
        try {
            dao.update(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
