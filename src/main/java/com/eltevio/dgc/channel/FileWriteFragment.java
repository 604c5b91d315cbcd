/*
 * Builds the file-channel posting screen: a rich scroll editor holding text and image items, plus
 * a PostContentView panel for emoji, photos and audio. Panel actions arrive through
 * PostContentCallback and item clicks through RichContentCallback. Chosen photos come back through
 * onActivityResult, where each path gets an image item and its own upload. Audio details wait in
 * fields until getPostData merges them with the editor's title and content. The host must be a
 * PostFileActivity, and it receives the next-step click only if it implements
 * PublicSectionCallback.
 */
package com.eltevio.dgc.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.xiaonei.widget.content.PostContentView;
import com.eltevio.xiaonei.widget.content.editview.EditViewItem;
import com.eltevio.xiaonei.widget.content.editview.RichImageView;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import selnotia.widget.CommEditText;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件频道发布内容
 */
public class FileWriteFragment extends Fragment implements View.OnClickListener, PostContentView.PostContentCallback, RichSrcollVIew.RichContentCallback {

    private RichSrcollVIew scrollView;
    private PostContentView contentView;
    private PublicSectionCallback callback;
    /**
     * Read from the "argument_1" entry that newInstance writes; onCreate calls getArguments
     * without a null check, so creating the fragment without arguments would throw there.
     */
    private String argument;
    /**
     * Holds only the most recently created presenter; every presenter is also kept in
     * uploadPresenters.
     */
    private UploadPicPresenter uploadPresenter;
    /**
     * Set by onAudioRecorded from the file id and cleared to an empty string by onAudioDeleted;
     * while it is null or empty, getPostData adds no audio tag.
     */
    private String audioId;
    private long audioLength;
    /**
     * Image items keyed by local path, so code that knows only the path can reach its view; adding
     * the same path again replaces the earlier entry.
     */
    Map<String,RichImageView> uploadImageViews = new HashMap<String, RichImageView>();
    /**
     * Upload presenters, keyed by the same local path as uploadImageViews.
     */
    Map<String,UploadPicPresenter> uploadPresenters = new HashMap<String, UploadPicPresenter>();

