/*
 * Stand-in for the phone's missing parts around the game: Robolectric is the phone, a GL10 proxy
 * whose calls do nothing stands in for the OpenGL driver, and frames() does the GL thread's work.
 * It also gives the device an id and points the HTTP proxy setting at the ScoreServer stand-in.
 * Run alone it plays the steps of -Dsteps ("frames N", "tap X Y", "type TEXT") and prints a line
 * after each.
 */
package net.norrano.leapersheep.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL10;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Scanner;

import javax.microedition.khronos.opengles.GL10;

import net.norrano.leapersheep.manager.LevelManager;
import net.norrano.leapersheep.model.Drawable;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                    : method.getReturnType() == int.class ? Integer.valueOf(0) : null);

    public LeaperSheepMainActivity activity;
    public AndroidGraphics graphics;
    public ScoreServer server;
    private int adsShown = 0;

    public static boolean nativesLoad() {
        String arch = System.getProperty("os.arch");
        return arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86");
    }

    /** Launches the game with the static state of a new process, and runs its first frame. */
    public void start() throws Exception {
        Assume.assumeTrue("libGDX 0.9.9 ships its desktop natives for x86 only", nativesLoad());
        LeaperSheep.score = 0;
        LeaperSheep.incbeforeadd = 0;
        LeaperSheep.newrecord = false;
        LevelManager.gameEnded = false;
        LevelManager.mainMenu = true;
        LevelManager.clear();
        Field lastWallX = LevelManager.class.getDeclaredField("lastWallX");
        lastWallX.setAccessible(true);
        lastWallX.setFloat(null, 25);
        server = new ScoreServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "host-device-1");
        activity = Robolectric.buildActivity(LeaperSheepMainActivity.class).setup().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        Gdx.gl = Gdx.gl10 = new AndroidGL10(GL);
        graphics.onSurfaceChanged(GL, 480, 800);
        frames(1);
    }

    public void frames(int n) {
        for(int i = 0; i < n; i++) {
            graphics.onDrawFrame(GL);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Touches the screen at x, y (pixels, y from the top) and runs the frame that delivers it. */
    public void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** Fills the open dialog's text field and presses its OK button. */
    public void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public int walls() {
        int n = 0;
        for(Drawable wall : LevelManager.walls) {
            if(!wall.isMustBeRemoved())
                n++;
        }
        return n;
    }

    public String status() {
        StringBuilder line = new StringBuilder(LevelManager.mainMenu ? "menu" : LevelManager.gameEnded ? "game over" : "playing");
        line.append(" | score " + LeaperSheep.score / 100 + " | best " + LeaperSheep.refscore + " | walls " + walls());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if(dialog != null && dialog.isShowing())
            line.append(" | dialog \"" + shadowOf(dialog).getTitle() + "\" \"" + shadowOf(dialog).getMessage() + "\"");
        Intent started = shadowOf(activity).getNextStartedActivity();
        if(started != null) {
            Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
            line.append(" | started " + started.getAction() + (shared == null ? "" : " " + shared.getAction() + " "
                    + shared.getType() + " \"" + shared.getStringExtra(Intent.EXTRA_TEXT) + "\""));
        }
        if(ShadowLog.getLogsForTag("InterstitialAd").size() > adsShown) {
            adsShown = ShadowLog.getLogsForTag("InterstitialAd").size();
            line.append(" | ad shown");
        }
        return line.toString();
    }

    @Test
    public void run() throws Exception {
        start();
        System.out.println("start: " + status());
        Scanner steps = new Scanner(System.getProperty("steps", ""));
        while(steps.hasNext()) {
            String step = steps.next();
            if(step.equals("frames"))
                frames(steps.nextInt());
            else if(step.equals("tap"))
                tap(steps.nextInt(), steps.nextInt());
            else if(step.equals("type"))
                type(steps.next());
            System.out.println(step + ": " + status());
        }
        Thread.sleep(500);
        server.stop();
    }
}
