/*
 * Builds and creates directories under external storage and offers static file utilities for
 * copying, size, MD5, extension lookup and opening a file in another app. A FileHelper instance
 * reads two directory names from string resources and an area key from PrefsHelper when it is
 * constructed. findBasePath, findAreaPath, getDistrictDir and findImage join these names onto the
 * external storage root as root/base/district or root/base/area. A null Context leaves those
 * fields null and logs a message instead of throwing.
 */
package selnotia.fileio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHelper {
	public static String TAG = "FileIO-tag";
	protected Context context=null;
	protected String  area  =null;
	protected String  baseDirName;
	protected String  districtDirName;
	
	/**
	 * Path fields are filled only when a Context is given; callers of the path methods depend on
	 * that.
	 */
	public FileHelper(Context context) {
		this.context=context;
		if (context!=null) {
			baseDirName    =context.getResources().getString(R.string.selnotia_base);
			districtDirName=context.getResources().getString(R.string.selnotia_district);	
			area=PrefsHelper.getInstance().getAppKind();		
		} else {
			Logger.log(TAG + " exception----- context is null!");
		}
		
	}
	
	public static FileHelper create(Context context) {
		return new FileHelper(context);
	}
	
	@SuppressWarnings("resource")
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
		FileInputStream ins = new FileInputStream(sourceFile);
        try {
			FileOutputStream outs = new FileOutputStream(targetFile);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = ins.read(buffer)) != -1) {
					outs.write(buffer, 0, length);
				}
			} finally {
				if (outs!=null) {
					try {
						outs.close();
					} catch (IOException ex) {}
				}
			}
		} finally {
			if (ins!=null) {
				try {
					ins.close();
				} catch (IOException ex) {}
			}			
		}
	}

    // Schedules an empty or unreadable file for deletion when the VM exits.
    public static void deleteOnExit(String path) {
    	File tmp=new File(path);
    	// fileSize returns 0 for a missing or unopenable file as well as an empty one, so all
    	// three cases are scheduled.
    	if(FileHelper.fileSize(tmp)<=0) {
    		tmp.deleteOnExit();
    	}
    }
    
	/**
	 * Returns true when the path already exists, even if it is a plain file, or when mkdirs
	 * creates the whole chain. A null name returns false.
	 */
	public static boolean ensureDir(String dirName) {
		if (dirName!=null) {
			File fileBase = new File(dirName);
			boolean isOK = fileBase.exists();
			if (isOK == false) {
				isOK = fileBase.mkdirs();

			}
			return isOK;
		}
		return false;
	}
	
	
	/**
	 * Returns false without writing anything when the source does not exist. Any exception during
	 * the copy is printed and also yields false.
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean isOK = false;
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { 
				InputStream inStream = new FileInputStream(oldPath);
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[512];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; 
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				isOK = true;
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
		return isOK;
	}
	
	/**
	 * Uses available() on a freshly opened stream as the size. A null file or a failure to open
	 * gives 0.
	 */
	public static int fileSize(File file) {
		int size=0;
		if (file != null) {
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				size = fis.available();
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return size;
	}
	
	/**
	 * Creates a throwaway helper, so the resources and preferences are read on every call.
	 */
	public static String getPath(Context ctx, String subDir) {
		return FileHelper.create(ctx).findBasePath(subDir);
	}
	
	/**
	 * Creates root/base/district first and then subDir below it. Null is returned if either level
	 * cannot be created.
	 */
	public String findBasePath(String subDir) {
		String path = null;
		File baseFile = Environment.getExternalStorageDirectory();
		String baseDir = TextUtil
				.join(new StringBuffer(baseFile.getAbsolutePath()), "/",
						baseDirName, "/", districtDirName).toString();
		if (ensureDir(baseDir)) {
			baseDir = TextUtil.join(new StringBuffer(baseDir), "/", subDir)
					.toString();
			if (ensureDir(baseDir)) {
				path = baseDir;
			}
		}
		return path;
	}
	
	/**
	 * Same two-step creation as findBasePath, but under the area directory read from PrefsHelper.
	 */
	public String findAreaPath(String subDir) {
		String path = null;
		File baseFile = Environment.getExternalStorageDirectory();
		String baseDir = TextUtil
				.join(new StringBuffer(baseFile.getAbsolutePath()), "/",
						baseDirName, "/", area).toString();
		if (ensureDir(baseDir)) {
			baseDir = TextUtil.join(new StringBuffer(baseDir), "/", subDir)
					.toString();
			if (ensureDir(baseDir)) {
				path = baseDir;
			}
		}
		return path;
	}
	
	/**
	 * Only builds the path string; no directory is created here.
	 */
	public String getDistrictDir() {
		File baseFile = Environment.getExternalStorageDirectory();
		if(baseFile!=null) {
			return  TextUtil
				.join(new StringBuffer(baseFile.getAbsolutePath()), "/",
						baseDirName, "/", districtDirName).toString();
		} else {
			return null;
		}
		
	}

	/**
	 * Returns null unless the district directory, the catalogue directory and the file all exist.
	 * With a null extension, catalogue icons and name a resolve to district/icons/a.jpg.
	 */
	public File findImage(String catalogue, String fileName, String extName) {
		File fObj = null;
		String districtDirStr = getDistrictDir();

		if (new File(districtDirStr).exists()) {

			String cataStr = TextUtil.join(new StringBuffer(districtDirStr),
					"/", catalogue).toString();
			if (new File(cataStr).exists()) {
				if (extName == null) {
					extName = "jpg";
				}
				cataStr = TextUtil.join(new StringBuffer(cataStr), "/",
						fileName, ".", extName).toString();
				Logger.log(TAG + " img-fileName:" + cataStr);

				fObj = new File(cataStr);
				if (!(fObj.exists())) {
					fObj = null;
				}
			}

		}
		return fObj;
	}

	/**
	 * 文件内容的 MD5（32 位小写）；读取失败时返回 null
	 */
	public static String getFileMd5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Each digest byte becomes a high and a low hex digit. Masking with 0xf after the
				// shift keeps the sign extension of negative bytes out of the result.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {}
			}
		}
	}

	/**
	 * 文件扩展名（不含点，小写）；没有扩展名时返回空字符串
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// dot <= 0 covers names with no dot and names such as .nomedia that only start with one. A
		// trailing dot also gives an empty result, while Photo.JPG gives jpg.
		if (dot <= 0 || dot == name.length() - 1) {
			return "";
		}
		return name.substring(dot + 1).toLowerCase();
	}

	/**
	 * 打开文件的 Intent（按扩展名确定类型，类型未知时可由任意应用打开）
	 */
	public static Intent getOpenFileIntent(File file) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context passed to openFile
		// is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * 用系统中能打开该类型文件的应用打开文件
	 */
	public static void openFile(Context context, File file) {
		try {
			context.startActivity(getOpenFileIntent(file));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
