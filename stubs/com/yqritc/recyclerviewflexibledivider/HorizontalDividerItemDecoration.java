// Stand-in for recyclerview-flexibledivider (not served here): a divider of the given colour and
// size below each row, inset by the given margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
  private final Paint paint = new Paint();
  private final int size;
  private final int leftMargin;
  private final int rightMargin;

  private HorizontalDividerItemDecoration(Builder builder) {
    paint.setColor(builder.color);
    size = builder.size;
    leftMargin = builder.leftMargin;
    rightMargin = builder.rightMargin;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Every row, including the last, gets a divider here; the library leaves out the last one
    // unless asked to show it.
    outRect.set(0, 0, 0, size);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft() + leftMargin;
    int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
          + (int) child.getTranslationY();
      c.drawRect(left, top, right, top + size, paint);
    }
  }

  public static class Builder {
    private final Context context;
    /**
     * If color or sizeResId is never called, colour and size stay 0, so no divider shows; the
     * library would fall back to the theme's list divider.
     */
    private int color;
    private int size;
    private int leftMargin;
    private int rightMargin;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder color(int color) {
      this.color = color;
      return this;
    }

    public Builder sizeResId(int sizeId) {
      size = context.getResources().getDimensionPixelSize(sizeId);
      return this;
    }

    public Builder margin(int leftMargin, int rightMargin) {
      this.leftMargin = leftMargin;
      this.rightMargin = rightMargin;
      return this;
    }

    public HorizontalDividerItemDecoration build() {
      return new HorizontalDividerItemDecoration(this);
    }
  }
}
