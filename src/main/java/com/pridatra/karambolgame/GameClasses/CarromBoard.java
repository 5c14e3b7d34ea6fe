/*
 * Works out the size of every part of a square carrom board from its outer bounds, draws it on an
 * Android Canvas, and returns rectangles for the pockets and for the baseline of the current
 * player. The static bounds left, top, right and bottom must be set before construction, because
 * the constructor derives every radius and offset from the board width as fixed fractions. The
 * sizes kept in static fields are shared, so each new instance overwrites them for all the others.
 * draw applies the static translate, rotate and scale values, then paints the border, surface,
 * diagonals, pockets, centre circles and four baselines, highlighting the one chosen by setPlayer.
 * getPocketRectF and getBaseLine return plain board coordinates, before any canvas transform.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class CarromBoard {

    public static float damping = 0.976f;
    public static float minVal = 0.9f;
    public static float aimLineWidth = 5f;

    /**
     * These are the outer board bounds in canvas units. The constructor reads right - left only
     * once, so changing them later does not resize the pockets or radii until a new board is
     * built.
     */
    public static float left, top, right, bottom;
    public static float surfaceLeft, surfaceTop, surfaceRight, surfaceBottom;
    /**
     * centerX and centerY are recomputed on every draw. carromX and carromY are the canvas
     * translation applied before rotating.
     */
    public static float centerX, centerY, carromX, carromY;
    public static float carrommenRadius, strikerRadius;
    public static float baselineLength;
    /**
     * This is in degrees, as Canvas.rotate expects, and the turn is about the scaled board centre.
     */
    public static float angle = 0;
    /**
     * A value of 1 leaves the board unscaled. They scale both the drawing and the rotation pivot.
     */
    public static float sX = 1f, sY = 1f;

    Paint gray = new Paint();
    Paint black = new Paint();
    Paint red = new Paint();
    Paint carromPocket = new Paint();
    Paint carromSurface = new Paint();
    Paint carromBoarder = new Paint();
    Paint baseLine = new Paint();

    static float boardSize;
    static float size;
    static float surfaceSize;
    /**
     * These per-instance sizes are fixed by the constructor from the bounds in effect at that
     * moment.
     */
    float pocketRadius;
    float centerCircleRadius;
    float baselineInnerCircle;
    float baselineDifference;
    float arclineStart;
    float arclineEnd;
    float surfaceDifference;
    /**
     * The player index selects the highlighted baseline: 0 bottom, 1 right, 2 top, 3 left. It
     * starts at 0.
     */
    int player = 0;
    public CarromBoard() {
        gray.setColor(Color.GRAY);
        carromPocket.setColor(Color.BLACK);
        carromSurface.setColor(Color.WHITE);
        carromBoarder.setColor(Color.rgb(200, 100, 0));
        red.setColor(Color.parseColor("#FF4081"));
        // Drawing outlines only keeps the black circles as rings, so the large centre circle stays
        // hollow.
        black.setStyle(Paint.Style.STROKE);
        // baseLine is used for the outer line of each baseline pair.
        baseLine.setStrokeWidth(2f);

        // all sizes are derived from the board bounds, which must be set beforehand
        boardSize = right - left;
        // The border is 7.6/150 of the board width. For example, a board 1500 wide gets a border
        // of 76 and a surface of 1500 - 152 = 1348.
        surfaceDifference = (float) (7.6 * boardSize / 150);
        size = boardSize - surfaceDifference * 2;
        surfaceLeft = left + surfaceDifference;
        surfaceRight = right - surfaceDifference;
        surfaceTop = top + surfaceDifference;
        // All four sides are inset by the same width-derived amount, so the height is taken to
        // equal the width.
        surfaceBottom = bottom - surfaceDifference;
        surfaceSize = size;

        // Each size is a fraction of a 74-unit surface. With a surface of 1348, one unit is about
        // 18.216, giving pocketRadius ≈ 40.53, carrommenRadius ≈ 28.96, strikerRadius ≈ 37.62,
        // centerCircleRadius ≈ 154.84 and baselineInnerCircle ≈ 22.31.
        pocketRadius = (float) (4.45 * surfaceSize / 74) / 2f;
        carrommenRadius = (float) (3.18 * surfaceSize / 74) / 2f;
        strikerRadius = (float) (4.13 * surfaceSize / 74) / 2f;
        centerCircleRadius = 17f * surfaceSize / 74 / 2f;
        baselineInnerCircle = (float) (2.45 * surfaceSize / 74) / 2f;
        baselineDifference = (float) (10.15 * surfaceSize / 74);
        // With a surface of 1348 this gives about 856.16, so half a baseline is 428.08.
        baselineLength = 47 * surfaceSize / 74f;
        // With a surface of 1348, arclineStart ≈ 121.68 and arclineEnd ≈ 465.61.
        arclineStart = (float) (6.68 * surfaceSize / 74);
        arclineEnd = (float) (25.56 * surfaceSize / 74);
    }

    //--------------------------DRAW CARROM BOARD-------------------------------------------------
    public void draw(Canvas canvas) {
        // The centre uses boardSize on both axes, so a board that is not square would be centred
        // wrongly on the vertical axis.
        centerX = left + boardSize / 2f;
        centerY = top + boardSize / 2f;

        // The order matters: a drawn point is first scaled, then rotated about the scaled centre
        // (centerX * sX, centerY * sY), then shifted by carromX and carromY. There is no save or
        // restore here, so these transforms stay on the canvas after draw returns.
        canvas.translate(carromX, carromY);
        canvas.rotate(angle, centerX * sX, centerY * sY);
        canvas.scale(sX, sY);

        // The border rectangle is filled first and the white surface is drawn over it, which
        // leaves a frame surfaceDifference wide.
        canvas.drawRect(new RectF(left, top, right, bottom), carromBoarder);
        canvas.drawRect(new RectF(surfaceLeft, surfaceTop, surfaceRight, surfaceBottom), carromSurface);
        //DRAW ARC LINES------------------------------------------------------------------------------------------------
        canvas.drawLine(surfaceLeft + arclineStart, surfaceTop + arclineStart, left + arclineEnd, top + arclineEnd, black);
        // Each diagonal runs from arclineStart inside a surface corner to arclineEnd from the
        // matching outer board corner. With left = top = 0 and a board 1500 wide, the first
        // diagonal goes from about (197.68, 197.68) to (465.61, 465.61).
        canvas.drawLine(surfaceRight - arclineStart, surfaceTop + arclineStart, right - arclineEnd, top + arclineEnd, black);
        canvas.drawLine(surfaceRight - arclineStart, surfaceBottom - arclineStart, right - arclineEnd, bottom - arclineEnd, black);
        canvas.drawLine(surfaceLeft + arclineStart, surfaceBottom - arclineStart, left + arclineEnd, bottom - arclineEnd, black);
        //DRAW 4 CORNER POCKETS WITH COLOR---------------------------------------------------------------------------------
        canvas.drawCircle(surfaceLeft + pocketRadius, surfaceTop + pocketRadius, pocketRadius, carromPocket);
        // Each pocket centre sits pocketRadius in from a surface corner, so the circle touches
        // both surface edges. The order top-left, top-right, bottom-right, bottom-left matches the
        // ids of getPocketRectF.
        canvas.drawCircle(surfaceRight - pocketRadius, surfaceTop + pocketRadius, pocketRadius, carromPocket);
        canvas.drawCircle(surfaceRight - pocketRadius, surfaceBottom - pocketRadius, pocketRadius, carromPocket);
        canvas.drawCircle(surfaceLeft + pocketRadius, surfaceBottom - pocketRadius, pocketRadius, carromPocket);
        // An outline of the centre circle is drawn first, then a filled pink dot the size of a
        // carrom piece at the centre.
        canvas.drawCircle(left + boardSize / 2f, top + boardSize / 2f, centerCircleRadius, black);
        canvas.drawCircle(left + boardSize / 2f, top + boardSize / 2f, carrommenRadius, red);   //inside center circle
        //DRAW BASELINE-------------------------------------------------------------------------------------------------
        // highlight the baseline of the current player
        switch (player) {
            // The highlight strip is 2 * carrommenRadius thick and sits between the player's two
            // baseline lines. getBaseLine builds the same rectangle for each player. Any
            // other player value draws no highlight.
            case 0: //draw baseLine  bottom
                // With cx = cy = 750, h = 428.08 and r = 28.96, the bottom strip spans x 350.88 to
                // 1149.12 and y 1178.08 to 1235.99.
                canvas.drawRect(new RectF(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                        baselineLength / 2 + top + boardSize / 2f,
                        right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                        baselineLength / 2 + top + boardSize / 2f + carrommenRadius * 2), gray);

                break;
            case 1: //draw baseLine  right
                // The right strip spans x from cx + h to cx + h + 2r. Its vertical extent is cut
                // by r at each end, from cy - h + r to cy + h - r.
                canvas.drawRect(new RectF(right - boardSize / 2f + baselineLength / 2,
                        -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                        right - boardSize / 2f + baselineLength / 2 + carrommenRadius * 2,
                        baselineLength / 2 + (top + boardSize / 2) - carrommenRadius), gray); //right //bottom of the baseline

                break;
            case 2: //draw baseLine  top
                // The top strip mirrors the bottom one above the centre, with y running from cy -
                // h - 2r to cy - h.
                canvas.drawRect(new RectF(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                        -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius * 2,
                        right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                        -(baselineLength / 2) + top + boardSize / 2f), gray);
                break;
            case 3: //draw baseLine  left
                // The left strip mirrors the right one, with x running from cx - h - 2r to cx - h.
                canvas.drawRect(new RectF(-(carrommenRadius * 2) + -(baselineLength / 2) + left + boardSize / 2f,
                        -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                        right - boardSize / 2f - baselineLength / 2,
                        baselineLength / 2 + top + boardSize / 2f - carrommenRadius), gray);

                break;
        }
        // The top baseline pair has its outer 2px line at cy - h - 2r and its inner hairline at cy
        // - h. Both run from cx - h + r to cx + h - r, since right - boardSize / 2 equals the
        // centre x.
        canvas.drawLine(carrommenRadius + (-(baselineLength / 2) + left + boardSize / 2f),  //top line
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius * 2,
                right - boardSize / 2f + baselineLength / 2 - carrommenRadius,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius * 2, baseLine);
        canvas.drawLine(carrommenRadius + (-(baselineLength / 2) + left + boardSize / 2f),
                -(baselineLength / 2) + top + boardSize / 2f,
                right - boardSize / 2f + baselineLength / 2 - carrommenRadius,
                -(baselineLength / 2) + top + boardSize / 2f, black);
        // Each baseline end gets three circles centred r in from the end and midway across the
        // strip: a black ring of radius r, a black ring of baselineInnerCircle, and a pink fill
        // one unit smaller, so a thin black ring shows around the fill.
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, baselineInnerCircle - 1, red);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius, baselineInnerCircle - 1, red);

        // The bottom pair mirrors the top one, with the inner line at cy + h and the outer line at
        // cy + h + 2r.
        canvas.drawLine(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,   //bottom line
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius * 2,
                right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                baselineLength / 2 + (top + boardSize / 2) + carrommenRadius * 2, baseLine);
        canvas.drawLine(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f,
                right - boardSize / 2f + baselineLength / 2 - carrommenRadius,
                baselineLength / 2 + (top + boardSize / 2), black);
        // With the numbers above, the left end circles of the bottom baseline are centred at about
        // (350.88, 1207.04).
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, baselineInnerCircle - 1, red);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                baselineLength / 2 + top + boardSize / 2f + carrommenRadius, baselineInnerCircle - 1, red);

        // The right pair is vertical, with the outer line at x = cx + h + 2r and the inner line at
        // x = cx + h. Both run from cy - h + r to cy + h - r.
        canvas.drawLine(right + (baselineLength / 2) - boardSize / 2f + carrommenRadius * 2,   //right baseline
                -(baselineLength / 2) + top + boardSize / 2f + carrommenRadius,
                right + (baselineLength / 2) - boardSize / 2f + carrommenRadius * 2,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, baseLine);
        canvas.drawLine(right + (baselineLength / 2) - boardSize / 2f,
                -(baselineLength / 2) + top + boardSize / 2f + carrommenRadius,
                right + (baselineLength / 2) - boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, black);
        // The end circles of the right baseline sit at x = cx + h + r, centred between its two
        // lines.
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                -(baselineLength / 2) + top + boardSize / 2f + carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                -(baselineLength / 2) + top + boardSize / 2f + carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                -(baselineLength / 2) + top + boardSize / 2f + carrommenRadius, baselineInnerCircle - 1, red);
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, carrommenRadius, black);
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, baselineInnerCircle, black);
        canvas.drawCircle(right - boardSize / 2f + baselineLength / 2 + carrommenRadius,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, baselineInnerCircle - 1, red);

        // The left pair mirrors the right one, with the outer line at cx - h - 2r and the inner
        // line at cx - h.
        canvas.drawLine(-(carrommenRadius * 2) + -(baselineLength / 2) + left + boardSize / 2f,   //left baseline
                -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                -(carrommenRadius * 2) + -(baselineLength / 2) + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, baseLine);
        canvas.drawLine(-(baselineLength / 2) + left + boardSize / 2f,
                -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                -(baselineLength / 2) + left + boardSize / 2f,
                baselineLength / 2 + top + boardSize / 2f - carrommenRadius, black);
        // The end circles of the left baseline sit at x = cx - h - r, at y = cy - h + r and y = cy
        // + h - r.
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f, carrommenRadius, black);
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f, baselineInnerCircle, black);
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f, baselineInnerCircle - 1, red);
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                baselineLength / 2 - carrommenRadius + top + boardSize / 2f, carrommenRadius, black);
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                baselineLength / 2 - carrommenRadius + top + boardSize / 2f, baselineInnerCircle, black);
        canvas.drawCircle(-(carrommenRadius) + -(baselineLength / 2) + left + boardSize / 2f,
                baselineLength / 2 - carrommenRadius + top + boardSize / 2f, baselineInnerCircle - 1, red);
    }

    //--------------------------END DRAW CARROM BOARD-------------------------------------------------

    public void setPlayer(int player) {
        // No range check is made here. A value outside 0 to 3 draws no highlight and makes
        // getBaseLine return null.
        this.player = player;
    }

    public RectF getCarromSurface() {
        // This returns the full outer bounds including the border, not the inner playing surface.
        return new RectF(left, top, right, bottom);
    }

    /**
     * This returns the bounding square of a pocket circle, with ids running clockwise from
     * top-left, and null for any other id. With a board 1500 wide at the origin, pocket 0 gives
     * (76, 76, 157.06, 157.06).
     */
    public RectF getPocketRectF(int pocketId) {
        RectF r = null;
        switch (pocketId) {
            case 0://top left corner
                r = new RectF(surfaceLeft, surfaceTop, surfaceLeft + pocketRadius * 2, surfaceTop + pocketRadius * 2);
                break;
            case 1://top right corner
                r = new RectF(surfaceRight - pocketRadius * 2, surfaceTop, surfaceRight, surfaceTop + pocketRadius * 2);
                break;
            case 2://bottom right corner
                r = new RectF(surfaceRight - pocketRadius * 2, surfaceBottom - pocketRadius * 2, surfaceRight, surfaceBottom);
                break;
            case 3://bottom left corner
                r = new RectF(surfaceLeft, surfaceBottom - pocketRadius * 2, surfaceLeft + pocketRadius * 2, surfaceBottom);
                break;
        }
        return r;
    }

    /**
     * This is the same strip that draw highlights for the current player, or null outside 0 to 3.
     * It is in board coordinates, so the translate, rotate and scale applied in draw are not
     * included.
     */
    public RectF getBaseLine() {
        RectF r = null;
        switch (player) {
            case 0: //draw baseLine  bottom
                r = new RectF(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                        baselineLength / 2 + top + boardSize / 2f,
                        right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                        baselineLength / 2 + top + boardSize / 2f + carrommenRadius * 2);
                break;
            case 1: //draw baseLine  right
                // The left edge right + h - boardSize / 2 equals cx + h, the same inner line that
                // draw uses for the right baseline.
                r = new RectF(right + baselineLength / 2 - boardSize / 2f,
                        -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                        right + baselineLength / 2 - boardSize / 2f + carrommenRadius * 2,
                        baselineLength / 2 + (top + boardSize / 2) - carrommenRadius);
                break;
            case 2: //draw baseLine  top
                r = new RectF(-(baselineLength / 2) + carrommenRadius + left + boardSize / 2f,
                        -(baselineLength / 2) + top + boardSize / 2f - carrommenRadius * 2,
                        right - carrommenRadius - boardSize / 2f + baselineLength / 2,
                        -(baselineLength / 2) + top + boardSize / 2f);
                break;
            case 3: //draw baseLine  left
                r = new RectF(-(carrommenRadius * 2) + -(baselineLength / 2) + left + boardSize / 2f,
                        -(baselineLength / 2) + carrommenRadius + top + boardSize / 2f,
                        -(baselineLength / 2) + left + boardSize / 2f,
                        baselineLength / 2 + top + boardSize / 2f - carrommenRadius);
                break;
        }
        return r;
    }
}
