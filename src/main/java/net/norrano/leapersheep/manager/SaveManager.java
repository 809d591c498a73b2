/*
 * Stores the best score and the player name in two private app files, each as text of the form
 * label:value:. saveGame reads the stored best through loadGame and writes only when the new score
 * is higher. loadGame turns any read or parse failure into a fresh "score:0:" file and returns 0.
 * getPlayerName returns null on any failure.
 */
package net.norrano.leapersheep.manager;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import net.norrano.leapersheep.main.LeaperSheepMainActivity;

public class SaveManager {

    /**
     * Static buffers shared by every method; each call overwrites them.
     */
    private static String dataToSave = "";

    private static StringBuffer dataLoaded;

    private static String FILENAME = "leapersheep.data";

    private static String FILENAMENAME = "playername.data";

    public static void saveGame(int score, LeaperSheepMainActivity activity) {
        // The comparison is strict: with 12 stored, a score of 12 writes nothing and 13 writes
        // "score:13:". A first-ever positive score is saved because loadGame has already created
        // the file holding 0.
        if(score > loadGame(activity)) {
            try {
                FileOutputStream fos = activity.openFileOutput(FILENAME ,Context.MODE_PRIVATE);
                dataToSave = "score:" + score + ":";
                fos.write(dataToSave.getBytes());
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int loadGame(LeaperSheepMainActivity activity) {
        int score = 0;
        try (FileInputStream fis = activity.openFileInput(FILENAME)) {
            dataLoaded = new StringBuffer();
            int o = 0;
            // The loop also appends the -1 end marker, cast to char 0xFFFF. That character sits
            // after the last colon and is never parsed, because only two tokens are read.
            while(o != -1) {
                o = fis.read();
                dataLoaded.append((char)o);
            }
            // nextToken(":") switches the delimiter set to the colon for that call and later ones,
            // so "score:13:" yields "score" and then "13".
            StringTokenizer tok = new StringTokenizer(dataLoaded.toString());
            // skip the "score" label
            tok.nextToken(":");
            score = Integer.parseInt(tok.nextToken(":"));
        } catch (Exception e2) {
            // Every failure lands here, from a missing file to a non-numeric value. The file is
            // rewritten as "score:0:" so that the next read succeeds.
            try {
                FileOutputStream fos = activity.openFileOutput(FILENAME ,Context.MODE_PRIVATE);
                dataToSave = "score:0:";
                fos.write(dataToSave.getBytes());
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            e2.printStackTrace();
            score = 0;
        }
        return score;
    }

    public static String getPlayerName(LeaperSheepMainActivity activity) {
        String name = null;
        try (FileInputStream fis = activity.openFileInput(FILENAMENAME)) {
            // the name is read back in the charset getBytes() wrote it in
            InputStreamReader reader = new InputStreamReader(fis);
            dataLoaded = new StringBuffer();
            int o = 0;
            while(o != -1) {
                o = reader.read();
                dataLoaded.append((char)o);
            }
            StringTokenizer tok = new StringTokenizer(dataLoaded.toString());
            // skip the "name" label
            tok.nextToken(":");
            // Only the second token is returned, so a name holding a colon is cut at it: "a:b" is
            // saved as "name:a:b:" and reads back as "a".
            name = tok.nextToken(":");
        } catch (Exception e2) {
            // A missing file or content without a second token gives null, so callers must handle
            // null.
            name = null;
        }
        return name;
    }

    public static void savePlayerName(String playerName, LeaperSheepMainActivity activity) {
        try {
            FileOutputStream fos = activity.openFileOutput(FILENAMENAME ,Context.MODE_PRIVATE);
            dataToSave = "name:" + playerName + ":";
            fos.write(dataToSave.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
