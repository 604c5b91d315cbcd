package selnotia.fileio;

import android.content.Context;
import android.os.Environment;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
	public static String TAG = "FileIO-tag";
	protected Context context=null;
	protected String  area  =null;
	protected String  baseDirName;
	protected String  districtDirName;
	
	public FileHelper(Context context) {
		this.context=context;
		if (context!=null) {
			baseDirName    =context.getResources().getString(R.string.selnotia_base);
			districtDirName=context.getResources().getString(R.string.selnotia_district);	
			area=PrefsHelper.getInstance().getAppKind();		
		} else {
			Logger.log(TAG,"exception----- context is null!");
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
    	if(FileHelper.fileSize(tmp)<=0) {
    		tmp.deleteOnExit();
    	}
    }
    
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
	
	public static String getPath(Context ctx, String subDir) {
		return FileHelper.create(ctx).findBasePath(subDir);
	}
	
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
				Logger.log(TAG,"img-fileName:" + cataStr);

				fObj = new File(cataStr);
				if (!(fObj.exists())) {
					fObj = null;
				}
			}

		}
		return fObj;
	}
}
