/*
 * Lets the user pick between a non-VIP and a VIP channel and reports the choice. newInstance
 * stores two ints as arguments, onCreate reads them back, and onCreateView inflates the layout and
 * runs initView, which preselects a row and shows the next button only when change_channel_auth is
 * 2. Each row click updates checkedId, swaps the icon and border drawables and posts
 * SetChannelVipEvent on the default EventBus. The next button hands the fragment to the
 * PublicSectionCallback, which can then read getCheckedChannel.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.event.SetChannelVipEvent;
import com.eltevio.dgc.fragment.publicsection.PublicSectionCallback;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员频道选择
 * 
 */
public class MemberChannelFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the host through setListener and cleared in onDetach; the next button does nothing
     * while it is null.
     */
    private PublicSectionCallback mListener;

    private RelativeLayout rl_vip_channel, rl_unvip_channel;
    private ImageView vip_icon, unvip_icon;
    private TextView tv_next;

    /**
     * Resource id of the selected row, or -1 until initView sets it.
     */
    private int checkedId = -1;

    /**
     * Copied from the arguments in onCreate; change_channel_auth 2 enables the next button, and
     * current_choose 0 preselects the non-VIP row while any other value preselects the VIP row.
     */
    private int change_channel_auth, current_choose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mem_step, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        // Setting the non-VIP id before the simulated click means current_choose 0 leaves the
        // layout's own drawables in place and posts no event, while any other value switches to
        // VIP and posts SetChannelVipEvent(1).
        checkedId = R.id.rl_unvip_channel;
        rl_vip_channel = (RelativeLayout) contentView.findViewById(R.id.rl_vip_channel);
        rl_vip_channel.setOnClickListener(this);

        rl_unvip_channel = (RelativeLayout) contentView.findViewById(R.id.rl_unvip_channel);
        rl_unvip_channel.setOnClickListener(this);

        vip_icon = (ImageView) contentView.findViewById(R.id.iv_vip);
        unvip_icon = (ImageView) contentView.findViewById(R.id.iv_unvip);

        if (current_choose == 0) {
            onClick(rl_unvip_channel);
        } else {
            onClick(rl_vip_channel);
        }

        if (change_channel_auth == 2) {
            // tv_next is only looked up here, so it stays null unless change_channel_auth is 2.
            tv_next = (TextView) contentView.findViewById(R.id.tv_next);
            tv_next.setVisibility(View.VISIBLE);
            tv_next.setOnClickListener(this);
        }
    }

    public static MemberChannelFragment newInstance(int change_channel_auth, int current_choose) {
        MemberChannelFragment memberChannelFragment = new MemberChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("change_channel_auth", change_channel_auth);
        bundle.putInt("current_choose", current_choose);
        memberChannelFragment.setArguments(bundle);
        return memberChannelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance or this throws.
        Bundle bundle = getArguments();
        change_channel_auth = bundle.getInt("change_channel_auth");
        current_choose = bundle.getInt("current_choose");
    }

    public void setListener(PublicSectionCallback listener) {
        this.mListener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // checkedId不可能为-1
                if (checkedId != -1) {
                    if (mListener != null) {
                        mListener.onNextStep(this);
                    }
                }
                break;
            case R.id.rl_unvip_channel:
                // Clicking the row that is already selected is ignored, so the event is posted
                // only when the choice changes.
                if (checkedId != R.id.rl_unvip_channel) {
                    checkedId = R.id.rl_unvip_channel;
                    vip_icon.setBackgroundResource(R.drawable.vip_uncheck);
                    unvip_icon.setBackgroundResource(R.drawable.vip_checked);
                    EventBus.getDefault().post(new SetChannelVipEvent(0));
                    rl_vip_channel.setBackgroundResource(R.drawable.round_coner_gray_shape);
                    rl_unvip_channel.setBackgroundResource(R.drawable.round_coner_green_shape);
                }
                break;
            case R.id.rl_vip_channel:
                if (checkedId != R.id.rl_vip_channel) {
                    checkedId = R.id.rl_vip_channel;
                    unvip_icon.setBackgroundResource(R.drawable.vip_uncheck);
                    vip_icon.setBackgroundResource(R.drawable.vip_checked);
                    EventBus.getDefault().post(new SetChannelVipEvent(1));
                    rl_unvip_channel.setBackgroundResource(R.drawable.round_coner_gray_shape);
                    rl_vip_channel.setBackgroundResource(R.drawable.round_coner_green_shape);
                }
                break;
        }
    }

    // 返回0代表非vip频道，1代表vip频道
    public int getCheckedChannel() {
        // Any id other than the non-VIP row, including -1 before initView runs, maps to 1.
        return checkedId == R.id.rl_unvip_channel ? 0 : 1;
    }
}
