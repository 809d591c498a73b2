/*
 * Runs the game loop for a side-scrolling jumping game on top of libGDX, with Box2D for physics
 * and Android for dialogs, sharing and ads. create() builds the world, camera, parallax sprites,
 * contact rules and the start button. render() then runs every frame: it merges queued drawables,
 * draws, destroys queued bodies, steps physics, advances the score and spawns walls. Touches go
 * through touchDown() to the sheep and to every registered button. Game state lives partly in
 * static fields here and in LevelManager, so restart() and dispose() must reset them by hand.
 */
package net.norrano.leapersheep.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import net.norrano.leapersheep.manager.LevelManager;
import net.norrano.leapersheep.manager.ResourcesManager;
import net.norrano.leapersheep.manager.SaveManager;
import net.norrano.leapersheep.model.Button;
import net.norrano.leapersheep.model.Drawable;
import net.norrano.leapersheep.model.Dust;
import net.norrano.leapersheep.model.RequestTask;
import net.norrano.leapersheep.model.ScreenShooter;
import net.norrano.leapersheep.model.Sheep;
import net.norrano.leapersheep.model.TouchDownListener;
import net.norrano.leapersheep.model.UserFetcher;
import net.norrano.leapersheep.model.Wall;

public class LeaperSheep implements ApplicationListener, InputProcessor {

	public LeaperSheep(LeaperSheepMainActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Box2D solver iteration counts passed to world.step each frame.
	 */
	public final static int BOX_POSITION_ITERATIONS = 2;
	private final static int BOX_VELOCITY_ITERATIONS = 6;
	/**
	 * Fixed physics step: every render call advances the world by exactly 1/60 s, whatever the
	 * real frame time.
	 */
	private static final float BOX_STEP = 1 / 60f;

	/**
	 * Visible world size in physics units; the camera shows a 20 by 30 unit area.
	 */
	public static float VIEWPORT_WIDTH = 20;
	public static float  VIEWPORT_HEIGHT= 30;
	/**
	 * Pixels per world unit; these start from a 640x480 guess (32 by 16) and are replaced in
	 * create() with the real screen size.
	 */
	public static float  UNIT_WIDTH = 640 / VIEWPORT_WIDTH;
	public static float UNIT_HEIGHT = 480 / VIEWPORT_HEIGHT;

	/**
	 * Number of frames to wait after a game over before the end screen and score upload run.
	 */
	private static final int FRAMEBEFOREADD = 80;

	/**
	 * score counts frames and is shown divided by 100; refscore is the best shown score, loaded
	 * from the save and raised live when beaten.
	 */
	public static int score = 0;
	public static int refscore = 0;
	/**
	 * End-screen countdown: it counts up to FRAMEBEFOREADD, then -1 marks it as done until
	 * restart() sets it back to 0.
	 */
	public static int incbeforeadd = 0;
	public static boolean newrecord = false;

	private SpriteBatch batch;

	private OrthographicCamera camera;
	private Sprite background;
	private Sprite foreground;
	private Sprite middleground;
	private World world;
	private Box2DDebugRenderer debugRenderer;

	protected Body hitBody = null;

	private BitmapFont font;
	private CharSequence str = "";

	private Button restartbutton = null;
	private Button startbutton = null;
	private Button facebookbutton = null;
	private Button scorebutton = null;

	private ArrayList<Drawable> drawables; // drawables to render
	private ArrayBlockingQueue<Drawable> drawablesToAdd; // drawables to add
	private ArrayBlockingQueue<Drawable> drawablesToRemove; // drawables to remove
	/**
	 * Bodies are only destroyed between the draw pass and world.step in render(); destroying them
	 * from contact callbacks or during a step is not allowed by Box2D.
	 */
	private ArrayBlockingQueue<Body> toDestroy; // destroy bodies (call it in the render)
	/**
	 * Kept as a concurrent queue so a button handler can remove itself from tdl while touchDown()
	 * is iterating over it; this queue's iterator does not throw on concurrent change.
	 */
	private ArrayBlockingQueue<TouchDownListener> tdl; // queue in which touchable elements are stored.

	/**
	 * Toggles on every game over, so the ad is loaded on one game over and shown, if ready, on the
	 * next.
	 */
	private boolean shouldDisplayAd = false;
	
	private LeaperSheepMainActivity activity;

	/**
	 * Set just before the app leaves the foreground on purpose, so pause() does not end the
	 * process; resume() clears both.
	 */
	private boolean pausedByAd = false;
	private boolean pausedByShare = false;
	
	private Sprite logo;

	/**
	 * Starts above the 60-frame threshold so the first walls spawn on the very first playing
	 * frame.
	 */
	private int buildWallTimer = 100;

	private Sprite tuto;

	/**
	 * Tutorial blink counter: 0 to 32 cycles the hint, -1 (set on the first jump) hides it until
	 * restart().
	 */
	private int inctuto = 0;

	
	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}
	
