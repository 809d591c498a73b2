/*
 * Tests SaveManager's score and name files on an activity that is built but never created. Its app
 * files exist, but the game is never started.
 */
package net.norrano.leapersheep.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Scanner;

import com.badlogic.gdx.utils.GdxNativesLoader;

import net.norrano.leapersheep.main.GameHost;
import net.norrano.leapersheep.main.LeaperSheepMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest {

    static {
        // the libGDX 0.9.9 natives are x86 only: elsewhere the activity class loads without them
        GdxNativesLoader.disableNativesLoading = !GameHost.nativesLoad();
    }

    // attached to the app's files but not created, so no libGDX
    private final LeaperSheepMainActivity activity = Robolectric.buildActivity(LeaperSheepMainActivity.class).get();

    @Test
    public void theBestScoreOnlyRises() {
        SaveManager.saveGame(5, activity);
        // A lower score does not replace the saved best of 5.
        SaveManager.saveGame(3, activity);
        assertEquals(5, SaveManager.loadGame(activity));
    }

    @Test
    public void aBrokenSaveFileReadsAsZeroAndIsRewritten() throws Exception {
        // Mode 0 is Context.MODE_PRIVATE; it writes a score that is not a number.
        FileOutputStream out = activity.openFileOutput("leapersheep.data", 0);
        out.write("score:lots:".getBytes());
        out.close();
        // An unreadable score reads as 0, and loading rewrites the file with that 0.
        assertEquals(0, SaveManager.loadGame(activity));
        FileInputStream in = activity.openFileInput("leapersheep.data");
        assertEquals("score:0:", new Scanner(in).next());
        in.close();
    }

    @Test
    public void aMissingNameFileReadsAsNull() {
        // With no name file at all, the name is null rather than empty.
        assertNull(SaveManager.getPlayerName(activity));
    }
}
