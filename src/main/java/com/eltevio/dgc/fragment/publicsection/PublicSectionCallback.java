package com.eltevio.dgc.fragment.publicsection;

import androidx.fragment.app.Fragment;

/**
 * 分步发布/创建页面的宿主: 各步骤页面通过它前进、后退和提交
 */
public interface PublicSectionCallback {

    /** 当前步骤完成, 进入下一步 */
    void onNextStep(Fragment current);

    /** 回到上一步 */
    void goToPrevious(Fragment current);

    /** 最后一步完成, 提交 */
    void submitPost();

    /** 单页填写完成, 进入下一步 */
    void onNextClick();
}
