/*
 * Maps DeviceHardInfoModel objects to rows of a four-column text table with no primary key.
 * createTable and dropTable manage the table, the bindValues pair writes an entity's fields into
 * insert or update statements, and the readEntity pair builds or refills an entity from a cursor
 * row. Property ordinals 0 to 3 match both the column order in CREATE TABLE and the cursor
 * offsets, while SQL binding positions run one higher, 1 to 4. The key methods report that the
 * entity has no key, so rows are told apart only by the UNIQUE DEVICE_ID column.
 */
package xfkj.fitpro.db.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.DeviceHardInfoModel;

/**
 * DAO for table "DEVICE_HARD_INFO_MODEL".*/
public class DeviceHardInfoModelDao extends AbstractDao<DeviceHardInfoModel, Void> {

    public static final String TABLENAME = "DEVICE_HARD_INFO_MODEL";

    /**
     * Properties of entity DeviceHardInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in readEntity; false marks that
         * none of these columns is the primary key.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Led = new Property(1, String.class, "led", false, "LED");
        public final static Property Gsensor = new Property(2, String.class, "gsensor", false, "GSENSOR");
        public final static Property Heart = new Property(3, String.class, "heart", false, "HEART");
    }


    public DeviceHardInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceHardInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID is UNIQUE, so a plain insert of a second row with the same non-null deviceId
        // fails with a constraint error, while rows with a null deviceId may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_HARD_INFO_MODEL\" (" + //
                "\"DEVICE_ID\" TEXT UNIQUE ," + // 0: deviceId
                "\"LED\" TEXT," + // 1: led
                "\"GSENSOR\" TEXT," + // 2: gsensor
                "\"HEART\" TEXT);"); // 3: heart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_HARD_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceHardInfoModel entity) {
        // Resets all four parameters to NULL first, so a null field writes SQL NULL instead of the
        // value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Binding positions are 1-based: deviceId is ordinal 0 but parameter 1, and heart is
            // ordinal 3 but parameter 4.
            stmt.bindString(1, deviceId);
        }
 
        String led = entity.getLed();
        if (led != null) {
            stmt.bindString(2, led);
        }
 
        String gsensor = entity.getGsensor();
        if (gsensor != null) {
            stmt.bindString(3, gsensor);
        }
 
        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(4, heart);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceHardInfoModel entity) {
        // Does the same binding as the DatabaseStatement version, for the Android statement type;
        // the two must stay in step.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String led = entity.getLed();
        if (led != null) {
            stmt.bindString(2, led);
        }
 
        String gsensor = entity.getGsensor();
        if (gsensor != null) {
            stmt.bindString(3, gsensor);
        }
 
        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(4, heart);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }    

    @Override
    public DeviceHardInfoModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0, deviceId is
        // column 0 and heart column 3, and with offset 5 they are columns 5 and 8.
        DeviceHardInfoModel entity = new DeviceHardInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // led
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gsensor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // heart
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceHardInfoModel entity, int offset) {
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLed(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGsensor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeart(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The rowId from an insert is not stored on the entity because the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(DeviceHardInfoModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DeviceHardInfoModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(DeviceHardInfoModel entity) {
        // Reports no key for every instance, matching getKey's null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
