/*
 * Binds the profile header row and handles its taps. bindHeader switches between a login prompt,
 * used when the item has no userInfo, and a profile view built from that userInfo plus values
 * saved in PrefsHelper. In both cases it then sets this object as the click listener on the
 * header's views. onClick checks the saved user name at tap time rather than the bound item:
 * logged-out users go to login, and otherwise the tapped view's id picks the screen. The context
 * and userInfo fields are filled during create and bind, so image loading and onClick depend on
 * those having run first.
 */
package com.eltevio.xiaonei.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.HistoryActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.activity.PersonalInfoActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.personal.VisitorActivity;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

public class MeHeaderAdapterDelegate extends ItemBinder implements View.OnClickListener {

    /**
     * Taken from the parent in createHeaderViewHolder and used by bindHeader for the login intent,
     * the image URL and image loading.
     */
    private Context context;
    /**
     * User info from the latest logged-in bind; onClick passes it to the edit screen, and
     * bindHeader reads the pm and auth fields from it.
     */
    private LoginAutoApi userInfo;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        MeHeaderViewHolder viewHolder = (MeHeaderViewHolder) holder;
        MeHeaderItem headerItem = (MeHeaderItem) item;
        bindHeader(viewHolder, headerItem);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHeaderViewHolder(inflater,parent);
    }

    @NonNull
    protected MeHeaderViewHolder createHeaderViewHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent){
        // RecyclerView creates a holder before binding it, so context is already set when
        // bindHeader uses it.
        context = parent.getContext();
        return new MeHeaderViewHolder(inflater.inflate(R.layout.item_me_header,parent,false));
    }

    protected void bindHeader(@NonNull MeHeaderViewHolder header,@NonNull MeHeaderItem headerItem){
        // A null userInfo means logged out: only the login prompt stays visible, and it opens
        // LoginActivity directly.
        if(headerItem.userInfo==null){
            header.loginInText.setVisibility(View.VISIBLE);
            header.loggedInLayout.setVisibility(View.GONE);
            header.editText.setVisibility(View.GONE);
            header.loginInText.setOnClickListener(view -> {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            });
        }else {
            // Stored on the delegate, not the holder, so onClick sees whichever user was bound
            // last.
            userInfo = headerItem.userInfo;
            header.loginInText.setVisibility(View.GONE);
            header.loggedInLayout.setVisibility(View.VISIBLE);
            header.editText.setVisibility(View.VISIBLE);
            // Builds a 200 by 200 avatar URL from the user's image id and the device and session
            // values kept in PrefsHelper.
            String mUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, headerItem.userInfo.getImg_id(), 200, 200, false, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "YOUR_APP_ID");
            ImageLoader.load(context, mUrl, header.userIcon);
            header.userNameText.setText(headerItem.userInfo.getName());
            // The following and follower counts come straight from the fetched user info.
            header.watchingNumText.setText(headerItem.userInfo.getFollow_cnt());
            header.fansNumText.setText(headerItem.userInfo.getFollowed_cnt());
            // The V badge depends on the saved apply_v_status, which UserInfoSubscriber writes
            // from auth_status: "1" shows the badge, while any other number or an empty value
            // hides it.
            if (!TextUtils.isEmpty(PrefsHelper.getInstance().getStringOrEmpty("apply_v_status"))) {
                header.vLogoView.setVisibility(Integer.parseInt(PrefsHelper.getInstance().getStringOrEmpty("apply_v_status")) == 1 ? View.VISIBLE : View.GONE);
            } else {
                header.vLogoView.setVisibility(View.GONE);
            }
            //头部显示掌柜或管理员
            header.flowLayout.showStatusFlags(headerItem.userInfo.is_boss,headerItem.userInfo.getPm()
            ,headerItem.userInfo.getUser_level(),headerItem.userInfo.getVip());
            // When pm is -2 or 0 the label offers V management. Otherwise an auth_status of 1
            // shows the auth name and any other value shows the not-certified prompt, so pm 3 with
            // auth_status "0" shows the prompt.
            if (userInfo.getPm() == -2 || userInfo.getPm() == 0) {
                header.vTextView.setText("社群认证：");
                header.vStatusText.setText("加V管理");
            }else{
                if (Integer.parseInt(userInfo.getAuth_status()) == 1){
                    header.vTextView.setText("社群认证：");
                    header.vStatusText.setText(userInfo.getAuth_name());
                }else{
                    header.vTextView.setText("社群认证：未认证，");
                    header.vStatusText.setText("立即认证");
                }
            }
        }
        // These listeners are set in both states; onClick itself sends a logged-out tap on any of
        // them to login.
        header.vStatusText.setOnClickListener(this);
        header.userIcon.setOnClickListener(this);
        header.readLayout.setOnClickListener(this);
        header.collectionLayout.setOnClickListener(this);
        header.fileLayout.setOnClickListener(this);
        header.editText.setOnClickListener(this);
        header.watchLayout.setOnClickListener(this);
        header.fansLayout.setOnClickListener(this);
        header.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Login is judged by the saved user name at tap time, not by whether the bound item has
        // userInfo.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
        } else {
            Intent intent = new Intent();
            // Every destination gets the current user id as to_uid, whichever view was tapped.
            intent.putExtra("to_uid", PrefsHelper.getInstance().getSUdid());
            switch (v.getId()){
                case R.id.siv_user_icon:
                    intent.putExtra("user_id", PrefsHelper.getInstance().getSUdid());
                    intent.setClass(v.getContext(), PersonalActivity.class);
                    break;
                case R.id.tv_item_me_header_v:
                    // Uses the saved pm, not the bound user's: -2 or 0 opens a web page, passed as
                    // load_url inside a data bundle; any other value goes to the V application
                    // screen.
                    if (PrefsHelper.getInstance().getSPm() == -2 || PrefsHelper.getInstance().getSPm() == 0) {
                        intent.setClass(v.getContext(), MoreInfoWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", "http://links.example/2tcrC");
                        intent.putExtra("data", bundle);
                    } else if(PrefsHelper.getInstance().getUdidUserName() != null && PrefsHelper.getInstance().getUdidUserName().length() > 0) {
                        intent.setClass(v.getContext(), ApplyForVActivity.class);
                    } else {
                        intent.setClass(v.getContext(), LoginActivity.class);
                    }
                    break;
                case R.id.ll_watch:
                    // Following and followers open the same activity, told apart by
                    // cur_selected_tab 0 or 1.
                    intent.setClass(v.getContext(), VisitorActivity.class);
                    intent.putExtra("user_id", PrefsHelper.getInstance().getSUdid());
                    intent.putExtra("cur_selected_tab",0);
                    break;
                case R.id.ll_fans:
                    intent.setClass(v.getContext(), VisitorActivity.class);
                    intent.putExtra("user_id", PrefsHelper.getInstance().getSUdid());
                    intent.putExtra("cur_selected_tab",1);
                    break;
                case R.id.tv_edit:
                    // Sends the user info from the last logged-in bind to the edit screen.
                    intent.putExtra("user_info_data", userInfo);
                    intent.setClass(v.getContext(), PersonalInfoActivity.class);
                    break;
                case R.id.ll_collection:
                    intent.setClass(v.getContext(), ActsListActivity.class);
                    break;
                case R.id.ll_file:
                    intent.putExtra("can_edit", true);
                    intent.setClass(v.getContext(), MyFileActivity.class);
                    break;
                case R.id.ll_read:
                    intent.setClass(v.getContext(), HistoryActivity.class);
                    break;
                case R.id.ll_me_header:
                    intent.putExtra("user_id", PrefsHelper.getInstance().getSUdid());
                    intent.setClass(v.getContext(), PersonalActivity.class);
                    break;
            }
            // Runs for every tapped id; each case only fills in the intent.
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Finds every header view once per holder, so each bind reuses the references.
     */
    public class MeHeaderViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView loginInText,userNameText,watchingNumText,fansNumText,editText,vStatusText,vTextView;
        ImageView vLogoView;
        ShapeImageView userIcon;
        RelativeLayout loggedInLayout;
        LinearLayout watchLayout,fansLayout,collectionLayout,readLayout,fileLayout;
        FlagLinearLayout flowLayout;
        public MeHeaderViewHolder(View itemView) {
            super(itemView);
            // The item view itself gets the header-wide click listener.
            rootView = itemView;
            //header
            userIcon = (ShapeImageView) itemView.findViewById(R.id.siv_user_icon);
            loginInText = (TextView) itemView.findViewById(R.id.tv_login_in);
            userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            watchingNumText = (TextView) itemView.findViewById(R.id.tv_watching_num);
            fansNumText = (TextView) itemView.findViewById(R.id.tv_fans_num);
            loggedInLayout = (RelativeLayout) itemView.findViewById(R.id.rl_logined);
            flowLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);

            vLogoView = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            collectionLayout = (LinearLayout) itemView.findViewById(R.id.ll_collection);
            readLayout = (LinearLayout) itemView.findViewById(R.id.ll_read);
            fileLayout = (LinearLayout) itemView.findViewById(R.id.ll_file);

            editText = (TextView) itemView.findViewById(R.id.tv_edit);

            watchLayout = (LinearLayout) itemView.findViewById(R.id.ll_watch);
            fansLayout = (LinearLayout) itemView.findViewById(R.id.ll_fans);
            vTextView = (TextView) itemView.findViewById(R.id.tv_item_me_header_v_text);
            vStatusText = (TextView) itemView.findViewById(R.id.tv_item_me_header_v);
        }
    }
}
