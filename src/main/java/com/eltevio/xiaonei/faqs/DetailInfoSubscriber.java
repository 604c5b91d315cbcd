/*
 * Puts the loaded question into the detail activity as the list's first entry and dismisses the
 * loading dialog. It then sets up the bottom bar from three inputs: whether the question needs
 * payment, whether the current user has answered, and how many red packets remain. On a refresh it
 * clears the list first. Afterwards it resets the answer paging state and calls loadMoreReplies,
 * so answer pages are requested only after the question entry is in place. It also stops the swipe
 * spinner and shows a tip dialog once.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Subscriber;

class DetailInfoSubscriber extends Subscriber {
    final FAQsDetailActivity activity;

    DetailInfoSubscriber(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        this.onDetailLoaded((FAQsInfo) result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        this.activity.loadingDialog.showError(error.getMessage());
    }

    public void onDetailLoaded(FAQsInfo info) {
        if (info.isRet()) {
            this.activity.faqsInfo = info;
            this.activity.loadingDialog.dismiss();
            // Clearing before the add keeps the question at entry 0, where the answer handler
            // expects it.
            if (this.activity.needRefresh) {
                this.activity.dataSet.clear();
            }

            this.activity.dataSet.add(info);
            String uid = PrefsHelper.getInstance().getSUdid();
            // the bottom bar is only shown to users other than the asker
            if (!TextUtils.isEmpty(uid) && !info.uid.equals(uid)) {
                // For paid questions the bar is always shown and exactly one of three layouts is
                // visible. The button is then set to the orange pay prompt with packetStatus 0,
                // whichever layout was chosen.
                if (info.need_pay) {
                    this.activity.bottomBar.setVisibility(View.VISIBLE);
                    if (info.user_answer) {
                        this.activity.alreadyAnswerText.setVisibility(View.VISIBLE);
                        this.activity.robRedLayout.setVisibility(View.GONE);
                        this.activity.noPayLayout.setVisibility(View.GONE);
                    } else if (info.packet_num_left > 0) {
                        this.activity.noPayLayout.setVisibility(View.GONE);
                        this.activity.alreadyAnswerText.setVisibility(View.GONE);
                        this.activity.robRedLayout.setVisibility(View.VISIBLE);
                        this.activity.remainsPacketText.setText("还剩" + info.packet_num_left + "个红包");
                    } else {
                        this.activity.alreadyAnswerText.setVisibility(View.GONE);
                        this.activity.robRedLayout.setVisibility(View.GONE);
                        this.activity.noPayLayout.setVisibility(View.VISIBLE);
                    }

                    this.activity.packetStatus = 0;
                    this.activity.multiButton.setBackgroundColor(Color.parseColor("#FFA101"));
                    // -1 is 0xFFFFFFFF, opaque white.
                    this.activity.multiButton.setTextColor(-1);
                    this.activity.multiButton.setText("发￥" + info.need_pay_money + "红包看全部回答");
                } else {
                    // The bar is shown first and hidden again only when the user has already
                    // answered (packetStatus 3).
                    this.activity.bottomBar.setVisibility(View.VISIBLE);
                    this.activity.alreadyAnswerText.setVisibility(View.GONE);
                    this.activity.noPayLayout.setVisibility(View.GONE);
                    this.activity.robRedLayout.setVisibility(View.GONE);
                    if (info.user_answer) {
                        this.activity.packetStatus = 3;
                        this.activity.bottomBar.setVisibility(View.GONE);
                    } else if (info.packet_num_left > 0) {
                        // For example, a free question with packet_num_left 3 that the user has
                        // not answered gets packetStatus 2 and a red button showing the count 3.
                        this.activity.packetStatus = 2;
                        this.activity.multiButton.setBackgroundColor(Color.parseColor("#E83535"));
                        this.activity.multiButton.setTextColor(-1);
                        this.activity.multiButton.setText("还剩" + info.packet_num_left + "个红包");
                    } else {
                        // No packets left and no answer from this user gives packetStatus 1 and
                        // the green prompt.
                        this.activity.packetStatus = 1;
                        this.activity.multiButton.setBackgroundColor(Color.parseColor("#3cbe24"));
                        this.activity.multiButton.setTextColor(-1);
                        this.activity.multiButton.setText("回答赚红包");
                    }
                }
            } else {
                this.activity.bottomBar.setVisibility(View.GONE);
            }

            this.activity.adapter.notifyDataSetChanged();
            // The answer count is reset to 0 before loading, so the first answer page is counted
            // from scratch and decides the empty placeholder correctly.
            if (this.activity.needRefresh) {
                this.activity.needRefresh = false;
                this.activity.isLoading = false;
                this.activity.answerCount = 0;
                this.activity.loadMoreReplies();
            }
        } else {
            this.activity.loadingDialog.showError(info.msg);
        }

        // Runs whether or not the load succeeded, so a failed refresh still stops the spinner.
        if (this.activity.swipeRefreshLayout.isRefreshing()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }

        if (this.activity.showTip) {
            // The flag is cleared before the dialog opens, so later reloads do not show it again.
            this.activity.showTip = false;
            this.activity.showSingleButtonDialog("遇到觉得认可的回答，要记得认同他哟，认同后您和答主都会获得一个随机红包哦！");
        }

    }
}
