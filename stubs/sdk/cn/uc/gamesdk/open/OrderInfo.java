/* Stand-in for the UC game SDK (sign-in and billing service, not served); see UCGameSdk. */
package cn.uc.gamesdk.open;

/** The state of an order as the stand-in answers it: never paid. */
public class OrderInfo {
    private final String cpOrderId;
    private final String status;

    public OrderInfo(String cpOrderId, String status) {
        this.cpOrderId = cpOrderId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "OrderInfo{cpOrderId=" + cpOrderId + ", status=" + status + "}";
    }
}
