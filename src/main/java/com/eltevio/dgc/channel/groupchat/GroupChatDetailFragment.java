/*
 * Shows a group chat's details: its name, head image and description, and, for groups the user has
 * joined, a notification switch. newInstance stores the channel and the join flag in the
 * arguments; onCreate reads them back and works out groupId. onViewCreated binds the views and
 * either uses the image and description already on the channel or fetches them through
 * requestChannelInfo, where ChannelInfoSubscriber fills headImage and descText. The
 * package-private fields are shared with that subscriber and with GroupSwitchListener, which
 * stores the switch state under groupId.
 */
package com.eltevio.dgc.channel.groupchat;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.switchbtn.SwitchButton;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

public class GroupChatDetailFragment extends BaseFragment {

    private Channel channel;
    private boolean isJoinGroup;
    private SwitchButton switchButton;
    private TextView nameText;
    TextView descText;
    String groupId;
    ShapeImageView headImage;
    LoadingDialog progressDialog;
    private RelativeLayout toolBar;

    public static GroupChatDetailFragment newInstance(Channel channel, boolean isJoinGroup) {
        GroupChatDetailFragment fragment = new GroupChatDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isJoinGroup", isJoinGroup);
        // The fragment's class name is the parcel key, and onCreate reads the channel back with
        // this same key.
        args.putParcelable(GroupChatDetailFragment.class.getName(), channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = getArguments().getParcelable(GroupChatDetailFragment.class.getName());
            // Uses kind_id first, then id, then "": with kind_id null and id "42", groupId is
            // "42". Both the notification preference and the logging use this key.
            groupId = channel.getKind_id() == null ? (channel.getId() == null ? "" : channel.getId()) : channel.getKind_id();
            isJoinGroup = getArguments().getBoolean("isJoinGroup", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmetn_group_chat_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any request so that requestChannelInfo and its subscriber can show and
        // dismiss it.
        progressDialog = new LoadingDialog(getActivity());
        headImage = (ShapeImageView) view.findViewById(R.id.group_chat_head_siv);
        nameText = (TextView) view.findViewById(R.id.group_chat_name_tv);
        descText = (TextView) view.findViewById(R.id.group_chat_desc_tv);
        switchButton =  (SwitchButton) view.findViewById(R.id.switch_btn);
        toolBar = (RelativeLayout) view.findViewById(R.id.group_chat_tool_bar_rl);
        switchButton.setOnCheckedChangeListener(new GroupSwitchListener(this));
        Logger.info("chat:群聊详情对应kindId:"+groupId+",对应缓存标志："+PrefsHelper.getInstance().isOpenNotification(groupId)+""+channel.getImg_id()+""+channel.getDesc());
        // The notification switch appears only for joined groups, and only then is its state
        // loaded from the per-group preference.
        if(isJoinGroup){
            switchButton.setChecked(PrefsHelper.getInstance().isOpenNotification(groupId));
            toolBar.setVisibility(View.VISIBLE);
        }else {
            toolBar.setVisibility(View.GONE);
        }
        // Falls back to the kind name when the channel has no title.
        nameText.setText(channel.getTitle()==null?channel.getKind():channel.getTitle());
        // The channel is used directly only when both the image id and the description are
        // present; if either is missing, both are fetched again.
        if(channel.getImg_id() != null && channel.getDesc() != null){
            String imgUrl = ImageUrlBuilder.build(getActivity(), R.string.comm_cut_img_url, channel.getImg_id(), 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            Glide.with(MainApplication.appContext).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(headImage);
            descText.setText(channel.getDesc());
        }else {
            requestChannelInfo();
        }
    }

    private void requestChannelInfo() {
        progressDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        // Requests by channel id rather than groupId, ties the request to the DESTROY lifecycle
        // event and applies the io-to-main schedulers.
        ApiClient.getForumApi().getBbsInfo(channel.getId())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ChannelInfoSubscriber(this));
    }
}
