/*
 * Supplies list rows that each show one post's subject beside a styled prefix tag, and reuses row
 * views through a ViewHolder. The static setPostState either sets or clears a typed flag on a post
 * on the server. It reports the result through TopStateCallback.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class PostTagAdapter extends BaseAdapter {
    private Context context;
    private List<PostsSimpleInfo> posts;

    /**
     * Caches the label view so a recycled row does not look it up again.
     */
    class ViewHolder {
        TextView label;

        ViewHolder() {
        }
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public PostTagAdapter(Context context, List<PostsSimpleInfo> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        return this.posts.size();
    }

    public PostsSimpleInfo getPost(int position) {
        return this.posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means no parent layout params are applied to the row's
            // root.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.posts_tag_layout, null);
            holder.label = (TextView) convertView.findViewById(R.id.posts_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The prefix styling runs on every bind, new or recycled. These prefix views are looked up
        // each time because the holder caches only the label.
        convertView.findViewById(R.id.posts_tag_prefix_ll).setBackgroundDrawable(DrawableUtil2.getDrawable("oc_section_main_zhi_ding_tag_frame"));
        ((TextView) convertView.findViewById(R.id.posts_tag_prefix_tv)).setTextColor(DrawableUtil2.getColor("oc_section_main_zhi_ding_tag_font"));
        if (this.posts != null) {
            holder.label.setText(this.posts.get(position).getSubject());
        }
        return convertView;
    }

    /**
     * flag picks setPostFlag or clearPostFlag, called with the same udid, post id and type. The
     * call is composed with ioMainDelayError, and TopStateCallback receives the context, type and
     * flag to act on the reply.
     */
    public static void setPostState(final Context context, String postId, final boolean flag, final int type) {
        (flag ? ApiClient.getForumApi().setPostFlag(PrefsHelper.getInstance().getSUdid(), postId, type) : ApiClient.getForumApi().clearPostFlag(PrefsHelper.getInstance().getSUdid(), postId, type)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new TopStateCallback(context, type, flag));
    }
}
