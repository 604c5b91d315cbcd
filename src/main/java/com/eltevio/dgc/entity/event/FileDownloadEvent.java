/*
 * Pairs a file's ID with its file name for a file download event.
 */
package com.eltevio.dgc.entity.event;

public class FileDownloadEvent {

    public String fileID;

    public String fileName;

    public FileDownloadEvent(String fileID, String fileName) {
        this.fileID = fileID;
        this.fileName = fileName;
    }

    public FileDownloadEvent() {
    }
}
