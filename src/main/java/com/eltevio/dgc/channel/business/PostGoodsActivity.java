package com.eltevio.dgc.channel.business;

import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.TemplateFragment;
import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.SlideControlViewPager;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 小买卖频道发布商品（k_status 512）：商品标题和描述 → 购买须知（频道模板预填）→ 价格、数量，立即发布。
 * <p>
 * 传入：pindao_info 频道
 */
public class PostGoodsActivity extends BaseFragmentActivity implements PublicSectionCallback {
    /**
     * Index matches the fragments list and the pager page; setCurrentPage reads the title by page
     * number.
     */
    static final String[] TITLES = {"商品信息", "购买须知", "设置价格"};

    Channel channel;
    LoadingDialog loadingDialog;
    boolean isSubmitting;
    final List<Fragment> fragments = new ArrayList<>();
    SlideControlViewPager contentPager;
    FriendlyCustomTitleLayout titleLayout;
    float rates;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_post_goods);
    }

    @Override
    protected void initViews() {
        // pindao_info must be present, because channel.getId() is called below without a check.
        channel = (Channel) getIntent().getParcelableExtra("pindao_info");
        loadingDialog = new LoadingDialog(this);
        titleLayout = (FriendlyCustomTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setupTitle();
        titleLayout.getLeftBtn().setText("<");
        titleLayout.getLeftBtn().setOnClickListener(new ExitClickListener(this));
        contentPager = (SlideControlViewPager) findViewById(R.id.vp_content);
        contentPager.setSlideStop(true);
        fragments.add(TemplateFragment.newInstance(true, "商品描述"));
        fragments.add(TemplateFragment.newInstance(false, "购买须知"));
        fragments.add(GoodsPriceFragment.newInstance(channel.getId(), rates));
        // All three pages stay alive, so their input survives moving between steps and submitPost
        // can read every page.
        contentPager.setOffscreenPageLimit(fragments.size());
        // The same instances are returned by position. The casts by index 0–2 in onBackPressed and
        // submitPost rely on this order.
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setCurrentPage(0);
    }

    @Override
    protected void initData() {
        loadingDialog.showLoading();
        ApiClient.getForumApi().getBbsKindPostTemp(channel.getId())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new TemplateSubscriber(this));
    }

    void setCurrentPage(int page) {
        // Jumps without animation; the title is kept in step with the page.
        contentPager.setCurrentItem(page, false);
        titleLayout.setTitle(TITLES[page]);
    }

    public void showMessage(String msg) {
        loadingDialog.showMessage(msg);
    }

    @Override
    public void onNextStep(Fragment current) {
        int index = fragments.indexOf(current);
        // On the last page there is no next step.
        if (index >= 0 && index < fragments.size() - 1) {
            setCurrentPage(index + 1);
        }
    }

    @Override
    public void goToPrevious(Fragment current) {
        int index = fragments.indexOf(current);
        // On the first page there is no previous step.
        if (index > 0) {
            setCurrentPage(index - 1);
        }
    }

    @Override
    public void onNextClick() {
        onNextStep(fragments.get(contentPager.getCurrentItem()));
    }

    @Override
    public void onBackPressed() {
        GoodsPriceFragment priceFragment = (GoodsPriceFragment) fragments.get(2);
        // On the price page the fragment first gets a chance to take the back press.
        if (contentPager.getCurrentItem() == 2 && priceFragment.checkAndCollapse()) {
            return;
        }
        if (contentPager.getCurrentItem() > 0) {
            setCurrentPage(contentPager.getCurrentItem() - 1);
        } else {
            // On the first page, back does the same as the title bar's left button.
            new ExitClickListener(this).onClick(titleLayout.getLeftBtn());
        }
    }

    /**
     * 检查标题、价格、数量后发布商品
     */
    @Override
    public void submitPost() {
        // Repeated taps are ignored while isSubmitting is true.
        if (isSubmitting) {
            return;
        }
        TemplateFragment infoFragment = (TemplateFragment) fragments.get(0);
        TemplateFragment noticeFragment = (TemplateFragment) fragments.get(1);
        GoodsPriceFragment priceFragment = (GoodsPriceFragment) fragments.get(2);
        String subject = infoFragment.getTitle();
        String summary = infoFragment.getContent();
        String price = priceFragment.getSelectedValue();
        int count = priceFragment.getGoodsCount();
        if (TextUtils.isEmpty(subject)) {
            showToast(getString(R.string.w_posted_subject_empty));
            // Only an empty title jumps back to the first page; price and count errors keep the
            // current page.
            setCurrentPage(0);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请设置商品价格");
            return;
        }
        if (count <= 0) {
            showToast("请输入商品数量");
            return;
        }
        // The notice is added on a new line only when it is not empty, e.g. "A" and "B" give
        // "A\nB". The summary is also sent on its own.
        String content = TextUtils.isEmpty(noticeFragment.getContent()) ? summary : summary + "\n" + noticeFragment.getContent();
        // PublishStartAction runs when the request is subscribed, before any response arrives.
        ApiClient.getForumApi().createPost(PrefsHelper.getInstance().getSUdid(), subject, content, channel.getId(),
                PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                "0", "", "", 0, "0", summary, price, "", count, null, 512)
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new PublishStartAction(this))
                .compose(bindToLifecycle())
                .subscribe(new PublishSubscriber(this, subject, summary));
    }
}
