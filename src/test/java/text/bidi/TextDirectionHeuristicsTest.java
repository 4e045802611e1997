/*
 * Checks the direction heuristics through isRtl(text, start, count). The first-strong ones let the
 * first strongly directional character decide and otherwise return their default.
 * FIRST_STRONG_RTL_OR_LTR reports RTL when a Hebrew letter follows Latin ones, bad bounds throw,
 * and LOCALE follows the default locale at call time.
 */
package text.bidi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.core.text.TextDirectionHeuristicCompat;

// The launcher's own Application class is not in this build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextDirectionHeuristicsTest {
    /**
     * Three Hebrew letters, which are strong right-to-left characters.
     */
    private static final String HEBREW = "\u05d0\u05d1\u05d2";

    private static boolean rtl(TextDirectionHeuristicCompat h, String text) {
        return h.isRtl(text, 0, text.length());
    }

    @Test
    public void firstStrongCharacterDecidesElseFallback() {
        // Digits are weak, so the first letter decides: Latin before Hebrew gives LTR.
        assertFalse(rtl(TextDirectionHeuristics.FIRST_STRONG_LTR, "123 abc " + HEBREW));
        assertTrue(rtl(TextDirectionHeuristics.FIRST_STRONG_LTR, "123 " + HEBREW + " abc"));
        // With no strong character each heuristic returns its own default.
        assertFalse(rtl(TextDirectionHeuristics.FIRST_STRONG_LTR, "123"));
        assertTrue(rtl(TextDirectionHeuristics.FIRST_STRONG_RTL, "123"));
        // An embedding mark counts as strong here.
        assertTrue(rtl(TextDirectionHeuristics.FIRST_STRONG_LTR, "\u202babc"));
    }

    @Test
    public void anyRtlCharacterWins() {
        assertTrue(rtl(TextDirectionHeuristics.FIRST_STRONG_RTL_OR_LTR, "abc " + HEBREW));
        assertFalse(rtl(TextDirectionHeuristics.FIRST_STRONG_RTL_OR_LTR, "abc"));
        // Unlike FIRST_STRONG_LTR above, this one does not count the embedding mark as RTL, so
        // digits after it give false.
        assertFalse(rtl(TextDirectionHeuristics.FIRST_STRONG_RTL_OR_LTR, "\u202b123"));
    }

    @Test
    public void onlyTheGivenRangeIsRead() {
        // The third argument is a count: start 4, count 3 reads only abc, past the Hebrew and the
        // space.
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl(HEBREW + " abc", 4, 3));
        // RTL answers true whatever the text.
        assertTrue(TextDirectionHeuristics.RTL.isRtl("abc", 0, 3));
    }

    @Test
    public void badBoundsThrow() {
        TextDirectionHeuristicCompat h = TextDirectionHeuristics.LTR;
        assertThrows(IllegalArgumentException.class, () -> h.isRtl((CharSequence) null, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> h.isRtl("abc", -1, 1));
        // Start 2 plus count 2 runs past the three characters, and in the next call the sum
        // overflows int; both throw.
        assertThrows(IllegalArgumentException.class, () -> h.isRtl("abc", 2, 2));
        assertThrows(IllegalArgumentException.class, () -> h.isRtl("abc", 1, Integer.MAX_VALUE));
    }

    @Test
    public void localeFollowsTheCurrentDefault() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar"));
            // An Arabic default makes even Latin text RTL, and US English makes even Hebrew LTR.
            assertTrue(rtl(TextDirectionHeuristics.LOCALE, "abc"));
            Locale.setDefault(Locale.US);
            assertFalse(rtl(TextDirectionHeuristics.LOCALE, HEBREW));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
