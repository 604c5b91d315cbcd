/*
 * Maps a recommend item type code to the RecommendItemView that renders it. forType calls each
 * class's getInstance or instance method, while forTypeWithStyle calls create or newInstance with
 * the given style, so both switches list the same codes and must be changed together. Codes 0 and
 * 1, and any code not listed, fall back to RecommendCommonItem.
 */
package com.eltevio.dgc.main.recommend;

import com.eltevio.xiaonei.ocmessage.adapter.RecommendConcernItem;
import com.eltevio.xiaonei.ocmessage.adapter.RecommendShareItem;

public class RecommendHolderFactory {


    /**
     * Example: type 8 returns PlainPostViewFactory.getInstance(), the one shared object reused on
     * every call; type 3 is not listed and gets the default.
     */
    public static RecommendItemView forType(int type) {
        RecommendItemView hodler;
        switch (type) {
            case 0:
            // Codes 0 and 1 share a renderer, as do 32 and 64, and 256 and 512 below.
            case 1:
                hodler = RecommendCommonItem.getInstance();
                break;
            case 2: //图
                hodler = RecommendPhotoView.getInstance();
                break;
            case 4: //音频
                hodler = FmRecommendItem.instance();
                break;
            case 8: //无图
                hodler = PlainPostViewFactory.getInstance();
                break;
            case 32: //grade
            case 64:
                hodler = RecommendScoreView.getInstance();
                break;
            case 256: //活动
            case 512:
                hodler = RecommendDateItem.getInstance();

                break;
            case 1024:
                hodler = FileRecommendItem.instance();
                break;
            case 8192: //收费
                hodler = RecommendFileView.getInstance();
                break;
            case 16384:
                hodler = RecommendVideoView.getInstance();//小店视频推荐
                break;
            // 9999 and 9998 lie outside the power-of-two codes that most other cases use.
            case 9999:
                hodler = RecommendDynamicAdapter.getInstance();
                break;
            case 9998:
                hodler = RecommendFaqAdapter.getInstance();
                break;
            case 32768:
                hodler = ShortVideoViewFactory.getInstance();
                break;
            // 32769 and 32770 sit one and two above 32768 and map to item classes from another
            // package.
            case 32769:
                hodler = RecommendConcernItem.getInstance();
                break;
            case 32770:
                hodler = RecommendShareItem.getInstance();
                break;

            // Unknown codes still get a renderer rather than null, so callers need no null check.
            default:
                hodler = RecommendCommonItem.getInstance();
        }
        return hodler;
    }



    /**
     * Same mapping as forType, but each call builds a new object with the style passed on; for
     * example, type 8 gives new PlainPostViewFactory(style).
     */
    public static RecommendItemView forTypeWithStyle(int type, int style) {
        RecommendItemView hodler;
        switch (type) {
            case 0:
            case 1:
                hodler = RecommendCommonItem.create(style);
                break;
            case 2: //图
                hodler = RecommendPhotoView.create(style);
                break;
            case 4: //音频
                hodler = FmRecommendItem.create(style);
                break;
            case 8: //无图
                hodler = PlainPostViewFactory.create(style);
                break;
            case 32: //grade
            case 64:
                hodler = RecommendScoreView.create(style);
                break;
            case 256: //活动
            case 512:
                hodler = RecommendDateItem.create(style);

                break;
            case 1024:
                hodler = FileRecommendItem.create(style);
                break;
            case 8192: //收费
                hodler = RecommendFileView.create(style);
                break;
            case 16384:
                hodler = RecommendVideoView.create(style);//小店视频推荐
                break;
            case 9999:
                hodler = RecommendDynamicAdapter.create(style);
                break;
            case 9998:
                hodler = RecommendFaqAdapter.create(style);
                break;
            case 32768:
                hodler = ShortVideoViewFactory.create(style);
                break;
            case 32769:
                hodler = RecommendConcernItem.newInstance(style);
                break;
            case 32770:
                hodler = RecommendShareItem.newInstance(style);
                break;

            default:
                // This default is kept in step with the one in forType.
                hodler = RecommendCommonItem.create(style);
        }
        return hodler;

    }
}
