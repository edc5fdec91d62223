/*
 * Custom view that splits its height into equal cells, one per letter, and draws each letter
 * centred in its cell. Down and move events are mapped back to a cell, and the letter under the
 * finger goes to the listener. Every touch event is consumed.
 */
package com.mpaas.nebula.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的首字母索引条：竖排显示字母，按下或滑动到某个字母时回调该字母
 */
public class BladeView extends View {
    /**
     * Starts empty, so nothing is drawn or reported before setLetters is called.
     */
    private String[] letters = new String[0];
    private OnItemClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size 12 is in sp: scaledDensity turns it into pixels that follow the user's font
        // size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        // letters must not be null, because onDraw and onTouchEvent both read its length.
        this.letters = letters;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Adding a third of the text size lowers the baseline so the glyph sits near the
            // middle of its cell; for example, a height of 260 with 26 letters gives 10-pixel
            // cells.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (letters.length > 0 && getHeight() > 0 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            // 触点所在的格子即为选中的字母
            int index = (int) (event.getY() / getHeight() * letters.length);
            // A y at or below the bottom edge gives an index of at least the letter count and is
            // ignored, while a small negative y truncates to index 0; for example, y 135 of 260
            // with 26 letters gives index 13.
            if (listener != null && index >= 0 && index < letters.length) {
                listener.onItemClick(letters[index]);
            }
        }
        // Returning true for every event keeps later move events coming to this view.
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }
}
