package com.eltevio.xiaonei.ocmain;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the platform home: search and join, create another community (and the scan entry),
 * edit the profile, who may join, report a community.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityAccountJobsTest {

    private ServerStandIn server;
    private JsonObject user;

    /**
     * The stored password is the md5 of "secret1", while the login screen is fed the plain text.
     * The login therefore succeeds only if the app hashes what is typed the same way.
     */
    @Before
    public void setUp() {
        server = AppRun.server();
        user = new JsonObject();
        user.addProperty("oc_id", "77");
        user.addProperty("oc_s_id", "s77");
        user.addProperty("phone", "13800000001");
        user.addProperty("nation_code", "86");
        user.addProperty("pwd", StringUtils.md5("secret1"));
        user.addProperty("user_name", "小明");
        server.table("oc_users").add(user);
    }

    /** the platform home after logging in. */
    private Activity home() {
        Activity landing = AppRun.launch(OCNoLoginActivity.class);
        AppRun.click(landing.findViewById(R.id.tv_occ_no_login_login));
        Activity login = AppRun.next(landing);
        type(login, R.id.et_login_new_phone, "13800000001");
        type(login, R.id.et_login_new_pwd, "secret1");
        AppRun.click(login.findViewById(R.id.tv_login_new_login));
        return AppRun.next(login);
    }

    /**
     * The "+" menu is a PopupWindow, not part of the activity's views, so its buttons are found
     * through the latest popup.
     */
    private static android.view.View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Adds a community owned by oc_id "9", not by the logged-in user "77", unless the caller
     * changes owner_oc_id.
     */
    private JsonObject community(String kind, String name, String type) {
        JsonObject app = new JsonObject();
        app.addProperty("app_kind", kind);
        app.addProperty("app_name", name);
        app.addProperty("shequn_type", type);
        app.addProperty("owner_oc_id", "9");
        server.table("communities").add(app);
        return app;
    }

    /** AddPhotosActivity's answer to a head-photo pick: a picture file. */
    private static Intent pickedPhoto() throws Exception {
        File file = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return new Intent().putExtra("chosen_head_photo_data", file.getPath());
    }

    /** "+" → create → the new community's page → join setting, report. */
    @Test
    public void createsASecondCommunityThenSetsWhoMayJoinAndReportsIt() throws Exception {
        // The first community comes from the empty-list create button. The second comes from the
        // "+" menu once the list is no longer empty.
        Activity home = home();
        AppRun.click(home.findViewById(R.id.tv_occ_main_association_create_null));
        createCommunity(AppRun.next(home), "第一社");

        AppRun.click(home.findViewById(R.id.ll_occ_main_association_fragment_add));
        AppRun.click(popup().findViewById(R.id.tv_pop_create));
        Activity page = createCommunity(AppRun.next(home), "第二社");
        assertEquals(2, server.table("communities").size());
        JsonObject second = server.table("communities").get(1);
        // Creating a community switches the app to it, so the stored app kind equals the new row's
        // app_kind.
        assertEquals(second.get("app_kind").getAsString(), PrefsHelper.getInstance().getAppKind());

        // only the owner may; invite-code only ("4")
        AppRun.click(page.findViewById(R.id.tv_create_successful_toggle));
        AppRun.click(page.findViewById(R.id.ll_create_successful_join_type));
        SettingJoinFunActivity join = AppRun.next(page);
        AppRun.click(join.findViewById(R.id.rl_setting_join_fun_invite));
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) join.findViewById(R.id.octl_setting_join_fun)).getRightBtn());
        // The row the test holds is updated in place, so the saved join type can be read from it
        // directly.
        assertEquals("4", second.get("shequn_type").getAsString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());

        // a type and a reason are needed
        AppRun.click(page.findViewById(R.id.tv_create_successful_report));
        Activity report = AppRun.next(page);
        type(report, R.id.et_report_association_explain, "冒充官方");
        // Submitting with only a reason is refused until a report type is chosen.
        AppRun.click(report.findViewById(R.id.tv_report_association_submit));
        assertEquals("必须选择举报类型！", ShadowToast.getTextOfLatestToast());
        AppRun.click(report.findViewById(R.id.rb_report_association_fake_msg));
        // Tort is the last type picked before submitting, and the row stores report_type 3.
        AppRun.click(report.findViewById(R.id.rb_report_association_tort));
        AppRun.click(report.findViewById(R.id.tv_report_association_submit));
        JsonObject row = server.table("reports").get(0);
        assertEquals(3, row.get("report_type").getAsInt());
        assertEquals(second.get("app_kind").getAsString(), row.get("app_kind").getAsString());
        assertEquals("冒充官方", row.get("report_content").getAsString());
        assertTrue(report.isFinishing());

        // "+" → scan opens the scanner
        AppRun.click(home.findViewById(R.id.ll_occ_main_association_fragment_add));
        AppRun.click(popup().findViewById(R.id.tv_pop_scan));
        assertEquals("com.eltevio.dgc.activity.ZXingScannerActivity",
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Submitting without a logo is refused first. The name is typed only after the picked photo's
     * result has settled, then the second submit closes the screen and opens the new community's
     * page.
     */
    private Activity createCommunity(Activity create, String name) throws Exception {
        AppRun.click(create.findViewById(R.id.tv_create_association_submit));
        assertEquals("请先上传社群logo", ShadowToast.getTextOfLatestToast());
        AppRun.click(create.findViewById(R.id.iv_create_association_logo));
        Intent pick = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(create).receiveResult(pick, 79, pickedPhoto());
        // Lets the work that follows the photo result finish before the name is typed and
        // submitted.
        AppRun.settle();
        type(create, R.id.et_create_association_name, name);
        AppRun.click(create.findViewById(R.id.tv_create_association_submit));
        assertTrue(create.isFinishing());
        return AppRun.next(create);
    }

    /** my communities (created and joined) → a joined one's page → enter it as the member I am there. */
    @Test
    public void myCommunitiesOpenTheirPageAndEnter() {
        // The user owns 自己社 and is a member of 星球社 as u2. Nobody is a member of 别的社, so it must
        // not be listed.
        community("selnotia_own", "自己社", "2").addProperty("owner_oc_id", "77");
        community("selnotia_xingqiu", "星球社", "4");
        community("selnotia_other", "别的社", "2");
        for (String[] m : new String[][]{{"selnotia_own", "u1", "-2"}, {"selnotia_xingqiu", "u2", "-1"}}) {
            JsonObject member = new JsonObject();
            member.addProperty("app_kind", m[0]);
            member.addProperty("oc_id", "77");
            member.addProperty("uid", m[1]);
            member.addProperty("s_id", "s" + m[1]);
            member.addProperty("user_role", Integer.parseInt(m[2]));
            server.table("app_members").add(member);
        }
        Activity home = home();
        assertTrue(AppRun.texts(home).containsAll(java.util.List.of("自己社", "星球社")) && !AppRun.texts(home).contains("别的社"));
        android.widget.ListView list = home.findViewById(R.id.lv_occ_main_association_fragment_list);
        // The second row is 星球社, the community joined as a member.
        AppRun.click(list.getChildAt(1));
        AssociationInfoActivity page = AppRun.next(home);
        assertTrue(AppRun.texts(page).containsAll(java.util.List.of("星球社", "这个群老大很懒，什么都没说~")));
        AppRun.click(page.findViewById(R.id.tv_association_info_join));
        AppRun.click(((androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("join_association_dialog")).getDialog().findViewById(R.id.tv_join_association_dialog_commit));
        assertEquals("com.eltevio.dgc.MainActivity", AppRun.next(page).getClass().getName());
        // Entering the community switches the app kind to it and the user to u2, the member id
        // held there.
        assertEquals("selnotia_xingqiu", PrefsHelper.getInstance().getAppKind());
        assertEquals("u2", PrefsHelper.getInstance().getSUdid());
    }

    /** the search box → communities by name → join one (an invite code where it asks for one) → its main screen. */
    @Test
    public void searchesAndJoinsCommunities() {
        // Only 星球社 and 星球乐园 contain "星球". 星球社 requires an invite code, and its code is Y1234.
        community("selnotia_xingqiu", "星球社", "4");
        community("selnotia_leyuan", "星球乐园", "2");
        community("selnotia_other", "别的社", "2");
        JsonObject code = new JsonObject();
        code.addProperty("uid", "u7");
        code.addProperty("app_kind", "selnotia_xingqiu");
        code.addProperty("invite_pw", "Y1234");
        server.table("invite_codes").add(code);
        Activity home = home();
        AppRun.click(home.findViewById(R.id.tv_search_association_content));
        SearchAssociationActivity search = AppRun.next(home);
        type(search, R.id.et_search_association_content, "星球");
        AppRun.click(search.findViewById(R.id.tv_search_association_search));
        android.widget.ListView list = search.findViewById(R.id.lv_search_result);
        // Header and footer views count in the adapter, so they are subtracted to leave only the
        // results.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        join(search, list, "Y9999");
        // A wrong code is refused in a dialog, and the search screen stays open for the next try.
        assertEquals("邀请码不正确", com.eltevio.dgc.CommunityAppsJobsTest.dialogText());
        join(search, list, "Y1234");
        assertEquals("com.eltevio.dgc.MainActivity", Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("selnotia_xingqiu", PrefsHelper.getInstance().getAppKind());
    }

    /** Taps the first result and answers its join dialog with the invite code. */
    private static void join(Activity search, android.widget.ListView list, String code) {
        // Header views come before the first result. getChildAt counts only visible rows, so the
        // first visible position is subtracted.
        int first = list.getHeaderViewsCount();
        AppRun.click(list.getChildAt(first - list.getFirstVisiblePosition()));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("join_association_dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_join_association_dialog_invite)).setText(code);
        AppRun.click(dialog.getDialog().findViewById(R.id.tv_join_association_dialog_commit));
    }

    /** details from the server; name and sex saved there and shown. */
    @Test
    public void editsNameAvatarAndSex() throws Exception {
        // The server row says "female", so the details screen must show 女 before anything is
        // edited.
        user.addProperty("gender", "female");
        Activity home = home();
        AppRun.click(home.findViewById(R.id.ll_occ_main_me));
        AppRun.click(home.findViewById(R.id.rl_occ_main_me_info));
        PersonalDetailsActivity details = AppRun.next(home);
        assertEquals("小明", details.nameText.getText().toString());
        assertEquals("女", details.sexText.getText().toString());
        assertEquals("77", details.occIdText.getText().toString());

        AppRun.click(details.findViewById(R.id.rl_personal_details_name));
        SettingNameActivity name = AppRun.next(details);
        // A blank name is refused. The screen stays open and the server keeps 小明.
        type(name, R.id.et_setting_name_input, " ");
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) name.findViewById(R.id.octl_setting_name)).getRightBtn());
        assertFalse(name.isFinishing());
        assertEquals("小明", user.get("user_name").getAsString());
        type(name, R.id.et_setting_name_input, "大明");
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) name.findViewById(R.id.octl_setting_name)).getRightBtn());
        assertEquals("大明", user.get("user_name").getAsString());
        // The new name is shown on the details screen that is still open underneath, not only
        // saved on the server.
        assertEquals("大明", details.nameText.getText().toString());

        // the avatar: 修改 → pick a picture → uploaded and saved as the profile's img_id
        AppRun.click(details.findViewById(R.id.rl_personal_details_icon));
        PersonalIconDetailActivity icon = AppRun.next(details);
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) icon.findViewById(R.id.octl_personal_icon_detail)).getRightBtn());
        // The picker dialog is tagged with its layout id as a string.
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) icon.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.layout.modifier_icon));
        AppRun.click(picker.getDialog().findViewById(R.id.tv_modifier_icon_camera_or_photo));
        Shadows.shadowOf(icon).receiveResult(Shadows.shadowOf(icon).getNextStartedActivityForResult().intent, 79, pickedPhoto());
        // The upload runs in the background. The saved image id is empty until it finishes.
        AppRun.waitFor(() -> !PrefsHelper.getInstance().getImgId().isEmpty());
        assertEquals(user.get("img_id").getAsString(), PrefsHelper.getInstance().getImgId());

        AppRun.click(details.findViewById(R.id.rl_personal_details_sex));
        SettingSexActivity sex = AppRun.next(details);
        // The sex screen opens with female selected, as stored.
        assertFalse(sex.isMale);
        AppRun.click(sex.findViewById(R.id.rl_setting_sex_male));
        AppRun.click(((com.eltevio.dgc.widget.custom.OCTitleLayout) sex.findViewById(R.id.octl_setting_sex)).getRightBtn());
        assertEquals("male", user.get("gender").getAsString());
        assertEquals("男", details.sexText.getText().toString());
    }
}
