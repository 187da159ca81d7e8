package com.welneria.framework.core;

/**
 * Outcome of validating a bean: valid, or invalid with a message for the user and a detail that
 * tells the editor where the problem is (for example the name of the field).
 */
public class ValidationResult {

    public static final ValidationResult VALID = new ValidationResult(true, null, null);

    private final boolean valid;
    private final String message;
    private final String detail;

    public ValidationResult(boolean valid, String message, String detail) {
        this.valid = valid;
        this.message = message;
        this.detail = detail;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
