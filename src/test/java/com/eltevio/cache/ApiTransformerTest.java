package com.eltevio.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;

/**
 * 先发出缓存的结果，再发出网络结果；只在允许时写入、读取缓存
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTransformerTest {

    /**
     * readCache rebuilds this type from the cache by its class.
     */
    public static class Page {
        String title;

        Page(String title) {
            this.title = title;
        }
    }

    private static List<String> titles(Observable<Page> pages) {
        // Waits for completion; gives an empty list when nothing was emitted.
        return pages.map(p -> p.title).toList().toBlocking().single();
    }

    @Test
    public void cachedResultComesFirstAndOnlyWhenAllowed() {
        String key = "test_posts_page";
        titles(Observable.just(new Page("first")).compose(ApiTransformer.<Page>writeCache(false, key)));
        // With writing off nothing is stored, and reading then completes empty rather than
        // failing.
        assertEquals(0, titles(ApiTransformer.readCache(true, key, Page.class)).size());

        titles(Observable.just(new Page("first")).compose(ApiTransformer.<Page>writeCache(true, key)));
        Observable<Page> network = Observable.just(new Page("second"));
        assertEquals(java.util.Arrays.asList("first", "second"),
                titles(Observable.concat(ApiTransformer.readCache(true, key, Page.class), network)));
        // With reading off the cache is skipped, although it holds "first".
        assertEquals(java.util.Arrays.asList("second"),
                titles(Observable.concat(ApiTransformer.readCache(false, key, Page.class), network)));
    }
}
