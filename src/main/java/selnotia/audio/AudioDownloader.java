/*
 * Fetches audio clips by id into an app audio directory and hands back local file paths.
 * loadAudioAsync returns a cached file's path at once; otherwise it starts a FetchAudioThread,
 * which runs downloadAudio off the caller's thread and posts the result through the shared Handler
 * to a CallbackRunnable that calls the listener. Every local path comes from audioFilePath, which
 * rejects ids that resolve outside the audio directory. Other helpers rename a file to carry its
 * length, or copy a file in under an id.
 */
package selnotia.audio;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.waychel.tools.log.Logger;
import selnotia.fileio.FileHelper;
import selnotia.gamecommunity.R;
import selnotia.net.FileDownloader;
import selnotia.net.UrlHelper;

import java.io.File;
import java.io.IOException;

public class AudioDownloader {
	public static String AUDIO_DIR="audio_net";
	public static String LOG_TAG="AudioNetUtil-TAG";
	Context context = null;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this object,
	 * which must have a Looper; listener callbacks run on that thread.
	 */
	final Handler handler = new Handler();

	public AudioDownloader(Context c){
		context = c;
	}

	class FetchAudioThread extends Thread {
		AudioLoadListener callback = null;
		
		String audioId = null;
		public FetchAudioThread(String audioId, AudioLoadListener cb ) {
			this.audioId = audioId;
			this.callback = cb;
		}
		
		@Override
		public void run() {
			Logger.log(LOG_TAG, "GetAudioFromNetworkThread start,and load audio_id:"+ audioId);
			String ret = downloadAudio(audioId);
			// The listener receives exactly what downloadAudio returned, including null, so it
			// must handle a failed fetch.
			handler.post(new CallbackRunnable(callback, ret) );
			Logger.log(LOG_TAG, "GetAudioFromNetworkThread start,and load audio_id:"+ audioId + " ret:" + ret);
		}
	};

	class CallbackRunnable implements Runnable {
		AudioLoadListener callback = null;
		
		String audioPath  = null;
		public CallbackRunnable(AudioLoadListener cb, String ap) {
			this.callback = cb;
			audioPath = ap;
		}
		
		@Override
		public void run() {
			if( callback != null )
				callback.onAudioLoaded(audioPath);
		}
	};
	


	public String downloadAudio(final String audioId){
		
		String ret = null;
		
		String url = new UrlHelper(context).getUrl(R.string.sns_get_audio_url);
		url += "?id=" + audioId;
		Logger.log(LOG_TAG, "url:"+ url );
		
		// A null directory means storage is unavailable; the early return skips the download.
		if(null == FileHelper.getPath(context, AUDIO_DIR) ){
			Logger.log(LOG_TAG, "sd card not mount,and not save the img to sd card!"); 
			ret = "SD not MOUNT";
			return ret;
			
		}else{
			try{

				String fileUrl  = audioFilePath(audioId);
				if( fileUrl == null ){
					Logger.log(LOG_TAG, "invalid audio_id:" + audioId);
					return null;
				}
				ret = FileDownloader.download(url, fileUrl);
				
				// The downloader reports success with the literal "success"; any other value is
				// treated as a failure reason and shown to the user.
				if(ret!=null && ret.equals("success")){
					
					return fileUrl;
				}else{
					
					Toast.makeText(context, "获取语音消息失败！原因:"+ret, Toast.LENGTH_SHORT).show();
				}
			}catch(Exception ex){
				Logger.log(LOG_TAG, "" + ((ex!=null)?ex.getLocalizedMessage():"null"));
			}
		}
		return null;
	}
	

	public String appendLengthToFile( String filePath, long audLen ){

		String ret =  null;
		if( filePath != null && audLen >= 0 ){

			File f = new File( filePath );
			if( f.exists() ){

				// Only a path with exactly one dot is renamed; for example, "a/b/42.x" with length
				// 1500 becomes "a/b/42.1500" plus FILE_EXTENSION. Any other dot count returns
				// null.
				String[] fs = filePath.split("\\.");
				if( fs != null && fs.length == 2 ){

					String newFname = fs[0]  + "."  + audLen + AudioRecorder.FILE_EXTENSION;
					if( f.renameTo( new File( newFname) ) ){
						ret = newFname;
					}
				}
			}
		}
		return ret;
	}


	public boolean copyToAudioDir( String orignal_path, String audio_id ){
		
		boolean ret = false;
		
		String targetPath = null;
		if( orignal_path != null ){
			File f = new File( orignal_path );
			if( f.exists() && f.canRead() ){
				
				targetPath = audioFilePath(audio_id);
				if( targetPath != null ){
					ret =  FileHelper.copyFile( orignal_path, targetPath );
				}else{
					Logger.log(LOG_TAG, "invalid audio_id:" + audio_id);
				}
				
			}else{
				Logger.log(LOG_TAG, "file un exist or can not read!");
			}
		}
		
		return ret;
	}
	

	public String loadAudioAsync(final String audioId, AudioLoadListener cb ){

		String ret = null;
		
		// A null or empty id returns null and never calls the listener.
		if( audioId != null && !audioId.equals("") ){

			String fileUrl  = audioFilePath(audioId);
			if( fileUrl == null ){
				Logger.log(LOG_TAG, "invalid audio_id:" + audioId);
				return null;
			}
			File f = new File( fileUrl );

			// A cached file returns its path at once; otherwise null is returned and the path
			// arrives later through the listener.
			if( f.exists() ){

				ret = fileUrl;
			}else{

				new FetchAudioThread( audioId, cb ).start();
			}
		}
		
		return ret;

	}

	private String audioFilePath(String audioId){
		String dir = FileHelper.getPath(context, AUDIO_DIR);
		String path = dir + "/" + audioId + AudioRecorder.FILE_EXTENSION;
		try{
			// Canonical paths resolve ".." segments, so an id such as "../x" produces a target
			// outside base and is rejected. Appending the separator stops a sibling directory
			// whose name starts with base from matching.
			String base = new File(String.valueOf(dir)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			if( !target.startsWith(base + File.separator) ){
				return null;
			}
		}catch(IOException ex){
			return null;
		}
		return path;
	}
	

}
