/*
 * Tests the calculation(int, int) method of each fragment's RightTriangle view by reflection,
 * without drawing. For every pair of given values the fields are first filled with wrong numbers,
 * then the pair is set, the method is called with the positions, and every side and angle must
 * match plain trigonometry to 1e-9. The pair of two angles is tested apart: the newest angle is
 * kept, the other becomes its complement, and all sides end at 0.
 */
package a.dev.mobile_angle_and_triangle.fragments;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

/**
 * The solving rules of each fragment's calculation, against plain trigonometry on one right
 * triangle: α = 30°15′36″ (30.26°) opposite a, β = 59°44′24″ (59.74°) opposite b, c = 40.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {

    private static final double ALPHA = 30.26;
    private static final double BETA = 90 - ALPHA;
    private static final double C = 40;
    /**
     * About 20.16 (40 × sin 30.26°).
     */
    private static final double A = C * Math.sin(Math.toRadians(ALPHA));
    /**
     * About 34.55 (40 × cos 30.26°).
     */
    private static final double B = C * Math.cos(Math.toRadians(ALPHA));
    /** Ids: 1 c, 2 α, 3 b, 4 β, 5 a. */
    private static final int[][] PAIRS = {{1, 2}, {1, 3}, {1, 4}, {1, 5}, {2, 3}, {2, 5}, {3, 4}, {3, 5}, {4, 5}};

    @Test
    public void everyShapeSolvesEveryPair() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // RightTriangle is an inner class, so each needs a fragment instance; the fragments are
        // never attached.
        View[] shapes = {new Triangle1().new RightTriangle(context), new Triangle2().new RightTriangle(context),
                new Triangle3().new RightTriangle(context), new Triangle4().new RightTriangle(context)};
        for (View shape : shapes) {
            for (int[] pair : PAIRS) {
                String given = shape.getClass().getName() + " given " + pair[0] + " and " + pair[1];
                give(shape, pair[0], pair[1]);
                // The second id of the pair is passed as the first position, that is, as the
                // newest value.
                calculate(shape, pair[1], pair[0]);
                assertEquals(given, C, get(shape, "cHypotenuse"), 1e-9);
                assertEquals(given, A, get(shape, "aCathetus"), 1e-9);
                assertEquals(given, B, get(shape, "bCathetus"), 1e-9);
                assertEquals(given, ALPHA, get(shape, "aDegree"), 1e-9);
                assertEquals(given, BETA, get(shape, "bDegree"), 1e-9);
                // Minutes and seconds are rebuilt from the solved degrees.
                assertEquals(given, 15.6, get(shape, "aMinute"), 1e-6);
                // 0.26° × 60 = 15.6′, and the 0.6′ left × 60 = 36″.
                assertEquals(given, 36, get(shape, "aSecond"), 1e-6);
            }

            // Two angles: the newest (first position) stays, the other, given wrong here, becomes
            // its complement, and the sides are unknown.
            for (int newest : new int[]{2, 4}) {
                String given = shape.getClass().getName() + " given two angles, newest " + newest;
                give(shape, 2, 4);
                set(shape, newest == 2 ? "bDegree" : "aDegree", 10);
                // Ids 2 and 4 add up to 6, so 6 − newest is the other angle.
                calculate(shape, newest, 6 - newest);
                assertEquals(given, ALPHA, get(shape, "aDegree"), 1e-9);
                assertEquals(given, BETA, get(shape, "bDegree"), 1e-9);
                assertEquals(given, 0, get(shape, "cHypotenuse"), 0);
                assertEquals(given, 0, get(shape, "aCathetus"), 0);
                assertEquals(given, 0, get(shape, "bCathetus"), 0);
            }
        }
    }

    /** Sets the two given values as onDraw reads them; every other value is a wrong one. */
    private static void give(View shape, int... ids) throws ReflectiveOperationException {
        // Sides and degrees start at 7 and minutes and seconds at 0, so only solved values can
        // match.
        for (String name : new String[]{"cHypotenuse", "aCathetus", "bCathetus", "aDegree", "bDegree",
                "aMinute", "bMinute", "aSecond", "bSecond"})
            set(shape, name, name.contains("Minute") || name.contains("Second") ? 0 : 7);
        for (int id : ids) {
            switch (id) {
                case 1:
                    set(shape, "cHypotenuse", C);
                    break;
                case 2:
                    set(shape, "aDegree", 30);
                    set(shape, "aMinute", 15);
                    set(shape, "aSecond", 36);
                    break;
                case 3:
                    set(shape, "bCathetus", B);
                    break;
                case 4:
                    set(shape, "bDegree", 59);
                    set(shape, "bMinute", 44);
                    set(shape, "bSecond", 24);
                    break;
                case 5:
                    set(shape, "aCathetus", A);
                    break;
            }
        }
    }

    private static void calculate(View shape, int firstPosition, int secondPosition) throws ReflectiveOperationException {
        Method calculation = shape.getClass().getDeclaredMethod("calculation", int.class, int.class);
        calculation.setAccessible(true);
        calculation.invoke(shape, firstPosition, secondPosition);
    }

    private static Field field(View shape, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the view's own class, so each field must be declared in
        // RightTriangle itself.
        Field field = shape.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(View shape, String name, double value) throws ReflectiveOperationException {
        field(shape, name).setDouble(shape, value);
    }

    private static double get(View shape, String name) throws ReflectiveOperationException {
        return field(shape, name).getDouble(shape);
    }
}
