/*
 * Traces a preview path for a striker shot as a list of Line points in lineVector, kept inside the
 * CarromBoard surface inset by the striker radius. A calc overload first sets the state an update
 * overload reads: a velocity for the damped updates, or slope and direction flags for the stepped
 * update. Each update appends a point at every wall contact and at the end, and only the four- and
 * five-argument calc overloads clear the list beforehand.
 */
package com.pridatra.karambolgame.GameClasses;

import java.util.Vector;

public class StrikerAim {
    /**
     * Path points in order; the first comes from calc, and later ones come from wall contacts and
     * the final position in update.
     */
    Vector<Line> lineVector = new Vector<Line>();
    float x, y;
    double VX, VY, vx, vy;
    float increment = 1;
    float counter = 0;
    float Dx, Dy, G, M;
    /**
     * Double-precision position accumulators, so fractional steps along the minor axis or velocity
     * add up without float rounding between steps.
     */
    double X, Y;
    /**
     * Direction flags for the stepped update: true means x (flagW) or y (flagH) increases, and a
     * wall contact sets them to point back into the surface.
     */
    boolean flagW = false;
    boolean flagH = false;
    boolean moving = false;
    boolean set = false;
    int strikeId;
    int speed = 1;

    StrikerAim(float x, float y){
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
    }

    void move(float x, float y){
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
    }

    // Velocity is a third of the drag distance, clamped per axis to twice the striker radius.
    void calc(float x1, float y1, float x2, float y2) {
        lineVector.removeAllElements();
        lineVector.add(new Line(x2, y2));
        // Example: if strikerRadius were 20, a drag of (90, -30) gives (30, -10) unchanged, while
        // a drag of (300, 0) gives 100 on x, clamped to 40.
        double vx1 = ((x2 - x1) / 3);
        double vy1 = ((y2 - y1) / 3);
        if (Math.abs(vx1) <=  (CarromBoard.strikerRadius*2)) {
            vx = ((x2 - x1) / 3);
        } else if (vx1 >= 0) {
            vx = (CarromBoard.strikerRadius*2);
        } else {
            vx = (-CarromBoard.strikerRadius*2);
        }
        if (Math.abs(vy1) <= (CarromBoard.strikerRadius*2)) {
            vy = ((y2 - y1) / 3);
        } else if (vy1 >= 0) {
            vy = (CarromBoard.strikerRadius*2);
        } else {
            vy = (-CarromBoard.strikerRadius*2);
        }
        // VX and VY keep the clamped launch velocity, since the update overloads damp and flip vx
        // and vy in place.
        VX = vx;
        VY = vy;
    }

    // Normalizes the direction and scales it to the given length.
    void calc(float vvx, float vvy, float co) {
        vx = vvx;
        vy = vvy;
        // Example: (3, 4) with co 10 has r 5, giving (6, 8); a zero vector makes r 0 and both
        // components NaN.
        double r = Math.sqrt(vx * vx + vy * vy);
        vx = ((vx / r));
        vy = ((vy / r));
        vx = vx * co;
        vy = vy * co;
    }

    // Prepares slope and direction flags for stepping along the line from (x1, y1) towards (x2, y2).
    void calc(float x1, float y1, float x2, float y2, float co) {
        lineVector.removeAllElements();
        lineVector.add(new Line((int) x1, (int) y1));
        Dx = Math.abs(x2 - x1);
        Dy = Math.abs(y2 - y1);
        if (x1 < x2) {
            flagW = true;
        } else {
            flagW = false;
        }
        if (y1 < y2) {
            flagH = true;
        } else {
            flagH = false;
        }
        // Example: from (0, 0) to (10, 5) gives Dx 10, Dy 5 and M 0.5, so update moves one unit on
        // x and half a unit on y per step; with Dx 0, M becomes infinite, or NaN if Dy is also 0.
        G = (2 * Dy - Dx);
        M = (Dy / Dx);
        counter = co;
    }

