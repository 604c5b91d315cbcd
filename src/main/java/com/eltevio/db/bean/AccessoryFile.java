/*
 * Bean for an attachment file that can travel in an Intent as a Parcelable. The seven stored
 * fields have getters, setters and an all-fields constructor. The check flag is parcelled as well,
 * so selection survives being passed between screens.
 */
package com.eltevio.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附件文件：本地目录中的文件和数据库中保存的已上传文件
 */
public class AccessoryFile implements Parcelable {
    /**
     * Boxed types for id, file_type, file_size and save_time allow null, meaning a value that was
     * never set, unlike a primitive's zero.
     */
    private Long id;
    private String file_id;
    private String file_name;
    private String path;
    private Integer file_type;
    private Double file_size;
    private Long save_time;

    /**
     * 列表中的选中状态，不保存到数据库
     */
    private boolean check;

    /**
     * Leaves every field null and check false.
     */
    public AccessoryFile() {
    }

    /**
     * Sets every field except check, which starts false.
     */
    public AccessoryFile(Long id, String file_id, String file_name, String path, Integer file_type, Double file_size, Long save_time) {
        this.id = id;
        this.file_id = file_id;
        this.file_name = file_name;
        this.path = path;
        this.file_type = file_type;
        this.file_size = file_size;
        this.save_time = save_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getFile_type() {
        return file_type;
    }

    public void setFile_type(Integer file_type) {
        this.file_type = file_type;
    }

    public Double getFile_size() {
        return file_size;
    }

    public void setFile_size(Double file_size) {
        this.file_size = file_size;
    }

    public Long getSave_time() {
        return save_time;
    }

    public void setSave_time(Long save_time) {
        this.save_time = save_time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
     * would shift every later value into the wrong field.
     */
    protected AccessoryFile(Parcel in) {
        // readValue restores the type tag written by writeValue, so a null boxed field comes back
        // as null rather than zero.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.file_id = in.readString();
        this.file_name = in.readString();
        this.path = in.readString();
        this.file_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.file_size = (Double) in.readValue(Double.class.getClassLoader());
        this.save_time = (Long) in.readValue(Long.class.getClassLoader());
        // A boolean travels as one byte: 1 for true, 0 for false.
        this.check = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.file_id);
        dest.writeString(this.file_name);
        dest.writeString(this.path);
        dest.writeValue(this.file_type);
        dest.writeValue(this.file_size);
        dest.writeValue(this.save_time);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    /**
     * Android rebuilds parcelled objects through this static CREATOR field; it must be public
     * static with this name.
     */
    public static final Creator<AccessoryFile> CREATOR = new Creator<AccessoryFile>() {
        @Override
        public AccessoryFile createFromParcel(Parcel source) {
            return new AccessoryFile(source);
        }

        @Override
        public AccessoryFile[] newArray(int size) {
            return new AccessoryFile[size];
        }
    };
}
