/*
 * Each name that FlagUtils.parseFlags returns for the flag becomes an orange bracketed HTML label;
 * if it returns no names, the result is an empty string.
 */
package selnotia.fileio;

import com.eltevio.dgc.util.FlagUtils;

/**
 * 帖子标题前的标记（置顶、精华、热门），Html 文本
 */
public class FlagFormatter {

	public static String formatFlags(int flag) {
		StringBuilder html = new StringBuilder();
		for (String name : FlagUtils.parseFlags(flag)) {
			html.append("<font color='#ff6600'>[").append(name).append("]</font>");
		}
		return html.toString();
	}
}
