/*
 * Builds the form for creating a channel: a logo picked through the photo selector and uploaded, a
 * name, a summary, one of three status check boxes and an optional location, which submitChannel
 * validates and posts to a server URL. onCreate registers the fragment on the default EventBus and
 * onDestroy unregisters it, so login-status events re-run updateLoginVisibility for the whole
 * lifetime of the fragment. onCreateView inflates the layout and wires every view, and then
 * onViewCreated attaches the submit listener. onActivityResult fills the logo tag, the address and
 * the GPS fields, and submitChannel reads them later.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.mvp.presenter.PictureUploadPresenter;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * - 说明 :创建频道
 */
public class CreateChannelFragment extends BaseFragment {


    private RelativeLayout rootView;
    private LinearLayout loginLayout;
    /**
     * Last user name read from preferences by updateLoginVisibility; null or empty means no user
     * is logged in.
     */
    String savedAccount;


    CheckBox[] statusBoxes;
    /**
     * Order must match statusValues in submitChannel, because index i of this array maps to the
     * value at index i there.
     */
    int[] statusIds = new int[]{R.id.nm_status, R.id.img_status, R.id.audio_status};
    ImageView logoView;
    EditText nameInput;
    EditText summaryInput;
    /**
     * Stay 0.0, and address stays null, until a location result with request and result code 88
     * arrives; submitChannel sends them either way.
     */
    private double gpsLng;
    private double gpsLat;
    private Button submitButton;
    public TextView locationText;
    public TextView locationDetailText;
    private String address;
    private LinearLayout loginArea;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is cast to RelativeLayout, so the top element of this layout must be one.
        rootView = (RelativeLayout) inflater.inflate(R.layout.channel_create_pindao, container, false);

