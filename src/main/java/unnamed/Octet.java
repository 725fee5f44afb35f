/*
 * Holds an int reduced modulo 256 and offers comparison, addition that wraps around, and
 * subtraction that yields zero rather than going below.
 */
package unnamed;

public final class Octet {
    private int value;
    public Octet(int value) {
        this.value = value % 256;
    }

    public final int getValue() {
        return value;
    }

    public static Octet of(int value) {
        return new Octet(value % 256);
    }

    public static boolean isLessThan(Octet left, Octet right) {
        return left.value < right.value;
    }

    public static Octet add(Octet left, Octet right) {
        // For example, 200 plus 100 gives 300, which is stored as 44.
        int sum = (left.value + right.value) % 256;
        return new Octet(sum);
    }

    public static Octet subtract(Octet left, Octet right) {
        // Equal operands or a smaller left operand give 0, so 5 minus 9 is 0.
        int diff = left.value > right.value ? (left.value - right.value) % 256 : 0;
        return new Octet(diff);
    }

    public final int getRawValue() {
        return value;
    }
}
