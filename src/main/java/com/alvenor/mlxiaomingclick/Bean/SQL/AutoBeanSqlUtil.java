/*
 * Stores automations in SQLite through one shared instance that holds the greenDAO AutoBeanDao.
 * initDbHelp must run first, because the other methods use mAutoBeanDao, which stays null until
 * then. Lookups and deletes filter on the autoID or autoName column. searchAll orders rows by the
 * sort mode kept in DataUtil. nextSortNum works with that mode's default order, sortNum
 * descending, so new rows land at the top.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.Util.DataUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class AutoBeanSqlUtil {
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    /**
     * Set only by initDbHelp; each later call replaces it with a DAO from a new session.
     */
    private AutoBeanDao mAutoBeanDao;

    private AutoBeanSqlUtil() {
    }

    /**
     * 初始化数据库
     */
    public void initDbHelp(Context context) {
        // The DevOpenHelper drops and recreates every table when the schema version rises, so
        // stored automations do not survive such an upgrade.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, " AutoBean-db", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        this.mAutoBeanDao = daoSession.getAutoBeanDao();
    }

    public void add(AutoBean autoBean) {
        try {
            // insertOrReplace overwrites a row with the same key instead of failing. Any exception
            // is printed and swallowed, so the caller gets no sign of failure.
            this.mAutoBeanDao.insertOrReplace(autoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addList(List<AutoBean> autoBeanList) {
        // Writes the whole list in one transaction; unlike add, exceptions reach the caller.
        mAutoBeanDao.insertOrReplaceInTx(autoBeanList);
    }

    public void delByID(String autoID) {
        List<AutoBean> list = this.mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoID.eq(autoID))
                .list();
        // Deletes every row carrying that autoID, not just the first; no match leaves the table
        // unchanged.
        if (list.size() > 0) {
            this.mAutoBeanDao.deleteInTx(list);
        }
    }

    public void delByName(String autoName) {
        List<AutoBean> list = this.mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoName.eq(autoName))
                .list();
        if (list.size() > 0) {
            this.mAutoBeanDao.deleteInTx(list);
        }
    }

    public AutoBean searchByID(String autoID) {
        if (autoID == null) return null;
        List<AutoBean> list = this.mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoID.eq(autoID))
                .list();
        // If several rows share the id, the first row the query returns is used.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 按DataUtil.getAutoSortNum排序：-1 sortNum倒序(拖动顺序)，0 时间正序，1 时间倒序，2 名称正序，3 名称倒序
     */
    public List<AutoBean> searchAll() {
        QueryBuilder<AutoBean> qb = this.mAutoBeanDao.queryBuilder();
        switch (DataUtil.getAutoSortNum(MyApp.getContext())) {
            case 0:
                qb.orderAsc(AutoBeanDao.Properties.CreateTime, AutoBeanDao.Properties.Id);
                break;
            case 1:
                qb.orderDesc(AutoBeanDao.Properties.CreateTime, AutoBeanDao.Properties.Id);
                break;
            case 2:
                qb.orderAsc(AutoBeanDao.Properties.AutoName);
                break;
            case 3:
                qb.orderDesc(AutoBeanDao.Properties.AutoName);
                break;
            default:
                // Reached for -1 and for any unlisted value; Id breaks ties between equal
                // sortNums.
                qb.orderDesc(AutoBeanDao.Properties.SortNum, AutoBeanDao.Properties.Id);
                break;
        }
        List<AutoBean> list = qb.build().list();
        return list != null ? list : new ArrayList<>();
    }

    /** sortNum for a new automation: above every stored one (searchAll's default order is sortNum descending). */
    public int nextSortNum() {
        List<AutoBean> top = mAutoBeanDao.queryBuilder().orderDesc(AutoBeanDao.Properties.SortNum).limit(1).list();
        // Reads only the highest sortNum. An empty table gives 1, and a top value of 7 gives 8.
        return top.isEmpty() ? 1 : top.get(0).getSortNum() + 1;
    }
}
