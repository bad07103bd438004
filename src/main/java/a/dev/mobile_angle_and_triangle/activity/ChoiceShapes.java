/*
 * Shows a full-screen 2x2 grid of letters drawn in an asset font and starts TriangleActivity with
 * the number of the cell the user taps. On each draw pass, onDraw stores the canvas. drawField
 * then sizes the cells from the view size, draws the grid lines and letters, and records each
 * cell's bounds through writeKordinaty. onTouchEvent hit-tests ACTION_UP against those stored
 * bounds, so a tap depends on a draw having run first. The back key sends the task to the
 * background instead of closing the activity.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.AppConst;
import a.dev.mobile_angle_and_triangle.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ChoiceShapes extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code, not from a layout. As an inner class it calls this activity's
        // startActivity and moveTaskToBack directly.
        setContentView(new ShapeView(this));
    }

    class ShapeView extends View {

        /**
         * drawField indexes arrayShape with these counts, so they must not exceed its 2x2 size.
         */
        private final int COLUMNS = 2;
        private final int ROW = 2;

        private final int LINE_WIDTH = 2;

        /**
         * Margins as percentages of the view height (top, bottom) or width (left, right); a value
         * of 1 means 1%, for example 19.2 px of a 1920 px height.
         */
        private final float PERCENT_TOP = 1;
        private final float PERCENT_BOTTOM = 1;
        private final float PERCENT_LEFT = 1;
        private final float PERCENT_RIGHT = 1;

        /**
         * Set at the start of every onDraw so the draw helpers can reach it; it only means
         * something during that call.
         */
        private Canvas canvas;
        private final Paint paint;

        final Typeface typefaceShape;

        public ShapeView(Context context) {
            super(context);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setSubpixelText(true); // сглаживание текста

            // Loaded once per view; every cell letter is rendered in this font instead of the
            // default typeface.
            typefaceShape = Typeface.createFromAsset(getContext().getAssets(), "fonts/shape_font.otf");

            // Focus in touch mode lets this view receive onKeyDown for the back key. Being
            // clickable makes super.onTouchEvent return true on ACTION_DOWN, and that is what
            // keeps the later ACTION_UP arriving for the hit test.
            setFocusableInTouchMode(true);
            setClickable(true);
            setLongClickable(true);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent message) {

            boolean result;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Sends the whole task to the background instead of finishing the activity, and
                // reports the key as handled.
                moveTaskToBack(true);
                result = true;
            } else result = super.onKeyDown(keyCode, message);

            return result;
        }

        /**
         * Cell bounds (left, top, right, bottom) written by writeKordinaty while drawing and read
         * by onTouchEvent; shape1 to shape5 belong to the letters A to E.
         */
        private float shape1X1;
        private float shape1Y1;
        private float shape1X2;
        private float shape1Y2;

        private float shape2X1;
        private float shape2Y1;
        private float shape2X2;
        private float shape2Y2;

        private float shape3X1;
        private float shape3Y1;
        private float shape3X2;
        private float shape3Y2;

        private float shape4X1;
        private float shape4Y1;
        private float shape4X2;
        private float shape4Y2;

        private float shape5X1;
        private float shape5Y1;
        private float shape5X2;
        private float shape5Y2;


        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            Intent intent = new Intent(getContext(), TriangleActivity.class);

            switch (event.getAction()) {
                // Only a finger lift selects. Bounds are inclusive, so a point on a shared grid
                // line matches the cell tested first; the line between A and B selects A.
                case MotionEvent.ACTION_UP:
                    if (x >= shape1X1 && x <= shape1X2 && y >= shape1Y1 && y <= shape1Y2) {
                        // The extra carries the cell number: A at top-left gives 1, B at top-right
                        // 2, C at bottom-right 3, D at bottom-left 4.
                        intent.putExtra(AppConst.INTENT_CHOICE_TRIANGLE, 1);
                        startActivity(intent);

                    } else if (x >= shape2X1 && x <= shape2X2 && y >= shape2Y1 && y <= shape2Y2) {

                        intent.putExtra(AppConst.INTENT_CHOICE_TRIANGLE, 2);
                        startActivity(intent);

                    } else if (x >= shape3X1 && x <= shape3X2 && y >= shape3Y1 && y <= shape3Y2) {

                        intent.putExtra(AppConst.INTENT_CHOICE_TRIANGLE, 3);
                        startActivity(intent);

                    } else if (x >= shape4X1 && x <= shape4X2 && y >= shape4Y1 && y <= shape4Y2) {

                        intent.putExtra(AppConst.INTENT_CHOICE_TRIANGLE, 4);
                        startActivity(intent);

                    } else if (x >= shape5X1 && x <= shape5X2 && y >= shape5Y1 && y <= shape5Y2) {

                        intent.putExtra(AppConst.INTENT_CHOICE_TRIANGLE, 5);
                        startActivity(intent);
                    }
                    break;
            }

            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);

            this.canvas = canvas;
            drawField();
        }

        private void drawField() {
// переменные принимающие значение в пикселях
            final float paddingTop = getPxFromPercent(PERCENT_TOP, getHeight());
            final float paddingBottom = getPxFromPercent(PERCENT_BOTTOM, getHeight());
            final float paddingLeft = getPxFromPercent(PERCENT_LEFT, getWidth());
            final float paddingRight = getPxFromPercent(PERCENT_RIGHT, getWidth());

            paint.setStrokeWidth(pxFromDp(LINE_WIDTH));

            // Example on a 1080x1920 view: padding is 19.2 px top and bottom and 10.8 px left and
            // right, so heightBlock = (1920-38.4)/2 = 940.8 and widthBlock = (1080-21.6)/2 =
            // 529.2.
            float heightBlock = (getHeight() - paddingTop - paddingBottom) / ROW;
            float widthBlock = (getWidth() - paddingLeft - paddingRight) / COLUMNS;
            // срванвиваем widthBlock и heightBlock и сохраняем меньший результат в maxwidth
            float maxwidth;
            // The smaller cell side (529.2 in the example) becomes the text size, so a letter fits
            // both dimensions of its cell.
            if (widthBlock <= heightBlock) {
                maxwidth = widthBlock;
            } else {
                maxwidth = heightBlock;
            }
            // Rows run top to bottom: [0] is the top row and [1] the bottom, which puts D
            // bottom-left and C bottom-right.
            String[][] arrayShape = {
                    {"A", "B"},
                    {"D", "C"},

            };

            int pionsX;

            // Starting at -1 draws COLUMNS+1 vertical lines, the left edge plus one after each
            // column (x = 10.8, 540, 1069.2 in the example). Only the non-negative passes draw
            // letters and record bounds.
            for (pionsX = -1; pionsX < COLUMNS; pionsX++) {
                drawColumnLine((pionsX + 1) * widthBlock + paddingLeft, paddingTop, (pionsX + 1) * widthBlock + paddingLeft, getHeight() - paddingBottom);
                if (pionsX != -1) {// обход -1
                    for (int pionsY = 0; pionsY < 2; pionsY++) {
                        // The letter is centred in its cell: x = paddingLeft + widthBlock/2 +
                        // column*widthBlock and y = paddingTop + row*heightBlock + heightBlock/2.
                        drawShape(arrayShape[pionsY][pionsX], (widthBlock / 2 + paddingLeft) + pionsX * widthBlock, ((pionsY + 1) * heightBlock + paddingTop) - (heightBlock / 2), maxwidth);
                        writeKordinaty(arrayShape[pionsY][pionsX], (paddingLeft + (pionsX * widthBlock)), (paddingTop + (pionsY * heightBlock)), (paddingLeft + ((pionsX + 1) * widthBlock)), paddingTop + ((pionsY + 1) * heightBlock));

                    }
                }
            }
            int gorX;
            // Draws ROW+1 horizontal lines from the top edge to the bottom edge, at y = 19.2, 960
            // and 1900.8 in the example.
            for (gorX = 0; gorX <= ROW; gorX++) {
                drawRowLine(paddingLeft, (gorX * heightBlock + paddingTop), (getWidth() - paddingRight), (gorX * heightBlock + paddingTop));

            }

        }

        public void drawRowLine(float startX, float startY, float stopX, float stopY) {
            paint.setColor(getResources().getColor(R.color.panel_row));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        public void drawColumnLine(float startX, float startY, float stopX, float stopY) {
            paint.setColor(getResources().getColor(R.color.panel_column));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        private Rect bound;

        void drawShape(String nameShape, float point1, float point2, float maxwidth) {
            // Paint changes made here (align, font, size, colour) stay on the shared paint
            // afterwards. For that reason the line helpers set their own colour before drawing.
            canvas.save();

            paint.setTextAlign(Paint.Align.CENTER);

            paint.setTypeface(typefaceShape);
            paint.setColor(getResources().getColor(R.color.panel_shape));
            paint.setTextSize(maxwidth);
            bound = new Rect();
            paint.getTextBounds(nameShape, 0, nameShape.length(), bound);
            // A letter wider than the cell side is shrunk by the overshoot ratio: a width of 600
            // against 529.2 gives a ratio of 0.882 and a size of about 466.7.
            if (bound.width() > maxwidth) {
                float ratio = maxwidth / bound.width();
                paint.setTextSize(ratio * maxwidth);
            }

            // drawText takes a baseline y. Adding half the measured letter height (integer
            // division) lowers the baseline so the letter sits roughly centred on point2.
            canvas.drawText(nameShape, point1, point2 + (bound.height() / 2), paint);

            canvas.restore();
        }

        private void writeKordinaty(String shapeName, float x1, float y1, float x2, float y2) {
            // Maps a letter to its bounds fields; any other name leaves all the fields as they
            // were.
            switch (shapeName) {
                case "A":
                    shape1X1 = x1;
                    shape1Y1 = y1;
                    shape1X2 = x2;
                    shape1Y2 = y2;
                    break;
                case "B":
                    shape2X1 = x1;
                    shape2Y1 = y1;
                    shape2X2 = x2;
                    shape2Y2 = y2;
                    break;
                case "C":
                    shape3X1 = x1;
                    shape3Y1 = y1;
                    shape3X2 = x2;
                    shape3Y2 = y2;
                    break;
                case "D":
                    shape4X1 = x1;
                    shape4Y1 = y1;
                    shape4X2 = x2;
                    shape4Y2 = y2;
                    break;
                case "E":
                    shape5X1 = x1;
                    shape5Y1 = y1;
                    shape5X2 = x2;
                    shape5Y2 = y2;
                    break;
            }
        }


        private float pxFromDp(final float Dp) {
            // Multiplies by the display density; for example, the 2 dp line width becomes 6 px at
            // density 3.
            return getContext().getResources().getDisplayMetrics().density * Dp;
        }


        public float getPxFromPercent(final float percents, final float vertical) {
            // Turns a percentage of a length into pixels: 1% of 1080 is 10.8.
            return (percents / 100) * vertical;
        }
    }

}
