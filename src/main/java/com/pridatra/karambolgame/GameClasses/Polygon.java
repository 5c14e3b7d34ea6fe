package com.pridatra.karambolgame.GameClasses;

/**
 * A closed polygon over the first n vertices, used for the board drag area and for the computer's
 * path checks. The last vertex joins back to the first. Vertices may coincide, so a polygon can be
 * squeezed onto a single segment.
 */
public class Polygon {

    float[] xpoints;
    float[] ypoints;
    int npoints;

    public Polygon(float[] xpoints, float[] ypoints, int npoints) {
        this.xpoints = xpoints;
        this.ypoints = ypoints;
        this.npoints = npoints;
    }

    /**
     * Even-odd rule: a ray from (x, y) to the right crosses the edges an odd number of times when
     * the point lies inside.
     */
    public boolean contains(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            if ((ypoints[i] > y) != (ypoints[j] > y)
                    && x < (xpoints[j] - xpoints[i]) * (y - ypoints[i]) / (ypoints[j] - ypoints[i]) + xpoints[i]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * True when the circle of radius r at (cx, cy) touches or crosses an edge, that is, when some
     * edge passes within r of the centre.
     */
    public boolean intersects(float cx, float cy, float r) {
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            double dx = xpoints[i] - xpoints[j];
            double dy = ypoints[i] - ypoints[j];
            double lengthSquared = dx * dx + dy * dy;
            // Position of the nearest point along the edge, 0 at vertex j and 1 at vertex i.
            double t = lengthSquared == 0 ? 0 : ((cx - xpoints[j]) * dx + (cy - ypoints[j]) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            double nearestX = xpoints[j] + t * dx - cx;
            double nearestY = ypoints[j] + t * dy - cy;
            if (nearestX * nearestX + nearestY * nearestY <= (double) r * r) {
                return true;
            }
        }
        return false;
    }
}
