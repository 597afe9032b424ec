package brasaria.android.pay;

/**
 * The game's identity from assets/brasaria.cfg.
 */
public class Brasaria_LocalInitData {

	public String serviceId = "";
	public String channelId = "";
	public String deviceGroupId = "";
	public String localeId = "";

	/** Reads the four values from brasaria.cfg. */
	void load() {
		serviceId = cfg("serviceId");
		channelId = cfg("channelId");
		deviceGroupId = cfg("deviceGroupId");
		localeId = cfg("localeId");
	}

	private static String cfg(String key) {
		String value = Brasaria_Statics.get_cfg_value(key);
		return value != null ? value : "";
	}
}
