/*
 * Builds the chat input bar and routes every tap on the icons and the text box through one click
 * handler. The voice, emoji and drawing panels are kept mutually exclusive by hiding the other two
 * before toggling the chosen one, and opening a panel also hides the soft keyboard. Emoji picks
 * flow from the emoji panel through EmojiInputHandler into chatEt. Taps on send, camera and red
 * packet are reported to the ChatActionListener, and every tap except send also calls
 * onInputStateChanged.
 */
package com.eltevio.xiaonei.ocmessage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.activity.message.custom.MessageVoiceButton;
import com.eltevio.xiaonei.widget.content.DrawControlView;
import com.eltevio.xiaonei.widget.content.EmojiControlView;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;
import selnotia.widget.CommEditText;

public class MessageChatNewView extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Package-private so EmojiInputHandler can insert and delete emoji in it.
     */
    CommEditText chatEt;

    private ImageView voiceIcon;
    private ImageView cameraIcon;
    private ImageView photoIcon;
    private ImageView expressionIcon;
    private ImageView redIcon;
    private ImageView paintingIcon;
    private TextView sendText;
    private TextView voiceText;
    private MessageVoiceButton voiceButton;

    private LinearLayout voiceContainer;

    private EmojiControlView emojiView;
    private DrawControlView drawView;

    private InputMethodManager inputMethodManager;

    private boolean expanded = false;

    private ChatActionListener clickListener;

    public interface ChatActionListener {
        void onSendClick();
        void onCameraClick();
        void onRedPacketClick();
        void onInputStateChanged();
    }

    /**
     * Inflates nothing and leaves every view field null; only the AttributeSet constructor, which
     * is the one used when the view is declared in XML, builds the bar.
     */
    public MessageChatNewView(Context context) {
        super(context);
    }

    public MessageChatNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout directly to this LinearLayout, so the findViewById calls in
        // initViews resolve against it.
        layoutInflater.inflate(R.layout.message_chat_new_weight, this);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initViews must run before bindEmojiCallback, which needs emojiView already looked up.
        initViews();

        bindEmojiCallback();
    }

    private void initViews() {
        // All three panels start hidden, so the bar first shows only the text box and icons.
        emojiView = (EmojiControlView) findViewById(R.id.chat_emoji_layout);
        emojiView.setVisibility(GONE);
        drawView = (DrawControlView) findViewById(R.id.chat_draw_layout);
        drawView.setVisibility(GONE);
        voiceContainer = (LinearLayout) findViewById(R.id.ll_mvb);
        voiceContainer.setVisibility(GONE);

        sendText = (TextView) findViewById(R.id.tv_msg_chat_new_send);
        voiceText = (TextView) findViewById(R.id.tv_chat_voice);
        voiceButton = (MessageVoiceButton) findViewById(R.id.chat_voice_btn);

        chatEt = (CommEditText) findViewById(R.id.et_msg_chat_new);
        voiceIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_voice);
        cameraIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_camera);
        photoIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_photo);
        expressionIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_expression);
        redIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_red);
        paintingIcon = (ImageView) findViewById(R.id.iv_msg_chat_new_painting);

        chatEt.setOnClickListener(this);
        sendText.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        photoIcon.setOnClickListener(this);
        expressionIcon.setOnClickListener(this);
        redIcon.setOnClickListener(this);
        paintingIcon.setOnClickListener(this);
    }

    private void bindEmojiCallback() {
        EmojiInputHandler handler = new EmojiInputHandler(this);
        emojiView.setEmojiCallBack(handler);
    }


    /**
     * Only ever hides views; it is used to close the panels other than the one about to be
     * toggled.
     */
    private void hideViews(ViewGroup... views) {
        if (views != null) {
            for (ViewGroup view : views) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * True when any of the voice, emoji or drawing panels is showing.
     */
    public boolean getVisible() {
        return voiceContainer.getVisibility() == VISIBLE ||
                emojiView.getVisibility() == VISIBLE ||
                drawView.getVisibility() == VISIBLE;
    }

    public void hideAllPanels() {
        hideViews(drawView, voiceContainer, emojiView);
    }

    /**
     * 获取输入聊天内容的输入框架
     */
    public CommEditText getChatEt() {
        return chatEt;
    }

    /**
     * 获取手写内容的输入视图框架
     */
    public DrawControlView getmDrawControlView() {
        return drawView;
    }

    /**
     * 获取发送语音的按钮
     */
    public MessageVoiceButton getChatVoiceBtn() {
        return voiceButton;
    }

    public TextView getTv_msg_chat_new_send() {
        return sendText;
    }

    public TextView getTv_chat_voice() {
        return voiceText;
    }


    /**
     * A second tap on the same icon closes its panel and leaves the keyboard alone; opening a
     * panel hides the keyboard so a panel and the keyboard are not shown together.
     */
    private void toggleView(ViewGroup view) {
        if (view.getVisibility() == VISIBLE) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            hideSoftInput();
        }
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInput() {
        try {
            // Requires the context to be an Activity with a focused view; a non-Activity context
            // or no focused view throws, and the exception is only logged.
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    public boolean getSoftInputVisible() {
        return inputMethodManager.isActive();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the text box closes all panels before typing.
            case R.id.et_msg_chat_new:
                hideAllPanels();
                clickListener.onInputStateChanged();
                break;
            case R.id.tv_msg_chat_new_send:
                clickListener.onSendClick();
                break;
            case R.id.iv_msg_chat_new_voice:
                // Hide the other two panels first so that at most one panel is open after the
                // toggle.
                hideViews(drawView, emojiView);
                toggleView(voiceContainer);
                clickListener.onInputStateChanged();
                break;
            case R.id.iv_msg_chat_new_camera:
                // Camera and red-packet taps are handed entirely to the listener and leave the
                // panels as they are.
                clickListener.onCameraClick();
                clickListener.onInputStateChanged();
                break;
            case R.id.iv_msg_chat_new_photo:
                // Opens the system image picker; the result arrives in the hosting Activity's
                // onActivityResult with request code 2, so that Activity must handle it.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) this.getContext()).startActivityForResult(intent, 2);
                // Unlike the panel icons, picking a photo closes all three panels.
                hideViews(emojiView, voiceContainer, drawView);
                clickListener.onInputStateChanged();
                break;
            case R.id.iv_msg_chat_new_expression:
                hideViews(drawView, voiceContainer);
                toggleView(emojiView);
                clickListener.onInputStateChanged();
                break;
            case R.id.iv_msg_chat_new_red:
                clickListener.onRedPacketClick();
                clickListener.onInputStateChanged();
                break;
            case R.id.iv_msg_chat_new_painting:
                hideViews(emojiView, voiceContainer);
                toggleView(drawView);
                clickListener.onInputStateChanged();
                break;
        }
    }

    /**
     * Must be called before the first click, because onClick uses the listener without a null
     * check.
     */
    public void setClickCallBackListener(ChatActionListener listener) {
        this.clickListener = listener;
    }
}
