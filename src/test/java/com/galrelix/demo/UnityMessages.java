package com.galrelix.demo;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the messages that the Unity stand-in prints ("UnitySendMessage object method message"),
 * still printing every line.
 */
public class UnityMessages extends PrintStream {
    private final PrintStream mOut;
    private final List<String[]> mMessages = new ArrayList<>();

    private UnityMessages(PrintStream out) {
        super(out, true);
        mOut = out;
    }

    public static UnityMessages capture() {
        UnityMessages messages = new UnityMessages(System.out);
        System.setOut(messages);
        return messages;
    }

    @Override
    public synchronized void println(String line) {
        if (line != null && line.startsWith("UnitySendMessage ")) {
            mMessages.add(line.split(" ", 4));
        }
        mOut.println(line);
    }

    /** The messages sent to the Unity method, oldest first. */
    public synchronized List<String> to(String method) {
        List<String> found = new ArrayList<>();
        for (String[] message : mMessages) {
            if (message.length > 2 && message[2].equals(method)) {
                found.add(message.length > 3 ? message[3] : "");
            }
        }
        return found;
    }

    @Override
    public void close() {
        System.setOut(mOut);
    }
}
