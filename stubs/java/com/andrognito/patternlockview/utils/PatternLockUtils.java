// Stand-in for PatternLockView's PatternLockUtils (com.andrognito.patternlockview): a pattern as the
// string of its dot ids in drawing order (id = row * dotCount + column, "0" to "8" on the 3x3 grid).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {

    private PatternLockUtils() {
    }

    /** "" for a null or empty pattern; e.g. the top row drawn left to right gives "012". */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        int dotCount = patternLockView != null ? patternLockView.getDotCount() : PatternLockView.DOT_COUNT;
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * dotCount + dot.getColumn());
        }
        return builder.toString();
    }
}
