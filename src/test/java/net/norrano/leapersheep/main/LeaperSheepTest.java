/*
 * Plays the game end to end through GameHost. start() launches the activity with fresh static
 * state, frames() runs draw frames, tap() sends touches and runs one frame, and type() answers the
 * open dialog. Files written with store() before start() are what the activity reads when it is
 * created. Assertions read the static state of LeaperSheep, LevelManager and ResourcesManager,
 * Robolectric shadows, and the queries recorded by host.server. The server is stopped after each
 * test.
 */
package net.norrano.leapersheep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.InterstitialAd;

import net.norrano.leapersheep.manager.LevelManager;
import net.norrano.leapersheep.manager.ResourcesManager;
import net.norrano.leapersheep.manager.SaveManager;
import net.norrano.leapersheep.model.Drawable;
import net.norrano.leapersheep.model.Wall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The jobs, played through the activity as GameHost joins it to the phone (480x800). */
@RunWith(RobolectricTestRunner.class)
public class LeaperSheepTest {

    // A point inside each button, in screen pixels with y from the top.
    static final int X = 240, START = 650, RESTART = 760, SHARE = 100, SCORES = 460;

    /**
     * JUnit builds a new instance for each test, so each test gets its own host and server.
     */
    private final GameHost host = new GameHost();

    @After
    public void stopServer() {
        // The server stays null when start() was never reached or its assumption failed before
        // creating it.
        if(host.server != null)
            host.server.stop();
    }

