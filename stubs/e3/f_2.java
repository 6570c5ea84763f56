// Stand-in, part of the RollingTextView stand-in (see RollingTextView): a character strategy that
// rolls in one direction, under the names its caller uses (f_2.c(direction)).
package e3;

public final class f_2 {
    public final b_2 direction;

    private f_2(b_2 direction) {
        this.direction = direction;
    }

    public static f_2 c(b_2 direction) {
        return new f_2(direction);
    }
}
