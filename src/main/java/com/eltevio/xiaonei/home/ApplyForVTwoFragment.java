/*
 * Collects images for three slots in an application form: an employee card and the front and back
 * of an identity card. Tapping an add icon asks the host ApplyForVActivity to pick a photo for
 * slot 0, 1 or 2. setImage takes a local file and an image id for a slot, shows the file in that
 * slot's view and stores the id at the same index in imagePaths. showAuthInfo instead fills all
 * three views from server image ids and appends those ids. getImagePaths and isImageListFull let
 * the host read the ids and check that every slot has one.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.AuthVInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyForVTwoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView addImage1;
    private ImageView addImage2;
    private ImageView addImage3;
    private ShapeImageView employeeCardView;
    private ShapeImageView identityFrontView;
    private ShapeImageView identityBackView;
    /**
     * Image ids indexed by slot (0 employee card, 1 identity front, 2 identity back); a slot with
     * no id yet holds null.
     */
    private List<String> imagePaths = new ArrayList<>();

    public static ApplyForVTwoFragment newInstance() {
        ApplyForVTwoFragment fragment = new ApplyForVTwoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_for_v_two, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        RelativeLayout rightContainer = view.findViewById(R.id.rl_right_container);
        RelativeLayout leftContainer = view.findViewById(R.id.rl_left_container);
        // Two square containers share one row, so each side is the screen width minus three 15dp
        // gaps, halved. Example: a 1080px screen where 15dp is 45px gives (1080 - 135) / 2 = 472px
        // after integer division.
        int imageWidth = (DensityUtil.getScreenSize().x - DensityUtil.dip2px(getActivity(), 15f) * 3) / 2;
        rightContainer.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
        LinearLayout.LayoutParams leftlayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        // This left margin is one of the three gaps subtracted above.
        leftlayoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 15f);
        leftContainer.setLayoutParams(leftlayoutParams);

        addImage1 = view.findViewById(R.id.iv_add_1);
        addImage2 = view.findViewById(R.id.iv_add_2);
        addImage3 = view.findViewById(R.id.iv_add_3);
        addImage1.setOnClickListener(this);
        addImage2.setOnClickListener(this);
        addImage3.setOnClickListener(this);
        employeeCardView = view.findViewById(R.id.iv_employee_card);
        identityFrontView = view.findViewById(R.id.iv_identity_card_positive);
        identityBackView = view.findViewById(R.id.iv_identity_card_reverse);
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Full needs at least three entries and no null. Filling only slots 0 and 2 leaves [id0, null,
     * id2], which has size 3 but still returns false.
     */
    public boolean isImageListFull(){
        return imagePaths != null && imagePaths.size() >= 3 && !imagePaths.contains(null);
    }

    /**
     * Pads the list with nulls so any slot can be set first; position 2 on an empty list adds
     * three nulls, then sets index 2. Setting a slot again replaces its id, so the list does not
     * grow.
     */
    private void putImageId(int position, String imgid) {
        while (imagePaths.size() <= position) {
            imagePaths.add(null);
        }
        imagePaths.set(position, imgid);
    }

    /**
     * Any position other than 0, 1 or 2 is ignored, so neither an id nor an image is stored. For a
     * valid slot, the id is recorded before the load starts, and the view is then made visible.
     */
    public void setImage(String filePath, String imgid, int position) {
        switch (position) {
            case 0:
                putImageId(0, imgid);
                Glide.with(getActivity())
                        .load(new File(filePath))
                        .crossFade()
                        .into(employeeCardView);
                employeeCardView.setVisibility(View.VISIBLE);
                break;
            case 1:
                putImageId(1, imgid);
                Glide.with(getActivity())
                        .load(new File(filePath))
                        .crossFade()
                        .into(identityFrontView);
                identityFrontView.setVisibility(View.VISIBLE);
                break;
            case 2:
                putImageId(2, imgid);
                Glide.with(getActivity())
                        .load(new File(filePath))
                        .crossFade()
                        .into(identityBackView);
                identityBackView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each add icon passes its own slot index to selectPhotos, matching the positions that
        // setImage accepts. The cast throws ClassCastException if the fragment is hosted by any
        // other activity.
        switch (v.getId()) {
            case R.id.iv_add_1:
                ((ApplyForVActivity) getActivity()).selectPhotos(null, 0);
                break;
            case R.id.iv_add_2:
                ((ApplyForVActivity) getActivity()).selectPhotos(null, 1);
                break;
            case R.id.iv_add_3:
                ((ApplyForVActivity) getActivity()).selectPhotos(null, 2);
                break;
        }
    }

    /**
     * auth_img_id must hold at least one id and identity_img_id at least two, or the get calls
     * throw. Each URL asks for a 500 by 500 image and carries the session values read from
     * PrefsHelper.
     */
    public void showAuthInfo(AuthVInfoApi authVInfoApi) {
        String authImgUrl = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url, authVInfoApi.auth_img_id.get(0), 500, 500, false,
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"selnotia_gamecommunity");
        Glide.with(getActivity())
                .load(authImgUrl)
                .crossFade()
                .into(employeeCardView);
        employeeCardView.setVisibility(View.VISIBLE);

        String identityFrontUrl = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url, authVInfoApi.identity_img_id.get(0), 500, 500, false,
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"selnotia_gamecommunity");
        Glide.with(getActivity())
                .load(identityFrontUrl)
                .crossFade()
                .into(identityFrontView);
        identityFrontView.setVisibility(View.VISIBLE);

        String identityBackUrl = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url, authVInfoApi.identity_img_id.get(1), 500, 500, false,
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"selnotia_gamecommunity");
        Glide.with(getActivity())
                .load(identityBackUrl)
                .crossFade()
                .into(identityBackView);
        identityBackView.setVisibility(View.VISIBLE);

        // The ids are appended rather than set by slot. They line up with slots 0 to 2 only when
        // the list starts empty and auth_img_id holds exactly one id. Any extra auth id pushes the
        // identity ids to later indexes.
        imagePaths.addAll(authVInfoApi.auth_img_id);
        imagePaths.addAll(authVInfoApi.identity_img_id);
    }
}
