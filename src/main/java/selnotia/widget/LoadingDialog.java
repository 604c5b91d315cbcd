/*
 * A loading dialog that can show a spinner, optional text, or an error with a tap-to-retry area,
 * and can close itself after a short message. Each show method first cancels any pending
 * auto-close on the main-thread handler, then shows the dialog and toggles the spinner, text and
 * refresh views. showError and showMessage may schedule dismissTask to run after MESSAGE_DURATION.
 * dismiss also cancels that task, so at most one auto-close is ever pending.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.waychel.tools.log.Logger;
import selnotia.gamecommunity.R;

public class LoadingDialog extends Dialog {
	
	public static String TAG="LoadingDialog-TAG";
	
	View loadingArea = null;
	View loadingView = null;
	View refreshArea = null;
	TextView retInfoView = null;
	public Context context;
	
	/**
	 * initViews runs inside the constructor, so the view fields are filled before any show or
	 * listener call is made.
	 */
	public LoadingDialog(Context context,int theme) {
		super(context,theme);		
		initViews(context);
	}
	
	public LoadingDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	
	public void dismissDialog(){
		dismiss();
	}

	
	public static int loadingCount = 0;
	public static int dismissCount = 0;
	
	/**
	 * The same listener goes on the loading area, the refresh area and the text, so a tap on any
	 * of them triggers it.
	 */
	public static LoadingDialog create(Context context,View.OnClickListener listener){
		LoadingDialog loadingDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		loadingDialog.setRefreshListener(listener);
		return loadingDialog;
	}
	
	void initViews(Context context){
		
		this.context = context;
		setContentView(R.layout.loading_progress);
		loadingArea = findViewById(R.id.loading_area);
		loadingView = findViewById(R.id.loading);
		retInfoView = (TextView)findViewById(R.id.retInfo);
		refreshArea = findViewById(R.id.refresh_area);
		
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		setOnKeyListener(new LoadingDialogKeyListener(this));
	}
	
	View.OnClickListener refreshListener = null;
	
	/** 提示显示多久后自动关闭 */
	public static final long MESSAGE_DURATION = 1500;
	
	/**
	 * Bound to the main looper, so dismissTask runs on the UI thread whichever thread posted it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};
	
	public void setRefreshListener(View.OnClickListener listener){
		refreshListener = listener;
		// refreshListener is stored even when the views are missing, because showError reads it to
		// decide whether to keep the error on screen.
		if(loadingArea != null){
			Logger.log(TAG + ": setRefreshLisenter! ");
			loadingArea.setOnClickListener(listener);
			refreshArea.setOnClickListener(listener);
			retInfoView.setOnClickListener(listener);
		}
	}
	
	public void showLoading(){
		// Without this, a timer left by showMessage would close the dialog while it is loading: a
		// message at 0 ms followed by showLoading at 500 ms would otherwise vanish at 1500 ms.
		handler.removeCallbacks(dismissTask);
		super.show();
        loadingView.setVisibility(View.VISIBLE);
        retInfoView.setVisibility(View.GONE);
        refreshArea.setVisibility(View.GONE);
	}
	
	/** 显示加载中和提示文字；已在显示时只更新文字 */
	public void showLoading(String msg){
		handler.removeCallbacks(dismissTask);
		super.show();
		loadingView.setVisibility(View.VISIBLE);
		retInfoView.setText(msg);
		// A null or empty msg hides the text line and shows only the spinner.
		retInfoView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		refreshArea.setVisibility(View.GONE);
	}
	
	/** 显示出错信息；设置了刷新监听时留下刷新区等用户点击，否则稍后自动关闭 */
	public void showError(String msg){
		showText(msg);
		// When a refresh listener is set, the error stays up with the refresh area visible and no
		// timer is set.
		if(refreshListener != null){
			refreshArea.setVisibility(View.VISIBLE);
		}
		else{
			handler.postDelayed(dismissTask, MESSAGE_DURATION);
		}
	}
	
	/** 显示结果提示，稍后自动关闭 */
	public void showMessage(String msg){
		showText(msg);
		handler.postDelayed(dismissTask, MESSAGE_DURATION);
	}
	
	/**
	 * Shared by showError and showMessage. Removing the old task before posting a new one means a
	 * second message restarts the 1500 ms wait rather than stacking two closes.
	 */
	void showText(String msg){
		handler.removeCallbacks(dismissTask);
		super.show();
		loadingView.setVisibility(View.GONE);
		refreshArea.setVisibility(View.GONE);
		retInfoView.setText(msg);
		retInfoView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void dismiss() {
		// Cancels a pending auto-close so that a manual dismiss is not followed later by a second
		// one from the timer.
		handler.removeCallbacks(dismissTask);
		super.dismiss();
	}
	

}
