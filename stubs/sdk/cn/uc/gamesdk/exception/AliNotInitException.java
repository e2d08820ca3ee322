/* Stand-in for the UC game SDK (sign-in and billing service, not served); see UCGameSdk. */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
