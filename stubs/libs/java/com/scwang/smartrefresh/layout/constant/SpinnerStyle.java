// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle: Scale makes the footer grow in when it shows.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
