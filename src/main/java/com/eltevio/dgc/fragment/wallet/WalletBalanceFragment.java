/*
 * Shows the cash balance wallet. initView binds views, keeps the content hidden, and wires the
 * withdraw hint to the administrator chat and the question text to the help page. showPoints then
 * reveals the content and styles the withdraw button by comparing the sum with the minimum
 * withdrawal. It also binds the pay and withdraw listeners to the delivered PointsApi and hides
 * pay when preferences close money pay.
 */
package com.eltevio.dgc.fragment.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * 余额钱包
 */
public class WalletBalanceFragment extends WalletBaseFragment {

    private ScrollView scrollView;
    private TextView sumText;
    private TextView payText;
    private TextView withdrawHintText;
    private TextView withdrawQuestionText;
    private TextView balanceNameText;
    private TextView exchangeText;
    private LinearLayout payLayout;
    private LinearLayout exchangeLayout;
    private LinearLayout withdrawHintLayout;

    private View topSpaceView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_balance_layout;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        scrollView = (ScrollView) view.findViewById(R.id.points_sv);
        // Only showPoints reveals this, so the page stays blank if loadPoints exits early for a
        // missing wallet entity.
        scrollView.setVisibility(View.GONE);

        exchangeText = (TextView) view.findViewById(R.id.points_exchange_tv);
        sumText = (TextView) view.findViewById(R.id.points_um_tv);
        balanceNameText = (TextView) view.findViewById(R.id.balance_name_tv);
        payText = (TextView) view.findViewById(R.id.points_pay_tv);
        payLayout = (LinearLayout) view.findViewById(R.id.points_pay_ll);

        topSpaceView = view.findViewById(R.id.top_space_view);

        exchangeLayout = (LinearLayout) view.findViewById(R.id.points_exchange_ll);
        withdrawHintLayout = (LinearLayout)view.findViewById(R.id.withdraw_hint_ll);
        withdrawHintText = (TextView) view.findViewById(R.id.withdraw_count_hint_tv);
        withdrawQuestionText = (TextView)view.findViewById(R.id.withdraw_question_tv);

        // Only the exact value -2 hides the hint; its listener is still attached below, but a GONE
        // view receives no taps.
        if (PrefsHelper.getInstance().getSPm() == -2) {
            withdrawHintLayout.setVisibility(View.GONE);
        }

        withdrawHintLayout.setOnClickListener(new AdminChatClickListener(this));
        withdrawQuestionText.setOnClickListener(new HelpClickListener(this));
    }

    @Override
    protected void showPoints(PointsApi pointsApi) {
        super.showPoints(pointsApi);
        // The base method's early return does not stop this override, so the check is repeated.
        if (!isAdded()) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        // A sum strictly lower than min_draw_money gets gray styling: a sum of 5 with a minimum of
        // 10 is gray, and 10 with 10 is green. Only the look changes, because the withdraw
        // listener below is attached either way.
        if(Double.valueOf(pointsApi.getSum()) < Double.valueOf(pointsApi.min_draw_money)){
            exchangeLayout.setBackgroundResource(R.drawable.wallet_corners_gray_edge_drawable);
            exchangeText.setTextColor(Color.parseColor("#999999"));
        } else {
            exchangeLayout.setBackgroundResource(R.drawable.wallet_corners_green_edge_drawable);
            exchangeText.setTextColor(getResources().getColor(R.color.wallet_btn_color));
        }
        payLayout.setOnClickListener(new PayClickListener(this, pointsApi));
        // Rebound on each delivery, so WithdrawClickListener routes by the newest binding flags.
        exchangeLayout.setOnClickListener(new WithdrawClickListener(this, pointsApi));

        //关闭“充值”功能
        if (PrefsHelper.getInstance().isCloseMoneyPay()) {
            // This class never makes these visible again once they are hidden.
            payLayout.setVisibility(View.GONE);
            topSpaceView.setVisibility(View.GONE);
        }
        //余额
        balanceNameText.setText(String.format(getString(R.string.oc_balance_desc),getString(R.string.oc_wallet_bag), "" + getString(R.string.oc_yuan) + ""));
        sumText.setText("" + pointsApi.getSum());
    }
}
