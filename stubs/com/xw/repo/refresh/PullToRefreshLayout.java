// Stands in for the PullToRefreshLayout library (com.xw.repo.refresh), which no registry serves:
// a small replacement written from this app's callers (no animated header).
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/** A layout around one list: a pull down at its top refreshes, a pull up at its end loads more. */
public class PullToRefreshLayout extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private int state = IDLE;       // a pull's refresh or load stays open until its own finish call; no pull starts meanwhile
    private float downY;
    private final int threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(boolean success) {
        if (state == REFRESHING) state = IDLE;
    }

    public void loadMoreFinish(boolean success) {
        if (state == LOADING) state = IDLE;
    }

    private View list() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) return getChildAt(i);
        }
        return getChildAt(0);
    }

    /** Starts a refresh or load once the drag passes the threshold at the list's top or end. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || state != IDLE || listener == null) return false;
        float dy = ev.getY() - downY;
        View list = list();
        if (Math.abs(dy) < threshold || list != null && list.canScrollVertically(dy > 0 ? -1 : 1)) return false;
        state = dy > 0 ? REFRESHING : LOADING;
        if (dy > 0) listener.onRefresh(this);
        else listener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }
}
