/*
 * Adapts the shared chat input view for group chat. It registers itself as the parent's action
 * listener and relays four actions to a ClickCallBackListener. Call init() once after creation so
 * the parent reports to this view. Set the group listener before any action fires, because each
 * relay calls it without a null check.
 */
package com.eltevio.dgc.activity.message.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.eltevio.xiaonei.ocmessage.view.MessageChatNewView;

/**
 * 群聊的输入栏：文字、表情、语音、拍照、相册、涂鸦。
 * 与私聊的 {@link MessageChatNewView} 用同一套面板，点击回调按群聊的 {@link ClickCallBackListener} 给出。
 */
public class MessageChatView extends MessageChatNewView implements MessageChatNewView.ChatActionListener {

    private ClickCallBackListener callBackListener;

    public interface ClickCallBackListener {
        /** 点击发送 */
        void onSendClick();

        /** 点击附加功能（红包图标） */
        void onExtraClick();

        /** 输入状态改变，列表需滚到底部 */
        void onScrollToBottom();

        /** 点击拍照 */
        void takePhoto();
    }

    public MessageChatView(Context context) {
        super(context);
    }

    public MessageChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 由本视图接收输入栏的点击，再转给 {@link ClickCallBackListener}
     */
    public void init() {
        // Passes this view to the parent's registration method. This class's own
        // setClickCallBackListener takes a different listener type and only stores it.
        super.setClickCallBackListener(this);
    }

    public void setClickCallBackListener(ClickCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * 收起表情、语音、涂鸦面板
     */
    public void hidePanel() {
        hideAllPanels();
    }

    /**
     * 清空输入框并收起面板
     */
    public void clearInput() {
        getChatEt().setText("");
        hideAllPanels();
    }

    @Override
    public void onSendClick() {
        callBackListener.onSendClick();
    }

    @Override
    public void onCameraClick() {
        // The parent's camera action maps to takePhoto, and the red packet action below maps to
        // onExtraClick.
        callBackListener.takePhoto();
    }

    @Override
    public void onRedPacketClick() {
        callBackListener.onExtraClick();
    }

    @Override
    public void onInputStateChanged() {
        callBackListener.onScrollToBottom();
    }
}
