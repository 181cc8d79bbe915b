package com.ralsalor.sdk.utils.json;

/**
 * Parser callbacks: start for each node, error with a line number, then a final end after which
 * nothing is emitted.
 */
public interface JSONErrorListener {
    /**
     * A start event for a particular node.
     * @param node The node name, for error reporting purposes.
     */
    void start(String node);

    /**
     * An error has occured.
     * @param message The error message.
     * @param line_number Which line the error occured on.
     */
    void error(String message, int line_number);

    /**
     * Last event from parser. No more events should be emitted.
     */
    void end();
}
