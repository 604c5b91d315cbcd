/*
 * Third step of posting to a file channel: the user picks a download-points value with a radio
 * layout that has its own keyboard panel, and composes rich content in a RichSrcollVIew driven by
 * a PostContentView toolbar. The host activity gets onNextClick only if it implements
 * PublicSectionCallback. It then reads the chosen value, the post data and the edit items through
 * the public getters, which rely on the fields set in onViewCreated. Recorded audio is kept as an
 * id and length and appended to the content as a tag. Images picked in AddPhotosActivity are added
 * to the editor and uploaded one by one, with each view and presenter keyed by local path.
 */
package com.eltevio.dgc.channel.file;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.RadioButtonLayout;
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
 * 文件频道发帖：设置下载积分与编辑内容
 */

public class FilePostThirdFragment extends Fragment implements View.OnClickListener, PostContentView.PostContentCallback,RichSrcollVIew.RichContentCallback {

    private RichSrcollVIew scrollView;
    private TextView nextButton;
    private PostContentView postContentView;
    private String channelId;
    /**
     * Null until a recording arrives; onAudioDeleted resets it to an empty string, and getPostData
     * treats both cases as no audio.
     */
    private String audioId;
    private long audioLength;
    private PublicSectionCallback publicSectionListener;
    /**
     * Holds only the most recently created presenter; earlier ones remain reachable through
     * uploadPresenters.
     */
    private UploadPicPresenter uploadPresenter;
    /**
     * Keyed by local file path, so inserting the same path twice replaces the earlier entry;
     * uploadPresenters below follows the same rule.
     */
    Map<String, RichImageView> richImageViews = new HashMap<>();
    Map<String, UploadPicPresenter> uploadPresenters = new HashMap<>();
    RadioButtonLayout radioButtonLayout;

