package brasaria.android.callback;

/**
 * Named results for the game: name is the event, json its payload.
 */
public interface Brasaria_SpreadsCallBack {
	void Brasaria_Spreads(String name, String json);
}
