/*
 * Plain holder for one chunk of a file being uploaded. It records the chunk's and the whole file's
 * md5, both paths, the chunk count, the chunk's order, its size, a creation time and an upload
 * status. Nothing here validates them or links chunks of the same file; that is left to callers.
 */
package com.eltevio.db.bean;

public class UploadInfo {
    private String chunk_file_md5;
    private String file_md5;
    private String file_path;
    /**
     * file_chunk_num and chunk_file_order are plain ints; no bound between them is enforced here.
     */
    private int file_chunk_num;
    private int chunk_file_order;
    private String chunk_file_path;
    private long chunk_file_size;
    private long create_time;
    /**
     * upload_status is an int that starts at 0 when the no-arg constructor is used.
     */
    private int upload_status;

    public UploadInfo() {
    }

    /**
     * file_chunk_num and chunk_file_order are adjacent int parameters, as are the two md5 strings,
     * so swapped arguments compile without warning.
     */
    public UploadInfo(String chunk_file_md5, String file_md5, String file_path, int file_chunk_num, int chunk_file_order, String chunk_file_path, long chunk_file_size, long create_time, int upload_status) {
        this.chunk_file_md5 = chunk_file_md5;
        this.file_md5 = file_md5;
        this.file_path = file_path;
        this.file_chunk_num = file_chunk_num;
        this.chunk_file_order = chunk_file_order;
        this.chunk_file_path = chunk_file_path;
        this.chunk_file_size = chunk_file_size;
        this.create_time = create_time;
        this.upload_status = upload_status;
    }

    public String getChunk_file_md5() {
        return chunk_file_md5;
    }

    public void setChunk_file_md5(String chunk_file_md5) {
        this.chunk_file_md5 = chunk_file_md5;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getFile_chunk_num() {
        return file_chunk_num;
    }

    public void setFile_chunk_num(int file_chunk_num) {
        this.file_chunk_num = file_chunk_num;
    }

    public int getChunk_file_order() {
        return chunk_file_order;
    }

    public void setChunk_file_order(int chunk_file_order) {
        this.chunk_file_order = chunk_file_order;
    }

    public String getChunk_file_path() {
        return chunk_file_path;
    }

    public void setChunk_file_path(String chunk_file_path) {
        this.chunk_file_path = chunk_file_path;
    }

    /**
     * The size is a long, so chunks larger than Integer.MAX_VALUE bytes still fit.
     */
    public long getChunk_file_size() {
        return chunk_file_size;
    }

    public void setChunk_file_size(long chunk_file_size) {
        this.chunk_file_size = chunk_file_size;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }
}
