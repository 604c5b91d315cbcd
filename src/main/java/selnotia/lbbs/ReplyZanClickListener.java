/*
 * Click handler for a reply's like button. A user with a stored user name gets the like toggled
 * through the adapter; anyone else sees a login prompt and is sent to the login screen.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

class ReplyZanClickListener implements View.OnClickListener {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;
    final PostReplyAdapter.ViewHolder holder;

    ReplyZanClickListener(PostReplyAdapter postreplyadapter,PostReplyAdapter.ViewHolder viewholder, LbbsPostReplyInfo lbbspostreplyinfo) {
        this.adapter = postreplyadapter;
        this.holder = viewholder;
        this.info = lbbspostreplyinfo;
    }

    @Override
    public void onClick(View view) {
        String token = PrefsHelper.getInstance().getUdidUserName();
        // isEmpty already covers both null and "", so this branch runs only for a non-empty name.
        if (!TextUtils.isEmpty(token) && token.length() > 0) {
            adapter.toggleZan(holder, info);
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_me_login), Toast.LENGTH_SHORT).show();
            // Login is started from the adapter's context, and nothing here retries the like
            // afterwards.
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        }
    }
}
