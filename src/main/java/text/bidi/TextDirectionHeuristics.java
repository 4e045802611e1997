package text.bidi;

import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextUtilsCompat;

import java.nio.CharBuffer;
import java.util.Locale;

/**
 * Known text direction heuristic implementations. Bidirectional text (like
 * Arabic or Hebrew) should generally be presented in an order consistent with
 * its direction, but a character sequence of unknown directionality (like a
 * filename or an arbitrary string from the Internet) should be presented in the
 * direction in which the majority of its characters' default directionality is
 * found. Different heuristics implement different strategies for finding an
 * unknown sequence's estimated direction.
 *
 * @see TextDirectionHeuristicCompat
 */
public final class TextDirectionHeuristics {
    // 方向判断结果
    private static final int STATUS_RTL = 0;
    private static final int STATUS_LTR = 1;
    private static final int STATUS_UNKNOWN = 2;

    /**
     * Always decides that the direction of the {@code text} is LTR.
     */
    public static final TextDirectionHeuristicCompat LTR = new FixedDirection(null, false);
    /**
     * Always decides that the direction of the {@code text} is RTL.
     */
    public static final TextDirectionHeuristicCompat RTL = new FixedDirection(null, true);
    /**
     * Estimates the direction of text from the first character in {@code text}
     * containing a strong directional character, falling back to the
     * {@link TextDirectionHeuristics#LTR LTR} heuristic if no such character is found.
     */
    public static final TextDirectionHeuristicCompat FIRST_STRONG_LTR = new FixedDirection(
            FirstStrongDetector.INSTANCE, false);
    /**
     * Estimates the direction of text from the first character in {@code text}
     * containing a strong directional character, falling back to the
     * {@link TextDirectionHeuristics#RTL RTL} heuristic if no such character is found.
     */
    public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL = new FixedDirection(
            FirstStrongDetector.INSTANCE, true);
    /**
     * Decides that the direction of the {@code text} is RTL if it contains any strong
     * RTL character, and {@link TextDirectionHeuristics#LTR LTR} otherwise.
     */
    public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL_OR_LTR = new FixedDirection(
            FirstStrongAlgorithm.RTL_INSTANCE, false);
    /**
     * Decides that the direction of the {@code text} is the direction of the default {@link
     * Locale}.
     */
    public static final TextDirectionHeuristicCompat LOCALE = LocaleDirection.INSTANCE;

