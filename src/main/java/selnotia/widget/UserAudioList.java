/*
 * Shows a dialog that lists the user's audio clips, fetched one page at a time from a JSON
 * endpoint, and reports the chosen clip through Callback. showDialog builds the list with a status
 * footer, resets the paging state and calls loadPage. JsonRequest then calls back onStart and
 * onResult on this object, which is its listener. onResult appends the parsed items to the shared
 * audios list, creates or refreshes the adapter, and either advances pageIndex or sets it to -2 to
 * mark the end. The footer's refresh and load-more listeners and each row's check listener are
 * built around this object, and finishWithResult closes the dialog and passes on the clip id and
 * length.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.selnotia.CSShareLayout;
import com.selnotia.JsonRequest;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;
import selnotia.request.RequestHelper;
import selnotia.storage.SharedPrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAudioList implements JsonRequest.Listener{
	Context context = null;
	
	RequestHelper requestHelper = null;
	JsonRequest audioRequest = null;
	SharedPrefsStore storage = null;
	
	LayoutInflater inflater = null;
	ListView listView = null;
	LoadingStatusLayout statusLayout;
	List<AudioItem> audios = null;
	AudioListAdapter adapter = null;
	Callback callback = null;
	/**
	 * Zero-based page number; -2 marks that no further pages exist, and loadPage then does
	 * nothing.
	 */
	int pageIndex = 0;
	int pageSize = 20;
	/**
	 * Size of the list before the current request, used to scroll to the first newly appended row.
	 */
	int lastCount = 0;
	
	public UserAudioList(Context context){
		storage = new SharedPrefsStore(context);
		requestHelper = new RequestHelper(storage);
		audioRequest = new JsonRequest(requestHelper);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clears the list and adapter so that each showDialog starts again from page 0 with a fresh
	 * adapter.
	 */
	void reset(){
		audios = null;
		adapter = null;
		pageIndex = 0;
		lastCount = 0;
	}
	
	AlertDialog dialog = null;
	
	public void showDialog(Callback callback){
		this.callback = callback;
		
		View view = inflater.inflate(R.layout.user_audio_list, null);
		statusLayout = new LoadingStatusLayout(context);
		listView = (ListView)view.findViewById(R.id.list);
		listView.addFooterView(statusLayout);
		statusLayout.setRefreshListener(new AudioListRefreshListener(this));
		statusLayout.setLoadingMoreListener(new AudioListLoadMoreListener(this));
		
		reset();
		loadPage();
		
		dialog = new AlertDialog.Builder(context)
		.setTitle("选择语音：").setView(view)
		.create();
		
		dialog.show();
	}
	
	/**
	 * Filled from the JSON fields "id", "len" and "time".
	 */
	public class AudioItem{
		public String id;
		public long length;
		public long time;
	}
	
	public static interface Callback{
		/**
		 * finishWithResult calls this with succ true, msg "success", the clip id as data and its
		 * length.
		 */
		public void onResult(boolean succ,String msg,String data,long length);
	}
	
	void finishWithResult(String id,long length){
		
		// The dialog is closed before the callback runs, so the caller sees it already gone.
		dialog.dismiss();
		dialog.cancel();
		
		if(callback != null)
			callback.onResult(true, "success", id, length);
	}
	
	public class AudioListAdapter extends BaseAdapter{
		public String TAG = "BbsKindAdapter-TAG";
		      
		Context context = null;
	    private LayoutInflater inflater;
	   
	    private List<AudioItem> items;
	   
	    /**
	     * The adapter keeps a reference to the same audios list, so items appended in onResult
	     * appear after notifyDataSetChanged.
	     */
	    public AudioListAdapter(Context context,List<AudioItem> items){	   	
	    	this.context = context;
	        this.items = items;
	        inflater = LayoutInflater.from(context);
	    }
	   	   	
	    private class ViewHolder {    
	    	TextView timeText;
	    	AudioPlayLayout audioPlay = null;
	    	CheckBox checkBox;
	    }	  
	 
	    @Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {	    	
	        
	    	final AudioItem item = items.get(position);	    	
	    	
	    	ViewHolder holder;
	        if (convertView == null) {        	
	            convertView = inflater.inflate(R.layout.user_audio_item, null);
	            holder = new ViewHolder();
	            holder.timeText = (TextView)convertView.findViewById(R.id.time);
	            holder.audioPlay = (AudioPlayLayout)convertView.findViewById(R.id.audio_play);
	            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
	            
	            // The row's player gets a share listener only when the hosting context implements
	            // that interface.
	            if(context instanceof CSShareLayout.ShareFromCSListener)
	        		holder.audioPlay.setShareFromCSListener((CSShareLayout.ShareFromCSListener)context);
	            
	            convertView.setTag(holder);
	        }
	        else{
	            holder = (ViewHolder) convertView.getTag();
	        }	       

	        // The stored time is scaled by 1000 before being passed to the formatter.
	        holder.timeText.setText(""+DateFormatter.formatRelativeTimeOrDate(item.time*1000L));
	        holder.audioPlay.setAudio(item.id, item.length);
	        
	        // Rows are recycled, so the box is cleared and its listener rebuilt on every bind;
	        // otherwise a reused row would keep the old check state and point at the old item.
	        holder.checkBox.setChecked(false);
			holder.checkBox.setOnClickListener(new AudioItemCheckListener(UserAudioList.this,item));
	        return convertView;
	    }
	}
	
	void loadPage(){
		
		if(pageIndex == -2)
			return;
		
		audioRequest.setListener(this);
		
		String ibg_udid = storage.getString("s_udid");
		
		// The offset is pageIndex*pageSize: page 2 with a page size of 20 asks for begin 40 and
		// plen 20. The uid comes from the stored "s_udid" value.
		audioRequest.request(R.string.user_audios_url, 
			"uid",ibg_udid,"begin",pageIndex*pageSize,"plen",pageSize);		
	}
	
	@Override
	public void onStart() {
		
		// This is recorded before the results are appended, so it marks where the new rows will
		// start.
		if(audios == null)
			lastCount = 0;
		else
			lastCount = audios.size();
		
		statusLayout.showLoading();
	}
	@Override
	public boolean onResult(JSONObject retObj) {
		
		try {
			if(retObj != null	&& retObj.getBoolean("ret")){
				
				JSONArray array = retObj.getJSONArray("list");
					
				if(array != null 
						&& array.length() > 0 ){
					
					if(audios == null)
						audios = new ArrayList<AudioItem>();
					
					JSONObject tmpItem;
					AudioItem item;
					
					for(int i=0;i<array.length();i++){
						
						tmpItem=array.getJSONObject(i);						
						item = new AudioItem();
						
						item.id = tmpItem.getString("id");
						item.length = tmpItem.getLong("len");
						item.time = tmpItem.getLong("time");
						
						audios.add(item);
					}
					
					// The first page creates the adapter and scrolls to the top; later pages
					// notify it and scroll to lastCount, e.g. row 20 after the second page loads.
					if(adapter == null){						
						adapter = new AudioListAdapter(context,audios);
						listView.setAdapter(adapter);
						listView.setSelection(0);
					}else{
						
						adapter.notifyDataSetChanged();
						listView.setSelection(lastCount);
					}
					
					// A full page means another page may exist: 20 items advance pageIndex and
					// show load-more, while 7 items set the end marker.
					if(array.length() >= pageSize){
						pageIndex ++;
						statusLayout.showLoadMore();
					}else{
						pageIndex = -2;					
						statusLayout.showNoMore();
					}
						
				}else{
					pageIndex = -2;
					statusLayout.showNoMore();
				}
			}else{
			
				// A failed reply that carries "not_have" is treated as the end of the list rather
				// than as an error.
				if(retObj != null && retObj.getBoolean("not_have")){
					
					pageIndex = -2;					
					statusLayout.showNoMore();
				}else{
					String extraInfo = "";
					if(retObj != null)
						extraInfo = "原因:"+retObj.getString("msg");
					statusLayout.showError("无法获取数据！"+extraInfo);
				}
			}
		} catch (Exception e) {
			// Any JSON or parse error is printed here, and the method still returns true.
			e.printStackTrace();
		}		
		
		return true;
	}
	@Override
	public boolean onResultInBackground(JSONObject retObj) {
		return true;
	}

}
