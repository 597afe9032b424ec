package brasaria.android.callback;

/**
 * Result of a channel dispatch (Brasaria_Base_Charging.ChannelsDispatcher).
 */
public interface Brasaria_DispatcherCallBack {
}
