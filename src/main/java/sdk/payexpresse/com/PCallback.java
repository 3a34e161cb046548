/*
 * Callback whose single method receives one of three Result outcomes.
 */
package sdk.payexpresse.com;

public interface PCallback {
    enum Result {
        SUCCESS, CANCEL, ERROR
    }

    void onResult(Result result);
}
