/*
 * Binds one post's praise state and count to a LikeView. The praised state comes from the shared
 * flags map keyed by post id, and the count is parsed from the post's praise_num text.
 * togglePraise sends an add or a delete request depending on the current state. On success it
 * updates the flag map and the post's count in place, then redraws through init.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.mvp.view.LikeView;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.Map;

import rx.Observable;

/**
 * 帖子列表中的点赞：显示当前状态和数量，点击时点赞或取消
 */
public class PostActionPresenter {
    /** 点赞对象：帖子 */
    static final int PRAISE_KIND_POST = 1;

    private final Context context;
    private final LikeView view;
    private final PostsSimpleInfo post;
    private final Map<String, ActFlag> flags;

    public PostActionPresenter(Context context, LikeView view, PostsSimpleInfo post, Map<String, ActFlag> flags) {
        this.context = context;
        this.view = view;
        this.post = post;
        this.flags = flags;
    }

    public void init() {
        view.setLikeState(isPraised());
        view.setLikeCount(String.valueOf(praiseCount()));
    }

    /**
     * A post with no entry in the map counts as not praised.
     */
    boolean isPraised() {
        ActFlag flag = flags.get(post.getPost_id());
        return flag != null && flag.isPraise();
    }

    /**
     * Non-numeric or null praise_num counts as 0; for example "abc" gives 0.
     */
    int praiseCount() {
        try {
            return Integer.parseInt(post.getPraise_num());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void togglePraise() {
        // The state is captured before the request, so the response flips relative to what was
        // sent.
        final boolean praised = isPraised();
        PrefsHelper prefs = PrefsHelper.getInstance();
        Observable<ResultApi> request = praised
                ? ApiClient.getForumApi().deleteBbsPraise(post.getPost_id(), post.getUid(), prefs.getSUdid(), PRAISE_KIND_POST)
                : ApiClient.getForumApi().addBbsPraise(post.getPost_id(), post.getUid(), prefs.getSUdid(), PRAISE_KIND_POST,
                prefs.getAddress(), prefs.getLongitude(), prefs.getLatitude());
        request.compose(SchedulerTransformers.<ResultApi>ioMainDelayError()).subscribe(new ApiSubscriber<ResultApi>() {
            @Override
            public void onNext(ResultApi result) {
                // A server rejection shows its message and leaves the flag and the count
                // unchanged.
                if (!result.isRet()) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ActFlag flag = flags.get(post.getPost_id());
                // A missing flag is created and stored so the new state persists in the shared
                // map.
                if (flag == null) {
                    flag = new ActFlag();
                    flag.setPost_id(post.getPost_id());
                    flags.put(post.getPost_id(), flag);
                }
                flag.setPraise(!praised);
                // The count moves by one and is clamped at 0: unpraising a post that shows 0 stays
                // at 0, and praising a post at 4 gives 5.
                post.setPraise_num(String.valueOf(Math.max(0, praiseCount() + (praised ? -1 : 1))));
                init();
            }

            @Override
            protected void onError(ApiException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
