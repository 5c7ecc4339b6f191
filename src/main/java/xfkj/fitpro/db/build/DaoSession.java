/*
 * Builds one working session over the database. For each of the 18 entity types it copies the DAO
 * config passed in from DaoMaster, gives the copy an identity scope of the requested type, creates
 * the DAO over that copy and registers it against its entity class. The copy matters because the
 * map belongs to the master and is reused for every session, so each session keeps its own entity
 * cache. Callers reach a DAO through the getters or through AbstractDaoSession's generic entity
 * methods, which find the DAO by the entity's class, and clear empties every cache at once.
 */
package xfkj.fitpro.db.build;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.ContractModel;
import xfkj.fitpro.model.DeviceHardInfoModel;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.UserHabbitConfigModel;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;
import xfkj.fitpro.model.sever.reponse.UserBean;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, which
     * clear() later empties.
     */
    private final DaoConfig contractModelDaoConfig;
    private final DaoConfig deviceHardInfoModelDaoConfig;
    private final DaoConfig gpsDaoConfig;
    private final DaoConfig measureDetailsModelDaoConfig;
    private final DaoConfig sleepDetailsModelDaoConfig;
    private final DaoConfig sportDetailsModelDaoConfig;
    private final DaoConfig tempModelDaoConfig;
    private final DaoConfig userHabbitConfigModelDaoConfig;
    private final DaoConfig userHabbitCustomModelDaoConfig;
    private final DaoConfig userHabbitModelDaoConfig;
    private final DaoConfig pathRecordDaoConfig;
    private final DaoConfig trackModelDaoConfig;
    private final DaoConfig clockDialInfoBodyDaoConfig;
    private final DaoConfig queryDataReponseDaoConfig;
    private final DaoConfig sessionBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig weatherForecastResponseDaoConfig;
    private final DaoConfig weatherResponseDaoConfig;

    /**
     * Created once in the constructor and returned as-is by the getters, so every caller of one
     * session shares the same DAO and the same cache.
     */
    private final ContractModelDao contractModelDao;
    private final DeviceHardInfoModelDao deviceHardInfoModelDao;
    private final GpsDao gpsDao;
    private final MeasureDetailsModelDao measureDetailsModelDao;
    private final SleepDetailsModelDao sleepDetailsModelDao;
    private final SportDetailsModelDao sportDetailsModelDao;
    private final TempModelDao tempModelDao;
    private final UserHabbitConfigModelDao userHabbitConfigModelDao;
    private final UserHabbitCustomModelDao userHabbitCustomModelDao;
    private final UserHabbitModelDao userHabbitModelDao;
    private final PathRecordDao pathRecordDao;
    private final TrackModelDao trackModelDao;
    private final ClockDialInfoBodyDao clockDialInfoBodyDao;
    private final QueryDataReponseDao queryDataReponseDao;
    private final SessionBeanDao sessionBeanDao;
    private final UserBeanDao userBeanDao;
    private final WeatherForecastResponseDao weatherForecastResponseDao;
    private final WeatherResponseDao weatherResponseDao;

    /**
     * daoConfigMap must contain an entry for each of the 18 DAO classes below, as DaoMaster's
     * constructor registers them; type is Session for a per-session cache or None for no cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() gives this session its own config; without it, initIdentityScope would replace
        // the cache inside the master's shared config, and sessions would see each other's cached
        // entities.
        contractModelDaoConfig = daoConfigMap.get(ContractModelDao.class).clone();
        // The scope is set before the DAOs are built below because AbstractDao reads the config's
        // identity scope in its constructor.
        contractModelDaoConfig.initIdentityScope(type);

        deviceHardInfoModelDaoConfig = daoConfigMap.get(DeviceHardInfoModelDao.class).clone();
        deviceHardInfoModelDaoConfig.initIdentityScope(type);

        // Every entry follows the same two steps; a key absent from the map surfaces as a
        // NullPointerException on clone() before any DAO exists.
        gpsDaoConfig = daoConfigMap.get(GpsDao.class).clone();
        gpsDaoConfig.initIdentityScope(type);

        measureDetailsModelDaoConfig = daoConfigMap.get(MeasureDetailsModelDao.class).clone();
        measureDetailsModelDaoConfig.initIdentityScope(type);

        sleepDetailsModelDaoConfig = daoConfigMap.get(SleepDetailsModelDao.class).clone();
        sleepDetailsModelDaoConfig.initIdentityScope(type);

        sportDetailsModelDaoConfig = daoConfigMap.get(SportDetailsModelDao.class).clone();
        sportDetailsModelDaoConfig.initIdentityScope(type);

        tempModelDaoConfig = daoConfigMap.get(TempModelDao.class).clone();
        tempModelDaoConfig.initIdentityScope(type);

        userHabbitConfigModelDaoConfig = daoConfigMap.get(UserHabbitConfigModelDao.class).clone();
        userHabbitConfigModelDaoConfig.initIdentityScope(type);

        userHabbitCustomModelDaoConfig = daoConfigMap.get(UserHabbitCustomModelDao.class).clone();
        userHabbitCustomModelDaoConfig.initIdentityScope(type);

        userHabbitModelDaoConfig = daoConfigMap.get(UserHabbitModelDao.class).clone();
        userHabbitModelDaoConfig.initIdentityScope(type);

        pathRecordDaoConfig = daoConfigMap.get(PathRecordDao.class).clone();
        pathRecordDaoConfig.initIdentityScope(type);

        trackModelDaoConfig = daoConfigMap.get(TrackModelDao.class).clone();
        trackModelDaoConfig.initIdentityScope(type);

        clockDialInfoBodyDaoConfig = daoConfigMap.get(ClockDialInfoBodyDao.class).clone();
        clockDialInfoBodyDaoConfig.initIdentityScope(type);

        queryDataReponseDaoConfig = daoConfigMap.get(QueryDataReponseDao.class).clone();
        queryDataReponseDaoConfig.initIdentityScope(type);

        sessionBeanDaoConfig = daoConfigMap.get(SessionBeanDao.class).clone();
        sessionBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        weatherForecastResponseDaoConfig = daoConfigMap.get(WeatherForecastResponseDao.class).clone();
        weatherForecastResponseDaoConfig.initIdentityScope(type);

        // This is the last config; the DAOs below are built only after all configs are ready.
        weatherResponseDaoConfig = daoConfigMap.get(WeatherResponseDao.class).clone();
        weatherResponseDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned config and this session, which it keeps as its owner.
        contractModelDao = new ContractModelDao(contractModelDaoConfig, this);
        deviceHardInfoModelDao = new DeviceHardInfoModelDao(deviceHardInfoModelDaoConfig, this);
        gpsDao = new GpsDao(gpsDaoConfig, this);
        measureDetailsModelDao = new MeasureDetailsModelDao(measureDetailsModelDaoConfig, this);
        sleepDetailsModelDao = new SleepDetailsModelDao(sleepDetailsModelDaoConfig, this);
        sportDetailsModelDao = new SportDetailsModelDao(sportDetailsModelDaoConfig, this);
        tempModelDao = new TempModelDao(tempModelDaoConfig, this);
        userHabbitConfigModelDao = new UserHabbitConfigModelDao(userHabbitConfigModelDaoConfig, this);
        userHabbitCustomModelDao = new UserHabbitCustomModelDao(userHabbitCustomModelDaoConfig, this);
        userHabbitModelDao = new UserHabbitModelDao(userHabbitModelDaoConfig, this);
        pathRecordDao = new PathRecordDao(pathRecordDaoConfig, this);
        trackModelDao = new TrackModelDao(trackModelDaoConfig, this);
        clockDialInfoBodyDao = new ClockDialInfoBodyDao(clockDialInfoBodyDaoConfig,this);
        queryDataReponseDao = new QueryDataReponseDao(queryDataReponseDaoConfig,this);
        sessionBeanDao = new SessionBeanDao(sessionBeanDaoConfig,this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig,this);
        weatherForecastResponseDao = new WeatherForecastResponseDao(weatherForecastResponseDaoConfig,this);
        // Each DAO is a single instance for this session, so two sessions over one database hold
        // separate DAOs whose caches can disagree until one is cleared.
        weatherResponseDao = new WeatherResponseDao(weatherResponseDaoConfig,this);

        // Maps each entity class to its DAO so AbstractDaoSession methods such as insert(entity)
        // or load(Class, key) pick the DAO from the object's class; an entity class left out here
        // fails those generic calls, although its getter still works.
        registerDao(ContractModel.class, contractModelDao);
        registerDao(DeviceHardInfoModel.class, deviceHardInfoModelDao);
        registerDao(Gps.class, gpsDao);
        registerDao(MeasureDetailsModel.class, measureDetailsModelDao);
        registerDao(SleepDetailsModel.class, sleepDetailsModelDao);
        registerDao(SportDetailsModel.class, sportDetailsModelDao);
        registerDao(TempModel.class, tempModelDao);
        registerDao(UserHabbitConfigModel.class, userHabbitConfigModelDao);
        registerDao(UserHabbitCustomModel.class, userHabbitCustomModelDao);
        registerDao(UserHabbitModel.class, userHabbitModelDao);
        registerDao(PathRecord.class,pathRecordDao);
        registerDao(TrackModel.class,trackModelDao);
        registerDao(ClockDialInfoBody.class,clockDialInfoBodyDao);
        registerDao(QueryDataReponse.class,queryDataReponseDao);
        registerDao(SessionBean.class,sessionBeanDao);
        registerDao(UserBean.class,userBeanDao);
        registerDao(WeatherForecastResponse.class,weatherForecastResponseDao);
        registerDao(WeatherResponse.class,weatherResponseDao);
    }

    /**
     * Drops every cached entity in this session only, so later loads read fresh rows from the
     * database, while objects already handed out keep their old state.
     */
    public void clear() {
        contractModelDaoConfig.clearIdentityScope();
        deviceHardInfoModelDaoConfig.clearIdentityScope();
        gpsDaoConfig.clearIdentityScope();
        measureDetailsModelDaoConfig.clearIdentityScope();
        sleepDetailsModelDaoConfig.clearIdentityScope();
        sportDetailsModelDaoConfig.clearIdentityScope();
        tempModelDaoConfig.clearIdentityScope();
        userHabbitConfigModelDaoConfig.clearIdentityScope();
        userHabbitCustomModelDaoConfig.clearIdentityScope();
        userHabbitModelDaoConfig.clearIdentityScope();
        pathRecordDaoConfig.clearIdentityScope();
        trackModelDaoConfig.clearIdentityScope();
        clockDialInfoBodyDaoConfig.clearIdentityScope();
        queryDataReponseDaoConfig.clearIdentityScope();
        sessionBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        weatherForecastResponseDaoConfig.clearIdentityScope();
        // Does not touch the database; rows stay stored and only the in-memory caches are emptied.
        weatherResponseDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call; its cache is the one clear() empties.
     */
    public ContractModelDao getContractModelDao() {
        return contractModelDao;
    }

    public DeviceHardInfoModelDao getDeviceHardInfoModelDao() {
        return deviceHardInfoModelDao;
    }

    public GpsDao getGpsDao() {
        return gpsDao;
    }

    public MeasureDetailsModelDao getMeasureDetailsModelDao() {
        return measureDetailsModelDao;
    }

    public SleepDetailsModelDao getSleepDetailsModelDao() {
        return sleepDetailsModelDao;
    }

    public SportDetailsModelDao getSportDetailsModelDao() {
        return sportDetailsModelDao;
    }

    public TempModelDao getTempModelDao() {
        return tempModelDao;
    }

    public UserHabbitConfigModelDao getUserHabbitConfigModelDao() {
        return userHabbitConfigModelDao;
    }

    public UserHabbitCustomModelDao getUserHabbitCustomModelDao() {
        return userHabbitCustomModelDao;
    }

    public UserHabbitModelDao getUserHabbitModelDao() {
        return userHabbitModelDao;
    }

    public PathRecordDao getPathRecordDao() {
        return pathRecordDao;
    }

    public TrackModelDao getTrackModelDao() {
        return trackModelDao;
    }

    public ClockDialInfoBodyDao getClockDialInfoBodyDao() {
        return clockDialInfoBodyDao;
    }

    public QueryDataReponseDao getQueryDataReponseDao() {
        return queryDataReponseDao;
    }

    public SessionBeanDao getSessionBeanDao() {
        return sessionBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public WeatherForecastResponseDao getWeatherForecastResponseDao() {
        return weatherForecastResponseDao;
    }

    /**
     * Returns the DAO built in the constructor; a DAO added to the schema needs its own field,
     * config, construction, registration, clear call and getter here, plus registration in
     * DaoMaster, or it is unreachable through this session.
     */
    public WeatherResponseDao getWeatherResponseDao() {
        return weatherResponseDao;
    }

}
