/*
 * Collects a description for a video post, plus a price and a stock count outside mode 1, and
 * sends it through the forum API's createPost. initViews reads the mode, video path, kind id,
 * preview image, image URL and a long value from the launching intent. It also wires the back,
 * preview, publish and text-change listeners, each built with this activity. submitPost checks the
 * fields the mode requires, then subscribes with one loading dialog shared by the success and
 * error callbacks.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class AddVideoSettingActivity extends BaseFragmentActivity {

	private EditText contentEdit, moneyEdit, goodsCountEdit;
	TextView limitText;
	/**
	 * Read from "extra_data_six" with -1 when absent; only 1 is treated specially, and any other
	 * value takes the priced path.
	 */
	private int mode;
	private String kindId;
	private String imageUrl;
	private long extraLong;
	@Override
	protected void initContentView() {
		// From KITKAT on, both bars are tinted: the title colour when either dark-icon call
		// reports success, black otherwise. The second call runs only if the first returns false.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			StatusBarTintManager tintManager = new StatusBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
				tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
			} else {
				tintManager.setStatusBarTintResource(R.color.black);
			}
		}

		setContentView(R.layout.activity_add_video_setting);
	}

	@Override
	protected void initViews() {

		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);

		mode = getIntent().getIntExtra("extra_data_six", -1);
		String videoPath = getIntent().getStringExtra("extra_data");
		kindId = getIntent().getStringExtra("extra_data_two");
		String previewImage = getIntent().getStringExtra("extra_data_three");
		imageUrl = getIntent().getStringExtra("extra_data_four");
		extraLong = getIntent().getLongExtra("extra_data_five", 0);

		contentEdit = (EditText) findViewById(R.id.et_content);
		moneyEdit = (EditText) findViewById(R.id.et_money_amount);
		goodsCountEdit = (EditText) findViewById(R.id.et_goods_amount);

		ImageView imgPreview = (ImageView) findViewById(R.id.iv_preview);

		// Mode 1 retitles the page and hides both extra input containers, leaving only the
		// description field visible.
		if(mode == 1){
			tvTitle.setText("添加描述");
			findViewById(R.id.fl_container1).setVisibility(View.GONE);
			findViewById(R.id.fl_container2).setVisibility(View.GONE);
		}
		imgPreview.setOnClickListener(new PreviewClickListener(this, videoPath));
		ImageLoader.load(this, previewImage, imgPreview);
		findViewById(R.id.tv_public).setOnClickListener(new PublishClickListener(this));
		limitText = (TextView) findViewById(R.id.tv_limit);

		contentEdit.addTextChangedListener(new ContentWatcher(this));

	}

	@Override
	protected void initData() {

	}

	final void submitPost(){
		if(mode != 1){
			if(TextUtils.isEmpty(contentEdit.getText().toString())){
				showToast("请填写必要的商品描述！");
				return;
			}
			if(TextUtils.isEmpty(moneyEdit.getText().toString())){
				showToast("请填写商品金额！");
				return;
			}
			if(TextUtils.isEmpty(goodsCountEdit.getText().toString())) {
				showToast("请填写可够销售的商品数量！");
				return;
			}
		}else{
			// In mode 1 the hidden price field is not checked, so whatever text it holds is still
			// sent as the price.
			if(TextUtils.isEmpty(contentEdit.getText().toString())){
				showToast("请填写必要的视频描述！");
				return;
			}
		}
		LoadingDialog dialog = new LoadingDialog(getContext());
		// The description fills two argument slots and the image URL is sent as "[img:url]". In
		// mode 1 the goods count is sent as 0 without parsing its hidden field, and the last
		// argument is 32768. Otherwise the count is parsed as an int and 16384 is sent.
		ApiClient.getForumApi().createPost(PrefsHelper.getInstance().getSUdid(),
				contentEdit.getText().toString(),
				contentEdit.getText().toString(), "0", "0", "0",
				null, "0", kindId, "video", extraLong, "no", "",
				moneyEdit.getText().toString(), "[img:" + imageUrl + "]",
				mode == 1? 0 : Integer.parseInt(goodsCountEdit.getText().toString()), null, mode == 1? 32768:16384)
				.compose(SchedulerTransformers.ioMainDelayError()).doOnNext(new SendSuccessCallback(this, dialog)).subscribe(new SendErrorCallback(this, dialog));
	}

}
