/*
 * A carrom piece that the board moves, draws and aims at. update1 advances it one physics step on
 * the double position X,Y: it bounces off the playing-surface edges, damps the velocity, stops
 * below CarromBoard.minVal, then copies X,Y into the float x,y that draw uses. setVelocity goes
 * the other way, copying x,y into X,Y before setting the velocity, so the two position pairs stay
 * in step. addStriker works out a striker start point on a line through a target point offset from
 * this piece and appends one entry to each of four parallel vectors. The two removal methods each
 * clear only two of those vectors.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class PObject {

    /**
     * x,y are the drawn position; X,Y are the integrated position.
     */
    float x, y;
    int color, id;
    double X, Y;
    /**
     * The four vectors are parallel: each matched addStriker call appends one element to each, so
     * index i across them describes one candidate shot.
     */
    Vector<Striker> strikerStartVector = new Vector<>();
    Vector<Striker> strikerEndVector = new Vector<>();
    Vector<Integer> strikerDirection = new Vector<>();
    Vector<Double> strikerSlope = new Vector<>();
    boolean moving = false;
    double angle;
    int centerX, centerY;
    double boardX, boardY;

    Random random = new Random();
    float velocity = 0;
    float counter;
    float increment;
    float damping = 0.985f;
    int pobjectWidth, pobjectHeight;
    float M;
    double Mass = 8.0;
    double vx, vy;
    double Sx = 1.0, Sy = 1.0;

    double[][] mat = new double[3][3];
    double[][] rotmat = new double[3][3];
    double[][] resmat = new double[3][3];

    Paint paint = new Paint();
    Paint gray = new Paint();

    PObject(float x, float y, int color) {
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
        this.color = color;
        // The id is drawn from 0 to 999, so two pieces can share one.
        this.id = random.nextInt(1000);
        paint.setColor(color);

        gray.setColor(Color.GRAY);
        gray.setStyle(Paint.Style.STROKE);
    }

    /**
     * pocketNo picks the offset of the target point from this piece: 0 is (+b,+h), 1 is (-b,+h),
     * 2 is (+b,-h), 3 is (-b,-h). direct 0 fixes the start y at value and solves for x; any other
     * direct fixes the start x and solves for y. Other pocketNo values add nothing.
     */
    void addStriker(int pocketNo, double a, double b, double h, float value, int direct) {
        // Example for direct 0 and pocketNo 0, with the piece at (100,200), b=10, h=10, a=2 and
        // value=500. The target is xe=110, ye=210. The first xr is (int)((500-210-220)/2)=35.
        // Because 500>210, it is recomputed as (int)((500-210+220)/2)=255. The striker is then
        // clamped to the baseline span by moveLeftRight. The int casts truncate toward zero. With
        // a of 0 the double division is infinite and the cast saturates.
        float xr = 0.0f, yr = 0.0f;
        double xe, ye;
        Striker s;
        // value is the fixed start y when direct is 0, otherwise the fixed start x; the other
        // coordinate is solved from the slope a.
        if (direct == 0) yr = value;
        else xr = value;
        if (direct == 0) {
            if (pocketNo == 0) {
                xe = this.x + b;
                ye = this.y + h;
                xr = (int) ((yr - ye - a * xe) / a);
                s = new Striker(xr, yr);
                s.moveLeftRight(xr, yr);
                // When the start row lies below the target (larger y), the sign of the a*xe term
                // flips and this recomputed striker replaces the first one.
                if (yr > ye) {
                    xr = (int) ((yr - ye + a * xe) / a);
                    s = new Striker(xr, yr);
                    s.moveLeftRight(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(0);
                strikerSlope.add(a);
            } else if (pocketNo == 1) {
                xe = this.x - b;
                ye = this.y + h;
                xr = (int) ((yr - ye - a * xe) / a);
                s = new Striker(xr, yr);
                s.moveLeftRight(xr, yr);
                if (yr > ye) {
                    xr = (int) ((yr - ye + a * xe) / a);
                    s = new Striker(xr, yr);
                    s.moveLeftRight(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(1);
                strikerSlope.add(a);
            } else if (pocketNo == 2) {
                xe = this.x + b;
                ye = this.y - h;
                xr = (int) ((ye - yr - a * xe) / a);
                // In pockets 2 and 3 the first striker is placed at the negated xr. The start-row
                // branch replaces it with an unnegated xr.
                s = new Striker(-xr, yr);
                s.moveLeftRight(-xr, yr);
                if (yr > ye) {
                    xr = (int) ((ye - yr - (-a) * xe) / a);
                    s = new Striker(xr, yr);
                    s.moveLeftRight(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(2);
                strikerSlope.add(a);
            } else if (pocketNo == 3) {
                xe = this.x - b;
                ye = this.y - h;
                xr = (int) ((ye - yr - a * xe) / a);
                s = new Striker(-xr, yr);
                s.moveLeftRight(-xr, yr);
                if (yr > ye) {
                    xr = (int) ((ye - yr - (-a) * xe) / a);
                    s = new Striker(xr, yr);
                    s.moveLeftRight(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(3);
                strikerSlope.add(a);
            }
        } else {
            // Here yr follows the line through the target with slope a, and moveTopDown clamps y
            // to the vertical baseline span instead.
            if (pocketNo == 0) {
                xe = this.x + b;
                ye = this.y + h;
                yr = (int) ((xr - xe) * a + ye);
                s = new Striker(xr, yr);
                s.moveTopDown(xr, yr);
                // For pocket 0 a start column left of the target gives yr=(xe-xr)*a-ye instead.
                if (xr < xe) {
                    yr = (int) ((xe - xr) * a - ye);
                    s = new Striker(xr, yr);
                    s.moveTopDown(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(0);
                strikerSlope.add(a);
            } else if (pocketNo == 1) {
                xe = this.x - b;
                ye = this.y + h;
                yr = (int) ((xr - xe) * a + ye);
                s = new Striker(xr, yr);
                s.moveTopDown(xr, yr);
                if (xr > xe) {
                    yr = (int) ((xr - xe) * (a) + ye);
                    s = new Striker(xr, yr);
                    s.moveTopDown(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(1);
                strikerSlope.add(a);
            } else if (pocketNo == 3) {
                xe = this.x - b;
                ye = this.y - h;
                yr = (int) ((xr - xe) * a + ye);
                s = new Striker(xr, yr);
                s.moveTopDown(xr, yr);
                if (xr > xe) {
                    yr = (int) ((xr - xe) * a + ye);
                    s = new Striker(xr, yr);
                    s.moveTopDown(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(3);
                strikerSlope.add(a);
            } else if (pocketNo == 2) {
                xe = this.x + b;
                ye = this.y - h;
                yr = (int) ((xr - xe) * a + ye);
                s = new Striker(xr, yr);
                s.moveTopDown(xr, yr);
                if (xr < xe) {
                    yr = (int) ((xe - xr) * a - ye);
                    s = new Striker(xr, yr);
                    s.moveTopDown(xr, yr);
                }
                strikerStartVector.add(s);
                strikerEndVector.add(new Striker((int) xe, (int) ye));
                strikerDirection.add(2);
                strikerSlope.add(a);
            }
        }
    }

    /**
     * Direction and slope entries are left in place; call removeAllDirections as well to keep all
     * four vectors the same length.
     */
    void removeAllStrikers() {
        strikerStartVector.removeAllElements();
        strikerEndVector.removeAllElements();
    }

    void removeAllDirections() {
        strikerDirection.removeAllElements();
        strikerSlope.removeAllElements();
    }


    /**
     * The order matters: clamp and reflect, then damp, then test for rest, then move. Clamping
     * against the radius keeps the whole circle inside the surface. Reflecting before the move
     * sends the next step back inward.
     */
    void update1() {
        if (X > CarromBoard.surfaceRight - CarromBoard.carrommenRadius) {
            X = CarromBoard.surfaceRight - CarromBoard.carrommenRadius;
            vx = -vx;
        } else if (X < CarromBoard.surfaceLeft + CarromBoard.carrommenRadius) {
            X = CarromBoard.surfaceLeft + CarromBoard.carrommenRadius;
            vx = -vx;
        }

        if (Y > CarromBoard.surfaceBottom - CarromBoard.carrommenRadius) {
            Y = CarromBoard.surfaceBottom - CarromBoard.carrommenRadius;
            vy = -vy;
        } else if (Y < CarromBoard.surfaceTop + CarromBoard.carrommenRadius) {
            Y = CarromBoard.surfaceTop + CarromBoard.carrommenRadius;
            vy = -vy;
        }

        vx *= CarromBoard.damping;
        vy *= CarromBoard.damping;
        // Both axes must fall to minVal or below. Zeroing here makes the following += steps leave
        // the position unchanged.
        if (Math.abs(vx) <= CarromBoard.minVal && Math.abs(vy) <= CarromBoard.minVal) {
            vx = 0;
            vy = 0;
            moving = false;
        }
        X += vx;
        Y += vy;

        // The floats are refreshed every step so draw and setVelocity see the latest position.
        x = (float) X;
        y = (float) Y;
    }


    /**
     * The fill is painted first so the gray outer ring, the inner ring at radius/1.5 and the
     * 1-pixel centre dot sit on top of it.
     */
    void draw(Canvas canvas) {
        canvas.drawCircle(x, y, CarromBoard.carrommenRadius, paint);
        canvas.drawCircle(x, y, CarromBoard.carrommenRadius, gray);
        canvas.drawCircle(x, y, CarromBoard.carrommenRadius / 1.5f, gray);
        canvas.drawCircle(x, y, 1.0f, gray);
    }

    /**
     * X,Y are resynced from x,y first, so a position written to the floats takes effect before
     * motion starts. A velocity at or below minVal on both axes leaves the piece at rest.
     */
    void setVelocity(double velX, double velY) {
        X = x;
        Y = y;
        if (Math.abs(velX) <= CarromBoard.minVal && Math.abs(velY) <= CarromBoard.minVal) {
            vx = 0;
            vy = 0;
            moving = false;
        } else {
            vx = velX;
            vy = velY;
            moving = true;
        }
    }


}
