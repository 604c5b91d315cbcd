/*
 * A top bar view that inflates its own layout, shows an app icon taken from a stored preference,
 * and sends taps on its icon, search box, scan, message and more buttons to other screens or to
 * popup menus. Callers set it up after construction: setPlusVisible puts the more button into
 * member-menu mode, setCurPage picks which search screen opens, and the red-dot and search-bar
 * setters toggle child visibility. The more button builds one of three ScreenShotPopupWindow
 * menus; the channel and member menus are cached so later taps only show or dismiss them, while
 * the recommend menu is built anew on every tap. refreshChannelTab and refreshAppIcon bring the
 * cached channel menu and the icon back in line after the stored manager state or icon value
 * changes.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.activity.CommunityInfoActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.activity.message.MessageActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.DensityUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.activity.SearchMemberActivity;
import com.eltevio.xiaonei.activity.SoulChangeActivity;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;
import selnotia.widget.ScreenShotPopupWindow;

/**
 * 主界面tab栏
 */
public class MainTopTabLayout2 extends FrameLayout implements View.OnClickListener{

    /**
     * Label of the create-channel entry, set when the channel menu is first built and reused by
     * refreshChannelTab to recognise that entry at position 0.
     */
    String channelTitle;
    private ShapeImageView appIconView;
    private ImageView appUpdateRedDot;
    private ImageView messageRedDot;
    private LinearLayout moreLayout;
    private EditText searchEditText;
    private ImageView scanButton;
    private ImageView searchIcon;
    private TextView titleView;//标题
    /**
     * Picks the menu the more button opens: 2 gives the recommend menu, 3 the member menu, and any
     * other value, including the default 0, the channel menu.
     */
    private int plusMode;
    /**
     * Read only by the search box click: page 3 opens member search, every other value opens
     * SoulChangeActivity.
     */
    private int curPage;
    Context context;
    /**
     * The channel and member menus are created once in showMoreMenu and afterwards only toggled;
     * recommendMenu is replaced by a new window each time buildRecommendMenu runs.
     */
    ScreenShotPopupWindow channelMenu;
    ScreenShotPopupWindow recommendMenu;
    ScreenShotPopupWindow memberMenu;

    public MainTopTabLayout2(Context context) {
        this(context, null);
    }

    public MainTopTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so the layout is inflated and listeners attached
     * whether the view is created from code or from XML.
     */
    public MainTopTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's views become children of this FrameLayout and
        // inflate returns this view, so the lookups below search its own children.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.main_top_tab_layout_2, this, true);
        appIconView = (ShapeImageView) mainView.findViewById(R.id.iv_app_icon);
        // An empty stored value means no custom icon, so the launcher drawable is shown instead of
        // loading a URL.
        String  iconImg = PrefsHelper.getInstance().getStringOrEmpty("app_icon");//获取app_icon(群落app的图标)
        if(TextUtils.isEmpty(iconImg)){
            appIconView.setImageResource(R.drawable.ic_launcher);
        }else{
            // Turns the stored icon value into a 200 by 200 image URL carrying session, device and
            // location values from PrefsHelper; refreshAppIcon repeats these exact steps.
            iconImg = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, iconImg, 200, 200, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(getContext(), iconImg, appIconView);
        }
        appUpdateRedDot = (ImageView) mainView.findViewById(R.id.update_red_dot_iv);
        messageRedDot = (ImageView) mainView.findViewById(R.id.iv_message_red_dot);
        scanButton = (ImageView) mainView.findViewById(R.id.iv_scan);
        // Kept local because only its click is handled; its red dot is the separate messageRedDot
        // field.
        ImageView messageButton = (ImageView) mainView.findViewById(R.id.iv_message);
        searchEditText = (EditText) mainView.findViewById(R.id.et_search);
        searchIcon = (ImageView) mainView.findViewById(R.id.iv_search_icon);
        titleView = (TextView) mainView.findViewById(R.id.tv_title);

