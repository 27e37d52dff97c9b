/*
 * greenDAO data access object mapping AutoBean to the AUTO_BEAN table, keyed by the Long id.
 * Properties fixes each field's ordinal and column name, and createTable and dropTable manage the
 * schema. bindValues writes an entity into an insert or update statement, while readKey and
 * readEntity rebuild entities from a cursor. The action list passes through ActionListConverter in
 * both directions, so the table holds it as JSON text.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "AUTO_BEAN".
 */
public class AutoBeanDao extends AbstractDao<AutoBean, Long> {

    public static final String TABLENAME = "AUTO_BEAN";

    /**
     * Ordinal n maps to bind index n+1 in bindValues and to cursor column offset+n in readEntity.
     * Reordering one without the others misaligns every column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AutoID = new Property(1, String.class, "autoID", false, "AUTO_ID");
        public final static Property AutoName = new Property(2, String.class, "autoName", false, "AUTO_NAME");
        public final static Property IsEnable = new Property(3, boolean.class, "isEnable", false, "IS_ENABLE");
        public final static Property RepeatNum = new Property(4, int.class, "repeatNum", false, "REPEAT_NUM");
        /**
         * Typed String because the column stores the converter's JSON, not the list itself.
         */
        public final static Property ActionList = new Property(5, String.class, "actionList", false, "ACTION_LIST");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property SortNum = new Property(7, int.class, "sortNum", false, "SORT_NUM");
        public final static Property ExecuteTime = new Property(8, String.class, "executeTime", false, "EXECUTE_TIME");
    }

    /**
     * One converter per DAO instance, used for both reads and writes of ACTION_LIST.
     */
    private final ActionListConverter actionListConverter = new ActionListConverter();

    public AutoBeanDao(DaoConfig config) {
        super(config);
    }

    public AutoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of raising an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTO_ID is UNIQUE, so inserting a second row with the same autoID fails, though SQLite
        // still allows several rows whose AUTO_ID is NULL. Primitive fields map to NOT NULL
        // integers, and IS_ENABLE holds 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTO_ID\" TEXT UNIQUE ," + // 1: autoID
                "\"AUTO_NAME\" TEXT," + // 2: autoName
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 3: isEnable
                "\"REPEAT_NUM\" INTEGER NOT NULL ," + // 4: repeatNum
                "\"ACTION_LIST\" TEXT," + // 5: actionList
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 7: sortNum
                "\"EXECUTE_TIME\" TEXT);"); // 8: executeTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBean entity) {
        // Statements are reused, so clearing them first makes every null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindString(2, autoID);
        }
        String autoName = entity.getAutoName();
        if (autoName != null) {
            stmt.bindString(3, autoName);
        }
        stmt.bindLong(4, entity.getIsEnable() ? 1L : 0L);
        stmt.bindLong(5, entity.getRepeatNum());
        List<ActionBean> actionList = entity.getActionList();
        // A null list stays NULL in the column and later reads back as an empty list.
        if (actionList != null) {
            stmt.bindString(6, actionListConverter.convertToDatabaseValue(actionList));
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        stmt.bindLong(8, entity.getSortNum());
        String executeTime = entity.getExecuteTime();
        if (executeTime != null) {
            stmt.bindString(9, executeTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBean entity) {
        // Wraps the raw statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of the row at this offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AutoBean readEntity(Cursor cursor, int offset) {
        AutoBean entity = new AutoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AutoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAutoID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAutoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero value reads as true.
        entity.setIsEnable(cursor.getShort(offset + 3) != 0);
        entity.setRepeatNum(cursor.getInt(offset + 4));
        entity.setActionList(actionListConverter.convertToEntityProperty(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortNum(cursor.getInt(offset + 7));
        entity.setExecuteTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AutoBean entity, long rowId) {
        // Copies the new row ID into the entity so that later updates and deletes can find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AutoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AutoBean entity) {
        // Reports false for an entity whose id is still null, as after the no-argument
        // constructor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this table.
        return true;
    }
}
