// Stand-in for crystalrangeseekbar's CrystalSeekbar: a single-thumb seekbar View (track + thumb drawn plainly) with min/max/step, a number type for its values, touch to set the value, and change/final-value listeners.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

public class CrystalSeekbar extends View {

    /** Number type of the values handed out (the int passed to setDataType). */
    public static final class DataType {
        public static final int LONG = 0;
        public static final int DOUBLE = 1;
        public static final int INTEGER = 2;
        public static final int FLOAT = 3;

        private DataType() {
        }
    }

    private static final int TRACK_COLOR = 0xFFBDBDBD;
    private static final int ACTIVE_COLOR = 0xFF2E7D32;
    private static final float THUMB_RADIUS_DP = 10f;
    private static final float TRACK_HEIGHT_DP = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dataType = DataType.INTEGER;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float steps = 0f;
    private float minStartValue = 0f;
    private float selectedValue = 0f;
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalValueListener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ------------------------------------------------------------------ settings

    public CrystalSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public CrystalSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        selectedValue = clampAndSnap(selectedValue);
        invalidate();
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectedValue = clampAndSnap(selectedValue);
        invalidate();
        return this;
    }

    /** Distance between selectable values; 0 or less allows any value. */
    public CrystalSeekbar setSteps(float steps) {
        this.steps = steps;
        selectedValue = clampAndSnap(selectedValue);
        invalidate();
        return this;
    }

    /** Takes effect with apply(). */
    public CrystalSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    /** Moves the thumb to the start value and reports it to both listeners. */
    public void apply() {
        selectedValue = clampAndSnap(minStartValue);
        invalidate();
        notifyChanged();
        notifyFinal();
    }

    public Number getMinValue() {
        return typed(minValue);
    }

    public Number getMaxValue() {
        return typed(maxValue);
    }

    public Number getSelectedMinValue() {
        return typed(selectedValue);
    }

    /** The listener is told the current value at once, then every change. */
    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChanged();
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    // ------------------------------------------------------------------ value helpers

    private float clampAndSnap(float value) {
        float low = Math.min(minValue, maxValue);
        float high = Math.max(minValue, maxValue);
        float v = Math.max(low, Math.min(high, value));
        if (steps > 0f) {
            v = low + Math.round((v - low) / steps) * steps;
            if (v > high) {
                v -= steps;
            }
        }
        return v;
    }

    private Number typed(float value) {
        switch (dataType) {
            case DataType.LONG:
                return (long) value;
            case DataType.DOUBLE:
                return (double) value;
            case DataType.INTEGER:
                return (int) value;
            case DataType.FLOAT:
                return value;
            default:
                throw new IllegalArgumentException("unknown data type " + dataType);
        }
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue());
        }
    }

    private void notifyFinal() {
        if (finalValueListener != null) {
            finalValueListener.finalValue(getSelectedMinValue());
        }
    }

    // ------------------------------------------------------------------ drawing and touch

    private float thumbRadius() {
        return THUMB_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(200 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = TRACK_HEIGHT_DP * getResources().getDisplayMetrics().density / 2f;
        float range = maxValue - minValue;
        float fraction = range == 0f ? 0f : (selectedValue - minValue) / range;
        float thumbX = trackLeft() + fraction * (trackRight() - trackLeft());
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(trackLeft(), centerY - half, trackRight(), centerY + half, paint);
        paint.setColor(ACTIVE_COLOR);
        canvas.drawRect(trackLeft(), centerY - half, thumbX, centerY + half, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveThumbTo(event.getX());
                performClick();
                notifyFinal();
                return true;
            case MotionEvent.ACTION_CANCEL:
                notifyFinal();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumbTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0f ? 0f : Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        float value = clampAndSnap(minValue + fraction * (maxValue - minValue));
        if (value != selectedValue) {
            selectedValue = value;
            invalidate();
            notifyChanged();
        }
    }
}
