/*
 * Pairs an action with a picture path; both are always passed in, so a path may be present for
 * either action.
 */
package com.eltevio.dgc.entity.event;

/**
 * 拍照/选图返回事件
 * take_picture: 选取的图片(picturePath); take_photo: 拍照完成
 */
public class ImageEvent {

    public String action;

    public String picturePath;

    public ImageEvent(String action, String picturePath) {
        this.action = action;
        this.picturePath = picturePath;
    }
}
