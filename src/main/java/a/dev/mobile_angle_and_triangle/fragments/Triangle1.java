/*
 * Shows an editable right triangle: onDraw reads two chosen inputs plus the stored sides and
 * angles from the "main" preferences, calculation derives the missing values, and the view paints
 * the triangle with labelled dimension arrows, a format toggle and a colour button. Each drawing
 * pass also records the screen rectangle of every label and button in static fields, which onTouch
 * reads on ACTION_UP to open NumberInputActivity for a label, switch between decimal and
 * degree-minute-second angles, or pick random colours. Colours are loaded from preferences in
 * onResume and written back in onPause, and settingsRecord seeds defaults on first run. Touch
 * rectangles stay at zero until the first onDraw has run, and one Paint and Path pair is reused by
 * every drawing method, so each sets the style, size and colour it needs.
 */
package a.dev.mobile_angle_and_triangle.fragments;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.AppHelper;
import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.activity.ChoiceShapes;
import a.dev.mobile_angle_and_triangle.activity.NumberInputActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toDegrees;

/**
 * The fragment's content view is a RightTriangle instance, and the fragment itself listens to that
 * view's touches.
 */
public class Triangle1 extends Fragment implements View.OnTouchListener {

    /**
     * Both strings are drawn in the icon font by drawIconButtonDegree; onDraw and onTouch compare
     * degreeMessage with DECIMAL to pick the angle format, so the two constants must stay
     * distinct.
     */
    private static final String NO_DECIMAL = "\u2220\u2267 \u2268 \u2267 \u2032 \u2267 \u2033"; // ∠≧ ≨ ≧ ′ ≧ ″
    private static final String DECIMAL = "\u2220\u2267.\u2267\u2267 \u2268";   // ∠≧.≧≧ ≨
    /**
     * Label hit rectangles are written by getDimen during each onDraw and read by onTouch; being
     * static, they are shared by all instances and stay 0 until the first draw.
     */
    private static float dimen1X1, dimen1X2, dimen1Y1, dimen1Y2; // coordinates text
    private static float dimen2X1, dimen2X2, dimen2Y1, dimen2Y2; // coordinates text
    private static float dimen3X1, dimen3X2, dimen3Y1, dimen3Y2; // coordinates text
    private static float dimen4X1, dimen4X2, dimen4Y1, dimen4Y2; // coordinates text
    private static float dimen5X1, dimen5X2, dimen5Y1, dimen5Y2; // coordinates text
    /**
     * The hint rectangle is set by drawIconButtonDegree and the colour-button rectangle by
     * drawIconColorButton, both during onDraw.
     */
    private static float hintX1, hintX2, hintY1, hintY2; // coordinates hint
    private static float colorButtonX1, colorButtonX2, colorButtonY1, colorButtonY2; // coordinates color button
    /**
     * Assigned in onCreateView before the view is returned, so it exists by the first onDraw.
     */
    private static DecimalFormat decimalFormat;
    /**
     * Starts as DECIMAL, so angles show as decimal degrees until the hint is tapped.
     */
    private static String degreeMessage = DECIMAL;
    /**
     * Loaded in onResume, replaced by the colour button, and saved in onPause.
     */
    private static int colorBackground, colorText, colorLine, colorArrow;
    /**
     * Each ID names one label, is sent to NumberInputActivity as id_size, and is compared with the
     * stored first_position and second_position values.
     */
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;

    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;
    FragmentActivity fragmentActivity;

    private RightTriangle rightTriangle;