    public FilePostThirdFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param channelId 频道ID
     * @return A new instance of fragment FilePostThirdFragment.
     */
    public static FilePostThirdFragment newInstance(String channelId) {
        // The channel id travels in the arguments Bundle, which the framework restores when it
        // recreates the fragment.
        FilePostThirdFragment fragment = new FilePostThirdFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments channelId stays null, and it is still used to build the rules URL
            // in onClick.
            channelId = getArguments().getString("channelId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_file_channel_post_third, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.trade_rule_rl).setOnClickListener(this);
        //下载积分设置
        radioButtonLayout = (RadioButtonLayout) view.findViewById(R.id.radio_button_layout);
        KeyboardView keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        // dismissRadioPanel later reads and hides this bound keyboard through the radio layout.
        radioButtonLayout.bindKeyboard(keyboardView);
        radioButtonLayout.init();
        ((TextView)view.findViewById(R.id.trade_hint_tv)).setText("设置下载积分");
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // The next button starts in the selected state.
        nextButton.setSelected(true);

        postContentView = (PostContentView)view.findViewById(R.id.posted_group_widget);
        postContentView.setShowFunction(15);
        postContentView.setResultCallBack(this);
        scrollView = (RichSrcollVIew) view.findViewById(R.id.scrollView);
        scrollView.setOnClickListener(this);
        scrollView.setOnContentClickCallBackListener(this);
        scrollView.initEditText();
        scrollView.setPostContentView(postContentView);
        // Touches on the scroll view's first child go to a ScrollTouchListener that holds this
        // fragment.
        scrollView.getChildAt(0).setOnTouchListener(new ScrollTouchListener(this));
    }

    @Override
    public void onClick(View view) {
        // The scroll view also registers this listener, but its id matches no case here, so its
        // clicks do nothing.
        switch (view.getId()) {
            case R.id.tv_next:
                if (publicSectionListener != null) {
                    publicSectionListener.onNextClick();
                }
                break;
            case R.id.trade_rule_rl://交易规则
                final Intent intent = new Intent();
                intent.setClass(getActivity(), MoreInfoWebViewActivity.class);
                final Bundle bundle = new Bundle();
                // The help page URL carries the channel id and the app kind from PrefsHelper; an
                // empty title is passed along with it.
                bundle.putString("load_url", "http://wap.community.example/help.php?act=filerules&channel_id=" + channelId + "&app_kind="+ PrefsHelper.getInstance().getAppKind());
                bundle.putString("title", "");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true only when the points keyboard was showing and has just been hidden, so a caller
     * can tell whether a panel was dismissed.
     */
    public boolean dismissRadioPanel(){
        boolean isShowPannel = radioButtonLayout.isKeyboardShowing();
        if (isShowPannel) {
            radioButtonLayout.hideKeyboard();
        }
        return isShowPannel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback is never told about next clicks.
        if (context instanceof PublicSectionCallback){
            publicSectionListener = (PublicSectionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        publicSectionListener = null;
    }

    public String getSelectedValue() {
        // The cast throws ClassCastException if the layout's selected value is not a String.
        return (String) radioButtonLayout.getSelectedValue();
    }

    public List<EditViewItem> getEditViewItems() {
        final List<EditViewItem> editViewItems = scrollView.getItems();
        return editViewItems;
    }

    /**
     * Takes the editor's map and adds the audio fields. For example, audioId "a1" with length 12
     * turns content "hi" into "hi[yy:a1:12]", with audio_id "a1" and audio_len "12". With no
     * audio, audio_id stays null or empty and audio_len is "0".
     */
    public HashMap<String, String> getPostData() {
        HashMap<String, String> data = scrollView.getContentData();
        if (data == null) {
            // When the editor returns no data, the caller gets null rather than a map.
            return null;
        }
        final String title = data.get("title");
        String content = data.get("content");
        if (!TextUtils.isEmpty(audioId)) {
            content = content + "[yy:" + audioId + ":" + audioLength + "]";
        }
        data.put("title", title);
        data.put("content", content);
        data.put("audio_id", audioId);
        data.put("audio_len", String.valueOf(audioLength));
        return data;
    }

    public void setEditItems(List<EditViewItem.EditViewItemData> items) {
        // Null or empty lists are ignored.
        if (items != null && items.size() > 0) {
            scrollView.addItems(items);
            final EditViewItem.EditViewItemData itemData = items.get(items.size() - 1);
            // Only a VOICE item in the last position restores the voice control: its content is
            // used as the audio and its extra is parsed as the length, which throws
            // NumberFormatException if the extra is not numeric.
            if (itemData.type.ordinal() == EditViewItem.EditViewItemType.VOICE.ordinal()) {
                postContentView.getVoiceControlView().setAudio(itemData.content, Long.parseLong(itemData.extra));
            }
        }
    }

    @Override
    public void insertEmoji(int emoji) {
        // Emoji go to whichever edit text currently has focus in the editor.
        final CommEditText editText = (CommEditText) scrollView.getCurFousEditText();
        if (emoji == R.drawable.del_emoji) {
            editText.deleteEmoji();
        } else {
            // If no name is found for the drawable id, nothing is inserted.
            final String emojiTxt = EmojiManager.INSTANCE.emojiParser.findEmojiName(emoji);
            if (!TextUtils.isEmpty(emojiTxt)) {
                editText.insertEmoji(emojiTxt);
            }
        }
    }

    @Override
    public void openPhotoSelector() {
        final Intent intent = new Intent();
        intent.setClass(getActivity(), AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The picker receives the current image count; request code 2 is what onActivityResult
        // matches.
        intent.putExtra("have_add_image_count", scrollView.getImageCount());
        startActivityForResult(intent, 2);
    }

    @Override
    public void onImageSelected(File imageFile, String url) {
        // At most 50 images are allowed; at 50 the new image is refused with a toast that shows
        // the limit.
        if (scrollView.getImageCount() >= 50) {
            Toast.makeText(getActivity(), String.format(getString(R.string.xn_image_limit), String.valueOf(50)) + "", Toast.LENGTH_SHORT).show();
        } else {
            RichImageView editImageView = new RichImageView(getActivity());
            editImageView.setEditImageView(imageFile.getAbsolutePath());
            scrollView.addItem(editImageView);
            editImageView.showUploadResult(false, url);
        }
    }

    @Override
    public void onAudioRecorded(String path, String id, long audioLength) {
        // The recording path is ignored; only the id and length feed getPostData.
        this.audioId = id;
        this.audioLength = audioLength;
    }

    @Override
    public void onAudioDeleted() {
        this.audioId = "";
        this.audioLength = 0;
    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onPanelVisibilityChanged(boolean isShowing) {

    }

    @Override
    public void onFileClick() {

    }

    @Override
    public void onContentClick(EditViewItem item) {
        //如果点击的是文字部分，开启键盘
        if (item.getViewType().ordinal() == EditViewItem.EditViewItemType.CONTENT.ordinal()) {
            postContentView.showKeyboard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 with RESULT_PHOTOS and non-null data are handled;
        // anything else is ignored.
        if (requestCode == 2 && resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {

            final List<PhotoItem> photoItems = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
            if (photoItems != null && photoItems.size() > 0) {
                int size = photoItems.size();
                // Photos are inserted in the order returned, and each one starts its own upload.
                for (int i = 0; i < size; i++) {
                    PhotoItem photoItem = photoItems.get(i);
                    String path = photoItem.getPath();
                    insertImage(path);
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private RichImageView insertImage(String path) {
        RichImageView richImageView = null;
        if (!TextUtils.isEmpty(path)) {
            // The headroom estimate is max minus total plus free heap: with a max of 256 MB, a
            // total of 100 MB and 10 MB free, it gives 166 MB. Below 2 MB the image is skipped
            // with a toast, and null is returned.
            long freeMemory = (long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory();
            if (freeMemory < 2 * 1024 * 1024) {
                Toast.makeText(getActivity(), R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
            } else {
                richImageView = new RichImageView(getActivity());
                // The view is registered under its path before the upload starts, so the upload
                // callback, which is built with the same path, can find it.
                richImageViews.put(path, richImageView);
                richImageView.setEditImageView(path);
                scrollView.addItem(richImageView);
                uploadPresenter = new UploadPicPresenter(getActivity(), new ImageUploadCallback(this, path));
                uploadPresenters.put(path, uploadPresenter);
                // The upload key is "post_" followed by the hash code of the path's MD5 string, so
                // the same path always gives the same key.
                uploadPresenter.upload(path, "post_" + StringUtils.md5(path).hashCode(), true, 0, false);
            }
        }
        return richImageView;
    }

}
