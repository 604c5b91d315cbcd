package com.eltevio.xiaonei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.publicsection.ChannelCreateFragment;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * 创建频道: 向导各步(会员/名称/图标/简介)填写后提交, 服务器记下频道; 输入不合格时停在该步, 不提交
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSectionActivityTest {

    @Test
    public void wizardCreatesChannelOnServer() throws Exception {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSectionActivity.class);
        intent.putExtra("from", 0);
        // The created channel is expected to get k_status 1, matching this kind.
        intent.putExtra("kindType", new int[]{1});
        CreateSectionActivity activity = AppRun.launch(CreateSectionActivity.class, intent);

        ChannelCreateFragment wizard = (ChannelCreateFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_section_container);
        List<Fragment> steps = wizard.getFragments();
        // Four steps: membership, name, icon, description.
        assertEquals(4, steps.size());

        AppRun.click(steps.get(0).getView().findViewById(R.id.tv_next));
        // The first step needs no input; next moves the pager to index 1.
        assertEquals(1, wizard.getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_viewpager).getCurrentItem());

        // 名称太短: 提示, 不前进
        Fragment name = steps.get(1);
        // One character is too short. The toast is the only sign that the step refused to move on.
        name.getView().<EditText>findViewById(R.id.et_step_input).setText("测");
        AppRun.click(name.getView().findViewById(R.id.tv_next));
        assertEquals(activity.getString(R.string.oc_create_channel_check_name), ShadowToast.getTextOfLatestToast());
        name.getView().<EditText>findViewById(R.id.et_step_input).setText("测试频道");
        AppRun.click(name.getView().findViewById(R.id.tv_next));

        // 图标: 选图后上传, 服务器给出图片id
        Fragment logo = steps.get(2);
        File image = File.createTempFile("logo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        Uri picked = Uri.fromFile(image);
        // The picked image goes straight to the step with request code 1, and the step then
        // uploads it.
        logo.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs in the background: wait for the images row, then settle so the returned
        // id reaches the step before next is pressed.
        AppRun.waitFor(() -> !server.table("images").isEmpty());
        AppRun.settle();
        AppRun.click(logo.getView().findViewById(R.id.tv_next));

        Fragment desc = steps.get(3);
        desc.getView().<EditText>findViewById(R.id.et_step_input).setText("这里讨论频道相关的一切内容");
        AppRun.click(desc.getView().findViewById(R.id.tv_next));
        // The channel is sent only by next on the last step.
        AppRun.waitFor(() -> !server.table("channels").isEmpty());
        AppRun.settle();

        JsonObject created = server.table("channels").get(server.table("channels").size() - 1);
        assertEquals("测试频道", created.get("title").getAsString());
        // The channel keeps the id the server gave the uploaded icon.
        assertEquals(server.table("images").get(0).get("img_id").getAsString(), created.get("img_id").getAsString());
        assertEquals(1, created.get("k_status").getAsInt());
        // A successful submit finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
