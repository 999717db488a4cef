package session;

import com.smart.scan.dao.NorleMexBean;
import com.smart.scan.dao.NorleMexBeanDao;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.dao.ScanResultBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session of the scan database (DaoMaster.newSession): one DAO per entity, each with its
 * own copy of the config and an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    private final ScanResultBeanDao scanResultBeanDao;
    private final NorleMexBeanDao norleMexBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig scanResultBeanDaoConfig = daoConfigMap.get(ScanResultBeanDao.class).clone();
        scanResultBeanDaoConfig.initIdentityScope(type);
        DaoConfig norleMexBeanDaoConfig = daoConfigMap.get(NorleMexBeanDao.class).clone();
        norleMexBeanDaoConfig.initIdentityScope(type);
        scanResultBeanDao = new ScanResultBeanDao(scanResultBeanDaoConfig, this);
        norleMexBeanDao = new NorleMexBeanDao(norleMexBeanDaoConfig, this);
        registerDao(ScanResultBean.class, scanResultBeanDao);
        registerDao(NorleMexBean.class, norleMexBeanDao);
    }

    public ScanResultBeanDao getScanResultBeanDao() {
        return scanResultBeanDao;
    }

    public NorleMexBeanDao getNorleMexBeanDao() {
        return norleMexBeanDao;
    }
}
