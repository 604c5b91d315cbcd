/*
 * Opens the author's personal page, passing the author's uid, name and avatar id as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.personal.PersonalActivity;

/**
 * 打开作者的个人主页（匿名帖子不打开）
 */
class UserInfoClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    UserInfoClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Anonymous posts and posts without an author uid stop here, so no profile page is opened
        // for them.
        if (activity.detailApi.is_nm() || activity.detailApi.getUid() == null) {
            return;
        }
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("user_id", activity.detailApi.getUid());
        intent.putExtra("name", activity.detailApi.getUser_name());
        intent.putExtra("tx_id", activity.detailApi.getTx_id());
        activity.startActivity(intent);
    }
}
