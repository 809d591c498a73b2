/*
 * A kinematic Box2D box that moves left while the game runs. Its sprite is sized in pixels to
 * match the physics box. Each render draws the sprite and sets the velocity from the LevelManager
 * flags, so a wall moves only while something keeps rendering it. restart sends it back to its
 * spawn x.
 */
package net.norrano.leapersheep.model;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import net.norrano.leapersheep.main.LeaperSheep;
import net.norrano.leapersheep.manager.LevelManager;
import net.norrano.leapersheep.manager.ResourcesManager;

public class Wall extends Drawable {
    private World world;
    private Vector2 position;
    private Body body;
    private Sprite sprite;
    private Camera camera;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Wall(World w, Vector2 p, Camera ca, boolean istop) {
        world = w;
        camera = ca;
        // Keeps the vector the caller passed in, not a copy; restart later reads its x as the
        // spawn x.
        position = p;

        BodyDef def = new BodyDef();
        def.position.set(position);
        def.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(def);
        PolygonShape box = new PolygonShape();
        // setAsBox takes half extents, so the box is 0.8 wide and 24 tall. The sprite size below
        // doubles the same numbers and scales them to pixels.
        box.setAsBox(0.4f, 12f);
        body.createFixture(box, 0.0f);
        box.dispose();

        sprite = new Sprite(ResourcesManager.wall);
        sprite.setSize(LeaperSheep.UNIT_WIDTH * 0.4f * 2.0f,
                LeaperSheep.UNIT_HEIGHT * 12f * 2.0f);

        body.setUserData(this);
    }

    @Override
    public void render(SpriteBatch b){
        if(sprite != null && body != null) {

            sprite.setRotation(MathUtils.radiansToDegrees * body.getAngle());

            sprite.setPosition(body.getPosition().x * LeaperSheep.UNIT_WIDTH - sprite.getWidth() / 2,
                    body.getPosition().y * LeaperSheep.UNIT_HEIGHT - sprite.getHeight() / 2);

            sprite.draw(b);
        }
        // The speed is -14 units per second while playing and 0 in the main menu or after the game
        // ends. It is set even when the sprite is null.
        if(!LevelManager.gameEnded && !LevelManager.mainMenu)
            body.setLinearVelocity(-14, 0);
        else
            body.setLinearVelocity(0, 0);
    }

    public void restart() {
        // Restores the spawn x but keeps the current y, and resets the angle to 0.
        body.setTransform(position.x, body.getPosition().y, 0.0f);
    }
}
