/*
 * A dialog fragment that shows a message, a 0–100 numeric progress bar and a stop button. Values
 * set through the setters before the view exists are kept in fields, and onCreateView applies
 * them. Once the views exist, the setters write straight to them. show and dismiss commit their
 * transactions with state loss allowed, so they can run after the host's state has been saved.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * 进度对话框
 */

public class JoinerProgressDialog extends DialogFragment {

    private View rootView;
    private TextView messageView;
    private ImageView stopButton;
    private NumberProgressBar progressBar;

    private int progress; //进度条的进度
    private View.OnClickListener stopListener; //取消监听器
    private boolean stopButtonVisible = true; //是否显示结束按钮

    /**
     * 得到实例，可传递参数，仅用于传递外部传入的提示信息
     *
     * @param arguments 提示信息
     * @return 新的对话框实例
     */
    public static JoinerProgressDialog newInstance(String arguments) {

        JoinerProgressDialog fragment = new JoinerProgressDialog();

        Bundle args = new Bundle();
        // This key must match the one onCreateView reads; an empty or missing message leaves the
        // layout's default text.
        args.putString("key_title", arguments);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ConfirmDialogStyle, R.style.DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // With no parent, the XML root's layout params are not applied; the dialog attaches the
        // view itself.
        rootView = inflater.inflate(R.layout.layout_joiner_progress, null);

        messageView = (TextView) rootView.findViewById(R.id.joiner_tv_msg);

        Bundle args = getArguments();
        //得到传递过来的信息
        if (args != null) {
            //可根据key值解析传递的参数
            String arg2show = args.getString("key_title");
            //显示传递过来的信息
            if (!TextUtils.isEmpty(arg2show))messageView.setText(arg2show);
        }

        stopButton = (ImageView) rootView.findViewById(R.id.joiner_iv_stop);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.joiner_pb_loading);

        // A maximum of 100 makes the progress a percentage, for example setProgress(42) fills 42
        // of 100.
        progressBar.setMax(100L);
        // This is the value stored by setProgress before the bar existed, or 0 if it was never
        // called.
        progressBar.setProgress(progress);
        // The listener may be null here, so the button does nothing until setStopListener is
        // called.
        stopButton.setOnClickListener(stopListener);
        if (stopButtonVisible)
            stopButton.setVisibility(View.VISIBLE);
        else
            stopButton.setVisibility(View.INVISIBLE);

        return rootView;
    }

    /**
     * 向该控件设置停止监听
     *
     * @param stopListener 停止按钮的点击监听
     */
    public void setStopListener(View.OnClickListener stopListener) {
        // The listener is always stored, so a later onCreateView wires it to a new button too.
        if (stopButton == null)
            this.stopListener = stopListener;
        else {
            this.stopListener = stopListener;
            stopButton.setOnClickListener(this.stopListener);
        }
    }

    /**
     * 设置进度条进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // Once the bar exists, only the bar is updated and the field keeps its earlier value.
        if (progressBar == null)
            this.progress = progress;
        else
            progressBar.setProgress(progress);
    }

    /**
     * 显示对话框
     *
     * @param manager 管理器
     * @param tag     标签，用于区分fragment
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding the same instance twice throws, which leads to the retry below.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // This removes and re-adds in one transaction; a second failure is only logged.
                manager.beginTransaction().remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 移除加载过程
     */
    @Override
    public void dismiss() {
        // The removal is only committed while the fragment is attached.
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // This resets the bar, or the stored value if there is no view, so the next showing starts
        // at 0.
        setProgress(0);
    }

}
