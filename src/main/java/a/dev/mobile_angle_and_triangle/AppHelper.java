package a.dev.mobile_angle_and_triangle;

import android.graphics.Color;

import java.util.Random;

public class AppHelper {

    private static final String TAG = "mobile_angle_and_triangle";
    private static final Random RANDOM = new Random();

    public static String getTag() {
        return TAG;
    }

    /**
     * [0] is a random opaque colour, [1] is black or white, whichever stays readable on [0].
     */
    public static int[] getRandomColor() {
        int color = Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
        // Perceived brightness from 0 to 255.
        int brightness = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        return new int[]{color, brightness > 128 ? Color.BLACK : Color.WHITE};
    }
}
