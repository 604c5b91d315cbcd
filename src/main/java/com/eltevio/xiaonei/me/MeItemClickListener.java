/*
 * Handles a tap on one menu row and is created on each bind with that row's MeMenuItem. It checks
 * the saved is_login_in flag and sends logged-out users to login. Otherwise it fills one intent,
 * picks its target from item.type and starts it. The types match the numbers MeFragment gives its
 * menu items.
 */
package com.eltevio.xiaonei.me;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.LuckyInviteActivity;
import com.eltevio.dgc.activity.MyTopicActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.SettingMemConditionActivity;
import com.eltevio.dgc.activity.VipPageActivity;
import com.eltevio.dgc.activity.wallet.WalletActivity;
import com.eltevio.dgc.channel.date.OrderActivity;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.occoin.DiscoverNewActivity;

import selnotia.gamecommunity.R;

class MeItemClickListener implements View.OnClickListener{
    final MeItemDelegate delegate;
    final MeMenuItem item;
    MeItemClickListener(MeItemDelegate delegate, MeMenuItem item){
        this.delegate = delegate;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // Reads the is_login_in flag that UserInfoSubscriber sets after a successful fetch,
        // whereas the header checks the saved user name instead.
        if (!PrefsHelper.getInstance().getBoolean("is_login_in")) {
            //未登陆
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("to_uid", PrefsHelper.getInstance().getSUdid());
            switch (item.type){
                case 1:
                    // 会员页面
                    int pm = PrefsHelper.getInstance().getSPm();
                    // A pm of -2 or 0 gets the membership conditions screen. Other users get the
                    // VIP page with open 1 when the saved app vip is 0 and open 2 otherwise, so a
                    // saved vip of 3 gives open 2.
                    if (pm == -2 || pm == 0) {
                        intent.setClass(v.getContext(), SettingMemConditionActivity.class);
                    }else {
                        int szAppVip = PrefsHelper.getInstance().getAppVip();
                        if (szAppVip == 0) {
                            intent.putExtra("open", 1);
                        } else {
                            intent.putExtra("open", 2);
                        }
                        intent.setClass(v.getContext(), VipPageActivity.class);
                    }
                    break;
                case 2:
                    intent.setClass(v.getContext(), WalletActivity.class);
                    break;
                case 3:
                    intent.putExtra("unRead",0);
                    intent.setClass(v.getContext(), OrderActivity.class);
                    break;
                case 4:
                    // With no saved admin uid there is nobody to message, so a toast asks for a
                    // restart and the method returns without starting any activity.
                    if (PrefsHelper.getInstance().getManageUid() == null) {
                        Toast.makeText(v.getContext(), "请重启app获取app管理员信息！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The feedback chat opens with the admin uid and a localized title.
                    intent.putExtra("uid", PrefsHelper.getInstance().getManageUid());
                    intent.putExtra("name", v.getContext().getString(R.string.xn_feedback_to_the_administrator));
                    intent.setClass(v.getContext(), FriendMsgActivity.class);
                    break;
                case 5:
                    intent.setClass(v.getContext(), SettingActivity.class);
                    break;
                case 6:
                    intent.setClass(v.getContext(), LuckyInviteActivity.class);
                    break;
                case 7:
                    intent.setClass(v.getContext(), DiscoverNewActivity.class);
                    break;
                case 8:
                    intent.setClass(v.getContext(), MyTopicActivity.class);
                    break;
                default:
            }
            // Reached after every case except the early return for a missing admin uid.
            v.getContext().startActivity(intent);
        }
    }
}