    static void store(String file, String text) throws Exception {
        // Writes to the app's private files, the place the save code reads from at launch.
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE);
        out.write(text.getBytes());
        out.close();
    }

    /** Launches with a stored name and taps START. */
    private void play() throws Exception {
        // With a name stored, START plays at once instead of opening the name dialog.
        store("playername.data", "name:Bob:");
        host.start();
        host.tap(X, START);
    }

    /** Plays without jumping until the sheep hits a wall. */
    private void hitAWall() {
        // The 1000-frame bound stops a game that never ends from looping forever; the assert then
        // fails the test.
        for(int i = 0; i < 1000 && !LevelManager.gameEnded; i++)
            host.frames(1);
        assertTrue(LevelManager.gameEnded);
    }

    /** Hits a wall, then waits for the end buttons. */
    private void gameOver() {
        hitAWall();
        // The end screen acts 80 frames after the hit; hittingAWallEndsTheRunAndSendsTheScore
        // measures this through the score request.
        host.frames(80);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchShowsTheMenuWithTheStoredBest() throws Exception {
        store("leapersheep.data", "score:7:");
        host.start();
        assertTrue(LevelManager.mainMenu);
        // The best score is read from the save file at launch.
        assertEquals(7, LeaperSheep.refscore);
        assertTrue(ResourcesManager.main_music.isPlaying());
    }

    @Test
    public void startWithoutANameAsksForOneAndKeepsIt() throws Exception {
        host.start();
        host.tap(X, START);
        assertEquals("Your name", shadowOf(dialog()).getTitle());
        host.type("Bob");
        assertEquals("Bob", host.activity.playerName);
        assertTrue(LevelManager.mainMenu);
        // A second, fresh activity reads the name back, which proves it reached the file and not
        // only the field.
        assertEquals("Bob", Robolectric.buildActivity(LeaperSheepMainActivity.class).create().get().playerName);
    }

    @Test
    public void anEmptyNameSavesNothingAndStartAsksAgain() throws Exception {
        host.start();
        host.tap(X, START);
        AlertDialog first = dialog();
        host.type("");
        assertNull(host.activity.playerName);
        assertNull(SaveManager.getPlayerName(host.activity));
        host.tap(X, START);
        // Each START without a name builds a new dialog rather than reusing the dismissed one.
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        assertTrue(LevelManager.mainMenu);
    }

    @Test
    public void startWithANamePlaysAWallEverySixtyFramesAndTwoTapsJump() throws Exception {
        play();
        assertFalse(LevelManager.mainMenu);
        assertTrue(ResourcesManager.game_music.isPlaying());
        assertFalse(ResourcesManager.main_music.isPlaying());
        assertEquals(1, LevelManager.walls.size());
        // Waits up to 30 frames for the sheep to land and be able to jump.
        for(int i = 0; i < 30 && !LevelManager.sheep.canJump; i++)
            host.frames(1);
        host.tap(X, 400);
        assertEquals(1, LevelManager.sheep.nbJump);
        host.tap(X, 400);
        assertEquals(2, LevelManager.sheep.nbJump);
        // a third tap in the air does not jump
        host.tap(X, 400);
        assertEquals(2, LevelManager.sheep.nbJump);
        assertFalse(LevelManager.sheep.canJump);
        // The score grows by one for each playing frame. This brings it to 60 with one wall still
        // up, and the next frame makes it 61 and adds the second wall.
        host.frames(60 - LeaperSheep.score);
        assertEquals(1, LevelManager.walls.size());
        host.frames(1);
        assertEquals(2, LevelManager.walls.size());
        assertEquals(61, LeaperSheep.score);
    }

    @Test
    public void passingTheBestPlaysTheRecordSoundAndGameOverSavesIt() throws Exception {
        store("leapersheep.data", "score:0:");
        play();
        // jumps each wall until the score passes the best of 0, and tries again when a wall is hit
        for(int tries = 0; tries < 5 && !LeaperSheep.newrecord; tries++) {
            if(LevelManager.gameEnded) {
                gameOver();
                host.tap(X, RESTART);
            }
            jumpWallsUntilRecordOrGameOver();
        }
        // The shown score is score / 100, so 100 is the first value whose shown score of 1 beats
        // the stored best of 0.
        assertEquals(100, LeaperSheep.score);
        gameOver();
        // Game over saves the shown score, 100 / 100 = 1.
        assertEquals(LeaperSheep.score / 100, SaveManager.loadGame(host.activity));
    }

    private void jumpWallsUntilRecordOrGameOver() {
        while(!LeaperSheep.newrecord && !LevelManager.gameEnded) {
            boolean wallAhead = false;
            for(Drawable wall : LevelManager.walls) {
                if(wall.isMustBeRemoved())
                    continue;
                // Wall positions are in world units, so multiplying by UNIT_WIDTH converts them to
                // the sheep's pixels. A wall between 0 and 160 pixels ahead triggers a jump.
                float ahead = ((Wall) wall).getBody().getPosition().x * LeaperSheep.UNIT_WIDTH - LevelManager.sheep.getX();
                wallAhead |= ahead > 0 && ahead < 160;
            }
            // Jumps only from the ground, one jump per wall. tap() runs a frame too, so every pass
            // advances the game.
            if(wallAhead && LevelManager.sheep.canJump && LevelManager.sheep.nbJump == 0)
                host.tap(X, 400);
            else
                host.frames(1);
        }
    }

    @Test
    public void hittingAWallEndsTheRunAndSendsTheScore() throws Exception {
        play();
        hitAWall();
        assertFalse(ResourcesManager.game_music.isPlaying());
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A hit vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        host.frames(79);
        // Nothing is sent during the 79 frames after the hit; the 80th frame sends the score.
        assertTrue(host.server.received.isEmpty());
        host.frames(1);
        // The request arrives on another thread through the proxy that GameHost points at the
        // server, so the test polls for up to 5 seconds.
        for(int i = 0; i < 100 && host.server.received.isEmpty(); i++)
            Thread.sleep(50);
        // The query carries the device id set by GameHost, the stored name and the shown score.
        assertEquals(Arrays.asList("id=host-device-1&pseudo=Bob&score=" + LeaperSheep.score / 100), host.server.received);
    }

    @Test
    public void restartClearsTheWallsAndReloadsTheBest() throws Exception {
        play();
        gameOver();
        // Copied before the restart, which marks every old wall for removal.
        List<Drawable> walls = new ArrayList<Drawable>(LevelManager.walls);
        // Storing a new best after game over shows that the restart rereads the file instead of
        // keeping the old value.
        store("leapersheep.data", "score:9:");
        host.tap(X, RESTART);
        assertFalse(LevelManager.gameEnded);
        for(Drawable wall : walls)
            assertTrue(wall.isMustBeRemoved());
        // The restart resets the score, and the frame run by tap() brings it to 1.
        assertEquals(1, LeaperSheep.score);
        assertEquals(9, LeaperSheep.refscore);
    }

    @Test
    public void shareSavesAScreenshotAndOpensTheChooser() throws Exception {
        play();
        gameOver();
        host.tap(X, SHARE);
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("My score is " + LeaperSheep.score / 100 + " !"));
        File screenshot = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("screenshot.jpeg", screenshot.getName());
        // A non-empty file shows the screenshot was actually written, not just named.
        assertTrue(screenshot.length() > 0);
    }

    @Test
    public void scoresShowsTheNameAndTheBest() throws Exception {
        store("leapersheep.data", "score:4:");
        play();
        gameOver();
        host.tap(X, SCORES);
        assertEquals("Scores", shadowOf(dialog()).getTitle());
        // The message is playerName, " : ", then the best score from the save file.
        assertEquals("Bob : 4", shadowOf(dialog()).getMessage());
    }

    @Test
    public void theAdShowsAtEveryOtherGameOverOnly() throws Exception {
        play();
        List<Integer> ads = new ArrayList<Integer>();
        for(int i = 0; i < 4; i++) {
            // the fourth ad is still loading when its game ends
            if(i == 3)
                host.activity.interstitial = new InterstitialAd();
            gameOver();
            ads.add(ShadowLog.getLogsForTag("InterstitialAd").size());
            host.tap(X, RESTART);
        }
        // The counts are cumulative: no ad at the first game over, one at the second, none at the
        // third, and none at the fourth because its ad was not ready.
        assertEquals(Arrays.asList(0, 1, 1, 1), ads);
        // the end buttons came all the same
        assertFalse(LevelManager.gameEnded);
    }

    @Test
    public void pauseQuitsUnlessTheShareSheetCausedIt() throws Exception {
        play();
        gameOver();
        host.tap(X, SHARE);
        LeaperSheep game = (LeaperSheep) host.activity.getApplicationListener();
        SecurityManager before = System.getSecurityManager();
        List<Integer> exits = new ArrayList<Integer>();
        // Allows every permission so it can be installed and removed later, but records each
        // System.exit status and blocks it, so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            game.pause();
            // The pause caused by the share sheet opened above does not quit.
            assertTrue(exits.isEmpty());
            game.resume();
            try {
                // After a resume, a pause quits with status 0; the SecurityException thrown to
                // block the exit is expected and ignored.
                game.pause();
            } catch (SecurityException e) {
            }
        } finally {
            // Restored in finally so later tests do not run under the recording manager.
            System.setSecurityManager(before);
        }
        assertEquals(Arrays.asList(0), exits);
    }
}
