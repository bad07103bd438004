/*
 * Draws a right triangle whose hypotenuse, two catheti and two acute angles are read from the
 * SharedPreferences file "main", and fills in the values that were not entered. onDraw reads the
 * stored values, has calculation solve the triangle from the two entries named by "first_position"
 * and "second_position", then draws the labels, arrows and icons. While drawing, it records each
 * label's and icon's tap rectangle in static fields. onTouch hit-tests a finished tap against
 * those rectangles. A tap can open NumberInputActivity for one value, switch the angle format, or
 * pick random colours. The colours live in static fields, are loaded in onResume and are saved
 * back in onPause.
 */
package a.dev.mobile_angle_and_triangle.fragments;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.AppHelper;
import a.dev.mobile_angle_and_triangle.R;
import a.dev.mobile_angle_and_triangle.activity.ChoiceShapes;
import a.dev.mobile_angle_and_triangle.activity.NumberInputActivity;

import android.annotation.SuppressLint;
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

public class Triangle4 extends Fragment implements View.OnTouchListener {

    /**
     * Icon-font strings shown as the top-left toggle. Whichever one degreeMessage holds chooses
     * decimal or degree-minute-second angle labels in onDraw.
     */
    private static final String DECIMAL = "\u2220\u2267.\u2267\u2267 \u2268";
    private static final String NO_DECIMAL = "\u2220\u2267 \u2268 \u2267 \u2032 \u2267 \u2033";
    /**
     * Ids of the five editable values: 1 hypotenuse, 2 angle A, 3 cathetus B, 4 angle B, 5
     * cathetus A. They match the suffixes of the keys read in onDraw (side_1, degree_2, side_3,
     * degree_4, side_5). They are also sent as "id_size" and compared with the stored positions.
     */
    private static final int ID_1 = 1, ID_2 = 2, ID_3 = 3, ID_4 = 4, ID_5 = 5;
    private RightTriangle rightTriangle;
    /**
     * Static, so the chosen format carries over to a new instance of the fragment in the same
     * process.
     */
    private static String degreeMessage = DECIMAL;
    private static float hintX1, hintY1;
    private static float hintX2, hintY2;
    /**
     * Current colours: loaded in onResume, replaced by the colour button, written back in onPause.
     */
    private static int colorBackground, colorText, colorLine, colorArrow;
    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;
    private static DecimalFormat decimalFormat;
    /**
     * Tap rectangles (left, top, right, bottom) of the five labels. getDimen rewrites them on
     * every draw and onTouch reads them, so they always follow the last drawn layout.
     */
    private static float dimen1X1, dimen1Y1;
    private static float dimen1X2, dimen1Y2;
    private static float dimen2X1, dimen2Y1;
    private static float dimen2X2, dimen2Y2;
    private static float dimen3X1, dimen3Y1;
    private static float dimen3X2, dimen3Y2;
    private static float dimen4X1, dimen4Y1;
    private static float dimen4X2, dimen4Y2;
    private static float dimen5X1, dimen5Y1;
    private static float dimen5X2, dimen5Y2;
    /**
     * Tap rectangle of the colour icon, set in drawIconColorButton.
     */
    private static float colorButtonX1, colorButtonY1;
    private static float colorButtonX2, colorButtonY2;

    public static Triangle4 newInstance() {
        return new Triangle4();
    }

