/*
 * Package-private checked root for this package's exceptions, with an optional message.
 */
package com.cyvofen.x.shadduck.model.exception;

class BaseException extends Exception {
    BaseException() {}
    BaseException(String msg) {
        super(msg);
    }
}
