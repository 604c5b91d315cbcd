/*
 * Keeps one open greenDAO session per database name for the whole process: the shared database
 * under a fixed name, and per-user databases named by the caller. getInstance opens a database on
 * first request and caches the helper; later calls get the same session. The instance methods hand
 * out DAOs or run channel queries on that session.
 */
package com.eltevio.dgc.util;

import android.content.Context;

import com.eltevio.db.bean.Channel;
import com.eltevio.db.dao.AccessoryFileDao;
import com.eltevio.db.dao.AppSaveUserInfoDao;
import com.eltevio.db.dao.ChannelDao;
import com.eltevio.db.dao.DaoMaster;
import com.eltevio.db.dao.DaoSession;
import com.eltevio.db.dao.SoulInfoDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库帮助类
 * <p>
 * 公共库（社群列表、已保存的登录账号）和按用户分开的库（以用户 udid 为库名：频道、附件、浏览记录、网络日志），
 * 每个库只打开一次。
 */
public class DaoHelper {

    /**
     * 公共数据库名
     */
    private static final String COMMON_DB_NAME = "OpenCom";

    /**
     * Cache of helpers by database name; it is only touched inside the synchronized getInstance.
     */
    private static final Map<String, DaoHelper> helpers = new HashMap<>();

    private final DaoSession daoSession;

    private DaoHelper(Context context, String dbName) {
        // The application context is used because the cached helper lives as long as the process.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), dbName, null);
        // getWritableDb opens or creates the database file on the calling thread.
        daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    /**
     * 公共数据库
     */
    public static DaoHelper getInstance(Context context) {
        return getInstance(context, COMMON_DB_NAME);
    }

    /**
     * 以 dbName（用户 udid）命名的数据库
     */
    public static synchronized DaoHelper getInstance(Context context, String dbName) {
        // Synchronizing means two threads asking for the same name at once still open that
        // database only once.
        DaoHelper helper = helpers.get(dbName);
        if (helper == null) {
            helper = new DaoHelper(context, dbName);
            helpers.put(dbName, helper);
        }
        return helper;
    }

    /**
     * Shortcut that opens or reuses the named database and returns its session.
     */
    public static DaoSession getDaoSession(Context context, String dbName) {
        return getInstance(context, dbName).daoSession;
    }

    public AccessoryFileDao getAccessoryFileDao() {
        return daoSession.getAccessoryFileDao();
    }

    public AppSaveUserInfoDao getAppSaveUserInfoDao() {
        return daoSession.getAppSaveUserInfoDao();
    }

    public SoulInfoDao getSoulInfoDao() {
        return daoSession.getSoulInfoDao();
    }

    /**
     * 已关注的频道
     */
    public List<Channel> getChannelList() {
        // Only channels whose starred flag is true are returned.
        return daoSession.getChannelDao().queryBuilder()
                .where(ChannelDao.Properties.Is_stared.eq(true))
                .list();
    }

    /**
     * 保存频道（关注状态随之保存）
     */
    public void saveChannel(Channel channel) {
        // insertOrReplace overwrites an existing row with the same key, so saving an already
        // stored channel updates it.
        daoSession.getChannelDao().insertOrReplace(channel);
    }
}
