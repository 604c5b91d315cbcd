/*
 * Binds recommended-user entries to rows with an avatar, name, verification badge and follow
 * button, and runs the follow request for them. createViewHolder inflates a row and keeps the
 * parent's context, which bindEntity and ProfileClickListener use later. A follow click goes
 * through ConcernClickListener to followUser, which shows a shared loading dialog and subscribes
 * FollowResultCallback; that callback closes the dialog and updates the button on success.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

public class RecommendItemBinder extends ItemBinder {
    /**
     * Context from the most recent createViewHolder call; null until a row has been inflated.
     */
    Context context;
    /**
     * Created lazily by the first followUser call and reused for every later follow;
     * FollowResultCallback reads it to dismiss it or show errors.
     */
    protected LoadingDialog progressDialog;


    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, Object entity) {
        // The casts assume only RecommendEntity items and holders from this binder reach bind;
        // anything else throws ClassCastException.
        bindEntity(((RecommendViewHolder) holder), ((PostsSimpleInfo.RecommendEntity) entity));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateItemView(inflater, parent);
    }

    @NonNull
    protected RecommendViewHolder inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new RecommendViewHolder(inflater.inflate(R.layout.recommend_concern_item, parent, false));
    }

    protected void bindEntity(@NonNull RecommendViewHolder holder, @NonNull PostsSimpleInfo.RecommendEntity entity) {
        String tempImgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, entity.getTx_id(),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_ID");
        ImageLoader.load(context, tempImgUrl, holder.avatarView);
        holder.nameView.setText(entity.getUser_name());
        // Auth status 1 shows the auth name and V icon; other values hide both, while the auth
        // name text is set below either way.
        if (entity.getAuth_status() == 1) {
            holder.authNameView.setVisibility(View.VISIBLE);
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.authNameView.setVisibility(View.GONE);
            holder.vipIconView.setVisibility(View.GONE);
        }
        holder.authNameView.setText(entity.getAuth_name());
        //关注
        holder.concernView.setOnClickListener(new ConcernClickListener(this, entity, holder));
        // Both listeners are recreated on each bind so a recycled row follows or opens the user it
        // currently shows, not the one from its previous item.
        holder.rootView.setOnClickListener(new ProfileClickListener(this, entity));

    }
    /**
     * 关注用户
     */
    public void followUser(String avatarUid, TextView statusView) {
        // The dialog is built from the first follow button's context, so later follows reuse a
        // dialog tied to that context.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(statusView.getContext());
        }
        progressDialog.showLoading("正在关注中...");
        // The button's context must be a BaseFragmentActivity or the cast below throws
        // ClassCastException; the request is bound to that activity through its bindToLifecycle
        // transformer.
        ApiClient.getMainApi().addFollow(avatarUid)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(((BaseFragmentActivity) statusView.getContext()).bindToLifecycle())
                .subscribe(new FollowResultCallback(this, statusView));
    }


    /**
     * Holds each row's child views, found once per inflated row so binding does not repeat the
     * lookups.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ShapeImageView avatarView;
        ImageView vipIconView;
        TextView nameView, authNameView, concernView;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(R.id.siv_recommend_concern_item_icon);
            vipIconView = itemView.findViewById(R.id.iv_recommend_concern_item_avatar);
            nameView = itemView.findViewById(R.id.tv_recommend_concern_item_name);
            authNameView = itemView.findViewById(R.id.tv_recommend_concern_item_avatar);
            concernView = itemView.findViewById(R.id.tv_recommend_concern_item_concern);
        }
    }
}
