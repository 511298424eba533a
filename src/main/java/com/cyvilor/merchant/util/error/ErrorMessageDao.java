/*
 * Maps ErrorMessage to and from the ERROR_MESSAGE table through AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement, and readKey and the readEntity overloads rebuild values from a cursor row. Every part
 * follows one fixed column order: column n of the schema is Properties ordinal n, statement
 * parameter n+1 and cursor column offset+n. Adding or moving a field therefore means changing the
 * entity constructor, the schema, Properties, both bindValues and both readEntity together.
 */
package com.cyvilor.merchant.util.error;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ERROR_MESSAGE", in the form greenDAO's generator writes.
 */
public class ErrorMessageDao extends AbstractDao<ErrorMessage, Long> {

    /**
     * The name is written out again as a literal in createTable and dropTable rather than read
     * from this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "ERROR_MESSAGE";

    /**
     * Properties of entity ErrorMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the entity property name, whether it is
         * the primary key, and the column name. The ordinal is the column's position, 0 here, and
         * the key column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int, matching the NOT NULL TYPE column.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Error_code = new Property(2, String.class, "error_code", false, "ERROR_CODE");
        public final static Property Error_message = new Property(3, String.class, "error_message", false, "ERROR_MESSAGE");
        public final static Property Custom_message = new Property(4, String.class, "custom_message", false, "CUSTOM_MESSAGE");
        public final static Property Network_state = new Property(5, String.class, "network_state", false, "NETWORK_STATE");
        public final static Property Uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property Role = new Property(7, String.class, "role", false, "ROLE");
        /**
         * Primitive long, matching the NOT NULL RT column.
         */
        public final static Property Rt = new Property(8, long.class, "rt", false, "RT");
        public final static Property Ver = new Property(9, String.class, "ver", false, "VER");
        public final static Property Vertype = new Property(10, String.class, "vertype", false, "VERTYPE");
        public final static Property Token = new Property(11, String.class, "token", false, "TOKEN");
        public final static Property System = new Property(12, String.class, "system", false, "SYSTEM");
        public final static Property Sid = new Property(13, String.class, "sid", false, "SID");
        public final static Property Uuid = new Property(14, String.class, "uuid", false, "UUID");
        public final static Property Device_token = new Property(15, String.class, "device_token", false, "DEVICE_TOKEN");
        public final static Property Model = new Property(16, String.class, "model", false, "MODEL");
        public final static Property Sv = new Property(17, String.class, "sv", false, "SV");
        public final static Property Rom_info = new Property(18, String.class, "rom_info", false, "ROM_INFO");
        public final static Property Sdcard_info = new Property(19, String.class, "sdcard_info", false, "SDCARD_INFO");
        /**
         * Ordinal 20 is the last of 21 columns.
         */
        public final static Property Ram_info = new Property(20, String.class, "ram_info", false, "RAM_INFO");
    }


    public ErrorMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also takes the DaoSession, which is passed on to AbstractDao.
     */
    public ErrorMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call does nothing; with false, creating a table that
        // already exists fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each inserted row a new,
        // increasing id and does not reuse the ids of deleted rows. TYPE and RT are NOT NULL like
        // their primitive fields, and all other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"ERROR_CODE\" TEXT," + // 2: error_code
                "\"ERROR_MESSAGE\" TEXT," + // 3: error_message
                "\"CUSTOM_MESSAGE\" TEXT," + // 4: custom_message
                "\"NETWORK_STATE\" TEXT," + // 5: network_state
                "\"UID\" TEXT," + // 6: uid
                "\"ROLE\" TEXT," + // 7: role
                "\"RT\" INTEGER NOT NULL," + // 8: rt
                "\"VER\" TEXT," + // 9: ver
                "\"VERTYPE\" TEXT," + // 10: vertype
                "\"TOKEN\" TEXT," + // 11: token
                "\"SYSTEM\" TEXT," + // 12: system
                "\"SID\" TEXT," + // 13: sid
                "\"UUID\" TEXT," + // 14: uuid
                "\"DEVICE_TOKEN\" TEXT," + // 15: device_token
                "\"MODEL\" TEXT," + // 16: model
                "\"SV\" TEXT," + // 17: sv
                "\"ROM_INFO\" TEXT," + // 18: rom_info
                "\"SDCARD_INFO\" TEXT," + // 19: sdcard_info
                "\"RAM_INFO\" TEXT);"); // 20: ram_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws; with it, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorMessage entity) {
        // The statement is reused between entities, and null fields are skipped below. Clearing
        // first leaves every skipped parameter NULL; without it, a value from the previous entity
        // would stay bound in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement id on
        // insert; an id that is set is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Primitive fields are bound every time, so an unset type is written as 0.
        stmt.bindLong(2, entity.getType());
 
        // Parameter indexes are 1-based, one above the Properties ordinal: error_code is ordinal 2
        // and parameter 3. When it is null, the slot stays NULL from clearBindings.
        String error_code = entity.getError_code();
        if (error_code != null) {
            stmt.bindString(3, error_code);
        }
 
        String error_message = entity.getError_message();
        if (error_message != null) {
            stmt.bindString(4, error_message);
        }
 
        String custom_message = entity.getCustom_message();
        if (custom_message != null) {
            stmt.bindString(5, custom_message);
        }
 
        String network_state = entity.getNetwork_state();
        if (network_state != null) {
            stmt.bindString(6, network_state);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(8, role);
        }
 
        // rt is ordinal 8, so parameter 9, and is always bound.
        stmt.bindLong(9, entity.getRt());
 
        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(10, ver);
        }
 
        String vertype = entity.getVertype();
        if (vertype != null) {
            stmt.bindString(11, vertype);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        String system = entity.getSystem();
        if (system != null) {
            stmt.bindString(13, system);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(14, sid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(15, uuid);
        }
 
        String device_token = entity.getDevice_token();
        if (device_token != null) {
            stmt.bindString(16, device_token);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(17, model);
        }
 
        String sv = entity.getSv();
        if (sv != null) {
            stmt.bindString(18, sv);
        }
 
        String rom_info = entity.getRom_info();
        if (rom_info != null) {
            stmt.bindString(19, rom_info);
        }
 
        String sdcard_info = entity.getSdcard_info();
        if (sdcard_info != null) {
            stmt.bindString(20, sdcard_info);
        }
 
        String ram_info = entity.getRam_info();
        if (ram_info != null) {
            // ram_info, ordinal 20, is the last parameter, 21.
            stmt.bindString(21, ram_info);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorMessage entity) {
        // Cleared for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getType());
 
        String error_code = entity.getError_code();
        if (error_code != null) {
            stmt.bindString(3, error_code);
        }
 
        String error_message = entity.getError_message();
        if (error_message != null) {
            stmt.bindString(4, error_message);
        }
 
        String custom_message = entity.getCustom_message();
        if (custom_message != null) {
            stmt.bindString(5, custom_message);
        }
 
        String network_state = entity.getNetwork_state();
        if (network_state != null) {
            stmt.bindString(6, network_state);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(8, role);
        }
 
        stmt.bindLong(9, entity.getRt());
 
        String ver = entity.getVer();
        if (ver != null) {
            stmt.bindString(10, ver);
        }
 
        String vertype = entity.getVertype();
        if (vertype != null) {
            stmt.bindString(11, vertype);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        String system = entity.getSystem();
        if (system != null) {
            stmt.bindString(13, system);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(14, sid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(15, uuid);
        }
 
        String device_token = entity.getDevice_token();
        if (device_token != null) {
            stmt.bindString(16, device_token);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(17, model);
        }
 
        String sv = entity.getSv();
        if (sv != null) {
            stmt.bindString(18, sv);
        }
 
        String rom_info = entity.getRom_info();
        if (rom_info != null) {
            stmt.bindString(19, rom_info);
        }
 
        String sdcard_info = entity.getSdcard_info();
        if (sdcard_info != null) {
            stmt.bindString(20, sdcard_info);
        }
 
        String ram_info = entity.getRam_info();
        if (ram_info != null) {
            stmt.bindString(21, ram_info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read from
        // offset+0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorMessage readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position, in column order. Nullable columns are checked
        // with isNull so that NULL stays null, while type and rt are read directly because their
        // columns are NOT NULL. With offset 3, for example, rt is read from column 11.
        ErrorMessage entity = new ErrorMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // error_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // error_message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // custom_message
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // network_state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // role
            cursor.getLong(offset + 8), // rt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ver
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vertype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // token
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // system
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // uuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // device_token
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // model
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sv
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // rom_info
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sdcard_info
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // ram_info
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorMessage entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting a field to null
        // wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setError_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setError_message(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustom_message(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNetwork_state(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRt(cursor.getLong(offset + 8));
        entity.setVer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVertype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSystem(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDevice_token(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setModel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSv(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRom_info(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSdcard_info(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRam_info(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErrorMessage entity, long rowId) {
        // Writes the generated row id into the entity, so hasKey returns true afterwards and
        // getKey returns that id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorMessage entity) {
        // Unlike getKey, this has no null check, so the entity must not be null. An entity not yet
        // inserted has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
