/*
 * Second step of channel creation, where the user picks and uploads a cover icon before moving on.
 * newInstance stores kind in the arguments and onCreate reads it back; kind 2048 swaps the label
 * text. Tapping the cover starts the photo selector, and onActivityResult uploads the chosen photo
 * into coverImage. The next button reports progress to the ChannelStepListener only once
 * coverImage carries a tag_img_id value; otherwise the image frame shakes.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.mvp.presenter.PictureUploadPresenter;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.xiaonei.common.AnimationHelper;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

/**
 * - 说明 :创建频道第二步(选择图标)
 */
public class CreateChannelStepTwoFragment extends Fragment implements View.OnClickListener {
    ImageView coverImage;
    FrameLayout imageContainer;

    TextView preButton;
    TextView nextButton;
    TextView progressView;

    private ChannelStepListener listener;
    /**
     * Defaults to 0 when no arguments were set, that is, when the fragment was not made through
     * newInstance.
     */
    private int kind;

    public static CreateChannelStepTwoFragment newInstance(int kind) {
        CreateChannelStepTwoFragment fragment = new CreateChannelStepTwoFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * - 说明 : 新建fragment的一些初始化工作
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_channel_step_two, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        coverImage.setOnClickListener(this);

        preButton = (TextView) view.findViewById(R.id.tv_pre);
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        progressView = (TextView) view.findViewById(R.id.tv_progress);
        imageContainer = (FrameLayout) view.findViewById(R.id.fl_img);

        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        if(kind == 2048){
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText("群聊图标");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so setListener must be called again after a re-attach, or clicks on
        // next and previous do nothing.
        listener = null;
    }

    public void setListener(ChannelStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddPhotosActivity.class);
                intent.putExtra("add_head_img_action", 1);
                intent.putExtra("title_name", getString(R.string.w_add_photos_title_icon));
                // Started from the host activity rather than from the fragment, so the result with
                // code 97 reaches this fragment's onActivityResult only if the activity passes it
                // on.
                getActivity().startActivityForResult(intent, 97);
                break;
            case R.id.tv_next:
                // Requires an uploaded image id on the cover; with none set, imageContainer shakes
                // instead of the step advancing.
                if (coverImage != null && coverImage.getTag(R.id.tag_img_id) != null) {
                    if (listener != null) {
                        listener.onNextStep(this);
                    }
                } else {
                    AnimationHelper.getInstance().shake(imageContainer);
                }
                break;
            case R.id.tv_pre:
                if (listener != null) {
                    listener.onPrevious(this);
                }
                break;
        }
    }


    /**
     * Valid only after onViewCreated has set coverImage; the tag is cast to String, and the method
     * returns null when no image has been set.
     */
    public String getImageId() {
        return (String) coverImage.getTag(R.id.tag_img_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("tester==" + requestCode + "==" + resultCode);
        // Checks only the request code and that data exists, not the result code.
        if (requestCode == 97 && data != null) {
            String chosenPhotoData = data.getStringExtra("chosen_head_photo_data");
            // 上传到服务器
            PictureUploadPresenter callback = new PictureUploadPresenter(getActivity(), coverImage);
            UploadPicPresenter presenter = new UploadPicPresenter(getActivity(), callback);
            presenter.upload(chosenPhotoData, "pindao",false);
        }

    }
}
