// Stand-in, part of the RollingTextView stand-in (see RollingTextView): the direction a character rolls in.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP
}
