/*
 * Adapts a list of FriendReqInfo friend requests for a ListView, one row per request. getView
 * loads the avatar through Glide from a URL that ImageUrlBuilder builds with PrefsHelper values.
 * It then sets the requester's name, a confirmation text chosen by the request flag and a
 * formatted time, and tags the row with its request.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.FriendReqInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.TimeUtils;

import selnotia.gamecommunity.R;

import java.util.List;

public class FriendReqAdapter extends BaseAdapter {

    private List<FriendReqInfo> reqs;
    private Context context;
    private LayoutInflater inflater;
    public FriendReqAdapter(Context context, List<FriendReqInfo> reqs) {
        this.context = context;
        this.reqs = reqs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return reqs != null ? reqs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return reqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendReqInfo req = reqs.get(position);
        View v = convertView;
        // A recycled row is reused as it is, and its children are looked up again on every call
        // because no holder is kept.
        if(v == null) {
            v = inflater.inflate(R.layout.friend_req_item, null);
        }

        ImageView img = (ImageView) v.findViewById(R.id.req_head);

        String img_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, req.getTx_id(),
                PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        // DiskCacheStrategy.ALL keeps images in Glide's disk cache, and centerCrop fills the head
        // view.
        Glide.with(context).load( img_url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(img);

        ((TextView)v.findViewById(R.id.req_name)).setText(req.getUser_name());
        TextView flag = ((TextView)v.findViewById(R.id.req_flag));
        // Flag 1 picks the network-friend confirmation string, and every other value gets the
        // plain friend confirmation.
        if(req.getFlag() == 1) {    //网络好友
            flag.setText(context.getString(R.string.oc_friend_request_net_friend_ensure));
        }else {
            flag.setText(context.getString(R.string.oc_friend_request_friend_ensure));
        }
        ((TextView)v.findViewById(R.id.req_titme)).setText(""+ TimeUtils.formatTime(context, req.getTime() * 1000L));
        // The time above is multiplied by 1000L, so it is treated as seconds and the product is
        // computed in long range. The tag stores the request itself, so it can be read back from
        // the view.
        v.setTag(req);
        return v;
    }
}
