/*
 * Shows a screen with two publishing options whose title, prompt and texts depend on the int
 * passed as "extra_data". It also maps a Channel to the Intent that opens its posting screen.
 * initViews fills the texts for codes 0 to 3 and hooks two option listeners that receive this
 * activity. buildTargetIntent picks the target class from the channel's k_status.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.PicCirclePostActivity;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.fm.PostFmActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class ChoosePublishTypeActivity extends BaseFragmentActivity {
    /**
     * Nine public codes in a fixed order; each of them also appears as a case label of the
     * k_status switch in buildTargetIntent.
     */
    public static final int[] typeCodes = new int[]{256, 512, 4, 0, 1024, 8192, 32, 64, 2};
    /**
     * Holds the "extra_data" value. It is -1 when the extra is missing, which falls to the default
     * case and keeps the layout's own texts.
     */
    int publishType;

    @Override
    protected void initContentView() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }

        setContentView(R.layout.activity_add_video);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ll_type_one).setOnClickListener(new TypeOneClickListener(this));
        findViewById(R.id.ll_type_two).setOnClickListener(new TypeTwoClickListener(this));

        TextView tvCurFunc = (TextView) findViewById(R.id.tv_cur_func);
        TextView tvOneFunc = (TextView) findViewById(R.id.tv_type_one_func);
        TextView tvOneFuncDesc = (TextView) findViewById(R.id.tv_type_one_func_desc);
        TextView tvTwoFunc = (TextView) findViewById(R.id.tv_type_two_func);
        TextView tvTwoFuncDesc = (TextView) findViewById(R.id.tv_type_two_func_desc);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView imgNew = (ImageView) findViewById(R.id.iv_new);

        publishType = getIntent().getIntExtra("extra_data", -1);
        // Cases 0 to 3 each set the title, the prompt and both option labels and descriptions;
        // only case 0 also shows the new badge. Cases 2 and 3 differ only in title and prompt, and
        // both offer a cash option and a points option.
        switch (publishType){
            case 0:
                tvTitle.setText("发布小买卖");
                imgNew.setVisibility(View.VISIBLE);
                tvCurFunc.setText("请选择宝贝的展示方式");
                tvOneFunc.setText("短视频");
                tvOneFuncDesc.setText("拍摄一段短视频来介绍你的宝贝");
                tvTwoFunc.setText("图片+文字");
                tvTwoFuncDesc.setText("通过传统图片+文字的方式介绍你的宝贝");
                break;
            case 1:
                tvTitle.setText("发图文内容");
                tvCurFunc.setText("请选择图文内容的展示方式！");
                tvOneFunc.setText("大图展示");
                tvOneFuncDesc.setText("适合通过展示大图吸引关注的内容");
                tvTwoFunc.setText("图文并茂");
                tvTwoFuncDesc.setText("适合大部分以文字为主图片为辅的内容");
                break;
            case 2:
                tvTitle.setText("发布付费文件");
                tvCurFunc.setText("请选择文件定价方式");
                tvOneFunc.setText("现金付费");
                tvOneFuncDesc.setText("您收获的将是人民币余额");
                tvTwoFunc.setText("积分付费");
                tvTwoFuncDesc.setText("您收获的将是社群积分");
                break;
            case 3:
                tvTitle.setText("发布付费知识");
                tvCurFunc.setText("请选择知识定价方式");
                tvOneFunc.setText("现金付费");
                tvOneFuncDesc.setText("您收获的将是人民币余额");
                tvTwoFunc.setText("积分付费");
                tvTwoFuncDesc.setText("您收获的将是社群积分");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Every result carries "page" set to "section_main" and the channel under "pindao_info". The
     * class comes from k_status: status 2 gives PicCirclePostActivity with "activity_action" 2,
     * and 1024 or 8192 both give PostFileActivity.
     */
    Intent buildTargetIntent(Channel channel) {
        Intent intent = new Intent();
        intent.putExtra("page", "section_main");
        intent.putExtra("pindao_info", channel);
        // Statuses 0, 1 and 8 share PostedNewActivity, and 32 and 64 share TradePostActivity. An
        // unlisted status still returns the intent, but with no target class set.
        switch (channel.getK_status()) {
            case 0:
            case 1:
            case 8:
                intent.setClass(this, PostedNewActivity.class);
                break;
            case 2:
                intent.setClass(this, PicCirclePostActivity.class);
                intent.putExtra("activity_action", 2);
                break;
            case 4:
                intent.setClass(this, PostFmActivity.class);
                intent.putExtra("kind_id", channel.getKind_id());
                break;
            case 32:
            case 64:
                intent.setClass(this, TradePostActivity.class);
                break;
            case 128:
            // Statuses 128 and 2048 open ChannelMainActivity with "from" and "kind_id" and return
            // at once, which here has the same effect as break.
            case 2048:
                intent.setClass(this, ChannelMainActivity.class);
                intent.putExtra("from", "_section_fragment");
                intent.putExtra("kind_id", channel.getKind_id());
                return intent;
            case 256:
                intent.setClass(this, PostDateActivity.class);
                break;
            case 512:
                intent.setClass(this, PostGoodsActivity.class);
                break;
            case 1024:
            case 8192:
                intent.setClass(this, PostFileActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }


}
