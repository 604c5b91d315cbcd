/*
 * Step run on each publish reply. A reply with ret false becomes an ApiException carrying the
 * server message, so subscribers see it in onError. A successful reply first deletes the temp
 * directory recursively and is then passed on unchanged.
 */
package com.eltevio.xiaonei.service;

import com.eltevio.api.ApiException;
import com.eltevio.dgc.entity.content.PublicPostResult;
import com.eltevio.xiaonei.common.FileUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * 发帖接口返回后：成功则清理发布用的临时文件并继续，失败则以服务器的提示结束
 */
class PostSubscribeAction implements Func1<PublicPostResult, Observable<PublicPostResult>> {
    final UploadFriendlyFileService service;

    PostSubscribeAction(UploadFriendlyFileService service) {
        this.service = service;
    }

    @Override
    public Observable<PublicPostResult> call(PublicPostResult result) {
        if (!result.isRet()) {
            return Observable.error(new ApiException(result.getMsg(), null));
        }
        // The cleanup runs only on success, so the temporary files remain after a failure.
        FileUtils.deleteRecursively(FileUtils.getTempDir());
        return Observable.just(result);
    }
}
