/*
 * Keeps per-chunk upload records in a local greenDAO database and looks them up by whole-file md5
 * or by chunk md5. The constructor opens the database once, and the instance keeps that one DAO
 * for its lifetime. countUploadStatus writes one chunk row and then tallies every row with the
 * same file md5 into 1 (all complete), 2 (some chunk has status 2) or -1 (otherwise).
 */
package com.eltevio.upload.cache;

import android.content.Context;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.db.dao.UploadCacheDaoMaster;
import com.eltevio.db.dao.UploadInfoDao;

import java.util.List;

public class UploadInfoDaoRepository implements UploadInfoRepository<UploadInfo> {
    private UploadInfoDao uploadInfoDao;

    public UploadInfoDaoRepository(Context context) {
        // Opens or creates the database named "OpenComUpload", and getWritableDatabase runs on the
        // constructing thread.
        UploadCacheDaoMaster.DevOpenHelper helper = new UploadCacheDaoMaster.DevOpenHelper(context, "OpenComUpload", null);
        uploadInfoDao = new UploadCacheDaoMaster(helper.getWritableDatabase()).newSession().getUploadInfoDao();
    }

    /**
     * 按照文件md5查找上传信息
     */
    @Override
    public synchronized List<UploadInfo> findByFileMd5(String md5) {
        List<UploadInfo> uploadInfos = uploadInfoDao.queryBuilder()
                .where(UploadInfoDao.Properties.File_md5.eq(md5))
                .list();
        return uploadInfos;
    }

    @Override
    public synchronized void save(UploadInfo uploadInfo) {
        // insertOrReplace overwrites a row with the same key instead of failing, so saving a chunk
        // that is already stored is allowed.
        uploadInfoDao.insertOrReplace(uploadInfo);
    }

    public synchronized boolean update(UploadInfo uploadInfo) {
        uploadInfoDao.update(uploadInfo);

        // Returns false whatever the write did, and countUploadStatus ignores the value.
        return false;
    }

    @Override
    public UploadInfo findByChunkMd5(String chunkMd5) {
        UploadInfo uploadInfo = uploadInfoDao.queryBuilder()
                .where(UploadInfoDao.Properties.Chunk_file_md5.eq(chunkMd5))
                .unique();
        if (uploadInfo == null) {
            return null;
        }
        return uploadInfo;
    }

    /**
     * 统计分块上传状态：全部完成返回1，存在状态为2的分块返回2，否则返回-1
     */
    public int getUploadState(String md5) {
        List<UploadInfo> uploadInfos = uploadInfoDao.queryBuilder()
                .where(UploadInfoDao.Properties.File_md5.eq(md5))
                .list();
        if (uploadInfos == null) {
            return -1; //没有数据的时候，认为是失败
        }
        int length = uploadInfos.size();
        int completeNum = 0;
        int failedNum = 0;
        for (int i = 0; i < length; i++) {
            UploadInfo uploadInfo = uploadInfos.get(i);
            if (uploadInfo.getUpload_status() == 1) {
                completeNum++;
            } else if (uploadInfo.getUpload_status() == 2) {
                failedNum++;
            }
        }
        // Example: statuses 1, 2, -1 give completeNum 1 and failedNum 1, so the result is 2.
        // Statuses 1, 1 give 1. An empty list also gives 1, because length 0 equals completeNum 0.
        if (length == completeNum) {
            return 1;
        } else {
            return (failedNum == 0) ? -1 : 2;
        }
    }

    /**
     * 更新记录后统计分块上传的状态
     */
    @Override
    public synchronized int countUploadStatus(UploadInfo uploadInfo) {
        // getUploadState is not synchronized itself, so calling it here keeps the recount under
        // the same lock as the update.
        update(uploadInfo);
        return getUploadState(uploadInfo.getFile_md5());
    }
}
