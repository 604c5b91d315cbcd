package com.eltevio.dgc.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 调用方用不同名字读写的同一个键
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void joinedKeysReadBackWhatWasWritten() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // 进入社群时写 s_ibg_kind，请求拦截器以 getIbgKind 读
        prefs.setSIbgKind("selnotia_gamecommunity");
        assertEquals("selnotia_gamecommunity", prefs.getIbgKind());

        // 登录后 getLoginUid 读到 uid，退出登录（setSUdid(null)）后为 null
        prefs.setSUdid("1024");
        assertEquals("1024", prefs.getLoginUid());
        prefs.setSUdid(null);
        assertNull(prefs.getLoginUid());
        // After clearing with null, getSUdid reads back an empty string while getLoginUid gives
        // null.
        assertEquals("", prefs.getSUdid());

        prefs.setLoginType(2);
        // setLoginType writes the int key login_type, which the generic getInt reads.
        assertEquals(2, prefs.getInt("login_type", 0));
    }
}
