/*
 * Draws a texture as a button and runs its EventListener when a touch lands on it. render centres
 * the sprite on x and puts its bottom half a height above y. touchDown flips the screen y and
 * tests a box from y to y plus twice the height, which covers the drawn sprite with half a height
 * of margin above and below it.
 */
package net.norrano.leapersheep.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class Button extends Drawable implements TouchDownListener{
    private Sprite button;
    private int x,y;
    private EventListener onClick;
    private Camera camera;

    public Button(int x, int y, Texture txt, Camera cam, EventListener onClick) {

        button = new Sprite(txt);
        this.x = x;
        this.y = y;
        this.onClick = onClick;
        camera = cam;
    }

    @Override
    public void render(SpriteBatch b){
        if(button != null) {
            button.setPosition(x - button.getWidth() / 2, y + button.getHeight() / 2);
            button.draw(b);
        }
    }

    @Override
    public boolean touchDown(int x, int y) {
        // screen coordinates have their origin at the top
        int newy = Gdx.graphics.getHeight() - y;
        Vector3 touchLocation = new Vector3(x, newy, 0);
        if(touchLocation.x > this.x - button.getWidth()/2 && touchLocation.x < this.x + button.getWidth()/2 &&
                touchLocation.y > this.y  && touchLocation.y < this.y + 2 * button.getHeight() ) {
            // The handler receives null in place of an event. touchDown returns false whether or
            // not the handler ran.
            onClick.handle(null);
        }
        return false;
    }
}
