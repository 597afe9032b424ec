package brasaria.android.callback;

/**
 * Account binding results for the game.
 */
public interface Brasaria_AccountBindListener {
	void Brasaria_AccountBindSuccess(String token, String userInfo);

	void Brasaria_AccountBindCancel();

	void Brasaria_AccountBindFail(int code);
}
