/*
 * Keeps at most one gateway version record: each save first wipes the table and then inserts the
 * given entity. The DAO comes from the shared database session when the store is built.
 */
package app.repository;

import com.brilatro.android.data.entity.DaoSession;
import com.brilatro.android.data.entity.GatewayVersionInfoEntity;

import database.DatabaseManager;

import logging.Logger;

public class GatewayVersionStoreImpl implements GatewayVersionStore {
    private org.greenrobot.greendao.rx.RxDao<GatewayVersionInfoEntity, Void> gatewayVersionInfoDao;

    public GatewayVersionStoreImpl(){
        initDao();
    }

    private void initDao() {
        DaoSession daoSession = DatabaseManager.peekInstance().getDaoSession();
        this.gatewayVersionInfoDao = daoSession.getGatewayVersionInfoEntityDao().rx();
    }

    /**
     * A null entity leaves the stored record untouched and logs nothing.
     */
    public void saveVersionInfo(GatewayVersionInfoEntity versionInfoEntity){
        if(null != versionInfoEntity){
            gatewayVersionInfoDao.getDao().deleteAll();
            gatewayVersionInfoDao.getDao().insert(versionInfoEntity);
            Logger.log("Version Information added to db");
        }
    }

}
