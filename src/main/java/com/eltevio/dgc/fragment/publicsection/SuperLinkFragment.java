package com.eltevio.dgc.fragment.publicsection;

/**
 * 创建超链频道: 链接地址
 */
public class SuperLinkFragment extends ChannelStepFragment {

    public static SuperLinkFragment newInstance() {
        return new SuperLinkFragment();
    }

    @Override
    void setupStep() {
        titleText.setText("超链地址");
        input.setHint("http://");
    }

    @Override
    String checkInput() {
        String link = getSuperLink();
        return link.startsWith("http://") || link.startsWith("https://") ? null : "请输入以http://或https://开头的链接";
    }

    public String getSuperLink() {
        return text(input);
    }
}
