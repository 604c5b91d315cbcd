/*
 * Dialog that shows a user's name and collects a reason text. newInstance stores the uid and name
 * as arguments. onCreateView inflates the layout, fills in the name and any title or content set
 * earlier, and wires the confirm button to GagSureClickListener. That listener reads reasonEdit
 * and the listener field directly, so both are package-visible, and reasonEdit is set only once
 * the view exists.
 */
package com.eltevio.dgc.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.util.DrawableUtil2;

import selnotia.gamecommunity.R;

public class GagDialogFragment extends DialogFragment {
    private View rootView;
    private String gagName;
    String content;
    String title;

    public static GagDialogFragment newInstance(String harassUid, String harassName) {
        GagDialogFragment gagDialogFragment = new GagDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gag_uid", harassUid);
        bundle.putString("gag_name", harassName);
        gagDialogFragment.setArguments(bundle);
        return gagDialogFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up before the content is inflated because requestFeature only works
        // before content is added; the transparent background lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.gag_dialog_layout, container);
        reasonEdit = (EditText) rootView.findViewById(R.id.et_reason);

        gagName = getArguments().getString("gag_name");
        ((TextView) rootView.findViewById(R.id.gag_dialog_user_name_tv)).setText("" + gagName);

        rootView.findViewById(R.id.gag_dialog_sure_tv).setBackgroundDrawable(DrawableUtil2.getDrawable("oc_common_btn_selector"));
        rootView.findViewById(R.id.gag_dialog_sure_tv).setOnClickListener(new GagSureClickListener(this));

        TextView titleTv = (TextView) rootView.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) rootView.findViewById(R.id.tv_content);
        // setTitle and setContent only take effect if called before the view is created; empty
        // values keep the layout's text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    EditText reasonEdit;

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    ReasonListener listener;

    public interface ReasonListener {
        void onSubmit(String content);
    }

}
