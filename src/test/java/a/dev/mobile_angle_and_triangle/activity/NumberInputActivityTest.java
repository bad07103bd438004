/*
 * Drives NumberInputActivity through its drawn keypad: taps are placed from fractions of the
 * keypad's size, and the entry is read back as the last text drawn in the displays_values colour.
 * Accepted entries must close the keypad and land in shared preferences as doubles under side_N,
 * or degree_N, minute_N and second_N, and may set first_position and second_position. Refused
 * entries show a toast and store nothing. Some tests then pause and resume TriangleActivity and
 * check that the redrawn Triangle1 solves from the new value.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.Screen;
import a.dev.mobile_angle_and_triangle.fragments.Triangle1;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberInputActivityTest {

    /** The keypad as drawn, by row and column; ⇐ sits above it at the right. */
    private static final String KEYS = "123456789.0✓°′″";

    @Test
    public void sideIsStoredAndTheTriangleSolvesFromIt() throws Exception {
        ActivityController<TriangleActivity> triangle = Screen.triangle(1);
        NumberInputActivity pad = tapLabel(triangle, 1);
        // A length uses the four-row keypad: digits, then the row with '.', '0' and ✓.
        type(pad, 4, "100✓");
        assertTrue(pad.isFinishing());
        assertEquals(100, Screen.prefDouble("side_1"), 0);
        assertEquals(1, Screen.prefs().getInt("first_position", 0));
        // The new id, 1, takes first position and 3 is second.
        assertEquals(3, Screen.prefs().getInt("second_position", 0));

        // The triangle is paused and resumed as it would be behind the keypad, then redrawn.
        triangle.pause().resume();
        Screen.Drawn drawn = Screen.draw(Screen.shown(triangle.get()).getView());
        // With c = 100 and b = 35, the third side is √(100² − 35²) = √8775 ≈ 93.675.
        assertEquals(Arrays.asList("100", "35"), drawn.textsIn(Screen.color(R.color.selected_size)));
        assertNotNull(drawn.textWith("93.675"));
    }

    @Test
    public void emptyOrTooSmallLengthIsRefused() {
        NumberInputActivity pad = pad(5).get();
        // ✓ on an empty entry and a length of 0.001 each raise one toast, the second with the
        // error_enter_number text.
        type(pad, 4, "✓");
        assertEquals(1, ShadowToast.shownToastCount());
        type(pad, 4, "0.001✓");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_enter_number),
                ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        assertFalse(Screen.prefs().contains("side_5"));
        // A refused entry leaves the positions unset as well as the value.
        assertFalse(Screen.prefs().contains("first_position"));
    }

    @Test
    public void angleIsStoredFromDegreesMinutesSeconds() throws Exception {
        ActivityController<TriangleActivity> triangle = Screen.triangle(1);
        NumberInputActivity pad = tapLabel(triangle, 2);
        // An angle uses five rows, the fifth holding °, ′ and ″; each part is stored on its own.
        type(pad, 5, "30°15′36″✓");
        assertTrue(pad.isFinishing());
        assertEquals(30, Screen.prefDouble("degree_2"), 0);
        assertEquals(15, Screen.prefDouble("minute_2"), 0);
        assertEquals(36, Screen.prefDouble("second_2"), 0);

        // α = 30.26° and b = 35 give c = 35 / cos α.
        triangle.pause().resume();
        assertNotNull(Screen.draw(Screen.shown(triangle.get()).getView()).textWith("40.521"));
    }

    @Test
    public void oneDigitAngleIsStored() {
        NumberInputActivity pad = pad(4).get();
        // A bare number with no ° is taken as whole degrees.
        type(pad, 5, "5✓");
        assertTrue(pad.isFinishing());
        assertEquals(5, Screen.prefDouble("degree_4"), 0);
    }

    @Test
    public void refusedAngleLeavesNoMinutesForTheNextEntry() {
        NumberInputActivity pad = pad(2).get();
        // The refused entry is "30°15′.″"; five ⇐ strip ″, '.', ′, 5 and 1, leaving "30°", and the
        // stored minutes must then be 0, not 15.
        type(pad, 5, "30°15′.″✓");
        assertEquals(1, ShadowToast.shownToastCount());
        type(pad, 5, "⇐⇐⇐⇐⇐✓");
        assertTrue(pad.isFinishing());
        assertEquals(30, Screen.prefDouble("degree_2"), 0);
        assertEquals(0, Screen.prefDouble("minute_2"), 0);
    }

    @Test
    public void closedKeypadEndsItsRedrawThread() throws InterruptedException {
        // Threads are snapshotted before and after setup, so exactly one new thread must appear;
        // any other thread started meanwhile would break this count.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<NumberInputActivity> controller = pad(2);
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        assertEquals(1, started.size());
        controller.pause().stop().destroy();
        // Each new thread gets up to one second to end after destroy.
        for (Thread thread : started) {
            thread.join(1000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void entryIsEditedAndSurvivesRotation() {
        ActivityController<NumberInputActivity> controller = pad(2);
        // ° on an empty entry is ignored, ⇐ removes the last character, and a ° after a digit is
        // kept.
        assertEquals("", type(controller.get(), 5, "°"));
        assertEquals("1", type(controller.get(), 5, "12⇐"));
        assertEquals("1°3", type(controller.get(), 5, "°3"));

        controller.recreate();
        assertEquals("1°3", entry(keypad(controller.get())));
    }

    /** Taps the label with that id on Triangle1 and starts the keypad that the tap asks for. */
    private static NumberInputActivity tapLabel(ActivityController<TriangleActivity> triangle, int id)
            throws ReflectiveOperationException {
        // Drawing first makes Triangle1 write its static dimen<id>X1 … Y2 hit box, which tapBox
        // reads.
        View view = Screen.shown(triangle.get()).getView();
        Screen.draw(view);
        Screen.tapBox(view, Triangle1.class, "dimen" + id);
        Intent intent = shadowOf(triangle.get()).getNextStartedActivity();
        assertEquals(NumberInputActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id_size", 0));
        return Robolectric.buildActivity(NumberInputActivity.class, intent).setup().get();
    }

    private static ActivityController<NumberInputActivity> pad(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberInputActivity.class)
                .putExtra("id_size", id);
        return Robolectric.buildActivity(NumberInputActivity.class, intent).setup();
    }

    private static View keypad(NumberInputActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the keys where a keypad of that many rows draws them, and returns the entry shown. */
    private static String type(NumberInputActivity activity, int rows, String keys) {
        // Drawn before tapping so the keypad is laid out as it will be hit.
        View keypad = keypad(activity);
        Screen.draw(keypad);
        float w = keypad.getWidth();
        float h = keypad.getHeight();
        // Keys fill 98% of the width in three columns after a 1% margin, and the band from 20% to
        // 99% of the height in rows; '5' (index 4) with four rows sits at (0.5w, 0.2h + 1.5 ×
        // 0.79h / 4 ≈ 0.496h).
        for (char key : keys.toCharArray()) {
            int index = KEYS.indexOf(key);
            // ⇐ has no index in KEYS and is tapped near the top right, 10 px in from 99% of the
            // width.
            if (key == '⇐')
                Screen.tap(keypad, w * 0.99f - 10, h * 0.1f);
            else
                Screen.tap(keypad, w * 0.01f + (index % 3 + 0.5f) * w * 0.98f / 3,
                        h * 0.2f + (index / 3 + 0.5f) * h * 0.79f / rows);
        }
        return entry(keypad);
    }

    private static String entry(View keypad) {
        // Fails with an index error if nothing is drawn in that colour.
        List<String> shown = Screen.draw(keypad).textsIn(Screen.color(R.color.displays_values));
        return shown.get(shown.size() - 1);
    }
}
