package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for Tencent LiteAV's TXUGCPartsManager: the pieces of a paused/resumed record, as files.
 */
public class TXUGCPartsManager {

    final List<String> parts = new ArrayList<>();

    public void deleteAllParts() {
        for (String part : parts) {
            new File(part).delete();
        }
        parts.clear();
    }
}
