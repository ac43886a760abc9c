/*
 * Gives each unit of work its own DAO instances and entity cache over the shared database. The
 * constructor clones each DaoConfig from the master's map, so the identity scope set up here
 * belongs to this session alone. It then builds the DAOs from those clones and registers them by
 * entity class, so the base session's generic methods can find them.
 */
package com.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalvetec.moduledatabase.entity.DbFileSave;
import com.jalvetec.moduledatabase.entity.DocLocalBean;

// Written by hand in the form greenDAO 3.3.0 generates (the generator is not run in this build).

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dbFileSaveDaoConfig;
    private final DaoConfig docLocalBeanDaoConfig;

    private final DbFileSaveDao dbFileSaveDao;
    private final DocLocalBeanDao docLocalBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps caches apart: two sessions that load the same row each get their own
        // object.
        dbFileSaveDaoConfig = daoConfigMap.get(DbFileSaveDao.class).clone();
        dbFileSaveDaoConfig.initIdentityScope(type);

        docLocalBeanDaoConfig = daoConfigMap.get(DocLocalBeanDao.class).clone();
        docLocalBeanDaoConfig.initIdentityScope(type);

        dbFileSaveDao = new DbFileSaveDao(dbFileSaveDaoConfig, this);
        docLocalBeanDao = new DocLocalBeanDao(docLocalBeanDaoConfig, this);

        registerDao(DbFileSave.class, dbFileSaveDao);
        registerDao(DocLocalBean.class, docLocalBeanDao);
    }

    public DbFileSaveDao getDbFileSaveDao() {
        return dbFileSaveDao;
    }

    public DocLocalBeanDao getDocLocalBeanDao() {
        return docLocalBeanDao;
    }

}
