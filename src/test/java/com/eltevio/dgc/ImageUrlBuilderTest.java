package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.gamecommunity.R;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlBuilderTest {

    /**
     * Thirteen common values, in the order the builder appends them after the image parameters.
     */
    private static final Object[] COMMON = {"app", "oc1", "ocs", "sid", "udid", "kind", 128, "wifi", "30.5",
            "北京 海淀", "114.3", "v2", "origin"};
    /**
     * The addr value is form-encoded: the space becomes "+" and the Chinese characters are
     * percent-encoded UTF-8.
     */
    private static final String COMMON_QUERY = "app_name=app&oc_id=oc1&oc_s_id=ocs&s_id=sid&s_udid=udid"
            + "&s_ibg_kind=kind&s_ibg_ver=128&s_net_status=wifi&gps_lat=30.5"
            + "&addr=%E5%8C%97%E4%BA%AC+%E6%B5%B7%E6%B7%80&gps_lng=114.3&s_client=v2&origin_kind=origin";

    /**
     * Prepends image values to COMMON, e.g. with("9", 200, 100) gives 3 + 13 = 16 arguments.
     */
    private static Object[] with(Object... image) {
        Object[] all = new Object[image.length + COMMON.length];
        System.arraycopy(image, 0, all, 0, image.length);
        System.arraycopy(COMMON, 0, all, image.length, COMMON.length);
        return all;
    }

    @Test
    public void joinsBaseAndPathWithOneSlash() {
        // Exactly one slash joins base and path whichever side has it. An absolute path ignores
        // the base.
        assertEquals("http://h/api/x", ImageUrlBuilder.join("http://h/api/", "/x"));
        assertEquals("http://h/api/x", ImageUrlBuilder.join("http://h/api", "x"));
        assertEquals("http://h/api/x", ImageUrlBuilder.join("http://h/api", "/x"));
        assertEquals("http://other/x", ImageUrlBuilder.join("http://h/", "http://other/x"));
    }

    @Test
    public void imageParametersComeBeforeTheCommonOnes() {
        assertEquals("http://h/cut?img_id=9&" + COMMON_QUERY, ImageUrlBuilder.join("http://h/", "/cut", with("9")));
        assertEquals("http://h/cut?img_id=9&w=200&h=100&" + COMMON_QUERY,
                ImageUrlBuilder.join("http://h/", "/cut", with("9", 200, 100)));
        assertEquals("http://h/cut?img_id=9&w=200&h=100&full=1&" + COMMON_QUERY,
                ImageUrlBuilder.join("http://h/", "/cut", with("9", 200, 100, true)));
        assertEquals("http://h/cut?img_id=9&w=5&h=5&full=0&" + COMMON_QUERY,
                ImageUrlBuilder.join("http://h/", "/cut", with("9", 5, 5, false)));
    }

    @Test
    public void apiUrlsTakeCommonParametersOrNone() {
        assertEquals("http://h/list?" + COMMON_QUERY, ImageUrlBuilder.join("http://h/", "/list", COMMON));
        // A path that already has a query keeps it first, and common parameters follow after "&".
        assertEquals("http://h/list?op=1&" + COMMON_QUERY, ImageUrlBuilder.join("http://h/", "/list?op=1", COMMON));
        assertEquals("http://h/list", ImageUrlBuilder.join("http://h/", "/list"));
        // With only three arguments no common parameters are added, and a null image id becomes an
        // empty value.
        assertEquals("http://h/cut?img_id=&w=1&h=1", ImageUrlBuilder.join("http://h/", "/cut", null, 1, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsMoreThanFourImageParameters() {
        // Five image values (id, w, h, full, and one more) plus the common ones must be rejected.
        ImageUrlBuilder.join("http://h/", "/cut", with("9", 1, 1, true, "x"));
    }

    @Test
    public void buildUsesTheSavedServerAddressElseTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty saved address counts as unset, so the default base URL is used.
        PrefsHelper.getInstance().putString(ImageUrlBuilder.BASE_URL_KEY, "");
        assertEquals(ImageUrlBuilder.DEFAULT_BASE_URL + "comm_cut_img?img_id=7",
                ImageUrlBuilder.build(context, R.string.comm_cut_img_url, "7"));

        PrefsHelper.getInstance().putString(ImageUrlBuilder.BASE_URL_KEY, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/user/account_list", ImageUrlBuilder.build(context, R.string.account_list_url));
    }
}
