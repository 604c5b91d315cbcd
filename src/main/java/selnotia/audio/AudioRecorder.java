/*
 * Records microphone audio into files under an audio directory on external storage. The
 * constructor picks a timestamped temporary path, and recordTo can replace it. start then creates
 * the parent folder and runs a MediaRecorder into that path. stop, release and discard end the
 * session, and discard also deletes the file. amplitudeLevel turns the recorder's peak amplitude
 * into a small display level, and the listener is told once recording has actually begun.
 */
package selnotia.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.waychel.tools.log.Logger;

import selnotia.fileio.FileHelper;
import selnotia.gamecommunity.R;

import java.io.File;
import java.util.Calendar;

public class AudioRecorder {
 public static String TAG = "AudioRecorder-TAG";
 /**
  * buildPath appends this only to names without a dot, and newTempPath appends it to every
  * temporary file.
  */
 public static String FILE_EXTENSION = ".bgamr";
 Context context = null;
 MediaRecorder mediaRecorder;
 public String dirName = "audio_record";
 /**
  * Can be changed before start; the encoder stays AMR-NB whatever format is chosen here.
  */
 public int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
 public String outputPath;

 public boolean recording;
 private RecordListener listener;

 public AudioRecorder(Context c) {
	context = c;
	outputPath = newTempPath();
 }
 /**
  * Only sets the path used by the next start. It stores and returns null when filename is null or
  * no audio directory is available.
  */
 public String recordTo(String filename) {

  outputPath = buildPath(filename);
  return outputPath;
 }
private String buildPath(String filename) {
	String resFile = null;
	 if (filename != null ) {
	  // Example: clip becomes <dir>/clip.bgamr, while clip.amr keeps its own extension.
	  if (!filename.contains(".")) {
	   filename = filename + FILE_EXTENSION;
	  }
	  String dir = audioDir();
	  if (dir != null) {
		  resFile = dir + "/" + filename;
	  }
	 }
	 return resFile;
}
 
 
 
/**
 * 创建临时录音文件路径，扩展存储不可用时返回null
 */
public String newTempPath() {
	String audioDir = audioDir();
	return audioDir == null ? null : audioDir + "/tmp_" + Calendar.getInstance().getTimeInMillis() + FILE_EXTENSION;
}
 
 
/**
 * 语音录音目录，扩展存储路径
 */
public String audioDir() {
	return FileHelper.getPath(context, dirName);
}


 public String start() {
  // Cleared first so that every early or failed return leaves recording false.
  recording = false;
  if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	  return context.getString(R.string.oc_voice_error);
  }
  File outputFile = new File(outputPath);
  File parentDir = outputFile.getParentFile();
  if (!parentDir.exists() && !parentDir.mkdirs()) {
	  return context.getString(R.string.oc_voice_error_two);
  }
  try {
   mediaRecorder = new MediaRecorder();
   // MediaRecorder requires this order: source, format, encoder, output file, prepare, then start.
   mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
   mediaRecorder.setOutputFormat(outputFormat);
   mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
   Logger.debug("录音文件==="+outputPath);
   mediaRecorder.setOutputFile(outputPath);
   mediaRecorder.prepare();
   mediaRecorder.start();
   recording = true;
   if (listener != null) {
    listener.onRecordStarted();
   }

   return "success";
  } catch (Exception ex) {
   ex.printStackTrace();
  }
  // Reached only after an exception while configuring or starting the recorder.
  return context.getString(R.string.oc_voice_error_three);
 }

 public void stop() {

  try {
   mediaRecorder.stop();
   mediaRecorder.release();
  } catch (Exception ex) {
   ex.printStackTrace();
  }
 }

 public void setListener(RecordListener listener) {
	 this.listener = listener;
 }
 
 public void discard() {
	 // Releases the recorder before the file is deleted, so the recorder no longer holds it.
	 release();
	 File f = new File(outputPath);
	 if (f.exists()) {
		 f.delete();
	 }
 }
 
 public void release() {
	 if (mediaRecorder != null) {
		 mediaRecorder.release();
		 mediaRecorder = null;
		 recording = false;
	 }
 }
 
 
 public int amplitudeLevel(int total_level){

	 int curLevel = 1;
	 if( recording && mediaRecorder != null ){
		 try{
			 int maxA = mediaRecorder.getMaxAmplitude();
			 // Peak amplitude 0..32767 is scaled to 0..total_level-1 and then shifted up by one.
			 // Example: total_level 7 with a peak of 16384 gives 3, returned as 4. Without a live
			 // recording the result is 1.
			 curLevel = maxA * total_level / 32768;
			 curLevel++;
		 }catch(Exception ex){}
	 }
	 
	 return  curLevel;
 }
 
 
 /**
  * 录音开始回调接口
  */
 public interface RecordListener {
  
	 void onRecordStarted();
 }
 

 
 /**
  * 获取音频录音文件
  */
 public String getOutputPath() {
	 return outputPath;
 }

 
}
