/* Stand-in for the UC game SDK (sign-in and billing service, not served); see UCGameSdk. */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