    /**
     * settingsRecord runs first because it sets sPref, which onResume reads later. The format is
     * given '.' as decimal separator and a space for grouping, whatever the device locale.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        settingsRecord();
        rightTriangle = new RightTriangle(getActivity());
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        rightTriangle.setOnTouchListener(this);
        decimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return rightTriangle;
    }

    /**
     * Adds the "main" menu to the host activity's options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only choice_shapes is handled here, by opening ChoiceShapes. Every item still goes on to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.choice_shapes:
                startActivity(new Intent(getActivity(), ChoiceShapes.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the colours and forces a redraw. onDraw re-reads all stored values, so data saved by
     * NumberInputActivity appears when the user comes back.
     */
    @Override
    public void onResume() {
        colorBackground = sPref.getInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
        colorText = sPref.getInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
        colorLine = sPref.getInt("color_line", AppConst.DEFAULT_COLOR_LINE);
        colorArrow = sPref.getInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);
        if (rightTriangle != null)
            rightTriangle.invalidate();
        super.onResume();
    }

    /**
     * Writes defaults only on first run, detected by the missing "color_background" key. The
     * starting pair 3 and 5 marks both catheti as known, which matches onDraw's fallback lengths
     * 35 and 80.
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

    /**
     * Saves the colours, including random ones chosen by the colour button, so the next onResume
     * reloads them.
     */
    @Override
    public void onPause() {
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        editor.putInt("color_background", colorBackground);
        editor.putInt("color_text", colorText);
        editor.putInt("color_line", colorLine);
        editor.putInt("color_arrow", colorArrow);
        editor.apply();
        super.onPause();
    }

    /**
     * Acts only on ACTION_UP. Returns true for every event, so the view keeps getting the gesture
     * from ACTION_DOWN through to ACTION_UP. The rectangles are checked in a fixed order and the
     * first match wins.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Intent intent = new Intent(getActivity(), NumberInputActivity.class);
        float cX = event.getX();
        float cY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A label tap opens the input screen with the id of the value to edit.
                if (cX >= dimen1X1 && cX <= dimen1X2 && cY >= dimen1Y1 && cY <= dimen1Y2) {
                    intent.putExtra("id_size", ID_1);
                    startActivity(intent);
                } else if (cX >= dimen2X1 && cX <= dimen2X2 && cY >= dimen2Y1 && cY <= dimen2Y2) {
                    intent.putExtra("id_size", ID_2);
                    startActivity(intent);
                } else if (cX >= dimen3X1 && cX <= dimen3X2 && cY >= dimen3Y1 && cY <= dimen3Y2) {
                    intent.putExtra("id_size", ID_3);
                    startActivity(intent);
                } else if (cX >= dimen4X1 && cX <= dimen4X2 && cY >= dimen4Y1 && cY <= dimen4Y2) {
                    intent.putExtra("id_size", ID_4);
                    startActivity(intent);
                } else if (cX >= dimen5X1 && cX <= dimen5X2 && cY >= dimen5Y1 && cY <= dimen5Y2) {
                    intent.putExtra("id_size", ID_5);
                    startActivity(intent);
                } else if (cX >= hintX1 && cX <= hintX2 && cY >= hintY1 && cY <= hintY2) {
                    if (degreeMessage.equals(DECIMAL))
                        degreeMessage = NO_DECIMAL;
                    else
                        degreeMessage = DECIMAL;
                    view.invalidate();
                } else if (cX >= colorButtonX1 && cX <= colorButtonX2 && cY >= colorButtonY1 && cY <= colorButtonY2) {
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
     * Custom view whose triangle has corners (left, top), (right, top) and (right, bottom) inside
     * the margins. The right angle is at top right, cathetus B runs along the top, cathetus A
     * along the right edge, and the hypotenuse is the diagonal. Angle A is at the top-left corner
     * and angle B at the bottom-right one.
     */
    public class RightTriangle extends View {

        SharedPreferences prefs;
        Canvas canvas;
        Paint paint;
        Path path;
        Path pathDst;
        Matrix matrix;
        Rect bound;
        /**
         * wCoord is {left, right} and hCoord is {top, bottom}, both in pixels and recomputed on
         * each draw.
         */
        float[] wCoord;
        float[] hCoord;
        /**
         * Ids of the two values the user entered; calculation derives the other three from them.
         */
        int firstPosition, secondPosition;
        double aDegree, aMinute, aSecond;
        double bDegree, bMinute, bSecond;
        double cHypotenuse, bCathetus, aCathetus;

        RightTriangle(Context context) {
            super(context);
            init();
        }

        /**
         * One Paint is shared by all drawing methods, so each method sets the style, colour, size
         * and alignment it needs before drawing.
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
         * SharedPreferences has no double type, so a double is kept as its 64-bit pattern in a
         * long and rebuilt with longBitsToDouble. A missing key returns defaultValue, not a
         * decoded 0L.
         */
        double getFromPrefDouble(SharedPreferences prefs, String key, double defaultValue) {
            return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
        }

        /**
         * The canvas is kept in a field for the helper methods. Example: on a 1080x1920 view at
         * density 3, wCoord is {60, 930} and hCoord is {150, 1860}.
         */
        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(colorBackground);
            this.canvas = canvas;
            // Margins of 20dp on the left and bottom and 50dp on the right and top leave room for
            // the icons and the offset labels.
            wCoord = new float[]{pxFromDp(20), getWidth() - pxFromDp(50)};
            hCoord = new float[]{pxFromDp(50), getHeight() - pxFromDp(20)};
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
            // Overwrites the fields with the solved values. From here on, aDegree and bDegree
            // already include their minutes and seconds.
            calculation(firstPosition, secondPosition);
            String textHypotenuse;
            String textCathetusA;
            String textCathetusB;
            String textAngleA;
            String textAngleB;
            // Lengths are shown only when all three are nonzero. For example, the angle-only pair
            // 2 and 4 sets every side to 0, so all three side labels show the error text.
            if (cHypotenuse != 0 && bCathetus != 0 && aCathetus != 0) {
                textHypotenuse = decimalFormat.format(cHypotenuse);
                textCathetusB = decimalFormat.format(bCathetus);
                textCathetusA = decimalFormat.format(aCathetus);
            } else {
                textHypotenuse = getResources().getString(R.string.error_enter_number);
                textCathetusA = getResources().getString(R.string.error_enter_number);
                textCathetusB = getResources().getString(R.string.error_enter_number);
            }
            // Decimal mode prints the combined degrees, for example 66.371°.
            if (degreeMessage.equals(DECIMAL)) {
                textAngleA = decimalFormat.format(aDegree) + "\u00b0";
                textAngleB = decimalFormat.format(bDegree) + "\u00b0";
            } else {
                // Shows degrees/minutes/seconds only when there is a fractional part, rounded to
                // whole seconds that carry into minutes and degrees; otherwise the plain decimal
                // form is kept.
                if (aMinute != 0 || aSecond != 0)
                    textAngleA = decimalFormat.format(Math.round(aDegree * 3600) / 3600) + "\u00b0" + decimalFormat.format(Math.round(aDegree * 3600) / 60 % 60) + "\u2032" + decimalFormat.format(Math.round(aDegree * 3600) % 60) + "\u2033";
                else
                    textAngleA = decimalFormat.format(aDegree) + "\u00b0";
                // Worked example: bDegree 23.6294 gives round(85065.8) = 85066 seconds. 85066/3600
                // = 23, 85066/60 % 60 = 37 and 85066 % 60 = 46, so the label reads 23°37′46″.
                if (bMinute != 0 || bSecond != 0)
                    textAngleB = decimalFormat.format(Math.round(bDegree * 3600) / 3600) + "\u00b0" + decimalFormat.format(Math.round(bDegree * 3600) / 60 % 60) + "\u2032" + decimalFormat.format(Math.round(bDegree * 3600) % 60) + "\u2033";
                else
                    textAngleB = decimalFormat.format(bDegree) + "\u00b0";
            }
            // The filled triangle goes first so that icons and labels are painted over it. The
            // label helpers run after the icons and also refresh the tap rectangles.
            drawRectangle();
            drawIconButtonDegree();
            drawIconColorButton();
            // The right-angle mark is a glyph laid along the top edge, right-aligned toward the
            // corner at (right, top) and pushed 19dp below the edge.
            drawIcon90Degree(wCoord[0], hCoord[0], wCoord[1], hCoord[0], pxFromDp(5.5f), pxFromDp(19f));
            // The sign of the offset picks which side of each line the label and arrow move to;
            // drawTextAndArrow traces this.
            drawTextAndArrow(ID_1, wCoord[0], hCoord[0], wCoord[1], hCoord[1], -15, textHypotenuse);
            // Each angle label sits on the half of the hypotenuse next to its own vertex and is
            // moved 10dp off the line by the negative vertical offset.
            drawTextOnPatch(ID_2, wCoord[0], hCoord[0], (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2, "  \u261c\u2220" + textAngleA, pxFromDp(-10));
            drawTextAndArrow(ID_3, wCoord[0], hCoord[0], wCoord[1], hCoord[0], 15, textCathetusB);
            drawTextOnPatch(ID_4, (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2, wCoord[1], hCoord[1], "\u2220" + textAngleB + "\u261e  ", pxFromDp(-10));
            drawTextAndArrow(ID_5, wCoord[1], hCoord[1], wCoord[1], hCoord[0], -15, textCathetusA);
        }

        /**
         * The icon font is loaded from assets on each call. The default typeface is restored at
         * the end so later labels use normal text.
         */
        @SuppressLint("DrawAllocation")
        void drawIcon90Degree(float x1, float y1, float x2, float y2, float hOffset, float wOffset) {
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setTypeface(typeface);
            String text = "\u2261";
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(colorText);
            canvas.drawTextOnPath(text, path, hOffset, wOffset, paint);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws a label centred on a copy of the segment moved sideways by offset dp, puts
         * arrowheads at both ends pointing outward, then records the label's tap rectangle.
         */
        @SuppressLint("DrawAllocation")
        void drawTextAndArrow(int id, float x1, float y1, float x2, float y2, float offset, String text) {
            path.reset();
            pathDst.reset();
            // Finds the direction perpendicular to the segment. Top edge (left to right, dy 0): 0
            // + 90 + 180 = 270, so cos gives an x shift of 0. After 90 - 270 = -180, cos gives a y
            // shift of -offset, which puts B's label 15dp above the edge. Right edge (dx 0):
            // atan(-Infinity) = -90, so the angle becomes 180 and the x shift for offset -15 is
            // +15dp to the right, with no y shift.
            double angle = Math.toDegrees(Math.atan((y2 - y1) / (x2 - x1)));
            if (x2 >= x1)
                angle += 90.0;
            else
                angle -= 90.0;
            angle += 180.0;
            // Shift the whole line sideways by the offset
            float temporary = x1;
            x1 = x1 + (float) (pxFromDp(offset) * Math.cos(Math.PI * angle / 180));
            // cos(90 - θ) equals sin θ, so the two cos calls give the x and y parts of the
            // perpendicular. Moving x2 and y2 by the same deltas keeps the segment's length and
            // direction.
            angle = 90.0 - angle;
            x2 = x2 + (x1 - temporary);
            temporary = y1;
            y1 = y1 + (float) (pxFromDp(offset) * Math.cos(Math.PI * angle / 180));
            y2 = y2 + (y1 - temporary);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setColor(colorText);
            paint.setStrokeWidth(pxFromDp(AppConst.LINES_WIDTH_ARROW));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            Rect bound = new Rect();
            paint.getTextBounds(text, 0, text.length(), bound);
            // The two entered values are drawn in the highlight colour.
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);
            // A vertical offset of half the text height centres the glyphs on the line.
            canvas.drawTextOnPath(text, path, 0, bound.height() / 2, paint);
            paint.setColor(colorArrow);
            canvas.drawPath(path, paint);
            path.reset();
            // Arrowhead template: tip at the origin, base 4dp to either side at
            // SETTING_HEIGHT_ARROWS dp along +y.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            path.moveTo(0, 0);
            path.lineTo(pxFromDp(-4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.lineTo(pxFromDp(4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.close();
            // Rotation for the end arrow. For a left-to-right line the angle is 90. With y
            // pointing down, that rotation turns the base from +y to -x, so the tip at (x2, y2)
            // points away from the line. Adding 180 below turns the start arrow the other way.
            angle = Math.toDegrees(Math.atan((y2 - y1) / (x2 - x1)));
            if (x2 >= x1)
                angle += 90.0;
            else
                angle -= 90.0;
            matrix.reset();
            // Translating first puts the tip on the end point, and rotating about that same point
            // keeps it there.
            matrix.preTranslate(x2, y2);
            matrix.postRotate((float) angle, x2, y2);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);
            pathDst.reset();
            angle += 180.0;
            matrix.reset();
            matrix.preTranslate(x1, y1);
            matrix.postRotate((float) angle, x1, y1);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);
            path.reset();
            pathDst.reset();
            getDimen(id, text);
        }

        /**
         * Builds the tap rectangle from the text bounds at the paint's current size. Example for
         * ID_3 with wCoord {60, 930}, top 150 and text 100x30 px: x runs 445..545 and y runs
         * 90..165.
         */
        void getDimen(int id, String text) {
            switch (id) {
                case ID_1:
                    float c_x1 = (wCoord[1] + wCoord[0]) / 2;
                    float c_y1 = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen1X1 = c_x1 - bound.height() * 2;
                    dimen1Y1 = c_y1 - bound.height() / 2;
                    dimen1X2 = c_x1 + bound.height();
                    dimen1Y2 = c_y1 + bound.height() * 2;
                    break;
                // The angle rectangles are anchored a quarter of the right and bottom coordinates
                // from their corners, not on the drawn text position.
                case ID_2:
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen2X1 = wCoord[0] + wCoord[1] / 4 - bound.height() / 2;
                    dimen2Y1 = hCoord[0] + hCoord[1] / 4 - bound.height() * 2;
                    dimen2X2 = wCoord[0] + wCoord[1] / 4 + bound.height() * 2;
                    dimen2Y2 = hCoord[0] + hCoord[1] / 4 + bound.height() / 1.5f;
                    break;
                case ID_3:
                    float c_x3 = (wCoord[1] + wCoord[0]) / 2;
                    float c_y3 = hCoord[0];
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen3X1 = c_x3 - bound.width() / 2;
                    dimen3Y1 = c_y3 - bound.height() * 2;
                    dimen3X2 = c_x3 + bound.width() / 2;
                    dimen3Y2 = c_y3 + bound.height() / 2;
                    break;
                case ID_4:
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen4X1 = wCoord[1] - wCoord[1] / 4 - bound.height() / 2;
                    dimen4Y1 = hCoord[1] - hCoord[1] / 4 - bound.height() * 2;
                    dimen4X2 = wCoord[1] - wCoord[1] / 4 + bound.height() * 2;
                    dimen4Y2 = hCoord[1] - hCoord[1] / 4 + bound.height() / 2f;
                    break;
                // The label here runs along the vertical edge, so the text width sets the
                // rectangle's vertical extent.
                case ID_5:
                    float c_x5 = wCoord[1];
                    float c_y5 = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    dimen5X1 = c_x5 - bound.height() / 2;
                    dimen5Y1 = c_y5 - bound.width() / 2;
                    dimen5X2 = c_x5 + bound.height() * 2;
                    dimen5Y2 = c_y5 + bound.width() / 2;
                    break;
            }
        }

        /**
         * First folds minutes and seconds into decimal degrees, for example 30° 15′ 0″ gives
         * 30.25. Then it solves by the unordered pair of entered ids, using A + B = 90 and sin,
         * tan and the Pythagorean theorem. Default pair 3 and 5 with b = 35 and a = 80 gives c =
         * √7625 ≈ 87.32, B ≈ 23.63° and A ≈ 66.37°.
         */
        void calculation(int first, int second) {
            bDegree = bDegree + ((bMinute / 60) + (bSecond / 3600));
            aDegree = aDegree + ((aMinute / 60) + (aSecond / 3600));
            // The non-short-circuit & and | on booleans give the same truth values as && and ||.
            // Each test accepts the pair in either order.
            if (((second == ID_1) & (first == ID_2)) | ((second == ID_2) & (first == ID_1))) {
                bDegree = 90 - aDegree;
                aCathetus = cHypotenuse * Math.sin(Math.PI * aDegree / 180);
                bCathetus = cHypotenuse * Math.sin(Math.PI * bDegree / 180);
            } else if (((second == ID_1) & (first == ID_3)) | ((second == ID_3) & (first == ID_1))) {
                // If the hypotenuse is not longer than the given cathetus, the square root gives 0
                // or NaN.
                aCathetus = Math.sqrt(cHypotenuse * cHypotenuse - bCathetus * bCathetus);
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (((second == ID_1) & (first == ID_4)) | ((second == ID_4) & (first == ID_1))) {
                aDegree = 90 - bDegree;
                aCathetus = cHypotenuse * Math.cos(Math.PI * bDegree / 180);
                bCathetus = cHypotenuse * Math.cos(Math.PI * aDegree / 180);
            } else if (((second == ID_1) & (first == ID_5)) | ((second == ID_5) & (first == ID_1))) {
                bCathetus = Math.sqrt(cHypotenuse * cHypotenuse - aCathetus * aCathetus);
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (((second == ID_3) & (first == ID_2)) | ((second == ID_2) & (first == ID_3))) {
                bDegree = 90 - aDegree;
                aCathetus = bCathetus * Math.tan(Math.PI * aDegree / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * aDegree / 180);
            } else if (((second == ID_4) & (first == ID_2)) | ((second == ID_2) & (first == ID_4))) {
                // Two angles fix no size: the other angle is taken from whichever one is stored as
                // first, and every side is zeroed.
                if (first == ID_2)
                    bDegree = 90 - aDegree;
                else
                    aDegree = 90 - bDegree;
                aCathetus = cHypotenuse = bCathetus = 0;
            } else if (((second == ID_5) & (first == ID_2)) | ((second == ID_2) & (first == ID_5))) {
                bDegree = 90 - aDegree;
                bCathetus = aCathetus * Math.tan(Math.PI * bDegree / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * aDegree / 180);
            } else if (((second == ID_4) & (first == ID_3)) | ((second == ID_3) & (first == ID_4))) {
                aDegree = 90 - bDegree;
                aCathetus = bCathetus * Math.tan(Math.PI * aDegree / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * aDegree / 180);
            } else if (((second == ID_5) & (first == ID_3)) | ((second == ID_3) & (first == ID_5))) {
                cHypotenuse = Math.sqrt(bCathetus * bCathetus + aCathetus * aCathetus);
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (((second == ID_5) & (first == ID_4)) | ((second == ID_4) & (first == ID_5))) {
                aDegree = 90 - bDegree;
                bCathetus = aCathetus * Math.tan(Math.PI * bDegree / 180);
                cHypotenuse = aCathetus / Math.sin(Math.PI * aDegree / 180);
            }
            // Minutes and seconds are split off again from the solved degrees so onDraw's
            // degree-minute-second test sees them. Example: 66.3706 gives 22.236 minutes and 14.16
            // seconds.
            aMinute = degreeToMinute(aDegree);
            bMinute = degreeToMinute(bDegree);
            aSecond = minuteToSecond(aMinute);
            bSecond = minuteToSecond(bMinute);
        }

        /**
         * The int cast truncates toward zero, so a negative angle gives a negative fraction.
         */
        double degreeToMinute(double degrees) {
            int integerPart = (int) degrees;
            double fractionalPart = degrees - integerPart;
            return 60.0 * fractionalPart;
        }

        double minuteToSecond(double minutes) {
            int integerPart = (int) minutes;
            double fractionalPart = minutes - integerPart;
            return 60.0 * fractionalPart;
        }

        /**
         * Draws text centred along the segment at the given vertical offset, highlighted if
         * entered, and records its tap rectangle.
         */
        @SuppressLint("DrawAllocation")
        void drawTextOnPatch(int id, float x1, float y1, float x2, float y2, String text, float wOffset) {
            path.reset();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);
            canvas.drawTextOnPath(text, path, 0, wOffset, paint);
            getDimen(id, text);
        }

        /**
         * Fills the three corners with colorLine; close() adds the hypotenuse side.
         */
        void drawRectangle() {
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2f);
            paint.setColor(colorLine);
            path.moveTo(wCoord[0], hCoord[0]);
            path.lineTo(wCoord[1], hCoord[0]);
            path.lineTo(wCoord[1], hCoord[1]);
            path.close();
            canvas.drawPath(path, paint);
            path.reset();
        }

        /**
         * Right alignment at x = width puts the glyph against the right edge, with its baseline at
         * its own height. The tap area spans twice the glyph width from that edge.
         */
        void drawIconColorButton() {
            String text = "\u2266";
            Rect rect = new Rect();
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.SIZE_TEXT_ICON_LARGE));
            paint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, getWidth(), rect.height(), paint);
            colorButtonX1 = getWidth() - rect.width() * 2f;
            colorButtonY1 = 0f;
            colorButtonX2 = getWidth();
            colorButtonY2 = rect.height();
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws the current format string at the top-left. Its tap area is as wide as the text and
         * twice its height.
         */
        void drawIconButtonDegree() {
            String text = degreeMessage;
            Rect rect = new Rect();
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, 0, rect.height(), paint);
            hintX1 = 0f;
            hintY1 = 0f;
            hintX2 = rect.width();
            hintY2 = rect.height() * 2f;
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Example: 20dp at density 3.0 is 60px.
         */
        public float pxFromDp(float dp) {
            return dp * getResources().getDisplayMetrics().density;
        }
    }
}
