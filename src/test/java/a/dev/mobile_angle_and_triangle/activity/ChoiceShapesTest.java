/*
 * Checks the shape-choice screen under Robolectric: a tap in each quarter of its grid must start
 * TriangleActivity with that quarter's choice number, 1 to 4, and Back must send the task to the
 * back without finishing the activity.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.Screen;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceShapesTest {

    @Test
    public void tapOnACellStartsItsTriangleAndBackHidesTheTask() {
        ChoiceShapes activity = Robolectric.buildActivity(ChoiceShapes.class).setup().get();
        View grid = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is drawn once before any tap, so whatever it sets up while drawing is in place
        // when the taps arrive.
        Screen.draw(grid);
        float w = grid.getWidth();
        float h = grid.getHeight();
        // A top-left, B top-right, C bottom-right, D bottom-left.
        float[][] cells = {{w / 4, h / 4}, {3 * w / 4, h / 4}, {3 * w / 4, 3 * h / 4}, {w / 4, 3 * h / 4}};
        // Each tap lands in the middle of a quarter; for i = 2 it is (3w/4, 3h/4), the
        // bottom-right cell, which must carry choice 3.
        for (int i = 0; i < cells.length; i++) {
            Screen.tap(grid, cells[i][0], cells[i][1]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the start that its own tap caused.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(TriangleActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra(AppConst.INTENT_CHOICE_TRIANGLE, 0));
        }

        // Only the down event is sent, so the grid has to act on it alone.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
