package selnotia.fileio;

/**
 * 类过滤器。
 *
 *
 */
public interface TypePermission {

    /**
     * 检查是否可以使用类型。
     *
     * @param type 要检查的类型
     * @return 是否已接受
     */
    boolean allows(Class type);
}
