/*
 * Opens a user's personal page when an entry in the reward ranking is tapped. That user's uid is
 * passed under the "user_id" extra.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.api.PostRewardRankingApi.RewardRankingUserInfo;
import com.eltevio.dgc.personal.PersonalActivity;

class RewardUserClickListener implements View.OnClickListener {
            final RewardRankingUserInfo rankingUser;
            final RewardRankingAdapter adapter;

            RewardUserClickListener(RewardRankingAdapter adapter, RewardRankingUserInfo rankingUser) {
                this.adapter = adapter;
                this.rankingUser = rankingUser;
            }

            @Override
            public void onClick(View v) {
                // Unlike the channel row listener, this one builds and starts the intent from the
                // tapped view's own context.
                Intent intent = new Intent(v.getContext(), PersonalActivity.class);
                intent.putExtra("user_id", rankingUser.uid);
                v.getContext().startActivity(intent);
            }
        }
