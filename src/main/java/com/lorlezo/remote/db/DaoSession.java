/*
 * Holds the DAOs for one session. The constructor copies each DaoConfig that DaoMaster registered
 * and gives each copy its own identity scope of the requested type. It then builds one DAO per
 * copy, bound to this session, and registers each DAO under an entity class so
 * AbstractDaoSession's generic calls can find it. The getters hand out the DAOs that
 * DatabaseManager queries.
 */
package com.lorlezo.remote.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These hold cloned configs, so the identity scopes created here belong to this session alone
     * and the master's shared configs stay unchanged.
     */
    private final DaoConfig channelConfig;
    private final DaoConfig colorConfig;
    private final DaoConfig deviceConfig;
    private final DaoConfig keycodeConfig;
    private final DaoConfig searchConfig;
    private final DaoConfig sourceConfig;
    private final DaoConfig testConfig;
    private final DaoConfig userConfig;

    private final ChannelEntityDao channelDao;
    private final ColorEntityDao colorDao;
    private final DeviceEntityDao deviceDao;
    private final KeycodeEntityDao keycodeDao;
    private final SearchEntityDao searchDao;
    private final SourceEntityDao sourceDao;
    private final TestEntityDao testDao;
    private final UserEntityDao userDao;

    /**
     * Every DAO class looked up here must be present in daoConfigMap. Otherwise get returns null
     * and clone throws a NullPointerException; DaoMaster's constructor registers all eight.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        channelConfig = daoConfigMap.get(ChannelEntityDao.class).clone();
        // IdentityScopeType.None gives no entity caching. Session gives a per-session cache keyed
        // by primary key.
        channelConfig.initIdentityScope(type);

        colorConfig = daoConfigMap.get(ColorEntityDao.class).clone();
        colorConfig.initIdentityScope(type);

        deviceConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceConfig.initIdentityScope(type);

        keycodeConfig = daoConfigMap.get(KeycodeEntityDao.class).clone();
        keycodeConfig.initIdentityScope(type);

        searchConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchConfig.initIdentityScope(type);

        sourceConfig = daoConfigMap.get(SourceEntityDao.class).clone();
        sourceConfig.initIdentityScope(type);

        testConfig = daoConfigMap.get(TestEntityDao.class).clone();
        testConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.initIdentityScope(type);

        channelDao = new ChannelEntityDao(channelConfig, this);
        colorDao = new ColorEntityDao(colorConfig, this);
        deviceDao = new DeviceEntityDao(deviceConfig, this);
        keycodeDao = new KeycodeEntityDao(keycodeConfig, this);
        searchDao = new SearchEntityDao(searchConfig, this);
        sourceDao = new SourceEntityDao(sourceConfig, this);
        testDao = new TestEntityDao(testConfig, this);
        userDao = new UserEntityDao(userConfig, this);

        // The entity class is the key that AbstractDaoSession's object-based methods, such as
        // insert or load, use to pick a DAO. The DAO fields are also reached directly through the
        // getters below.
        registerDao(ChannelEntity.class, channelDao);
        registerDao(ButtonEntity.class, colorDao);
        registerDao(DeviceEntity.class, deviceDao);
        registerDao(KeycodeEntity.class, keycodeDao);
        registerDao(SearchEntity.class, searchDao);
        registerDao(SourceEntity.class, sourceDao);
        registerDao(TestEntity.class, testDao);
        registerDao(IdEntity.class, userDao);
    }

    public ChannelEntityDao getChannelEntityDao() {
        return channelDao;
    }

    public ColorEntityDao getColorEntityDao() {
        return colorDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceDao;
    }

    public KeycodeEntityDao getKeycodeEntityDao() {
        return keycodeDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchDao;
    }

}