	/**
	 * Queues a body for destruction in the next render() instead of destroying it at once.
	 */
	public void destroy(Body b)
	{
		toDestroy.add(b);
	}

	@Override
	public void create() {
		
		ResourcesManager.leaperSheep = this;
		ResourcesManager.loadResources();

		// Example: a 720x1280 screen gives 36 by about 42.7 pixels per unit.
		UNIT_WIDTH = Gdx.graphics.getWidth() / VIEWPORT_WIDTH;
		UNIT_HEIGHT =Gdx.graphics.getHeight() / VIEWPORT_HEIGHT;

		tdl = new ArrayBlockingQueue<TouchDownListener>(100, false);

		drawables	= new ArrayList<Drawable>();
		drawablesToAdd	= new ArrayBlockingQueue<Drawable>(1000, false);
		drawablesToRemove	= new ArrayBlockingQueue<Drawable>(1000, false);
		toDestroy = new  ArrayBlockingQueue<Body>(1000, false);
		 
		// Gravity of -60 units/s² pulls bodies down the y axis.
		world = new World(new Vector2(0, -60f), true);

		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.viewportHeight = VIEWPORT_HEIGHT;
		camera.viewportWidth = VIEWPORT_WIDTH;
		camera.position.set(camera.viewportWidth * .5f, camera.viewportHeight * .5f, 0f);
		camera.update();

		// PHYSIC
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(new Vector2(0, 0));

		final Body groundBody = world.createBody(groundBodyDef);

		PolygonShape groundBox = new PolygonShape();
		// FIRST LEVEL => GROUND
		groundBox.setAsBox(camera.viewportWidth * 2.0f, camera.viewportHeight * 1/2.0f - 8.0f);
		groundBody.createFixture(groundBox, 0.0f);
		debugRenderer = new Box2DDebugRenderer();
		// INIT BACKGROUND LEVELS
		background = new Sprite(ResourcesManager.background);
		// Sprites are sized in pixels because the batch keeps its default screen projection, while
		// bodies use world units.
		background.setSize(camera.viewportWidth * UNIT_WIDTH, camera.viewportHeight * UNIT_HEIGHT);

		int levelsize = 200;
		
		middleground = new Sprite(ResourcesManager.middleground);
		// The scrolling layers are 200 screens wide; U2 is set to 200 so the texture maps once per
		// screen width instead of being stretched.
		middleground.setSize(camera.viewportWidth * UNIT_WIDTH * levelsize,camera.viewportHeight * UNIT_HEIGHT);
		middleground.setU2(middleground.getWidth() / (camera.viewportWidth * UNIT_WIDTH));

		foreground = new Sprite(ResourcesManager.foreground);
		foreground.setSize(camera.viewportWidth * UNIT_WIDTH * levelsize,camera.viewportHeight * UNIT_HEIGHT);
		foreground.setU2(foreground.getWidth() / (camera.viewportWidth * UNIT_WIDTH));

		// MUSIC/SOUND PARAM
		ResourcesManager.main_music.setVolume(0.5f);
		ResourcesManager.main_music.setLooping(true);

		ResourcesManager.game_music.setVolume(0.05f);
		ResourcesManager.game_music.setLooping(true);

		ResourcesManager.main_music.play();
		
		world.setContactListener(new ContactListener() {

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void endContact(Contact contact) {
			}
			@Override
			public void beginContact(Contact contact) {
				// Either fixture may be the ground, so both orders are checked; touching the
				// ground resets the jump count and allows a new jump.
				if(contact.getFixtureA().getBody() == groundBody && contact.getFixtureB().getBody().getUserData() instanceof Sheep)
				{
					Sheep sheep = ((Sheep)contact.getFixtureB().getBody().getUserData());	
					sheep.canJump = true;
					sheep.nbJump = 0;
					sheep.stopJump();
				}
				else if(contact.getFixtureB().getBody() == groundBody && contact.getFixtureA().getBody().getUserData() instanceof Sheep)
				{
					Sheep sheep = ((Sheep)contact.getFixtureA().getBody().getUserData());	
					sheep.canJump = true;
					sheep.nbJump = 0;
					sheep.stopJump();
				}
				else if( ((contact.getFixtureA().getBody().getUserData() instanceof Sheep) && (contact.getFixtureB().getBody().getUserData() instanceof Wall))
					||	((contact.getFixtureB().getBody().getUserData() instanceof Sheep) &&  (contact.getFixtureA().getBody().getUserData() instanceof Wall))
						)
				{

					// The flag stops a second wall contact in the same game from replaying the
					// sounds and killing the sheep again.
					if(!LevelManager.gameEnded)
					{
						ResourcesManager.hurt.play(0.1f);
						LevelManager.gameEnded = true;
						ResourcesManager.game_music.stop();
						ResourcesManager.gameOver.play(0.1f);
						Sheep sheep = null;
						if(contact.getFixtureA().getBody().getUserData() instanceof Sheep)
						{
							sheep =	((Sheep)contact.getFixtureA().getBody().getUserData());	
						}
						else if(contact.getFixtureB().getBody().getUserData() instanceof Sheep)
						{
							sheep =	((Sheep)contact.getFixtureB().getBody().getUserData());	
						}
						if(sheep!=null)
						{
							sheep.die();
						}
					}
				}
			}
		});


		font =	new BitmapFont(Gdx.files.internal("gfx/pixel.fnt"), Gdx.files.internal("gfx/pixel_0.png"), false);
		
		startbutton = new Button((int)(camera.viewportWidth * UNIT_WIDTH) / 2, (int)(camera.viewportWidth * UNIT_HEIGHT / 2.0f - camera.viewportWidth * UNIT_HEIGHT / 3.0f),ResourcesManager.startbutton,camera,new EventListener(){

			@Override
			public boolean handle(Event event) {
				// With no player name yet, the name dialog opens on the Android UI thread and the
				// game does not start; the player must press start again.
				if(activity.playerName == null)
				{
					activity.runOnUiThread(new Thread(new Runnable() {
						public void run() {
							Looper.myLooper();
							activity.openDialogName();
						}
					}));					
				}
				else
				{
					ResourcesManager.main_music.stop();
					ResourcesManager.game_music.play();
					drawables.add(LevelManager.addSheep(camera.viewportWidth / 2.0f - camera.viewportWidth / 4.0f,camera.viewportHeight/ 2.0f - 5.0f,world,camera));
					// The start button removes itself from the touch queue at once, but from the
					// draw list only through the deferred removal in render().
					tdl.remove(startbutton );
					drawablesToRemove.add(startbutton);
					LevelManager.mainMenu = false;

				}
				return false;
			}
			
		});
		drawables.add(startbutton);
		tdl.add(startbutton);
		logo =	new Sprite(ResourcesManager.logo);
		// Loads the best saved score into refscore so it shows as the max in the score line.
		refscore = SaveManager.loadGame(activity);
		tuto = new Sprite(ResourcesManager.tuto);
		tuto.setScale(2.0f);
		tuto.setPosition(
				camera.viewportWidth /2.0f * UNIT_WIDTH - tuto.getWidth()/2.0f
				,camera.viewportHeight /1.5f * UNIT_HEIGHT);
	}

