// Stand-in for SmartRefreshLayout's ball pulse footer (not served here): three dots drawn at the
// bottom of the list while more is loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    /** The dots are drawn one way only, whatever the style. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dots stand still, while the library's footer animates them in a pulse.
        float r = getHeight() / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * 4 * r, getHeight() / 2f, r, paint);
        }
    }
}
