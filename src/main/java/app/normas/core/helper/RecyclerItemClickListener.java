/*
 * Detects taps on RecyclerView rows by passing each intercepted touch event over a row to a
 * GestureDetector. When the detector returns true, it reports that row's view, adapter position
 * and item id. onInterceptTouchEvent always returns false, so the list never takes over the
 * gesture, and scrolling and the rows' own touch handling go on as before.
 */
package app.normas.core.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a row of the RecyclerView into onItemClick with that row's view and
 * position. No AdapterView is involved, so parent is null.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only this callback returns true, so the detector returns true on the up of a
                // single tap and not on the down or during a scroll. The item click therefore
                // fires once per tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The event's coordinates are those of the RecyclerView, so a touch between or below rows
        // finds no child. That event is then never passed to the detector.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(null, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
