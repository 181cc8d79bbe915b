package com.ralsalor.sdk.utils.json;

/**
 * Dump serialized invalid JSON to stdout.
 */
public class StdoutStreamErrorListener extends BufferErrorListener {
    /**
     * On end, prints everything buffered so far, with no trailing newline.
     */
    public void end() {
        System.out.print(buffer.toString());
    }
}
