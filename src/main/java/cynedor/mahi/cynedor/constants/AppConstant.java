/*
 * Holds shared string constants used as names or keys, so that every caller that refers to a field
 * uses the same spelling; the values themselves contain no logic.
 */
package cynedor.mahi.cynedor.constants;

public class AppConstant {

    public static final String PAGEPOSITION = "page_position";
    public static final String VIDEOPAGEPOSITION = "video_page_position";
    public static final String ANIMATIONPOSITION = "animation_position";
    public static final String THEMEPOSITION = "theme_position";
    public static final String ANIMATIONPOSITIONDONE = "animation_position_done";
    public static final String THEMEPOSITIONDONE = "theme_position_done";
    public static final String RATEUSTIMING = "RATEUSTIMING";
    public static final String KEY_NEXT_RATE_COUNT = "rateCount";


}
