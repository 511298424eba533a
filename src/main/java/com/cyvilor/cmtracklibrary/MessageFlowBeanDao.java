/*
 * Converts MessageFlowBean objects to and from rows of MESSAGE_FLOW_BEAN by fixed column
 * positions. Properties numbers the columns 0 to 5, createTable lays them out in that order,
 * bindValues fills statement parameters 1 to 6 from them, and readEntity reads cursor columns
 * offset to offset+5. All four must keep the same order; greenDAO's AbstractDao calls these hooks
 * on insert, update and load.
 */
package com.cyvilor.cmtracklibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_FLOW_BEAN", in the form greenDAO's generator writes.
 */
public class MessageFlowBeanDao extends AbstractDao<MessageFlowBean, Long> {

    public static final String TABLENAME = "MESSAGE_FLOW_BEAN";

    /**
     * Properties of entity MessageFlowBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column _id, the name Android cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_token = new Property(1, String.class, "device_token", false, "DEVICE_TOKEN");
        public final static Property Order_id = new Property(2, String.class, "order_id", false, "ORDER_ID");
        /**
         * Primitive int and long properties map to NOT NULL columns, while the two String columns
         * may hold NULL.
         */
        public final static Property Access = new Property(3, int.class, "access", false, "ACCESS");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Times = new Property(5, long.class, "times", false, "TIMES");
    }


    /**
     * Builds a DAO without a session; DaoSession uses the two-argument form.
     */
    public MessageFlowBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageFlowBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "MESSAGE_FLOW_BEAN", so it can run again on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_FLOW_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_TOKEN\" TEXT," + // 1: device_token
                "\"ORDER_ID\" TEXT," + // 2: order_id
                "\"ACCESS\" INTEGER NOT NULL," + // 3: access
                "\"STATUS\" INTEGER NOT NULL," + // 4: status
                "\"TIMES\" INTEGER NOT NULL);"); // 5: times
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_FLOW_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageFlowBean entity) {
        // The statement is reused across rows, and a null field skips its bind; without this
        // clear, the value from the previous row would stay bound instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which is NULL, so SQLite assigns the next id
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String device_token = entity.getDevice_token();
        if (device_token != null) {
            stmt.bindString(2, device_token);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(3, order_id);
        }
 
        // Primitives are always bound, so an unset value is stored as 0.
        stmt.bindLong(4, entity.getAccess());
 
        stmt.bindLong(5, entity.getStatus());
 
        stmt.bindLong(6, entity.getTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageFlowBean entity) {
        // Same bindings for the platform SQLiteStatement; greenDAO calls whichever overload
        // matches the statement it holds, so both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String device_token = entity.getDevice_token();
        if (device_token != null) {
            stmt.bindString(2, device_token);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(3, order_id);
        }
 
        stmt.bindLong(4, entity.getAccess());
 
        stmt.bindLong(5, entity.getStatus());
 
        stmt.bindLong(6, entity.getTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this read rows in which the entity's columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageFlowBean readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor order; NULL text columns become null, while the NOT
        // NULL numeric columns are read directly.
        MessageFlowBean entity = new MessageFlowBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_id
            cursor.getInt(offset + 3), // access
            cursor.getInt(offset + 4), // status
            cursor.getLong(offset + 5) // times
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageFlowBean entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccess(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setTimes(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageFlowBean entity, long rowId) {
        // Writes SQLite's new row id back into the entity, so after insert it has an id and hasKey
        // returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageFlowBean entity) {
        // A null entity gives a null key instead of throwing; hasKey, by contrast, needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageFlowBean entity) {
        // False before the first insert; greenDAO uses this to choose between insert and update
        // when saving.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
