/*
 * Fills in the join-association dialog. bindView loads the app logo through a cut-image URL built
 * from stored session and device preferences, shows a fixed title, pre-fills the invite field with
 * the activity's invite password and sets its hint, then attaches cancel and commit listeners. The
 * commit listener receives the invite EditText itself, so it reads whatever is typed at click
 * time.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

class JoinAssociationDialogHandler implements AuthPhoneDialog.ViewBinder {

    /**
     * Owning activity; its appInfo supplies the invite password, while the appInfo field below
     * supplies the logo id and community type.
     */
    final AssociationInfoActivity activity;

    final Context context;
    final SearchAppApi.AppDetailInfo appInfo;

    JoinAssociationDialogHandler(final AssociationInfoActivity activity, final Context context, final SearchAppApi
            .AppDetailInfo appDetailInfo) {
        this.activity = activity;
        this.context = context;
        this.appInfo = appDetailInfo;
    }

    @Override
    public void bindView(final View view, final AuthPhoneDialog dialog) {
        ShapeImageView icon = (ShapeImageView) view.findViewById(R.id.siv_join_association_dialog_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_join_association_dialog_name);
        TextView introduce = (TextView) view.findViewById(R.id.tv_join_association_dialog_introduce);
        EditText invite = (EditText) view.findViewById(R.id.et_join_association_dialog_invite);
        TextView cancel = (TextView) view.findViewById(R.id.tv_join_association_dialog_cancel);
        TextView commit = (TextView) view.findViewById(R.id.tv_join_association_dialog_commit);

        // Every argument after the logo id is read from PrefsHelper, so the URL reflects the
        // session and location stored when the dialog opens.
        String url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, appInfo.app_logo, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "demo_app");
        ImageLoader.load(context, url, icon);
        name.setText("朋友邀请加入");
        // Type "4" makes the hint say the invite code is required; any other type, including null,
        // makes it say optional.
        if ("4".equals(appInfo.shequn_type)) {
            invite.setText(activity.appInfo.invite_pw);
            invite.setHint("请输入朋友的邀请码(必填)");
            introduce.setVisibility(View.GONE);
        } else {
            invite.setText(activity.appInfo.invite_pw);
            invite.setHint("请输入朋友的邀请码(选填)");
            introduce.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new AssociationInfoDialogCancelListener(this, dialog));
        commit.setOnClickListener(new AssociationInfoDialogConfirmListener(this, invite, dialog));
    }
}