        scanButton.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        appIconView.setOnClickListener(this);
        moreLayout = (LinearLayout) mainView.findViewById(R.id.main_top_more_ll);
        moreLayout.setOnClickListener(this);
    }

    /**
     * plusMode becomes 3 whatever visibility is passed, so after any call the more button opens
     * the member menu rather than the channel menu.
     */
    public void setPlusVisible(int visible) {
        plusMode = 3;
        moreLayout.setVisibility(visible);
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setMessageDotVisible(boolean visible) {
        if (messageRedDot != null) {
            messageRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAppUpdateRedDot(boolean isShow) {
        if (appUpdateRedDot != null) {
            appUpdateRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The search box, scan button and search icon are hidden or shown together; the title and
     * message button are not touched.
     */
    public void setSearchBarVisible(int visible) {
        searchEditText.setVisibility(visible);
        scanButton.setVisibility(visible);
        searchIcon.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the branches that call setClass; the member-search and login
        // branches build their own instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.main_top_more_ll:
                if (plusMode == 2) {
                    showRecommendMenu();//推荐模块tab更多的界面
                } else {
                    showMoreMenu(plusMode == 3);
                }
                break;

            case R.id.et_search:
                if (curPage == 3) {//我的界面搜索群友
                    v.getContext().startActivity(new Intent(v.getContext(), SearchMemberActivity.class));
                } else {//搜索功能
                    intent.setClass(v.getContext(), SoulChangeActivity.class);
                    v.getContext().startActivity(intent);
                }
                break;

            case R.id.iv_scan:
                intent.setClass(v.getContext(), ZXingScannerActivity.class);
                v.getContext().startActivity(intent);
                break;

            case R.id.iv_message://消息按钮
                // A null login uid counts as logged out, and the user is sent to the login screen
                // instead of messages.
                if (PrefsHelper.getInstance().getLoginUid() == null) {//没有登录
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                } else {
                    intent.setClass(v.getContext(), MessageActivity.class);
                    v.getContext().startActivity(intent);
                }
                break;

            case R.id.iv_app_icon:
                // Hands the info screen the update state as an isUpdateApp boolean, read from
                // whether the update red dot is currently visible.
                intent.putExtra("isUpdateApp", appUpdateRedDot.getVisibility() == View.VISIBLE);
                intent.setClass(v.getContext(), CommunityInfoActivity.class);
                v.getContext().startActivity(intent);
                break;
        }
    }

    //推荐更多 menu
    private void buildRecommendMenu() {
        // A fresh window on every call, so the manager check below is applied each time the menu
        // opens.
        recommendMenu = new ScreenShotPopupWindow(context);
        String[] recommendNames = getResources().getStringArray(R.array.recommend_tab_more);
        for (int i = 0; i < recommendNames.length; i++) {
            ItemEntity entity = new ItemEntity();
            entity.setItemName(recommendNames[i]);
            // The name at index 4 is added only for managers; with six names a non-manager sees
            // five items, yet the listener below still receives the full recommendNames array.
            if (i != 4 || DensityUtils.isManager()) {
                recommendMenu.addItem(entity);
            }
        }
        recommendMenu.setItemClickListener(new RecommendMenuItemClickListener(this, recommendNames));
        recommendMenu.showBelow(moreLayout);
    }

    /**
     * 显示内容顶部加号按钮
     */
    private void showMoreMenu(boolean isMemberMenu) {
        // Each cached menu flips state on a tap: a showing menu is dismissed, a hidden one is
        // shown below the more button.
        if (!isMemberMenu && channelMenu != null) {
            if (channelMenu.isShowing()) {
                channelMenu.dismiss();
            } else {
                channelMenu.showBelow(moreLayout);
            }

        } else if (isMemberMenu && memberMenu != null) {
            if (memberMenu.isShowing()) {
                memberMenu.dismiss();
            } else {
                memberMenu.showBelow(moreLayout);
            }

        } else if (isMemberMenu) {
            // First member-menu tap: every name in member_tab_more becomes an item, with no
            // manager filtering.
            memberMenu = new ScreenShotPopupWindow(context);
            String[] menuArray = getResources().getStringArray(R.array.member_tab_more);
            for (String name : menuArray) {
                ItemEntity entity = new ItemEntity();
                entity.setItemName(name);
                memberMenu.addItem(entity);
            }

            memberMenu.setItemClickListener(new MemberMenuItemClickListener(this, menuArray));
            memberMenu.showBelow(moreLayout);

        } else {
            // First channel-menu tap: the menu is built from oc_channel_more and kept in
            // channelMenu for later toggles.
            channelMenu = new ScreenShotPopupWindow(context);
            String[] menuArray = getResources().getStringArray(R.array.oc_channel_more);
            channelTitle = ResourceStrings.getString(getContext(), R.string.oc_create_channel_btn_text);
            for (int i = 0; i < menuArray.length; i++) {
                ItemEntity entity = new ItemEntity();
                // The array text at index 0 is replaced by channelTitle, and that entry is added
                // only for managers when create-channel is not closed in the stored settings.
                if (i == 0) {
                    if (DensityUtils.isManager() && !PrefsHelper.getInstance().isCloseCreatePd()) {
                        entity.setItemName(channelTitle);
                        channelMenu.addItem(entity);
                    }
                } else {
                    // Indexes from 1 on are all added with their array text, since both branches
                    // below add the entry.
                    if (i >= 3 && DensityUtils.isManager()) {
                        entity.setItemName(menuArray[i]);
                        channelMenu.addItem(entity);
                    } else {
                        entity.setItemName(menuArray[i]);
                        channelMenu.addItem(entity);
                    }
                }
            }
            channelMenu.setItemClickListener(new ChannelMenuItemClickListener(this, menuArray));
            channelMenu.showBelow(moreLayout);

        }
    }

    /**
     * Re-applies the manager check to position 0 of an already built channel menu; if the menu was
     * never built nothing happens, and showMoreMenu applies the check when it builds it.
     */
    public void refreshChannelTab() {
        Logger.log("---MainTopTabLayout---setDetectionPm:" + PrefsHelper.getInstance().getSPm());
        if (channelMenu != null) {
            // Falls back to the string resource when channelTitle was never set, so the comparison
            // below has a label to match.
            channelTitle = TextUtils.isEmpty(channelTitle) ? ResourceStrings.getString(getContext(), R.string.oc_create_channel_btn_text) : channelTitle;
            if (DensityUtils.isManager()) {
                // Inserts the create-channel entry at index 0 only when it is missing there, so
                // repeated calls for a manager add no duplicates.
                if (channelMenu.getItems().isEmpty() || !channelMenu.getItems().get(0).getItemName().equals(channelTitle)) {
                    ItemEntity entity = new ItemEntity();
                    entity.setItemName(channelTitle);
                    channelMenu.insertItem(0, entity);
                }
            } else {
                // For a non-manager, index 0 is removed only when it holds the create-channel
                // label, leaving the other entries alone.
                if (channelMenu.getItems().get(0).getItemName().equals(channelTitle)) {
                    channelMenu.removeItem(0);
                }
            }
        }
    }

    /**
     * Unlike the other menus there is no toggle: each tap builds and shows a new recommend menu.
     */
    private void showRecommendMenu() {
        buildRecommendMenu();
    }

    /**
     * Call after the stored app_icon value changes; it repeats the same empty-check, URL building
     * and loading that initView does.
     */
    public void refreshAppIcon() {
        String  iconImg = PrefsHelper.getInstance().getStringOrEmpty("app_icon");//获取app_icon(群落app的图标)
        if(TextUtils.isEmpty(iconImg)){
            appIconView.setImageResource(R.drawable.ic_launcher);
        }else{
            iconImg = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, iconImg, 200, 200, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(getContext(), iconImg, appIconView);
        }
    }
}
