/*
 * Response for the chunk upload, merge or check steps, adding an int id, a long size and an md5
 * string.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 分片上传/合并/校验文件的结果：文件id、大小、md5
 */
public class UploadChunkFileResult extends ResultApi {

    private int id;
    private long file_size;
    private String file_md5;

    public int getId() {
        return id;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFile_md5() {
        return file_md5;
    }

    @Override
    public String toString() {
        // Reads the inherited public fields ret and msg directly and, unlike the ResultApi
        // version, leaves out not_have.
        return "UploadChunkFileResult{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", id=" + id +
                ", file_size=" + file_size +
                ", file_md5='" + file_md5 + '\'' +
                '}';
    }
}
