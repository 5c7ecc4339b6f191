package xfkj.fitpro.db;

import android.content.Context;

import xfkj.fitpro.db.build.DaoMaster;
import xfkj.fitpro.db.build.DaoSession;

/** Opens the app's database and holds its one DaoSession. */
public class DBModule {
    private static final String DB_NAME = "fitpro.db";
    private static volatile DBModule sInstance;

    private final DaoSession mDaoSession;

    private DBModule(Context context) {
        mDaoSession = DaoMaster.newDevSession(context, DB_NAME);
    }

    /** Opens the database; MyApplication calls it at start. */
    public static void init(Context context) {
        sInstance = new DBModule(context.getApplicationContext());
    }

    public static DBModule getInstance() {
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
