/*
 * Abstract base for third-party channel adapters. Each subclass must supply login, payment, user
 * center, account switching, logout, float frame, charge-info parsing, interface listing, init,
 * destroy, configuration changes and the stop, start, restart, resume and pause lifecycle steps.
 * Every other hook has a default that logs, does nothing, or returns a fixed value, so a subclass
 * overrides only what its channel supports. The binding and asynchronous-pay checks report their
 * result through a callback instead of a return value.
 */
package brasaria.android.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_DispatcherCallBack;
import brasaria.tools.android.logs.Logs;

/**
 * 第三方类父类
 * 
 */
public abstract class Brasaria_Base_Charging {

	protected static final String Log_Tag = "Base_Charging";
	/**
	 * Result codes given to Charging_CheckBinding_callback; the base implementation only ever
	 * reports BindMobile_NO.
	 */
	public static final int BindMobile_NO = 0;
	public static final int BindMobile_skip = 1;
	public static final int BindMobile_Fail = 2;
	public static final int BindMobile_Success = 3;
	/**
	 * Result codes given to Charging_CheckAsynchronousPay_callback; the base implementation only
	 * ever reports AsynchronousPay_NO.
	 */
	public static final int AsynchronousPay_NO = 0;
	public static final int AsynchronousPay_OK = 1;

	public static interface Charging_CheckBinding_callback {
		void callback(int result);
	}

	public static interface Charging_CheckAsynchronousPay_callback {
		void callback(int result);
	}

	public void onNewIntent(Intent intent) {
		Logs.i("info", "onNewIntent()");
	}

	public void GoSnsShare(int thirdType, String shareTitle, String shareContent, String shareLocalImgPath,
			String shareNetUrl) {
		Logs.i("info", "GoSnsShare" + ", thirdType == " + thirdType
				+ ", shareTitle == " + shareTitle + ", shareContent == " + shareContent
				+ ", shareLocalImgPath == " + shareLocalImgPath + ", shareNetUrl == "
				+ shareNetUrl);
	}

	public void sendRoleInfo(int type, String serverId, String roleName, String roleId) {

		Logs.i("info", "sendRoleInfo" + ", type == " + type
				+ ", serverid == " + serverId + ", rolename == " + roleName
				+ ", roleid == " + roleId);
	}

	/**
	 * 初始化
	 */
	public abstract void Init();

	/**
	 * 初始化登陆
	 * 
	 * @return 是否存在登陆
	 */
	public abstract boolean Login();

	/**
	 * 转账
	 */
	public abstract boolean Pay();

	/**
	 * 打开用户中心 用户信息、真实认证、账号绑定
	 */
	public abstract void Goto_UserCenter();

	/**
	 * 切换用户
	 */
	public abstract void SwitchAccount();

	/**
	 * 注销
	 */
	public abstract void logout();

	/**
	 * 暂停
	 */
	public boolean Action_Pause() {
		// The default is false; override it only when the channel has its own pause behavior.
		return false;
	}

	/**
	 * 销毁
	 */
	public abstract void Destroyed();

	/**
	 * 退出
	 * 
	 * @return 是否执行第三方渠道
	 */
	public boolean Exit() {
		// The default false means no third-party channel exit step is performed.
		return false;
	}

	/**
	 * 显示自动登录浮动框
	 */
	public abstract void ShowFloatFrame();

	/**
	 * 关闭浮动框
	 */
	public abstract void CloseFloatFrame();

	/**
	 * 解析充值信息
	 * 
	 * @return true:无异常可以进行充值 false：信息异常不可以充值
	 */
	public abstract boolean Analysis_ChargrInfo(JSONObject object);

	/**
	 * 获取支持的接口
	 */
	public abstract String GetEnableInterface();

	/**
	 * 开启音乐模块执行
	 */
	public boolean Channel_EnableMusic() {
		// Unlike the other boolean hooks, this one defaults to true, so music stays enabled unless
		// a channel overrides it.
		return true;
	}

	/**
	 * 渠道分发接口
	 * 
	 * @param data
	 *            自定义处理数据
	 */
	public String Channel_Spreads(String... data) {
		Logs.i("info", "Base_Charging Channel_Spreads data =" + data);
		// The default returns null, so callers must handle a null result for channels that do not
		// override this.
		return null;
	}

	/**
	 * 渠道分发接口
	 * 
	 * @param map
	 *            异步回调函数
	 * @param data
	 *            自定义处理数据
	 */
	public String Channel_Spreads(HashMap<String, Object> map, Object... data) {
		Logs.i("info", "Base_Charging Channel_Spreads data =" + data);
		return null;
	}

	/**
	 * 重新刷新订单
	 */
	public void Channel_ReplaceOrder() {
		Logs.i("info", "Base_Charging do Channel_ReplaceOrder ");
	}

	public void Channel_CheckPayBindAccount(
			Charging_CheckBinding_callback callback) {
		// Calls the callback synchronously on the caller's thread before returning; a null
		// callback throws NullPointerException.
		callback.callback(BindMobile_NO);
	}

	public void Channel_CheckAsynchronousPay(
			Charging_CheckAsynchronousPay_callback callback) {
		// Also synchronous: the callback always receives AsynchronousPay_NO before this method
		// returns.
		callback.callback(AsynchronousPay_NO);
	}

	public void OpenUserAgreement() {

	}

	public void onActivityResultBrasariaPay(int requestCode, int resultCode, Intent data) {
		Logs.i("info", "Base_Charging onActivityResultBrasariaPay requestCode =" + requestCode +",resultCode = " + resultCode +",data = " + data);
	}

	public boolean ChannelsDispatcher(Activity activity,
			HashMap<String, Object> map, Brasaria_DispatcherCallBack callBack) {
		// The default returns false and never invokes callBack, so callers must not wait for it.
		return false;
	}

	public void attachBaseContext(Context context) {

	}

	public abstract void onConfigurationChanged(Configuration newConfig);

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// The default false leaves the event untouched; override it only in channels that
		// intercept input.
		return false;
	};

	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	};

	public void onBackPressed() {
	}

	public void onSaveInstanceState(Bundle outState) {
	};

	/**
	 * The lifecycle hooks are abstract, so every subclass must implement them, even as empty
	 * methods.
	 */
	public abstract void onStop();

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onPause();
}
