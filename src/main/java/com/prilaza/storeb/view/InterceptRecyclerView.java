package com.prilaza.storeb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list inside a list row: it keeps touches from its own children and does not consume them, so
 * they reach the row and a tap anywhere on it clicks the row.
 */
public class InterceptRecyclerView extends RecyclerView {

    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
