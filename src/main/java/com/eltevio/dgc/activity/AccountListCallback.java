/*
 * Handles the account list response behind the invite-rewards detail page. It parses the list with
 * Gson, picks the first account of the requested kind, and opens that account's transaction
 * details. Every failure path, from a parse error to a missing account, ends in the host's loading
 * dialog error state.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;

import com.eltevio.dgc.activity.wallet.PointsDetailsActivity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.WalletApi;
import com.google.gson.Gson;
import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.http.callback.TextCallback;

/**
 * 邀请奖励的明细：取用户的货币账户，打开余额（type 1）或积分（type 0）账户的收支明细
 */
class AccountListCallback extends TextCallback<String> {

    /**
     * The host supplies the loading dialog that every outcome either dismisses or switches to an
     * error.
     */
    final LuckyInviteRewardsDetailsActivity activity;
    /**
     * 1 selects the balance account; any other value selects a non-balance account.
     */
    final int type;

    AccountListCallback(LuckyInviteRewardsDetailsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        WalletApi api;
        try {
            // Parsing is guarded because a malformed body would otherwise throw inside the HTTP
            // callback.
            api = new Gson().fromJson(response.result, WalletApi.class);
        } catch (Exception e) {
            activity.loadingDialog.showError("出了点小问题，数据无法解析");
            return;
        }
        if (!api.isRet() || api.list == null) {
            activity.loadingDialog.showError("" + api.getMsg());
            return;
        }
        for (WalletEntity account : api.list) {
            boolean balance = account.getCurrency_type() == 1;
            // The ternary binds looser than &&, so for type 1 only currency_type 1 matches. For
            // other types, the condition is (!balance && currency_type != 3), so currency_type 2
            // matches but 1 and 3 do not. The first match in list order wins.
            if (type == 1 ? balance : !balance && account.getCurrency_type() != 3) {
                activity.loadingDialog.dismiss();
                Intent intent = new Intent(activity, PointsDetailsActivity.class);
                // Both ids are passed as strings by prefixing "", so the details screen must read
                // them as String extras.
                intent.putExtra("currency_id", "" + account.getCurrency_id());
                intent.putExtra("currency_type", "" + account.getCurrency_type());
                activity.startActivity(intent);
                return;
            }
        }
        // Reached when the list is non-empty but has no account of the requested kind, or when the
        // list is empty.
        activity.loadingDialog.showError("没有找到对应的账户");
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        super.onFailure(error, msg);
        activity.loadingDialog.showError("" + msg);
    }
}
