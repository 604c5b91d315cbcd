/*
 * Fragment that inflates fragment_me_old, looks up its title bar views and wires three listeners:
 * a scroll listener on the custom scroll view, and click listeners on the VIP entry and the
 * channel refresh view. Each listener receives the fragment itself, so it can reach the
 * package-visible view fields.
 */
package com.eltevio.dgc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.widget.CustomNewScrollView;

import selnotia.gamecommunity.R;

/**
 * 旧版“我”页：上滑时标题栏渐显、标题与右侧按钮渐暗；会员入口，刷新频道列表
 */
public class MeFragment extends BaseFragment2 {

    /** 标题栏显出的程度，0 到 1 */
    float scrollOffset;
    /**
     * Package-visible so the listeners given this fragment can reach the title views.
     */
    TextView rightEditText;
    TextView centerTitleText;
    ImageView rightImage;
    View titleBarBg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_old;
    }

    @Override
    public void initView(View view) {
        titleBarBg = view.findViewById(R.id.me_title_bar_bg);
        centerTitleText = (TextView) view.findViewById(R.id.me_center_title);
        rightEditText = (TextView) view.findViewById(R.id.me_right_edit);
        rightImage = (ImageView) view.findViewById(R.id.me_right_image);
        // The right image is set in code here rather than taken from the layout.
        rightImage.setImageResource(R.drawable.xn_message_icon);
        ((CustomNewScrollView) view.findViewById(R.id.me_scroll_view)).setScrollListener(new TitleFadeScrollListener(this));
        view.findViewById(R.id.me_vip_entry).setOnClickListener(new VipEntryClickListener(this));
        view.findViewById(R.id.me_pindao_refresh).setOnClickListener(new PindaoRefreshClickListener(this));
    }

    @Override
    public ListView getListView() {
        // Returns null because this page has no ListView to hand to the base class.
        return null;
    }
}
