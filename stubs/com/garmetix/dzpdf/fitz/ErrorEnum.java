package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's ErrorEnum: the result codes of a signing call.
 */
public enum ErrorEnum {
    DZ_OK(0, "ok"),
    DZ_ERROR(-1, "signing failed");

    private final int code;
    private final String error;

    ErrorEnum(int code, String error) {
        this.code = code;
        this.error = error;
    }

    /** DZ_OK for 0, DZ_ERROR for any other code. */
    public static ErrorEnum insertResult(int code) {
        return code == DZ_OK.code ? DZ_OK : DZ_ERROR;
    }

    public String getError() {
        return error;
    }
}
