/*
 * Holds a list of nation code entries plus a size that is stored separately, not computed from the
 * list.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 描述：国际码的实体类
 */
public class NationCodeApi extends ResultApi {
    public List<NationCodeInfo> list;
    public int size;

    public static class NationCodeInfo {
        public String nation_code;
        public String nation_code_info;
        public String countries;
        public String code;
        public String name;

        /**
         * Returns nation_code_info, so showing an entry as text displays that field; it yields
         * null when the field is unset.
         */
        @Override
        public String toString() {
            return nation_code_info;
        }
    }
}
