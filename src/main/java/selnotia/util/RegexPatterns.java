/*
 * Holds the compiled image and audio marker patterns, shared by every caller.
 */
package selnotia.util;

import java.util.regex.Pattern;

/**
 * 帖子内容中的标记：图片 [img:图片id]，语音 [yy:语音id:时长毫秒]
 */
public class RegexPatterns {

	private static final Pattern IMAGE = Pattern.compile("\\[img:[^\\]]+\\]");
	/**
	 * The id may not contain ':' or ']', and the duration must be digits only, so [yy:ab:1500]
	 * matches but [yy:ab:] does not.
	 */
	private static final Pattern AUDIO = Pattern.compile("\\[yy:[^:\\]]+:\\d+\\]");

	public static Pattern imagePattern() {
		return IMAGE;
	}

	public static Pattern audioPattern() {
		return AUDIO;
	}
}