        initViews();
        return rootView;
    }


    private void initViews(){
        // Must be found before updateLoginVisibility runs further down, because that method
        // toggles this view.
        loginLayout = (LinearLayout)rootView.findViewById(R.id.create_login_ly);
        logoView = (ImageView)rootView.findViewById(R.id.create_pindao_logo);
        logoView.setOnClickListener(new LogoClickListener(this));

        ((TextView)rootView.findViewById(R.id.create_pin_dao_ico_tv)).setText(""+ ResourceStrings.getString(getActivity(), R.string.oc_create_channel_icon));
        ((TextView)rootView.findViewById(R.id.create_name)).setText(""+ResourceStrings.getString(getActivity(), R.string.oc_create_channel_name));
        ((TextView)rootView.findViewById(R.id.create_set)).setText(""+ResourceStrings.getString(getActivity(), R.string.oc_create_channel_setting));
        ((TextView)rootView.findViewById(R.id.create_jj)).setText(""+ResourceStrings.getString(getActivity(), R.string.oc_create_channel_summary));
        nameInput = (EditText) rootView.findViewById(R.id.create_pindao_name);
        nameInput.setHint(""+ResourceStrings.getString(getActivity(), R.string.oc_create_channel_input_name));
        summaryInput = (EditText) rootView.findViewById(R.id.create_pindao_jj);
        summaryInput.setHint(""+ResourceStrings.getString(getActivity(), R.string.oc_channel_input_summary));

        // One box is found per id, and each box gets its own listener bound to this fragment.
        statusBoxes = new CheckBox[statusIds.length];
        for (int i = 0; i < statusIds.length; i++) {
            statusBoxes[i] = (CheckBox) rootView.findViewById(statusIds[i]);
            statusBoxes[i].setOnCheckedChangeListener(new StatusCheckedListener(this));
        }

        RelativeLayout locationLayout = (RelativeLayout) rootView.findViewById(R.id.create_pindao_loc);
        locationText = (TextView) rootView.findViewById(R.id.create_loc_text);
        locationDetailText = (TextView) rootView.findViewById(R.id.create_loc_text2);
        locationLayout.setOnClickListener(new LocationClickListener(this));

        submitButton = (Button) rootView.findViewById(R.id.create_btn);
        submitButton.setText(ResourceStrings.getString(getActivity(), R.string.oc_create_channel_btn_text));
        submitButton.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_common_btn_selector"));
        updateLoginVisibility();
        // Same view id as loginLayout, so this is the same layout that updateLoginVisibility shows
        // or hides.
        loginArea = (LinearLayout)rootView.findViewById(R.id.create_login_ly);
        loginArea.setOnClickListener(new OpenLoginListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so submitButton is already set here.
        bindSubmitListener();
    }

    private void bindSubmitListener() {
        submitButton.setOnClickListener(new SubmitOrLoginListener(this));
    }


    /**
     * Called from initViews and on each LoginStatusEvent, and relies on loginLayout already being
     * found.
     */
    private void updateLoginVisibility(){
        // 已登录时隐藏登录入口
        savedAccount = PrefsHelper.getInstance().getUdidUserName();
        if (savedAccount == null || savedAccount.length() <= 0) {
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }
    }

    public void submitChannel() {


        // The URL is built from preference values and constants before any input is checked, so it
        // is built even when validation later rejects the form.
        String api_url = ImageUrlBuilder.build(getActivity(),R.string.create_huashuo_pd_url,
                PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER,
                "selnotia_gamecommunity"
        );
        String pdNameStr = nameInput.getText().toString();
        String summary = summaryInput.getText().toString();

        // Takes the value of the first checked box in statusIds order and ignores the rest: with
        // the second and third boxes checked, the loop stops at index 1 and sends 2, and with no
        // box checked it sends 0.
        int k_status = 0;
        int[] statusValues = new int[]{1, 2, 4};

        for (int i = 0; i < statusBoxes.length; i++) {
            if (statusBoxes[i].isChecked()) {
                k_status = statusValues[i];
                break;
            }
        }

        Logger.info("k_status:" + k_status);

        // Checks run in the order name, summary, logo, and the first failure shows a toast and
        // returns without sending: a one-character name fails and two characters pass, and a
        // summary needs at least ten characters.
        if (pdNameStr == null || pdNameStr.length() < 2) {
            Toast.makeText(getActivity(), getString(R.string.oc_create_channel_check_name), Toast.LENGTH_SHORT).show();
            return;
        }

        if (summary == null || summary.length() < 10) {
            Toast.makeText(getActivity(), getString(R.string.oc_create_channel_check_summary), Toast.LENGTH_SHORT).show();
            return;
        }

        // The logo counts as chosen only once a value is stored under tag_img_id on logoView; that
        // same tag value is posted as img_id.
        if (logoView == null || logoView.getTag(R.id.tag_img_id) == null) {
            Toast.makeText(getActivity(), getString(R.string.oc_create_channel_check_icon), Toast.LENGTH_SHORT).show();
            return;
        }

        if (address != null && address.length() < 1) {
        }

        Logger.verbose("img_id:" + logoView.getTag(R.id.tag_img_id));

        // All values go as POST parameters; loc_addr is null and both coordinates are 0.0 if no
        // location was chosen.
        RequestParams params = new RequestParams();
        params.put("uid", PrefsHelper.getInstance().getSUdid(),
                "name", pdNameStr,
                "desc", summary,
                "app_kind", PrefsHelper.getInstance().getAppKind(),
                "k_status", k_status,
                "gps_lng", gpsLng,
                "gps_lat", gpsLat,
                "loc_addr", address,
                "img_id", logoView.getTag(R.id.tag_img_id));

        new HttpRequest(HttpRequest.HttpMethod.POST, api_url, params).send(new CreateChannelCallback(this));
        Logger.debug("频道信息  ------- " + "名称:" + pdNameStr + "   简介:" + summary);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with the head-photo result code means a photo was chosen; its data string
        // is uploaded with the "pindao" type, and logoView is handed to PictureUploadPresenter as
        // the view tied to that upload.
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            String chosenPhotoData = data.getStringExtra("chosen_head_photo_data");
            // 上传到服务器
            PictureUploadPresenter callback = new PictureUploadPresenter(getActivity(), logoView);
            UploadPicPresenter presenter = new UploadPicPresenter(getActivity(), callback);
            presenter.upload(chosenPhotoData, "pindao",false);
        }

        // A location result carries address, gps_lat and gps_lng as strings; Double.parseDouble
        // throws if either coordinate extra is absent or is not a number.
        if (requestCode == 88 && resultCode == 88) {
            address = data.getStringExtra("address");
            locationDetailText.setText(""+address);
            gpsLat = Double.parseDouble(data.getStringExtra("gps_lat"));
            gpsLng = Double.parseDouble(data.getStringExtra("gps_lng"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so updateLoginVisibility can change view visibility from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // 登录状态变化后刷新登录入口
        updateLoginVisibility();
    }

}
