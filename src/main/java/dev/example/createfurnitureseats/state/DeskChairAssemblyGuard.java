/*
 * Per-thread nesting counter: each push must be paired with a pop, and isActive is true while any
 * push is outstanding on this thread.
 */
package dev.example.createfurnitureseats.state;

public final class DeskChairAssemblyGuard {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private DeskChairAssemblyGuard() {
    }

    public static void push() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void pop() {
        int next = DEPTH.get() - 1;
        // An extra pop removes the entry rather than going negative, resetting the depth to 0.
        if (next <= 0) {
            DEPTH.remove();
        } else {
            DEPTH.set(next);
        }
    }

    public static boolean isActive() {
        return DEPTH.get() > 0;
    }
}