    /**
     * Walks xdiff unit steps along the slope set by the five-argument calc, stepping the axis with
     * the larger change by increment each time and advancing the other through the X or Y
     * accumulator.
     */
    void update(float x2, float y2, float xdiff) {
        x = x2;
        y = y2;
        X = x2;
        Y = y2;
        counter = xdiff;
        while (xdiff > 0) {
            // Clamping and flipping the flag reflects the path off the wall and records the
            // contact point.
            if (x > CarromBoard.surfaceRight - CarromBoard.strikerRadius) {
                x = (CarromBoard.surfaceRight - CarromBoard.strikerRadius);
                lineVector.add(new Line((int) x, (int) y));
                flagW = false;
            } else if (x < CarromBoard.surfaceLeft + CarromBoard.strikerRadius) {
                x = (CarromBoard.surfaceLeft + CarromBoard.strikerRadius);
                lineVector.add(new Line((int) x, (int) y));
                flagW = true;
            }
            if (y > CarromBoard.surfaceBottom - CarromBoard.strikerRadius) {
                y = (CarromBoard.surfaceBottom - CarromBoard.strikerRadius);
                lineVector.add(new Line((int) x, (int) y));
                flagH = false;
            } else if (y < CarromBoard.surfaceTop + CarromBoard.strikerRadius) {
                y = (CarromBoard.surfaceTop + CarromBoard.strikerRadius);
                lineVector.add(new Line((int) x, (int) y));
                flagH = true;
            }
            xdiff--;

            if (xdiff <= 0) {
                lineVector.add(new Line((int) x, (int) y));
            }
            // M at most 1 means x is the major axis; otherwise y steps by increment and x moves by
            // 1/M, truncated to an int.
            if (M <= 1) {
                if (flagW ) {
                    x += increment;
                } else {
                    x -= increment;
                }
                if (flagH) {
                    Y += (M * increment);
                    y = (float) Y;
                } else {
                    Y -=(M * increment);
                    y = (float) Y;
                }
            } else {
                if (flagW) {
                    X += (increment / M);
                    x = (int) X;
                } else {
                    X -= (increment / M);
                    x = (int) X;
                }
                if (flagH) {
                    y += increment;
                } else {
                    y -= increment;
                }
            }
        }
    }

    void update(float x, float y) {
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
        // Damped bounce simulation from the velocity in vx and vy, capped at 20000 steps; it stops
        // early once both components are at most minVal, recording the resting point.
        for (int i = 0; i < 20000; i++) {
            if (X > CarromBoard.surfaceRight - CarromBoard.strikerRadius) {
                X = (CarromBoard.surfaceRight - CarromBoard.strikerRadius);
                lineVector.add(new Line((float) X, (float) Y));
                // Reversing the component mirrors the motion off the side wall; the damping below
                // then shrinks both components every step.
                vx = -vx;
            } else if (X < CarromBoard.surfaceLeft + CarromBoard.strikerRadius) {
                X = (CarromBoard.surfaceLeft + CarromBoard.strikerRadius);
                lineVector.add(new Line((float) X, (float) Y));
                vx = -vx;
            }
             vx *= CarromBoard.damping;
             vy *= CarromBoard.damping;
            if (Y > CarromBoard.surfaceBottom - CarromBoard.strikerRadius) {
                Y = (CarromBoard.surfaceBottom - CarromBoard.strikerRadius);
                lineVector.add(new Line((float) X, (float) Y));
                vy = -vy;
            } else if (Y < CarromBoard.surfaceTop + CarromBoard.strikerRadius) {
                Y = (CarromBoard.surfaceTop + CarromBoard.strikerRadius);
                lineVector.add(new Line((float) X, (float) Y));
                vy = -vy;
            }
            if (Math.abs(vx) <= CarromBoard.minVal && Math.abs(vy) <= CarromBoard.minVal) {
                lineVector.add(new Line((float) X, (float) Y));
                break;
            }
            X += vx;
            Y += vy;
        }
    }

    /**
     * Same simulation as update(x, y), but limited to counter steps and storing int-truncated
     * points; counter comes from the last five-argument calc or three-argument update.
     */
    void update(float x, float y, boolean limitToCounter) {
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
        for (int i = 0; i < counter; i++) {
            if (X > CarromBoard.surfaceRight - CarromBoard.strikerRadius) {
                X = (CarromBoard.surfaceRight - CarromBoard.strikerRadius);
                lineVector.add(new Line((int) X, (int) Y));
                vx = -vx;
            } else if (X < CarromBoard.surfaceLeft + CarromBoard.strikerRadius) {
                X = (CarromBoard.surfaceLeft + CarromBoard.strikerRadius);
                lineVector.add(new Line((int) X, (int) Y));
                vx = -vx;
            }
            vx *= CarromBoard.damping;
            vy *= CarromBoard.damping;
            if (Y > CarromBoard.surfaceBottom - CarromBoard.strikerRadius) {
                Y = (CarromBoard.surfaceBottom - CarromBoard.strikerRadius);
                lineVector.add(new Line((int) X, (int) Y));
                vy = -vy;
            } else if (Y < CarromBoard.surfaceTop + CarromBoard.strikerRadius) {
                Y = (CarromBoard.surfaceTop + CarromBoard.strikerRadius);
                lineVector.add(new Line((int) X, (int) Y));
                vy = -vy;
            }
            if (Math.abs(vx) <= CarromBoard.minVal && Math.abs(vy) <= CarromBoard.minVal) {
                lineVector.add(new Line((int) X, (int) Y));
                break;
            }
            X += vx;
            Y += vy;
        }
    }

}
