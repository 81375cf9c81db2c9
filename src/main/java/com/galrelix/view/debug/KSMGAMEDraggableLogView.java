/*
 * A semi-transparent overlay that shows appended log text in a scrolling monospaced TextView and
 * can be dragged around inside its parent. init builds the ScrollView and TextView, then installs
 * a touch listener. On touch down the listener records where the drag started; on each move it
 * sets the view's X and Y, clamped so the panel stays inside the parent. logMessage appends
 * "tag=message" entries on the view's thread and also writes each message to Logcat.
 */
package com.galrelix.view.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class KSMGAMEDraggableLogView extends LinearLayout {
    private static final String TAG = "KSMGAMEDraggableLogView";
    private TextView logTextView;
    private ScrollView logScrollView;
    /**
     * The drag origin is recorded on ACTION_DOWN and read on every ACTION_MOVE.
     */
    private float initialTouchX, initialTouchY;
    private int initialX, initialY;

    public KSMGAMEDraggableLogView(Context context) {
        super(context);
        init(context, null);
    }

    public KSMGAMEDraggableLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KSMGAMEDraggableLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundColor(0x80000000); // Semi-transparent black background

        logScrollView = new ScrollView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        logScrollView.setLayoutParams(params);

        logTextView = new TextView(context);
        logTextView.setTextColor(Color.WHITE);
        logTextView.setTextSize(10);
        logTextView.setTypeface(Typeface.MONOSPACE);

        logScrollView.addView(logTextView);
        addView(logScrollView);

        // Set the OnTouchListener to make the view draggable
        setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the touch point on the screen and the view's current position. Each
                    // move adds the touch delta to that origin.
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    initialX = (int) getX();
                    initialY = (int) getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Example: with the view at x=100 and touch down at rawX=300, moving the
                    // finger to rawX=350 gives newX = 100 + 50 = 150.
                    int newX = initialX + (int) (event.getRawX() - initialTouchX);
                    int newY = initialY + (int) (event.getRawY() - initialTouchY);
                    // The parent is cast to View to read its size, so this view must sit inside a
                    // View parent.
                    int parentWidth = ((View) getParent()).getWidth();
                    int parentHeight = ((View) getParent()).getHeight();
                    int width = getWidth();
                    int height = getHeight();

                    // Calculate valid bounds
                    int validX = Math.max(0, Math.min(newX, parentWidth - width));
                    int validY = Math.max(0, Math.min(newY, parentHeight - height));

                    // Move the view within the parent bounds; the position outlasts a new layout
                    setX(validX);
                    setY(validY);
                    return true;
                // Other actions, such as ACTION_CANCEL, are not consumed.
                default:
                    return false;
            }
        });
    }

    public void logMessage(String tag, String message) {
        if (logTextView != null && logScrollView != null) {
            // post runs the update on the view's UI thread, so callers on any thread can log. The
            // view scrolls to the bottom after appending so that the newest entry is visible.
            post(() -> {
                logTextView.append(tag);
                logTextView.append("=");
                logTextView.append(message + "\n\n");
                logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            });
        } else {
            Log.w(TAG, "Log window not initialized yet or is null.");
        }
        // Logcat receives only the message, under this class's tag, even when the panel is not
        // ready.
        Log.d(TAG, message);
    }
}
