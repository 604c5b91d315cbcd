package com.eltevio.xiaonei.occoin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.entity.api.OCTokenJniApi;
import com.eltevio.xiaonei.occoin.db.table.TokenDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * oc.db：token 表按 uid 存取
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void tokenTableStoresAndQueriesByUid() {
        // Three tokens are stored, two of them for u1. Only the first one is built with a creation
        // time.
        TokenDao tokens = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getTokenTable();
        tokens.insertToken(new OCTokenJniApi("cwcid_1", 1, "u1", "selnotia_gamecommunity", "2020-01-01", 1577836800L));
        tokens.insertToken(new OCTokenJniApi("imid_1", 2, "u1", "selnotia_gamecommunity"));
        tokens.insertToken(new OCTokenJniApi("cwcid_2", 1, "u2", "selnotia_gamecommunity"));

        List<OCTokenJniApi> list = tokens.queryTokensByUid("u1");
        assertEquals(2, list.size());
        // The first row returned for u1 is the one inserted first, the one that carries its
        // creation time.
        assertEquals(1577836800L, list.get(0).getCreate_time_i());
        // hasToken looks up by token id, not by uid.
        assertTrue(tokens.hasToken("imid_1"));
        assertFalse(tokens.hasToken("imid_2"));
    }
}
