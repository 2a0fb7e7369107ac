/*
 * Creates the DAO for each of the two entity types for one database session and registers each
 * under its entity class. Configurations arrive as templates keyed by DAO class. Each one is
 * cloned and given this session's identity scope before its DAO is built, so sessions built from
 * the same map keep separate identity scopes. Callers then reach each DAO through its getter.
 */
package com.martin.studygreendao.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;

import java.util.Map;

/**
 * The DAOs of one database session.
 */
public class DaoSession extends AbstractDaoSession {
    private final DefaultAddressDao defaultAddressDao;
    private final DefaultShopDao defaultShopDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for each DAO class. A missing one yields null, and clone()
        // then throws NullPointerException before any DAO exists.
        DaoConfig defaultAddressDaoConfig = daoConfigMap.get(DefaultAddressDao.class).clone();
        defaultAddressDaoConfig.initIdentityScope(type);
        DaoConfig defaultShopDaoConfig = daoConfigMap.get(DefaultShopDao.class).clone();
        defaultShopDaoConfig.initIdentityScope(type);
        defaultAddressDao = new DefaultAddressDao(defaultAddressDaoConfig, this);
        defaultShopDao = new DefaultShopDao(defaultShopDaoConfig, this);
        registerDao(DefaultAddress.class, defaultAddressDao);
        registerDao(DefaultShop.class, defaultShopDao);
    }

    public DefaultAddressDao getDefaultAddressDao() {
        return defaultAddressDao;
    }

    public DefaultShopDao getDefaultShopDao() {
        return defaultShopDao;
    }
}
