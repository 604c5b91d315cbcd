package com.waychel.tools.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleImageViewTest {

    @Test
    public void heightFollowsTheImageAspectRatio() {
        ScaleImageView view = new ScaleImageView(RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        assertEquals(50, view.getMeasuredHeight()); // 不知道图片尺寸时照常测量

        view.setImageWidth(500);
        view.setImageHeight(1000);
        view.measure(width, height);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(600, view.getMeasuredHeight());
    }
}
