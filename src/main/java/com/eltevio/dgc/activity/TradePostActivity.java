/*
 * Turns the general post screen into a two-step trade post. The first publish checks the title and
 * content, keeps the title, and opens PostNextFragment over the whole content area with the picked
 * pictures and the channel's fee rate. The second publish, called from that fragment, builds the
 * draft from the title, summary, image ids, price and count, submits it and closes the screen. The
 * back key steps from the fragment back to the first step.
 */
package com.eltevio.dgc.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.content.EditChannelInfoResult;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.fragment.PostNextFragment;
import com.eltevio.dgc.photoselector.PhotoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import selnotia.gamecommunity.R;

/**
 * 交易频道发帖（k_status 64 求购 / 32 出售）：第一步写标题、内容、图片，第二步（PostNextFragment）
 * 设置价格、数量、摘要和展示图片，发布交给 UploadFriendlyFileService 在后台完成。
 */
public class TradePostActivity extends PostedNewActivity {
    /**
     * Captures the text between "[img:" and "]"; e.g. "[img:a][img:b]" gives a and then b.
     */
    static final Pattern IMAGE_TAG = Pattern.compile("\\[img:([^\\]]+)\\]");

    /** 频道id（交易规则页用） */
    public String channelId;
    /** 频道的交易分成比例 */
    float rate;
    /**
     * Second-step fragment. It is non-null only while that step is shown, which is how onKeyDown
     * tells the two steps apart.
     */
    PostNextFragment nextFragment;
    /**
     * Title kept from the first step for the draft built in the second.
     */
    String subject;

    @Override
    protected void initViews() {
        super.initViews();
        // The channel id is the kind id from the parent screen, read after the parent has set up
        // its views.
        channelId = kindId;
        ((TextView) findViewById(R.id.posted_publish)).setText("下一步");
    }

    @Override
    protected void initData() {
        super.initData();
        // The fee rate is fetched once. Until it arrives, and if it is empty or the request fails,
        // rate stays 0, and that 0 is what the fragment receives.
        ApiClient.getForumApi().getBbsInfo(channelId)
                .compose(SchedulerTransformers.<EditChannelInfoResult>ioMainDelayError())
                .subscribe(new Subscriber<EditChannelInfoResult>() {
                    @Override
                    public void onNext(EditChannelInfoResult result) {
                        if (result.isRet() && !TextUtils.isEmpty(result.getPay_rates())) {
                            // e.g. pay_rates "0.05" becomes 0.05f.
                            rate = Float.parseFloat(result.getPay_rates());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /** 交易类型：64 求购，32 出售 */
    public int getPostType() {
        return kStatus;
    }

    /**
     * 第一步写好后进入第二步
     */
    @Override
    protected void publish() {
        String title = subjectEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // The title is checked before the content, so only one message shows at a time.
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.w_posted_subject_empty));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.w_posted_content_empty));
            return;
        }
        subject = title;
        List<PhotoItem> photos = new ArrayList<>();
        // Photos come from the keys of pictures, so their order follows that map's iteration
        // order.
        for (String path : pictures.keySet()) {
            photos.add(new PhotoItem(path, 0));
        }
        // The fragment gets the rate known at this moment; a rate that arrives later does not
        // reach it.
        nextFragment = PostNextFragment.newInstance(rate);
        nextFragment.setData(title, content, photos);
        // commitNow attaches the fragment at once so its view can be styled on the next lines; it
        // is added over android.R.id.content and covers the first step.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, nextFragment).commitNow();
        // The white background and the clickable view keep the first step from showing through or
        // receiving taps.
        nextFragment.getView().setBackgroundColor(Color.WHITE);
        nextFragment.getView().setClickable(true);
    }

    /**
     * 第二步的发布
     *
     * @param price     价格
     * @param content   摘要和图片标记
     * @param imageTags 展示图片的标记
     * @param count     数量
     */
    public void publish(Object price, String content, String imageTags, int count) {
        // Without the upload service nothing is submitted, and the screen stays open.
        if (uploadService == null) {
            showToast(getString(R.string.w_posted_service_not_ready));
            return;
        }
        List<String> imageIds = new ArrayList<>();
        // Only the tag contents are kept; e.g. imageTags "[img:1][img:2]" gives img_ids "1,2", and
        // text with no tags gives an empty string.
        Matcher matcher = IMAGE_TAG.matcher(imageTags);
        while (matcher.find()) {
            imageIds.add(matcher.group(1));
        }
        // The draft uses the title saved in the first step, not the current text of the title
        // field.
        PostDraftInfo draft = buildDraft(subject, content)
                .setImg_ids(TextUtils.join(",", imageIds))
                .setPay_value(String.valueOf(price))
                .setPost_num(count);
        // The draft is submitted before the screen finishes; the toast tells the user that
        // publishing continues in the background.
        submit(draft);
        showToast(getString(R.string.w_posted_in_background));
        finish();
    }

    /**
     * 第二步中返回：先收起键盘，再回到第一步
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only while the second step is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && nextFragment != null) {
            // When the keyboard is open, the first back press only hides it. The next press
            // removes the fragment and returns to step one, whose inputs are still in place.
            if (!nextFragment.hideKeyboardIfShown()) {
                getSupportFragmentManager().beginTransaction().remove(nextFragment).commitNow();
                nextFragment = null;
            }
            // Back is consumed in both cases, so the activity never closes directly from step two.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
