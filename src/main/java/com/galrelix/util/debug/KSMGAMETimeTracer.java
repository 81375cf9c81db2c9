/*
 * Measures nested elapsed times with one process-wide stack of start timestamps: start pushes and
 * end pops. Output goes through LogW, so it appears only when debug is on.
 */
package com.galrelix.util.debug;

import java.util.Stack;

public class KSMGAMETimeTracer {

    private final static String TAG = "ksm_time_tracer";
    private final static String INDENT = "  ";

    private static final Stack<Long> callStack = new Stack<Long>();

    public static void clear() {
        callStack.clear();
    }

    public static void end(String text) {
        if (callStack.isEmpty()) {
            KSMGAMEDebug.LogW(TAG, "Call stack is empty.  Mismatched start/end calls?");
            return;
        }

        long startTime = callStack.pop();
        // Integer division truncates, so 2.9 ms logs as 2.
        long duration = (System.nanoTime() - startTime) / 1000000;

        log(text + " end, duration: " + duration + " ms");
    }

    /**
     * Indent is one step per open start. start logs after its push and end logs after its pop, so
     * an outermost pair logs "  A start" and then "A end".
     */
    private static void log(String message) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < callStack.size(); i++) {
            sb.append(INDENT);
        }

        KSMGAMEDebug.LogW(TAG, sb.toString() + message);
    }

    public static void start(String text) {
        callStack.push(System.nanoTime());
        log(text + " start");
    }
}
