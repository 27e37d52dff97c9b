/*
 * Maps LogBean objects to rows of the LOG_BEAN SQLite table for greenDAO, which calls these
 * overrides when it inserts, reads and updates rows. Properties fixes each field's column ordinal
 * and column name. createTable and dropTable build and remove the table with the same column
 * order. The two bindValues methods write an entity into statement slots 1 to 6, and the
 * readEntity methods read the same columns back from a cursor, starting at a given offset. The key
 * is the nullable Long id: when it is null, SQLite assigns an autoincremented _id, which
 * updateKeyAfterInsert copies back into the entity.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_BEAN".
*/
public class LogBeanDao extends AbstractDao<LogBean, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "LOG_BEAN";

    /**
     * Properties of entity LogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it must equal the cursor offset used by
         * readKey and readEntity, and the bindValues slot minus one. Id is the only primary-key
         * property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogID = new Property(1, String.class, "logID", false, "LOG_ID");
        public final static Property LogName = new Property(2, String.class, "logName", false, "LOG_NAME");
        /**
         * LogLevel and LogDate are primitives, so their columns are NOT NULL, and they are always
         * bound and read without null checks.
         */
        public final static Property LogLevel = new Property(3, int.class, "logLevel", false, "LOG_LEVEL");
        public final static Property LogTime = new Property(4, String.class, "logTime", false, "LOG_TIME");
        public final static Property LogDate = new Property(5, long.class, "logDate", false, "LOG_DATE");
    }


    public LogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOG_ID is UNIQUE, so a second row with the same logID conflicts; insertOrReplace in
        // LogBeanSqlUtil resolves that by replacing the older row.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOG_ID\" TEXT UNIQUE ," + // 1: logID
                "\"LOG_NAME\" TEXT," + // 2: logName
                "\"LOG_LEVEL\" INTEGER NOT NULL ," + // 3: logLevel
                "\"LOG_TIME\" TEXT," + // 4: logTime
                "\"LOG_DATE\" INTEGER NOT NULL );"); // 5: logDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogBean entity) {
        // A null field below is left unbound. Clearing first makes it NULL, instead of keeping a
        // value bound for a previous entity if the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite gives the row the next AUTOINCREMENT value as
        // its key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String logID = entity.getLogID();
        if (logID != null) {
            stmt.bindString(2, logID);
        }
 
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(3, logName);
        }
        // Primitive fields are bound unconditionally; every slot number is the column ordinal plus
        // one.
        stmt.bindLong(4, entity.getLogLevel());
 
        String logTime = entity.getLogTime();
        if (logTime != null) {
            stmt.bindString(5, logTime);
        }
        stmt.bindLong(6, entity.getLogDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogBean entity) {
        // Same binding as the DatabaseStatement overload, for greenDAO's path that uses Android's
        // SQLiteStatement directly. Both must stay in step with each other and with the column
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String logID = entity.getLogID();
        if (logID != null) {
            stmt.bindString(2, logID);
        }
 
        String logName = entity.getLogName();
        if (logName != null) {
            stmt.bindString(3, logName);
        }
        stmt.bindLong(4, entity.getLogLevel());
 
        String logTime = entity.getLogTime();
        if (logTime != null) {
            stmt.bindString(5, logTime);
        }
        stmt.bindLong(6, entity.getLogDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; column 0 of that run is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order. logLevel and logDate skip the isNull
        // check because the table forbids NULL in those columns.
        LogBean entity = new LogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logName
            cursor.getInt(offset + 3), // logLevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logTime
            cursor.getLong(offset + 5) // logDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogBean entity, int offset) {
        // Refills an existing entity in place rather than allocating a new one, using the same
        // column offsets as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogLevel(cursor.getInt(offset + 3));
        entity.setLogTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogDate(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogBean entity, long rowId) {
        // Stores the SQLite row id as the key, so an entity inserted with a null id holds its
        // generated _id afterwards; for example, the first row in a new table gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
