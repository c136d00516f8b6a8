// Stand-in for Google's in-app billing helper (IabResult): a billing response code, 0 = success.
package com.norralia.gamesdk.deposit.google;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