	@Override
	public void dispose() {
		// Static fields outlive this instance, so they are reset here for the next create() in the
		// same process.
		score = 0;
		inctuto = 0;
		incbeforeadd = 0;
		LevelManager.gameEnded = false;
		LevelManager.mainMenu = true;
		// CLEARING GRAPHICS ITEMS

		ResourcesManager.main_music.dispose();
		ResourcesManager.game_music.dispose();
		
		// CLEARING ELEMENTS LISTS
		
		drawables.clear();
		LevelManager.clear();
		tdl.clear();

		foreground.setPosition(0,0);
		middleground.setPosition(0,0);

		batch.dispose();
		world.dispose();
		font.dispose();
		debugRenderer.dispose();
	}

	@Override
	public void pause() {
		// Any pause not caused by the ad or by sharing ends the process.
		if(!pausedByAd && !pausedByShare)
			System.exit(0);
	}

	@Override
	public void render() {


		Drawable toadd = null;
		// Only one pending drawable moves into the list per frame, so a batch of walls or dust
		// appears over several frames.
		if( (toadd = drawablesToAdd.poll())!= null)
		{
			drawables.add(toadd);
		}

		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		batch.begin();
		background.draw(batch);
		middleground.draw(batch);
		// Drawables that report removal are collected here and taken out after the loop, since
		// removing from the ArrayList while iterating would fail.
		for(Drawable drawable : drawables)
		{	
			drawable.rend(batch);		
			if(drawable.isMustBeRemoved())
			{
				drawablesToRemove.add(drawable);
				if(drawable instanceof Wall)
				{
					Wall w = ((Wall)drawable);
					if(w.getBody()!=null)
					{
						destroy(w.getBody());						
					}
				}
			}
		}
		// Queued bodies are destroyed here, outside any world step and before this frame's step.
		Body toremove = null;
		while( (toremove = toDestroy.poll())!= null)
		{
			world.destroyBody(toremove);
		}
		for(Drawable d: drawablesToRemove)
		{
			drawables.remove(d);
		}
		drawablesToRemove.clear();

		foreground.draw(batch);
		// Buttons are drawn a second time after the foreground so they stay on top of it.
		for(Drawable drawable : drawables)
		{	
			if(drawable instanceof Button)
			{
				drawable.rend(batch);		
			}
		}
		if(!LevelManager.gameEnded)
		{
			font.setColor(1,1,1,1);
			font.draw(batch, str, camera.viewportWidth * UNIT_WIDTH / 2.0f - font.getBounds(str).width / 2.0f, camera.viewportHeight * UNIT_HEIGHT - 10f);		
		}
		else
		{
			font.setColor(1,1,1,1);
			
			if(activity.playerName!=null)
			{
				font.draw(batch, "Well tried "+ activity.playerName +" !",  camera.viewportWidth * UNIT_WIDTH / 2.0f - font.getBounds("Well tried "+ activity.playerName +" !").width / 2.0f, camera.viewportHeight * UNIT_HEIGHT  - 10f);
			}
			font.draw(batch, str, camera.viewportWidth * UNIT_WIDTH / 2.0f - font.getBounds(str).width / 2.0f, camera.viewportHeight * UNIT_HEIGHT /2.0f - font.getLineHeight()/2.0f);			
		}

		// On the main menu, the logo is centred horizontally with its bottom edge half a logo
		// height above the screen centre.
		if(LevelManager.mainMenu)
		{
			int x = (int)(camera.viewportWidth * UNIT_WIDTH / 2.0f - ResourcesManager.logo.getWidth()/2);
			int y = (int)(camera.viewportHeight * UNIT_HEIGHT / 2.0f) 
					+ ResourcesManager.logo.getHeight()/2;
			logo.setPosition(x,y);
			logo.draw(batch);
			// About one frame in twenty spawns four dust particles at random points inside the
			// logo's rectangle.
			if(Math.random()>0.95f)
			{
				for(int i = 0; i < 4; i++)
				drawablesToAdd.add(new Dust(world,(int)(x+(Math.random()*ResourcesManager.logo.getWidth())),(int)(y+(Math.random()*ResourcesManager.logo.getHeight())),-2,2));
			}
		}
		// The hint counter runs 1..32: the hint is drawn on frames 17 to 32 and hidden on 1 to 16,
		// which makes it blink.
		if(inctuto>=0 && !LevelManager.mainMenu && !LevelManager.gameEnded)
		{
			inctuto++;
			if(inctuto>16)
				tuto.draw(batch);
			
			if(inctuto>=32)
				inctuto = 0;
			
		}
		batch.end();

		world.step(BOX_STEP, BOX_VELOCITY_ITERATIONS,
				BOX_POSITION_ITERATIONS);
		
		// While playing, the score gains one per frame, so 250 frames show "Score : 2". The
		// foreground moves 9 px and the middleground 2 px per frame for parallax.
		if(!LevelManager.gameEnded && !LevelManager.mainMenu)
		{
			score += 1;
			str = "Score : " + (score / 100) + " (max : " +refscore + ")";

			// Dust trails the sheep on every frame it is on the ground.
			if(LevelManager.sheep.nbJump == 0)
				drawablesToAdd.add(new Dust(world,LevelManager.sheep.getX(),LevelManager.sheep.getY(),3,0));
			
			foreground.setPosition(foreground.getX() - 9.0f, foreground.getY());
			middleground.setPosition(middleground.getX() - 2.0f, middleground.getY());

			buildWallTimer++;
			
			// New walls come from LevelManager every 60 frames; the timer is not reset by
			// restart().
			if(buildWallTimer >= 60)
			{
				drawablesToAdd.addAll(LevelManager.generateRandomWall(world,camera));
				buildWallTimer= 0;
				Log.d("nbdrawables","nbdrawables "+ drawables.size());
			}
		}
		else if(!LevelManager.mainMenu)
		{
			// After a game over, frames are counted up to FRAMEBEFOREADD; a value of -1 stops the
			// count so the block below runs once per game.
			if(incbeforeadd >=0 && incbeforeadd < FRAMEBEFOREADD)
				incbeforeadd++;
		}

		if(incbeforeadd>=FRAMEBEFOREADD)
		{
			incbeforeadd = -1;
			// The first game over only loads an interstitial on the UI thread; the next shows it
			// if it is ready, with pausedByAd set so the pause does not end the app.
			if(shouldDisplayAd)
			{
				// try to show the ad
				if(activity.interstitial.isReady())
				{		
					pausedByAd = true;
					activity.interstitial.show();
				}
				displayEndGame();
				shouldDisplayAd = false;			
			}
			else
			{
				shouldDisplayAd = true;
				//  load the ad
				activity.runOnUiThread(new Thread(new Runnable() {
					public void run() {
						Looper.myLooper();
						activity.createAndLoadInterstitial();
					}
				}));
				displayEndGame();
			}

			SaveManager.saveGame(score/100,activity);
			try
			{			
				// Score upload: device id, player name and shown score are URL-encoded as query
				// parameters and sent by RequestTask.
				String urlParameters 
				= "id="  +  URLEncoder.encode(UserFetcher.getDeviceID(activity), "UTF-8") +
				"&pseudo="  +  URLEncoder.encode(activity.playerName, "UTF-8") +
				"&score="  +  URLEncoder.encode(""+(score/100), "UTF-8");
				Log.d("POST SCORE parameters",urlParameters);
				new RequestTask().execute("http://highscores.example/api/index.php?" + urlParameters);
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
			
		}
		// The record sound plays only the first time in a run that the shown score passes the best
		// score; after that refscore just follows the live score.
		if(score/100 > refscore && !newrecord && !LevelManager.gameEnded)
		{
			newrecord = true;
			ResourcesManager.new_record.play(0.1f);

		}
		if(score/100 > refscore)
			refscore = score/100;
	}	


	/**
	 * Saves the score and queues the restart, share and score-list buttons, each registered for
	 * both touch and drawing.
	 */
	public void displayEndGame()
	{
		SaveManager.saveGame(score/100,activity);
		
		restartbutton = new Button((int)(camera.viewportWidth * UNIT_WIDTH) / 2, (int)(camera.viewportWidth * UNIT_HEIGHT / 2.0f - camera.viewportWidth * UNIT_HEIGHT / 1.8f),ResourcesManager.restartbutton,camera,new EventListener(){

			@Override
			public boolean handle(Event event) {
				// The restart handler resets the game, then removes all three end-screen buttons
				// from touch and drawing.
				restart();
				tdl.remove(restartbutton );
				drawablesToRemove.add(restartbutton);
				tdl.remove(facebookbutton );
				drawablesToRemove.add(facebookbutton);
				tdl.remove(scorebutton );
				drawablesToRemove.add(scorebutton);
				return false;
			}

		});
		drawablesToAdd.add(restartbutton);
		tdl.add(restartbutton);
		facebookbutton = new Button((int)(camera.viewportWidth * UNIT_WIDTH) / 2, (int)(camera.viewportWidth * UNIT_HEIGHT + 100.0f), ResourcesManager.facebookbutton,camera,new EventListener(){

			@Override
			public boolean handle(Event event) {
				// Marked before the share chooser opens, so the pause it causes does not end the
				// process.
				pausedByShare = true;
				screenAndShare(score/100);
				return false;
			}

		});
		drawablesToAdd.add(facebookbutton);
		tdl.add(facebookbutton);
		scorebutton = new Button((int)(camera.viewportWidth * UNIT_WIDTH) / 2, (int)(camera.viewportWidth * UNIT_HEIGHT - camera.viewportWidth * UNIT_HEIGHT / 2.05f),ResourcesManager.scorebutton,camera,new EventListener(){

			@Override
			public boolean handle(Event event) {
				activity.runOnUiThread(new Thread(new Runnable() {
					public void run() {
						Looper.myLooper();
						activity.openDialogScore();
					}
				}));					

				return false;
			}

		});
		drawablesToAdd.add(scorebutton);
		tdl.add(scorebutton);
	}
	/**
	 * Resets the per-game static state, reloads the best score and scrolls both layers back to the
	 * start; LevelManager.restart() rebuilds the level state.
	 */
	public void restart() {
		newrecord = false;
		refscore = SaveManager.loadGame(activity);
		score = 0;
		inctuto = 0;
		ResourcesManager.game_music.play();
		LevelManager.restart();
		incbeforeadd = 0;
		foreground.setPosition(0,0);
		middleground.setPosition(0,0);
	}
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Coming back to the foreground clears both pause reasons, so the next ordinary pause ends the
	 * app again.
	 */
	@Override
	public void resume() {
		pausedByAd = false;
		pausedByShare = false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// A touch makes the sheep jump only while a game is running and the sheep can jump. The
		// first jump hides the tutorial hint, adds a 10 ms vibration and spawns three dust puffs.
		if(!LevelManager.gameEnded && !LevelManager.mainMenu && LevelManager.sheep.canJump)
		{
			inctuto = -1;
			LevelManager.sheep.impulse(45);
			Gdx.input.vibrate(10);
			drawablesToAdd.add(new Dust(world,LevelManager.sheep.getX(),LevelManager.sheep.getY(),2,2));
			drawablesToAdd.add(new Dust(world,LevelManager.sheep.getX(),LevelManager.sheep.getY(),2,2));
			drawablesToAdd.add(new Dust(world,LevelManager.sheep.getX(),LevelManager.sheep.getY(),2,2));
		}
		// Every touch is also passed to all registered buttons, each of which checks the position
		// itself.
		for(TouchDownListener td : tdl)
		{
			td.touchDown(x, y);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Touch-up is reported as handled, while the other input events return false.
		return true;
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Writes a screenshot to a fixed file in the public camera folder, then opens a chooser to
	 * send it as a JPEG with a subject and text that include the score.
	 */
	public void screenAndShare(int score)
	{

		String mPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + "/screenshot.jpeg";

		final FileHandle file = new FileHandle(mPath);
		ScreenShooter.saveScreenshot(file);
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		Uri screenshotUri = Uri.fromFile(file.file());

		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Leaper Sheep - My Score : points"+score);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My score is "+score+" ! challenge me on Fishy Bird, now available on Google Play for free.");

		sharingIntent.setType("image/jpeg");
		// Grants receiving apps read access to the file URI.
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(sharingIntent, "Fishy Bird - Share My Score with"));
	}
	/**
	 * Draws the view into a new ARGB_8888 bitmap. It returns null for a null view or when drawing
	 * fails, for example when a zero width or height makes createBitmap throw.
	 */
	public static Bitmap captureScreen(View v) {
		Bitmap bitmap = null;

		if(v!=null) {

			try {
				int width = v.getWidth();
				int height = v.getHeight();
				bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(bitmap);
				v.draw(c);

			} catch (Exception e) {
				Log.d("captureScreen", "Failed");

			}
		}
		return bitmap;

	}
	  private View gameView;

	public void setGameView(View screen) {
		gameView = screen;
		
	}
}
