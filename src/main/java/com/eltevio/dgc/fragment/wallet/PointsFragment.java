/*
 * Shows the points wallet. The content stays hidden until the base class's request delivers a
 * PointsApi, and then showPoints fills the sum, labels and pay and exchange buttons from it. Each
 * delivery replaces the button listeners, so they carry the latest PointsApi. Tapping the sum
 * calls refresh.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class PointsFragment extends WalletBaseFragment {

    private ScrollView scrollView;
    private TextView sumText;
    private TextView payText;
    private TextView exchangeText;
    private TextView nameText;
    private LinearLayout payLayout;
    private LinearLayout exchangeLayout;
    private View topSpaceView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_points_layout;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        scrollView = (ScrollView) view.findViewById(R.id.points_sv);
        // Stays hidden if loadPoints returns early because no wallet entity was set, since only
        // showPoints reveals it.
        scrollView.setVisibility(View.GONE);

        sumText = (TextView) view.findViewById(R.id.points_um_tv);
        payText = (TextView) view.findViewById(R.id.points_pay_tv);
        payLayout = (LinearLayout) view.findViewById(R.id.points_pay_ll);

        topSpaceView = view.findViewById(R.id.top_space_view);

        exchangeText = (TextView) view.findViewById(R.id.points_exchange_tv);
        exchangeLayout = (LinearLayout) view.findViewById(R.id.points_exchange_ll);
        nameText = (TextView) view.findViewById(R.id.points_name_tv);

        sumText.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    protected void showPoints(PointsApi pointsApi) {
        super.showPoints(pointsApi);
        // The base method's own isAdded check returns only from itself, so this override repeats
        // it before touching views.
        if (!isAdded()) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        // Listeners are created anew on each delivery, so a later result replaces the PointsApi
        // they captured.
        payLayout.setOnClickListener(new PointsPayClickListener(this, pointsApi));
        exchangeLayout.setOnClickListener(new PointsExchangeClickListener(this, pointsApi));

        //关闭“充值”功能
        if (PrefsHelper.getInstance().isClosePay()) {
            // Nothing in this class sets these back to VISIBLE, so once the flag is seen they stay
            // hidden for the life of this view.
            payLayout.setVisibility(View.GONE);
            topSpaceView.setVisibility(View.GONE);
        }
        //积分
        nameText.setText(String.format(getString(R.string.oc_balance_desc),
                PrefsHelper.getInstance().getWalletPointName(), ""));
        // Concatenation turns the sum into text whatever its type, e.g. 120 shows as "120".
        sumText.setText("" + pointsApi.getSum());
        payText.setText(pointsApi.getCurrency_name()+getString(R.string.oc_pay_name));
        exchangeText.setText("");
    }

}
