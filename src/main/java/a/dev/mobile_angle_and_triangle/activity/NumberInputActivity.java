/*
 * Shows a full-screen keypad drawn on a canvas, collects taps into a text buffer and, on the
 * check-mark key, parses that text either as an angle in degrees, minutes and seconds or as a side
 * length, stores it in the "main" shared preferences and closes the screen. The integer extra
 * "id_size" picks the stored key suffix and the parse: ids 2 and 4 are angles and any other id is
 * a length. Each draw lays out the keys and records their rectangles in static fields, and each
 * finger lift is hit-tested against those rectangles, so the rectangles only hold key positions
 * after the first frame. A background thread requests a redraw every 50 ms, and that redraw is
 * what shows newly typed text.
 */
package a.dev.mobile_angle_and_triangle.activity;

import a.dev.mobile_angle_and_triangle.AppHelper;
import a.dev.mobile_angle_and_triangle.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class NumberInputActivity extends Activity {
    /**
     * Grid margins as percentages of the view's width or height; the 20 percent top band holds the
     * typed text and the delete key.
     */
    private static final float PERCENT_LEFT = 1;
    private static final float PERCENT_RIGHT = 1;
    private static final float PERCENT_TOP = 20;
    private static final float PERCENT_BOTTOM = 1;
    /**
     * Codes for where drawText places its text inside the band it is given.
     */
    private static final int TEXT_LAYOUT_LEFT_TOP = 1;
    private static final int TEXT_LAYOUT_LEFT_CENTER = 2;
    private static final int TEXT_LAYOUT_LEFT_BOTTOM = 3;
    private static final int TEXT_LAYOUT_CENTER_TOP = 4;
    private static final int TEXT_LAYOUT_CENTER = 5;
    private static final int TEXT_LAYOUT_CENTER_BOTTOM = 6;
    private static final int TEXT_LAYOUT_RIGHT_TOP = 7;
    private static final int TEXT_LAYOUT_RIGHT_CENTER = 8;
    private static final int TEXT_LAYOUT_RIGHT_BOTTOM = 9;
    /**
     * Keys per row; every row of the key array in draw has exactly this many labels.
     */
    private static final int COLUMNS = 3;
    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;
    /**
     * Set from the "id_size" extra, 0 when absent. It suffixes every stored key, chooses angle or
     * length parsing on the check-mark key, and gives 4 key rows for ids 1, 3 and 5 or 5 rows
     * otherwise.
     */
    private int idDimen;
    /**
     * Key hit rectangles in view pixels, as left X1, right X2, top Y1 and bottom Y2.
     * drawFieldAndText and drawText write them on each frame and onTouchEvent reads them; being
     * static, they belong to the class, not to one screen.
     */
    private static float dimen_t_X1;
    private static float dimen_t_X2;
    private static float dimen_t_Y1;
    private static float dimen_t_Y2;
    private static float dimenOkX1;
    private static float dimenOkX2;
    private static float dimenOkY1;
    private static float dimenOkY2;
    private static float dimenGrX1;
    private static float dimenGrX2;
    private static float dimenGrY1;
    private static float dimenGrY2;
    private static float dimenMinDelX1;
    private static float dimenMinDelX2;
    private static float dimenMinDelY1;
    private static float dimenMinDelY2;
    private static float dimenSecDelX1;
    private static float dimenSecDelX2;
    private static float dimenSecDelY1;
    private static float dimenSecDelY2;
    private static float dimenBtnDelX1;
    private static float dimenBtnDelX2;
    private static float dimenBtnDelY1;
    private static float dimenBtnDelY2;
    private static float dimen0X1;
    private static float dimen0X2;
    private static float dimen0Y1;
    private static float dimen0Y2;
    private static float dimen1X1;
    private static float dimen1X2;
    private static float dimen1Y1;
    private static float dimen1Y2;
    private static float dimen2X1;
    private static float dimen2X2;
    private static float dimen2Y1;
    private static float dimen2Y2;
    private static float dimen3X1;
    private static float dimen3X2;
    private static float dimen3Y1;
    private static float dimen3Y2;
    private static float dimen4X1;
    private static float dimen4X2;
    private static float dimen4Y1;
    private static float dimen4Y2;
    private static float dimen5X1;
    private static float dimen5X2;
    private static float dimen5Y1;
    private static float dimen5Y2;
    private static float dimen6X1;
    private static float dimen6X2;
    private static float dimen6Y1;
    private static float dimen6Y2;
    private static float dimen7X1;
    private static float dimen7X2;
    private static float dimen7Y1;
    private static float dimen7Y2;
    private static float dimen8X1;
    private static float dimen8X2;
    private static float dimen8Y1;
    private static float dimen8Y2;
    private static float dimen9X1;
    private static float dimen9X2;
    private static float dimen9Y1;
    private static float dimen9Y2;
    /**
     * Result of the last accepted entry: angles fill degree, minute and second, lengths fill side.
     */
    private double degree = 0;
    private double minute = 0;
    private double second = 0;
    private double side = 0;
    /**
     * Text typed so far. The view's constructor creates it, a state restore replaces it, the touch
     * handler edits it and draw shows it.
     */
    private StringBuilder sb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before the extra is read, but it reads idDimen only while drawing, and
        // drawing happens after onCreate returns.
        DrawNumberInput drawNumberPanel = new DrawNumberInput(this);
        Intent intent = getIntent();
        setContentView(drawNumberPanel);
        //Получем данные из интента
        intent.getStringExtra("id");
        // With the default 0 the check-mark key takes the length path and the grid gets 5 rows.
        idDimen = intent.getIntExtra("id_size", 0);
    }

    /**
     * Stores the angle under keys such as "degree_2" for id 2. SharedPreferences has no double
     * type, so each double is kept as its raw 64-bit pattern in a long and is read back with
     * Double.longBitsToDouble.
     */
    void saveAngle() {
        sPref = getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        editor.putLong("degree_" + idDimen, Double.doubleToRawLongBits(degree));
        editor.putLong("minute_" + idDimen, Double.doubleToRawLongBits(minute));
        editor.putLong("second_" + idDimen, Double.doubleToRawLongBits(second));
        editor.apply();
        savePosition();
    }

    /**
     * Returns the fractional part: the int cast truncates toward zero, so 12.75 gives 0.75 and
     * -1.5 gives -0.5.
     */
    double calcRest(double value) {
        int valueInt = (int) value;
        value = value - valueInt;
        return value;
    }

    /**
     * Stores side as raw long bits under "side_" plus the id, the same way saveAngle stores
     * angles, then updates the draw order.
     */
    void saveLength() {
        sPref = getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        editor.putLong("side_" + idDimen, Double.doubleToRawLongBits(side));
        editor.apply();
        savePosition();
    }

    //Проверяет какой треугольник рисовать первым, последним держит всегда новый треугольник
    void savePosition() {
        // Keeps the two most recently saved ids; a missing key reads as 0. With first_position 2,
        // saving id 5 gives second_position 2 and first_position 5, and saving 5 again changes
        // nothing.
        sPref = getSharedPreferences("main", Context.MODE_PRIVATE);
        editor = sPref.edit();
        if (sPref.getInt("first_position", 0) != idDimen) {
            editor.putInt("second_position", sPref.getInt("first_position", 0));
            editor.putInt("first_position", idDimen);
            editor.apply();
        }
    }

    //Процессы нужные для сохранения экрана
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the typed text across recreation such as rotation; the view's constructor made sb
        // during onCreate, so it exists by now.
        outState.putString("save_instance", sb.toString());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored text replaces the empty buffer that the new
        // view has just made.
        sb = new StringBuilder(savedInstanceState.getString("save_instance"));
    }

    //Класс отвечающий за рисование
    public class DrawNumberInput extends View implements Runnable {
        /**
         * Grid line width in dp, turned into pixels by pxFromDp.
         */
        private final int LINE_WIDTH = 1;
        /**
         * Pause in milliseconds between redraw requests in run.
         */
        private final long time = 50;
        final Paint paint;
        /**
         * Margins in pixels, recomputed on each draw. widhtButtonDel is the delete glyph's width:
         * it is set when that glyph is drawn and keeps the typed text clear of it.
         */
        float pxLeft, pxRight, pxTop, pxBottom, widhtButtonDel;
        /**
         * Canvas of the frame being drawn. drawText, drawRow and drawColumn draw on it, so they
         * only work when called from inside draw.
         */
        Canvas canvas;
        private final Thread thread;

        public DrawNumberInput(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            // The buffer is created here, so a new view starts with empty text unless a state
            // restore replaces it.
            sb = new StringBuilder();
            setFocusableInTouchMode(true);
            // Being clickable makes the base onTouchEvent consume ACTION_DOWN, and that is what
            // lets the later ACTION_UP reach this view.
            setClickable(true);
            setLongClickable(true);
            // The redraw loop starts as soon as the view exists and stops when
            // onDetachedFromWindow interrupts it.
            thread = new Thread(this);
            thread.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            thread.interrupt();
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            // Coordinates are in this view's pixels, the same space in which the hit rectangles
            // are recorded.
            float eventX = event.getX();
            float eventY = event.getY();
            switch (event.getAction()) {
                // Only a finger lift acts, so a press that slides onto another key counts for the
                // key where it ends. Bounds are inclusive and the chain stops at the first match,
                // so a tap on a shared cell edge goes to the key tested earlier.
                case MotionEvent.ACTION_UP:
                    //Обнаруживаем нажатие по кнопкам
                    if (eventX >= dimen0X1 && eventX <= dimen0X2 && eventY >= dimen0Y1
                            && eventY <= dimen0Y2) {
                        sb.append("0");
                    } else if (eventX >= dimen1X1 && eventX <= dimen1X2 && eventY >= dimen1Y1
                            && eventY <= dimen1Y2) {
                        sb.append("1");
                    } else if (eventX >= dimen2X1 && eventX <= dimen2X2 && eventY >= dimen2Y1
                            && eventY <= dimen2Y2) {
                        sb.append("2");
                    } else if (eventX >= dimen3X1 && eventX <= dimen3X2 && eventY >= dimen3Y1
                            && eventY <= dimen3Y2) {
                        sb.append("3");
                    } else if (eventX >= dimen4X1 && eventX <= dimen4X2 && eventY >= dimen4Y1
                            && eventY <= dimen4Y2) {
                        sb.append("4");
                    } else if (eventX >= dimen5X1 && eventX <= dimen5X2 && eventY >= dimen5Y1
                            && eventY <= dimen5Y2) {
                        sb.append("5");
                    } else if (eventX >= dimen6X1 && eventX <= dimen6X2 && eventY >= dimen6Y1
                            && eventY <= dimen6Y2) {
                        sb.append("6");
                    } else if (eventX >= dimen7X1 && eventX <= dimen7X2 && eventY >= dimen7Y1
                            && eventY <= dimen7Y2) {
                        sb.append("7");
                    } else if (eventX >= dimen8X1 && eventX <= dimen8X2 && eventY >= dimen8Y1
                            && eventY <= dimen8Y2) {
                        sb.append("8");
                    } else if (eventX >= dimen9X1 && eventX <= dimen9X2 && eventY >= dimen9Y1
                            && eventY <= dimen9Y2) {
                        sb.append("9");
                    } else if (eventX >= dimen_t_X1 && eventX <= dimen_t_X2 && eventY >= dimen_t_Y1
                            && eventY <= dimen_t_Y2) {
                        sb.append(".");
                    } else if (eventX >= dimenGrX1 && eventX <= dimenGrX2 && eventY >= dimenGrY1
                            && eventY <= dimenGrY2) {
                        sb.append("\u00B0");
                    } else if (eventX >= dimenMinDelX1 && eventX <= dimenMinDelX2
                            && eventY >= dimenMinDelY1 && eventY <= dimenMinDelY2) {
                        sb.append("\u2032");
                    } else if (eventX >= dimenBtnDelX1 && eventX <= dimenBtnDelX2
                            && eventY >= dimenBtnDelY1 && eventY <= dimenBtnDelY2) {
                        // Backspace: drops the last character and does nothing on an empty buffer.
                        if (sb.length() > 0)
                            sb.setLength(sb.length() - 1);
                    } else if (eventX >= dimenOkX1 && eventX <= dimenOkX2 && eventY >= dimenOkY1
                            && eventY <= dimenOkY2) {
                        // Ids 2 and 4 are angles; any other id, the default 0 included, is parsed
                        // as a length.
                        if (idDimen == 2 || idDimen == 4)
                            showAngle();
                        else
                            showLength();
                    } else if (eventX >= dimenSecDelX1 && eventX <= dimenSecDelX2
                            && eventY >= dimenSecDelY1 && eventY <= dimenSecDelY2) {
                        sb.append("\u2033");
                    }
                    //Убираем текст если в начале пытаются нажать недопустимую кнопку
                    if (sb.length() > 0 && (sb.charAt(0) == '\u00B0' || sb.charAt(0) == '.' ||
                            sb.charAt(0) == '\u2032' || sb.charAt(0) == '\u2033' ||
                            sb.charAt(0) == '\u2713'))
                        sb.setLength(0);
                    break;
            }
            // The base result is returned, which for a clickable view is true, so the rest of each
            // gesture keeps arriving here.
            return super.onTouchEvent(event);
        }

        //Показать нужное значение при нажатии на "ОК" для ввода треугольника
        private void showLength() {
            // Accepts any text Double.parseDouble reads, such as "2.5", if the value is above
            // 0.001. Empty or unparsable text throws NumberFormatException, and a value of 0.001
            // or less is turned into an exception on purpose, so both reach the same toast.
            try {
                double test = Double.parseDouble(sb.toString());
                if (test <= 0.001)
                    throw new NullPointerException();
                // side is assigned only after the check passes, so a refused entry leaves it
                // unchanged.
                side = test;
                saveLength();
                ((Activity) getContext()).finish();
            } catch (RuntimeException e) {
                Toast.makeText(getContext(), getString(R.string.error_enter_number),
                        Toast.LENGTH_SHORT).show();
                // The exception text goes to the log, which tells a parse failure apart from the
                // deliberate low-value exception.
                Log.e(AppHelper.getTag(), String.valueOf(e));

            }
        }

        //Показать нужное значение при нажатии на "ОК" для ввода угола
        private void showAngle() {
            String text = sb.toString();
            // Any runtime exception here, charAt on an empty buffer included, ends in the toast
            // and leaves the screen open.
            try {
                minute = second = 0;
                //Смотрим что последний введеный символ °
                boolean last = sb.charAt(sb.length() - 1) == '\u00B0';
                // A one-character entry has no character before the last, so a bare "5" goes on
                // as 5 degrees, like "55". Only an empty entry throws above.
                boolean preLast = sb.length() > 1 && sb.charAt(sb.length() - 2) == '\u00B0';
                //Если есть только значения в градусах
                if (last & !preLast) {
                    // For "45°" the split drops the trailing empty string and gives ["45"], so
                    // degree is 45; "0°" is refused by the check below.
                    String[] textSplit = text.split("\u00B0");
                    degree = Double.parseDouble(textSplit[0]);
                    if (degree <= 0.001)
                        throw new NullPointerException();
                } else {
                    // Example: "30°15′20″" splits on ° into ["30", "15′20″"], then on ′ into
                    // ["15", "20″"], then on ″ into ["20"]. A part that is not typed is saved as
                    // 0, also after a refused entry. An entry with no degree
                    // sign, such as "30", is saved as 30 degrees. An entry ending "°°" also lands
                    // here.
                    String[] textSplit = text.split("\u00B0");
                    degree = Double.parseDouble(textSplit[0]);
                    if (textSplit.length > 1) {
                        textSplit = textSplit[1].split("\u2032");
                        minute = Double.parseDouble(textSplit[0]);
                        if (textSplit.length > 1) {
                            textSplit = textSplit[1].split("\u2033");
                            second = Double.parseDouble(textSplit[0]);
                        }
                    }
                }
                // Reached only when every parse above succeeded; the screen closes after saving.
                saveAngle();
                ((Activity) getContext()).finish();
            } catch (RuntimeException e) {
                Toast.makeText(getContext(), getString(R.string.error_enter_number),
                        Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Runs on each redraw the background thread requests. The grid is drawn first because
         * drawing the delete key sets widhtButtonDel, which sizes the area for the typed text
         * drawn next.
         */
        @Override
        public void draw(@NonNull Canvas canvas) {
            super.draw(canvas);
            this.canvas = canvas;
            //Шрифт для текста
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/number_font.otf");
            paint.setTypeface(tf);
            //Массив с текстом к кнопкам
            String[][] array;
            // Rows run top to bottom and columns left to right; the last row holds the angle signs
            // and is left out when only 4 rows are drawn.
            array = new String[][]{{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "\u2713"}, {"\u00B0", "\u2032", "\u2033"}};
            drawFieldAndText(array, paint);
            // The typed text is right-aligned in the top band and ends 1.3 delete-key widths left
            // of the right margin. drawText shrinks text that is too wide for that area, so it
            // stays on one line.
            drawText(String.valueOf(sb), pxLeft, getWidth() - pxRight - widhtButtonDel * 1.3f,
                    pxTop, getResources().getColor(R.color.displays_values), pxTop);
        }

        @Override
        public void run() {
            // A redraw is requested every 50 ms. postInvalidate is used because this loop runs off
            // the UI thread. The loop ends on the interrupt sent when the view leaves its window.
            while (true) {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    return;
                }
                postInvalidate();
            }
        }

        private void drawFieldAndText(String[][] array, Paint paint) {
            int rows;
            //Регулируем сколько строк нужно рисовать
            if (idDimen == 1 || idDimen == 3 || idDimen == 5)
                rows = 4;
            else
                rows = 5;
            final float PERCENT_TOP_CALC = PERCENT_TOP / 100;
            final float PERCENT_BOTTOM_CALC = PERCENT_BOTTOM / 100;
            final float PERCENT_LEFT_CALC = PERCENT_LEFT / 100;
            final float PERCENT_RIGHT_CALC = PERCENT_RIGHT / 100;
            // Worked case for a 1000 by 2000 pixel view with 5 rows: pxTop 400, pxBottom 20,
            // pxLeft and pxRight 10, heightBlock (2000-420)/5 = 316 and widthBlock (1000-20)/3 ≈
            // 326.7.
            pxTop = PERCENT_TOP_CALC * getHeight();
            pxBottom = PERCENT_BOTTOM_CALC * getHeight();
            pxLeft = PERCENT_LEFT_CALC * getWidth();
            pxRight = PERCENT_RIGHT_CALC * getWidth();
            float heightBlock = (getHeight() - pxTop - pxBottom) / rows;
            float widthBlock = (getWidth() - pxLeft - pxRight) / COLUMNS;
            // max is the smaller side of a key cell, 316 in the worked case, and is the starting
            // text size so a glyph fits its cell.
            float max;
            if (widthBlock <= heightBlock)
                max = widthBlock;
            else
                max = heightBlock;
            paint.setStrokeWidth(pxFromDp(LINE_WIDTH));
            paint.setTextAlign(Paint.Align.CENTER);
            //Первый цикл создаём все колонки без текста
            for (int x = -1; x < COLUMNS; x++) {
                // x starts at -1 so that COLUMNS + 1 vertical lines are drawn, the first at
                // pxLeft; keys are only laid out for x from 0.
                drawColumn(pxLeft + (x + 1) * widthBlock, pxTop, pxLeft + (x + 1) * widthBlock, getHeight() - pxBottom);
                //Второй цикл из двух показывает сколько и какие кнопки рисовать, в каких позициях рисовать
                //И ещё запоминаем их координаты
                if (x != -1) {
                    for (int y = 0; y < rows; y++) {
                        paint.setTextSize(max);
                        Rect bound = new Rect();
                        paint.getTextBounds(array[y][x], 0, array[y][x].length(), bound);
                        // A glyph wider than max is scaled by max / width: one 400 px wide at size
                        // 316 drops to about 250, which makes it about 316 wide.
                        if (bound.width() > max) {
                            paint.setTextSize(max / bound.width() * max);
                            paint.getTextBounds(array[y][x], 0, array[y][x].length(), bound);
                        }
                        //Смотрим какие кнопки рисовать с угловым текстом
                        if (array[y][x].equals("\u00B0") || array[y][x].equals("\u2032") || array[y][x].equals("\u2033") || array[y][x].equals(".")) {
                            paint.setColor(getResources().getColor(R.color.panel_angle));
                            if (array[y][x].equals("."))
                                paint.setColor(getResources().getColor(R.color.panel_number));
                            float startX = pxLeft + widthBlock / 2 + widthBlock * x;
                            // Angle signs and the dot get their baseline half a text height above
                            // the cell bottom. Other keys are centered, with their baseline at the
                            // cell middle plus half the text height.
                            float startY = pxTop + (y + 1) * heightBlock - bound.height() / 2;
                            canvas.drawText(array[y][x], startX, startY, paint);
                        }
                        //Смотрим какую кнопку рисовать с текстом ОК
                        else if (array[y][x].equals("\u2713")) {
                            paint.setColor(getResources().getColor(R.color.panel_ok));
                            float startX = pxLeft + widthBlock / 2 + widthBlock * x;
                            float startY = pxTop + (y + 1) * heightBlock - heightBlock / 2 + bound.height() / 2;
                            canvas.drawText(array[y][x], startX, startY, paint);
                        } else {
                            paint.setColor(getResources().getColor(R.color.panel_number));
                            float startX = pxLeft + widthBlock / 2 + widthBlock * x;
                            float startY = pxTop + (y + 1) * heightBlock - heightBlock / 2 + bound.height() / 2;
                            canvas.drawText(array[y][x], startX, startY, paint);
                        }
                        //Сохраняем позиция кнопок
                        float pointX1 = pxLeft + widthBlock * x;
                        // The hit rectangle is the whole cell, not the glyph: in the worked case
                        // "5" at row 1, column 1 spans x 336.7 to 663.3 and y 716 to 1032.
                        float pointY1 = pxTop + heightBlock * y;
                        float pointX2 = pxLeft + widthBlock * (x + 1);
                        float pointY2 = pxTop + heightBlock * (y + 1);
                        // Each label writes its own static rectangle, matched by exact string
                        // equality with the labels in the key array.
                        if (array[y][x].equals("0")) {
                            dimen0X1 = pointX1;
                            dimen0X2 = pointX2;
                            dimen0Y1 = pointY1;
                            dimen0Y2 = pointY2;
                        } else if (array[y][x].equals("1")) {
                            dimen1X1 = pointX1;
                            dimen1X2 = pointX2;
                            dimen1Y1 = pointY1;
                            dimen1Y2 = pointY2;
                        } else if (array[y][x].equals("2")) {
                            dimen2X1 = pointX1;
                            dimen2X2 = pointX2;
                            dimen2Y1 = pointY1;
                            dimen2Y2 = pointY2;
                        } else if (array[y][x].equals("3")) {
                            dimen3X1 = pointX1;
                            dimen3X2 = pointX2;
                            dimen3Y1 = pointY1;
                            dimen3Y2 = pointY2;
                        } else if (array[y][x].equals("4")) {
                            dimen4X1 = pointX1;
                            dimen4X2 = pointX2;
                            dimen4Y1 = pointY1;
                            dimen4Y2 = pointY2;
                        } else if (array[y][x].equals("5")) {
                            dimen5X1 = pointX1;
                            dimen5X2 = pointX2;
                            dimen5Y1 = pointY1;
                            dimen5Y2 = pointY2;
                        } else if (array[y][x].equals("6")) {
                            dimen6X1 = pointX1;
                            dimen6X2 = pointX2;
                            dimen6Y1 = pointY1;
                            dimen6Y2 = pointY2;
                        } else if (array[y][x].equals("7")) {
                            dimen7X1 = pointX1;
                            dimen7X2 = pointX2;
                            dimen7Y1 = pointY1;
                            dimen7Y2 = pointY2;
                        } else if (array[y][x].equals("8")) {
                            dimen8X1 = pointX1;
                            dimen8X2 = pointX2;
                            dimen8Y1 = pointY1;
                            dimen8Y2 = pointY2;
                        } else if (array[y][x].equals("9")) {
                            dimen9X1 = pointX1;
                            dimen9X2 = pointX2;
                            dimen9Y1 = pointY1;
                            dimen9Y2 = pointY2;
                        } else if (array[y][x].equals(".")) {
                            dimen_t_X1 = pointX1;
                            dimen_t_X2 = pointX2;
                            dimen_t_Y1 = pointY1;
                            dimen_t_Y2 = pointY2;
                        } else if (array[y][x].equals("\u2713")) {
                            dimenOkX1 = pointX1;
                            dimenOkX2 = pointX2;
                            dimenOkY1 = pointY1;
                            dimenOkY2 = pointY2;
                        } else if (array[y][x].equals("\u00B0")) {
                            dimenGrX1 = pointX1;
                            dimenGrX2 = pointX2;
                            dimenGrY1 = pointY1;
                            dimenGrY2 = pointY2;
                        } else if (array[y][x].equals("\u2032")) {
                            dimenMinDelX1 = pointX1;
                            dimenMinDelX2 = pointX2;
                            dimenMinDelY1 = pointY1;
                            dimenMinDelY2 = pointY2;
                        } else if (array[y][x].equals("\u2033")) {
                            dimenSecDelX1 = pointX1;
                            dimenSecDelX2 = pointX2;
                            dimenSecDelY1 = pointY1;
                            dimenSecDelY2 = pointY2;
                        }
                    }
                }
            }
            //Рисуем строки
            for (int i = 0; i <= rows; i++)
                drawRow(pxLeft, pxTop + i * heightBlock, getWidth() - pxRight, pxTop + i * heightBlock);
            //Рисуем кнопку удаления текста и её позицию
            drawText("\u21D0", pxLeft, getWidth() - pxRight, pxTop,
                    getResources().getColor(R.color.panel_del), pxTop / 1.5f);
        }

        //Метод отвечает за рисование текста к кнопкам
        public void drawText(String text, float startX, float stopX, float stopY, int color, float textSize) {
            // The band runs from startX to stopX across and from 0 to stopY down.
            float x = 0, y = 0;
            // The size is set before measuring so the bounds below match the requested size.
            paint.setTextSize(textSize);
            // Only the right-center layout is used, so that branch lays out every call.
            switch (TEXT_LAYOUT_RIGHT_CENTER) {
                case TEXT_LAYOUT_LEFT_BOTTOM:
                    x = startX;
                    y = stopY;
                    break;
                case TEXT_LAYOUT_CENTER: {
                    Rect bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    x = (stopX - startX) / 2.0f;
                    y = stopY / 2.0f + bound.height() / 2;
                }
                break;
                case TEXT_LAYOUT_CENTER_BOTTOM: {
                    x = (stopX - startX) / 2.0f;
                    y = stopY;
                }
                break;
                case TEXT_LAYOUT_RIGHT_CENTER: {
                    Rect bound = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bound);
                    float areaWidth = stopX - startX;
                    // Text wider than the band is scaled to fit: text 1200 px wide in a 960 px
                    // band gets scale 0.8, and its size shrinks by that factor before it is
                    // measured again.
                    if (bound.width() > areaWidth) {
                        float scale = areaWidth / bound.width();
                        textSize *= scale;
                        paint.setTextSize(textSize);
                        paint.getTextBounds(text, 0, text.length(), bound);
                    }
                    // With right alignment x is the right edge. y centers the text in the band
                    // from 0 to stopY, so with stopY 400 and a glyph 100 px tall the baseline is
                    // 250.
                    x = stopX;
                    y = stopY / 2.0f + bound.height() / 2;
                    //Задаём ширину кнопки удаления
                    if (text.equals("\u21D0")){
                        // The delete key's hit rectangle covers the full height of the top band,
                        // from 0 to pxTop, and the glyph's width at the right margin.
                        widhtButtonDel = bound.width();
                        dimenBtnDelX1 = getWidth() - pxRight - bound.width();
                        dimenBtnDelX2 = getWidth() - pxRight;
                        dimenBtnDelY1 = 0;
                        dimenBtnDelY2 = pxTop;
                    }
                }
                break;
                case TEXT_LAYOUT_RIGHT_BOTTOM:
                    x = stopX;
                    y = stopY;
                    break;
            }

            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, x, y, paint);
            canvas.save();
        }

        //Рисуем строки
        public void drawRow(float staxtX, float staxtY, float stopX, float stopY) {
            // The color is set on each call because every other draw step recolors the shared
            // paint.
            paint.setColor(getResources().getColor(R.color.panel_row));
            canvas.drawLine(staxtX, staxtY, stopX, stopY, paint);
        }

        //Рисуем колонки
        public void drawColumn(float staxtX, float staxtY, float stopX, float stopY) {
            paint.setColor(getResources().getColor(R.color.panel_column));
            canvas.drawLine(staxtX, staxtY, stopX, stopY, paint);
        }

        //Метод для перевода дп в рх
        private float pxFromDp(final float dp) {
            // One dp equals density pixels, so at density 3 the 1 dp grid line is 3 px wide.
            return dp * getContext().getResources().getDisplayMetrics().density;
        }
    }
}
