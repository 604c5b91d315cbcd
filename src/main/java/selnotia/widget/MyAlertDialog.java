/*
 * Shows a themed dialog with a title, either a text body or a custom view, and up to three text
 * buttons, obtained through create(). initView lays it out at the stored screen width less 10dp
 * and starts with left and right buttons bound to the default listener and the centre button
 * hidden. Every bound button goes through DismissClickListener, which runs the caller's listener,
 * dismisses the dialog, then runs dismissCallback. setContent, setContentView and show() limit the
 * scrollable body to the screen height less 140dp. Button slots are numbered 1 for left, 2 for
 * centre and 4 for right.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.fileio.ScreenUtil;
import selnotia.gamecommunity.R;
import selnotia.fileio.DensityUtil;

public class MyAlertDialog extends Dialog {
	
	
    
	 public static String TAG = "MyAlertDialog";
	 
	 protected Context context=null;
	 protected TextView titleText=null;
	 protected TextView contentText;
	 protected LinearLayout contentArea=null;
	 protected View opArea = null;
    
     /**
      * Its intercept flag is toggled through setInterceptEnabled.
      */
     protected MyScrollView scrollView = null;
     
     protected View rootView = null;
     
     protected TextView leftButton;
     protected TextView rightButton;
     protected TextView centerButton;
     
     /**
      * Set by setContentView; when non-null, show() recomputes the body height from this view.
      */
     protected View customView = null;
     
     /**
      * Run by DismissClickListener after a button click has dismissed the dialog; null means
      * nothing extra runs.
      */
     protected Runnable dismissCallback = null;
     
    protected MyAlertDialog(Context context,int theme) {
		super(context,theme);		
		initView(context);
	}
    
    /**
     * Instances come only from here or subclasses, since the constructor is protected.
     */
    public static MyAlertDialog create(Context context){
    	return new MyAlertDialog(context, R.style.CustomProgressDialog);    	
    }
    
    
	void initView(Context context){
			
			this.context = context;
			
			// Width is the stored ScreenUtil.screenWidth less 10dp in pixels, e.g. about 1050px on
			// a 1080px screen at density 3.
			ViewGroup.LayoutParams dlgParams = 
				new ViewGroup.LayoutParams(ScreenUtil.screenWidth - DensityUtil.dip2px(context, 10.0),
				ViewGroup.LayoutParams.WRAP_CONTENT);
			
	        LayoutInflater Inflater = getLayoutInflater();
	        View v = Inflater.inflate(R.layout.my_alert_dialog, null);	
	        // Calls the base two-argument form so the layout becomes the window content; the
	        // one-argument override below instead puts a view inside contentArea.
	        super.setContentView(v,dlgParams);
	        
	        titleText = (TextView)findViewById(R.id.title);
	        contentText = (TextView)findViewById(R.id.content_text);
	        
	        leftButton = (TextView)findViewById(R.id.left_btn);
	        rightButton = (TextView)findViewById(R.id.right_btn);
	        centerButton = (TextView)findViewById(R.id.center_btn);
	        
	        leftButton.setVisibility(View.VISIBLE);
	        rightButton.setVisibility(View.VISIBLE);
	        centerButton.setVisibility(View.GONE);
	        
	        // buttonClickListener is a field initializer, which Java runs right after super() and
	        // before initView, so it is already set here.
	        bindButton(leftButton,buttonClickListener);
	        bindButton(rightButton,buttonClickListener);
	        
	        contentArea = (LinearLayout)findViewById(R.id.content_area);
	        scrollView = (MyScrollView) findViewById(R.id.scrollView);
	        
	        opArea = findViewById(R.id.op_area);
	        
	        rootView = findViewById(R.id.dialog_root_view);
        
	        setOnKeyListener(new AlertDialogKeyListener(this));
	}
	
	 public void setInterceptEnabled(boolean flag){
	    	scrollView.setInterceptFlag(flag);
	    }
	    
	    public void setOpAreaVisibility(int vinit){
	    	opArea.setVisibility(vinit);
	    }
	    
	    public void dismissDialog(){
			dismiss();
		}
		
		public MyAlertDialog setTitle(String title){
			titleText.setText(title);
			return this;
		}
		
		public MyAlertDialog setContent(String content){
			
			// contentText becomes null once a custom view replaces it, after which this method
			// changes nothing.
			if(contentText != null){
				
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(""+content);
				
				int itemHeight = ScreenUtil.measureHeight(contentText);
				
				// With a 1920px screen at density 3, 1920 minus 420 gives a 1500px limit; if the
				// available height is 100px or less, 200dp is used instead.
				int maxHeight = getAvailableHeight() > 100 ? getAvailableHeight() : DensityUtil.dip2px(context,200.0);
				
				// Only text at or above the limit changes the heights; shorter text keeps the
				// layout's own sizes.
				if(itemHeight >= maxHeight){
					
					ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) scrollView.getLayoutParams();
					params.height = maxHeight;
					
					contentArea.getLayoutParams().height = maxHeight;					
				}					
			}
			
			
			return this;
		}
		
		View.OnClickListener buttonClickListener = new AlertDialogButtonListener(this);
		
		/**
		 * A null listener hides the button and removes its click handler; otherwise the listener
		 * is wrapped so the click also dismisses the dialog.
		 */
		void bindButton(View btn,View.OnClickListener listener){
			if(listener != null){
				btn.setOnClickListener(new DismissClickListener(listener));
				btn.setVisibility(View.VISIBLE);
			}
			else{
				btn.setOnClickListener(null);
				btn.setVisibility(View.GONE);
			}		
		}	
		
	@Override
	public void show() {
		// Recomputes the custom view's height first so the dialog opens at the current size.
		updateContentHeight();
		super.show();		
	}
	
	// screen height minus a fixed margin
	int getAvailableHeight(){
		// Screen metrics are refreshed only for an Activity context; otherwise the stored values
		// are used.
		if(context instanceof Activity)
			ScreenUtil.initScreenSize((Activity)context);
		
		int remain = DensityUtil.dip2px(context, 140.0);
		
		return ScreenUtil.screenHeight - remain;
	}
	
	/**
	 * Turns the view into the dialog body in place of the text; a null view leaves the dialog
	 * unchanged.
	 */
	@Override
	public void setContentView(View view) {
		
		if(view != null){
			
			contentText.setVisibility(View.GONE);
			// Removing and nulling contentText is one-way: later setContent calls are skipped.
			contentArea.removeView(contentText);
			contentText =null;			
		
			int itemHeight = ScreenUtil.measureHeight(view);			
			int remain = DensityUtil.dip2px(context, 140.0);
			// A measured height of 0 falls back to the full available height.
			if(itemHeight == 0)
				itemHeight = ScreenUtil.screenHeight - remain;
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT,
		                LinearLayout.LayoutParams.FILL_PARENT
		                );
			
			contentArea.addView(view,params);
			// The content area takes the uncapped height while the scroll view is capped, e.g. a
			// 2000px view with 1500px available gives 2000 and 1500.
			contentArea.getLayoutParams().height = itemHeight;
	
			if(itemHeight > ScreenUtil.screenHeight - remain)
				itemHeight = ScreenUtil.screenHeight - remain;
							
			ViewGroup.LayoutParams scrollParams = (ViewGroup.LayoutParams) scrollView.getLayoutParams();
			scrollParams.height =itemHeight;

			customView = view;
			
		}
	}
	
	/**
	 * Applies the same sizing as setContentView to the current custom view, so changes in its
	 * content are reflected before showing.
	 */
	public void updateContentHeight(){
		if(customView != null){
		    int itemHeight = ScreenUtil.measureHeight(customView);			
		    int remain = DensityUtil.dip2px(context, 140.0);
			if(itemHeight == 0)
				itemHeight = ScreenUtil.screenHeight - remain;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT,
		                itemHeight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : itemHeight
		                );
			
			contentArea.getLayoutParams().height = itemHeight;
	
			if(itemHeight > ScreenUtil.screenHeight - remain)
				itemHeight = ScreenUtil.screenHeight - remain;
							
			ViewGroup.LayoutParams scrollParams = (ViewGroup.LayoutParams) scrollView.getLayoutParams();
			scrollParams.height =itemHeight;
			
			customView.invalidate();
		}
	}
	
	
	public MyAlertDialog setCustomView(View view){
		
		setContentView(view);
		return this;
	}
    		
   /**
    * Only slots 1, 2 and 4 bind; slot 3 passes the range check but matches no case, and a null
    * listener is ignored here, so this method cannot hide a button.
    */
   public MyAlertDialog setButtonClickListener(int btn,View.OnClickListener listener){
	   
	   if( listener != null
	    && btn > 0 && btn <= 4){
		   
		   switch(btn){
		   case 1:
			   bindButton(leftButton,listener);
			   break;
		   case 2:
			   bindButton(centerButton,listener);
			   break;
		   case 4:
			   bindButton(rightButton,listener);
			  break;
		   }
	   }
	   
	   return this;
   }

   /**
    * Unlike setButtonClickListener, a null listener here goes to bindButton and hides the slot;
    * the label is set afterwards when msg is non-null.
    */
   public MyAlertDialog setButton(String msg,int btn,View.OnClickListener listener){
	
   	 if(btn > 0 && btn <= 4){
   		 
   		 TextView textButton = null;
   		
		   switch(btn){
		   case 1:
			   textButton = leftButton;
			   bindButton(textButton,listener);
			   break;
		   case 2:
			   textButton = centerButton;
			   bindButton(textButton,listener);
			   break;
		   case 4:
			   textButton = rightButton;
			   bindButton(textButton,listener);
			  break;
		   }
		   
		     
		   if(msg != null)
			   textButton.setText(msg);		  
	    }   
   	 
   	return this;
   }  
   
   /**
    * Runs the caller's listener first, then dismisses, then runs dismissCallback, so the listener
    * still sees the dialog open.
    */
   class DismissClickListener implements View.OnClickListener{
		
		View.OnClickListener listener = null;
		
		public DismissClickListener(View.OnClickListener listener){
			this.listener = listener;
		}
		
		@Override
		public void onClick(View v){
				if(listener != null)
					listener.onClick(v);
				MyAlertDialog.this.dismissDialog();
				
				if(MyAlertDialog.this.dismissCallback != null)
					MyAlertDialog.this.dismissCallback.run();
		}		
   }
   
}
