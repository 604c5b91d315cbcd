package com.eltevio.dgc.util.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistanceFormatterTest {

    @Test
    public void metresBelowOneKilometreThenKilometres() {
        assertEquals("999m", DistanceFormatter.format(999));
        assertEquals("1.0km", DistanceFormatter.format(1000));
        // From 1000 m on, kilometres with one decimal: 12345 m is 12.345 km, shown as 12.3km.
        assertEquals("12.3km", DistanceFormatter.format(12345));
    }
}
