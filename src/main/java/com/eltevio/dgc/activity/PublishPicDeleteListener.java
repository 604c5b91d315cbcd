/*
 * Removes a deleted picture from the publish page's parallel lists and refreshes the grid and the
 * publish buttons.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.adapter.DynamicPicAdapter;
import com.eltevio.dgc.entity.DynamicPicListEntity;

/**
 * 发表动态页：删除已上传的图片
 */
class PublishPicDeleteListener implements DynamicPicAdapter.OnPicDeleteListener {

    final PublishDynamicActivity activity;

    PublishPicDeleteListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicDelete(String path) {
        //原来添加照片已满(没有添加按钮),删除后可以重新添加
        if (!activity.isReady) {
            activity.isReady = true;
            DynamicPicListEntity addPicEntity = new DynamicPicListEntity();
            addPicEntity.isAddPicIcon = true;
            activity.picList.add(addPicEntity);
        }
        // The same index is removed from both lists to keep them aligned; a path not in the list
        // changes neither.
        int index = activity.selectedPaths.indexOf(path);
        if (index >= 0) {
            activity.uploadedUrls.remove(index);
            activity.selectedPaths.remove(index);
        }
        activity.picAdapter.notifyDataSetChanged();
        String content = activity.richEditView.getCurFousEditText().getText().toString();
        // The publish button stays enabled only while an uploaded image or non-blank text remains.
        PublishTextWatcher.updateButtons(activity, !(activity.uploadedUrls.isEmpty() && content.trim().isEmpty()));
    }
}
