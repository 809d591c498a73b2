/*
 * A dust particle that spawns near a point, drifts left and upward on each render, fades, and
 * marks itself for removal once fully faded.
 */
package net.norrano.leapersheep.model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import net.norrano.leapersheep.manager.ResourcesManager;

public class Dust extends Drawable {
    private World world;
    private Vector2 position;
    private Sprite sprite;
    private float alpha = 1;

    private int linearmoveX = 2;
    private int linearmoveY = 2;

    public Dust(World w, int x, int y, int linearmoveX, int linearmoveY) {
        world = w;
        // Each offset is the difference of two random values times 20, so it lies in (-20, 20).
        // The cast truncates the result toward zero.
        position = new Vector2((int) (x + Math.random() * 20 - Math.random() * 20),
                (int) (y+ Math.random() * 20 - Math.random() * 20) );

        sprite = new Sprite(ResourcesManager.dust);
        float s = (float)Math.random() * 1.8f;
        sprite.setScale(s, s);
        sprite.rotate((float) (Math.random() * 360));
        this.linearmoveX = linearmoveX;
        this.linearmoveY = linearmoveY;
    }

    @Override
    protected void render(SpriteBatch sb) {
        if (sprite != null) {

            // Each frame moves the particle linearmoveX plus up to 4 to the left and linearmoveY
            // plus up to 2 upward. Alpha drops by 0.02 per frame, so the particle lasts about 50
            // renders.
            position.x -= linearmoveX + Math.random() * 4;
            position.y += linearmoveY + Math.random() * 2;

            sprite.setPosition(position.x,
                    position.y);
            sprite.draw(sb, alpha);
            alpha -= 0.02;

            // fully faded: release the sprite and mark for removal
            if(alpha <= 0 && sprite != null) {
                sprite = null;
                destroy();
            }
        }
    }
}
