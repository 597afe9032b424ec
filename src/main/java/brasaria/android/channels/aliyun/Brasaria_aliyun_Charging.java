/*
 * Wires the app to the Aliyun SLS Android SDK for network-diagnosis log uploads; most of the
 * channel's lifecycle and payment hooks are empty stubs. Init clears isInit, builds credentials
 * from netInitData through ConfigInit and initAliyun, then checks the launch intent for a scheme
 * link that carries a Base64 monitor config. Channel_Spreads handles "Aliyun_NetMonitor" requests,
 * throttled by two static timers to one per minute and a configured number per hour, then stores
 * the config in mStatisticsData and shows or runs the monitor. When the SDK reports rejected
 * credentials, a background thread signs a request, fetches fresh keys from a server derived from
 * brasaria.cfg, and pushes them into the SDK.
 */
package brasaria.android.channels.aliyun;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.sender.Sender;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.http.Brasaria_Go_Http;
import brasaria.tools.android.logs.Logs;
import brasaria.tools.android.phoneinfo.DK_GetPhoneInfo;

/**
 * 接入调用类。
 */
public class Brasaria_aliyun_Charging extends Brasaria_Base_Charging {
	/**
	 * True only after SLSAndroid.initialize succeeded; static, so it is shared by every instance,
	 * and ConfigInit skips initialization while it is true.
	 */
	private static boolean isInit = false;	
	private static final String TAG = "Brasaria_aliyun_Charging";
	
	/**阿里云凭证更新接口地址*/
	private static String aliyun_userver;
	
	/**阿里云相关信息的md5的key*/
	private static String Brasaria_SignKey = "YOUR_SIGN_KEY";

	/** 本分钟内是否已经发起过请求 */
	public static boolean isNetMonExecute = false;
	
	public static boolean isHours = false;

	/**
	 * One-shot timer that clears isNetMonExecute 60 s after it is created; null whenever no
	 * one-minute window is open.
	 */
	public static Timer mNetMonTimer = null;
	
	/**
	 * Monitor requests counted in the current hour window; Channel_Spreads increments it before
	 * comparing, and mNetMonCountTimer resets it.
	 */
	public static int netMinNum = 0;
	
	/**
	 * One-hour timer that resets netMinNum; null when no hour window is running.
	 */
	public static Timer mNetMonCountTimer = null;
	/** 阿里云上传所用数据 */
	private static JSONArray mStatisticsData;
	
	/**
	 * 初始化 必须存在
	 */
	@Override
	public void Init() {
		// Reset so every Init re-reads credentials from netInitData, even if an earlier
		// initialization succeeded.
		isInit = false;
		Logs.i(TAG, "Init");
		ConfigInit();
		// Handles an app opened from a scheme link; links arriving while the app is running go
		// through onNewIntent instead.
		Intent intent = Brasaria_Entry_Model.mActivity.getIntent();
		lunchFromScheme(intent);
		
	}

	/**
	 * 登录 必须存在
	 */
	@Override
	public boolean Login() {
		// Login, Analysis_ChargrInfo and Pay all return false and GetEnableInterface returns null;
		// this channel only provides log upload.
		return false;
	}

	/**
	 * 退出游戏 必须存在
	 */
	@Override
	public void Destroyed() {
	}

	/**
	 * 切换账号 必须存在
	 */
	@Override
	public void SwitchAccount() {

	}
	
	/**
	 * 用户中心 必须存在
	 */
	@Override
	public void Goto_UserCenter() {

	}
	
	@Override
	public void logout() {
		
	}

