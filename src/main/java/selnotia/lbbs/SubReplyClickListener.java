package selnotia.lbbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SubReplyActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * Click handler that opens the sub-reply screen for one reply. It passes the reply and its list
 * position as Intent extras. With no stored user name it goes to login instead.
 */
final class SubReplyClickListener implements View.OnClickListener {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;
    final int position;

    SubReplyClickListener(PostReplyAdapter postreplyadapter, LbbsPostReplyInfo lbbspostreplyinfo, int i) {
        this.adapter = postreplyadapter;
        info = lbbspostreplyinfo;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            // Clears the sub-reply adapter on the same info object the row holds, before that
            // object is put into the extras.
            info.subReplyAdapter = null;
            Intent intent = new Intent();
            // The receiving activity reads the extras under the keys "lbbs_posted_reply" and
            // "position".
            intent.putExtra("lbbs_posted_reply", info);
            intent.putExtra("position", position);
            intent.setClass(adapter.context, SubReplyActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
