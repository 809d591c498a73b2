/*
 * Loads every texture, music track and sound the game uses into public static fields, which model
 * classes read directly. loadResources must run before any Sheep, Wall or Dust is built, because
 * their constructors make sprites from these textures and read no other source.
 */
package net.norrano.leapersheep.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import net.norrano.leapersheep.main.LeaperSheep;

public class ResourcesManager {

    public static LeaperSheep leaperSheep;

    public static Texture background;
    public static Texture middleground;
    public static Texture foreground;
    public static Texture restartbutton;
    public static Texture startbutton;
    public static Texture scorebutton;
    public static Texture facebookbutton;
    public static Texture sheep;
    public static Texture sheepjump;
    public static Texture sheepdead;
    public static Texture logo;
    public static Texture dust;
    public static Texture wall;
    public static Texture tuto;

    public static Music main_music;
    public static Music game_music;
    public static Sound jump1;
    public static Sound jump2;
    public static Sound hurt;
    public static Sound gameOver;
    public static Sound new_record;

    public static void loadResources() {
        facebookbutton = new Texture(Gdx.files.internal("gfx/facebookshare.png"));
        logo = new Texture(Gdx.files.internal("gfx/logo.png"));
        dust = new Texture(Gdx.files.internal("gfx/dust.png"));
        restartbutton = new Texture(Gdx.files.internal("gfx/restart.png"));
        startbutton = new Texture(Gdx.files.internal("gfx/start.png"));
        background = new Texture(Gdx.files.internal("gfx/background.png"));
        middleground = new Texture(Gdx.files.internal("gfx/middleground.png"));
        // Repeat wrap lets the texture be drawn with texture coordinates outside 0 to 1. It then
        // tiles when drawn larger than the image or with shifted coordinates, and it does so on
        // both axes because both are set.
        middleground.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        foreground = new Texture(Gdx.files.internal("gfx/foreground.png"));
        foreground.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // Sheep.render compares textures by reference against sheep and sheepjump to alternate its
        // frames. These fields must therefore keep pointing at the same instances the sprites were
        // given, or the comparison never matches.
        sheep = new Texture(Gdx.files.internal("gfx/sheep.png"));
        sheepdead = new Texture(Gdx.files.internal("gfx/sheepdead.png"));
        sheepjump = new Texture(Gdx.files.internal("gfx/sheepjump.png"));
        scorebutton = new Texture(Gdx.files.internal("gfx/podium.png"));
        tuto = new Texture(Gdx.files.internal("gfx/tuto.png"));
        wall = new Texture(Gdx.files.internal("gfx/wall.png"));

        // Music objects stream from the file while they play, while the Sound objects below are
        // decoded fully into memory for short effects that may play many times.
        main_music = Gdx.audio.newMusic(Gdx.files.internal("sfx/173134__axtoncrolley__merx-market-song.mp3"));
        game_music = Gdx.audio.newMusic(Gdx.files.internal("sfx/POL-snowy-hill-short.mp3"));

        jump1 = Gdx.audio.newSound(Gdx.files.internal("sfx/jump1.wav"));
        jump2 = Gdx.audio.newSound(Gdx.files.internal("sfx/jump2.wav"));
        hurt = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt.wav"));
        gameOver = Gdx.audio.newSound(Gdx.files.internal("sfx/fail_benboncan.mp3"));
        new_record = Gdx.audio.newSound(Gdx.files.internal("sfx/167535_mojomills_01-winner.mp3"));
    }
}
