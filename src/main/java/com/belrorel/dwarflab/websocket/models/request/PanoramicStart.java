/*
 * Camera request for interface id 10103 that holds a grid size, two parallel sets of motor-style
 * integers and an optional image path. Each constructor chains down to the no-argument one, so the
 * id is always set. Any field not passed in keeps its initializer default. Getters and setters can
 * then read or replace each value after construction.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class PanoramicStart extends CameraRequest {

    /**
     * The grid defaults to 10 by 10, and only the two-argument and four-argument constructors
     * replace it.
     */
    int row = 10;
    int col = 10;
    /**
     * Each setting comes as a 1 and 2 pair with its own default. Only the accelStep pair can be
     * set through a constructor; the others change only through their setters.
     */
    int mStep1 = 32;
    int mStep2 = 32;
    int speed1 = 6000;
    int speed2 = 6000;
    int pulse1 = 2837;
    int pulse2 = 1597;
    int accelStep1 = 1000;
    int accelStep2 = 700;
    /**
     * Has no initializer, so it stays null unless setImgPath is called.
     */
    String imgPath;

    public PanoramicStart() {
        interfaceId = 10103;
    }

    public PanoramicStart(int row, int col) {
        this();
        this.row = row;
        this.col = col;
    }

    public PanoramicStart(int row, int col, int accelStep1, int accelStep2) {
        // Reuses the grid constructor, so new PanoramicStart(5, 8, 500, 400) ends with row 5, col
        // 8, accelStep1 500, accelStep2 400 and every other field at its default.
        this(row, col);
        this.accelStep1 = accelStep1;
        this.accelStep2 = accelStep2;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getmStep1() {
        return mStep1;
    }

    public void setmStep1(int mStep1) {
        this.mStep1 = mStep1;
    }

    public int getmStep2() {
        return mStep2;
    }

    public void setmStep2(int mStep2) {
        this.mStep2 = mStep2;
    }

    public int getSpeed1() {
        return speed1;
    }

    public void setSpeed1(int speed1) {
        this.speed1 = speed1;
    }

    public int getSpeed2() {
        return speed2;
    }

    public void setSpeed2(int speed2) {
        this.speed2 = speed2;
    }

    public int getPulse1() {
        return pulse1;
    }

    public void setPulse1(int pulse1) {
        this.pulse1 = pulse1;
    }

    public int getPulse2() {
        return pulse2;
    }

    public void setPulse2(int pulse2) {
        this.pulse2 = pulse2;
    }

    public int getAccelStep1() {
        return accelStep1;
    }

    public void setAccelStep1(int accelStep1) {
        this.accelStep1 = accelStep1;
    }

    public int getAccelStep2() {
        return accelStep2;
    }

    public void setAccelStep2(int accelStep2) {
        this.accelStep2 = accelStep2;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
