/*
 * Saves the current frame buffer as a JPEG by copying its RGBA bytes into an ARGB Bitmap, which
 * Android then compresses.
 */
package net.norrano.leapersheep.model;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.IOException;
import java.io.OutputStream;

public class ScreenShooter {

    /**
     * Writes the frame buffer to file as a JPEG.
     */
    public static void saveScreenshot(FileHandle file) {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        // RGBA bytes, top row first
        byte[] rgba = ScreenUtils.getFrameBufferPixels(true);
        int[] argb = new int[width * height];
        for(int i = 0; i < argb.length; i++) {
            // Masking with 0xff undoes Java's signed bytes: byte -1 becomes 255 instead of filling
            // the upper bits. Alpha is forced to 0xff, so the image is opaque.
            argb[i] = 0xff000000 | (rgba[i * 4] & 0xff) << 16 | (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // write(false) replaces any earlier screenshot rather than appending to it.
        OutputStream out = file.write(false);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
