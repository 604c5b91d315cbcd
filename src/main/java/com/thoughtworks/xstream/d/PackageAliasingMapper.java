/*
 * Converts class names between Java form and XML form by swapping a package prefix for an alias,
 * and leaves names without a matching prefix to the wrapped mapper. serializedClass looks prefixes
 * up in packageToName, and realClass reverses the swap through nameToPackage. Both walk from the
 * longest package prefix down to the empty one, so the most specific mapping wins.
 */
package com.thoughtworks.xstream.d;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表示一个映射器，将包名映射到 XML 别名．
 *
 */
public class PackageAliasingMapper extends com.thoughtworks.xstream.mapper.MapperWrapper implements Serializable {

    private static final Comparator REVERSE = new ReverseComparator();

    /**
     * Maps a package prefix (ending in a dot, or empty for the default package) to its alias, with
     * keys kept in descending string order.
     */
    private Map packageToName = new TreeMap(REVERSE);

    /**
     * 别名前缀到包名的反向映射
     *
     */
    protected transient Map nameToPackage = new HashMap();

    public PackageAliasingMapper(com.thoughtworks.xstream.mapper.Mapper wrapped) {
        super(wrapped);
    }

    @Override
    public String serializedClass(Class clazz) {
        String className = clazz.getName();
        int index = className.length();
        while (true) {
            index = className.lastIndexOf('.', index);
            // Example: for a.b.C the loop tries a.b., then a., then the empty prefix. If a.b. maps
            // to p., the result is p.C.
            String pkg = index < 0 ? "" : className.substring(0, index + 1);
            String alias = (String)packageToName.get(pkg);
            if (alias != null) {
                return alias + (index < 0 ? className : className.substring(index + 1));
            } else if (index < 0) {
                return super.serializedClass(clazz);
            }
            --index;
        }
    }

    @Override
    public Class realClass(String alias) {
        int index = alias.length();
        while (true) {
            index = alias.lastIndexOf('.', index);
            // The alias prefix gets its trailing dot back so it matches nameToPackage keys: p.C
            // looks up p., and if that gives a.b., the name resolves to a.b.C.
            String className = index < 0 ? "" : alias.substring(0, index) + '.';
            String pkg = (String)nameToPackage.get(className);
            if (pkg != null) {
                alias = pkg + (index < 0 ? alias : alias.substring(index + 1));
                break;
            }
            if (index < 0) {
                break;
            }
            --index;
        }

        return super.realClass(alias);
    }

}
