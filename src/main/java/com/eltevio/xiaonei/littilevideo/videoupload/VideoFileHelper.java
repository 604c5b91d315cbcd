/*
 * Returns a path for a new MP4 file in a "txrtmp" folder on external storage, creating the folder
 * first and naming the file by local time to the second.
 */
package com.eltevio.xiaonei.littilevideo.videoupload;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoFileHelper {

	public static String createVideoFilePath() {

		/*生成存储地址*/
		String dir = Environment.getExternalStorageDirectory() + File.separator + "txrtmp";
		File dirFile = new File(dir);
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// Dropping the milliseconds and then appending "000" truncates the time to whole seconds:
		// 12345 ms gives 12, then 12000.
		long time = System.currentTimeMillis() / 1000;
		String timeStr = String.valueOf(time) + "000";
		Long msCreateTime = Long.valueOf(timeStr);
		String strCreateTime = sdf.format(new Date(msCreateTime));
		String strVideoOutFileName = dir +"/"+ String.format("TXVideo_%s.mp4", strCreateTime);
		return strVideoOutFileName;
	}
}
