/*
 * Supplies pages for an endlessly scrolling banner. The pager sees Integer.MAX_VALUE pages, and
 * each requested position is wrapped onto the real image list. Each page is inflated and given an
 * image loaded from a URL built with a 480 by 300 size. It is also wired to a BannerClickListener
 * holding the wrapped index. Pages are added to and removed from the container directly, and the
 * page view itself serves as the key object.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class BannerPagerAdapter extends PagerAdapter {

    Context context;
    HomeImgsApi imgsApi;

    public BannerPagerAdapter(Context context, HomeImgsApi imgsApi) {
        this.context = context;
        this.imgsApi = imgsApi;
    }

    @Override
    public int getCount() {
        // A count this large lets swiping continue without reaching an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 wraps to 1; the list must not be empty, because a modulo by
        // zero throws ArithmeticException.
        position %= imgsApi.getList().size();
        // attachToRoot is false, so the container's layout params apply while the view is added
        // explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.ad_image_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad_image_item);
        // The image URL is built with the application context plus the session values stored in
        // PrefsHelper.
        final String imgUrl = ImageUrlBuilder.build(
                MainApplication.getInstance(), R.string.comm_cut_img_url,
                imgsApi.getList().get(position).getImg_id(),
                480,
                300,
                false,
                PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER,
                "example_app");
        ImageLoader.load(context, imgUrl, imageView);
        final int finalPosition = position;
        imageView.setOnClickListener(new BannerClickListener(this, finalPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the exact view returned by instantiateItem stops pages from building up in the
        // container.
        container.removeView((View) object);
    }
}
