/*
 * Shows the member centre: initView fills the avatar, name and VIP start and end times from
 * PrefsHelper, while initData shows a loading dialog and requests the discount from the main API.
 * The response goes to VipConfigCallback, which reads openButton, vipInfoText and loadingDialog
 * directly to fill in the discount text or show an error, so those fields are package-private. The
 * open button starts the VIP purchase page through OpenVipPageListener.
 */
package com.eltevio.dgc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.CircleImageView;

import selnotia.gamecommunity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员中心
 */
public class MembershipPageFragment extends BaseFragment3 {


    TextView openButton;
    TextView vipInfoText;

    public static MembershipPageFragment newInstance() {
        MembershipPageFragment fragment = new MembershipPageFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_membership_page;
    }

    LoadingDialog loadingDialog;

    @Override
    public void initData() {
        // The dialog is created once and reused if initData runs again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading("正在加载中...");
        ApiClient.getMainApi().getDiscount()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new VipConfigCallback(this));
    }


    @Override
    public void initView(View contentView) {
        CircleImageView head = (CircleImageView) contentView.findViewById(R.id.civ_user_icon);
        loadUserIcon(PrefsHelper.getInstance().getUserImgId(),head);

        openButton = (TextView) contentView.findViewById(R.id.tv_open);
        openButton.setOnClickListener(new OpenVipPageListener(this));
        TextView userName = (TextView) contentView.findViewById(R.id.tv_user_name);
        userName.setText(PrefsHelper.getInstance().getUdidUserName());
        vipInfoText = (TextView) contentView.findViewById(R.id.tv_vip_info);
        TextView startTime = (TextView) contentView.findViewById(R.id.tv_start_time);
        Logger.debug("MembershipPageFragment -> initView: ------------- "+PrefsHelper.getInstance().getLong("vip_starttime",0L));
        // The stored times are in seconds; a missing key gives 0, which formats as the epoch.
        startTime.setText(formatTime(PrefsHelper.getInstance().getLong("vip_starttime",0L)));
        TextView endTime = (TextView) contentView.findViewById(R.id.tv_end_time);
        endTime.setText(formatTime(PrefsHelper.getInstance().getLong("vip_endtime",0L)));
    }

    private void loadUserIcon(String img_id, final CircleImageView view) {
        // An empty id or the id "0" means no avatar, so the bundled default head image is shown.
        if (TextUtils.isEmpty(img_id) || img_id.equals("0")) {
            int drawableId = R.drawable.default_head;
            view.setImageResource(drawableId);
        } else if (!TextUtils.isEmpty(img_id)) {
            // 用户头像的大小
            final int mDefaultSize = 200;
            // Builds a 200 by 200 cropped image URL from the comm_cut_img_url template, the image
            // id and many values read from PrefsHelper.
            String imgUrl = ImageUrlBuilder.build(getActivity(), R.string.comm_cut_img_url, img_id, mDefaultSize, mDefaultSize, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");

            ImageLoader.load(getActivity(),imgUrl,view);
        }
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds and formats in the device's default time
     * zone; for example 60 becomes 60000 ms, one minute after the epoch.
     */
    public String formatTime(long timestamp){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date((timestamp*1000L)));
    }
}
