package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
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
	
	public LoadingDialog(Context context,int theme) {
		super(context,theme);		
		initViews(context);
	}
	
	public void dismissDialog(){
		dismiss();
	}

	
	public static int loadingCount = 0;
	public static int dismissCount = 0;
	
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
	
	public void setRefreshListener(View.OnClickListener listener){
		if(loadingArea != null){
			Logger.log(TAG,"setRefreshLisenter! ");
			loadingArea.setOnClickListener(listener);
			refreshArea.setOnClickListener(listener);
			retInfoView.setOnClickListener(listener);
		}
	}
	
	public void showLoading(){
		super.show();
        loadingView.setVisibility(View.VISIBLE);
        retInfoView.setVisibility(View.GONE);
        refreshArea.setVisibility(View.GONE);
	}
	

}
