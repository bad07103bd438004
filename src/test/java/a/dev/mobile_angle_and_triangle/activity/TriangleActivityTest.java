/*
 * Checks TriangleActivity without native graphics: which fragment each choice puts in the pager,
 * and what its options menu does.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.Screen;
import a.dev.mobile_angle_and_triangle.fragments.Triangle1;
import a.dev.mobile_angle_and_triangle.fragments.Triangle2;
import a.dev.mobile_angle_and_triangle.fragments.Triangle3;
import a.dev.mobile_angle_and_triangle.fragments.Triangle4;

import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TriangleActivityTest {

    @Test
    public void eachChoiceShowsItsTriangle() {
        int[] choices = {1, 2, 3, 4, 5};
        // Choices 3 and 4 show Triangle4 and Triangle3 in that crossed order, and choice 5 falls
        // back to Triangle1.
        Class<?>[] shown = {Triangle1.class, Triangle2.class, Triangle4.class, Triangle3.class, Triangle1.class};
        for (int i = 0; i < choices.length; i++)
            assertEquals("choice " + choices[i], shown[i], Screen.shown(Screen.triangle(choices[i]).get()).getClass());
    }

    @Test
    public void menuShowsAboutAndOpensTheShapes() throws Exception {
        TriangleActivity activity = Screen.triangle(1).get();

        // clickMenuItem returns true only if the item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertNotNull(version);
        // The About title is the app name, a space and the package's versionName.
        assertEquals(activity.getString(R.string.app_name) + " " + version, dialog.getTitleView().getText().toString());
        // The body is compared as plain text, after Html.fromHtml has turned the resource's markup
        // into spans.
        assertEquals(Html.fromHtml(activity.getString(R.string.about_body)).toString(),
                dialog.getContentView().getText().toString());

        // The second menu item must start ChoiceShapes.
        shadowOf(activity).clickMenuItem(R.id.choice_shapes);
        assertEquals(ChoiceShapes.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
