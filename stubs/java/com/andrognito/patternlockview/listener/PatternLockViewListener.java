// Stand-in for PatternLockView's listener (com.andrognito.patternlockview): told when a drawing
// starts, each time a dot joins it, when the finger is lifted (the finished pattern) and when it is
// cleared. The lists passed are copies: changing them does not change the view.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
