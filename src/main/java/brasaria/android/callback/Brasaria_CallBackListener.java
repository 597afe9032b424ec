/*
 * Callbacks through which the SDK tells the game about init, exit and account switches.
 */
package brasaria.android.callback;

/**
 * SDK-wide results for the game.
 */
public interface Brasaria_CallBackListener {
	void Brasaria_InitSuccess(int flag);

	void Brasaria_ExitGame();

	void Brasaria_SwitchingSuccess(String token, String userInfo);

	void Brasaria_SwitchingFail(int code, String msg);
}
