/*
 * Small string helpers: one appends parts to a caller's buffer, the other rejects blank text or
 * the literal "null".
 */
package selnotia.fileio;

/**
 * 文本拼接与检查
 */
public class TextUtil {

	/**
	 * 把各段依次追加到 buffer 后面，返回 buffer
	 */
	public static StringBuffer join(StringBuffer buffer, String... parts) {
		for (String part : parts) {
			buffer.append(part);
		}
		return buffer;
	}

	/**
	 * 非空、不全是空白、也不是字符串 "null"
	 */
	public static boolean isValid(String text) {
		// " Null " trims to "Null" and is rejected, because the match ignores case.
		return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
	}
}
