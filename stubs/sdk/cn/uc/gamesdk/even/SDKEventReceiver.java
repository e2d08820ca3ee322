/* Stand-in for the UC game SDK (sign-in and billing service, not served); see UCGameSdk. */
package cn.uc.gamesdk.even;

/** Receives the SDK's events through its methods annotated with {@link Subscribe}. */
public abstract class SDKEventReceiver {
}
