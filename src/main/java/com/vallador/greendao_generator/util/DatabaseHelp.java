package com.vallador.greendao_generator.util;

import android.content.Context;

import com.martin.studygreendao.greendao.DaoMaster;
import com.martin.studygreendao.greendao.DaoSession;
import com.martin.studygreendao.greendao.DefaultAddressDao;
import com.martin.studygreendao.greendao.DefaultShopDao;
import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;

import java.util.List;

/**
 * The app's greenDAO database: the member's service store and default address, each kept as the
 * table's one row.
 */
public class DatabaseHelp {
    /**
     * Null until init runs, and every getter below dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private static DaoSession mDaoSession;

    /**
     * Opens the database; the Application calls this once.
     */
    public static void init(Context context) {
        // DevOpenHelper drops and recreates every table when the schema version rises, so the
        // saved store and address do not survive such an upgrade.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "vallador_shop.db").getWritableDb()).newSession();
    }

    public static DefaultShopDao getmDefaultShopDao() {
        return mDaoSession.getDefaultShopDao();
    }

    public static DefaultAddressDao getmDefaultAddressDao() {
        return mDaoSession.getDefaultAddressDao();
    }

    /**
     * The saved service store, or null before one is saved.
     */
    public static DefaultShop getmDefaultShop() {
        // Only the first loaded row is returned, and any further rows are ignored.
        List<DefaultShop> shops = getmDefaultShopDao().loadAll();
        return shops.isEmpty() ? null : shops.get(0);
    }

    /**
     * The saved default address, or null before one is saved.
     */
    public static DefaultAddress getDefaultAddress() {
        List<DefaultAddress> addresses = getmDefaultAddressDao().loadAll();
        return addresses.isEmpty() ? null : addresses.get(0);
    }
}
