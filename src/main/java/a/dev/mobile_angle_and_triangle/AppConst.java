/*
 * App-wide constants: Intent extra keys, saved-state bundle keys, default colours, text sizes,
 * line and arrow dimensions, and the SharedPreferences file name with its keys.
 * INTENT_CHOICE_TRIANGLE is the extra that ChoiceShapes writes and TriangleActivity reads to pick
 * a triangle layout.
 */
package a.dev.mobile_angle_and_triangle;

public class AppConst {

    public static final String INTENT_ID = "id";
    public static final String INTENT_ID_SIZE = "id_size";
    public static final String INTENT_CHOICE_TRIANGLE = "intent_choice_triangle";

    public static final String SAVE_INSTANCE = "save_instance";
    public static final String FIRST_POSITION = "first_position";
    public static final String SECOND_POSITION = "second_position";

    /**
     * Colours are packed ARGB ints; the leading 0xff byte makes each one fully opaque.
     */
    public static final int DEFAULT_COLOR_BACKGROUND = 0xff4977A1;
    public static final int DEFAULT_COLOR_ARROW = 0xff222222;
    public static final int DEFAULT_COLOR_LINE = 0xff222222;
    public static final int DEFAULT_COLOR_TEXT = 0xffffffff;


    public static final int DEFAULT_SIZE_TEXT_ICON_MEAN = 30;
    public static final int SIZE_TEXT_ICON_LARGE = 40;

    public static final int DEFAULT_SIZE_TEXT = 30;


    public static final float LINES_WIDTH_ARROW = 2f;
    public static final float LINES_WIDTH = 50f;

    public static final float TIP_LINE_ARROWS = 10f;
    public static final float SETTING_WIDTH_ARROWS = 8f;
    public static final float SETTING_HEIGHT_ARROWS = 15f;


    public static final String PREF_NAME = "main";
    public static final String PREF_COLOR_BACKGROUND = "color_background";
    public static final String PREF_COLOR_LINE = "color_line";
    public static final String PREF_COLOR_TEXT = "color_text";
    public static final String PREF_COLOR_ARROW = "color_arrow";
    /**
     * These four keys end in an underscore, so they read as prefixes rather than whole keys.
     */
    public static final String PREF_DEGREE = "degree_";
    public static final String PREF_MINUTE = "minute_";
    public static final String PREF_SECOND = "second_";
    public static final String PREF_SIDE = "side_";


}
