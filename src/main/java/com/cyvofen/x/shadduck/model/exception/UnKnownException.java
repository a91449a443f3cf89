/*
 * Checked exception under the unretriable type; it always takes a message.
 */
package com.cyvofen.x.shadduck.model.exception;

public class UnKnownException extends UnretriableException {
    public UnKnownException(String msg) {
        super(msg);
    }
}
