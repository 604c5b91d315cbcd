/*
 * Wraps a Context so an interface path string resource id can be turned into a full URL through
 * ImageUrlBuilder.build.
 */
package selnotia.net;

import android.content.Context;

import com.eltevio.dgc.ImageUrlBuilder;

/**
 * 接口地址：服务器地址 + 字符串资源中的接口路径
 */
public class UrlHelper {

	private final Context context;

	public UrlHelper(Context context) {
		this.context = context;
	}

	public String getUrl(int urlResId) {
		return ImageUrlBuilder.build(context, urlResId);
	}
}
