package brasaria.android.callback;

/**
 * Payment results for the game.
 */
public interface Brasaria_PaymentCallBack {
	void Brasaria_PaymentFail(int code, String msg, String orderId, String propId);
}
