/*
 * Robolectric tests that drive the question-and-answer screens against the server object from
 * AppRun.server(), then check both what the screens show and the rows left in the server's tables.
 * setUp logs in u1 under community kind k1, and each test starts by seeding a question row with
 * question(). A test logs in as different users in turn (asker, answerer, manager, bystander) and
 * reopens the detail screen after each switch, so the screen reloads for that user. The helpers
 * lay, shows, dialog and more force a layout and reach into popups and dialog fragments, so rows
 * and buttons exist before they are clicked.
 */
package com.eltevio.xiaonei.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.FAQsRedPacketActivity;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** Questions with a bounty, answers, accepting and agreeing, the bounty's red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FaqsJobsTest {

    /**
     * Set fresh by setUp before each test; tests seed and inspect its tables ("faqs",
     * "faq_answers", "faq_agrees", "files", "app_members") by name.
     */
    ServerStandIn server;

    @Before
    public void setUp() {
        // setUp runs before every test, so each test starts logged in as u1 under kind k1; kind k1
        // is the filter that hides the k2 question in the first test.
        server = AppRun.server();
        login("u1");
        PrefsHelper.getInstance().setSIbgKind("k1");
    }

    static void login(String uid) {
        // Sets the user id, a session id of "s" plus the id, and the user name, so login("u2")
        // gives uid u2, session su2 and name u2.
        PrefsHelper.getInstance().setSUdid(uid);
        PrefsHelper.getInstance().setSId("s" + uid);
        PrefsHelper.getInstance().setUdidUserName(uid);
    }

    static <T extends View> T lay(T view) {
        // The width is exactly 480 pixels and the height at most 2400, and layout then places the
        // view at 480 by 2400; a RecyclerView creates child rows only once laid out, so getChildAt
        // needs this first.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2400);
        return view;
    }

    /** waits until the screen, its list laid out, shows all the texts */
    static void shows(Activity screen, View list, String... texts) {
        // lay never returns null, so the null check only makes the layout run on every poll before
        // the texts are read; the assertion after it repeats the check with the screen's texts as
        // the failure message.
        AppRun.waitFor(() -> lay(list) != null && AppRun.texts(screen).containsAll(Arrays.asList(texts)));
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(Arrays.asList(texts)));
    }

    static View dialog(FragmentActivity screen) {
        // Only a dialog fragment tagged "dialog_single_button" is found; if none is shown,
        // findFragmentByTag returns null and the cast and call throw.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_single_button")).getDialog()
                .getWindow().getDecorView();
    }

    static void write(PublishFAQsActivity editor, String text) {
        // Fills the editor's text and presses next, which leads to the settings screen for a
        // question or to the confirm dialog for an answer.
        editor.contentEdit.getEditText().setText(text);
        AppRun.click(editor.findViewById(R.id.tv_next));
    }

    /** opens the question's more menu: its rows by name */
    static java.util.Map<String, View> more(FAQsDetailActivity detail) {
        // Each call clicks the more button again and reads the newest popup, so rows reflect the
        // question's state at that moment.
        AppRun.click(detail.findViewById(R.id.fl_more));
        android.widget.PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView actions = lay((RecyclerView) more.getContentView().findViewById(R.id.pop_gallery_recycler_bottom));
        // A LinkedHashMap keeps the rows in screen order; only children laid out within the
        // 2400-pixel height are included, and rows with the same name keep only the last.
        java.util.Map<String, View> rows = new java.util.LinkedHashMap<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            View row = actions.getChildAt(i);
            rows.put(((android.widget.TextView) row.findViewById(R.id.pop_gallery_name_tv)).getText().toString(), row);
        }
        return rows;
    }

    /** ask with a bounty (10 yuan, 4 red packets): stored, sent to pay, listed in the community's list */
    @Test
    public void questionWithBountyIsAskedAndListed() {
        // The list screen launches the editor for a result, and that intent is captured so the
        // same result can be fed back to the list later.
        CommunityFAQsActivity list = AppRun.launch(CommunityFAQsActivity.class);
        AppRun.click(list.findViewById(R.id.tv_publish));
        Intent askIntent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        PublishFAQsActivity ask = AppRun.launch(PublishFAQsActivity.class, askIntent);
        write(ask, "怎样种番茄？");
        // A zero amount must be refused before any request: a toast is shown and the loading
        // dialog stays hidden.
        SettingFAQsActivity setting = AppRun.next(ask);
        ((EditText) setting.findViewById(R.id.et_money_amount)).setText("0");
        AppRun.click(setting.findViewById(R.id.tv_sure));
        assertEquals("总金额不能为空或为0", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.loadingDialog.isShowing());
        ((EditText) setting.findViewById(R.id.et_money_amount)).setText("10");
        ((EditText) setting.findViewById(R.id.et_packet_count)).setText("4");
        AppRun.click(setting.findViewById(R.id.tv_sure));
        // With 10 yuan over 4 packets the settings screen finishes and hands over to the payment
        // page, and the question row is stored under u1.
        AppRun.waitFor(setting::isFinishing);
        assertEquals(PayDetailPageActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u1", server.table("faqs").get(0).get("uid").getAsString());

        // A second question is seeded and then moved to kind k2 with different text, so the list
        // must leave it out for the k1 user.
        question(false); // another community's question
        server.find("faqs", "qa_id", "700").addProperty("app_kind", "k2");
        server.find("faqs", "qa_id", "700").addProperty("content", "别处的问题");
        // Feeding RESULT_OK back to the list makes it reload; the new question shows 4 packets
        // left and a value of 10.
        Shadows.shadowOf(list).receiveResult(askIntent, Activity.RESULT_OK, null);
        shows(list, list.findViewById(R.id.rv_dynamic_list), "怎样种番茄？", "还剩4个红包", "问答价值￥10");
        assertFalse(AppRun.texts(list).toString(), AppRun.texts(list).contains("别处的问题"));
    }

    private void question(boolean paid) {
        // Builds a question row with id 700 by u1 in kind k1: 10 yuan in 4 red packets, all 4
        // left, created now in seconds, with no pictures or files. The paid flag decides whether
        // answering pays out a red packet.
        JsonObject qa = new JsonObject();
        qa.addProperty("qa_id", "700");
        qa.addProperty("uid", "u1");
        qa.addProperty("app_kind", "k1");
        qa.addProperty("content", "怎样种番茄？");
        qa.addProperty("qa_value", "10");
        qa.addProperty("packet_num", "4");
        qa.addProperty("packet_num_left", 4);
        qa.addProperty("create_time", System.currentTimeMillis() / 1000);
        qa.add("img_list", new JsonArray());
        qa.add("file_list", new JsonArray());
        qa.addProperty("paid", paid);
        server.table("faqs").add(qa);
    }

    /** the question's detail as the list opens it */
    private FAQsDetailActivity detail() {
        // The detail screen is opened by the question id in "extra_data", as the list does.
        FAQsDetailActivity detail = AppRun.launch(FAQsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAQsDetailActivity.class).putExtra("extra_data", "700"));
        // Returns only once the question has loaded, so callers can read its views and texts.
        AppRun.waitFor(() -> detail.getFaqsInfo() != null);
        return detail;
    }

    /** an answer takes a red packet of the paid bounty; the asker accepts it and gets one too */
    @Test
    public void answerAcceptedEarnsRedPackets() {
        // Seeds a paid question and then adds two pictures and a 2048-byte attachment; 2048 / 1024
        // gives the "2.00KB" checked in the header.
        question(true);
        JsonObject qa = server.find("faqs", "qa_id", "700"); // asked by 甲 with two pictures and an attachment
        qa.add("img_list", new com.google.gson.Gson().toJsonTree(Arrays.asList("img1", "img2")));
        qa.add("file_list", new com.google.gson.Gson().toJsonTree(Arrays.asList("f1")));
        server.table("files").add(com.google.gson.JsonParser.parseString(
                "{id: 'f1', file_name: '种番茄.txt', file_size: '2048', file_md5: 'm1'}").getAsJsonObject());
        // Registers u1 as a member named 甲, so the header shows that name instead of the uid.
        com.eltevio.dgc.fragment.chat.People.member(server, "u1", "甲");
        // u2 answers: the multi button opens the answer editor, and confirming its dialog sends
        // the answer.
        login("u2");
        FAQsDetailActivity detail = detail();
        AppRun.click(detail.findViewById(R.id.tv_multi_button));
        PublishFAQsActivity answer = AppRun.next(detail);
        write(answer, "多晒太阳");
        AppRun.click(dialog(answer).findViewById(R.id.tv_sure));
        AppRun.waitFor(answer::isFinishing);
        // The answerer's red packet is 10 / 4 = 2.5 yuan.
        FAQsRedPacketActivity packet = AppRun.next(answer);
        assertTrue(AppRun.texts(packet).contains("2.5"));
        // Reopened by u2, the detail hides its bottom bar, since that user has already answered.
        assertEquals(View.GONE, detail().bottomBar.getVisibility());

        login("u1");
        FAQsDetailActivity asker = detail();
        RecyclerView answers = asker.findViewById(R.id.rv_faqs_detail);
        shows(asker, answers, "多晒太阳", "采纳");
        // After one packet the shown value is 10 - 2.5 = 7.5; filtering the screen's texts keeps
        // their order, so equality checks both that each header text appears once and that they
        // appear top to bottom.
        java.util.List<String> header = Arrays.asList("甲", "怎样种番茄？", "问答价值￥7.5", "种番茄.txt", "2.00KB", "下载", "1个回答");
        assertEquals(header, AppRun.texts(asker).stream().filter(header::contains).collect(java.util.stream.Collectors.toList())); // top to bottom
        // Child 1 of the laid-out list is taken as the answer's row; its button accepts the answer
        // after the confirm dialog.
        AppRun.click(lay(answers).getChildAt(1).findViewById(R.id.tv_add_concern));
        AppRun.click(dialog(asker).findViewById(R.id.tv_sure));
        AppRun.waitFor(() -> Shadows.shadowOf(asker).peekNextStartedActivity() != null);
        // The asker also gets 2.5, the answer is marked accepted, and 4 - 1 - 1 = 2 packets
        // remain.
        assertTrue(AppRun.texts(AppRun.next(asker)).contains("2.5"));
        assertEquals(1, server.table("faq_answers").get(0).get("is_accept").getAsInt());
        assertEquals(2, server.table("faqs").get(0).get("packet_num_left").getAsInt());
    }

    /** rules: an unpaid bounty pays no red packet; a manager deletes an answer (long press), then the question */
    @Test
    public void unpaidBountyPaysNothingAndManagerDeletes() {
        // With an unpaid question the detail still shows 4 packets left, yet sending an answer
        // starts no red-packet screen.
        question(false);
        login("u2");
        FAQsDetailActivity detail = detail();
        assertTrue(AppRun.texts(detail).contains("还剩4个红包"));
        AppRun.click(detail.findViewById(R.id.tv_multi_button));
        PublishFAQsActivity answer = AppRun.next(detail);
        write(answer, "多晒太阳");
        AppRun.click(dialog(answer).findViewById(R.id.tv_sure));
        AppRun.waitFor(answer::isFinishing);
        assertEquals(null, Shadows.shadowOf(answer).getNextStartedActivity());

        // u3 becomes a manager through both the local value 0 and a member row with user_role 0.
        login("u3");
        PrefsHelper.getInstance().setSPm(0);
        JsonObject manager = new JsonObject();
        manager.addProperty("uid", "u3");
        manager.addProperty("user_role", 0);
        server.table("app_members").add(manager);
        FAQsDetailActivity managed = detail();
        RecyclerView answers = managed.findViewById(R.id.rv_faqs_detail);
        shows(managed, answers, "多晒太阳");
        // The long press opens a menu dialog fragment, taken as the first fragment; its first item
        // deletes the answer, and the test waits until the answer table is empty.
        lay(answers).getChildAt(1).performLongClick();
        AppRun.settle();
        View menu = ((DialogFragment) managed.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        AppRun.click(menu.findViewById(R.id.tv_item1));
        AppRun.waitFor(() -> server.table("faq_answers").isEmpty());

        // 推荐, then 置顶; the question reopened offers to take back both
        AppRun.click(more(managed).get(managed.getString(R.string.xn_recommendation)));
        AppRun.click(more(managed).get(managed.getString(R.string.xn_top_recommended)));
        java.util.Set<String> reopened = more(detail()).keySet();
        assertTrue(reopened.toString(), reopened.containsAll(Arrays.asList(managed.getString(R.string.xn_cancel_recommendation),
                managed.getString(R.string.xn_cancel_top_recommended))));

        // The delete row is found by place, the third laid-out row, and its text is checked before
        // it is clicked; the positive button of the alert confirms it, and the screen finishes
        // with the question row gone.
        AppRun.click(managed.findViewById(R.id.fl_more));
        android.widget.PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView actions = lay((RecyclerView) more.getContentView().findViewById(R.id.pop_gallery_recycler_bottom));
        View delete = actions.getChildAt(2);
        assertEquals("删除", ((android.widget.TextView) delete.findViewById(R.id.pop_gallery_name_tv)).getText().toString());
        AppRun.click(delete);
        AppRun.click(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor(managed::isFinishing);
        assertTrue(server.table("faqs").isEmpty());
    }

    /** a member who neither asked nor answered long-presses an answer: he is offered to agree with it, and agrees */
    @Test
    public void aThirdMemberAgreesWithAnAnswer() {
        // Seeds an unaccepted answer 800 by u2 with a creation time in seconds; u3, who neither
        // asked nor answered, opens the question.
        question(false);
        JsonObject answer = com.google.gson.JsonParser.parseString("{a_id: '800', qa_id: '700', uid: 'u2', content: '多晒太阳', "
                + "img_list: [], file_list: [], is_accept: 0}").getAsJsonObject();
        answer.addProperty("create_time_i", System.currentTimeMillis() / 1000);
        server.table("faq_answers").add(answer);
        login("u3");
        FAQsDetailActivity detail = detail();
        RecyclerView answers = detail.findViewById(R.id.rv_faqs_detail);
        shows(detail, answers, "多晒太阳");
        lay(answers).getChildAt(1).performLongClick();
        AppRun.settle();
        // For this user the first item of the long-press menu reads 认同回答; clicking it stores an
        // agree row under u3.
        View menu = ((DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        assertEquals("认同回答", ((android.widget.TextView) menu.findViewById(R.id.tv_item1)).getText().toString());
        AppRun.click(menu.findViewById(R.id.tv_item1));
        AppRun.waitFor(() -> !server.table("faq_agrees").isEmpty());
        assertEquals("u3", server.table("faq_agrees").get(0).get("uid").getAsString());
    }
}
