package a.dev.mobile_angle_and_triangle;

import a.dev.mobile_angle_and_triangle.activity.TriangleActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: draws a view as the window would, keeps what was drawn, and taps the view.
 */
public final class Screen {

    /**
     * A canvas that keeps each text drawn on it with its colour, and the last colour it was filled
     * with.
     */
    public static class Drawn extends Canvas {
        public final List<String> texts = new ArrayList<>();
        public final List<Integer> colors = new ArrayList<>();
        public int background;

        Drawn(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            colors.add(paint.getColor());
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            texts.add(text);
            colors.add(paint.getColor());
            super.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }

        @Override
        public void drawColor(int color) {
            background = color;
            super.drawColor(color);
        }

        /** The texts drawn in this colour, in drawing order. */
        public List<String> textsIn(int color) {
            List<String> found = new ArrayList<>();
            for (int i = 0; i < texts.size(); i++)
                if (colors.get(i) == color)
                    found.add(texts.get(i));
            return found;
        }

        /** The first drawn text that contains part. */
        public String textWith(String part) {
            for (String text : texts)
                if (text.contains(part))
                    return text;
            return null;
        }
    }

    /** Starts TriangleActivity as a tap on that cell of ChoiceShapes does. */
    public static ActivityController<TriangleActivity> triangle(int choice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriangleActivity.class)
                .putExtra(AppConst.INTENT_CHOICE_TRIANGLE, choice);
        return Robolectric.buildActivity(TriangleActivity.class, intent).setup();
    }

    /** The fragment that the pager of TriangleActivity shows. */
    public static Fragment shown(TriangleActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConst.PREF_NAME, 0);
    }

    public static double prefDouble(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, 0));
    }

    public static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    public static Drawn draw(View view) {
        Drawn canvas = new Drawn(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the middle of the hit box that owner wrote in its static fields prefix + X1, Y1, X2 and
     * Y2 while drawing.
     */
    public static void tapBox(View view, Class<?> owner, String prefix) throws ReflectiveOperationException {
        float[] box = new float[4];
        String[] ends = {"X1", "Y1", "X2", "Y2"};
        for (int i = 0; i < 4; i++) {
            Field field = owner.getDeclaredField(prefix + ends[i]);
            field.setAccessible(true);
            box[i] = field.getFloat(null);
        }
        tap(view, (box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
    }
}
