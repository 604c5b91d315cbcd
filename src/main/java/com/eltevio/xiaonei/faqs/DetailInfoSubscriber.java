package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.TextUtils;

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
        this.activity.stateView.showError(error.getMessage());
    }

    public void onDetailLoaded(FAQsInfo info) {
        if (info.isRet()) {
            this.activity.faqsInfo = info;
            this.activity.stateView.showContent();
            if (this.activity.isRefresh) {
                this.activity.dataList.clear();
            }

            this.activity.dataList.add(info);
            String uid = PrefsHelper.getInstance().getSUdid();
            // the bottom bar is only shown to users other than the asker
            if (!TextUtils.isEmpty(uid) && !info.uid.equals(uid)) {
                if (info.need_pay) {
                    this.activity.bottomBar.setVisibility(0);
                    if (info.user_answer) {
                        this.activity.answeredView.setVisibility(0);
                        this.activity.packetLeftView.setVisibility(8);
                        this.activity.noPacketView.setVisibility(8);
                    } else if (info.packet_num_left > 0) {
                        this.activity.noPacketView.setVisibility(8);
                        this.activity.answeredView.setVisibility(8);
                        this.activity.packetLeftView.setVisibility(0);
                        this.activity.packetLeftText.setText("还剩" + info.packet_num_left + "个红包");
                    } else {
                        this.activity.answeredView.setVisibility(8);
                        this.activity.packetLeftView.setVisibility(8);
                        this.activity.noPacketView.setVisibility(0);
                    }

                    this.activity.actionType = 0;
                    this.activity.actionButton.setBackgroundColor(Color.parseColor("#FFA101"));
                    this.activity.actionButton.setTextColor(-1);
                    this.activity.actionButton.setText("发￥" + info.need_pay_money + "红包看全部回答");
                } else {
                    this.activity.bottomBar.setVisibility(0);
                    this.activity.answeredView.setVisibility(8);
                    this.activity.noPacketView.setVisibility(8);
                    this.activity.packetLeftView.setVisibility(8);
                    if (info.user_answer) {
                        this.activity.actionType = 3;
                        this.activity.bottomBar.setVisibility(8);
                    } else if (info.packet_num_left > 0) {
                        this.activity.actionType = 2;
                        this.activity.actionButton.setBackgroundColor(Color.parseColor("#E83535"));
                        this.activity.actionButton.setTextColor(-1);
                        this.activity.actionButton.setText("还剩" + info.packet_num_left + "个红包");
                    } else {
                        this.activity.actionType = 1;
                        this.activity.actionButton.setBackgroundColor(Color.parseColor("#3cbe24"));
                        this.activity.actionButton.setTextColor(-1);
                        this.activity.actionButton.setText("回答赚红包");
                    }
                }
            } else {
                this.activity.bottomBar.setVisibility(8);
            }

            this.activity.adapter.notifyDataSetChanged();
            if (this.activity.isRefresh) {
                this.activity.isRefresh = false;
                this.activity.isLoading = false;
                this.activity.answerCount = 0;
                this.activity.loadMoreReplies();
            }
        } else {
            this.activity.stateView.showError(info.msg);
        }

        if (this.activity.swipeRefreshLayout.isRefreshing()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }

        if (this.activity.showTip) {
            this.activity.showTip = false;
            this.activity.showTipDialog("遇到觉得认可的回答，要记得认同他哟，认同后您和答主都会获得一个随机红包哦！");
        }

    }
}
