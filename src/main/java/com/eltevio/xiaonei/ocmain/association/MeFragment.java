/*
 * Shows the user's profile tab: an avatar and a name read from preferences, plus rows for personal
 * details, help and settings. initView builds the avatar address from many stored preference
 * values, loads the image and attaches one listener per row. The help row calls
 * openHelpAssociation, whose response AppInfoSubscriber handles. Between registering in initView
 * and unregistering in onDestroy, the fragment refreshes the name or avatar when an
 * OCPersonalDetailsEvent reports a change.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment2 {

    private ShapeImageView avatarView;
    private TextView nameView;
    private RelativeLayout infoLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout settingLayout;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_occ_main_me;
    }

    @Override
    public void initView(View view) {
        // Must run before any personal details event can reach the fragment; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        avatarView = (ShapeImageView) view.findViewById(R.id.siv_occ_main_me_icon);

        // ImageUrlBuilder builds the avatar address from the comm_cut_img_url string resource and
        // the stored preference values. The handler for the icon event repeats this call, so any
        // change to its arguments must be made in both places.
        String imgUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, PrefsHelper.getInstance().getImgId(),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "YOUR_APP_KIND");
        ImageLoader.load(getContext(), imgUrl, avatarView);

        nameView = (TextView) view.findViewById(R.id.tv_occ_main_me_name);
        // The name is read from preferences only here and again when the name event arrives.
        nameView.setText(PrefsHelper.getInstance().getUserName());
        infoLayout = (RelativeLayout) view.findViewById(R.id.rl_occ_main_me_info);
        infoLayout.setOnClickListener(new InfoClickListener(this));

        helpLayout = (RelativeLayout) view.findViewById(R.id.rl_occ_main_me_help);
        helpLayout.setOnClickListener(new HelpClickListener(this));

        settingLayout = (RelativeLayout) view.findViewById(R.id.rl_occ_main_me_setting);
        settingLayout.setOnClickListener(new SettingClickListener(this));
    }

    /**
     * Requests the community page for a fixed app kind, tied to the fragment lifecycle.
     * AppInfoSubscriber then either opens the info screen or shows a toast.
     */
    final void openHelpAssociation() {
        ApiClient.getMainApi().getAppShequnPage("YOUR_OPEN_APP_KIND")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new AppInfoSubscriber(this));
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public ListView getListView() {
        // Returns null; this fragment has no list view.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent event) {
        // Each action reloads only what changed: the name action rereads the stored name, and the
        // icon action rebuilds the address and reloads the image. Any other action does nothing.
        switch (event.action) {
            case "occ_personal_details_modifier_name":
                nameView.setText(PrefsHelper.getInstance().getUserName());
                break;
            case "occ_personal_details_modifier_icon":
                // All values are read from preferences at this moment, so the new image id must
                // already be saved when the icon event is posted.
                String imgUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, PrefsHelper.getInstance().getImgId(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                        PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "YOUR_APP_KIND");
                ImageLoader.load(getContext(), imgUrl, avatarView);
                break;
        }
    }
}
