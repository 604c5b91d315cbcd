/*
 * Turns a flat width/height table keyed by "w"+id and "h"+id into a map of image id to its size.
 * Image order follows the id list, and missing or non-numeric sizes become 0.
 */
package com.eltevio.dgc.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子图片的宽高：图片宽高表中以 "w" + 图片id、"h" + 图片id 为键
 */
public class ImageSizeParser {

    /**
     * @param imgIds 图片 id（按帖子中的顺序）
     * @param imgWh  宽高表，如 {"w123": "640", "h123": "480"}
     * @return 图片id → {"w": 宽, "h": 高}，保持图片顺序；宽高缺失或不是数字时为 0
     */
    public static Map<String, Map<String, Integer>> parse(List<String> imgIds, Map<String, String> imgWh) {
        // LinkedHashMap keeps the ids in the order of imgIds.
        Map<String, Map<String, Integer>> result = new LinkedHashMap<>();
        // A null id list yields an empty map; a null table gives 0 for every size.
        if (imgIds == null) {
            return result;
        }
        for (String id : imgIds) {
            Map<String, Integer> size = new HashMap<>();
            size.put("w", toInt(imgWh == null ? null : imgWh.get("w" + id)));
            size.put("h", toInt(imgWh == null ? null : imgWh.get("h" + id)));
            // A repeated id overwrites its earlier entry but keeps its first position.
            result.put(id, size);
        }
        return result;
    }

    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Parsing as double then truncating accepts decimals and surrounding spaces: " 640.7 "
            // gives 640, while "abc" falls to the catch and gives 0.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
