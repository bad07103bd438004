/*
 * Draws each of Triangle1 to Triangle4 inside a freshly started TriangleActivity and checks the
 * texts and background that the draw produces. The values come from shared preferences: with
 * nothing stored, sides 35 and 80 are given; with two angles stored, an error shows on every side.
 * Hit boxes the fragment writes while drawing are tapped to switch the angle format and to pick a
 * new background colour, which pause saves and resume reads.
 */
package a.dev.mobile_angle_and_triangle.fragments;

import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.Screen;
import a.dev.mobile_angle_and_triangle.activity.TriangleActivity;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Triangle1-4 as TriangleActivity shows them for the choices 1 to 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangleFragmentsTest {

    /**
     * The background drawn when no colour has been chosen.
     */
    private static final int DEFAULT_BACKGROUND = 0xff4977A1;

    @Test
    public void firstRunSolvesTheTwoLegsInEveryShape() {
        for (int choice = 1; choice <= 4; choice++) {
            View view = Screen.shown(Screen.triangle(choice).get()).getView();
            Screen.Drawn drawn = Screen.draw(view);
            String shape = "choice " + choice;
            // The hypotenuse is √(35² + 80²) = √7625 ≈ 87.321, and the angles are atan(80/35) ≈
            // 66.371° and 90° − 66.371° = 23.629°.
            assertNotNull(shape, drawn.textWith("87.321"));
            assertNotNull(shape, drawn.textWith("∠66.371°"));
            assertNotNull(shape, drawn.textWith("∠23.629°"));
            // b and a are the given two.
            assertEquals(shape, Arrays.asList("35", "80"), drawn.textsIn(Screen.color(R.color.selected_size)));
        }
    }

    @Test
    public void twoAnglesShowTheErrorOnEverySide() {
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_enter_number);
        for (int choice = 1; choice <= 4; choice++) {
            View view = Screen.shown(Screen.triangle(choice).get()).getView();
            // Written after setup but before drawing, so the draw itself must pick them up;
            // degree_2 = 30 is then replaced by 90 − 40.
            Screen.prefs().edit()
                    .putLong("degree_2", Double.doubleToRawLongBits(30))
                    .putLong("degree_4", Double.doubleToRawLongBits(40))
                    .putInt("first_position", 4)
                    .putInt("second_position", 2)
                    .commit();
            Screen.Drawn drawn = Screen.draw(view);
            String shape = "choice " + choice;
            // Three is the number of sides, each showing the error text.
            assertEquals(shape, 3, Collections.frequency(drawn.texts, error));
            // β is the newest, so it stays and α becomes 90° − β.
            assertNotNull(shape, drawn.textWith("∠40°"));
            assertNotNull(shape, drawn.textWith("∠50°"));
        }
    }

    @Test
    public void hintSwitchesTheAngleFormat() throws Exception {
        for (int choice = 1; choice <= 4; choice++) {
            Fragment fragment = Screen.shown(Screen.triangle(choice).get());
            View view = fragment.getView();
            String shape = "choice " + choice;
            assertNotNull(shape, Screen.draw(view).textWith("∠66.371°"));

            // The hint box exists only after the draw above.
            Screen.tapBox(view, fragment.getClass(), "hint");
            Screen.Drawn drawn = Screen.draw(view);
            // The same angles in degrees, minutes and seconds; 66°22′14″ + 23°37′46″ makes exactly
            // 90°.
            assertNotNull(shape, drawn.textWith("∠66°22′14″"));
            assertNotNull(shape, drawn.textWith("∠23°37′46″"));

            // A second tap switches back to decimal degrees.
            Screen.tapBox(view, fragment.getClass(), "hint");
            assertNotNull(shape, Screen.draw(view).textWith("∠66.371°"));
        }
    }

    @Test
    public void colourButtonColoursAreSavedOnPauseAndReadOnResume() throws Exception {
        for (int choice = 1; choice <= 4; choice++) {
            ActivityController<TriangleActivity> controller = Screen.triangle(choice);
            Fragment fragment = Screen.shown(controller.get());
            View view = fragment.getView();
            String shape = "choice " + choice;
            assertEquals(shape, DEFAULT_BACKGROUND, Screen.draw(view).background);

            Screen.tapBox(view, fragment.getClass(), "colorButton");
            int background = Screen.draw(view).background;
            assertNotEquals(shape, DEFAULT_BACKGROUND, background);

            controller.pause();
            // Pausing stores the drawn background under color_background.
            assertEquals(shape, background, Screen.prefs().getInt("color_background", 0));
            Screen.prefs().edit().putInt("color_background", 0xff123456).commit();
            // The colour is read again on resume, so the preference written while paused is the
            // one drawn.
            controller.resume();
            assertEquals(shape, 0xff123456, Screen.draw(view).background);
            // Cleared so the next choice starts again from the default background.
            Screen.prefs().edit().clear().commit();
        }
    }
}
