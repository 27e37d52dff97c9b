/*
 * Keeps one process-wide greenDAO handle on the LogBean table and offers log writes, lookups and
 * deletes over it. initDbHelp must run before any other method, because it opens the database and
 * sets mLogBeanDao; until then, every call reaches a null DAO. addLog turns a LogLevel into its
 * stored int, stamps a new LogBean with a generated logID and the current time, and hands it to
 * add. Lookups and deletes by logID act on the first match, and searchAll returns rows newest
 * first by logDate.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvenor.mlxiaomingclick.Util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class LogBeanSqlUtil {

    /**
     * addLog stores these as ints 0 to 3 in declaration order. The numbers come from its switch,
     * not from ordinal(), so a new constant also needs a new case there.
     */
    public enum LogLevel{
        normal,
        warn,
        err,
        success
    }



    /**
     * Eager singleton; its DAO field stays null until initDbHelp is called.
     */
    private static final LogBeanSqlUtil ourInstance = new LogBeanSqlUtil();

    public static LogBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private LogBeanDao mLogBeanDao;

    private LogBeanSqlUtil() {



    }

    /**
     * 初始化数据库
     */
    public void initDbHelp(Context context) {
        // The name, leading space included, is the database file name, so changing it opens a
        // different, empty database. greenDAO's DevOpenHelper drops and recreates all tables on a
        // schema version upgrade, discarding stored logs.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, " LogBean-db", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        // Each call builds a new session and replaces the stored DAO.
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        this.mLogBeanDao = daoSession.getLogBeanDao();
    }



    public void addLog(String logName, LogLevel logLevel){
        try {
            // Stays 0 (normal) if no case matches. A null logLevel throws in the switch, the catch
            // swallows it, and no row is written.
            int logLevelInt=0;
            switch (logLevel){
                case normal:
                    logLevelInt = 0;
                    break;
                case warn:
                    logLevelInt = 1;
                    break;
                case err:
                    logLevelInt = 2;
                    break;
                case success:
                    logLevelInt = 3;
                    break;
            }
            // The null id makes the insert assign a new _id. If TimeUtils.createID repeats a
            // logID, insertOrReplace replaces the earlier log that has the same unique LOG_ID.
            this.add(new LogBean(null, TimeUtils.createID(),logName,logLevelInt,
                    TimeUtils.getCurrentTime(),System.currentTimeMillis()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /*************************************关键数据库操作****************************************/

    /**
     * 增加一条数据
     *
     * @param logBean 需要添加的数据项
     */
    public void add(LogBean logBean) {
        try {
            // insertOrReplace overwrites the row with the same _id or the same logID instead of
            // failing on the conflict. Errors are only printed, so callers get no signal that the
            // write failed.
            this.mLogBeanDao.insertOrReplace(logBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addList(List<LogBean> logBeanList) {
        // Writes every row in one transaction; unlike add, exceptions reach the caller.
        mLogBeanDao.insertOrReplaceInTx(logBeanList);
    }

    /**
     * 更新一条项目
     *
     * @param logBean 需要更新的项目
     */
    public void update(LogBean logBean) {
        // update finds the row by id, so the entity needs the non-null id it gets from a read or
        // an insert.
        this.mLogBeanDao.update(logBean);
    }

    /**
     * 更新全部项目
     */
    public void updateAll(List<LogBean> logBeanList) {
        try {
            // Same call as addList, but failures are only printed, and entities not yet in the
            // table are inserted.
            mLogBeanDao.insertOrReplaceInTx(logBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条项目
     *
     * @param logID 项目标记
     */
    public void delByID(String logID) {
        // Deletes only the first match; LOG_ID is UNIQUE, so there is at most one. An unknown
        // logID leaves the table unchanged.
        List<LogBean> list = this.mLogBeanDao.queryBuilder()
                .where(LogBeanDao.Properties.LogID.eq(logID))
                .list();
        if (list.size() > 0) {
            this.mLogBeanDao.delete(list.get(0));
        }
    }


    /**
     * 删除全部项目
     */
    public void delAll() {
        try {
            // Loads every row into memory, then deletes them all in one transaction.
            List<LogBean> list = mLogBeanDao.queryBuilder().build().list();
            mLogBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id查询日志
     *
     * @param logID 项目id
     * @return 查询到的日志
     */
    public LogBean searchByID(String logID) {
        // Returns null when no row has this logID.
        List<LogBean> list = this.mLogBeanDao.queryBuilder()
                .where(LogBeanDao.Properties.LogID.eq(logID))
                .list();
        if (list.size() > 0) {
            return list.get(0);
        } else
            return null;
    }

    /**
     * 查询数据库内全部的日志项目
     *
     * @return 存储有项目的List
     */
    public List<LogBean> searchAll() {
        // logDate holds epoch milliseconds from addLog, so a descending sort puts the newest log
        // first.
        List<LogBean> list = this.mLogBeanDao.queryBuilder()
                .orderDesc(LogBeanDao.Properties.LogDate)
                .build().list();
        // Returns an empty list in place of null, so callers can iterate the result directly.
        if (list != null) {
            return list;
        } else
            return new ArrayList<>();

    }


}
