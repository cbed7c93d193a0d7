/*
 * Carries an SDK error that is built step by step. The builder creates the instance with its
 * client code, and each setter writes straight into that instance, so build returns the same
 * object rather than a copy.
 */
package com.branelin.core.info;

import com.base.IPublic;

import java.util.Locale;

/**
 * An SDK error: a client code (see BranelinSDKClientErrorCode) with its message, and, when a
 * service answered, its domain, code and message.
 */
public class BranelinSDKError implements IPublic {
    private final int clientCode;
    private String message;
    private String domain;
    /**
     * Zero when no service code was set.
     */
    private int code;
    private String serverMessage;

    /**
     * Shortcut for new Builder(clientCode); chain the setters, then call build.
     */
    public static Builder newBuilder(int clientCode) {
        return new Builder(clientCode);
    }

    private BranelinSDKError(int clientCode) {
        this.clientCode = clientCode;
    }

    public int getClientCode() {
        return clientCode;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    @Override
    public String toString() {
        // Formats with the default locale; for example, a network failure with no service answer
        // prints domain and serverMsg as null and serverCode as 0.
        return String.format(Locale.getDefault(), "Error: %s (code: %d, domain: %s, serverCode: %d, serverMsg: %s)",
                message, clientCode, domain, code, serverMessage);
    }

    public static class Builder {
        private final BranelinSDKError error;

        public Builder(int clientCode) {
            error = new BranelinSDKError(clientCode);
        }

        public Builder setMessage(String message) {
            error.message = message;
            return this;
        }

        public Builder setDomain(String domain) {
            error.domain = domain;
            return this;
        }

        public Builder setCode(int code) {
            error.code = code;
            return this;
        }

        public Builder setServerMessage(String serverMessage) {
            error.serverMessage = serverMessage;
            return this;
        }

        /**
         * Returns the builder's own instance each time, so a setter called after build still
         * changes an error already handed out.
         */
        public BranelinSDKError build() {
            return error;
        }
    }
}
