package com.eltevio.xiaonei.faqs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.eltevio.dgc.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.gamecommunity.R;

/** The asker picks the red packet that lets others see all answers (the 更改 dialog's grid of amounts). */
@RunWith(RobolectricTestRunner.class)
public class RedPriceChoiceTest {

    @Test
    public void pickedAmountIsShown() {
        SettingFAQsActivity setting = AppRun.launch(SettingFAQsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFAQsActivity.class));
        AppRun.click(setting.findViewById(R.id.tv_change_money));
        View dialog = ((DialogFragment) setting.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .getWindow().getDecorView();
        GridView amounts = dialog.findViewById(R.id.gv_red_prices);
        // Position 2 is the third amount. The assertion below expects it to show a 5-yuan packet.
        amounts.performItemClick(amounts.getChildAt(2), 2, 2);
        AppRun.click(dialog.findViewById(R.id.tv_sure));
        // The chosen amount replaces the text next to the 更改 button once confirmed.
        assertTrue(AppRun.texts(setting).toString(), AppRun.texts(setting).contains("5元红包看全部回答"));
    }
}
