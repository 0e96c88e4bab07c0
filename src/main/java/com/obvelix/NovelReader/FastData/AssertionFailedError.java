/*
 * An AssertionError whose String constructor turns a null message into an empty string, while the
 * no-argument constructor keeps it null.
 */
package com.obvelix.NovelReader.FastData;

public class AssertionFailedError extends AssertionError {

    private static final long serialVersionUID = 1L;

    public AssertionFailedError() {
    }

    public AssertionFailedError(String message) {
        super(defaultString(message));
    }

    private static String defaultString(String message) {
        return message == null ? "" : message;
    }
}