    public static Triangle1 newInstance() {
        return new Triangle1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before onResume, which reads the sPref assigned here.
        settingsRecord();  // record to preferences

        rightTriangle = new RightTriangle(getActivity());

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        rightTriangle.setOnTouchListener(this);


        // setting decimal separator
        decimalFormat = new DecimalFormat();
        // The symbols are overridden to '.' and a space, so output ignores the locale's separators
        // while the pattern still comes from the default locale; with
        // setDecimalSeparatorAlwaysShown(false), 35.0 shows as 35.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(symbols);

        return rightTriangle;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This case has no break, so after starting the activity control reaches default and
            // then the superclass handler.
            case R.id.choice_shapes: {

                startActivity(new Intent(getActivity(), ChoiceShapes.class));
            }

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // assign background color from preferences
        colorBackground = sPref.getInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
        // assign of text color from preferences
        colorText = sPref.getInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
        // assign line color from preferences
        colorLine = sPref.getInt("color_line", AppConst.DEFAULT_COLOR_LINE);
        // assign arrow color from preferences
        colorArrow = sPref.getInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);

        // Guards against a call before onCreateView; otherwise invalidate repaints with the
        // colours just loaded.
        if (rightTriangle != null)
            rightTriangle.invalidate(); // redraw screen activity