    /**
     * Calculate bidi status for the any-RTL direction algorithm.
     */
    static int directionalityToStatus(int directionality) {
        // Only strong L, R and AL count here. Embeddings, overrides, digits and neutrals all
        // become UNKNOWN, so the any-RTL scan steps over them.
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATUS_LTR;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATUS_RTL;
            default:
                return STATUS_UNKNOWN;
        }
    }

    /**
     * Calculate bidi status for the FIRST_STRONG direction algorithm,
     * embeddings and overrides included.
     */
    static int bidiClassToStatus(int dir) {
        // Unlike directionalityToStatus, explicit embedding and override marks count as strong
        // here. A leading RLE therefore makes FIRST_STRONG text RTL.
        switch (dir) {
            case java.lang.Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case java.lang.Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case java.lang.Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATUS_LTR;
            case java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATUS_RTL;
            default:
                return STATUS_UNKNOWN;
        }
    }

    private abstract static class TextDirectionBase implements TextDirectionHeuristicCompat {
        private final DirectionAlgorithm algorithm;

        TextDirectionBase(DirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        // 根据不同规则判断文本方向
        private boolean resolveDirection(CharSequence text, int start, int length) {
            // default shares the UNKNOWN branch, so any unexpected status also takes the fallback.
            switch (algorithm.checkDirection(text, start, length)) {
                default:
                case STATUS_UNKNOWN:
                    // Here we have little information to work with; go with
                    // the fallback, which might be either right to left or left to right
                    return isFallbackRtl();
                case STATUS_LTR:
                    return false;
                case STATUS_RTL:
                    return true;
            }
        }

        @Override
        public boolean isRtl(char[] chars, int start, int length) {
            return isRtl(CharBuffer.wrap(chars), start, length);
        }

        /**
         * Bounds rule: start and length are non-negative and start + length <= text.length(). The
         * check is written as text.length() - length < start so that start + length cannot
         * overflow int.
         */
        @Override
        public boolean isRtl(CharSequence text, int start, int length) {
            // 校验参数
            if (text == null || start < 0 || length < 0 || (text.length() - length) < start) {
                throw new IllegalArgumentException();
            } else if (algorithm == null) {
                // A null algorithm (LTR, RTL, LOCALE) never reads the text, only the fallback.
                return isFallbackRtl();
            } else {
                return resolveDirection(text, start, length);
            }
        }

        // 无法判断方向时使用的默认方向
        protected abstract boolean isFallbackRtl();
    }

    /**
     * Checks for any RTL codepoint. Digits and punctuation are ignored. If an RTL codepoint
     * is present the string is RTL, otherwise it is LTR if a strong LTR codepoint is present.
     */
    private static class FirstStrongAlgorithm implements DirectionAlgorithm {

        /**
         * The flag selects which strong direction ends the scan early. Only the RTL variant is
         * used, by FIRST_STRONG_RTL_OR_LTR.
         */
        static final FirstStrongAlgorithm RTL_INSTANCE = new FirstStrongAlgorithm(true /* isRtl */);

        private final boolean rtl;

        private FirstStrongAlgorithm(boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            int result = STATUS_UNKNOWN;
            // 是否包含强字符
            boolean hasStrong = false;
            // Scans char by char and stops once result is set. A surrogate half has undefined
            // directionality, so characters outside the BMP are ignored.
            for (int i = start, e = start + count; i < e && result == STATUS_UNKNOWN; i++) {
                int dir = Character.getDirectionality(cs.charAt(i));
                // 确定文本类型
                switch (directionalityToStatus(dir)) {
                    // With rtl true, an LTR char only sets hasStrong and the scan goes on, because
                    // a later RTL char still wins. For example, "abc" followed by Hebrew gives
                    // RTL.
                    case STATUS_LTR:
                        // 对于 LTR 算法，直接是 LTR 文本，结束循环
                        if (!rtl) {
                            result = STATUS_LTR;
                            break;
                        }
                        hasStrong = true;
                        break;
                    case STATUS_RTL:
                        // 对于 RTL 算法，直接是 RTL 文本，结束循环
                        if (rtl) {
                            result = STATUS_RTL;
                            break;
                        }
                        hasStrong = true;
                        break;
                    default:
                        break;
                }
            }
            if (result != STATUS_UNKNOWN) {
                return result;
            }
            // This is reached only when strong chars of the other direction were seen. For
            // example, "abc" with the RTL instance gives LTR.
            if (hasStrong) {
                // RTL 算法返回 LTR 文本，LTR 算法返回 RTL 文本
                return rtl ? STATUS_LTR : STATUS_RTL;
            }
            // return unknown
            return result;
        }
    }

    /**
     * Checks for the first character with strong bidi direction.
     */
    private static class FirstStrongDetector implements DirectionAlgorithm {

        static final FirstStrongDetector INSTANCE = new FirstStrongDetector();

        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            int result = STATUS_UNKNOWN;
            // Neutral characters leave the result UNKNOWN, so the first strong char decides. For
            // example, "123 abc" is LTR because of 'a'.
            for (int i = start, e = start + count; i < e && result == STATUS_UNKNOWN; i++) {
                int dir = java.lang.Character.getDirectionality(cs.charAt(i));
                // Convert to status; the loop stops at the first strong character
                result = bidiClassToStatus(dir);
            }
            return result;
        }
    }

    // 使用固定的默认方向
    private static class FixedDirection extends TextDirectionBase {
        private final boolean rtl;

        /**
         * With a null algorithm the direction is always rtl. Otherwise rtl is used only when the
         * scan finds no strong character.
         */
        FixedDirection(DirectionAlgorithm algorithm, boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        protected boolean isFallbackRtl() {
            return rtl;
        }
    }

    // 根据 locale 决定文本方向
    private static class LocaleDirection extends TextDirectionBase {
        static final LocaleDirection INSTANCE = new LocaleDirection();

        LocaleDirection() {
            super(null);
        }

        @Override
        protected boolean isFallbackRtl() {
            // The default Locale is read on every call, so a locale change takes effect without a
            // new instance.
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;
        }
    }

    // 文本方向判断算法
    private interface DirectionAlgorithm {
        /**
         * Examines count chars from start. The result is one of the STATUS constants, and UNKNOWN
         * triggers the fallback.
         */
        int checkDirection(CharSequence cs, int start, int count);
    }
}
