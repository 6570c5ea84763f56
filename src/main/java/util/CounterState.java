package util;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * The counter's numbers: the count in the current round, the rounds done (count2), the round's size
 * (max) and the total of all taps. The count and the max are shown on the views given.
 */
public class CounterState {
    private final TextView countView;
    private final TextView maxView;
    private final NumberFormat numberFormat;
    private int count;
    private int count2;
    private int max;
    public int total;

    public CounterState(TextView countView, TextView maxView, NumberFormat numberFormat) {
        this.countView = countView;
        this.maxView = maxView;
        this.numberFormat = numberFormat;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        countView.setText(numberFormat.format(count));
    }

    public int getCount2() {
        return count2;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        maxView.setText(numberFormat.format(max));
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** Closes a round: one more round done, the count back to 0. */
    public void reset() {
        count2++;
        setCount(0);
    }
}