        super.onResume();
    }

    @SuppressLint("CommitPrefEdits")
    void settingsRecord() {

        // setting text size, color, background
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        // The editor field is shared with onPause, which replaces it with a fresh one.
        editor = sPref.edit();

        // assign default settings values
        if (!sPref.contains("color_background")) {

            // record in settings initial color
            editor.putInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
            editor.putInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
            editor.putInt("color_line", AppConst.DEFAULT_COLOR_LINE);
            editor.putInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);
            editor.putInt("first_position", 3);
            editor.putInt("second_position", 5);
            editor.apply();
            editor.apply();

        }
    }

    @Override
    public void onPause() {

        // writing setting values to preferences
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();

        // Saving here keeps colours picked with the colour button, since onResume reloads from
        // these same keys.
        editor.putInt("color_background", colorBackground);
        editor.putInt("color_text", colorText);
        editor.putInt("color_line", colorLine);
        editor.putInt("color_arrow", colorArrow);
        editor.apply();
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        fragmentActivity = ((FragmentActivity) activity);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        Intent intent = new Intent(getActivity(), NumberInputActivity.class);

        float touchX = event.getX(); // tap coordinates x
        float touchY = event.getY(); //         -//-         y

        // Only a finger lift is acted on; the tests run in order and the first rectangle
        // containing the point wins, so an overlap between rectangles goes to the earlier one.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP: {

                if (touchX >= dimen1X1 && touchX <= dimen1X2 && touchY >= dimen1Y1 && touchY <= dimen1Y2) {

                    // Coming back to this fragment runs onResume, which invalidates the view so
                    // onDraw rereads the preferences.
                    intent.putExtra("id_size", ID_1);

                    startActivity(intent);

                } else if (touchX >= dimen2X1 && touchX <= dimen2X2 && touchY >= dimen2Y1 && touchY <= dimen2Y2) {

                    intent.putExtra("id_size", ID_2);

                    startActivity(intent);

                } else if (touchX >= dimen3X1 && touchX <= dimen3X2 && touchY >= dimen3Y1 && touchY <= dimen3Y2) {

                    intent.putExtra("id_size", ID_3);

                    startActivity(intent);

                } else if (touchX >= dimen4X1 && touchX <= dimen4X2 && touchY >= dimen4Y1 && touchY <= dimen4Y2) {

                    intent.putExtra("id_size", ID_4);

                    startActivity(intent);

                } else if (touchX >= dimen5X1 && touchX <= dimen5X2 && touchY >= dimen5Y1 && touchY <= dimen5Y2) {

                    intent.putExtra("id_size", ID_5);

                    startActivity(intent);

                } else if (touchX >= hintX1 && touchX <= hintX2 && touchY >= hintY1 && touchY <= hintY2) {

                    // Toggling changes both the hint glyphs and the angle format on the next
                    // onDraw.
                    if (degreeMessage.equals(DECIMAL))
                        degreeMessage = NO_DECIMAL;
                    else
                        degreeMessage = DECIMAL;

                    view.invalidate();

                } else if (touchX >= colorButtonX1 && touchX <= colorButtonX2 && touchY >= colorButtonY1 && touchY <= colorButtonY2) {

                    // Background, line and arrow each take element 0 of a separate getRandomColor
                    // call, and text takes element 1; the new colours reach preferences in
                    // onPause.
                    colorBackground = AppHelper.getRandomColor()[0];
                    colorText = AppHelper.getRandomColor()[1];
                    colorLine = AppHelper.getRandomColor()[0];
                    colorArrow = AppHelper.getRandomColor()[0];

                    view.invalidate();
                }
            }
            break;
            default:
                break;
        }

        // Returning true for every event keeps the view's own onTouchEvent from running for it.
        return true;
    }

    /**
     * Custom view that rereads its data on every onDraw rather than holding it, so any change in
     * preferences shows after invalidate.
     */
    public class RightTriangle extends View {

        Rect bound;
        Matrix matrix;
        Path path, pathDst;
        Paint paint;
        /**
         * wCoord holds the left and right x of the triangle and hCoord the top and bottom y; both
         * are rebuilt each onDraw from the current view size.
         */
        float[] wCoord, hCoord;

        SharedPreferences prefs;
        Canvas canvas;
        /**
         * Working values for one draw pass: filled from preferences, completed by calculation,
         * then formatted.
         */
        double aDegree, bDegree, aMinute, bMinute, aSecond, bSecond, cHypotenuse, aCathetus, bCathetus;
        /**
         * IDs of the two labels whose values the user supplied.
         */
        int firstPosition, secondPosition;

        RightTriangle(Context context) {
            super(context);

            init();
        }

        /**
         * Paint starts as an anti-aliased stroke; the drawing methods later change its style and
         * width.
         */
        public void init() {

            pathDst = new Path();
            paint = new Paint();
            path = new Path();

            matrix = new Matrix();

            paint.setAntiAlias(true);
            paint.setSubpixelText(true);
            paint.setStrokeWidth(pxFromDp(AppConst.LINES_WIDTH));
            paint.setStyle(Paint.Style.STROKE);

            setFocusableInTouchMode(true);
            setClickable(true);
            setLongClickable(true);
        }

        /**
         * Doubles are stored as the raw bits of a long, so the key is read with getLong and
         * converted back; the default applies only when the key is absent, e.g. no side_3 gives
         * 35.
         */
        double getFromPrefDouble(SharedPreferences prefs, String key, double defaultValue) {
            return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
        }


        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(colorBackground);  // color background

            this.canvas = canvas;

            // Margins are 40dp left, 20dp right, 50dp top and 40dp bottom; at density 2 on a 720
            // px wide view, wCoord is {80, 680}.
            wCoord = new float[]{pxFromDp(40), (getWidth() - pxFromDp(20))};
            hCoord = new float[]{pxFromDp(50), (getHeight() - pxFromDp(40))};

            String angleA, angleB, aDst, bDst, cDst;

            prefs = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);

            // Each key ends in the ID of its label: side_1 for c, degree_2 for α, side_3 for b,
            // degree_4 for β, side_5 for a.
            aDegree = getFromPrefDouble(prefs, "degree_2", 0);
            aMinute = getFromPrefDouble(prefs, "minute_2", 0);
            aSecond = getFromPrefDouble(prefs, "second_2", 0);
            bDegree = getFromPrefDouble(prefs, "degree_4", 0);
            bMinute = getFromPrefDouble(prefs, "minute_4", 0);
            bSecond = getFromPrefDouble(prefs, "second_4", 0);
            cHypotenuse = getFromPrefDouble(prefs, "side_1", 0);
            bCathetus = getFromPrefDouble(prefs, "side_3", 35);
            aCathetus = getFromPrefDouble(prefs, "side_5", 80);

            // If either key is missing, 0 matches no branch in calculation and the stored sides
            // are shown as read.
            firstPosition = prefs.getInt("first_position", 0);
            secondPosition = prefs.getInt("second_position", 0);

            // calculation overwrites the derived fields; with b = 35, a = 80 and positions 3 and
            // 5, c becomes sqrt(1225 + 6400) ≈ 87.32 and α ≈ 66.37°.
            calculation(firstPosition, secondPosition);

            // A zero side marks an undetermined triangle, such as after α and β are given, and
            // then all three side labels show the error string instead of numbers.
            if (cHypotenuse != 0 && bCathetus != 0 && aCathetus != 0) {

                cDst = decimalFormat.format(cHypotenuse);
                bDst = decimalFormat.format(bCathetus);
                aDst = decimalFormat.format(aCathetus);

            } else {

                cDst = getResources().getString(R.string.error_enter_number);
                bDst = cDst;
                aDst = cDst;
            }

            // Decimal mode shows only the degree value; calculation has already folded minutes and
            // seconds into it.
            if (degreeMessage.equals(DECIMAL)) {

                angleA = decimalFormat.format(aDegree) + "°";
                angleB = decimalFormat.format(bDegree) + "°";

            } else {

                // calculation recomputed minutes and seconds from the fractional part, so both are
                // zero only for a whole number of degrees, which is then shown without ′ and ″.
                if (aMinute == 0 && aSecond == 0) {

                    angleA = decimalFormat.format(aDegree) + "°";

                } else {

                    // The angle is rounded to whole seconds, which carry into minutes and degrees,
                    // e.g. 23.6294° gives 23°37′46″.
                    angleA = decimalFormat.format(Math.round(aDegree * 3600) / 3600) + "°"
                            + decimalFormat.format(Math.round(aDegree * 3600) / 60 % 60) + "′"
                            + decimalFormat.format(Math.round(aDegree * 3600) % 60) + "″";
                }

                if (bMinute == 0 && bSecond == 0) {

                    angleB = decimalFormat.format(bDegree) + "°";

                } else {

                    angleB = decimalFormat.format(Math.round(bDegree * 3600) / 3600) + "°"
                            + decimalFormat.format(Math.round(bDegree * 3600) / 60 % 60) + "′"
                            + decimalFormat.format(Math.round(bDegree * 3600) % 60) + "″";
                }
            }

            // Order matters: the filled triangle is painted first so text and arrows sit on top of
            // it, and each label call also refreshes the hit rectangles used by onTouch.
            drawRectangle();                                    // draw triangle
            drawIconButtonDegree();                             // draw hint
            drawIconColorButton();                              // draw button color
            drawIcon90Degree                                    // text for  degrees 90°
                    (wCoord[0], hCoord[1],
                            wCoord[1], hCoord[1]);          // (x1, y1, x2, y2) coordinates angle 90°
            drawTextAndArrow                                    // draw text's and arrows
                    (ID_1, wCoord[0], hCoord[0],                // hypotenuse c sides
                            wCoord[1], hCoord[1], 15, cDst);
            // The α label runs along the upper half of the hypotenuse, from the top corner to its
            // midpoint, 30dp below that line; the β label uses the lower half.
            drawTextOnPatch                                     // draw text's
                    (ID_2,                                      // Angle a hypotenuse, coordinates angle a
                            wCoord[0], hCoord[0],
                            (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2,
                            "  ☜∠" + angleA, pxFromDp(30));
            drawTextAndArrow                                    // draw text's and arrows
                    (ID_3, wCoord[0], hCoord[1],                // Cathetus b sides
                            wCoord[0], hCoord[0], 15, bDst);
            drawTextOnPatch                                     // draw text's
                    (ID_4,                                      // angle b sides hypotenuse c, coordinates angle b
                            (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2,
                            wCoord[1], hCoord[1], "∠" + angleB + "☞  ", pxFromDp(30));
            drawTextAndArrow                                    // draw text's and arrows
                    (ID_5, wCoord[0], hCoord[1],                // Cathetus a sides
                            wCoord[1], hCoord[1], -15, aDst);
        }

        /**
         * Draws one icon-font glyph along the bottom leg, left-aligned so it starts at the
         * right-angle corner; the default typeface is restored afterwards because the paint is
         * shared.
         */
        void drawIcon90Degree(float x1, float y1, float x2, float y2) {

            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            Typeface typeface = Typeface.createFromAsset
                    (getContext().getAssets(), "fonts/text_icon.otf");
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(colorText);
            canvas.drawTextOnPath("≣", path, 0, 0, paint); // sign 90°
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws a label and a double-headed dimension arrow parallel to the segment (x1, y1)–(x2,
         * y2), shifted sideways by indentation dp, then records the label's touch rectangle.
         */
        void drawTextAndArrow(int id, float x1, float y1, float x2, float y2, float indentation, String message) {

            path.reset();
            pathDst.reset();
            // The shift is perpendicular to the segment: for the bottom leg with indentation -15,
            // atan(0) = 0, x2 ≥ x1 gives 90, adding 180 gives 270, so cos adds no x shift; then 90
            // − 270 = −180, and the y shift is −15 × −1 = 15dp downward.
            double angle = Math.toDegrees(Math.atan(((y2 - y1) / (x2 - x1))));
            angle = x2 >= x1 ? 90 + angle : -90 + angle;      // clockwise slope
            angle += 180; // reverse line output rotation
            float xStart = x1 + (float) (pxFromDp(indentation) * Math.cos((Math.PI * angle) / 180));
            float xEnd = x2 + (xStart - x1);
            angle = 90 - angle;
            // For the vertical leg x1 equals x2, so the slope is −Infinity, atan gives −90°, the
            // angle becomes 180, and the line moves 15dp to the left with no y shift.
            float yStart = y1 + (float) (pxFromDp(indentation) * Math.cos((Math.PI * angle) / 180));
            float yEnd = y2 + (yStart - y1);

            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setColor(colorText);
            paint.setStrokeWidth(pxFromDp(AppConst.LINES_WIDTH_ARROW));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);

            path.moveTo(xStart, yStart); // (x1, y1, x2, y2) path for the text
            path.lineTo(xEnd, yEnd);

            Rect bound = new Rect();

            // The text is drawn half its height below the shifted line, which then also carries
            // the arrow shaft.
            paint.getTextBounds(message, 0, message.length(), bound); // coordinates text

            // coloring the selected panel
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);

            canvas.drawTextOnPath(message, path, 0, bound.height() / 2, paint);
            paint.setColor(colorArrow);
            canvas.drawPath(path, paint); // draw slope

            path.reset();

            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Setting up the arrow
            path.moveTo(0, 0);                  // start point for the arrow
            path.lineTo(pxFromDp(-4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS)); // arrow side formed by movement to an
            path.lineTo(pxFromDp(4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));  // pixel to the next pixel
            path.close();                       // connect the end point of the path to its start point

            // The arrowhead template has its tip at the origin and its base SETTING_HEIGHT_ARROWS
            // down the y axis; rotating by the slope plus 90 points the tip outward, e.g. a
            // left-to-right horizontal line gives 90 and the base ends up left of the tip.
            angle = Math.toDegrees(Math.atan(((yEnd - yStart) / (xEnd - xStart))));
            angle = xEnd >= xStart ? 90 + angle : -90 + angle;  // clockwise slope
            matrix.reset();
            matrix.preTranslate(xEnd, yEnd); // move the start point of the arrow to the end coordinate x and y
            matrix.postRotate((float) angle, xEnd, yEnd); // slope line rotation
            path.transform(matrix, pathDst); // get the rotated path

            canvas.drawPath(pathDst, paint); // draw ready arrow

            pathDst.reset();
            // Adding 180 flips the same template so the second head points outward at the start of
            // the line.
            angle += 180;
            matrix.reset();
            matrix.preTranslate(xStart, yStart);
            matrix.postRotate((float) angle, xStart, yStart);

            path.transform(matrix, pathDst);

            canvas.drawPath(pathDst, paint);

            path.reset();
            pathDst.reset(); // clear references

            // Called after drawing so the rectangle is measured with the label text size just set.
            getDimen(id, message); // get coordinates text
        }

        /**
         * Turns a label's measured text into the rectangle onTouch tests; sizes are multiples of
         * the text bounds, and each ID has its own shape because the labels run in different
         * directions.
         */
        void getDimen(int id, String text) {

            float x, y;

            switch (id) {

                // A box around the hypotenuse midpoint: one text height left, two right and two
                // above; text width does not enter.
                case ID_1:

                    x = (wCoord[1] + wCoord[0]) / 2;
                    y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen1X1 = x - bound.height();
                    dimen1Y1 = y - bound.height() * 2;
                    dimen1X2 = x + bound.height() * 2;
                    dimen1Y2 = y;

                    break;

                // Uses fixed fractions of the frame rather than the path; e.g. with wCoord[1] =
                // 680 and a text height of 20 px, x runs from 150 to 230.
                case ID_2:

                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen2X1 = (wCoord[1] / 4) - bound.height();
                    dimen2Y1 = hCoord[0] + hCoord[1] / 4 - bound.height() / 2;
                    dimen2X2 = (wCoord[1] / 4) + bound.height() * 3;
                    dimen2Y2 = hCoord[0] + hCoord[1] / 4 + bound.height() * 1.5f;

                    break;

                // This label runs vertically, so text width sets the box's height (width / 1.5
                // each way from the leg's midpoint) and text height sets its width.
                case ID_3:

                    x = wCoord[0];
                    y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen3X1 = x - bound.height() * 2;
                    dimen3Y1 = y - bound.width() / 1.5f;
                    dimen3X2 = x + bound.height() / 1.5f;
                    dimen3Y2 = y + bound.width() / 1.5f;

                    break;

                // Anchored at three quarters of wCoord[1] and hCoord[1], measured back from the
                // right and bottom edges.
                case ID_4:

                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen4X1 = wCoord[1] - wCoord[1] / 4 - bound.height() * 3;
                    dimen4Y1 = hCoord[1] - hCoord[1] / 4 - bound.height() / 3;
                    dimen4X2 = wCoord[1] - wCoord[1] / 4 + bound.height();
                    dimen4Y2 = hCoord[1] - hCoord[1] / 4 + bound.height() * 2;

                    break;

                // Centred on the bottom leg's midpoint, as wide as the text and reaching two text
                // heights below the leg, where this label is drawn.
                case ID_5:

                    x = (wCoord[1] + wCoord[0]) / 2;
                    y = hCoord[1];
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen5X1 = x - bound.width() / 2;
                    dimen5Y1 = y - bound.height() / 2;
                    dimen5X2 = x + bound.width() / 2;
                    dimen5Y2 = y + bound.height() * 2;
                    break;

            }
        }

        /**
         * Derives the three unknowns from the two given values. Conditions use non-short-circuit &
         * and |, and because & binds tighter each reads (A & B) | (C & D), so the order of the two
         * positions does not matter; equal or unmatched positions skip every branch.
         */
        void calculation(int firstPosition, int secondPosition) {

            // Minutes and seconds are folded into decimal degrees first because every branch works
            // in degrees, e.g. 30° 15′ 36″ becomes 30 + 0.25 + 0.01 = 30.26°.
            bDegree += (bMinute / 60) + (bSecond / 3600);
            aDegree += (aMinute / 60) + (aSecond / 3600);

            // given hypotenuse and angle α
            if (secondPosition == 2 & firstPosition == 1 | secondPosition == 1 & firstPosition == 2) {

                // Example: c = 10 and α = 30 give β = 60, a = 10 × sin 30° = 5 and b = 10 × sin
                // 60° ≈ 8.66.
                bDegree = 90 - aDegree;
                aCathetus = (cHypotenuse * Math.sin((PI * aDegree) / 180));
                bCathetus = (cHypotenuse * Math.sin((PI * bDegree) / 180));

                // given hypotenuse and cathetus b
            } else if (secondPosition == 3 & firstPosition == 1 | secondPosition == 1 & firstPosition == 3) {

                // Requires b ≤ c; e.g. c = 5 and b = 3 give a = 4, β = atan(3/4) ≈ 36.87° and α ≈
                // 53.13°.
                aCathetus = (sqrt(cHypotenuse * cHypotenuse - bCathetus * bCathetus));
                bDegree = (toDegrees(atan(bCathetus / aCathetus)));
                aDegree = 90 - bDegree;

                // given hypotenuse and angle β
            } else if (secondPosition == 4 & firstPosition == 1 | secondPosition == 1 & firstPosition == 4) {

                aDegree = 90 - bDegree;
                aCathetus = (cHypotenuse * Math.cos((PI * bDegree) / 180));
                bCathetus = (cHypotenuse * Math.cos((PI * aDegree) / 180));

                // given hypotenuse and cathetus a
            } else if (secondPosition == 5 & firstPosition == 1 | secondPosition == 1 & firstPosition == 5) {

                bCathetus = (sqrt(cHypotenuse * cHypotenuse - aCathetus * aCathetus));
                bDegree = (toDegrees(atan(bCathetus / aCathetus)));
                aDegree = 90 - bDegree;

                // given angle α and cathetus b
            } else if (secondPosition == 3 & firstPosition == 2 | secondPosition == 2 & firstPosition == 3) {

                bDegree = 90 - aDegree;
                // a = b · tan α, then c = a / sin α; e.g. b = 4 and α = 45 give a = 4 and c ≈
                // 5.66.
                aCathetus = (bCathetus * tan((PI * aDegree) / 180));
                cHypotenuse = (aCathetus / Math.sin((PI * aDegree) / 180));

                // given angle α and angle β: sides cannot be determined
            } else if (secondPosition == 4 & firstPosition == 2 | secondPosition == 2 & firstPosition == 4) {

                // The angle named by firstPosition is kept and the other derived; zeroing the
                // sides makes onDraw show the error text for all three.
                if (firstPosition == 2)
                    bDegree = 90 - aDegree;
                else
                    aDegree = 90 - bDegree;

                aCathetus = bCathetus = cHypotenuse = 0;

                // given angle α and cathetus a
            } else if (secondPosition == 5 & firstPosition == 2 | secondPosition == 2 & firstPosition == 5) {

                bDegree = 90 - aDegree;
                bCathetus = (aCathetus * tan((PI * bDegree) / 180));
                cHypotenuse = (aCathetus / Math.sin((PI * aDegree) / 180));

                // given cathetus b and angle β
            } else if (secondPosition == 4 & firstPosition == 3 | secondPosition == 3 & firstPosition == 4) {

                aDegree = 90 - bDegree;
                aCathetus = (bCathetus * tan((PI * aDegree) / 180));
                cHypotenuse = (aCathetus / Math.sin((PI * aDegree) / 180));

                // given cathetus b and cathetus a
            } else if (secondPosition == 5 & firstPosition == 3 | secondPosition == 3 & firstPosition == 5) {

                // Pythagoras gives c, and β comes from atan(b / a), the same relation used in the
                // hypotenuse-and-leg branches.
                cHypotenuse = sqrt(bCathetus * bCathetus + aCathetus * aCathetus);
                bDegree = (toDegrees(atan(bCathetus / aCathetus)));
                aDegree = 90 - bDegree;

                // given angle β and cathetus a
            } else if (secondPosition == 5 & firstPosition == 4 | secondPosition == 4 & firstPosition == 5) {

                aDegree = 90 - bDegree;
                bCathetus = (aCathetus * tan((PI * bDegree) / 180));
                cHypotenuse = (aCathetus / Math.sin((PI * aDegree) / 180));
            }

            // Minutes and seconds are recomputed from the final degrees for the display test in
            // onDraw; 12.75° yields 45 minutes and 0 seconds.
            aMinute = degreeToMinute(aDegree);
            bMinute = degreeToMinute(bDegree);
            aSecond = minuteToSecond(aMinute);
            bSecond = minuteToSecond(bMinute);
        }

        /**
         * Returns the fractional part of the value times 60; the int cast truncates toward zero.
         */
        double degreeToMinute(double degree) {

            int intDegree;
            double minute, degreeRemains;

            intDegree = (int) degree;
            degreeRemains = degree - intDegree;
            minute = 60 * degreeRemains;

            return minute;
        }

        double minuteToSecond(double minute) {

            int intMinute;
            double second, minuteRemains;

            intMinute = (int) minute;
            minuteRemains = minute - intMinute;
            second = 60 * minuteRemains;

            return second;
        }

        /**
         * Draws a label centred on the segment and shifted offset pixels below it, then records
         * its touch rectangle; unlike drawTextAndArrow, it draws no line or arrows.
         */
        void drawTextOnPatch(int id, float x1, float y1, float x2, float y2, String message, float offset) {

            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);

            // coloring the selected panels
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);

            canvas.drawTextOnPath(message, path, 0, offset, paint); // text shifted vertically by offset
            getDimen(id, message); // get coordinates text
        }

        /**
         * Fills the triangle with colorLine: right angle at bottom-left (wCoord[0], hCoord[1]),
         * top vertex at (wCoord[0], hCoord[0]), far vertex at bottom-right (wCoord[1], hCoord[1]).
         */
        void drawRectangle() {

            path.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setColor(colorLine);
            path.moveTo(wCoord[0], hCoord[1]);
            path.lineTo(wCoord[0], hCoord[0]);
            path.lineTo(wCoord[1], hCoord[1]);
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
        }

        /**
         * Draws the colour-button glyph right-aligned at the view's right edge with its baseline
         * at the glyph height, putting it in the top-right corner; the touch area is twice the
         * glyph width and runs from the top of the view down to that baseline.
         */
        void drawIconColorButton() {

            String hint = "≦";
            Rect bounds = new Rect();
            Typeface typeface = Typeface.createFromAsset
                    (getContext().getAssets(), "fonts/text_icon.otf");

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.SIZE_TEXT_ICON_LARGE));

            paint.getTextBounds(hint, 0, hint.length(), bounds);
            canvas.drawText(hint, getWidth(), bounds.height(), paint);

            colorButtonX1 = getWidth() - bounds.width() * 2;
            colorButtonY1 = 0;
            colorButtonX2 = getWidth();
            colorButtonY2 = bounds.height();

            paint.setTypeface(Typeface.create
                    (Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws the degree-format hint at the top-left and stores a hit area as wide as the text
         * and 1.5 times its height, so the area follows the current toggle state.
         */
        void drawIconButtonDegree() {

            String hint = degreeMessage;
            Rect bounds = new Rect();

            Typeface typeface = Typeface.createFromAsset
                    (getContext().getAssets(), "fonts/text_icon.otf");
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.getTextBounds(hint, 0, hint.length(), bounds);

            canvas.drawText(hint, 0, bounds.height(), paint);

            hintX1 = 0;   // coordinates hint
            hintY1 = 0;
            hintX2 = bounds.width();
            hintY2 = bounds.height() * 1.5f;

            paint.setTypeface(Typeface.create
                    (Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Converts a value in dp to pixels using the display density, e.g. at density 2.0
         * pxFromDp(15) returns 30.
         */
        public float pxFromDp(float dp) {

            return dp * (getResources().getDisplayMetrics().density);
        }


    }

}