	/**
	 * 解析自定义信息 必须存在
	 */
	@Override
	public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
		return false;
	}

	/**
	 * 查询开放的功能 必须存在
	 */
	@Override
	public String GetEnableInterface() {
		return null;
	}

	/**
	 * 显示悬浮窗口
	 */
	@Override
	public void ShowFloatFrame() {

	}

	/**
	 * 关闭悬浮窗口
	 */
	@Override
	public void CloseFloatFrame() {

	}
	
	@Override
	public boolean Pay() {
		return false;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onRestart() {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	
	//*************************************阿里云日志上传***********************************************************
	private void ConfigInit() {
		if (isInit == false) {
			Logs.i(TAG, "开始初始化 sts");
			Credentials credentials = new Credentials();

			Credentials.NetworkDiagnosisCredentials ndCred = credentials.getNetworkDiagnosisCredentials();
			// All six values must be non-null; if any is missing, the SDK is left uninitialized
			// and isInit stays false, so a later ConfigInit call retries.
			if (Brasaria_Entry_Model.getInstance().netInitData.getSecret_Key() != null
					&& Brasaria_Entry_Model.getInstance().netInitData.getEndPoint() != null
					&& Brasaria_Entry_Model.getInstance().netInitData.getProject_Name() != null
					&& Brasaria_Entry_Model.getInstance().netInitData.getAccess_Key_Id() != null
					&& Brasaria_Entry_Model.getInstance().netInitData.getAccess_Security_Token() != null
					&& Brasaria_Entry_Model.getInstance().netInitData.getAccess_Key_Secret() != null) {
				Logs.i(TAG, "Secret_Key is set");
				ndCred.secretKey = Brasaria_Entry_Model.getInstance().netInitData.getSecret_Key();
				ndCred.endpoint = Brasaria_Entry_Model.getInstance().netInitData.getEndPoint();
				ndCred.project = Brasaria_Entry_Model.getInstance().netInitData.getProject_Name();
				ndCred.accessKeyId = Brasaria_Entry_Model.getInstance().netInitData.getAccess_Key_Id();
				ndCred.securityToken = Brasaria_Entry_Model.getInstance().netInitData.getAccess_Security_Token();
				ndCred.accessKeySecret = Brasaria_Entry_Model.getInstance().netInitData.getAccess_Key_Secret();
				// The keys go into the network-diagnosis sub-object of the credentials, and isInit
				// takes the SDK's initialize result.
				isInit = initAliyun(credentials);
			} else {
				Logs.i(TAG,
						"Secret_Key||getEndPoint||getProject_Name||getAccess_Key_Id||getAccess_Security_Token||getAccess_Key_Secret  is null ");
			}

		}
		if (isInit == true)
			Logs.i(TAG, "初始化成功");
	}

	/**
	 * 让SDK初始化阿里云相关数据
	 */
	private boolean initAliyun(Credentials cred) {
		//阿里云相关信息初始化
		SLSAndroid.setUtdid(Brasaria_Entry_Model.mActivity, DK_GetPhoneInfo
                .getInstance(Brasaria_Entry_Model.mActivity)
                .getDeviceUdid());
		Log.i(TAG, "getDeviceUdid:" + DK_GetPhoneInfo
                .getInstance(Brasaria_Entry_Model.mActivity)
                .getDeviceUdid());
		Logs.i(TAG, "initAliyun");
		
		// Network diagnosis is switched on through the configuration lambda; the boolean returned
		// here becomes isInit.
		boolean in = SLSAndroid.initialize(Brasaria_Entry_Model.mActivity, cred,
				configuration -> configuration.enableNetworkDiagnosis = true);
		
		// Only the unauthorized and invalid-parameters send results trigger a credential refresh;
		// every other result is ignored.
		SLSAndroid.registerCredentialsCallback(new Sender.Callback() {
            @Override
            public void onCall(String feature, LogProducerResult result) {
                //凭证失效时重新请求
                if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result ||
                    LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                	Logs.i(TAG, "过期了。。。");
                	requestSDKMonitorConf();
                }
            }
        });
		return in;
		
	}
	
    /**
     * 获取阿里云相关信息的URL
     */
	private String getNetMonitorConfUrl(){
		Properties props = new Properties();
		try (InputStream in = new BufferedInputStream(Brasaria_Entry_Model.mActivity.getAssets().open("brasaria.cfg"))) {
			props.load(in);
			String initurl = getPropertyString(props, "initUrl");
			// When initUrl is missing or empty, aliyun_userver keeps its previous value, which is
			// null on the first call; the caller checks for both null and empty.
			if (!Brasaria_Statics.IsNull(initurl)) {
				initurl = initurl.replace("https://", "");
				initurl = initurl.replace("http://", "");
				aliyun_userver = "https://" + initurl.split("/")[0]
						+ "/uservice/sdk/netMonitorConf";
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logs.e("info", "parseLocalData, e == " + e);
			// Any read failure sets the URL to empty, which requestSDKMonitorConf treats as having
			// no endpoint.
			aliyun_userver = "";
		}
		return aliyun_userver;
	}
	
	private static String getPropertyString(Properties props, String key) {

		String value = props.getProperty(key);
		try {
			// Properties.load decodes the file as ISO-8859-1, so re-encoding to those bytes and
			// decoding as UTF-8 restores multi-byte text; a missing key makes value null, the
			// resulting exception is caught, and null is returned.
			value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public String getPCode() {
		// Plain concatenation of four localInitData fields with no separator; the server must
		// build the same string to verify the sign.
		String pCode = Brasaria_Entry_Model.getInstance().localInitData.serviceId + 
				Brasaria_Entry_Model.getInstance().localInitData.channelId +
				Brasaria_Entry_Model.getInstance().localInitData.deviceGroupId +
				Brasaria_Entry_Model.getInstance().localInitData.localeId;
		return pCode;
	}

	public String getTimestamp() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		return timestamp;
	}
	
	public String getSign(String timestamp) {
		// The same timestamp string is sent in the request and hashed here, so the receiver can
		// recompute the MD5 of pCode + timestamp + key.
		String orgSign = getPCode() + timestamp + Brasaria_SignKey;
		return md5(orgSign);
	}

	/** MD5 */
    public static String md5(String content) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        // Each byte becomes two lowercase hex digits, 32 characters in all; toHexString drops a
        // leading zero, so 0x0A would give "a" without the padding and "0a" with it.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }
	
	/** 请求并更新阿里云凭证 */
	private void requestSDKMonitorConf() {
		// The HTTP call runs on a new thread because this is invoked from the SDK callback; each
		// qualifying callback starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String netMonitorUrl = getNetMonitorConfUrl();
            	if (netMonitorUrl != null && !netMonitorUrl.equals("") ) {
            		Logs.i(TAG, "aliyun netMonitorConf, url == " + netMonitorUrl);
            		JSONObject j = new JSONObject();
            		try {
            			String timestamp = getTimestamp();
            			j.put("pCode", getPCode());
            			j.put("timestamp", timestamp);
            			j.put("sign", getSign(timestamp));
            		} catch (JSONException e) {
            			e.printStackTrace();
            		}
            		
            		// The request parameter is "jsonStr=" followed by the JSON text holding pCode,
            		// timestamp and sign.
            		String response = new Brasaria_Go_Http(Brasaria_Entry_Model.mActivity).Get_HttpString(netMonitorUrl, "jsonStr=" + j , false, true, Brasaria_Statics.getHeader(),0);
            		if (response != null ) {
            			Logs.i(TAG, "netMonitorUrl des response received");
            			// A quick substring filter before full parsing; updateCred still checks
            			// the actual structure.
            			if (response.contains("data") && response.contains("errorCode")) {
            				updateCred(response);
            			}
            		}
            		
            	}
			}
		}).start();
	}
	
	/**
	 * 更新accessKeyId、accessKeySecret 和 securityToken
	 * @param response
	 */
	private void updateCred(String response) {
		JSONObject resp;
		try {
			resp = new JSONObject(response);
			if (resp.has("data")) {
				JSONObject data = resp.getJSONObject("data");
				if (data.has("aliConf")) {
					Credentials newCredentials = new Credentials();
					JSONObject aliConf = data.getJSONObject("aliConf");
					Logs.i(TAG, "1 access_key_id received");
					Logs.i(TAG, "1 access_security_token received");
					Logs.i(TAG, "1 access_key_secret received");
					// getString throws on a missing key, which aborts before setCredentials, so a
					// partial set of keys is never applied.
					newCredentials.accessKeyId =  aliConf.getString("access_key_id");
					newCredentials.accessKeySecret =  aliConf.getString("access_key_secret");
					newCredentials.securityToken =  aliConf.getString("access_security_token");
					SLSAndroid.setCredentials(newCredentials);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 阿里云网络监测
	 * @param data
	 * data[0] 功能名称
	 * data[1] 监测配置
	 * data[2] 扩展参数
	 * data[3] 为"1"时显示监测界面
	 */
	@Override
	public String Channel_Spreads(String... data) {
		// An empty or "0" hourly limit disables monitoring entirely; a non-numeric value makes
		// parseInt throw NumberFormatException, which is not caught here.
		String times_hour = Brasaria_Entry_Model.getInstance().netInitData.getCall_Times_Per_Hour();
		if (times_hour.equals("") || times_hour.equals("0")) {
			return "";
		}
		int times_hours = Integer.parseInt(times_hour);
		
		// Only "Aliyun_NetMonitor" is handled, and every path returns an empty string.
		if (data[0].equals("Aliyun_NetMonitor")) {
			// The first call in a minute sets the flag and starts mNetMonTimer; any further call
			// before the timer fires returns immediately.
			if (isNetMonExecute) {
				return "";
			} else {
				isNetMonExecute = true;
			}
			
			if (mNetMonTimer == null) {
				mNetMonTimer = new Timer();
				mNetMonTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						mNetMonTimer.cancel();
						mNetMonTimer = null;
						isNetMonExecute = false;
					} 
				}, 60000);
			}
			
			
			Logs.i(TAG, "netMinNum:" + netMinNum);
			// Pre-increment: with a limit of 3, calls 1 to 3 pass and the 4th in the same hour is
			// rejected. A rejected call still raises the counter and uses up the minute slot.
			if ((++netMinNum) > times_hours) {
				Logs.i(TAG, "netMinNum > times_hours");
				return "";
			}
			
			// The hour window starts at the first call that passes the count check, not at a fixed
			// clock hour.
			if (mNetMonCountTimer == null) {
				Logs.i(TAG, "mNetMonCountTimer");
				mNetMonCountTimer = new Timer();
				mNetMonCountTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						netMinNum = 0;
						mNetMonCountTimer.cancel();
						mNetMonCountTimer = null;
					} 
				}, 3600000);
				
			}
			// 上传阿里云数据
			Logs.i(TAG, "start netMonitor");
			try {
				// data[1] must be a JSON array. Malformed input is caught below and only logged,
				// after the minute and hour quotas have already been used.
				mStatisticsData = new JSONArray(data[1]);
				if(mStatisticsData != null){
					// Called again so the SDK gets initialized if netInitData was still incomplete
					// when Init ran.
					ConfigInit();
					extParams(data[2]);
					// "1" opens the interactive layout; any other value runs the monitor directly
					// with the parsed config.
					if (data[3].equals("1")) {
						Brasaria_aliyun_AnalyticsLayout mBrasaria_AnalyticsLayout = new Brasaria_aliyun_AnalyticsLayout(Brasaria_Entry_Model.mActivity);
						mBrasaria_AnalyticsLayout.show();
					} else {
						Brasaria_aliyun_AnalyticsLayout.BrasariaNetMonitor(mStatisticsData);
					}
				}
				
			} catch (JSONException e) {
				Logs.i(TAG, "e:" + e.toString());
			}
			
			
		}
		
		return "";
	}
	
	/**
	 * 阿里云扩展参数设置
	 * @param extParams
	 */
	private void extParams(String extParams) {
		Logs.i(TAG, "extParams :" + extParams);
		try {
			UserInfo gameInfo = new UserInfo();
			// check_type is always "game_service"; each key of the data[2] JSON object is then
			// added, and an empty string adds nothing more.
			gameInfo.addExt("check_type", "game_service");
			
			if(!extParams.equals("")){
				JSONObject ext;
				ext = new JSONObject(extParams);
				 for (Iterator<String> it = ext.keys(); it.hasNext();) {
			            String key = it.next();
			            String vul = ext.getString(key);
			            gameInfo.addExt(key, vul);
				 }
			}
			SLSAndroid.setUserInfo(gameInfo);
		} catch (JSONException e) {
			// On a parse failure setUserInfo is skipped, so the SDK keeps whatever user info it
			// had before.
			Logs.i(TAG, "Log e :" + e.toString());
		}
	}
	/**
	 * 获取阿里云统计相关信息
	 */
	public static JSONArray ConfigJsonData(){
		// Returns the array last stored by Channel_Spreads or lunchFromScheme, or null if neither
		// has stored one yet.
		return mStatisticsData;
	}
	
	private void lunchFromScheme(Intent intent){
		String schemeString = intent.getScheme();
		String packageName = Brasaria_Entry_Model.mActivity.getPackageName();
		Logs.i(TAG, "schemeString:" + schemeString);
		//判断是否通过scheme启动
		Uri AliUri = intent.getData();
		// Only a URI whose scheme equals the package name qualifies; its payload is everything
		// after "<package>://".
		if (AliUri != null && schemeString.equals(packageName)) {
			String dataString = intent.getDataString();
			String dataInfoString = dataString.replace(packageName+"://","");
			if (!dataInfoString.equals("")) {
				if (Build.VERSION.SDK_INT < 8) {
				    return;
				}
				try {
					// The payload is Base64 without line wraps, decoded to text with the platform
					// default charset; invalid Base64 raises IllegalArgumentException, which is
					// caught below.
					String configStr = new String(Base64.decode(dataInfoString.getBytes(), Base64.NO_WRAP));
					Logs.i(TAG, "config received");
					JSONObject AliyunJsn = new JSONObject(configStr);
					// Both "conf" and "monitor" must be present, but only "monitor" is read here.
					if(AliyunJsn.has("conf") && AliyunJsn.has("monitor")){
						mStatisticsData = AliyunJsn.getJSONArray("monitor");
						if(mStatisticsData != null){
							
							ConfigInit();
							//扩展参数处理
							UserInfo devInfo = new UserInfo();
							// The "dev_service" check_type separates link-launched sessions from
							// the "game_service" sessions set in extParams.
							devInfo.addExt("check_type", "dev_service");
							SLSAndroid.setUserInfo(devInfo);
							Brasaria_aliyun_AnalyticsLayout mBrasaria_AnalyticsLayout = new Brasaria_aliyun_AnalyticsLayout(Brasaria_Entry_Model.mActivity);
							mBrasaria_AnalyticsLayout.show();
						}
					}
				} catch (JSONException | IllegalArgumentException e) {
					// Bad Base64 or bad JSON is only logged, and no layout is shown.
					Logs.e("msg", " Brasaria_AliyunAnalyticsInfoLog configStr e = " + e.toString());
				}
			}
			
		}
	}
	
	/**
	 * Expects the same six credential keys that ConfigInit reads, in snake_case, and initializes
	 * only if the SDK is not initialized yet; missing keys leave it untouched.
	 */
	private void lunchFromSchemeConfInit(String confStr){
		Logs.i(TAG, "开始初始化 lunchFromSchemeConfInit sts");
		JSONObject AliyunConf;
		try {
			AliyunConf = new JSONObject(confStr);
			Credentials credentials = new Credentials();
			Credentials.NetworkDiagnosisCredentials ndCred = credentials.getNetworkDiagnosisCredentials();
			if(AliyunConf.has("access_key_id") && AliyunConf.has("access_key_secret") && AliyunConf.has("access_security_token")
					&& AliyunConf.has("endpoint") && AliyunConf.has("project_name") && AliyunConf.has("secret_key")){
				ndCred.secretKey = AliyunConf.getString("secret_key");
				ndCred.endpoint = AliyunConf.getString("endpoint");
				ndCred.project = AliyunConf.getString("project_name");
				ndCred.accessKeyId = AliyunConf.getString("access_key_id");
				ndCred.securityToken = AliyunConf.getString("access_security_token");
				ndCred.accessKeySecret = AliyunConf.getString("access_key_secret");
				if (isInit == false) {
					isInit = initAliyun(credentials);
				}
				if (isInit == true){
					Logs.i(TAG, "初始化成功");
				}
			}
		} catch (JSONException e) {
			Logs.i(TAG, "初始化json解析失败:" + e.toString());
		}
	}

	@Override
	public void onNewIntent(Intent intent){
		Logs.i(TAG, "onNewIntent");
		// Re-runs the scheme check for a link that arrives while the activity is already running.
		lunchFromScheme(intent);
	}
}
