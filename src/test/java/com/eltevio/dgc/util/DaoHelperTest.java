package com.eltevio.dgc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltevio.db.bean.AppSaveUserInfo;
import com.eltevio.db.bean.Channel;
import com.eltevio.db.bean.NetworkMonitoringInfo;
import com.eltevio.db.bean.UploadInfo;
import com.eltevio.db.dao.AppSaveUserInfoDao;
import com.eltevio.db.dao.NetworkMonitoringInfoDao;
import com.eltevio.upload.cache.UploadInfoDaoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * greenDAO 数据库的存取：已保存账号、上传缓存、网络日志、已关注频道
 */
@RunWith(RobolectricTestRunner.class)
public class DaoHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedAccountIsReplacedPerCommunity() {
        AppSaveUserInfoDao dao = DaoHelper.getInstance(context).getAppSaveUserInfoDao();
        // Saved accounts are keyed by app kind. The second save replaces the first, so two rows
        // remain.
        dao.insertOrReplace(new AppSaveUserInfo("selnotia_gamecommunity", "13800000000", "old-md5"));
        dao.insertOrReplace(new AppSaveUserInfo("selnotia_gamecommunity", "13900000000", "new-md5"));
        dao.insertOrReplace(new AppSaveUserInfo("other_app", "13700000000", "other-md5"));
        // detachAll drops the cached entities, so the reads below come from the database.
        dao.detachAll();

        AppSaveUserInfo saved = dao.queryBuilder()
                .where(AppSaveUserInfoDao.Properties.App_kind.eq("selnotia_gamecommunity")).build().unique();
        assertEquals("13900000000", saved.getAccount());
        assertEquals("new-md5", saved.getPassword());
        assertEquals(2, dao.count());
        // unique() returns null when no row matches.
        assertNull(dao.queryBuilder().where(AppSaveUserInfoDao.Properties.App_kind.eq("none")).build().unique());
    }

    @Test
    public void uploadCacheCountsChunkStates() {
        UploadInfoDaoRepository repository = new UploadInfoDaoRepository(context);
        UploadInfo first = chunk("chunk-a", 0);
        UploadInfo second = chunk("chunk-b", 1);
        repository.save(first);
        repository.save(second);
        // 同一分块再次保存不产生重复记录
        repository.save(chunk("chunk-b", 1));

        assertEquals(2, repository.findByFileMd5("file-md5").size());
        assertEquals("/tmp/chunks/1.part", repository.findByChunkMd5("chunk-b").getChunk_file_path());
        assertNull(repository.findByChunkMd5("missing"));

        // Status 1 means done, 2 in progress and -1 failed. With first at 1 and second still at 2,
        // the result is 2.
        first.setUpload_status(1);
        assertEquals(2, repository.countUploadStatus(first));   // 另一块仍在上传中
        second.setUpload_status(-1);
        // With one chunk failed and none in progress, the result is -1. With both at 1, it is 1.
        assertEquals(-1, repository.countUploadStatus(second)); // 失败且没有上传中的分块
        second.setUpload_status(1);
        assertEquals(1, repository.countUploadStatus(second));  // 全部完成
        // The status set before countUploadStatus is stored, so a fresh repository reads 1.
        assertEquals(1, new UploadInfoDaoRepository(context).findByChunkMd5("chunk-b").getUpload_status());
    }

    @Test
    public void networkLogIsListedNewestFirst() {
        // Each user id has its own database. That is why "other-user" has no rows below.
        NetworkMonitoringInfoDao dao = DaoHelper.getDaoSession(context, "net-user").getNetworkMonitoringInfoDao();
        dao.insert(networkInfo("/old", 1500000000000L));
        dao.insert(networkInfo("/new", 1600000000000L));
        dao.detachAll();

        List<NetworkMonitoringInfo> infos = DaoHelper.getDaoSession(context, "net-user").getNetworkMonitoringInfoDao()
                .queryBuilder().orderDesc(NetworkMonitoringInfoDao.Properties.Create_time_i).build().list();
        assertEquals(2, infos.size());
        assertEquals("/new", infos.get(0).getHttp_url());
        assertEquals("500", infos.get(0).getHttp_code());
        assertEquals("/old", infos.get(1).getHttp_url());
        assertEquals(0, DaoHelper.getDaoSession(context, "other-user").getNetworkMonitoringInfoDao().count());
    }

    @Test
    public void onlyFollowedChannelsAreListed() {
        DaoHelper store = DaoHelper.getInstance(context, "channel-user");
        store.saveChannel(channel("1", true));
        store.saveChannel(channel("2", true));
        // Saving channel 2 as not followed replaces its followed row, so only channel 1 is listed.
        store.saveChannel(channel("2", false));

        List<Channel> followed = store.getChannelList();
        assertEquals(1, followed.size());
        // contains() uses equals. A copy with is_stared false still matches, so Channel equality
        // does not involve is_stared.
        assertTrue(followed.contains(channel("1", false)));
    }

    private static UploadInfo chunk(String chunkMd5, int order) {
        UploadInfo info = new UploadInfo();
        info.setChunk_file_md5(chunkMd5);
        info.setFile_md5("file-md5");
        info.setFile_path("/tmp/file.zip");
        info.setFile_chunk_num(2);
        info.setChunk_file_order(order);
        info.setChunk_file_path("/tmp/chunks/" + order + ".part");
        info.setUpload_status(2);
        return info;
    }

    private static NetworkMonitoringInfo networkInfo(String url, long time) {
        return new NetworkMonitoringInfo(null, "GET", url, "timeout", "500", "", "", "", "127.0.0.1", "", "",
                "gamecommunity_1.0", "128", "error", "WIFI", null, null, "", "" + time, "Android", "1.0", "robolectric");
    }

    private static Channel channel(String id, boolean followed) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setIs_stared(followed);
        return channel;
    }
}
