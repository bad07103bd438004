/*
 * Draws a right triangle and solves its sides and acute angles from the two sizes marked by the
 * stored first and second positions, and lets the user tap a label to enter a new value. The
 * fragment supplies a RightTriangle view as its screen. Each draw of that view reads the sizes and
 * positions from the "main" shared preferences, fills in the missing values in calculation, then
 * draws the triangle, side labels with arrows, angle labels and two icon buttons. While drawing,
 * the view stores each label's touch rectangle in static fields, and onTouch tests each finger
 * lift against them. Colors are static, loaded in onResume and saved in onPause, which depends on
 * onCreateView having opened the preferences first.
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

public class Triangle2 extends Fragment implements View.OnTouchListener {

    /**
     * Two icon-font glyph strings drawn as the top-left toggle button; when degreeMessage holds
     * DECIMAL, angles are shown as decimal degrees, otherwise as degrees, minutes and seconds.
     */
    private final static String NO_DECIMAL = "\u2220\u2267 \u2268 \u2267 \u2032 \u2267 \u2033";
    private final static String DECIMAL = "\u2220\u2267.\u2267\u2267 \u2268";

    /**
     * Label ids: 1 hypotenuse, 2 angle at the top vertex, 3 vertical leg, 4 angle at the left
     * vertex, 5 bottom leg; they match the key suffixes read in onDraw, the id_size extra sent by
     * onTouch and the stored positions compared when highlighting.
     */
    private static final int ID_1 = 1;
    private static final int ID_2 = 2;
    private static final int ID_3 = 3;
    private static final int ID_4 = 4;
    private static final int ID_5 = 5;

    /**
     * Touch rectangles (left, top, right, bottom in view pixels) written by getDimen during each
     * draw and read by onTouch; being static, they are zero until the first onDraw and are shared
     * by every instance.
     */
    private static float dimen1X1;
    private static float dimen1Y1;
    private static float dimen1X2;
    private static float dimen1Y2;

    private static float dimen2X1;
    private static float dimen2Y1;
    private static float dimen2X2;
    private static float dimen2Y2;

    private static float dimen3X1;
    private static float dimen3Y1;
    private static float dimen3X2;
    private static float dimen3Y2;

    private static float dimen4X1;
    private static float dimen4Y1;
    private static float dimen4X2;
    private static float dimen4Y2;

    private static float dimen5X1;
    private static float dimen5Y1;
    private static float dimen5X2;
    private static float dimen5Y2;

    /**
     * Hit area of the random-color icon, set in drawIconColorButton each time the view draws.
     */
    private static float colorButtonX1;
    private static float colorButtonY1;
    private static float colorButtonX2;
    private static float colorButtonY2;

    /**
     * Hit area of the angle-format toggle, set in drawIconButtonDegree from the measured width of
     * degreeMessage.
     */
    private static float hintX1;
    private static float hintY1;
    private static float hintX2;
    private static float hintY2;

    /**
     * Loaded from preferences in onResume, replaced with random values by the color button,
     * written back in onPause, and read by every draw helper.
     */
    private static int colorBackground;
    private static int colorText;
    private static int colorLine;
    private static int colorArrow;

    /**
     * Static, so the chosen angle format lasts as long as the class stays loaded but is never
     * stored in preferences.
     */
    private static String degreeMessage = DECIMAL;

    private RightTriangle rightTriangle;

    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;

    /**
     * Created in onCreateView and used by onDraw, so it must exist before the view's first draw.
     */
    private static DecimalFormat decimalFormat;

    public static Triangle2 newInstance() {
        return new Triangle2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before onResume, which reads sPref without a null check.
        settingsRecord();

        rightTriangle = new RightTriangle(getActivity());
        setHasOptionsMenu(true);
        rightTriangle.setOnTouchListener(this);

        // With the default pattern of the locale and these symbols, 87.3212 shows as "87.321" and
        // 5.0 shows as "5", because no trailing decimal point is forced.
        decimalFormat = new DecimalFormat();
        DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();

        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        decimalSymbols.setDecimalSeparator('.');
        decimalSymbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(decimalSymbols);

        return rightTriangle;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, and this one after starting ChoiceShapes, falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.choice_shapes:
                Intent intent = new Intent(getActivity(), ChoiceShapes.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // Pulls back the colors that onPause saved, falling back to the app defaults.
        colorBackground = sPref.getInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
        colorText = sPref.getInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
        colorLine = sPref.getInt("color_line", AppConst.DEFAULT_COLOR_LINE);
        colorArrow = sPref.getInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);

        // Forces a redraw so values written to preferences while another screen was shown appear
        // at once.
        if (rightTriangle != null)
            rightTriangle.invalidate();

        super.onResume();
    }


    void settingsRecord() {
        sPref = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();

        // The missing background key is taken as a first run, and all defaults are written
        // together.
        if (!sPref.contains("color_background")) {
            editor.putInt("color_background", AppConst.DEFAULT_COLOR_BACKGROUND);
            editor.putInt("color_text", AppConst.DEFAULT_COLOR_TEXT);
            editor.putInt("color_line", AppConst.DEFAULT_COLOR_LINE);
            editor.putInt("color_arrow", AppConst.DEFAULT_COLOR_ARROW);
            // Positions 3 and 5 preselect the two legs, so the first draw solves the triangle from
            // the default legs 35 and 80.
            editor.putInt("first_position", 3);
            editor.putInt("second_position", 5);
            editor.apply();
            editor.apply();
        }
    }


    @Override
    public void onPause() {
        // Saves the colors so a random scheme picked with the color button survives the pause and
        // is read back in onResume.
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
    public boolean onTouch(View v, MotionEvent event) {
        // Built on every event but only started when a lift lands inside one of the five label
        // rectangles.
        Intent intent = new Intent(getActivity(), NumberInputActivity.class);

        float x = event.getX();
        float y = event.getY();

        // Only the finger lift is handled; the rectangles are tested in order and the first hit
        // wins, so an overlapping label with a lower id takes precedence.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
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
                    // Switches the format; the redraw both reformats the angles and remeasures the
                    // toggle's hit area from the new string.
                    if (degreeMessage.equals(DECIMAL))
                        degreeMessage = NO_DECIMAL;
                    else
                        degreeMessage = DECIMAL;
                    v.invalidate();
                } else if (x >= colorButtonX1 && x <= colorButtonX2 && y >= colorButtonY1 && y <= colorButtonY2) {
                    // Each color comes from its own call to AppHelper.getRandomColor, with text
                    // taking element 1 and the others element 0; the redraw applies them.
                    colorBackground = AppHelper.getRandomColor()[0];
                    colorText = AppHelper.getRandomColor()[1];
                    colorLine = AppHelper.getRandomColor()[0];
                    colorArrow = AppHelper.getRandomColor()[0];
                    v.invalidate();
                }
                break;
        }
        // Returning true consumes every event, including the initial down, so the view keeps
        // receiving the later lift.
        return true;
    }


    /**
     * Custom view that does all drawing on one shared Paint and Path; each helper sets the paint
     * style, color, size and alignment it needs because the previous helper leaves its own
     * settings behind.
     */
    public class RightTriangle extends View {

        /**
         * Set at the start of onDraw so the helpers can draw without taking the canvas as a
         * parameter; it is only valid during that call.
         */
        Canvas canvas;

        /**
         * Corner coordinates: wCoord holds left and right x, hCoord top and bottom y; the right
         * angle sits at (wCoord[1], hCoord[1]).
         */
        float[] wCoord;
        float[] hCoord;

        SharedPreferences prefs;

        Matrix matrix;
        Rect bound;
        Paint paint;
        Path path;
        Path pathDst;

        /**
         * aDegree is the angle at the top vertex, opposite the bottom leg aCathetus; bDegree is at
         * the left vertex, opposite the vertical leg bCathetus.
         */
        double aDegree;
        double bDegree;
        double cHypotenuse;
        double aCathetus;
        double bCathetus;
        double aMinute;
        double bMinute;
        double aSecond;
        double bSecond;
        int firstPosition;
        int secondPosition;


        RightTriangle(Context context) {
            super(context);
            init();
        }

        /**
         * Sets the paint defaults once; the view is made clickable so touches reach the fragment's
         * listener.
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
         * Reads a double kept as the long bit pattern of the value, returning defaultValue only
         * when the key is absent.
         */
        double getFromPrefDouble(SharedPreferences prefs, String key, double defaultValue) {
            return prefs.contains(key) ?
                    Double.longBitsToDouble(prefs.getLong(key, 0))
                    : defaultValue;
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(colorBackground);

            this.canvas = canvas;


            // For example, with density 2 on a 1080 by 1920 view, the corners span x 40 to 1000
            // and y 100 to 1840.
            wCoord = new float[]{pxFromDp(20), getWidth() - pxFromDp(40)};
            hCoord = new float[]{pxFromDp(50), getHeight() - pxFromDp(40)};


            // Preferences are read again on every draw, so a value stored elsewhere shows on the
            // next invalidate.
            prefs = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);


            aDegree = getFromPrefDouble(prefs, "degree_2", 0);
            aMinute = getFromPrefDouble(prefs, "minute_2", 0);
            aSecond = getFromPrefDouble(prefs, "second_2", 0);

            bDegree = getFromPrefDouble(prefs, "degree_4", 0);
            bMinute = getFromPrefDouble(prefs, "minute_4", 0);
            bSecond = getFromPrefDouble(prefs, "second_4", 0);

            // Only the two legs have nonzero defaults, giving a 35 by 80 triangle before any
            // input.
            cHypotenuse = getFromPrefDouble(prefs, "side_1", 0);
            bCathetus = getFromPrefDouble(prefs, "side_3", 35);
            aCathetus = getFromPrefDouble(prefs, "side_5", 80);

            firstPosition = prefs.getInt("first_position", 0);
            secondPosition = prefs.getInt("second_position", 0);

            // Overwrites the fields just read, so the labels below show derived values for the
            // sizes that were not selected.
            calculation(firstPosition, secondPosition);


            String hypotenuse;
            String aCathetusStr;
            String bCathetusStr;
            String angleA;
            String angleB;

            // A zero side comes from no input or from the two-angle case in calculation, and all
            // three side labels then show the error text.
            if (cHypotenuse == 0 || bCathetus == 0 || aCathetus == 0) {
                hypotenuse = getResources().getString(R.string.error_enter_number);
                bCathetusStr = hypotenuse;
                aCathetusStr = hypotenuse;
            } else {
                hypotenuse = decimalFormat.format(cHypotenuse);
                bCathetusStr = decimalFormat.format(bCathetus);
                aCathetusStr = decimalFormat.format(aCathetus);
            }

            if (degreeMessage.equals(DECIMAL)) {
                angleA = decimalFormat.format(aDegree) + "°";
                angleB = decimalFormat.format(bDegree) + "°";
            } else {
                // After calculation the angles are decimal degrees. They are rounded to whole
                // seconds, which carry into minutes and degrees. With no minutes or
                // seconds, only the decimal degree is shown.
                angleA = (aMinute != 0 || aSecond != 0) ? decimalFormat.format(Math.round(aDegree * 3600) / 3600) + "°" +
                        decimalFormat.format(Math.round(aDegree * 3600) / 60 % 60) + "′" + decimalFormat.format(Math.round(aDegree * 3600) % 60) + "″" :
                        decimalFormat.format(aDegree) + "°";
                // For example, aDegree 66.37 gives 238932 rounded seconds, so 66 degrees, 3982 %
                // 60 = 22 minutes and 238932 % 60 = 12 seconds.
                angleB = (bMinute != 0 || bSecond != 0) ? decimalFormat.format(Math.round(bDegree * 3600) / 3600) + "°" +
                        decimalFormat.format(Math.round(bDegree * 3600) / 60 % 60) + "′" + decimalFormat.format(Math.round(bDegree * 3600) % 60) + "″" :
                        decimalFormat.format(bDegree) + "°";
            }

            // The filled triangle is drawn first so labels and arrows are painted over it; the
            // buttons are drawn before the labels, and each drawing step refreshes its touch
            // rectangle.
            drawRectangle();
            drawIconButtonDegree();
            drawIconColorButton();

            // Runs along the bottom edge, with the glyph right-aligned toward the right-angle
            // corner.
            drawIcon90Degree(wCoord[0], hCoord[1], wCoord[1], hCoord[1], pxFromDp(5.5f));

            // Sides get a label and a double-headed arrow offset 15dp from the edge; the vertical
            // and bottom legs use -15, placing them right of and below the triangle.
            drawTextAndArrow(ID_1, wCoord[0], hCoord[1], wCoord[1], hCoord[0], 15, hypotenuse);
            // Each angle label is drawn 30dp off a path running between the triangle's center and
            // a vertex, with a pointing glyph toward that vertex.
            drawTextOnPatch(ID_2, (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2,
                    wCoord[1], hCoord[0], "∠" + angleA + "☞  ", pxFromDp(30));

            drawTextAndArrow(ID_3, wCoord[1], hCoord[1], wCoord[1], hCoord[0], -15, bCathetusStr);
            drawTextOnPatch(ID_4, wCoord[0], hCoord[1], (wCoord[1] + wCoord[0]) / 2, (hCoord[1] + hCoord[0]) / 2,
                    "  ☜∠" + angleB, pxFromDp(30));

            drawTextAndArrow(ID_5, wCoord[0], hCoord[1], wCoord[1], hCoord[1], -15, aCathetusStr);
        }


        /**
         * Switches to the icon font for one glyph and then restores the default typeface so the
         * labels drawn later do not use it.
         */
        void drawIcon90Degree(float w1, float h1, float w2, float h2, float indent) {
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            Typeface typeface;

            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");

            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));

            path.reset();
            path.moveTo(w1, h1);
            path.lineTo(w2, h2);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(colorText);
            canvas.drawTextOnPath("≠", path, indent, 0, paint);

            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }


        void drawTextAndArrow(int id, float w1, float h1, float w2, float h2, float indent, String str) {
            path.reset();
            pathDst.reset();

            // Finds a direction perpendicular to the segment; a vertical segment divides by zero
            // in float, giving an infinity whose atan is -90 degrees, so that case still works.
            double angle = Math.toDegrees(Math.atan((h2 - h1) / (w2 - w1)));
            angle += (w2 >= w1) ? 90 : -90;
            angle += 180;
            // The two cosines give the x and y parts of an offset of indent dp along that
            // perpendicular; on the bottom edge the angle becomes 270, so x stays put and y moves
            // 15dp down.
            float startX = w1 + (float) (pxFromDp(indent) * Math.cos(Math.PI * angle / 180));
            angle = 90 - angle;
            float finishX = w2 + (startX - w1);
            float startY = h1 + (float) (pxFromDp(indent) * Math.cos(Math.PI * angle / 180));
            float finishY = h2 + (startY - h1);

            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setColor(colorText);
            paint.setStrokeWidth(pxFromDp(AppConst.LINES_WIDTH_ARROW));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);

            path.moveTo(startX, startY);
            path.lineTo(finishX, finishY);

            Rect bound = new Rect();
            paint.getTextBounds(str, 0, str.length(), bound);
            // Sides whose id is one of the two selected positions are painted in the highlight
            // color.
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);
            // The half-height vertical offset puts the middle of the text on the arrow line.
            canvas.drawTextOnPath(str, path, 0, bound.height() / 2, paint);

            // The shaft is drawn after the text in the arrow color, on the same offset path.
            paint.setColor(colorArrow);
            canvas.drawPath(path, paint);

            // Arrowhead template with its tip at the origin and an 8dp-wide base pointing along
            // +y; it is moved and rotated onto each end of the shaft.
            path.reset();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            path.moveTo(0, 0);
            path.lineTo(pxFromDp(-4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.lineTo(pxFromDp(4), pxFromDp(AppConst.SETTING_HEIGHT_ARROWS));
            path.close();
            // The head at the finish end is rotated to follow the shaft; adding 180 then turns the
            // same template around for the start end.
            angle = Math.toDegrees(Math.atan((finishY - startY) / (finishX - startX)));
            angle += (finishX >= startX) ? 90 : -90;
            matrix.reset();
            matrix.preTranslate(finishX, finishY);
            matrix.postRotate((float) (angle), finishX, finishY);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);

            pathDst.reset();
            angle += 180;
            matrix.reset();
            matrix.preTranslate(startX, startY);
            matrix.postRotate((float) (angle), startX, startY);
            path.transform(matrix, pathDst);
            canvas.drawPath(pathDst, paint);

            path.reset();
            pathDst.reset();

            // Uses the paint's current text size, so the touch area matches the label just drawn.
            getDimen(id, str);
        }

        // Stores the touch area of the label with the given id
        void getDimen(int id, String str) {

            switch (id) {
                // A box to the upper left of the triangle's center, where the offset hypotenuse
                // label sits, sized from the text height.
                case ID_1:
                    float x = (wCoord[1] + wCoord[0]) / 2;
                    float y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(str, 0, str.length(), bound);
                    dimen1X1 = x - bound.height() * 2;
                    dimen1Y1 = y - bound.height() * 2;
                    dimen1X2 = x + bound.height();
                    dimen1Y2 = y;
                    break;
                case ID_2:
                    bound = new Rect();
                    paint.getTextBounds(str, 0, str.length(), bound);
                    // Placed from quarter fractions of the corner coordinates, not from the drawn
                    // path.
                    dimen2X1 = wCoord[1] - wCoord[1] / 4 - bound.height();
                    dimen2Y1 = hCoord[0] + hCoord[1] / 4 - bound.height() / 2;
                    dimen2X2 = wCoord[1] - wCoord[1] / 4 + bound.height() * 2;
                    dimen2Y2 = hCoord[0] + hCoord[1] / 4 + bound.height() * 1.5f;
                    break;
                case ID_3:
                    // The label on the vertical leg runs vertically, so the text width sets the
                    // box height.
                    x = wCoord[1];
                    y = (hCoord[1] + hCoord[0]) / 2;
                    bound = new Rect();
                    paint.getTextBounds(str, 0, str.length(), bound);
                    dimen3X1 = x - bound.height() / 2;
                    dimen3Y1 = y - bound.width() / 2;
                    dimen3X2 = x + bound.height() * 2;
                    dimen3Y2 = y + bound.width() / 2;
                    break;
                case ID_4:
                    bound = new Rect();
                    paint.getTextBounds(str, 0, str.length(), bound);
                    // Same quarter-fraction placement as the other angle, but near the lower left.
                    dimen4X1 = wCoord[0] + wCoord[1] / 4 - bound.height();
                    dimen4Y1 = hCoord[1] - hCoord[1] / 4 - bound.height() / 2;
                    dimen4X2 = wCoord[0] + wCoord[1] / 4 + bound.height() * 2;
                    dimen4Y2 = hCoord[1] - hCoord[1] / 4 + bound.height() * 2.0f;
                    break;
                case ID_5:
                    // Centered on the bottom edge midpoint and extending below it, where the
                    // offset label is drawn.
                    x = (wCoord[1] + wCoord[0]) / 2;
                    y = hCoord[1];
                    bound = new Rect();
                    paint.getTextBounds(str, 0, str.length(), bound);
                    dimen5X1 = x - bound.width() / 2;
                    dimen5Y1 = y - bound.height() / 2;
                    dimen5X2 = x + bound.width() / 2;
                    dimen5Y2 = y + bound.height() * 2;
                    break;
            }
        }

        // Solves the right triangle from the two selected sizes
        void calculation(int firstPosition, int secondPosition) {

            // Folds the stored minutes and seconds into decimal degrees; for example 30, 15 and 36
            // become 30 + 0.25 + 0.01 = 30.26.
            bDegree += bMinute / 60 + bSecond / 3600;
            aDegree += aMinute / 60 + aSecond / 3600;

            // The pair is unordered: each case matches both orders, and a pair of equal or
            // out-of-range positions matches nothing, leaving the stored values as read.
            boolean b_12 = secondPosition == 2 & firstPosition == 1;
            boolean b_21 = secondPosition == 1 & firstPosition == 2;
            boolean b_13 = secondPosition == 3 & firstPosition == 1;
            boolean b_31 = secondPosition == 1 & firstPosition == 3;
            boolean b_14 = secondPosition == 4 & firstPosition == 1;
            boolean b_41 = secondPosition == 1 & firstPosition == 4;
            boolean b_15 = secondPosition == 5 & firstPosition == 1;
            boolean b_51 = secondPosition == 1 & firstPosition == 5;

            boolean b_23 = secondPosition == 3 & firstPosition == 2;
            boolean b_32 = secondPosition == 2 & firstPosition == 3;
            boolean b_24 = secondPosition == 4 & firstPosition == 2;
            boolean b_42 = secondPosition == 2 & firstPosition == 4;
            boolean b_25 = secondPosition == 5 & firstPosition == 2;
            boolean b_52 = secondPosition == 2 & firstPosition == 5;

            boolean b_34 = secondPosition == 4 & firstPosition == 3;
            boolean b_43 = secondPosition == 3 & firstPosition == 4;
            boolean b_35 = secondPosition == 5 & firstPosition == 3;
            boolean b_53 = secondPosition == 3 & firstPosition == 5;

            boolean b_45 = secondPosition == 5 & firstPosition == 4;
            boolean b_54 = secondPosition == 4 & firstPosition == 5;

            // Hypotenuse and angle a: for c 10 and a 30, b is 60, the bottom leg 5 and the
            // vertical leg about 8.66.
            if (b_12 | b_21) {
                bDegree = 90 - aDegree;
                aCathetus = cHypotenuse * Math.sin(aDegree * Math.PI / 180);
                bCathetus = cHypotenuse * Math.sin(bDegree * Math.PI / 180);
            } else if (b_13 | b_31) {
                aCathetus = Math.sqrt((cHypotenuse * cHypotenuse) - (bCathetus * bCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (b_14 | b_41) {
                aDegree = 90 - bDegree;
                aCathetus = cHypotenuse * Math.cos(bDegree * Math.PI / 180);
                bCathetus = cHypotenuse * Math.cos(aDegree * Math.PI / 180);
            } else if (b_15 | b_51) {
                bCathetus = Math.sqrt((cHypotenuse * cHypotenuse) - (aCathetus * aCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (b_23 | b_32) {
                bDegree = 90 - aDegree;
                aCathetus = bCathetus * Math.tan(aDegree * Math.PI / 180);
                cHypotenuse = aCathetus / Math.sin(aDegree * Math.PI / 180);
            } else if (b_24 | b_42) {
                if (firstPosition == 2) {
                    bDegree = 90 - aDegree;
                } else {
                    aDegree = 90 - bDegree;
                }
                aCathetus = 0;
                bCathetus = 0;
                cHypotenuse = 0;
            } else if (b_25 | b_52) {
                bDegree = 90 - aDegree;
                bCathetus = aCathetus * Math.tan(bDegree * Math.PI / 180);
                cHypotenuse = aCathetus / Math.sin(aDegree * Math.PI / 180);
            } else if (b_34 | b_43) {
                aDegree = 90 - bDegree;
                aCathetus = bCathetus * Math.tan(aDegree * Math.PI / 180);
                cHypotenuse = aCathetus / Math.sin(aDegree * Math.PI / 180);
            } else if (b_35 | b_53) {
                cHypotenuse = Math.sqrt((bCathetus * bCathetus) + (aCathetus * aCathetus));
                bDegree = Math.toDegrees(Math.atan(bCathetus / aCathetus));
                aDegree = 90 - bDegree;
            } else if (b_45 | b_54) {
                aDegree = 90 - bDegree;
                bCathetus = aCathetus * Math.tan(bDegree * Math.PI / 180);
                cHypotenuse = aCathetus / Math.sin(aDegree * Math.PI / 180);
            }

            // Splits the solved angles back into minutes and seconds, which decide whether the
            // minutes-and-seconds format shows those parts.
            aMinute = degreeToMinute(aDegree);
            bMinute = degreeToMinute(bDegree);

            aSecond = minuteToSecond(aMinute);
            bSecond = minuteToSecond(bMinute);
        }

        /**
         * Fractional degrees times 60; for example 23.63 gives about 37.8 minutes.
         */
        double degreeToMinute(double degree) {
            int degreeInt = (int) degree;
            double degreeRest = degree - degreeInt;
            return degreeRest * 60;
        }

        /**
         * Fractional minutes times 60; for example 37.8 gives about 48 seconds.
         */
        double minuteToSecond(double minute) {
            int minuteInt = (int) minute;
            double minuteRest = minute - minuteInt;
            return minuteRest * 60;
        }


        /**
         * Draws centered text offset indentY from the line between the two points, highlights it
         * when its id is selected, then records its touch area.
         */
        void drawTextOnPatch(int id, float startX, float startY, float finishX, float finishY, String str, float indentY) {
            path.reset();
            path.moveTo(startX, startY);
            path.lineTo(finishX, finishY);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT));
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            if (id == secondPosition || id == firstPosition)
                paint.setColor(getResources().getColor(R.color.selected_size));
            else
                paint.setColor(colorText);
            canvas.drawTextOnPath(str, path, 0, indentY, paint);
            getDimen(id, str);
        }

        /**
         * Fills the right triangle with the line color, with its right angle at the bottom-right
         * corner.
         */
        void drawRectangle() {
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            paint.setColor(colorLine);

            path.moveTo(wCoord[0], hCoord[1]);
            path.lineTo(wCoord[1], hCoord[0]);
            path.lineTo(wCoord[1], hCoord[1]);
            path.close();

            canvas.drawPath(path, paint);

            path.reset();
        }

        /**
         * Draws the icon right-aligned at the top-right edge of the view, with its baseline one
         * glyph height down.
         */
        void drawIconColorButton() {
            Typeface typeface;
            String str = "≦";
            Rect r = new Rect();

            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.SIZE_TEXT_ICON_LARGE));

            paint.getTextBounds(str, 0, str.length(), r);
            canvas.drawText(str, getWidth(), r.height(), paint);

            // The touch box extends twice the glyph width leftward, wider than the drawn icon.
            colorButtonX1 = getWidth() - r.width() * 2;
            colorButtonY1 = 0;
            colorButtonX2 = getWidth();
            colorButtonY2 = r.height();

            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Draws the current degreeMessage glyphs at the top left, so the button's look and its
         * width both follow the selected format.
         */
        void drawIconButtonDegree() {
            Typeface typeface;
            String str = degreeMessage;
            Rect r = new Rect();

            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/text_icon.otf");

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorText);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(typeface);
            paint.setTextSize(pxFromDp(AppConst.DEFAULT_SIZE_TEXT_ICON_MEAN));

            paint.getTextBounds(str, 0, str.length(), r);
            canvas.drawText(str, 0, r.height(), paint);

            hintX1 = 0;
            hintY1 = 0;
            hintX2 = r.width();
            // Twice the text height, giving a taller target than the glyphs themselves.
            hintY2 = r.height() * 2;

            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        /**
         * Converts density-independent units to pixels; at density 2, 20dp becomes 40px.
         */
        public float pxFromDp(float dp) {
            return dp * getResources().getDisplayMetrics().density;
        }
    }
}
