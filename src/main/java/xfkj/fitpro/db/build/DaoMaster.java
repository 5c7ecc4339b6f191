/*
 * Sets up the greenDAO schema, version 17, for 18 entity tables and hands out sessions over one
 * database. The constructor registers each DAO class so the master's daoConfigMap holds a config
 * per DAO, and newSession passes that map to DaoSession, which copies each config into its own
 * identity scope. OpenHelper creates every table on a fresh database through createAllTables.
 * DevOpenHelper answers any version change by dropping every table and recreating it, so stored
 * rows do not survive an upgrade.
 */
package xfkj.fitpro.db.build;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 17): knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers store this as the database version; opening a file written at a lower
     * version, say 16, makes the helper call onUpgrade(db, 16, 17), which in DevOpenHelper wipes
     * all tables.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE; with ifNotExists false, a table that already
        // exists makes execSQL throw, so pass false only on an empty database.
        ContractModelDao.createTable(db, ifNotExists);
        DeviceHardInfoModelDao.createTable(db, ifNotExists);
        GpsDao.createTable(db, ifNotExists);
        MeasureDetailsModelDao.createTable(db, ifNotExists);
        SleepDetailsModelDao.createTable(db, ifNotExists);
        SportDetailsModelDao.createTable(db, ifNotExists);
        TempModelDao.createTable(db, ifNotExists);
        UserHabbitConfigModelDao.createTable(db, ifNotExists);
        UserHabbitCustomModelDao.createTable(db, ifNotExists);
        UserHabbitModelDao.createTable(db, ifNotExists);
        PathRecordDao.createTable(db, ifNotExists);
        TrackModelDao.createTable(db, ifNotExists);
        ClockDialInfoBodyDao.createTable(db, ifNotExists);
        QueryDataReponseDao.createTable(db, ifNotExists);
        SessionBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        WeatherForecastResponseDao.createTable(db, ifNotExists);
        WeatherResponseDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws and stops the remaining drops;
        // DevOpenHelper passes true so a partly built database can still be cleared.
        ContractModelDao.dropTable(db, ifExists);
        DeviceHardInfoModelDao.dropTable(db, ifExists);
        GpsDao.dropTable(db, ifExists);
        MeasureDetailsModelDao.dropTable(db, ifExists);
        SleepDetailsModelDao.dropTable(db, ifExists);
        SportDetailsModelDao.dropTable(db, ifExists);
        TempModelDao.dropTable(db, ifExists);
        UserHabbitConfigModelDao.dropTable(db, ifExists);
        UserHabbitCustomModelDao.dropTable(db, ifExists);
        UserHabbitModelDao.dropTable(db, ifExists);
        PathRecordDao.dropTable(db, ifExists);
        TrackModelDao.dropTable(db, ifExists);
        ClockDialInfoBodyDao.dropTable(db, ifExists);
        QueryDataReponseDao.dropTable(db, ifExists);
        SessionBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        WeatherForecastResponseDao.dropTable(db, ifExists);
        WeatherResponseDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development.
     *  Convenience method using a {@link DevOpenHelper}. */

    public static DaoSession newDevSession(Context context,String name) {
        // getWritableDb opens or creates the named file, first running onCreate or
        // DevOpenHelper.onUpgrade when its stored version is missing or differs from
        // SCHEMA_VERSION.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // the registration below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession looks up must be registered here; a missing entry makes
        // daoConfigMap.get return null and the session constructor fail on clone().
        registerDaoClass(ContractModelDao.class);
        registerDaoClass(DeviceHardInfoModelDao.class);
        registerDaoClass(GpsDao.class);
        registerDaoClass(MeasureDetailsModelDao.class);
        registerDaoClass(SleepDetailsModelDao.class);
        registerDaoClass(SportDetailsModelDao.class);
        registerDaoClass(TempModelDao.class);
        registerDaoClass(UserHabbitConfigModelDao.class);
        registerDaoClass(UserHabbitCustomModelDao.class);
        registerDaoClass(UserHabbitModelDao.class);
        registerDaoClass(PathRecordDao.class);
        registerDaoClass(TrackModelDao.class);
        registerDaoClass(ClockDialInfoBodyDao.class);
        registerDaoClass(QueryDataReponseDao.class);
        registerDaoClass(SessionBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(WeatherForecastResponseDao.class);
        registerDaoClass(WeatherResponseDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a per-session identity scope, so loading the same key twice through one
        // session returns the cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a database the helper has just created,
            // where no table can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before recreating so old table layouts never mix with new ones; the version
            // numbers are only logged, not used to migrate data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
