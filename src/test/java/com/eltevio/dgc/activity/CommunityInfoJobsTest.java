package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmessage.BinderDomainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * Community info page (update check) → management menu (domain) → community info, new system icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityInfoJobsTest {

    /**
     * Every row for the community under test carries this app_kind; rows under "k2" must not be
     * counted.
     */
    static final String KIND = "selnotia_gamecommunity";

    ServerStandIn server;
    JsonObject community;

    @Before
    public void setUp() {
        server = AppRun.server();
        community = new JsonObject();
        community.addProperty("app_kind", KIND);
        community.addProperty("app_name", "星球社");
        community.addProperty("app_desc", "爱好者的家");
        community.addProperty("app_logo", "old_logo");
        server.table("communities").add(community);
        // two members and two channels here, one of each in another community (k2)
        for (String[] row : new String[][]{{KIND, "102", "11"}, {KIND, "103", "12"}, {"k2", "104", "91"}}) {
            JsonObject member = new JsonObject();
            member.addProperty("app_kind", row[0]);
            member.addProperty("uid", row[1]);
            server.table("app_members").add(member);
            JsonObject channel = new JsonObject();
            channel.addProperty("app_kind", row[0]);
            channel.addProperty("id", row[2]);
            server.table("channels").add(channel);
        }
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().putString("app_icon", "old_logo"); // the community's logo, which no image holds
    }

    /** the community's owner 甲 logs in to their community account from the me tab shown, which then shows them and saves
     *  their role; then the tab (labelled label) whose community icon they tap */
    private MainActivity ownerLogsIn(String tab, String label, int icon) {
        JsonObject account = new JsonObject();
        account.addProperty("app_kind", KIND);
        account.addProperty("uid", "101");
        account.addProperty("phone", "13900000101");
        account.addProperty("pwd", StringUtils.md5("owner1"));
        account.addProperty("name", "甲");
        server.table("app_users").add(account);
        JsonObject owner = new JsonObject();
        owner.addProperty("app_kind", KIND);
        owner.addProperty("uid", "101");
        owner.addProperty("name", "甲");
        owner.addProperty("user_role", -2);
        server.table("app_members").add(owner);
        // Starting on the me tab puts the login button on screen.
        MainActivity main = AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_ME));
        AppRun.click(main.findViewById(R.id.tv_login_in));
        LoginActivity login = AppRun.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000101");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("owner1");
        AppRun.click(login.findViewById(R.id.tv_login_in));
        // Login finishes first; only then does the me tab refresh to show 甲.
        AppRun.waitFor(login::isFinishing);
        AppRun.waitFor(() -> AppRun.texts(main).contains("甲"));
        assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).contains("甲"));
        ArrayList<View> button = new ArrayList<>();
        // The tab button is found by its label text; the first match is taken.
        main.findViewById(R.id.ll_main_tabs).findViewsWithText(button, label, View.FIND_VIEWS_WITH_TEXT);
        AppRun.click(button.get(0));
        // Tab fragments are tagged with the tab constants passed in.
        AppRun.click(main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(icon));
        return main;
    }

    private static View item(RecyclerView list, String title) {
        // A RecyclerView attached to no window has no children until measured and laid out;
        // 480x1600 fits every management item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Throws so a missing item fails with its title rather than a later NullPointerException.
        throw new AssertionError("no item " + title);
    }

    private CommunityManageActivity openManagement(String tab, String label, int icon) {
        CommunityInfoActivity info = AppRun.next(ownerLogsIn(tab, label, icon));
        AppRun.waitFor(() -> info.communityPageApi != null);
        assertTrue(AppRun.texts(info).contains("星球社"));
        // Members: the two KIND rows from setUp plus 甲 give 3; channels: 11 and 12 give 2, the k2
        // rows are not counted.
        assertTrue(AppRun.texts(info).toString(), AppRun.texts(info).containsAll(java.util.List.of("成员：3", "频道：2"))); // 甲 too
        assertTrue(AppRun.texts(info).contains("管理社群"));
        AppRun.click(info.findViewById(R.id.rl_manage_community));
        return AppRun.next(info);
    }

    /** the admin opens the community's info, edits it and picks a system icon; it is uploaded and saved. */
    @Test
    public void adminChangesIconToSystemIcon() {
        CommunityManageActivity manage = openManagement(MainActivity.TAB_HOME, "首页", R.id.iv_app_icon);
        AppRun.click(item((RecyclerView) manage.findViewById(R.id.rv_manage_list), "社群资料"));
        EditCommunityInfoActivity edit = AppRun.next(manage);
        AppRun.waitFor(() -> edit.communityPage != null);
        assertEquals("星球社", edit.nameText.getText().toString());

        AppRun.click(edit.appIconView);
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.layout.dialog_edit_app_icon));
        AppRun.click(dialog.getDialog().findViewById(R.id.rl_choose_system_icon));
        EditAppIconActivity icons = AppRun.next(edit);
        // The current logo from setUp is handed to the picker.
        assertEquals("old_logo", icons.getIntent().getStringExtra("logo_url"));
        AppRun.waitFor(() -> icons.communityPage != null);

        AppRun.click(icons.findViewById(R.id.tv_save));
        // Saving with no icon chosen only toasts; no image is uploaded.
        assertEquals("请先选择一个图标", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("images").isEmpty());

        GridView grid = icons.iconGrid;
        // Position 2 is just any system icon; the view comes from the adapter because the grid may
        // have no laid-out children.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        AppRun.click(icons.findViewById(R.id.tv_save));
        AppRun.waitFor(icons::isFinishing);
        // The icon becomes exactly one image marked is_logo; the community's app_logo points at
        // its img_id while name and description stay as they were.
        assertEquals(1, server.table("images").size());
        JsonObject image = server.table("images").get(0);
        assertTrue(image.get("is_logo").getAsBoolean());
        JsonObject saved = server.find("communities", "app_kind", KIND);
        assertEquals(image.get("img_id").getAsString(), saved.get("app_logo").getAsString());
        assertEquals("星球社", saved.get("app_name").getAsString());
        assertEquals("爱好者的家", saved.get("app_desc").getAsString());
    }

    /** the admin picks a photo of his own as the icon; it is uploaded and saved as the community's logo. */
    @Test
    public void adminChangesIconToOwnPhoto() throws Exception {
        CommunityManageActivity manage = openManagement(MainActivity.TAB_HOME, "首页", R.id.iv_app_icon);
        AppRun.click(item((RecyclerView) manage.findViewById(R.id.rv_manage_list), "社群资料"));
        EditCommunityInfoActivity edit = AppRun.next(manage);
        AppRun.waitFor(() -> edit.communityPage != null);
        AppRun.click(edit.appIconView);
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.layout.dialog_edit_app_icon));
        AppRun.click(dialog.getDialog().findViewById(R.id.rl_choose_native_icon));
        File photo = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 PNG, so the photo decodes like a camera picture would.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoItem> chosen = new ArrayList<>();
        chosen.add(new PhotoItem(photo.getAbsolutePath(), PhotoItem.TYPE_LOCAL));
        // Answers the picker started by choosing a native icon, with the chosen photo list.
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("chosen_photos_data", chosen));
        // Waits for both steps, the upload and then the community saving the new img_id as its
        // logo.
        AppRun.waitFor(() -> !server.table("images").isEmpty() && server.table("images").get(0).get("img_id").getAsString()
                .equals(server.find("communities", "app_kind", KIND).get("app_logo").getAsString()));
        assertEquals(server.table("images").get(0).get("img_id").getAsString(),
                server.find("communities", "app_kind", KIND).get("app_logo").getAsString());
        assertEquals("星球社", server.find("communities", "app_kind", KIND).get("app_name").getAsString());
    }

    /** binding the community's own domain; an empty one is refused, clearing removes it. */
    @Test
    public void bindsAndClearsDomain() {
        CommunityManageActivity manage = openManagement(MainActivity.TAB_DISCOVER, "发现", R.id.siv_fragment_discover_new_icon);
        AppRun.click(item((RecyclerView) manage.findViewById(R.id.rv_manage_list), "域名绑定"));
        BinderDomainActivity domain = AppRun.next(manage);
        // Opening with no domain set toasts at once.
        assertEquals("暂未设置域名。", ShadowToast.getTextOfLatestToast());

        AppRun.click(domain.findViewById(R.id.tv_binder_domain_submit));
        assertEquals("请输入域名。", ShadowToast.getTextOfLatestToast());
        ((EditText) domain.findViewById(R.id.et_binder_domain_name)).setText("bbs.example.com");
        AppRun.click(domain.findViewById(R.id.tv_binder_domain_submit));
        // Binding finishes only when the server row holds the domain.
        AppRun.waitFor(() -> server.find("communities", "domainname_url", "bbs.example.com") != null);
        assertEquals("域名绑定成功", ShadowToast.getTextOfLatestToast());

        AppRun.click(domain.findViewById(R.id.tv_binder_domain_clear));
        AppRun.waitFor(() -> "域名已解除绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("communities", "domainname_url", "bbs.example.com"));
    }

    /** checking for updates — a newer version is remembered and offered, the same version is not; members see no management. */
    @Test
    public void checksForUpdates() {
        JsonObject version = new JsonObject();
        version.addProperty("app_kind", KIND);
        version.addProperty("ver", 128);
        version.addProperty("update_info", "修复问题");
        server.table("app_versions").add(version);
        // With this pm the management row is hidden, as asserted below.
        PrefsHelper.getInstance().setSPm(1);
        CommunityInfoActivity info = AppRun.launch(CommunityInfoActivity.class);
        assertEquals(View.GONE, info.findViewById(R.id.rl_manage_community).getVisibility());

        AppRun.click(info.findViewById(R.id.rl_check_update));
        // Version 128 is answered as current and no update button shows.
        AppRun.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, info.findViewById(R.id.tv_immediately_update).getVisibility());

        // 130 is newer than 128: the update button shows and "130" is kept as last_version.
        version.addProperty("ver", 130);
        AppRun.click(info.findViewById(R.id.rl_check_update));
        AppRun.waitFor(() -> info.findViewById(R.id.tv_immediately_update).getVisibility() == View.VISIBLE);
        assertEquals("130", PrefsHelper.getInstance().getStringOrEmpty("last_version"));
    }

    /** the community page shows its creator the VIP price set (30元/月) and opens its setting; a member sees none. */
    @Test
    public void communityPageShowsVipPriceToCreator() {
        JsonObject config = new JsonObject();
        config.addProperty("app_kind", KIND);
        config.addProperty("money", 30);
        config.addProperty("vip_times", 2);
        server.table("vip_config").add(config);
        // Set before the member's launch; the owner's login below replaces it.
        PrefsHelper.getInstance().setSPm(-1);
        CommunityPageActivity member = AppRun.launch(CommunityPageActivity.class);
        // Only the two KIND members from setUp; 甲 is added later by ownerLogsIn.
        assertTrue(AppRun.texts(member).contains("成员：2"));
        assertEquals(View.GONE, member.findViewById(R.id.community_page_vip).getVisibility());

        CommunityPageActivity page = AppRun.next(ownerLogsIn(MainActivity.TAB_MESSAGE, "消息", R.id.iv_app_icon));
        AppRun.waitFor(() -> AppRun.texts(page).contains("30元/月"));
        AppRun.click(page.findViewById(R.id.community_page_vip));
        SettingMemConditionActivity setting = AppRun.next(page);
        // money 30 fills the price field, and vip_times 2 selects the month period.
        assertEquals("30", ((EditText) setting.findViewById(R.id.et_vip_price)).getText().toString());
        assertTrue(setting.findViewById(R.id.tv_month).isSelected());
    }
}
