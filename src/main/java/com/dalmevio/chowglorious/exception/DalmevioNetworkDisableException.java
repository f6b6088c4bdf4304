package com.dalmevio.chowglorious.exception;

/**
 * 网络连接异常
 */
public class DalmevioNetworkDisableException extends Exception implements DalmevioException {

    /**
     * Checked, so callers must handle it; the DalmevioException marker allows an instanceof test.
     */
    private static final long serialVersionUID = 7747246369614076711L;

    public DalmevioNetworkDisableException() {
        super();
    }

    public DalmevioNetworkDisableException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DalmevioNetworkDisableException(String msg) {
        super(msg);
    }

    public DalmevioNetworkDisableException(Throwable cause) {
        super(cause);
    }
}
