// Stand-in for PatternLockView (com.andrognito.patternlockview): a View drawing a 3x3 grid of dots
// on which a pattern is drawn with one finger (ACTION_DOWN/MOVE/UP hit-test the dots; a dot jumped
// over on a straight line is joined as well), reporting to its PatternLockViewListeners; view modes
// CORRECT, AUTO_DRAW (drawn like CORRECT) and WRONG (drawn in red). No custom XML attributes.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternLockView extends View {

    @IntDef({PatternViewMode.CORRECT, PatternViewMode.AUTO_DRAW, PatternViewMode.WRONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PatternViewMode {
        /** The pattern drawn is correct (also the mode while drawing). */
        int CORRECT = 0;
        /** The pattern is shown by the app; drawn like CORRECT here. */
        int AUTO_DRAW = 1;
        /** The pattern drawn is wrong. */
        int WRONG = 2;
    }

    /** Dots per row and per column. */
    public static final int DOT_COUNT = 3;

    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int CORRECT_COLOR = 0xFF26A69A;
    private static final int WRONG_COLOR = 0xFFF4511E;
    private static final int DEFAULT_SIZE_DP = 280;

    private final ArrayList<Dot> mPattern = new ArrayList<>(DOT_COUNT * DOT_COUNT);
    private final boolean[][] mSelected = new boolean[DOT_COUNT][DOT_COUNT];
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mViewMode = PatternViewMode.CORRECT;
    private boolean mPatternInProgress;
    private boolean mTactileFeedbackEnabled = true;
    private float mFingerX = -1f;
    private float mFingerY = -1f;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    // ---- API used by the app ----

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setViewMode(@PatternViewMode int viewMode) {
        mViewMode = viewMode;
        invalidate();
    }

    /** Clears the drawn pattern and tells the listeners (onCleared). */
    public void clearPattern() {
        resetPattern();
        notifyCleared();
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    // ---- geometry ----

    private float gridSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h));
    }

    private float gridLeft() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (w - gridSize()) / 2f;
    }

    private float gridTop() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (h - gridSize()) / 2f;
    }

    private float cellSize() {
        return gridSize() / DOT_COUNT;
    }

    private float centerX(int column) {
        return gridLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return gridTop() + cellSize() * (row + 0.5f);
    }

    private Dot hitTest(float x, float y) {
        float cell = cellSize();
        if (cell <= 0f) {
            return null;
        }
        float radius = cell * 0.4f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.of(row, column);
                }
            }
        }
        return null;
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int stateColor() {
        return mViewMode == PatternViewMode.WRONG ? WRONG_COLOR : CORRECT_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        if (cell <= 0f) {
            return;
        }
        int color = stateColor();
        mPathPaint.setColor(color);
        mPathPaint.setAlpha(160);
        mPathPaint.setStrokeWidth(cell * 0.06f);
        for (int i = 1; i < mPattern.size(); i++) {
            Dot a = mPattern.get(i - 1);
            Dot b = mPattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), mPathPaint);
        }
        if (mPatternInProgress && !mPattern.isEmpty() && mFingerX >= 0f) {
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mFingerX, mFingerY, mPathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean selected = mSelected[row][column];
                mDotPaint.setColor(selected ? color : NORMAL_COLOR);
                float radius = cell * (selected ? 0.12f : 0.08f);
                canvas.drawCircle(centerX(column), centerY(row), radius, mDotPaint);
            }
        }
    }

    // ---- touches ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPatternInProgress = false;
                resetPattern();
                notifyCleared();
                return true;
            default:
                return false;
        }
    }

    private void handleDown(MotionEvent event) {
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        mFingerX = x;
        mFingerY = y;
        Dot hit = hitTest(x, y);
        if (hit != null) {
            mPatternInProgress = true;
            mViewMode = PatternViewMode.CORRECT;
            notifyStarted();
            addWithSkipped(hit);
        } else {
            mPatternInProgress = false;
            notifyCleared();
        }
        invalidate();
    }

    private void handleMove(MotionEvent event) {
        int history = event.getHistorySize();
        for (int i = 0; i <= history; i++) {
            float x = i < history ? event.getHistoricalX(i) : event.getX();
            float y = i < history ? event.getHistoricalY(i) : event.getY();
            Dot hit = hitTest(x, y);
            if (hit != null && !mSelected[hit.getRow()][hit.getColumn()]) {
                if (mPattern.isEmpty() && !mPatternInProgress) {
                    mPatternInProgress = true;
                    mViewMode = PatternViewMode.CORRECT;
                    notifyStarted();
                }
                addWithSkipped(hit);
            }
            mFingerX = x;
            mFingerY = y;
        }
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        mFingerX = event.getX();
        mFingerY = event.getY();
        mPatternInProgress = false;
        if (!mPattern.isEmpty()) {
            notifyComplete();
        }
        invalidate();
    }

    /** Adds [dot], first joining the dot it jumps over on a straight line (e.g. 0 to 2 passes 1). */
    private void addWithSkipped(Dot dot) {
        if (!mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            int dRow = dot.getRow() - last.getRow();
            int dColumn = dot.getColumn() - last.getColumn();
            if (dRow % 2 == 0 && dColumn % 2 == 0 && (dRow != 0 || dColumn != 0)) {
                int row = last.getRow() + dRow / 2;
                int column = last.getColumn() + dColumn / 2;
                if (!mSelected[row][column]) {
                    add(Dot.of(row, column));
                }
            }
        }
        add(dot);
    }

    private void add(Dot dot) {
        mSelected[dot.getRow()][dot.getColumn()] = true;
        mPattern.add(dot);
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        notifyProgress();
    }

    private void resetPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        mViewMode = PatternViewMode.CORRECT;
        invalidate();
    }

    // ---- listeners (each gets its own copy of the pattern) ----

    private void notifyStarted() {
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onStarted();
        }
    }

    private void notifyProgress() {
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onProgress(new ArrayList<>(mPattern));
        }
    }

    private void notifyComplete() {
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onComplete(new ArrayList<>(mPattern));
        }
    }

    private void notifyCleared() {
        for (PatternLockViewListener listener : new ArrayList<>(mListeners)) {
            listener.onCleared();
        }
    }

    /** One dot of the grid; id = row * dot count + column. */
    public static final class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int row = 0; row < DOT_COUNT; row++) {
                for (int column = 0; column < DOT_COUNT; column++) {
                    DOTS[row][column] = new Dot(row, column);
                }
            }
        }

        private final int mRow;
        private final int mColumn;

        private Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public static Dot of(int row, int column) {
            if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
                throw new IllegalArgumentException("row and column must be in 0.." + (DOT_COUNT - 1));
            }
            return DOTS[row][column];
        }

        public static Dot of(int id) {
            return of(id / DOT_COUNT, id % DOT_COUNT);
        }

        public int getId() {
            return mRow * DOT_COUNT + mColumn;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Dot && ((Dot) other).mRow == mRow && ((Dot) other).mColumn == mColumn;
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "(Row = " + mRow + ", Col = " + mColumn + ")";
        }
    }
}
