package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.superlink.SuperLinkWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;

/**
 * The in-app web page (MoreInfoWebViewActivity), its tab twin (SuperLinkFragment) and the links inside a page.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperLinkPagesTest {

    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** As DiscoverAdapter/HelpClickListener open it: the address loads, the given title stays; no address: closed. */
    @Test
    public void webPageLoadsTheAddressItWasGiven() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        // The address travels inside a Bundle under "data", not as a top-level extra.
        data.putString("load_url", AppRun.server().baseUrl() + "help.php?act=money");
        data.putString("title", "帮助");
        MoreInfoWebViewActivity page = AppRun.launch(MoreInfoWebViewActivity.class,
                new Intent(app, MoreInfoWebViewActivity.class).putExtra("data", data));
        // The web view is the first child placed in webView_fl at runtime.
        SuperLinkWebView webView = (SuperLinkWebView) ((ViewGroup) page.findViewById(R.id.webView_fl)).getChildAt(0);
        assertEquals(AppRun.server().baseUrl() + "help.php?act=money", Shadows.shadowOf(webView).getLastLoadedUrl());
        // The title from the intent wins over the page's own title.
        page.onTitleChange("网页自己的标题");
        assertTrue(AppRun.texts(page).contains("帮助"));
        assertFalse(AppRun.texts(page).contains("网页自己的标题"));

        // CommunityPageActivity.openMoreInfo sends no address
        MoreInfoWebViewActivity empty = AppRun.launch(MoreInfoWebViewActivity.class,
                new Intent(app, MoreInfoWebViewActivity.class).putExtra("to_uid", "u1"));
        // Without load_url the page finishes at once and toasts the start error.
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.oc_start_activity_error), ShadowToast.getTextOfLatestToast());
    }

    /** Links inside a page: a post link opens the post, tel: goes to the system; in a tab, pages open a new web page. */
    @Test
    public void linksInsideAPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A post link starts the post page and returns true. Another address on the same host
        // returns false and starts nothing.
        assertTrue(SuperLinkWebView.tryOpen(host, "http://cs.service.example/app/k/post/5"));
        assertEquals("5", next(host).getStringExtra("post_id"));
        assertFalse(SuperLinkWebView.tryOpen(host, "http://cs.service.example/M2IHI"));

        SuperLinkWebView webView = new SuperLinkWebView(host);
        webView.bindHost(host, null);
        webView.loadLink(MoreInfoWebViewActivity.class, "http://a.example/");
        // fromActivity is static and shared across tests, so finally restores true.
        SuperLinkWebView.fromActivity = false;
        try {
            // In a tab, a web link opens a new page carrying the address in its data bundle.
            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.example/x"));
            assertEquals("http://b.example/x", next(host).getBundleExtra("data").getString("load_url"));
            // tel: goes to the system as ACTION_VIEW.
            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
            assertEquals(Intent.ACTION_VIEW, next(host).getAction());
        } finally {
            SuperLinkWebView.fromActivity = true;
        }
        // With fromActivity true, the same link stays in this view and false is returned.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.example/x"));
    }

    /** The tab twin loads its link and copies the page's share address (anchor dropped) from its menu. */
    @Test
    public void tabCopiesTheShareAddress() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuperLinkFragment tab = new SuperLinkFragment();
        Bundle args = new Bundle();
        // The anchor is kept for loading and dropped only when copying.
        args.putString("super_link_key", "http://cs.community.example/TT1aB#top");
        tab.setArguments(args);
        // commitNow so the view exists before webView is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals("http://cs.community.example/TT1aB#top", Shadows.shadowOf(tab.webView).getLastLoadedUrl());

        AppRun.click(tab.titleLayout.moreView);
        ListView menu = (ListView) tab.popupMenu.getContentView().findViewById(R.id.pop_list_view);
        int copy = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The item is found by its label, so menu order may change.
            if (host.getString(R.string.oc_title_copy_url).equals(((ItemEntity) menu.getAdapter().getItem(i)).getItemName())) {
                copy = i;
            }
        }
        menu.performItemClick(null, copy, copy);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://cs.community.example/TT1aB", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Picking an item also closes the popup.
        assertFalse(tab.isPopupShowing());
    }
}
