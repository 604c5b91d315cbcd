package com.eltevio.xiaonei.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {

    @Test
    public void fileSizeUnitChangesAt1024() {
        // Each 1024 step moves up a unit. 1572864 = 1.5×1024² gives 1.50MB, and 2×1024³ is beyond
        // int, hence the long.
        assertEquals("512.00BT", FileUtils.formatFileSize(512));
        assertEquals("1.00KB", FileUtils.formatFileSize(1024));
        assertEquals("1.50MB", FileUtils.formatFileSize(1572864));
        assertEquals("2.00GB", FileUtils.formatFileSize(2147483648L));
    }
}
