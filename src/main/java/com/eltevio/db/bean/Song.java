/*
 * Parcelable holder for a single song_album string, so it can be passed in an Intent or a
 * broadcast.
 */
package com.eltevio.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 正在播放的歌曲，随播放广播（"song"）传递
 */
public class Song implements Parcelable {
    /**
     * writeString and readString carry null as null, so an unset album stays null after
     * parcelling.
     */
    private String song_album;

    public Song() {
    }

    public String getSong_album() {
        return song_album;
    }

    public void setSong_album(String song_album) {
        this.song_album = song_album;
    }

    /**
     * Reads the one string that writeToParcel writes; any new field must be added to both methods
     * in the same order.
     */
    protected Song(Parcel in) {
        this.song_album = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.song_album);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
