/*
 * Checks Polygon.contains and Polygon.intersects on a plain square and on a polygon collapsed onto
 * one diagonal segment, with circles placed just inside and just outside the touching distance.
 */
package com.pridatra.karambolgame.GameClasses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PolygonTest {

    @Test
    public void squareContainsInsidePointsAndMeetsCirclesOnItsEdges() {
        // Only the first 4 vertices count, so the fifth point (99, 99) lies outside the square.
        Polygon square = new Polygon(new float[]{0, 10, 10, 0, 99}, new float[]{0, 0, 10, 10, 99}, 4);
        assertTrue(square.contains(5, 5));
        assertFalse(square.contains(15, 5));
        assertFalse(square.contains(5, -1));
        // At (12, 5) the nearest edge, x = 10, is exactly 2 away, and the ≤ test counts that as
        // touching. From the centre every edge is 5 away, so r = 6 meets them and r = 4 does not,
        // even though the circle lies inside. From (13, 13) the corner is √18 ≈ 4.24 away, more
        // than 3.
        assertTrue(square.intersects(12, 5, 2));
        assertTrue(square.intersects(5, 5, 6));
        assertFalse(square.intersects(5, 5, 4));
        assertFalse(square.intersects(13, 13, 3));
    }

    @Test
    public void polygonSqueezedOntoASegmentMeetsCirclesNearThatSegmentOnly() {
        // Repeated vertices give zero-length edges, which intersects handles by using the vertex
        // itself.
        float[] x = {0, 0, 100, 100, 100, 100, 0, 0};
        float[] y = {0, 0, 100, 100, 100, 100, 0, 0};
        Polygon line = new Polygon(x, y, 8);
        // (50, 55) is 5/√2 ≈ 3.54 from the line y = x, within 4, while (50, 60) is about 7.07
        // away. (105, 105) is √50 ≈ 7.07 from the end (100, 100).
        assertTrue(line.intersects(50, 55, 4));
        assertFalse(line.intersects(50, 60, 6));
        assertFalse(line.intersects(105, 105, 6));
        // The two crossings of y = 50 both fall at x = 50, which is not less than 50, so nothing
        // toggles and the point is outside.
        assertFalse(line.contains(50, 50));
    }
}
