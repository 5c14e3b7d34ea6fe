/*
 * The striker disc, with two movement models sharing its state. update steps along a fixed slope
 * M: the flags flagW and flagH set the signs, and a velocity decays by a counter-dependent amount
 * per call; the calc overloads with points set this up. update1 integrates vx,vy on the double X,Y
 * like the pieces do; start or setVelocity set it up. moveLeftRight and moveTopDown place the disc
 * while clamping it to a centred baseline span. The direction code mirrors the two flags:
 * checkDirection derives it from them, setDirection sets them from it, and alterDirection flips
 * one of them.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Striker {

    /**
     * x,y are drawn and stepped by update; X,Y are stepped by update1.
     */
    float x, y;
    public double X, Y;
    float Dx, Dy;
    float M;
    float velocity = 0;
    float increment = 7;
    float counter;

    public double vx, vy;

    float strikerRadius;

    /**
     * Direction codes: 11 means flagW and flagH are both true, 12 means only flagW, 21 means only
     * flagH, 22 means neither. 0 means none.
     */
    int direction = 0;
    float Vx, Vy;
    float initialVelocity = 15;

    double Mass = 10;

    /**
     * update adds to x when flagW is true and to y when flagH is true, and subtracts otherwise.
     */
    boolean flagW = false;
    boolean flagH = false;
    boolean moving = false;
    boolean set = false;

    Paint strikerColor=new Paint();

    Striker(float x, float y) {
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
        strikerRadius = CarromBoard.strikerRadius;
        strikerColor.setColor(Color.CYAN);
    }

    public void setColor(int color){
        strikerColor.setColor(color);
    }


    /**
     * drag and move both set the float and double positions alike, with no clamping.
     */
    public void drag(float x,float y){
        this.x=x;
        this.y=y;
        X=x;
        Y=y;
    }

    public void move(float x, float y) {
        this.x = x;
        this.y = y;
        X = x;
        Y = y;
    }

    /**
     * The allowed x runs from a baseline centred on the board, inset by the carrommen radius at
     * each end. Out of range, x is pinned to the nearer end and the passed y is not applied, so
     * the previous y stays.
     */
    public void moveLeftRight(float x, float y) {
        if (x >= CarromBoard.left + CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius &&
                x <= CarromBoard.right - CarromBoard.boardSize / 2.0f + CarromBoard.baselineLength / 2.0f - CarromBoard.carrommenRadius) {
            this.x = x;
            this.y = y;
        } else if (x < CarromBoard.left + CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius) {
            this.x = CarromBoard.left + CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius;
        } else if (x > CarromBoard.right - CarromBoard.boardSize / 2.0f + CarromBoard.baselineLength / 2.0f - CarromBoard.carrommenRadius) {
            this.x = CarromBoard.right - CarromBoard.boardSize / 2.0f + CarromBoard.baselineLength / 2.0f - CarromBoard.carrommenRadius;
        }
        X = this.x;
        Y = this.y;
    }

    /**
     * This is the vertical form of moveLeftRight. When y is pinned, the passed x is not applied.
     */
    public void moveTopDown(float x, float y) {
        if (y >= CarromBoard.top + (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius) &&
                y <= CarromBoard.bottom - (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius)) {
            this.x = x;
            this.y = y;
        } else if (y < CarromBoard.top + (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius)) {
            this.y = CarromBoard.top + (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius);
        } else if (y > CarromBoard.bottom - (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius)) {
            this.y = CarromBoard.bottom - (CarromBoard.boardSize / 2.0f - CarromBoard.baselineLength / 2.0f + CarromBoard.carrommenRadius);
        }
        X = this.x;
        Y = this.y;
    }


    /**
     * The vector is scaled to length counter. For example (3,4) with counter 10 gives r=5, so vx=6
     * and vy=8. A zero vector divides by zero, giving NaN.
     */
    void calc(float Vx, float Vy, float counter) {
        this.vx = Vx;
        this.vy = Vy;
        double r = Math.sqrt(vx * vx + vy * vy);
        vx = vx / r;
        vy = vy / r;
        vx *= counter;
        vy *= counter;
        moving = true;
    }


    /**
     * M is the slope magnitude Dy/Dx and the flags hold its signs. Equal x values make M infinite,
     * or NaN if the y values are also equal.
     */
    void calc(float x1, float y1, float x2, float y2) {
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
        checkDirection();
        X = x;
        Y = y;
        moving = true;
        M = Dy / Dx;
    }

    public void reduce(){
        velocity*= CarromBoard.damping;
    }

    /**
     * This also stores counter and resets velocity to initialVelocity, which update needs. Unlike
     * the four-argument form, it does not resync X,Y.
     */
    void calc(float x1, float y1, float x2, float y2, float counter) {
        this.counter = counter;
        velocity = initialVelocity;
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
        checkDirection();
        M = Dy / Dx;
        moving = true;
    }


    /**
     * This sets vx,vy directly, with neither the minVal rest check nor the X,Y resync that
     * setVelocity does.
     */
    public void start(double velx, double vely) {
        this.vx = velx;
        this.vy = vely;
        moving = true;
    }

    /**
     * A wall hit pins the coordinate inside the surface and points its flag away from that wall.
     */
    void update() {
        if (x > CarromBoard.surfaceRight - CarromBoard.strikerRadius) {
            x = CarromBoard.surfaceRight - CarromBoard.strikerRadius;
            flagW = false;
            checkDirection();
        } else if (x < CarromBoard.surfaceLeft + CarromBoard.strikerRadius) {
            x = CarromBoard.surfaceLeft + CarromBoard.strikerRadius;
            flagW = true;
            checkDirection();
        }


        if (y > CarromBoard.surfaceBottom - CarromBoard.strikerRadius) {
            y = CarromBoard.surfaceBottom - CarromBoard.strikerRadius;
            flagH = false;
            checkDirection();
        } else if (y < CarromBoard.surfaceTop + CarromBoard.strikerRadius) {
            y = CarromBoard.surfaceTop + CarromBoard.strikerRadius;
            flagH = true;
            checkDirection();
        }

        // increment is taken, truncated, before the decrement. With counter 1 the decrement is
        // exactly 10. From velocity 15 the first call moves 15 and leaves 5. The second call takes
        // increment 5, drops velocity to -5, and the stop check zeroes increment, so it moves
        // nothing.
        increment = (int) (velocity);
        velocity -= (float) Math.pow(counter, -CarromBoard.damping) * 10.0f;

        if (velocity <= 0.0f || increment <= 0.0f || counter <= 0.0f) {
            moving = false;
            vx = 0.0;
            vy = 0.0;
            counter = 0.0f;
            direction = 0;
            increment = 0.0f;
            velocity = 0.0f;
        }

        // The dominant axis gets the full increment and the other axis gets its share by slope.
        // For example M=0.5 with increment 10 moves x by 10 and y by 5.
        if (M <= 1.0f) {
            if (flagW) {
                x += increment;
                vx = increment;
            } else {
                x -= increment;
                vx = -increment;
            }
            if (flagH) {
                y += M * increment;
                vy = M * increment;
            } else {
                y -= M * increment;
                vy = -M * increment;
            }
        } else {
            if (flagW) {
                x += increment / M;
                vx = increment / M;
            } else {
                x -= increment / M;
                vx = -increment / M;
            }
            if (flagH) {
                y += increment;
                vy = increment;
            } else {
                y -= increment;
                vy = -increment;
            }
        }
    }


    /**
     * This is the same step as a piece's update1, but it uses the striker radius. On stopping it
     * also resets X,Y to the float position before the zero move.
     */
    void update1() {
        if (X > CarromBoard.surfaceRight - CarromBoard.strikerRadius) {
            X = CarromBoard.surfaceRight - CarromBoard.strikerRadius;
            vx = -vx;
        } else if (X < CarromBoard.surfaceLeft + CarromBoard.strikerRadius) {
            X = CarromBoard.surfaceLeft + CarromBoard.strikerRadius;
            vx = -vx;
        }

        if (Y > CarromBoard.surfaceBottom - CarromBoard.strikerRadius) {
            Y = CarromBoard.surfaceBottom - CarromBoard.strikerRadius;
            vy = -vy;
        } else if (Y < CarromBoard.surfaceTop + CarromBoard.strikerRadius) {
            Y = CarromBoard.surfaceTop + CarromBoard.strikerRadius;
            vy = -vy;
        }

        vx *= CarromBoard.damping;
        vy *= CarromBoard.damping;
        if (Math.abs(vx) <= CarromBoard.minVal && Math.abs(vy) <= CarromBoard.minVal) {
            X = x;
            Y = y;
            vx = 0;
            vy = 0;
            moving = false;
        }
        X += vx;
        Y += vy;
        x = (float) X;
        y = (float) Y;
    }

    /**
     * Returns 0 when x is the dominant axis (M at most 1) and 1 when y is.
     */
    public int getSlope(){
        if (M<=1.0f){
            return 0;
        }else return 1;
    }


    /**
     * A block acts only when the argument equals the current code. As a result at most one block
     * fires, even though a block changes the code the next block tests. M above 1 flips flagW,
     * otherwise flagH flips; for example 22 becomes 12 or 21.
     */
    public void alterDirection(int direction) {
        if (this.getDirection() == 22 && direction == 22) {
            if (M > 1.0f) {
                this.setDirection(12);
            } else {
                this.setDirection(21);
            }
        }
        if (this.getDirection() == 12 && direction == 12) {
            if (M > 1.0f) {
                this.setDirection(22);
            } else {
                this.setDirection(11);
            }
        }

        if (this.getDirection() == 21 && direction == 21) {
            if (M > 1.0f) {
                this.setDirection(11);
            } else {
                this.setDirection(22);
            }
        }

        if (this.getDirection() == 11 && direction == 11) {
            if (M > 1.0f) {
                this.setDirection(21);
            } else {
                this.setDirection(12);
            }
        }
    }

    /**
     * Codes other than the four listed store the value but leave both flags unchanged.
     */
    public void setDirection(int direction) {
        this.direction = direction;
        if (direction == 11) {
            flagW = true;
            flagH = true;
        } else if (direction == 12) {
            flagW = true;
            flagH = false;
        } else if (direction == 21) {
            flagW = false;
            flagH = true;
        } else if (direction == 22) {
            flagW = false;
            flagH = false;
        }

    }

    public int getDirection() {
        return direction;
    }

    /**
     * These four branches cover every flag combination, so this always sets one of 11, 12, 21 or
     * 22.
     */
    public void checkDirection() {
        if (flagW && flagH) {
            direction = 11;
        } else if (flagW && !flagH) {
            direction = 12;
        } else if (!flagW && flagH) {
            direction = 21;
        } else if (!flagW && !flagH) {
            direction = 22;
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, strikerRadius, strikerColor);
    }


    /**
     * This matches a piece's setVelocity: it resyncs X,Y from x,y, and below minVal on both axes
     * the striker is left at rest.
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
