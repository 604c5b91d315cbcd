/*
 * Pricing step of the file-posting flow. The fragment reads its channel id from its arguments and
 * shows the channel's revenue split, fetched from the forum API. On Next it stores the entered
 * price in a static field, then asks the host activity for the next step. It depends on being
 * hosted by PostFileActivity, which it casts to for the title bar and for step navigation. The
 * price text watcher and the rate subscriber both receive this fragment and reach its views
 * directly.
 */
package com.eltevio.dgc.channel.file;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.channel.date.widget.FriendlyCustomTitleLayout;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link FilePriceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FilePriceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so the value outlives this fragment and is shared by every instance; it stays null
     * until Next is accepted once.
     */
    public static String price;

    TextView nextButton;
    TextView splitInfoView;
    private EditText priceEdit;
    private String channelId;

    public FilePriceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param channelId 频道id
     * @return A new instance of fragment FilePriceFragment.
     */
    public static FilePriceFragment newInstance(String channelId) {
        FilePriceFragment fragment = new FilePriceFragment();
        Bundle args = new Bundle();
        args.putString("argument_1", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the argument_1 key that newInstance stores; a fragment built without those
        // arguments has nothing to read here.
        channelId = getArguments().getString("argument_1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title is set only while the fragment is attached, and the cast assumes the host is
        // PostFileActivity.
        if (getActivity() != null) {
            FriendlyCustomTitleLayout titleLayout = (FriendlyCustomTitleLayout) ((PostFileActivity) getActivity()).findViewById(R.id.custom_title_layout);
            titleLayout.setTitle("设置价格");
        }
        View view = inflater.inflate(R.layout.fragment_set_file_price_step, container, false);
        initViews(view);
        // Must run after initViews, because the subscriber writes into splitInfoView when the
        // reply arrives.
        loadChannelRate();
        return view;
    }

    private void loadChannelRate() {
        ApiClient.getForumApi().getBbsInfo(channelId)
                .compose(SchedulerTransformers.ioMainDelayError()).subscribe(new PriceRateSubscriber(this));
    }

    private void initViews(View view) {
        nextButton = (TextView)view.findViewById(R.id.tv_next);
        TextView preButton = (TextView) view.findViewById(R.id.tv_pre);
        priceEdit = (EditText) view.findViewById(R.id.et_amount);
        RelativeLayout ruleLayout = (RelativeLayout) view.findViewById(R.id.rl_rule);
        splitInfoView = (TextView) view.findViewById(R.id.tv_split_info);
        ruleLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Next acts only while the button is in the selected state; otherwise the click is
                // ignored and no price is stored.
                if (nextButton.isSelected()){
                    price = priceEdit.getText().toString();
                    ((PostFileActivity) getActivity()).showNextStep(this);
                }
                break;
            case R.id.tv_pre:
                ((PostFileActivity) getActivity()).showPreviousStep(this);
                break;
            case R.id.rl_rule://点击积分规则
                final Intent intent = new Intent();
                intent.setClass(getActivity(), MoreInfoWebViewActivity.class);
                final Bundle bundle = new Bundle();
                // The rules page URL carries this channel id and the app kind from preferences,
                // and the web view gets an empty title.
                bundle.putString("load_url", "http://wap.community.example/help.php?act=filerules&channel_id=" + channelId + "&app_kind=" + PrefsHelper.getInstance().getAppKind());
                bundle.putString("title", "");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the shared static price, not a per-instance value; it is null before any accepted
     * Next.
     */
    public String getPrice() {
        return price;
    }


}
