/*
 * Base for objects drawn each frame. Callers use rend, which is synchronized so that only one
 * render runs at a time per instance. destroy only raises the mustBeRemoved flag, and whoever
 * reads isMustBeRemoved must drop the object.
 */
package net.norrano.leapersheep.model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Drawable {

    /**
     * Sheep, Wall and Dust each declare a private sprite of their own that hides this one, so
     * getSprite returns this field, not theirs.
     */
    Sprite sprite;

    private boolean mustBeRemoved = false;

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public boolean isMustBeRemoved() {
        return mustBeRemoved;
    }

    public void setMustBeRemoved(boolean mustBeRemoved) {
        this.mustBeRemoved = mustBeRemoved;
    }

    public synchronized  final void rend(SpriteBatch sb) {
        render(sb);
    }

    protected abstract void render(SpriteBatch sb);

    public void destroy() {
        mustBeRemoved = true;
    }
}
