package com.cheers.okhttplibrary.model;

import java.io.Serializable;

/**
 * Envelope shared by the results of the service. tokenFail is non-empty when the server no longer
 * accepts the user's token; callers check it themselves, and the network library then posts a
 * LogoutEvent.
 */
public class BaseResult implements Serializable {

    private String tokenFail;

    public String getTokenFail() {
        return tokenFail;
    }

    public void setTokenFail(String tokenFail) {
        this.tokenFail = tokenFail;
    }
}
