/*
 * Maps one point through three affine steps using 3x3 homogeneous matrices. The point is a row
 * vector [x, y, 1] in row 0 of mat, it is multiplied by a transform built in rotmat, and the
 * product lands in resmat. getLine scales the point by (Sx, Sy), rotates it about the scaled
 * centre, then shifts it by (carromX, carromY), copying each step's result from Vx and Vy back
 * into mat. setLine or setAngle supplies these parameters and must run before getLine.
 */
package com.pridatra.karambolgame.GameClasses;

import android.graphics.Point;

public class Line {

    /**
     * Scale defaults to 1 on both axes, so without setLine the scale step leaves the point
     * unchanged.
     */
    double Sx = 1, Sy = 1, angle;
    float X,Y;
    double[][] mat;
    /**
     * rotmat holds whichever transform the current step builds, not only rotations; only row 0 of
     * mat is ever set.
     */
    double[][] rotmat;
    double[][] resmat;
    /**
     * Vx and Vy are the integer result of the latest step and feed the next one.
     */
    int Vx,Vy,centerX,centerY;
    double carromX,carromY;

    /**
     * x and y are the point before any scaling.
     */
    Line(float x, float y){
        mat = new double[3][3];
        rotmat = new double[3][3];
        resmat = new double[3][3];
        X = x;
        Y = y;
    }

    public void setMatrix(){
        mat[0][0] = X;
        mat[0][1] = Y;
        mat[0][2] = 1;
    }

    private void setMatrix(int x, int y){
        mat[0][0] = x;
        mat[0][1] = y;
        mat[0][2] = 1;
    }

    public void setLine(int centerX, int centerY, double carromX, double carromY, double sx, double sy, double angle){
        this.centerX = centerX;
        this.centerY = centerY;
        this.carromX = carromX;
        this.carromY = carromY;
        Sx = sx;
        Sy = sy;
        this.angle = angle;
    }

    /**
     * Changes only the centre and the angle, keeping the scale and offset from the last setLine.
     */
    public void setAngle(int centerX, int centerY, double angle){
        this.centerX = centerX;
        this.centerY = centerY;
        this.angle = angle;
    }

    private void translate(double Dx, double Dy) {
        for (int j = 0; j < resmat.length; j++) {
            for (int k = 0; k < 2; k++) {
                resmat[j][k] = 0;
            }
        }
        // With Dx and Dy in the bottom row, [x, y, 1] becomes [x + Dx, y + Dy, 1]; each partial
        // sum is cast to int, so fractions are dropped.
        rotmat[0][0] = 1;
        rotmat[0][1] = 0;
        rotmat[0][2] = 0;
        rotmat[1][0] = 0;
        rotmat[1][1] = 1;
        rotmat[1][2] = 0;
        rotmat[2][0] = Dx;
        rotmat[2][1] = Dy;
        rotmat[2][2] = 1;
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    resmat[i][j] = (int) (resmat[i][j] + mat[i][k] * rotmat[k][j]);
                }
            }
        }
        Vx = (int) resmat[0][0];
        Vy = (int) resmat[0][1];
    }

    // rotation about the point (Cx, Cy)
    private void rotate(double Cx, double Cy, double angle) {
        for (int j = 0; j < resmat.length; j++) {
            for (int k = 0; k < 2; k++) {
                resmat[j][k] = 0;
            }
        }

        rotmat[0][0] = Math.cos(angle);
        rotmat[0][1] = -Math.sin(angle);
        rotmat[0][2] = 0;
        rotmat[1][0] = Math.sin(angle);
        rotmat[1][1] = Math.cos(angle);
        rotmat[1][2] = 0;
        // The bottom row folds in moving the centre to the origin and back, giving x' = Cx +
        // (x-Cx)cos + (y-Cy)sin and y' = Cy - (x-Cx)sin + (y-Cy)cos. E.g. centre (0,0), angle π/2
        // and point (1,0) give (0,-1).
        rotmat[2][0] = (Cx)-(Math.sin(angle) * (Cy)) - (Math.cos(angle) * (Cx));
        rotmat[2][1] = (Math.sin(angle) * (Cx)) + (Cy) - (Math.cos(angle) * (Cy));
        rotmat[2][2] = 1;
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    resmat[i][j] = (int) (resmat[i][j] + mat[i][k] * rotmat[k][j]);
                }
            }
        }
        Vx = (int)resmat[0][0];
        Vy = (int)resmat[0][1];
    }

    private void scale(double Sx, double Sy) {
        for (int j = 0; j < resmat.length; j++) {
            for (int k = 0; k < 2; k++) {
                resmat[j][k] = 0;
            }
        }
        // Putting Sx and Sy on the diagonal turns [x, y, 1] into [x*Sx, y*Sy, 1], truncated to
        // int.
        rotmat[0][0] = Sx;
        rotmat[0][1] = 0;
        rotmat[0][2] = 0;
        rotmat[1][0] = 0;
        rotmat[1][1] = Sy;
        rotmat[1][2] = 0;
        rotmat[2][0] = 0;
        rotmat[2][1] = 0;
        rotmat[2][2] = 1;
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    resmat[i][j] = (int) (resmat[i][j] + mat[i][k] * rotmat[k][j]);
                }
            }
        }
        Vx = (int) resmat[0][0];
        Vy = (int) resmat[0][1];
    }

    public Point getLine(){
        setMatrix();
        scale(Sx,Sy);
        setMatrix(Vx,Vy);
        // The point is already scaled, so the rotation centre is scaled too. E.g. point (10,0),
        // scale 2, centre (0,0), angle 0 and offset (100,50): scaling gives (20,0), rotation keeps
        // it, and translation returns (120,50).
        rotate(centerX*Sx,centerY*Sy,angle);
        setMatrix(Vx,Vy);
        translate(carromX,carromY);
        return new Point((int)resmat[0][0],(int)resmat[0][1]);
    }
}
