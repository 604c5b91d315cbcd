/*
 * Inflates the reward panel, with a reward ranking grid and a button that opens the reward page
 * for the current post. setPreClickData must supply the post before the button is tapped, because
 * handleZan reads it without a null check. requestReward loads the ranking and hands the result to
 * RewardSubscriber together with this layout.
 */
package com.eltevio.dgc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.RewardRankingAdapter;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.pay.RewardTopicActivity2;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class RewardLayout2 extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView zanButton;
    /**
     * Request code passed to startActivityForResult when opening the reward page, so the host
     * activity can match the result by this value.
     */
    public static int requestCode = 999;
    RewardRankingAdapter adapter;
    NoScrollGridView rewardGrid;
    TextView hintText;
    ImageView noRewardIcon;
    public RewardLayout2(Context context) {
        super(context);
        initView(context);
    }

    private PostsDetailsApi postsDetails;

    public RewardLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RewardLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Skipped in the layout editor, leaving every view field null there.
     */
    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        // Attaching to root puts the inflated children directly inside this RelativeLayout, so the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reward_layout_2, this,true);
        hintText =(TextView) view.findViewById(R.id.tv_hint_text);
        noRewardIcon = (ImageView) view.findViewById(R.id.iv_no_reward);
        zanButton = (TextView) view.findViewById(R.id.tv_zanSan);
        zanButton.setOnClickListener(this);
        rewardGrid = (NoScrollGridView) view.findViewById(R.id.gv_reward);
        adapter = new RewardRankingAdapter();
        rewardGrid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zanSan:
                handleZan();
                break;

        }
    }

    public void setPraise(boolean isPraised){
    }

    private void handleZan() {
        // A null stored phone number is treated as logged out and opens the login screen instead.
        if (PrefsHelper.getInstance().getPhoneNum() == null) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        } else if (postsDetails.getUid() != null && postsDetails.getUid().equals(PrefsHelper.getInstance().getSUdid())){
            BaseFragmentActivity.showToast(context, context.getString(R.string.oc_reward_refuse_myself));
        }  else if(postsDetails.is_nm()){
            BaseFragmentActivity.showToast(context, context.getString(R.string.oc_reward_refuse_nm));
        } else if ((postsDetails.getTx_id() == null) || (postsDetails.getUid()==null) || (postsDetails.getPost_id()==null) || (postsDetails.getSubject()==null)) {
            BaseFragmentActivity.showToast(context, context.getString(R.string.oc_start_activity_error));
        } else {
            // getContext() must be an Activity, since it is cast to Activity to start the page for
            // a result and to set the slide-up transition.
            Intent intent = new Intent(getContext(), RewardTopicActivity2.class);                           //跳转到打赏页面
            intent.putExtra("from",31);
            // This clears the group list on the same object held in postsDetails, not on a copy,
            // before it is put in the intent under the key "57".
            postsDetails.setUser_group(null);
            intent.putExtra("57",postsDetails);
            intent.putExtra("fragment_from",57);
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
            ((Activity) getContext()).overridePendingTransition(R.anim.bottom_2_top, 0);
        }
    }

    public View getPraiseView() {
        return null;
    }

    public void setPreClickData(PostsDetailsApi postsDetailsApi) {
        postsDetails = postsDetailsApi;
    }


    public void requestReward(String tx_id) {
        // A null tx_id sends no request, so the grid keeps its current contents.
        if (tx_id != null) {
            ApiClient.getAdApi().postRewardRanking(tx_id).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new RewardSubscriber(this));
        }
    }


}
