/*
 * Lets a user pick a community for an app name passed in the intent. initViews reads the name and
 * password extras and wires the back button and list item clicks. initData asks the server,
 * through a fixed URL, whether that name has communities. CommunityCheckSubscriber receives the
 * answer and stops when the activity lifecycle ends. CommunityAdapter draws each
 * InnerCommunityInfo as a row with a description, a name and a 200×200 logo. saveUserInfo stores a
 * username, a password and an MD5 of the nickname through the DAO.
 */
package com.eltevio.dgc.activity.basic;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.AppSaveUserInfo;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CheckHaveCommunityApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

import java.util.List;

/**
 * Description : 选择社区
 */
public class ChooseCommunityActivity extends BaseFragmentActivity {

    /**
     * Filled from the "extra_data_name" extra in initViews. It is the app name sent to the
     * community check.
     */
    String appName;
    /**
     * Filled from the "extra_data_pwd" extra. It is read by no method shown in this class.
     */
    String appPassword;
    CheckHaveCommunityApi checkApi;

    ListView communityList;

    @Override
    protected void initContentView() {
        // Bar tinting runs only on KitKat and newer. If a dark-mode call succeeds the title colour
        // is used, otherwise black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_choose_community);
    }

    @Override
    protected void initViews() {
        appName = getIntent().getStringExtra("extra_data_name");
        appPassword = getIntent().getStringExtra("extra_data_pwd");

        findViewById(R.id.iv_back).setOnClickListener(new ChooseCommunityBackListener(this));

        communityList = (ListView) findViewById(R.id.lv_community_list);
        // The item listener gets the activity, so it can reach fields such as appName and
        // appPassword.
        communityList.setOnItemClickListener(new CommunityItemClickListener(this));
    }

    @Override
    protected void initData() {
        // The endpoint URL is passed in explicitly. bindToLifecycle ends the subscription with the
        // activity, so the subscriber does not touch a destroyed screen.
        ApiClient.getMainApi().checkHaveCommunity("http://auth.service.example/user_info/check_have_appkind", appName)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new CommunityCheckSubscriber(this));
    }

    /**
     * Package-private and final so that helpers in this package can call it. The nickname is
     * MD5-hashed before it is stored. insertOrReplace overwrites any existing row with the same
     * key instead of failing on a duplicate.
     */
    final void saveUserInfo(String username, String password, String nickname) {
        AppSaveUserInfo saveUserInfo = new AppSaveUserInfo(username, password, StringUtils
                .md5(nickname));
        DaoHelper.getInstance(MainApplication.getInstance()).getAppSaveUserInfoDao().insertOrReplace(saveUserInfo);
    }

    /**
     * Static, so it holds no hidden reference to the outer activity. It keeps an explicit Activity
     * only for image loading.
     */
    static class CommunityAdapter extends BaseAdapter {

        private Activity activity;

        /**
         * May be null. getCount then reports zero rows, so getItem and getView are never reached.
         */
        private List<CheckHaveCommunityApi.InnerCommunityInfo> communities;

        public CommunityAdapter(List<CheckHaveCommunityApi.InnerCommunityInfo> communities,
                                Activity activity) {
            this.communities = communities;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return communities == null ? 0 : communities.size();
        }

        @Override
        public Object getItem(int position) {
            return communities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are stable only while the list is
            // unchanged.
            return position;
        }

        /**
         * Caches the child views of a row so recycled rows skip findViewById.
         */
        public class CommunityViewHolder {
            View itemView;
            TextView descView;
            TextView nameView;
            ShapeImageView logoView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommunityViewHolder viewHolder;
            // A new row is inflated only when the ListView has no recycled view to offer.
            // attachToRoot is false because the ListView adds the row itself.
            if (null == convertView) {
                viewHolder = new CommunityViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_choose_community_info, parent, false);
                viewHolder.itemView = convertView;
                viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_community_desc);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);
                viewHolder.logoView = (ShapeImageView) convertView.findViewById(R.id.siv_community_logo);
                // The holder is stored as the tag so the else branch can get it back when the row
                // is recycled.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommunityViewHolder) convertView.getTag();
            }

            CheckHaveCommunityApi.InnerCommunityInfo info = communities.get(position);

            // A null or empty description is shown as an empty string, which clears any text left
            // on a recycled row.
            viewHolder.descView.setText(TextUtils.isEmpty(info.app_desc) ? "" : info
                    .app_desc);
            viewHolder.nameView.setText(info.app_name);

            // Builds a 200×200 logo URL from the logo id, the stored session and location values,
            // and fixed version and product strings.
            String url = ImageUrlBuilder.build(MainApplication.getInstance(), R.string
                            .comm_cut_img_url, info.app_logo, 200, 200, false, PrefsHelper.getInstance()
                            .getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance()
                            .getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance()
                            .getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance
                            ().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance
                            ().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper
                            .getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(activity, url, viewHolder.logoView);
            return convertView;
        }
    }

}
