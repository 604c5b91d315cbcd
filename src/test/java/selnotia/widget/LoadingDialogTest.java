package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import selnotia.gamecommunity.R;

/** 加载框的几种状态：加载中留着，结果提示稍后自动关，出错时有刷新监听就留着等重试 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    private LoadingDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LoadingDialog(activity);
    }

    private void waitPastMessageDuration() {
        ShadowLooper.idleMainLooper(LoadingDialog.MESSAGE_DURATION + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void loadingStaysUntilDismissedAndShowsItsText() {
        dialog.showLoading("正在加载中...");
        waitPastMessageDuration();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading).getVisibility());
        assertEquals("正在加载中...", ((TextView) dialog.findViewById(R.id.retInfo)).getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageAndErrorWithoutRetryCloseByThemselves() {
        dialog.showLoading("");
        dialog.showMessage("保存成功");
        assertEquals(View.GONE, dialog.findViewById(R.id.loading).getVisibility());
        waitPastMessageDuration();
        assertFalse(dialog.isShowing());

        dialog.showError("加载失败");
        assertTrue(dialog.isShowing());
        waitPastMessageDuration();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorWithRetryStaysAndOffersRefresh() {
        final int[] retries = {0};
        dialog.setRefreshListener(v -> retries[0]++);
        dialog.showError("加载失败");
        waitPastMessageDuration();
        assertTrue(dialog.isShowing());
        View refresh = dialog.findViewById(R.id.refresh_area);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        com.eltevio.dgc.AppRun.click(refresh);
        assertEquals(1, retries[0]);

        // 重新加载时不再被先前的自动关闭打断
        dialog.showLoading("正在加载中...");
        assertEquals(View.GONE, refresh.getVisibility());
        assertTrue(dialog.isShowing());
    }
}
