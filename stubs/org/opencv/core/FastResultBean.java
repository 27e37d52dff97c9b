// Stand-in for the OpenCV helper's image-match result (found area).
package org.opencv.core;

public class FastResultBean {
    private int x, y, width, height;

    public FastResultBean(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
