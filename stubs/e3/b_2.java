// Stand-in, part of the RollingTextView stand-in (see RollingTextView): the direction a digit rolls in,
// under the name its caller uses.
package e3;

public enum b_2 {
    SCROLL_UP
}
