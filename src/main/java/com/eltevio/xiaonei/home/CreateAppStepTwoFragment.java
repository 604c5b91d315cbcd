/*
 * Collects the second step of creating an app: description, Chinese name, English name and an icon
 * image. A text watcher on the name field and an EnNameSubscriber both receive this fragment, and
 * requestPinyin sends the name text to a remote endpoint whose reply goes to EnNameSubscriber.
 * enNameEdit and logoUrl are package-private, so other classes in this package can set them.
 * Choosing an image returns through onActivityResult, which starts an upload whose callback also
 * holds this fragment and the cover view. validate gates fillEntity, which adds these fields to
 * the entity built by the first step.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.CreateCommunityInfoEntity;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

/**
 * 创建应用第二步页面
 */

public class CreateAppStepTwoFragment extends BaseFragment {

    private EditText descEdit;
    private ImageView coverView;
    private EditText nameEdit;
    EditText enNameEdit;
    /**
     * Stays null until something assigns it. validate refuses to pass while it is null.
     */
    String logoUrl;
    public static CreateAppStepTwoFragment newInstance() {
        CreateAppStepTwoFragment fragment = new CreateAppStepTwoFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_app_step_two, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        descEdit = (EditText) root.findViewById(R.id.et_desc);
        coverView = (ImageView) root.findViewById(R.id.iv_add_cover);
        coverView.setOnClickListener(new AddCoverClickListener(this));
        nameEdit = (EditText) root.findViewById(R.id.et_community_name);
        enNameEdit = (EditText) root.findViewById(R.id.et_en_name);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        TextView textView = (TextView) root.findViewById(R.id.tv_hint);
        descEdit.addTextChangedListener(new DescTextWatcher(this,textView));
    }

    /**
     * The request is composed with the project's scheduler transformer and bindToLifecycle, so
     * delivery to EnNameSubscriber is tied to this fragment's lifecycle. The parameter, despite
     * its name, is the text to convert.
     */
    void requestPinyin(String toString) {
        ApiClient.getPayApi().getInvitePw("http://api.example/ajax/pingyin.php", "en",toString)
                .compose(SchedulerTransformers.ioMainDelayError())
                 .compose(bindToLifecycle())
                .subscribe(new EnNameSubscriber(this));
    }

    /**
     * Mutates and returns the same entity it was given, so it is meant to be chained after
     * buildEntity from step one. Values are copied untrimmed. logo is whatever logoUrl holds,
     * which is null unless an upload has set it.
     */
    public CreateCommunityInfoEntity fillEntity(CreateCommunityInfoEntity entity) {
        entity.desc = descEdit.getText().toString();
        entity.ch_name = nameEdit.getText().toString();
        entity.en_name = enNameEdit.getText().toString();
        entity.logo = logoUrl;
        return entity;
    }

    /**
     * Each text field is tested twice, first for empty and then for whitespace-only, and both
     * failures show the same toast. For example, a description of "   " passes TextUtils.isEmpty
     * but fails the trim check. The icon is checked last, and only for null.
     */
    public boolean validate() {
        boolean result = false;
        String desc = descEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String enName = enNameEdit.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            showToast("应用描述不能为空");
        } else if ("".equals(desc.trim())) {
            showToast("应用描述不能为空");
        } else if (TextUtils.isEmpty(name)) {
            showToast("应用的中文名不能为空");
        } else if ("".equals(name.trim())) {
            showToast("应用的中文名不能为空");
        } else if (TextUtils.isEmpty(enName)) {
            showToast("应用英文名不能为空");
        } else if("".equals(enName.trim())){
            showToast("应用英文名不能为空");
        }else if (logoUrl==null){
            showToast("应用图标不能为空");
        }else {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("zhaop=="+requestCode+"=="+resultCode);
        // Only request code 97 with non-null data is handled. Any other result is just passed to
        // super above.
        if (requestCode == 97 && data != null){
            // The extra string is handed unchanged to UploadPicPresenter.upload along with the
            // fixed arguments "pindao" and false.
            String imgUrl = data.getStringExtra("chosen_head_photo_data");
            // A fresh callback and presenter are created for each result, and the callback is
            // given this fragment and coverView.
            CoverUploadPresenter uploadCallback=new CoverUploadPresenter(this,getActivity(),coverView);
            UploadPicPresenter presenter=new UploadPicPresenter(getActivity(),uploadCallback);
            presenter.upload(imgUrl,"pindao",false);
        }
    }
}
