/*
 * Contract for the local store of chunk records: lookups by file md5 or chunk md5, saving, and
 * writing a chunk then tallying its file's status.
 */
package com.eltevio.upload.cache;

import com.eltevio.db.bean.UploadInfo;

import java.util.List;

public interface UploadInfoRepository<T extends UploadInfo>{

    public List<T> findByFileMd5(String fileMd5);

    public void save(T uploadInfo);

    public int countUploadStatus(T uploadInfo);

    /**
     * 根据分块文件md5查询
     */
    T findByChunkMd5(String chunkMd5);
}
