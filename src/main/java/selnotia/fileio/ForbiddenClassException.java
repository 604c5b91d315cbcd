/*
 * Exception naming the type a type filter refused, with the message "null" when no type is given.
 */
package selnotia.fileio;

import com.thoughtworks.xstream.XStreamException;

/**
 * 尝试使用受限制的类型时抛出的异常。
 *
 *
 */
public class ForbiddenClassException extends XStreamException {

    /**
     * 构造异常．
     *
     * @param type 非法类型
     */
    public ForbiddenClassException(Class type) {
        super(type == null ? "null" : type.getName());
    }
}
