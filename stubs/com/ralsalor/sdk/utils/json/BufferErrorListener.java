package com.ralsalor.sdk.utils.json;

/**
 * Stand-in for the open-platform SDK's buffering error listener that the vendored
 * StdoutStreamErrorListener extends: start and error append to the buffer, subclasses decide what
 * end does with it. Not the SDK's own source.
 */
public abstract class BufferErrorListener implements JSONErrorListener {

    protected StringBuffer buffer = new StringBuffer();

    public void start(String node) {
        buffer.append("node: ").append(node).append('\n');
    }

    public void error(String message, int line_number) {
        buffer.append("line ").append(line_number).append(": ").append(message).append('\n');
    }
}
