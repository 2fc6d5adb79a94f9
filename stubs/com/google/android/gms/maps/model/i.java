// Stand-in for the Maps line options: points, width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class i {

    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;

    /** Adds points. */
    public i a(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    /** Sets the width in pixels. */
    public i a(float width) {
        this.width = width;
        return this;
    }

    /** Sets the colour. */
    public i a(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