    public static FileWriteFragment newInstance(String str) {
        FileWriteFragment fragment = new FileWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("argument_1", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        argument = getArguments().getString("argument_1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            // The cast requires the host to be PostFileActivity; the title lives in that
            // activity's layout, not in this fragment's.
            FriendlyCustomTitleLayout titleLayout = (FriendlyCustomTitleLayout) ((PostFileActivity) getActivity()).findViewById(R.id.custom_title_layout);
            titleLayout.setTitle("文件频道");
        }
        View view = inflater.inflate(R.layout.fragment_file_write_content, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        contentView = (PostContentView) view.findViewById(R.id.posted_group_widget);
        contentView.setShowFunction(15);
        contentView.setResultCallBack(this);
        scrollView = (RichSrcollVIew) view.findViewById(R.id.scrollView);
        scrollView.setOnClickListener(this);
        scrollView.setOnContentClickCallBackListener(this);
        scrollView.initEditText();
        scrollView.setPostContentView(contentView);
        scrollView.getChildAt(0).setOnTouchListener(new ContentTouchListener(this));
        TextView nextTextView = (TextView) view.findViewById(R.id.tv_next);
        nextTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Null when the host does not implement PublicSectionCallback, or after onDetach,
                // and then the click does nothing.
                if (callback != null) {
                    callback.onNextClick();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PublicSectionCallback) {
            callback = (PublicSectionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public List<EditViewItem> getContentViews() {
        return scrollView.getItems();
    }

    /**
     * Takes title and content from the editor and, when audio is set, appends a tag to the
     * content; for example, id "a1" with length 12 appends "[yy:a1:12]". Whenever data exists,
     * audio_id and audio_len are written: before any recording they are null and "0", and after a
     * deletion they are "" and "0". Returns null when the editor gives no data.
     */
    public HashMap<String, String> getPostData() {
        HashMap<String, String> data = scrollView.getContentData();
        if (data != null) {
            String title = data.get("title");
            String content = data.get("content");
            if (!TextUtils.isEmpty(audioId)) {
                content += "[yy:" + audioId + ":" + audioLength + "]";
            }
            data.put("title", title);
            data.put("content", content);
            data.put("audio_id", audioId);
            data.put("audio_len", audioLength + "");
        }
        return data;
    }

    /**
     * 文件内容点击事件
     */
    final void onContentClick() {

    }

    @Override
    public void insertEmoji(int emojiId) {
        // Emojis go into whichever edit text has focus, which must be a CommEditText.
        CommEditText contentView = (CommEditText) scrollView.getCurFousEditText();

        // The delete drawable id acts as a backspace; any other id is mapped to its emoji name,
        // and ids with no name are ignored.
        if (emojiId == R.drawable.del_emoji) {
            contentView.deleteEmoji();
        } else {
            String emojiKey = EmojiManager.INSTANCE.emojiParser.findEmojiName(emojiId);
            if (!TextUtils.isEmpty(emojiKey)) {
                contentView.insertEmoji(emojiKey);
            }
        }
    }

    @Override
    public void openPhotoSelector() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("have_add_image_count", scrollView.getImageCount());
        // Request code 2 is the one matched in onActivityResult, and the current image count goes
        // to the selector under have_add_image_count.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onImageSelected(File file, String s) {
        // Caps the editor at 50 images; at the cap the file is dropped with a toast. Unlike
        // addImage, this path creates no upload presenter.
        if (scrollView.getImageCount() >= 50) {
            Toast.makeText(getActivity(), "" + String.format(getString(R.string.xn_image_limit),
                    "50"), Toast.LENGTH_SHORT).show();
        } else {
            RichImageView imageView = new RichImageView(getActivity());
            imageView.setEditImageView(file.getAbsolutePath());
            scrollView.addItem(imageView);
            imageView.showUploadResult(false, s);
        }
    }

    @Override
    public void onAudioRecorded(String oAudioId, String fileId, long duration) {
        // The file id, not the first id argument, is what getPostData later puts in the audio tag.
        audioId = fileId;
        audioLength = duration;
    }

    @Override
    public void onAudioDeleted() {
        audioId = "";
        audioLength = 0;
    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onPanelVisibilityChanged(boolean visible) {

    }

    @Override
    public void onFileClick() {

    }

    @Override
    public void onContentClick(EditViewItem item) {
        // Only CONTENT items hide the panel; clicks on other item types leave it as it is.
        if (item.getViewType().ordinal() == EditViewItem.EditViewItemType.CONTENT.ordinal()) {
            contentView.hidePanel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Each chosen path is added in order through addImage; an empty or missing list shows
            // a toast, and other result codes are ignored.
            if (resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
                List<PhotoItem> items = (List<PhotoItem>) data.getSerializableExtra
                        ("chosen_photos_data");
                if (items != null && items.size() > 0) {
                    for (int i = 0, count = items.size(); i < count; i++) {
                        addImage(items.get(i).getPath());
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.oc_post_add_picture_toast),
                            Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    }

    /**
     * 添加图片View
     */

    private RichImageView addImage(String localpath) {
        RichImageView entry = null;
        if (!TextUtils.isEmpty(localpath)) {
            //内存管理
            long memory = (long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory()
                    + (int) Runtime.getRuntime().freeMemory();
            if (memory < 1024 * 1024 * 2) {
                Toast.makeText(getActivity(), R.string.xn_no_memory,
                        Toast.LENGTH_SHORT).show();
            } else {
                entry = new RichImageView(getActivity());
                // The view is registered under its path before the upload starts, so an
                // UploadCallback built with the same path can find it.
                uploadImageViews.put(localpath, entry);
                entry.setEditImageView(localpath);
                scrollView.addItem(entry);
                uploadPresenter = new UploadPicPresenter(getActivity(),new UploadCallback(this,localpath));
                uploadPresenters.put(localpath, uploadPresenter);
                // The upload name is "post_" followed by the hash code of StringUtils.md5 of the
                // path.
                uploadPresenter.upload(localpath, "post_" + StringUtils.md5(localpath).hashCode(), true, 0, false);
            }
        }
        // Null when the path is empty or memory is short; otherwise it is the view already added
        // to the editor, with its upload started.
        return entry;
    }
}
