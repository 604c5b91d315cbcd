package com.eltevio.dgc.channel.listeners;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.channel.date.widget.GradeSmallStarView;
import com.eltevio.dgc.entity.api.ResultApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules the publishing screens show and follow: prices by kind, star grades, where a missing channel permission leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishWidgetsTest {

    @Test
    public void priceShowsCashOrPoints() {
        DateMoneyView money = new DateMoneyView(RuntimeEnvironment.getApplication());
        // Cash gets a leading yuan sign and points a trailing suffix. Null shows as empty text.
        money.setText("12.50");
        assertEquals("￥12.50", money.getText().toString());
        money.setType(DateMoneyView.TYPE_POINTS);
        assertEquals("12.50积分", money.getText().toString());
        money.setText((String) null);
        assertEquals("", money.getText().toString());
    }

    @Test
    public void gradeRoundsToWholeStarsWithinFive() {
        GradeSmallStarView stars = new GradeSmallStarView(RuntimeEnvironment.getApplication());
        // Rounds to the nearest whole star and clamps to 0..5: 3.6 gives 4, 7 gives 5, -1 gives 0.
        assertEquals(4, lit(stars, 3.6f));
        assertEquals(5, lit(stars, 7f));
        assertEquals(0, lit(stars, -1f));
    }

    /**
     * Counts children whose drawable was made from star_on. Every child is cast to ImageView.
     */
    private static int lit(GradeSmallStarView view, float grade) {
        view.setGrade(grade);
        int n = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            int res = Shadows.shadowOf(((ImageView) view.getChildAt(i)).getDrawable()).getCreatedFromResId();
            n += res == android.R.drawable.star_on ? 1 : 0;
        }
        return n;
    }

    @Test
    public void permissionActionLeadsToLoginVipOrMessage() {
        Application app = RuntimeEnvironment.getApplication();
        ResultApi result = new ResultApi();
        result.setMsg("仅限频道成员");

        // The channel id is accepted both as a String and as an int.
        ChannelPermissionHelper.getInstance().handleAction(app, result, "7", ChannelPermissionHelper.ACTION_LOGIN);
        assertEquals("com.eltevio.dgc.activity.LoginActivity", next(app).getComponent().getClassName());
        ChannelPermissionHelper.getInstance().handleAction(app, result, 7, ChannelPermissionHelper.ACTION_VIP);
        assertEquals("com.eltevio.dgc.activity.VipPageActivity", next(app).getComponent().getClassName());

        // An unknown action starts nothing and toasts the result's message instead.
        ChannelPermissionHelper.getInstance().handleAction(app, result, "7", "unknown");
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("仅限频道成员", ShadowToast.getTextOfLatestToast());
    }

    private static Intent next(Application app) {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
