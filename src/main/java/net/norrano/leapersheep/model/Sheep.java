/*
 * The player character: a dynamic Box2D circle whose user data points back to the sheep. Each
 * render copies the body pose onto the sprite and then steers the body: it tilts with vertical
 * speed, alternates frames while nbJump is 0, and pulls the x back to a quarter of the viewport
 * width. impulse performs a jump and counts it in nbJump. die and revive switch between the dead
 * and the live state.
 */
package net.norrano.leapersheep.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import net.norrano.leapersheep.main.LeaperSheep;
import net.norrano.leapersheep.manager.ResourcesManager;

public class Sheep extends Drawable {
    private World world;
    private Vector2 position;
    private Body body;
    private Sprite sprite;
    private Camera camera;

    /**
     * Public and volatile; this class never sets canJump to true or resets nbJump to 0.
     */
    public volatile boolean canJump = false;
    public volatile short nbJump = 0;
    private int nbswap = 0;
    private boolean alive = true;

    public Sheep(World w, Vector2 p, Camera ca) {
        world = w;
        position = new Vector2();
        camera = ca;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(p.x, p.y);

        body = world.createBody(bodyDef);
        CircleShape dynamicCircle = new CircleShape();
        // Radius 0.8 world units. The body's user data, set below, lets contact code get back to
        // this sheep.
        dynamicCircle.setRadius(0.8f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = dynamicCircle;
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.05f;
        body.setLinearDamping(0.9f);
        body.setAngularDamping(0.1f);
        body.createFixture(fixtureDef);
        dynamicCircle.dispose();

        sprite = new Sprite(ResourcesManager.sheep);

        body.setUserData(this);
    }

    public int getX(){
        return (int) (body.getPosition().x * LeaperSheep.UNIT_WIDTH - sprite.getWidth() / 2);
    }

    public int getY(){
        // The inner cast truncates the scaled y before half the sprite height is subtracted. getX
        // subtracts first and truncates once.
        return (int) ((int) (body.getPosition().y * LeaperSheep.UNIT_HEIGHT) - sprite.getHeight() / 2);
    }

    @Override
    public void render(SpriteBatch b){
        if(sprite != null && body != null) {

            sprite.setRotation(MathUtils.radiansToDegrees * body.getAngle());

            sprite.setPosition(body.getPosition().x * LeaperSheep.UNIT_WIDTH - sprite.getWidth() / 2,
                    body.getPosition().y * LeaperSheep.UNIT_HEIGHT - sprite.getHeight() / 2);

            sprite.draw(b);

            if (!alive) {
                // When dead, the angle eases toward 0, with the spin rate set to half the
                // remaining angle.
                body.setAngularVelocity( (0 - body.getAngle()) / 2);
            } else {

                if (body.getLinearVelocity().y < 0) {
                    // Falling targets -60 degrees, rising targets +60, and level flight targets 0.
                    // The rate is five times the error, so a body at 0 that starts falling spins
                    // at -5.24 rad/s.
                    body.setAngularVelocity((float) (-Math.PI / 3 - body.getAngle()) * 5f);
                } else if (body.getLinearVelocity().y > 0) {
                    body.setAngularVelocity((float) (Math.PI / 3 - body.getAngle()) * 5f);
                } else {
                    body.setAngularVelocity((0 - body.getAngle()) * 5f);
                }

                if (nbJump >= 2) {
                    canJump = false;
                } else if (nbJump == 0) {
                    // Every fifth frame with nbJump at 0, the texture flips between sheep and
                    // sheepjump. Any other texture, such as sheepdead, is left as it is.
                    nbswap++;
                    if (nbswap >= 5) {
                        if (sprite.getTexture() == ResourcesManager.sheep)
                            sprite.setTexture(ResourcesManager.sheepjump);
                        else if (sprite.getTexture() == ResourcesManager.sheepjump)
                            sprite.setTexture(ResourcesManager.sheep);
                        nbswap = 0;
                    }
                }

                // The horizontal speed equals the gap to a quarter of the viewport width. With a
                // viewport 40 wide, the target is x = 10, and a body at x = 12 gets a speed of -2.
                body.setLinearVelocity((camera.viewportWidth / 2 - camera.viewportWidth / 4) - body.getPosition().x, body.getLinearVelocity().y);
            }
        }
    }

    public void impulse(int y) {
        body.applyLinearImpulse(0, y, body.getWorldCenter().x, body.getWorldCenter().y, true);
        nbJump++;
        // The second counted jump plays jump2; every other count plays jump1. Both play at volume
        // 0.1.
        if(nbJump == 2) {
            ResourcesManager.jump2.play(0.1f);
        } else {
            ResourcesManager.jump1.play(0.1f);
        }
        // A new sprite replaces the old one. Its pose is reset on the next render, but any texture
        // set on the previous sprite is lost.
        sprite = new Sprite(ResourcesManager.sheepjump);
    }

    public void die() {
        alive = false;
        sprite.setTexture(ResourcesManager.sheepdead);
        Gdx.input.vibrate(50);
    }

    public void revive() {
        alive = true;
        // Puts the body back at a quarter of the viewport width and 5 units below mid-height, with
        // angle 0 and no velocity. nbJump and canJump are left as they are.
        body.setTransform(camera.viewportWidth / 2 - camera.viewportWidth / 4, camera.viewportHeight / 2 - 5, 0);
        body.setLinearVelocity(0f, 0f);
        sprite.setTexture(ResourcesManager.sheep);
    }

    public void stopJump() {
        if(alive) {
            sprite = new Sprite(ResourcesManager.sheep);
        }
    }
}
