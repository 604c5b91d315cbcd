package com.eltevio.dgc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.dgc.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/** 通用对话框：显示给定布局并交给绑定者；左右按钮各走各的动作，动作里关掉对话框 */
@RunWith(RobolectricTestRunner.class)
public class AuthPhoneDialogTest {

    private final List<String> clicks = new ArrayList<>();

    /** 显示双按钮对话框，返回绑定者拿到的布局 */
    private View showTwoButtonDialog(FragmentActivity activity) {
        // An array holder lets the binder lambda hand its view out, since a plain local cannot be
        // assigned inside it.
        final View[] bound = new View[1];
        AuthPhoneDialog.create(activity.getSupportFragmentManager())
                .setLayoutId(R.layout.dialog_two_button)
                .setViewBinder((view, d) -> {
                    bound[0] = view;
                    d.setContentAndRightButton("继续？", "继续发布", R.drawable.dialog_right_button_bg, v -> {
                        clicks.add("right");
                        d.dismiss();
                    }).setLeftButton("暂不开通", R.drawable.dialog_left_button_bg, v -> {
                        clicks.add("left");
                        d.dismiss();
                    });
                })
                .setDimAmount(0.5f)
                .show();
        // show() commits the fragment later; idling the main looper runs it, so the binder has
        // filled bound[0] before it is read.
        ShadowLooper.idleMainLooper();
        return bound[0];
    }

    @Test
    public void buttonsRouteToTheirOwnActions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is looked up by its layout id as a tag, so a null lookup after a click means
        // it was dismissed.
        String tag = String.valueOf(R.layout.dialog_two_button);

        View view = showTwoButtonDialog(activity);
        assertEquals("继续？", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("暂不开通", ((TextView) view.findViewById(R.id.tv_cancel)).getText().toString());
        // tv_sure carries the right button's action.
        AppRun.click(view.findViewById(R.id.tv_sure));
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        AppRun.click(showTwoButtonDialog(activity).findViewById(R.id.tv_cancel));
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        // Each dialog ran only the clicked button's action: right first, then left.
        assertEquals(2, clicks.size());
        assertEquals("right", clicks.get(0));
        assertEquals("left", clicks.get(1));
    }
}
