/*
 * A callback for a touch at screen pixel coordinates with the origin at the top; Button implements
 * it.
 */
package net.norrano.leapersheep.model;

public interface TouchDownListener {
    public boolean touchDown(int x, int y);
}
