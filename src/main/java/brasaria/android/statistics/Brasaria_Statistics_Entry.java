/*
 * Buffers custom log rows in one shared instance and writes them to the custom_log table of
 * brasaria_statistics.db. addCustomLog only adds to memory. saveCustomLogToDb writes all held rows
 * in one transaction and clears the buffer once they are in. Both methods are synchronized on the
 * instance, so a save never sees a half-added row.
 */
package brasaria.android.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * Holds the game's custom logs and stores them in the statistics database.
 */
public class Brasaria_Statistics_Entry {

	public static final String DB_NAME = "brasaria_statistics.db";
	public static final String TABLE_CUSTOM_LOG = "custom_log";

	private static Brasaria_Statistics_Entry mInstance;

	private final List<String[]> mCustomLogs = new ArrayList<String[]>();

	public static synchronized Brasaria_Statistics_Entry getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Statistics_Entry();
		}
		return mInstance;
	}

	/** Holds one log until saveCustomLogToDb. param carries eventKey and eventParams. */
	public synchronized void addCustomLog(String logType, String logFrom, HashMap<String, String> param) {
		Logs.i("info", "addCustomLog logType = " + logType + ", param = " + param);
		// The array order must match the column list of the INSERT in saveCustomLogToDb. A param
		// without eventKey or eventParams puts null in that slot, and a null param throws here.
		// log_time is stored as decimal millisecond text, which SQLite's INTEGER affinity turns
		// back into a number.
		mCustomLogs.add(new String[] { logType, logFrom, param.get("eventKey"), param.get("eventParams"),
				String.valueOf(System.currentTimeMillis()) });
	}

	/** Stores the logs held and lets them go. */
	public synchronized void saveCustomLogToDb() {
		if (mCustomLogs.isEmpty()) {
			return;
		}
		// Brasaria_Entry_Model.mActivity must already be set when the buffer is non-empty.
		SQLiteDatabase db = new DbHelper(Brasaria_Entry_Model.mActivity).getWritableDatabase();
		try {
			db.beginTransaction();
			for (String[] log : mCustomLogs) {
				db.execSQL("INSERT INTO " + TABLE_CUSTOM_LOG
						+ " (log_type, log_from, event_key, event_params, log_time) VALUES (?, ?, ?, ?, ?)", log);
			}
			// If any insert throws, this is skipped and endTransaction rolls back. The clear below
			// is skipped too, so the same rows are tried again on the next save.
			db.setTransactionSuccessful();
			Logs.i("info", "saveCustomLogToDb saved " + mCustomLogs.size());
			mCustomLogs.clear();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			// Version 1 with an empty onUpgrade, so raising the version later would not change the
			// table.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_CUSTOM_LOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, log_type TEXT,"
					+ " log_from TEXT, event_key TEXT, event_params TEXT, log_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
