/*
 * String keys for theme, animation and page positions and rate-prompt counters; changing a value
 * means lookups no longer match anything saved under the old string.
 */
package mahi.gallery.constants;

public class AppConstant {

    public static final String THEMEPOSITION = "theme_position";
    public static final String ANIMATIONPOSITION = "animation_position";
    public static final String ANIMATIONPOSITIONDONE = "animation_position_done";
    public static final String THEMEPOSITIONDONE = "theme_position_done";
    public static final String PAGEPOSITION = "page_position";
    public static final String VIDEOPAGEPOSITION = "video_page_position";

    //COMMONPREFERENCES

    public static final String KEY_NEXT_RATE_COUNT = "rateCount";
    public static final String RATEUSTIMING="RATEUSTIMING";
}
