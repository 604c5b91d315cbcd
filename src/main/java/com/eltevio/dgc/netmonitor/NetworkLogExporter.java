/*
 * Writes network request records into a per-user database and dumps that table to a CSV file.
 * saveNetworkInfo builds one NetworkMonitoringInfo and inserts it. exportToCsv reads up to 1500
 * rows, writes a header of column names and one comma-joined line per row, and returns the file
 * path or null. Both pick the database the same way: SUdid, or TUdid when SUdid is blank, the same
 * choice NetInfoLoader makes.
 */
package com.eltevio.dgc.netmonitor;

import android.database.Cursor;
import android.text.TextUtils;

import com.eltevio.db.bean.NetworkMonitoringInfo;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkLogExporter {

    /**
     * Stores one network request record in the current user's database.
     */
    public static void saveNetworkInfo(
            String logType,
            String networkName,
            String httpUrl,
            String httpMethod,
            String versionNumber,
            String httpHeader,
            String httpCode,
            String deviceModel,
            String requestParams,
            String responseParams,
            String errorMessage,
            String operatorName,
            String ipAddress,
            long timenow,
            String macAddress) {
        // Arguments are positional, so their order must match the NetworkMonitoringInfo
        // constructor. The time is stored twice: as day/month/year text in the default time zone
        // and as the raw millisecond count.
        NetworkMonitoringInfo networkMonitoringInfo =
                new NetworkMonitoringInfo(
                        null,
                        httpMethod,
                        httpUrl,
                        errorMessage,
                        httpCode,
                        responseParams,
                        requestParams,
                        httpHeader,
                        ipAddress,
                        operatorName,
                        macAddress,
                        Constants.XQ_INNER_VER,
                        "" + PrefsHelper.getInstance().getSIbgVer(),
                        logType,
                        networkName,
                        null,
                        null,
                        new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(timenow)),
                        "" + timenow,
                        "Android",
                        versionNumber,
                        deviceModel
                );
        // trim is called on this value, so getSUdid must not return null here.
        String suid = PrefsHelper.getInstance().getSUdid();
        String dbName = TextUtils.isEmpty(suid.trim()) ? PrefsHelper.getInstance().getTUdid() : suid;
        DaoHelper.getDaoSession(MainApplication.getInstance(), dbName).getNetworkMonitoringInfoDao().insert(networkMonitoringInfo);
    }

    public static String exportToCsv() {
        String suid = PrefsHelper.getInstance().getSUdid();
        String dbName = TextUtils.isEmpty(suid.trim()) ? PrefsHelper.getInstance().getTUdid() : suid;
        if (!"".equals(dbName)) { // before log-in t_udid, unset (null): the in-memory database the log was saved to
            // No order is set, so the 1500-row limit keeps whichever rows the query returns first.
            // forCurrentThread gives a query instance usable on the calling thread.
            Cursor cursor = DaoHelper.getDaoSession(MainApplication.getInstance(), dbName)
                    .getNetworkMonitoringInfoDao().queryBuilder().limit(1500).
                    buildCursor().forCurrentThread().query();
            // An empty table writes no file and falls through to return null.
            if (cursor.getCount() > 0) {
                int rowCount = cursor.getCount();
                // 总列数:字段值
                int colCount = cursor.getColumnCount();
                String path;
                // On the first export the cache-dir csv folder is created and stored under
                // logFilePath; later exports reuse the stored path as it is.
                if (TextUtils.isEmpty(PrefsHelper.getInstance().getStringOrEmpty("logFilePath"))) {
                    File file = MainApplication.getInstance().getCacheDir();
                    File csvFolder = new File(file.getAbsolutePath() + "/csv/");
                    if (!csvFolder.exists()) {
                        csvFolder.mkdirs();
                    }
                    PrefsHelper.getInstance().putString("logFilePath", csvFolder.getAbsolutePath());
                    path = csvFolder.getAbsolutePath();
                } else {
                    path = PrefsHelper.getInstance().getStringOrEmpty("logFilePath");
                }
                // The file name is the current millisecond time, so each export writes a new file
                // rather than overwriting an older one.
                File outFile = new File(path, System.currentTimeMillis() + ".csv");
                Logger.debug("exportToCSV: ---------------------------  " + outFile.getName());
                try {
                    FileWriter fw = new FileWriter(outFile);
                    BufferedWriter bfw = new BufferedWriter(fw);
                    if (rowCount > 0) {//标题
                        cursor.moveToFirst();
                        // Column names are joined with commas and the last one gets no trailing
                        // comma, so three columns a, b and c give the header a,b,c.
                        for (int i = 0; i < colCount; i++) {
                            if (i != colCount - 1)
                                bfw.write(cursor.getColumnName(i) + ",");
                            else
                                bfw.write(cursor.getColumnName(i));
                        }
                        //转到下一行
                        bfw.newLine();
                        for (int i = 0; i < rowCount; i++) {
                            cursor.moveToPosition(i);
                            android.util.Log.v("导出数据", "正在导出第" + (i + 1) + "条");
                            // Row values are joined the same way, each taken from
                            // cursor.getString.
                            for (int j = 0; j < colCount; j++) {
                                if (j != colCount - 1)
                                    bfw.write(cursor.getString(j) + ",");
                                else
                                    bfw.write(cursor.getString(j));
                            }
                            //转到下一行
                            bfw.newLine();
                        }
                    }
                    // Flushing and closing before the return puts every buffered row into the
                    // file.
                    bfw.flush();
                    bfw.close();
                    Logger.log("导出完毕！");
                    return outFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    return outFile.getAbsolutePath();
                } catch (Throwable t) {
                    return outFile.getAbsolutePath();
                } finally {
                    // Runs after every return in the try block, so the cursor closes on success
                    // and on both failure paths.
                    cursor.close();
                }
            }
        }
        // Null means either the database name was empty or the table had no rows.
        return null;
    }

}
