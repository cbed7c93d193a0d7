/*
 * Carries the outcome of a failed attribution run: clientCode, one of the five constants, says
 * which stage failed, while domainCode and domainMessage hold the code and msg the server sent
 * back. Instances are made only through Builder, which fills one object in place and hands it out
 * from build.
 */
package com.branelin.attribute;

import com.base.IPublic;

import java.util.Locale;

public class BranelinAttributeError implements IPublic {
    /**
     * 10010 marks unexpected client-side exceptions, 10011 an empty init secret, 10012 an init
     * failure while offline with no cached result, 10013 an HTTP status other than 200, and 10014
     * a server state that was missing or whose code was not "0".
     */
    public static final int BranelinSDKErrorCodeClient = 10010;
    public static final int BranelinSDKErrorCodeSecretError = 10011;
    public static final int BranelinSDKErrorCodeNetWorkError = 10012;
    public static final int BranelinSDKErrorCodeServerRequestError = 10013;
    public static final int BranelinSDKErrorCodeServerResponseError = 10014;

    private String clientMessage;   //client error message
    private int clientCode;         //client error code
    private String errorDomain;
    private int domainCode;
    private String domainMessage;   //server error message
    private Throwable exception;

    public static Builder newBuilder(int clientCode) {
        return new Builder(clientCode);
    }

    public int getClientCode() {
        return clientCode;
    }

    public String getClientMessage() {
        return clientMessage;
    }

    public int getDomainCode() {
        return domainCode;
    }

    public String getDomainMessage() {
        return domainMessage;
    }

    public String getErrorDomain() {
        return errorDomain;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        // Uses the default locale; the last slot shows the exception text when one is present,
        // otherwise domainMessage.
        return String.format(
                Locale.getDefault(),
                "Error: %s (code: %d, domain: %s, domainCode: %d, domainMsg: %s)",
                clientMessage,
                clientCode,
                errorDomain,
                domainCode,
                exception != null ? exception.toString() : domainMessage
        );
    }

    private BranelinAttributeError(int clientCode) {
        this.clientCode = clientCode;
    }

    /**
     * Every setter writes into the single instance created by the constructor and build returns
     * that same object, so setters called after build still change it; an unset domainCode stays 0
     * and unset strings stay null.
     */
    public static class Builder {
        BranelinAttributeError error = null;

        public Builder(int clientCode) {
            this.error = new BranelinAttributeError(clientCode);
        }

        public Builder setClientMessage(String clientMessage) {
            error.clientMessage = clientMessage;
            return this;
        }

        public Builder setDomainMessage(String domainMessage) {
            error.domainMessage = domainMessage;
            return this;
        }

        public Builder setDomainCode(int domainCode) {
            error.domainCode = domainCode;
            return this;
        }

        public BranelinAttributeError build() {
            return error;
        }
    }
}
