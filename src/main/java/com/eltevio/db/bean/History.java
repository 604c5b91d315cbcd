/*
 * Plain holder for one history record: a comm_id string, an int flag, a subject and a save time,
 * with getters and setters.
 */
package com.eltevio.db.bean;

public class History {
    private String comm_id;
    private int flag;
    private String subject;
    /**
     * save_time and flag are primitives, so the no-arg constructor leaves them 0 rather than null.
     */
    private long save_time;

    public History() {
    }

    /**
     * Stores the arguments as given; nothing here checks that comm_id or subject is non-null.
     */
    public History(String comm_id, int flag, String subject, long save_time) {
        this.comm_id = comm_id;
        this.flag = flag;
        this.subject = subject;
        this.save_time = save_time;
    }

    public String getComm_id() {
        return comm_id;
    }

    public void setComm_id(String comm_id) {
        this.comm_id = comm_id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
