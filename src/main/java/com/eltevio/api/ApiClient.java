package com.eltevio.api;

/**
 * api 客户端
 */
public class ApiClient {

    private static volatile CommunityService mainApi;
    private static volatile CommunityService mainApiTest;
    private static volatile ForumApi forumApi;
    private static volatile ForumApi forumApiTest;
    private static volatile ShopApi adApi;
    private static volatile AuthorityApi shareApi;
    private static volatile InviteService inviteService;
    private static volatile LogApi payApi;
    private static volatile BanApi notifyApi;
    private static volatile CoinApi searchApi;
    private static volatile CoinApi searchApiTest;

    private static volatile boolean testMode = false;//测试模式

    private static final Object mainLock = new Object();
    private static final Object forumLock = new Object();
    private static final Object adLock = new Object();
    private static final Object shareLock = new Object();
    private static final Object inviteLock = new Object();
    private static final Object payLock = new Object();
    private static final Object notifyLock = new Object();

    private static final Object downloadLock = new Object();
    private static final Object searchLock = new Object();

    public static void enableTestMode() {
        testMode = true;
    }

    public static CoinApi getSearchApi() {
        if (testMode) {
            if (searchApiTest == null) {
                synchronized (searchLock) {
                    if (searchApiTest == null) {
                        searchApiTest = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(CoinApi.class);
                    }
                }
            }
            return searchApiTest;
        } else {
            if (searchApi == null) {
                synchronized (searchLock) {
                    if (searchApi == null) {
                        searchApi = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(CoinApi.class);
                    }
                }
            }
            return searchApi;
        }
    }


    public static CommunityService getMainApi() {
        if (testMode) {
            if (mainApiTest == null) {
                synchronized (mainLock) {
                    if (mainApiTest == null) {
                        mainApiTest = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(CommunityService.class);
                    }
                }
            }
            return mainApiTest;
        } else {
            if (mainApi == null) {
                synchronized (mainLock) {
                    if (mainApi == null) {
                        mainApi = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(CommunityService.class);
                    }
                }
            }
            return mainApi;
        }
    }

    public static ForumApi getForumApi() {
        if (testMode) {
            if (forumApiTest == null) {
                synchronized (forumLock) {
                    if (forumApiTest == null) {
                        forumApiTest = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(ForumApi.class);
                    }
                }
            }
            return forumApiTest;
        } else {
            if (forumApi == null) {
                synchronized (forumLock) {
                    if (forumApi == null) {
                        forumApi = RetrofitClient.INSTANCE
                                .createApiRetrofit().create(ForumApi.class);
                    }
                }
            }
            return forumApi;
        }
    }

    public static ShopApi getAdApi() {
        if (adApi == null) {
            synchronized (adLock) {
                if (adApi == null) {
                    adApi = RetrofitClient.INSTANCE.createCfRetrofit().create(ShopApi.class);
                }
            }
        }
        return adApi;
    }

    public static AuthorityApi getShareApi() {
        if (shareApi == null) {
            synchronized (shareLock) {
                if (shareApi == null) {
                    shareApi = RetrofitClient.INSTANCE.createPrivacyRetrofit().create(AuthorityApi.class);
                }
            }
        }
        return shareApi;
    }

    public static InviteService getInviteService() {
        if (inviteService == null) {
            synchronized (inviteLock) {
                if (inviteService == null) {
                    inviteService = RetrofitClient.INSTANCE.createMRetrofit().create(InviteService.class);
                }
            }
        }
        return inviteService;
    }

    public static LogApi getPayApi() {
        if (payApi == null) {
            synchronized (payLock) {
                if (payApi == null) {
                    payApi = RetrofitClient.INSTANCE.createLogRetrofit().create(LogApi.class);
                }
            }
        }
        return payApi;
    }

    public static BanApi getNotifyApi() {
        if (notifyApi == null) {
            synchronized (notifyLock) {
                if (notifyApi == null) {
                    notifyApi = RetrofitClient.INSTANCE.createServiceRetrofit().create(BanApi.class);
                }
            }
        }
        return notifyApi;
    }

}
