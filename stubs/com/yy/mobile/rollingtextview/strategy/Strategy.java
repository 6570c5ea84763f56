// Stand-in, part of the RollingTextView stand-in (see RollingTextView): a character strategy that
// rolls in one direction (Strategy.SameDirectionAnimation(direction)).
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    public final Direction direction;

    private Strategy(Direction direction) {
        this.direction = direction;
    }

    public static Strategy SameDirectionAnimation(Direction direction) {
        return new Strategy(direction);
    }
}
