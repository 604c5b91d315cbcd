/*
 * Persists editor drafts and reply state as Java-serialized objects, one file per key in the app's
 * private files directory. Save methods turn each EditViewItem into its holder data with
 * getHolder() and pass the result to writeObject, which replaces the old file. Load methods read
 * it back through readObject, which yields null when the file is absent or unreadable. Keys are
 * fixed names for post and file-channel drafts, or a prefix plus messageId for per-message drafts
 * and replies, so a save and its load must use the same messageId.
 */
package com.eltevio.xiaonei.common;

import android.content.Context;
import android.text.TextUtils;

import com.eltevio.xiaonei.widget.content.editview.EditViewItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DraftStorage {

    /**
     * Returns a fresh list that is never null: it is empty when nothing is stored or reading
     * fails.
     */
    public static List<EditViewItem.EditViewItemData> loadPostDrafts(Context context) {

        List<EditViewItem.EditViewItemData> draftList = new ArrayList<>();
        try {
            // The unchecked cast in readObject is only checked at this assignment, so a stored
            // object of another type throws ClassCastException here; the catch below handles it
            // and leaves the list empty.
            List<EditViewItem.EditViewItemData> list = readObject(context, "postDraftInfo");
            if (list != null) {
                draftList.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return draftList;
    }


    /**
     * Returns the map written by saveFileChannelDraft, where "fileList" holds the file-channel
     * strings and "lists" the item data, or null if none is stored or it can't be read.
     */
    public static HashMap<String,Object> loadFileChannelDraft(Context context) {

        HashMap<String, Object> map = null;
        try {
            map = readObject(context, "FileChannelDraftInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    public static void saveFileChannelDraft(Context context, List<String> fileChannelList, List<EditViewItem> draftList) {
        List<EditViewItem.EditViewItemData> datas = new ArrayList<>();
        for (int i = 0; i < draftList.size(); i++) {
            EditViewItem.EditViewItemData itemData = draftList.get(i).getHolder();
            datas.add(itemData);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("fileList", fileChannelList);
        map.put("lists", datas);
        writeObject(context, "FileChannelDraftInfo", map);
    }

    public static void savePostDrafts(Context context, List<EditViewItem> draftList) {
        List<EditViewItem.EditViewItemData> datas = new ArrayList<>();
        for (int i = 0; i < draftList.size(); i++) {
            EditViewItem.EditViewItemData itemData = draftList.get(i).getHolder();
            datas.add(itemData);
        }
        writeObject(context, "postDraftInfo", datas);
    }

    /**
     * An empty or null messageId returns an empty list without touching storage; saveDrafts skips
     * writing under the same rule.
     */
    public static List<EditViewItem.EditViewItemData> loadDrafts(Context context, String messageId) {

        List<EditViewItem.EditViewItemData> draftList = new ArrayList<>();
        if (!TextUtils.isEmpty(messageId)) {
            try {
                List<EditViewItem.EditViewItemData> list = readObject(context, "draft_" + messageId);
                if (list != null) {
                    draftList.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return draftList;
    }

    public static void saveDrafts(Context context, List<EditViewItem> list, String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            List<EditViewItem.EditViewItemData> datas = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EditViewItem.EditViewItemData itemData = list.get(i).getHolder();
                datas.add(itemData);
            }
            writeObject(context, "draft_" + messageId, datas);
        }
    }

    /**
     * No messageId check here: a null id concatenates into the key "reply_first_null", and null
     * data just clears the stored entry.
     */
    public static void saveReplyFirst(Context context, HashMap<String, Object> data, String messageId){
        writeObject(context, "reply_first_"+messageId,data);
    }

    public static HashMap<String, Object> loadReplyFirst(Context context, String messageId){
        HashMap<String, Object> map = null;
        try {
            map = readObject(context, "reply_first_"+messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    public static void saveReplySecond(Context context, String data, String messageId){
        writeObject(context, "reply_second_"+messageId,data);
    }

    /**
     * Returns null when nothing is stored; a stored object that is not a String fails the cast at
     * this assignment and is caught.
     */
    public static String loadReplySecond(Context context, String messageId){
        String reply = null;
        try {
            reply = readObject(context, "reply_second_"+messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Any read failure, including a missing class or a corrupt stream, is caught and logged, so
     * callers see only null.
     */
    private static <T> T readObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        T result = null;
        if (file.exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                result = (T)ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Replaces the stored file; a null value only removes it
    private static void writeObject(Context context, String fileName, Object data) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        if (data != null) {
            try {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                // Every stored object must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException that is caught and logged after the old
                // file was already deleted.
                oos.writeObject(data);
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
