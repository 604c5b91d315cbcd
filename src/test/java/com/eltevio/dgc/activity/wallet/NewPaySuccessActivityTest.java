package com.eltevio.dgc.activity.wallet;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 支付成功页：按交易类型提示要回到的页面，返回键无效，约两秒后自动关闭回到发起支付的页面 */
@RunWith(RobolectricTestRunner.class)
public class NewPaySuccessActivityTest {

    @Test
    public void showsWhereItGoesAndClosesByItself() {
        UnifiedOrderApi order = new UnifiedOrderApi();
        // Trade type 7 names 会员详情页 as the page it returns to.
        order.trade_type = 7;
        order.order_sn = "VIP1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPaySuccessActivity.class)
                .putExtra("pay_order_info", order);
        NewPaySuccessActivity activity = AppRun.launch(NewPaySuccessActivity.class, intent);

        assertTrue(AppRun.texts(activity).contains("正在自动跳转到：会员详情页"));
        // Returning true means the back key was consumed and does not close the page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The page closes on its own after a short delay.
        AppRun.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
