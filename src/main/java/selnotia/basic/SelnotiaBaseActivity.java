/*
 * Base activity that sets up local storage, an HTTP requester and URL lookup, then makes sure the
 * app holds a device udid, its safe_md5 and a session id. initUdid takes these from preferences or
 * an external-storage backup. When none are usable, it gathers device and app details, and
 * UdidFetchThread asks the server; dealUdidRetJson then saves the answer and fetchSessionId
 * requests a session. The lifecycle callbacks pause, resume and recycle the image, audio and
 * lifecycle helpers that child views register through the listener and collector interfaces.
 * Starting and finishing activities use slide transitions.
 */
package selnotia.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.selnotia.LifecycleItem;
import com.selnotia.image.ImgUtil;
import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.tencent.stat.StatService;
import com.waychel.tools.log.Logger;

import selnotia.db.SdStore;
import selnotia.db.SqliteStore;
import com.waychel.tools.log.Logger;
import selnotia.fileio.DeviceInfo;
import selnotia.fileio.TextUtil;
import selnotia.gamecommunity.R;
import selnotia.net.HttpRequester;
import selnotia.net.SyncHttp;
import selnotia.net.UrlHelper;
import selnotia.widget.ImageUploadLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelnotiaBaseActivity extends FragmentActivity implements AudioPlayLayout.OnPlayListener,
		AudioPlayLayout.OnRegisterListener, ImgUtil.ImgUtilCollector, ImgUtil.SharedImgUtilProvider {
	
	public static String TAG = "SelnotiaBaseActivity-tag";
	/**
	 * Shared by every instance and built when the class loads, so it binds to the looper of the
	 * thread that loads the class.
	 */
	final static Handler mainHandler = new Handler();

	/**
	 * Local key-value store that also backs the requester and the udid records; nulled in
	 * onDestroy.
	 */
	protected SqliteStore prefsStore = null;
	/**
	 * Device and app identifiers filled by loadDeviceInfo and loadAppInfo and sent by
	 * fetchUdidFromServer.
	 */
	protected String imei = null;
	protected String imsi = null;
	protected String serialNum = null;
	protected String androidId = null;
	protected String mac = null;
	protected String appKind;
	protected String appVersion;
	protected String mCode;
	protected String model;
	protected String sdkVer;
	protected String serialNum2;
	protected String module;
	/**
	 * Set from storage or from the server; a udid of "0" counts as missing.
	 */
	public String udid = null;
	public String safeMd5 = null;
	public String sessionId = null;
	protected HttpRequester requester = null;
	protected UrlHelper urlHelper = null;
	
	/**
	 * Image loaders that are cancelled and recycled in onDestroy.
	 */
	protected List<ImgUtil> imgUtilList = new ArrayList<ImgUtil>();
	/**
	 * Loaders offered for reuse by getExistedImgUtil, matched by exact size.
	 */
	protected List<ImgUtil> sharedImgUtils = new ArrayList<ImgUtil>();
	protected List<LifecycleItem> lifecycleItems = new ArrayList<LifecycleItem>();
	protected List<ImageUploadLayout> imageUploadLayouts = new ArrayList<ImageUploadLayout>();
	/**
	 * Filled through registerAudioLayout without duplicates; any playing layout is stopped on
	 * pause or before another one plays.
	 */
	protected List<AudioPlayLayout> audioLayouts = new ArrayList<AudioPlayLayout>();
		
	/**
	 * Action the login receiver reacts to; while it is null, no broadcast matches.
	 */
	String loginAction = null;
	BroadcastReceiver loginReceiver = new LoginBroadcastReceiver();
	private long lastUpdateTime = 0;
	
	protected String shopImgUrl = null;
	Bitmap defaultBitmap = null;
	/**
	 * Defaults that onCreate replaces with values from integer resources.
	 */
	public int imgWidth = 120;
	public int imgHeight = 120;
	public int roundPix = 10;
	public boolean initialized = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The stores and helpers are created first because initViews in subclasses and initUdid
		// both rely on them.
		prefsStore = new SqliteStore(this);
		requester = new HttpRequester(prefsStore);
		urlHelper = new UrlHelper(this);
		
		imgWidth = getResources().getInteger(R.integer.img_w);
		imgHeight = getResources().getInteger(R.integer.img_h);
		roundPix = getResources().getInteger(R.integer.round_pix);
		
		shopImgUrl = getResources().getString(R.string.shop_show_img_url);
		
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shop_default);


		initViews();
		initUdid();
		EmojiManager.INSTANCE.init();
	}
	
	/**
	 * 统计
	 */
	@Override
	public void onResume() {
		
		Logger.log(TAG, "into onResume!");
		
		super.onResume();
		
		// A statistics failure of any kind, even a missing class, is only logged, so resuming
		// continues.
		try{ 
			StatService.onResume(this); 
		} catch( Throwable e ){ 
			Logger.error(e.getMessage(), e); 
		}
			
		resumeItems();
		resumeImgs();
		
	}
	
    /**
     * 取消统计
     */
	@Override
    public void onPause() {
		
		Logger.log(TAG, "into onPause!");
		pauseItems();
		pauseImgs();
		
		// Audio stops on every pause so nothing keeps playing once the activity is no longer in
		// front.
		stopPlayingAudio();

		 try{ 
			 StatService.onPause(this); 
			} catch( Throwable e ){ 
				Logger.error(e.getMessage(), e); 
			}
		 
      super.onPause();
    }
	

	
	protected void pauseItems(){
				
		for(int i=0;i<lifecycleItems.size();i++){

			LifecycleItem currItem = lifecycleItems.get(i);
			currItem.pause();
		}
	}
	
	protected void resumeItems(){
		
		for(int i=0;i<lifecycleItems.size();i++){

			// Null entries are skipped.
			if( lifecycleItems != null && lifecycleItems.get(i) != null )
				lifecycleItems.get(i).resume();
		
		}
		
		
	}
	
	protected void pauseImgs(){
		for(int i=0;i<imageUploadLayouts.size(); i++ )
			imageUploadLayouts.get(i).pause();
	}
	
	protected void resumeImgs(){
		for(int i=0;i<imageUploadLayouts.size(); i++ )
			imageUploadLayouts.get(i).resume();
		
	}

	@Override
	public boolean onPrePlay(AudioPlayLayout audLay) {
		
		boolean  startPlaying = true;
		
		// Returns true and stops nothing when the layout has no audio id or a non-positive length.
		// Otherwise it stops every playing registered layout and returns false.
		if( audLay == null || audLay.getAudioId() == null ||
				audLay.getAudioLen() <= 0 )
			return startPlaying;
		
		stopPlayingAudio();
		startPlaying = false;
		
		
		return   startPlaying;
	}
	
	
	@Override
	public void onPlayCompleted(boolean bFinish, String PlayError, AudioPlayLayout audlay) {
		
		Logger.log(TAG, "onPlayCompleted ret: bFinish:"+bFinish+",error:"+PlayError );
		
		return ;
	}
	
	
	@Override
	public void registerAudioLayout(AudioPlayLayout audLay) {
		
		if( audLay != null ){
			
			boolean bFoundIt=false;
			
			for(int i=0;i< audioLayouts.size(); i++ ){
				// Compared with equals, so registering the same layout again adds nothing.
				if( audioLayouts.get(i).equals(audLay) ){
					
					bFoundIt = true;
					break;
				}
			}
			
			if( bFoundIt == false )
				audioLayouts.add(audLay);
			
		}
		
		
	}
	
	protected void stopPlayingAudio(){
		
		for(int i = 0; i < audioLayouts.size(); i++ ){
			
			if( audioLayouts.get(i).isPlaying() )
				audioLayouts.get(i).stopPlay();
		} 
	}

	@Override
	public void addImgUtil(ImgUtil imgUtil) {
		if( imgUtil != null )
			imgUtilList.add(imgUtil);
	}

	@Override
	public ImgUtil getExistedImgUtil(int w, int h) {
		
		// Example: a request for 120 by 120 returns the first shared loader whose width and height
		// are both exactly 120. Non-positive sizes or no match give null.
		if( w> 0 && h>0 && sharedImgUtils != null
				&& sharedImgUtils.size() > 0 ){
			
			for(int i=0;i< sharedImgUtils.size(); i++ ){
				
				ImgUtil imgUtil = sharedImgUtils.get(i);
				if( imgUtil != null && imgUtil.width == w && imgUtil.height == h ){
					
					Logger.log(TAG, "w:"+w+" h:"+h
							+" sharedImgUtilList-size:"+ ((sharedImgUtils!=null)? sharedImgUtils.size():0) );
					
					Logger.log(TAG, "getExistedImgUtil ret:success"  );
					
					return imgUtil;
				}
			}
		} 
		
		return  null;
				
	}

	@Override
	public boolean addSharedImgUtil(ImgUtil imgUtil) {
		
		if( imgUtil == null )
			return false;
		sharedImgUtils.add(imgUtil);
		return true;
	}
	
	protected void recycleImgs(){
		
		Logger.log(TAG, "into recycleImgs!"); 
		
		try{
			
		
		// Every loader is cancelled in a first pass and recycled only in a second, so cancellation
		// reaches all of them before any recycling starts.
		for( int i = 0; i < imgUtilList.size(); i++ ){
			
			ImgUtil currImgUtil = imgUtilList.get(i);
			if( currImgUtil != null )
				currImgUtil.cancel();
		}
		
		for( int i = 0; i < imgUtilList.size(); i++ ){
			
			ImgUtil currImgUtil = imgUtilList.get(i);
			if( currImgUtil != null )
				currImgUtil.recycle();
		}
		
		}catch(Exception ex1){ex1.printStackTrace();}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		item.getItemId();
		
		// Returning false leaves the item unhandled, so other handlers can still process it.
		return false;
	}
	
	
	 @Override 
	  public void startActivity(Intent intent) { 
	    super.startActivity(intent); 
	    // Must come right after the start call to replace its default animation.
	    overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out); 
	  } 
	   
	 @Override 
	  public void startActivityForResult(Intent intent, 
	int requestCode) { 
	    super.startActivityForResult(intent, requestCode); 
	    overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out); 
	  } 
	   
	 @Override 
	  public void finish() { 
	    super.finish(); 
	    
	    // Uses the reverse slide when leaving.
	    overridePendingTransition(R.anim.e_left_in, R.anim.e_right_out); 
	  } 

	/**
	 * 反复向服务器请求udid，直到成功或达到重试次数
	 */
	class UdidFetchThread extends Thread{
		@Override
		public void run(){
			
			int maxTry = 3;
			
			// tryCount runs from 0 to 3 inclusive, giving up to four attempts with a two-second
			// pause after each failure, including the last.
			for(int tryCount=0; tryCount <= maxTry; tryCount++ ){
				
				// Device and app details are read again before every attempt.
				loadDeviceInfo();
				loadAppInfo();
				
				if( fetchUdidFromServer() )
					break;
				try{sleep(2000);}catch(Exception ex1){}
				
				Logger.log(TAG, "forceGetIbgUdid now!");
			}

		}
	}
	
	public void initUdid(){
		
		String oldUdid = PrefsHelper.getInstance().getSUdid();
		String oldSafeMd5 = PrefsHelper.getInstance().getSafeMd5();
		
		// Preferences take priority. A missing udid, a udid of "0" or a missing safe_md5 falls
		// back to the external-storage copy, whose udid (possibly null) is written to prefsStore
		// as ibg_udid.
		if(oldUdid == null || oldUdid.equals("0") || oldSafeMd5 == null ) {
			
			SdStore tmpStore = new SdStore( prefsStore.getContext() );
			
			oldUdid = tmpStore.get( getString(R.string.device_tmp_user_udid) );
			oldSafeMd5 = tmpStore.get( getString(R.string.device_tmp_user_md5) );
			
			prefsStore.save("ibg_udid", oldUdid, "");
			
			Logger.log(TAG, "get device-tmp-udid from sd! udid:"+oldUdid );
		}
		
		// Only a complete pair skips the server. Otherwise details are loaded here and the fetch
		// thread asks for a new udid.
		if(oldUdid != null && !oldUdid.equals("0") && oldSafeMd5 != null) {
				
			this.udid = oldUdid;
			this.safeMd5 = oldSafeMd5;
			
			Logger.log(TAG, "get udid from sqlite,udid-value:"+oldUdid );
			fetchSessionId();
			
		}else {
			loadDeviceInfo();
			loadAppInfo();
			
			new UdidFetchThread().start();		

		}
		
	}
	
	
	@Override
	public void onDestroy(){
		
		Logger.log(TAG, "onDestroy():"+this  ); 
		
		recycleImgs();
		
		try{
			
			
			// With these nulled, fetchUdidFromServer, fetchSessionId and dealUdidRetJson return
			// early if the fetch thread finishes after the activity is destroyed.
			prefsStore = null;
			requester = null;
			urlHelper = null;
			
		}catch(Exception ex1){
			ex1.printStackTrace();
		}
		
		super.onDestroy();
	}
	

	
	boolean fetchUdidFromServer(){
		
		// Read into a local once, so a concurrent onDestroy cannot null it between the check and
		// the use.
		UrlHelper helper = urlHelper;
		if( helper == null )
			return false;
		String udidUrl = helper.getUrl(R.string.phone_user_udid_url);
		// Parameters are sent as alternating names and values. The result is true only when
		// dealUdidRetJson stores a usable udid.
		return dealUdidRetJson(
			SyncHttp.request( udidUrl,
				"imei", imei,
				"imsi",imsi,
				"serial_num", serialNum,
				"mac", mac,
				"android_id", androidId,
				"ibg_kind", appKind,
				"ibg_ver", appVersion,
				"m", mCode,
				"model", model,
				"sdk_ver", sdkVer,
				"module", module
				) 
			);
	}
	
	void saveSessionId(JSONObject json_ret){
		
		if( json_ret != null ){
			
			try{
				
				Logger.log(TAG, "session-id-json received" );

			
			boolean status = false;
			
			if( json_ret != null ){
				status = json_ret.getBoolean("ret");
				
				if(status){
					
					// Inserted when no session_id row exists yet, otherwise updated.
					sessionId = json_ret.getString("session_id");
					
					if(prefsStore.get("session_id") == null)
						prefsStore.insert("session_id", sessionId, "");
					else
						prefsStore.update("session_id", sessionId, "");
				}
				
			}
			
			}catch(Exception ex ){
				
				// A reply missing ret or session_id ends up here and leaves sessionId unchanged.
				Logger.log(TAG, "" + ((ex!=null)?ex.getLocalizedMessage():"null"));
			}
		}
		
		
	}
	
	void fetchSessionId(){
		// A session id already held in preferences ends the call without any request.
		sessionId = PrefsHelper.getInstance().getSId();
		if( sessionId!= null )
			return;
		UrlHelper helper = urlHelper;
		HttpRequester req = requester;
		if( helper == null || req == null )
			return;
		String fetchSessionIdUrl = helper.getUrl(R.string.get_sessionid_url);
		// The reply arrives asynchronously through SessionIdCallback.
		req.request(fetchSessionIdUrl, new SessionIdCallback(this),
		new Object[]{
		"udid",udid ,
		"safe_md5",safeMd5 
		});
	}
	
	
	

	boolean dealUdidRetJson( JSONObject jsonRet ){
		
		boolean status = false;
		
		SqliteStore store = prefsStore;
		if( jsonRet == null || store == null)
			return status;
		
		try{
			
			// Both keys are read before ret is checked, so a reply missing either one is logged by
			// the catch and yields false.
			String udid_value = jsonRet.getString("udid");
			String safe_md5 = jsonRet.getString("safe_md5");
			
			Logger.log(TAG, "dealUdidRetJson:" + udid_value  );
			Logger.log(TAG, "dealUdidRetJson-ret:" + jsonRet.getString("ret")  );

			
			if( jsonRet.getBoolean("ret") ){
				
				// TextUtil.isValid decides whether the udid is usable; safe_md5 only has to be
				// non-empty.
				if( udid_value != null && TextUtil.isValid(udid_value)
						&& safe_md5 != null && safe_md5.length() > 0  ){
					
					store.save("ibg_udid", udid_value, "");
					store.save("safe_md5", safe_md5, "");
					
					// The backup pair is written only while either entry is missing from
					// prefsStore. It goes to prefsStore and to the external-storage store that
					// initUdid reads.
					if( store.get(getString(R.string.device_tmp_user_udid) ) == null
							||  store.get(getString(R.string.device_tmp_user_md5)) == null ){
							
						Logger.log(TAG, "save device-tmp-udid:" + udid_value );
						store.save(getString(R.string.device_tmp_user_udid), udid_value, "");
						store.save(getString(R.string.device_tmp_user_md5), safe_md5, "");
						
						SdStore tmpStore = new SdStore( store.getContext() );
						tmpStore.save(getString(R.string.device_tmp_user_udid), udid_value, "");
						tmpStore.save(getString(R.string.device_tmp_user_md5), safe_md5, "");
						
					}
					
					udid = udid_value;
					safeMd5 = safe_md5;
					
					// Runs on the caller's thread, which is the fetch thread when the call comes
					// through fetchUdidFromServer.
					fetchSessionId();
					status = true;
					
				}
				
			}else{
				
				// 服务器获取udid失败！
				
				String msg = jsonRet.getString("msg");
				Logger.log(TAG, "dealUdidRetJson-failed-msg:" + msg  );
			}
			
		}catch(Exception ex ){
			
			Logger.log(TAG, "" + ex.getLocalizedMessage());
		}
		
		return status;
		
		
	}
	

	
	public void loadDeviceInfo(){
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		imsi = tm.getSubscriberId();
		String androidIdValue = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		
		try {
	        Class<?> c = Class.forName("android.os.SystemProperties");
	        Method get = c.getMethod("get", String.class,String.class);
	        // Reads the hidden system property ro.serialno by reflection, getting "unknown" when
	        // the property has no value.
	        serialNum = (String)(get.invoke(c, "ro.serialno", "unknown" ));
	    } catch (Exception ignored) {
	    	Logger.log(TAG, "" + ignored.getLocalizedMessage());
	    }
		
		
		
	     try {
	         Class<?> c = Class.forName("android.os.SystemProperties");
	         Method[] methods = c.getMethods();
	         serialNum2 = (String)(methods[2].invoke(c, "ro.serialno", "Unknown" ));
	     } catch (Exception ignored) {
	    	 Logger.log(TAG, "" + ignored.getLocalizedMessage());
	     }
	     
	     
	     Logger.log(TAG, "imei:" + imei + ", imsi:"+imsi + " serialNum1:"+ serialNum + ",serialNum2:"+ serialNum2 +"androidId:"+androidIdValue );
	     
	     // The first reading is kept unless it is null or "unknown"; in that case the second
	     // reading is used.
	     serialNum = ( serialNum != null && serialNum.equals("unknown") == false  ) ? 
	    		 serialNum : serialNum2;
		
	}
	
	protected void loadAppInfo(){
		appKind = PrefsHelper.getInstance().getAppKind();
		appVersion = getResources().getString(R.string.version);
		mCode = DeviceInfo.getMCode();
		model = DeviceInfo.getModel();
		// Numbers are turned into strings so they can be sent as request parameters.
		sdkVer = DeviceInfo.getSdkVersion()+"";
		module = DeviceInfo.getModule()+"";
	}
	
	/**
	 * Hook for subclasses, called in onCreate after resources are read and before initUdid.
	 */
	protected void initViews(){

	}
	
	@Override
	public void onBackPressed() {
		// Any throwable from the default back handling is printed instead of ending the app.
		try{
			super.onBackPressed();
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}
	
	class LoginBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				// Only udid is refreshed from preferences; safeMd5 and sessionId keep their
				// values.
				if (loginAction != null && action.equals(loginAction)) {
					
					String oldUdid = udid;
					udid = PrefsHelper.getInstance().getSUdid();
					
					Logger.log(TAG, "login action-->reget:ibg_udid "+ " old:" + oldUdid + " new:" + udid);

				}
			}
		}
		
	}
}
