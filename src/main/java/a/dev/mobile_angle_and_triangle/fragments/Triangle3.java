/*
 * Shows an editable right triangle. A fragment hosts a custom view that reads the hypotenuse, two
 * legs and two acute angles from the "main" SharedPreferences, derives the missing values from the
 * two entries named by first_position and second_position, and draws the figure with dimension
 * arrows and labels. Each draw stores the screen rectangles of the five labels and two icon
 * buttons in static fields. onTouch tests a finger lift against them to open NumberInputActivity
 * for one value, switch between decimal and degree-minute-second display, or pick random colors.
 * Colors live in static fields that onResume loads and onPause writes back, so onCreateView must
 * run settingsRecord first to set sPref.
 */
package a.dev.mobile_angle_and_triangle.fragments;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.AppHelper;
import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.activity.ChoiceShapes;
import a.dev.mobile_angle_and_triangle.activity.NumberInputActivity;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Hosts its own triangle view and also listens to its touches, so the view only draws and this
 * class decides what a tap does.
 */
public class Triangle3 extends Fragment implements View.OnTouchListener {
    /**
     * Created in onCreateView and null before then, which onResume checks before redrawing.
     */
    private RightTriangle rightTriangle;

    /**
     * Tap boxes in view pixels, each from (X1, Y1) at top-left to (X2, Y2) at bottom-right. The
     * view writes them during onDraw and onTouch reads them, so every box is zero until the first
     * draw.
     */
    private static float hintX1, hintY1, hintX2, hintY2;
    private static float colorButtonX1, colorButtonY1, colorButtonX2, colorButtonY2;
    private static float dimen1X1, dimen1Y1, dimen1X2, dimen1Y2;
    private static float dimen2X1, dimen2Y1, dimen2X2, dimen2Y2;
    private static float dimen3X1, dimen3Y1, dimen3X2, dimen3Y2;
    private static float dimen4X1, dimen4Y1, dimen4X2, dimen4Y2;
    private static float dimen5X1, dimen5Y1, dimen5X2, dimen5Y2;

    /**
     * Label ids, which are also the suffixes of the preference keys: 1 hypotenuse side_1, 2 angle
     * A degree_2, 3 leg side_3, 4 angle B degree_4, 5 leg side_5. They are sent as the id_size
     * extra and compared with the stored positions.
     */
    private final static int ID_1 = 1;
    private final static int ID_2 = 2;
    private final static int ID_3 = 3;
    private final static int ID_4 = 4;
    private final static int ID_5 = 5;

    /**
     * Two icon-font strings. The one degreeMessage holds selects decimal or degree-minute-second
     * angle text, and it is also drawn as the toggle button.
     */
    private static final String DECIMAL = "\u2220\u2267.\u2267\u2267 \u2268";
    private static final String NO_DECIMAL = "\u2220\u2267 \u2268 \u2267 \u2032 \u2267 \u2033";
    /**
     * Static, so the chosen display mode outlasts this fragment instance, but it is never written
     * to preferences.
     */
    private static String degreeMessage = DECIMAL;
    /**
     * Shared by every label and rebuilt on each onCreateView.
     */
    private static DecimalFormat decimalFormat;

    /**
     * Current palette. It is static so the inner view and this fragment read the same values.
     */
    private static int colorLine;
    private static int colorArrow;
    private static int colorText;
    private static int colorBackground;

    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;

