// Stand-in for the MisMeter library, which no registry serves: a plain bar filled up to progress (0 to 1).
package com.github.yongjhih.mismeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MisMeter extends View {

    public float progress;
    private final Paint paint = new Paint();

    public MisMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFCFD8DC);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF43A047);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
