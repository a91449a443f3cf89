/*
 * Public checked subtype of the package-private base, which other code can catch and subclass.
 */
package com.cyvofen.x.shadduck.model.exception;

/**
 * 无论重试多少次都无法成功的exception
 */
public class UnretriableException extends BaseException {

    public UnretriableException(){}

    public UnretriableException(String msg) {
        super(msg);
    }
}
