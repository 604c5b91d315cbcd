package com.eltevio.dgc.channel.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.FileWriteFragment;
import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.SlideControlViewPager;
import com.eltevio.xiaonei.activity.FileSelectActivity;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import selnotia.gamecommunity.R;

/**
 * 文件频道发帖：选择文件 → (现金付费 8192：设置价格 → 填写内容) / (积分下载 1024：填写内容并设置下载积分)，
 * 文件选好即在 UploadFriendlyFileService 中分片上传，发布也交给该服务在后台完成。
 * <p>
 * 传入：pindao_info 频道；从发布失败的通知进入时 start_from_notification_kind / _kind_name / _kind_type，
 * 或 draftInfo（未发出的帖子，恢复其文件）。
 */
public class PostFileActivity extends BaseFragmentActivity implements PublicSectionCallback {
    /**
     * These are the channel's k_status values. A channel without k_status, or a notification
     * intent without a type, is treated as TYPE_POINTS.
     */
    public static final int TYPE_POINTS = 1024;
    public static final int TYPE_CASH = 8192;

    SlideControlViewPager contentPager;
    FriendlyCustomTitleLayout titleLayout;
    UploadFriendlyFileService.UploadBinder uploadService;
    private UploadServiceConnection connection;
    final List<Fragment> steps = new ArrayList<>();
    final List<String> stepTitles = new ArrayList<>();
    PostFileListFragment fileListFragment;
    FilePriceFragment priceFragment;
    FileWriteFragment writeFragment;
    FilePostThirdFragment pointsFragment;
    String kindId;
    String channelName;
    int kStatus;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_post_file);
    }

    @Override
    protected void initViews() {
        titleLayout = (FriendlyCustomTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setupTitle();
        titleLayout.getLeftBtn().setText("<");
        titleLayout.getLeftBtn().setOnClickListener(new BackPressListener(this));
        contentPager = (SlideControlViewPager) findViewById(R.id.vp_content);
        contentPager.setSlideStop(true);

        Intent intent = getIntent();
        Channel channel = (Channel) intent.getParcelableExtra("pindao_info");
        if (channel != null) {
            // When kind_id is empty, the channel id is used as the kind id.
            kindId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
            channelName = channel.getTitle();
            kStatus = channel.getK_status() == null ? TYPE_POINTS : channel.getK_status();
        } else {
            kindId = intent.getStringExtra("start_from_notification_kind");
            channelName = intent.getStringExtra("start_from_notification_kind_name");
            kStatus = intent.getIntExtra("start_from_notification_kind_type", TYPE_POINTS);
        }

        // Steps and stepTitles are parallel lists. addStep is the only writer, so index i of one
        // always matches index i of the other.
        fileListFragment = PostFileListFragment.newInstance();
        addStep(fileListFragment, "选择文件");
        if (kStatus == TYPE_CASH) {
            priceFragment = FilePriceFragment.newInstance(kindId);
            writeFragment = FileWriteFragment.newInstance(kindId);
            addStep(priceFragment, "设置价格");
            addStep(writeFragment, "文件频道");
        } else {
            pointsFragment = FilePostThirdFragment.newInstance(kindId);
            addStep(pointsFragment, "文件频道");
        }
        // This keeps every step's view alive, so submitPost can read the price and write fragments
        // while another page is shown.
        contentPager.setOffscreenPageLimit(steps.size());
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return steps.get(position);
            }

            @Override
            public int getCount() {
                return steps.size();
            }
        });
        setCurrentPage(0);
    }

    private void addStep(Fragment fragment, String title) {
        steps.add(fragment);
        stepTitles.add(title);
    }

    @Override
    protected void initData() {
        Intent service = new Intent(this, UploadFriendlyFileService.class);
        connection = new UploadServiceConnection(this);
        // The service is started as well as bound, so it keeps running after onDestroy unbinds it
        // and finish() closes the page. This lets the post finish in the background.
        startService(service);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
        // 页面建好后再恢复草稿中的文件
        AndroidSchedulers.mainThread().createWorker().schedule(new ActivityUploadAction(this));
    }

    /**
     * 恢复未发出的帖子中的文件（从草稿失败的通知进入时）
     */
    void loadDraftFiles() {
        PostDraftInfo draft = (PostDraftInfo) getIntent().getSerializableExtra("draftInfo");
        // This runs later through the scheduler, so the activity may already be finishing. Paths
        // that no longer exist are skipped silently.
        if (draft == null || draft.getFileList() == null || isFinishing()) {
            return;
        }
        for (String path : draft.getFileList()) {
            File file = new File(path);
            if (file.exists()) {
                fileListFragment.addFile(FileSelectActivity.toAccessoryFile(file));
            }
        }
    }

    void setCurrentPage(int page) {
        // The page changes without animation, and the title always follows the page index.
        contentPager.setCurrentItem(page, false);
        titleLayout.setTitle(stepTitles.get(page));
    }

    public void showNextStep(Fragment current) {
        int index = steps.indexOf(current);
        // Unknown fragments (index -1) and the last step are ignored.
        if (index >= 0 && index < steps.size() - 1) {
            setCurrentPage(index + 1);
        }
    }

    public void showPreviousStep(Fragment current) {
        int index = steps.indexOf(current);
        if (index > 0) {
            setCurrentPage(index - 1);
        }
    }

    @Override
    public void onNextStep(Fragment current) {
        showNextStep(current);
    }

    @Override
    public void goToPrevious(Fragment current) {
        showPreviousStep(current);
    }

    @Override
    public void onNextClick() {
        // On the last page Next publishes; on any other page it advances one step.
        if (contentPager.getCurrentItem() == steps.size() - 1) {
            submitPost();
        } else {
            showNextStep(steps.get(contentPager.getCurrentItem()));
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title's back button.
        new BackPressListener(this).onClick(titleLayout.getLeftBtn());
    }

    /**
     * 检查内容后交给后台服务：等文件上传完成后发帖
     */
    @Override
    public void submitPost() {
        List<String> paths = fileListFragment.getFilePaths();
        // Files are checked first. If none are chosen, the user is sent back to the file step.
        if (paths.isEmpty()) {
            showToast("请先选择要发布的文件");
            setCurrentPage(0);
            return;
        }
        HashMap<String, String> data = kStatus == TYPE_CASH ? writeFragment.getPostData() : pointsFragment.getPostData();
        String price = kStatus == TYPE_CASH ? priceFragment.getPrice() : pointsFragment.getSelectedValue();
        if (data == null || TextUtils.isEmpty(data.get("title"))) {
            showToast(getString(R.string.w_posted_subject_empty));
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast(kStatus == TYPE_CASH ? "请设置文件价格" : "请设置下载积分");
            return;
        }
        // The binder is null until the service connection delivers it, so an early tap is refused.
        if (uploadService == null) {
            showToast(getString(R.string.w_posted_service_not_ready));
            return;
        }
        // A non-numeric audio_len makes Long.parseLong throw here.
        PostDraftInfo draft = new PostDraftInfo()
                .setUid(PrefsHelper.getInstance().getSUdid())
                .setKind_id(kindId)
                .setSubject(data.get("title"))
                .setXid(data.get("audio_id"))
                .setXlen(TextUtils.isEmpty(data.get("audio_len")) ? 0 : Long.parseLong(data.get("audio_len")))
                .setPay_value(price)
                .setImg_ids("")
                .setFileList(paths);
        String content = data.get("content") == null ? "" : data.get("content");
        // Each file is appended as a tag. Content "hi" with paths a and b becomes
        // "hi[file:a][file:b]".
        for (String path : paths) {
            content += "[file:" + path + "]";
        }
        draft.setContent(content);
        uploadService.startPost(draft, channelName, kStatus, PostFileActivity.class);
        showToast(getString(R.string.w_posted_in_background));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The connection is only created in initData, so this guards against destruction before
        // then.
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
