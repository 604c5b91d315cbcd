/*
 * Turns the card API response into rows of the InfoListFragment's info list. It always appends the
 * UID and the relative last-online time. When the response succeeded, and either the profile flag
 * is 2 or the viewed uid equals the logged-in SUdid, it also appends the card details. Rows go
 * into the fragment's shared items list, which is not cleared here, and the adapter is notified
 * once at the end. Errors only show a toast.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.MyInfoItem;
import com.eltevio.dgc.entity.api.CardApi;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

/**
 * InfoListFragment内部类
 */
class CardInfoSubscriber extends ApiSubscriber {

    final InfoListFragment fragment;

    CardInfoSubscriber(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {
        CardApi api = (CardApi) o;
        handleCard(api);
    }

    public void handleCard(CardApi api) {
        //装载个人信息
        fragment.items.add(new MyInfoItem("UID", fragment.uid));
        // Multiplying by 1000L converts the seconds value to milliseconds in long arithmetic, e.g.
        // 60 becomes 60000.
        fragment.items.add(new MyInfoItem(fragment.getString(R.string.online_time), DateFormatter.formatRelativeTime(api.getOnline_time() * 1000L)));
        if (api.isRet()) {
            // Casts the host to PersonalActivity, so the fragment must be attached to one.
            // personalInfo may still be null, and the check below allows for that.
            PersonalMainApi personalInfo = ((PersonalActivity) fragment.getActivity()).getPersonalInfo();
            //flag为2或查看的是自己时，显示名片详情
            if ((personalInfo != null && personalInfo.getFlag() == 2) ||
                    fragment.uid.equals(PrefsHelper.getInstance().getSUdid())) {
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_name), api.getName()));
                // Phone through introduction fall back to an empty string when null. The name is
                // passed on as it is.
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_phone), (api.getPhone() == null ? "" : api.getPhone())));
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_qq), (api.getQq() == null ? "" : api.getQq())));
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_email), (api.getEmail() == null ? "" : api.getEmail())));
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_home), (api.getHome_addr() == null ? "" : api.getHome_addr())));
                fragment.items.add(new MyInfoItem(fragment.getString(R.string.oc_me_card_introduce), (api.getDesc() == null ? "" : api.getDesc())));
            }
        }
        // Runs even when ret is false, so the UID and online-time rows still appear.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
    }
}