    public static Triangle3 newInstance() {
        return new Triangle3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come first, because it sets sPref, which onResume and onPause dereference.
        settingsRecord();
        rightTriangle = new RightTriangle(getActivity());
        setHasOptionsMenu(true);
        // The listener sits on the view itself, so onTouch gets coordinates in the view's own
        // pixels, the same space the tap boxes are stored in.
        rightTriangle.setOnTouchListener(this);
        decimalFormat = new DecimalFormat();
        // Fixes '.' as the decimal separator and a space for grouping whatever the locale, so 87.5
        // never shows as 87,5. Whole values print with no trailing dot.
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
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Only the shape-choice item is handled here, and every item still reaches the superclass.
        switch (menuitem.getItemId()) {
            case R.id.choice_shapes:
                Intent intent = new Intent(getActivity(), ChoiceShapes.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onResume() {
        // Rereading here picks up colors saved from other screens. The invalidate makes onDraw
        // reload the triangle values as well, for example after returning from
        // NumberInputActivity.
        colorBackground = sPref.getInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
        colorText = sPref.getInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
        colorLine = sPref.getInt("color_line", AppConst.DEFAULT_COLOR_LINE);
        colorArrow = sPref.getInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);
        if (rightTriangle != null) {
            rightTriangle.invalidate();
        }
        super.onResume();
    }

    /**
     * Seeds defaults only on first run, detected by the missing background color. Positions 3 and
     * 5 mark the two legs as the given pair, and with onDraw's fallback lengths of 35 and 80 that
     * yields a drawable triangle.
     */
    void settingsRecord() {
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        if (!sPref.contains("color_background")) {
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
        // Writes back the static colors, so a palette picked with the color button survives a
        // restart.
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        editor.putInt("color_background", colorBackground);
        editor.putInt("color_text", colorText);
        editor.putInt("color_line", colorLine);
        editor.putInt("color_arrow", colorArrow);
        editor.apply();
        super.onPause();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Built for every event but only launched on a lift inside a label box.
        Intent intent = new Intent(getActivity(), NumberInputActivity.class);
        float x = event.getX();
        float y = event.getY();
        // Only ACTION_UP acts. Returning true for every event keeps the gesture coming to this
        // listener, so the lift arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Boxes are tested in order and the first match wins, so where a label box
                // overlaps a button, the label opens input. The id_size extra is the label id.
                if (x >= dimen1X1 && x <= dimen1X2 && y >= dimen1Y1 && y <= dimen1Y2) {
                    intent.putExtra("id_size", 1);
                    startActivity(intent);
                } else if (x >= dimen2X1 && x <= dimen2X2 && y >= dimen2Y1 && y <= dimen2Y2) {
                    intent.putExtra("id_size", 2);
                    startActivity(intent);
                } else if (x >= dimen3X1 && x <= dimen3X2 && y >= dimen3Y1 && y <= dimen3Y2) {
                    intent.putExtra("id_size", 3);
                    startActivity(intent);
                } else if (x >= dimen4X1 && x <= dimen4X2 && y >= dimen4Y1 && y <= dimen4Y2) {
                    intent.putExtra("id_size", 4);
                    startActivity(intent);
                } else if (x >= dimen5X1 && x <= dimen5X2 && y >= dimen5Y1 && y <= dimen5Y2) {
                    intent.putExtra("id_size", 5);
                    startActivity(intent);
                } else if (x >= hintX1 && x <= hintX2 && y >= hintY1 && y <= hintY2) {
                    // Swaps the mode string. The redraw shows the new format and measures the
                    // button again.
                    if (degreeMessage.equals(DECIMAL)) {
                        degreeMessage = NO_DECIMAL;
                    } else {
                        degreeMessage = DECIMAL;
                    }
                    view.invalidate();
                } else if (x >= colorButtonX1 && x <= colorButtonX2 && y >= colorButtonY1 && y <= colorButtonY2) {
                    // Each color takes its own call to getRandomColor, with text using index 1 and
                    // the others index 0. Nothing is saved until onPause.
                    colorBackground = AppHelper.getRandomColor()[0];
                    colorText = AppHelper.getRandomColor()[1];
                    colorLine = AppHelper.getRandomColor()[0];
                    colorArrow = AppHelper.getRandomColor()[0];
                    view.invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Draws the triangle and its labels, and as part of drawing publishes the tap boxes that
     * onTouch uses.
     */
    public class RightTriangle extends View {
        Matrix matrix;
        Paint paint;
        Path path;
        Path pathDst;
        /**
         * Set at the start of each onDraw and used by every draw helper, so those helpers only
         * work when called from within onDraw.
         */
        Canvas canvas;
        Rect bound;
        SharedPreferences prefs;

        /**
         * Inset corners: wCoord holds the left and right x with 50 dp margins, and hCoord holds
         * the top y at 50 dp and the bottom y 20 dp above the edge. The right angle is at (left,
         * top), A at (right, top) and B at (left, bottom).
         */
        float[] wCoord;
        float[] hCoord;

        /**
         * Decimal degrees after calculation. aDegree is opposite the left leg aCathetus and
         * bDegree is opposite the top leg bCathetus, as the sine formulas in calculation show.
         */
        double aDegree;
        double bDegree;

        /**
         * After calculation these hold only fractional remainders, which onDraw uses to tell whole
         * angles from fractional ones.
         */
        double aMinute;
        double bMinute;

        double aSecond;
        double bSecond;

        double cHypotenuse;
        double bCathetus;
        double aCathetus;

        /**
         * Ids of the two values the user gave. calculation derives the rest from them, and their
         * labels are highlighted.
         */
        int firstPosition;
        int secondPosition;

        RightTriangle(Context context) {
            super(context);
            init();
        }

        /**
         * Sets up the single shared paint. Each draw helper sets the style, color and size it
         * needs, so paint state carries from one helper into the next.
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
         * Doubles are stored as raw long bits, and an absent key yields the default, so an unset
         * side_3 gives 35.
         */
        double getFromPrefDouble(SharedPreferences prefs, String key, double defaultValue) {
            return (prefs.contains(key)) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // Filled first so every later shape and label lies on the current background.
            canvas.drawColor(colorBackground);
            this.canvas = canvas;

            // Recomputed on each draw, so a size change moves both the triangle and its tap boxes.
            wCoord = new float[]{pxFromDp(50), getWidth() - pxFromDp(50)};
            hCoord = new float[]{pxFromDp(50), getHeight() - pxFromDp(20)};

            // All values are reloaded on every draw, so new input shows on the next invalidate
            // with no other hand-off.
            prefs = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);

            aDegree = getFromPrefDouble(prefs, "degree_2", 0);
            aMinute = getFromPrefDouble(prefs, "minute_2", 0);
            aSecond = getFromPrefDouble(prefs, "second_2", 0);
            bDegree = getFromPrefDouble(prefs, "degree_4", 0);
            bMinute = getFromPrefDouble(prefs, "minute_4", 0);
            bSecond = getFromPrefDouble(prefs, "second_4", 0);
            cHypotenuse = getFromPrefDouble(prefs, "side_1", 0);
            bCathetus = getFromPrefDouble(prefs, "side_3", 35);
            aCathetus = getFromPrefDouble(prefs, "side_5", 80);

            firstPosition = prefs.getInt("first_position", 0);
            secondPosition = prefs.getInt("second_position", 0);

            // Overwrites the loaded fields: the given pair stays and the other values are derived.
            calculation(firstPosition, secondPosition);

            String textDimenCHypotenuse;
            String textDimenBCathetus;
            String textDimenACathetus;
            // A zero side, as left by the two-angle case, replaces all three side labels with the
            // error text.
            if (cHypotenuse == 0 || bCathetus == 0 || aCathetus == 0) {
                textDimenCHypotenuse = getResources().getString(R.string.error_enter_number);
                textDimenBCathetus = textDimenCHypotenuse;
                textDimenACathetus = textDimenCHypotenuse;
            } else {
                textDimenCHypotenuse = decimalFormat.format(cHypotenuse);
                textDimenBCathetus = decimalFormat.format(bCathetus);
                textDimenACathetus = decimalFormat.format(aCathetus);
            }

            String textAngleA;
            String textAngleB;

            if (degreeMessage.equals(DECIMAL)) {
                textAngleA = decimalFormat.format(aDegree) + "°";
                textAngleB = decimalFormat.format(bDegree) + "°";
            } else {
                // In degree-minute-second mode, a whole angle shows only degrees. Otherwise
                // the angle is rounded to whole seconds, which carry into minutes and degrees.
                if (aMinute == 0 && aSecond == 0) {
                    textAngleA = decimalFormat.format(aDegree) + "°";
                } else {
                    // For 66.37 degrees, the rounded seconds are 238932: 238932 / 3600 = 66,
                    // 238932 / 60 % 60 = 22 and 238932 % 60 = 12, giving 66°22′12″. Integer
                    // division on the long drops the fractions.
                    textAngleA = decimalFormat.format(Math.round(aDegree * 3600) / 3600) + "°"
                            + decimalFormat.format(Math.round(aDegree * 3600) / 60 % 60) + "′"
                            + decimalFormat.format(Math.round(aDegree * 3600) % 60) + "″";
                }

                if (bMinute == 0 && bSecond == 0) {
                    textAngleB = decimalFormat.format(bDegree) + "°";
                } else {
                    textAngleB = decimalFormat.format(Math.round(bDegree * 3600) / 3600) + "°"
                            + decimalFormat.format(Math.round(bDegree * 3600) / 60 % 60) + "′"
                            + decimalFormat.format(Math.round(bDegree * 3600) % 60) + "″";
                }
            }

            // The icon helpers reset the typeface to the default when done, so the labels drawn
            // afterward use the normal font.
            drawRectangle();
            drawIconButtonDegree();
            drawIconColorButton();
            drawIcon90Degree(wCoord[0], hCoord[0], wCoord[1], hCoord[0], pxFromDp(19));

            // The offset signs put every arrow outside the triangle: -15 moves the hypotenuse
            // arrow down-right, and +15 moves the top leg up and the left leg left.
            drawTextAndArrow(ID_1, wCoord[0], hCoord[1], wCoord[1], hCoord[0], -15, textDimenCHypotenuse);
            // Angle labels run along half of the hypotenuse, A toward the top-right vertex and B
            // from the bottom-left one, 10 dp off that line.
            drawTextOnPatch(ID_2, (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2, wCoord[1], hCoord[0], "∠" + textAngleA + "☞  ", pxFromDp(-10));
            drawTextAndArrow(ID_3, wCoord[0], hCoord[0], wCoord[1], hCoord[0], 15, textDimenBCathetus);
            drawTextOnPatch(ID_4, wCoord[0], hCoord[1], (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2, "  ☜∠" + textAngleB, pxFromDp(-10));
            drawTextAndArrow(ID_5, wCoord[0], hCoord[1], wCoord[0], hCoord[0], 15, textDimenACathetus);
        }

        /**
         * Shifts the segment sideways by space dp, draws the text along it, then a line and an
         * arrowhead at each end, and finally records the label's tap box.
         */
        void drawTextAndArrow(int id, float startX, float startY, float stopX, float stopY, float space, String text) {
            path.reset();
            pathDst.reset();
            float roY;
            float roX;

            // getting the angle
            double angle = Math.toDegrees(Math.atan((stopY - startY) / (stopX - startX)));

            // Turning the direction by 90 degrees and then 180 gives the normal on the left of
            // travel. A left-to-right top edge gives 0 + 90 + 180 = 270 degrees, whose unit vector
            // (0, -1) lifts the line up. For the vertical left leg the float division gives
            // -Infinity, atan returns -90 degrees, the angle becomes 180 and the offset points
            // left.
            angle += ((stopX >= startX) ? 90 : -90);
            angle += 180;

            roX = startX + (float) (pxFromDp(space) * Math.cos(Math.PI * angle / 180));
            // 90 - angle turns this cosine into the sine of the earlier angle, so (roX, roY) is
            // the start moved space dp along that normal.
            angle = 90 - angle;
            roY = startY + (float) (pxFromDp(space) * Math.cos(Math.PI * (angle) / 180));

            // Moving the stop by the same offset keeps the shifted line parallel to the edge.
            stopX += roX - startX;
            stopY += roY - startY;
            startY = roY;
            startX = roX;

            // settings text
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setColor(colorText);
            paint.setStrokeWidth(pxFromDp(AppConst.LINES_WIDTH_ARROW));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);

            // adding line for arrow
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);

            // getting bounds text
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // drawing text
            if (id == secondPosition || id == firstPosition) {
                paint.setColor(getResources().getColor(R.color.selected_size));
            } else {
                paint.setColor(colorText);
            }
            // A vertical offset of half the text height centers the glyphs on the arrow line,
            // which is drawn over them next.
            canvas.drawTextOnPath(text, path, 0, bounds.height() / 2, paint);

            // drawing line for arrow
            paint.setColor(colorArrow);
            canvas.drawPath(path, paint);
            path.reset();

            // preparing for manipulations with the arrowhead
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // A head with its tip at the origin and its base SETTING_HEIGHT_ARROWS away along y, 8
            // dp wide, reused for both ends.
            path.moveTo(0, 0);
            path.lineTo(pxFromDp(-4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.lineTo(pxFromDp(4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.close();
            // Recomputed from the shifted points because angle was used up by the offset math.
            // Adding 90 turns the head, built along y, to lie along the line.
            angle = Math.toDegrees(Math.atan((stopY - startY) / (stopX - startX)));
            angle += (stopX >= startX) ? 90 : -90;

            // drawing the arrowhead on the end
            matrix.reset();
            // The translate is applied first and the rotation second, so the tip lands on the end
            // point and then turns about it.
            matrix.preTranslate(stopX, stopY);
            matrix.postRotate((float) angle, stopX, stopY);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);
            pathDst.reset();
            // Adding 180 makes the start head face the opposite way.
            angle += 180;

            // drawing the arrowhead on the start
            matrix.reset();
            matrix.preTranslate(startX, startY);
            matrix.postRotate((float) angle, startX, startY);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);

            path.reset();
            pathDst.reset();
            // The box uses the paint's current text size, so it is measured before another helper
            // changes that size.
            getDimen(id, text);
        }

        /**
         * Stores a tap box for one label in the static fields, sized from the text bounds around a
         * point near where the label is drawn.
         */
        void getDimen(int id, String text) {
            switch (id) {
                case ID_1:
                    float x = (wCoord[1] + wCoord[0]) / 2;
                    float y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    // The hypotenuse box spans from half a text height before the midpoint to two
                    // heights past it, and from two-thirds of a height above it to two heights
                    // below.
                    dimen1X1 = x - (bound.height() / 2);
                    dimen1Y1 = y - (bound.height() / 1.5f);
                    dimen1X2 = x + bound.height() * 2;
                    dimen1Y2 = y + bound.height() * 2;
                    break;
                case ID_2:
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    // Anchored at x = 0.75 × wCoord[1] and y = hCoord[0] + hCoord[1] / 4, the box
                    // reaches two text heights left of and above the anchor and a smaller part
                    // past it.
                    dimen2X1 = wCoord[1] - wCoord[1] / 4 - bound.height() * 2;
                    dimen2Y1 = hCoord[0] + hCoord[1] / 4 - bound.height() * 2;
                    dimen2X2 = wCoord[1] - wCoord[1] / 4 + bound.height() / 2;
                    dimen2Y2 = hCoord[0] + hCoord[1] / 4 + bound.height() / 1.5f;
                    break;
                case ID_3:
                    x = (wCoord[0] + wCoord[1]) / 2;
                    y = hCoord[0];
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen3X1 = x - (bound.width() / 2);
                    dimen3Y1 = y - bound.height() * 2;
                    dimen3X2 = x + (bound.width() / 2);
                    dimen3Y2 = y + (bound.height() / 2);
                    break;
                case ID_4:
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    // Mirrors the angle A box, anchored at wCoord[0] + wCoord[1] / 4 and 0.75 ×
                    // hCoord[1].
                    dimen4X1 = wCoord[0] + wCoord[1] / 4 - bound.height() * 2;
                    dimen4Y1 = hCoord[1] - hCoord[1] / 4 - bound.height() * 2;
                    dimen4X2 = wCoord[0] + wCoord[1] / 4 + bound.height() / 2;
                    dimen4Y2 = hCoord[1] - hCoord[1] / 4 + bound.height() / 1.5f;
                    break;
                case ID_5:
                    x = wCoord[0];
                    y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    // The left leg's text runs vertically, so text width sets the box height and
                    // text height sets its width.
                    dimen5X1 = x - bound.height() * 2;
                    dimen5Y1 = y - (bound.width() / 2);
                    dimen5X2 = x + (bound.height() / 2);
                    dimen5Y2 = y + (bound.width() / 2);
                    break;
            }
        }

        /**
         * Solves the right triangle from the unordered pair of given ids, overwriting the other
         * values. A pair that matches no branch, such as equal ids or 0, leaves the loaded values
         * unchanged.
         */
        void calculation(int first, int second) {
            // Folds stored minutes and seconds into decimal degrees, so 30°15′36″ becomes 30 +
            // 0.25 + 0.01 = 30.26.
            bDegree += (bMinute / 60) + (bSecond / 3600);
            aDegree += (aMinute / 60) + (aSecond / 3600);

            if ((second == 2 & first == 1) || (second == 1 & first == 2)) {
                bDegree = 90 - aDegree;
                aCathetus = cHypotenuse * Math.sin(Math.PI * (aDegree) / 180);
                bCathetus = cHypotenuse * Math.sin(Math.PI * (bDegree) / 180);
            } else if ((second == 3 & first == 1) || (second == 1 & first == 3)) {
                // If b is not shorter than c, the square root gets zero or a negative number and
                // yields 0 or NaN.
                aCathetus = Math.sqrt((cHypotenuse * cHypotenuse) - (bCathetus * bCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if ((second == 4 & first == 1) || (second == 1 & first == 4)) {
                aDegree = 90 - bDegree;
                aCathetus = cHypotenuse * Math.cos(Math.PI * (bDegree) / 180);
                bCathetus = cHypotenuse * Math.cos(Math.PI * (aDegree) / 180);
            } else if ((second == 5 & first == 1) || (second == 1 & first == 5)) {
                bCathetus = Math.sqrt((cHypotenuse * cHypotenuse) - (aCathetus * aCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if ((second == 3 & first == 2) || (second == 2 & first == 3)) {
                bDegree = 90 - aDegree;
                aCathetus = bCathetus * Math.tan(Math.PI * (aDegree) / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * (aDegree) / 180);
            } else if ((second == 4 & first == 2) || (second == 2 & first == 4)) {
                // Two angles fix only the shape, not the size. The angle that was not given is set
                // from the given one, and all sides are zeroed, which onDraw shows as the error
                // text.
                if (first == 2) {
                    bDegree = 90 - aDegree;
                } else {
                    aDegree = 90 - bDegree;
                }
                aCathetus = 0;
                bCathetus = 0;
                cHypotenuse = 0;
            } else if ((second == 5 & first == 2) || (second == 2 & first == 5)) {
                bDegree = 90 - aDegree;
                bCathetus = aCathetus * Math.tan(Math.PI * (bDegree) / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * (aDegree) / 180);
            } else if ((second == 4 & first == 3) || (second == 3 & first == 4)) {
                aDegree = 90 - bDegree;
                aCathetus = bCathetus * Math.tan(Math.PI * (aDegree) / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * (aDegree) / 180);
            } else if ((second == 5 & first == 3) || (second == 3 & first == 5)) {
                // For the default legs 35 and 80: c = sqrt(1225 + 6400) ≈ 87.32, B = atan(35 / 80)
                // ≈ 23.63 and A ≈ 66.37 degrees.
                cHypotenuse = Math.sqrt((bCathetus * bCathetus) + (aCathetus * aCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if ((second == 5 & first == 4) || (second == 4 & first == 5)) {
                aDegree = 90 - bDegree;
                bCathetus = aCathetus * Math.tan(Math.PI * (bDegree) / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * (aDegree) / 180);
            }

            // Only the fractional parts are kept: 23.63 degrees gives 37.8 minutes and then 48
            // seconds, and whole degrees give 0 and 0.
            aMinute = degreeToMinute(aDegree);
            bMinute = degreeToMinute(bDegree);
            aSecond = minuteToSecond(aMinute);
            bSecond = minuteToSecond(bMinute);
        }

        /**
         * Returns the part after the whole degrees, times 60. The int cast truncates toward zero,
         * so 12.5 gives 30.
         */
        double degreeToMinute(double degree) {
            double leftMinutes;
            int firstNumber = (int) degree;
            leftMinutes = degree - firstNumber;
            leftMinutes *= 60.0;
            return leftMinutes;
        }

        double minuteToSecond(double minute) {
            double leftSecond;
            int firstNumber = (int) minute;
            leftSecond = minute - firstNumber;
            leftSecond *= 60.0;
            return leftSecond;
        }

        /**
         * Draws text along the line from start to stop, highlighted if given, then records its tap
         * box. Unlike drawTextAndArrow, space here is already in pixels.
         */
        void drawTextOnPatch(int id, float startX, float startY, float stopX, float stopY, String text, float space) {
            path.reset();
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);

            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            if (id == secondPosition || id == firstPosition) {
                paint.setColor(getResources().getColor(R.color.selected_size));
            } else {
                paint.setColor(colorText);
            }
            canvas.drawTextOnPath(text, path, 0, space, paint);
            getDimen(id, text);
        }

        /**
         * A filled triangle with the right angle at the top-left corner. The stroke width of 2
         * here is in raw pixels.
         */
        void drawRectangle() {
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setColor(colorLine);
            path.moveTo(wCoord[0], hCoord[1]); // current point
            path.lineTo(wCoord[1], hCoord[0]); // line to the new point
            path.lineTo(wCoord[0], hCoord[0]); // line to the new point
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
        }

        /**
         * Drawn right-aligned at the view's right edge, with its baseline at the glyph height, so
         * it sits in the top-right corner. Its tap box is twice the glyph width wide.
         */
        void drawIconColorButton() {
            final String COLOR_BUTTON = "\u2266";
            Rect bounds = new Rect();

            Typeface iconColorButton = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(iconColorButton);
            paint.setTextSize(pxFromDp(AppConst.SIZE_TEXT_ICON_LARGE));
            paint.getTextBounds(COLOR_BUTTON, 0, COLOR_BUTTON.length(), bounds);
            canvas.drawText(COLOR_BUTTON, getWidth(), bounds.height(), paint);

            colorButtonX1 = getWidth() - bounds.width() * 2;
            colorButtonY1 = 0;
            colorButtonX2 = getWidth();
            colorButtonY2 = bounds.height();

            // Restores the default typeface so later labels do not use the icon font.
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws the current mode string at the top-left. The string itself is the button, so its
         * tap box, twice the text height tall, changes with the mode.
         */
        void drawIconButtonDegree() {
            final String DEGREE_BUTTON = degreeMessage;
            Rect bounds = new Rect();

            Typeface iconDegreeButton = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(iconDegreeButton);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.getTextBounds(DEGREE_BUTTON, 0, DEGREE_BUTTON.length(), bounds);
            canvas.drawText(DEGREE_BUTTON, 0, bounds.height(), paint);

            hintX1 = 0;
            hintY1 = 0;
            hintX2 = bounds.width();
            hintY2 = bounds.height() * 2;

            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws an icon-font glyph along the top edge, starting at the right-angle corner and
         * space pixels below the edge, then restores the default typeface.
         */
        void drawIcon90Degree(float startX, float startY, float stopX, float stopY, float space) {
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            Typeface icon = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setTypeface(icon);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            path.reset();
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(colorText);
            canvas.drawTextOnPath("\u2262", path, 0, space, paint);

            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Multiplies by the screen density, so 15 dp at density 2 is 30 px.
         */
        public float pxFromDp(float dp) {
            return dp * getResources().getDisplayMetrics().density;
        }
    }
}
