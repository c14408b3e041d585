/*
 * A ScrollView that passes on touches landing in a transparent band at its top; the caller sets
 * the band's height in transparentTopH, and the band shrinks as the content scrolls up.
 */
package com.dalrerio.travel.main.mainPage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NaviSrollView extends ScrollView {

  private Context context;
  public float transparentTopH;

  public NaviSrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Example: a band of 300 scrolled by 100 leaves an edge at 200. Touches above y 200 are
    // intercepted here and then refused in onTouchEvent, so they reach views beneath.
    float h = this.transparentTopH - computeVerticalScrollOffset();
    if (ev.getY() < h) return true;
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
   float h=this.transparentTopH - computeVerticalScrollOffset();
   if (ev.getY()<h) return false;
    return super.onTouchEvent(ev);
  }

}
