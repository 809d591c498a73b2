/*
 * Keeps the level state in static fields that the whole game shares: the wall list, the
 * end-of-game and main-menu flags, the sheep, and the x at which the next wall spawns.
 * generateRandomWall moves that x forward and spawns one wall there. restart rewinds the x to 25,
 * marks every Wall in the list for removal and revives the sheep, so addSheep must have run first.
 */
package net.norrano.leapersheep.manager;

import android.util.Log;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import net.norrano.leapersheep.model.Drawable;
import net.norrano.leapersheep.model.Sheep;
import net.norrano.leapersheep.model.Wall;

public class LevelManager {

    public static ArrayList<Drawable> walls = new ArrayList<Drawable>();
    public static boolean gameEnded = false;
    public static boolean mainMenu = true;
    private static float lastWallX = 25;
    public static Sheep sheep;

    public static void clear() {
        walls.clear();
    }

    public static Drawable addSheep(float x, float y, World w, Camera c) {
        sheep = new Sheep(w, new Vector2(x, y), c);
        return sheep;
    }

    private static Wall addWall(float x, float y, World w, Camera c, boolean istop) {
        Wall wall = new Wall(w, new Vector2(x, y), c, istop);
        walls.add(wall);
        return wall;
    }

    public static ArrayList<Drawable> generateRandomWall(World w, Camera c) {
        ArrayList<Drawable> al = new ArrayList<Drawable>();
        // decal falls in (16.5, 19] and forward in [0, 2). With a viewport height of 30, the wall
        // centre lands between -4 and -1.5.
        float decal = 19 - (float) (Math.random() * 2.5);
        float forward = (float) (Math.random() * 2);
        lastWallX += forward;
        al.add(addWall(lastWallX, c.viewportHeight/2 - decal, w, c, true));
        Log.d("Buildwall", "generateRandomWall decal " + decal + " forward " + forward);
        return al;
    }

    public static void restart() {
        lastWallX = 25;
        for(Drawable drawable : walls) {
            if(drawable instanceof  Wall)
                drawable.destroy();
        }
        sheep.revive();
        gameEnded = false;
    }

}
