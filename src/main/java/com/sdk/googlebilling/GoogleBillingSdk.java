/*
 * Bridges a game's script layer and a Google Play billing helper: the script calls the public
 * String-returning methods, which register a CallBack, start an asynchronous query or purchase on
 * GoogleBillingUtil, and return a placeholder at once. The helper then calls the listener methods
 * here, which look up the registered CallBack, store a result and trigger it. The triggered
 * callbacks post JSON or a boolean back to the script through window functions evaluated on the
 * game thread. init must run first; until then, or while the helper is disconnected, each request
 * triggers its callback immediately with its default value.
 */
package com.sdk.googlebilling;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.k;
import com.android.billingclient.api.p;
import com.asc.sdk.ndk.AndroidNDKHelper;
import com.sdk.MySdk;
import com.sdk.SdkInterface;
import com.sdk.utils.AppUtils;
import com.sdk.utils.CallBack;
import com.sdk.utils.LogUtil;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.SubsValidResult;
import com.yifants.sdk.purchase.PurchaseVerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as every billing listener, so all results funnel through the shared callback
 * fields and maps below.
 */
public class GoogleBillingSdk implements SdkInterface,
		PurchaseVerifyUtil.VerifyResultListener, GoogleBillingUtil.PurchaseListener,
		GoogleBillingUtil.QueryListener, GoogleBillingUtil.QueryPurchasesListener,
		GoogleBillingUtil.RepeatConsumeListener, GoogleBillingUtil.ConsumeListener,GoogleBillingUtil.VerifyListener,GoogleBillingUtil.SetupListener
		{

	static String TAG = "GoogleBillingSdk:";
	/**
	 * Created lazily by getInstance without synchronization, so the first call should come from a
	 * single thread.
	 */
	static GoogleBillingSdk instance;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 初始化状态
	 */
	private boolean isInit = false;

	/**
	 * 验证Google支付收据工具类
	 */
	private PurchaseVerifyUtil verifyPurchaseUtil = null;
	/**
	 * Google支付操作工具类
	 */
	private GoogleBillingUtil googleBillingUtil = null;

	/**
	 * 单个订阅者刷新事件回调
	 */
	private Map<String, CallBack<Long>> subsRemainTimeCallbackMap = new HashMap<>();

	/**
	 * Keyed by product id: purchaseItem adds an entry and the purchase listener methods settle it,
	 * success only for matching ids, failure for every pending entry.
	 */
	private Map<String, CallBack<Boolean>> purchaseItemCallbackMap = new HashMap<>();

	/**
	 * 商品列表查询回调
	 */
	private CallBack<List<p>> goodsListCallback;
	/**
	 * 订阅列表查询回调
	 */
	private CallBack<List<p>> subsListCallback;

	/**
	 * Only the most recent request of each type is kept; a newer queryPurchases call replaces the
	 * older callback before it fires.
	 */
	private CallBack<List<k>> queryPurchasesInAppCallback = null;
	private CallBack<List<k>> queryPurchasesSubsCallback = null;

	/**
	 * These strings are compared with the type argument passed by the script and with the type
	 * reported back by the helper.
	 */
	static String GOODS_TYPE = "inapp";
	static String SUBS_TYPE = "subs";

	/** google billing */
	private String[] subsIdList,  goodsIdList;
	private GoogleBillingSdk() {
	}


	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static GoogleBillingSdk getInstance() {
		if (instance == null) {
			instance = new GoogleBillingSdk();
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		// Guards against repeated init calls so listeners and helpers are configured only once.
		if (isInit) {
			return;
		}

		MySdk.reportAnalytics("onCreateActivity", "initGoogleBillingSdkStart");

		this.context = context;
		isInit = true;
		// Registers this object with the native helper as the receiver for pay calls.
		AndroidNDKHelper.setPayReceiver(this);

		verifyPurchaseUtil = PurchaseVerifyUtil.getInstance()
				.setRetryCount(15)
				.setVerifyResultListener(this)
				.build(context);
		// Product ids come from app resources, so adding a product means editing the subs_id_list
		// or goods_id_list arrays.
		subsIdList = this.context.getResources().getStringArray(R.array.subs_id_list);
		//GP 商店内购商品ID
		goodsIdList = this.context.getResources().getStringArray(R.array.goods_id_list);
		// Production mode is the inverse of the debug-build check, and auto-consume is read from a
		// boolean resource.
		googleBillingUtil = GoogleBillingUtil.getInstance()
				.setProduction(!AppUtils.isApkDebug(context))
				.setPurchaseVerifyUtil(verifyPurchaseUtil)
				.setGoodsIdList(goodsIdList)
				.setSubsIdList(subsIdList)
				.setAutoConsume(this.context.getResources().getBoolean(R.bool.is_use_auto_consume))
				.setPurchaseListener(this)
				.setQueryListener(this)
				.setQueryPurchasesListener(this)
				.setRepeatConsumeListener(this)
				.setConsumeListener(this)
				.setVerifyListener(this)
				.setSetupListener(this)

				.build(context);

		MySdk.reportAnalytics("onCreateActivity", "initGoogleBillingSdkEnd");
	}

	@Override
	public void setUserId(String userId) {

	}

	@Override
	public void onVerifyFinish(SubsValidResult subsValidResult) {

	}

	@Override
	public void onVerifyError(int code, SubsValidResult subsValidResult) {

	}

	/**
	 * Each string from g() is checked against pending ids; a match is set to true, removed and
	 * fired, so one call can settle several pending purchases.
	 */
	@Override
	public void onPurchaseCompleted(int code, k p) {
		for (String productId : p.g()) {
			if (purchaseItemCallbackMap.containsKey(productId)) {
				purchaseItemCallbackMap.get(productId).setResult(true);
				purchaseItemCallbackMap.remove(productId).triggerCallback();
			}
		}
	}

	@Override
	public void onPurchasePending(int code, k p) {
		LogUtil.log_D(TAG + "sssssss");
	}

	@Override
	public void onPurchaseCanceled() {
		// Cancel, error and failure all resolve every pending purchase as false and empty the map,
		// since none of them names a product.
		for (CallBack<Boolean> callback : purchaseItemCallbackMap.values()) {
			callback.setResult(false);
			callback.triggerCallback();
		}
		purchaseItemCallbackMap.clear();
	}

	@Override
	public void onPurchaseError(String msg) {
		for (CallBack<Boolean> callback : purchaseItemCallbackMap.values()) {
			callback.setResult(false);
			callback.triggerCallback();
		}
		purchaseItemCallbackMap.clear();
	}

	@Override
	public void onPurchaseFailed(int code) {
		for (CallBack<Boolean> callback : purchaseItemCallbackMap.values()) {
			callback.setResult(false);
			callback.triggerCallback();
		}
		purchaseItemCallbackMap.clear();
	}

	public void onQueryUnConsumeSuccess(int code, List<SubsValidResult> p) {

	}

	public void onQueryUnConsumeFail(int code, String msg) {

	}

	@Override
	public void onSetupSuccess() {

	}

	@Override
	public void onSetupFail(int code) {

	}

	@Override
	public void onSetupError() {

	}

	@Override
	public void onConsumeSuccess(String purchaseToken) {

	}

	@Override
	public void onConsumeFail(int code, String purchaseToken) {

	}

	@Override
	public void onRepeatConsume(String purchaseToken) {

	}

	@Override
	public void onQueryPurchasesAsyncCallback(String skuType, List<k> purchaseResultList) {
		// A null list becomes an empty one so callbacks and the subscription lookup below never
		// iterate null.
		List<k> list = purchaseResultList;
		if (list == null) {
			list = new ArrayList<k>();
		}

		if (GOODS_TYPE.equals(skuType)) {
			if (queryPurchasesInAppCallback != null) {
				queryPurchasesInAppCallback.setResult(list);
				queryPurchasesInAppCallback.triggerCallback();
			}
		}

		// Any subscription query result, including one started by queryPurchases, also serves
		// pending remaining-time requests.
		if (SUBS_TYPE.equals(skuType)) {
			if (queryPurchasesSubsCallback != null) {
				queryPurchasesSubsCallback.setResult(list);
				queryPurchasesSubsCallback.triggerCallback();
			}

			// 对每个待查询的订阅，找到对应的购买记录后查询其有效期
			for (Map.Entry<String, CallBack<Long>> entry : subsRemainTimeCallbackMap
					.entrySet()) {
				final String subsId = entry.getKey();
				// Picks the first record whose g() list contains subsId; without one the request
				// resolves to -1 below.
				k p = getItemInList(subsId, list);
				if (p != null) {
					// Asks the helper for validity using the e() value of the matched record; the
					// result comes back through the anonymous listener.
					googleBillingUtil
							.querySubsValid(subsId, p.e(),
									new GoogleBillingUtil.SubsValidListener() {
										@Override
										public void onQuerySubValidFail(String sku,
																		int responseCode, String msg) {
											LogUtil.log_D(
													"SDK_YiFans：[onQuerySubValidFail]查询订阅有效期失败 subSKU：" + sku
															+ "; responseCode: " + responseCode + "; msg: " + msg);
											CallBack<Long> callback = subsRemainTimeCallbackMap.get(subsId);
											if (callback != null) {
												callback.setResult(-1L);
												callback.triggerCallback();
											}
										}

										@Override
										public void onQuerySubValidFinish(
												SubsValidResult subsValidResult) {
											LogUtil.log_D(
													"SDK_YiFans：[onQuerySubValidFinish] 查询订阅有效期成功："
															+ subsValidResult.toString());

											// Stays -1 if no result arrives; otherwise
											// milliseconds are converted to whole seconds by
											// truncating division, e.g. 86,400,500 ms left gives
											// 86400, and an expired subscription at -5000 ms gives
											// -5.
											long remainTime = -1;
											if (subsValidResult != null) {
												long remaining = subsValidResult.getExpiryTime()
														- subsValidResult.getCurrentTime();
												remainTime = (remaining / 1000);
											}
											CallBack<Long> callback = subsRemainTimeCallbackMap.get(subsId);
											if (callback != null) {
												callback.setResult(remainTime);
												callback.triggerCallback();
											}
										}
									});
				} else {
					// No matching record means nothing to validate, so the caller gets -1 at once.
					entry.getValue().setResult(-1L);
					entry.getValue().triggerCallback();
				}
			}
		}
	}

	@Override
	public void onQueryFail(int code, String skuType, List<p> data) {
		LogUtil.log_D("SDK_YiFans：[onQuerySuccess] 查询商品详情失败 skuType: " + skuType);
		// Any type other than the literal "inapp" is treated as a subscription result.
		if ("inapp".equals(skuType)) {
			if (goodsListCallback != null) {
				goodsListCallback.setResult(data);
				goodsListCallback.triggerCallback();
			}
		} else {
			if (subsListCallback != null) {
				subsListCallback.setResult(data);
				subsListCallback.triggerCallback();
			}
		}
	}

	@Override
	public void onQueryError() {
		LogUtil.log_D("SDK_YiFans：[onQuerySuccess] 查询商品详情错误");

		// The error names no type, so both list callbacks fire without a new result being set.
		if (goodsListCallback != null) {
			goodsListCallback.triggerCallback();
		}
		if (subsListCallback != null) {
			subsListCallback.triggerCallback();
		}
	}

	@Override
	public void onQuerySuccess(String skuType, List<p> data) {
		LogUtil.log_D("SDK_YiFans：[onQuerySuccess] 查询商品详情成功 skuType: " + data.toString());
		if ("inapp".equals(skuType)) {
			if (goodsListCallback != null) {
				goodsListCallback.setResult(data);
				goodsListCallback.triggerCallback();
			}
		} else {
			if (subsListCallback != null) {
				subsListCallback.setResult(data);
				subsListCallback.triggerCallback();
			}
		}
	}

	private String getPurchaseResultListJsonString(List<k> list) {
		JSONArray jsonInAppItems = new JSONArray();
		if (list != null) {
			try {
				for (k item : list) {
					// If one entry fails to parse, the loop stops and the entries already added
					// are still returned.
					JSONObject jsonItemInApp = new JSONObject(item.b());
					jsonInAppItems.put(jsonItemInApp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonInAppItems.toString();
	}

	private String getSkuResultListJsonString(List<p> list) {
		JSONArray jsonInAppItems = new JSONArray();
		if (list != null) {
			try {
				for (p item : list) {
					JSONObject jsonItemInApp = new JSONObject(item.a());
					jsonInAppItems.put(jsonItemInApp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonInAppItems.toString();
	}


	/**
	 * 初始化商品信息
	 *
	 * @param itemType
	 * @param subsOrGoods
	 */
	public String checkItemList(String itemType, Boolean subsOrGoods) {
		// Returns an empty string immediately; the list reaches the script later through
		// window.ItemListCallback.
		_checkItemList(subsOrGoods, itemType);
		return "";
	}

	private void _checkItemList(boolean subsOrGoods, String itemType) {
		if (GOODS_TYPE.equals(itemType)) {
			goodsListCallback = new CallBack<List<p>>(this,
					"goodsListCallback", new ArrayList<p>());
			// When disconnected, the fresh callback fires straight away, so the script receives an
			// empty list rather than waiting.
			if (googleBillingUtil != null && googleBillingUtil.isConnected()) {
				googleBillingUtil.queryGoodsList();
			} else {
				goodsListCallback.triggerCallback();
			}
		} else {
			subsListCallback = new CallBack<List<p>>(this,
					"subsListCallback", new ArrayList<p>());
			if (googleBillingUtil != null && googleBillingUtil.isConnected()) {
				googleBillingUtil.querySubsList();
			} else {
				subsListCallback.triggerCallback();
			}
		}
	}

	/**
	 * 初始化商品信息回调
	 *
	 * @param skuDetailList
	 */
	public void goodsListCallback(final ArrayList<p> skuDetailList) {
		LogUtil.log_D("SDK_YiFans： window.ItemListCallback");
		AppUtils.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("itemType", GOODS_TYPE);
					json.put("list", new JSONArray(getSkuResultListJsonString(skuDetailList)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// quote turns the JSON text into a string literal, so the script function receives
				// a string with itemType and list fields.
				String funcCall = "window.ItemListCallback(" + JSONObject.quote(json.toString()) + ");";
				LogUtil.log_D("SDK_YiFans：[onQuerySuccess] : " + funcCall);
				AppUtils.evalString(funcCall);
			}
		});
	}

	/**
	 * 初始化订阅信息回调
	 *
	 * @param skuDetailList
	 */
	public void subsListCallback(final ArrayList<p> skuDetailList) {
		LogUtil.log_D("SDK_YiFans： window.ItemListCallback");
		AppUtils.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("itemType", SUBS_TYPE);
					json.put("list", new JSONArray(getSkuResultListJsonString(skuDetailList)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String funcCall = "window.ItemListCallback(" + JSONObject.quote(json.toString()) + ");";
				LogUtil.log_D("SDK_YiFans：[onQuerySuccess] : " + funcCall);
				AppUtils.evalString(funcCall);
			}
		});
	}

	/**
	 * 查询订阅商品的剩余时间，结果通过回调返回
	 *
	 * @param id
	 * @param subsOrGoods
	 */
	public String getSubsRemainTime(String id, Boolean subsOrGoods) {
		_getSubsRemainTime(id, subsOrGoods);
		// The "0" returned here is a placeholder; the real value arrives through
		// window.SubsRemainTimeCallback.
		return 0 + "";
	}

	private void _getSubsRemainTime(final String subsId, boolean subsOrGoods) {
		// Registered before the query so the subscription branch of onQueryPurchasesAsyncCallback
		// can find it; a repeated id replaces the earlier callback.
		subsRemainTimeCallbackMap.put(subsId, new CallBack<Long>(data -> subsRemainTimeCallback(subsId, data), -1L));
		// An empty id or missing connection resolves to the default -1 without querying.
		if (googleBillingUtil != null && !TextUtils.isEmpty(subsId) && googleBillingUtil.isConnected()) {
			googleBillingUtil.querySubsPurchases();
		} else {
			subsRemainTimeCallbackMap.get(subsId).triggerCallback();
		}
	}

	/**
	 * 订阅商品剩余时间回调
	 *
	 * @param subsId
	 * @param remainTime 剩余时间，失败时为 -1
	 */
	public void subsRemainTimeCallback(final String subsId, final long remainTime) {
		LogUtil.log_D("SDK_YiFans：[subsRemainTimeCallback] : " + remainTime);
		JSONObject json = new JSONObject();
		try {
			json.put("id", subsId);
			json.put("remainTime", remainTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final JSONObject finalJsonObject = json;
		AppUtils.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log_D("SDK_YiFans：[SubsRemainTimeCallback] : " + remainTime);
				// Sends an object holding id and remainTime in seconds, or -1 on failure, as a
				// quoted string.
				String funcCall = "window.SubsRemainTimeCallback(" + JSONObject.quote(finalJsonObject.toString()) + ");";
				AppUtils.evalString(funcCall);
			}
		});
	}

	/**
	 * 购买商品
	 *
	 * @param itemId 商品的ID
	 */
	public String purchaseItem(final String itemId, final String itemType, Boolean showLoading) {
		LogUtil.log_E(itemId + "   SDK_YiFans===  " + itemType);
		// Registered before the purchase flow starts so the listener methods can resolve it; false
		// is the default outcome.
		purchaseItemCallbackMap.put(itemId, new CallBack<Boolean>(result -> purchaseCallBack(itemId, result), false));
		if (googleBillingUtil != null && googleBillingUtil.isConnected()) {
			if (SUBS_TYPE.equals(itemType)) {
				AppUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						// The context given to init is cast to Activity here, so init must receive
						// an Activity for purchases to work.
						googleBillingUtil.purchaseSubs((Activity) context, itemId);
					}
				});
			} else if (GOODS_TYPE.equals(itemType)) {
				AppUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						googleBillingUtil.purchaseGoods((Activity) context, itemId);
					}
				});
			}
		} else {
			// Without a connection the entry is removed and fires with its default false,
			// reporting failure immediately.
			purchaseItemCallbackMap.remove(itemId).triggerCallback();
		}
		// Always "false"; the real outcome comes later through window.PurchaseItemCallback.
		return "false";
	}


	public void purchaseCallBack(final String itemId, final boolean result) {
		AppUtils.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log_D("SDK_YiFans：[PurchaseItemCallback] : " + result);
				// The result is passed as the quoted string 'true' or 'false', not as a boolean.
				String funcCall = "window.PurchaseItemCallback('" + (result ? "true" : "false") + "');";
				AppUtils.evalString(funcCall);
			}
		});
	}

	/**
	 * 查询已购商品列表
	 *
	 * @param itemType
	 * @param isSubs
	 */
	public String queryPurchases(String itemType, Boolean isSubs) {
		// Both branches build their callback with the name onQueryPurchasesInApp, so in-app and
		// subscription results both reach window.QueryPurchasesCallback.
		if (GOODS_TYPE.equals(itemType)) {
			queryPurchasesInAppCallback = new CallBack<List<k>>(this,
					"onQueryPurchasesInApp", new ArrayList<k>());
		} else {
			queryPurchasesSubsCallback = new CallBack<List<k>>(this,
					"onQueryPurchasesInApp", new ArrayList<k>());
		}

		// When disconnected, the matching callback fires with its empty default list.
		if (googleBillingUtil != null && googleBillingUtil.isConnected()) {
			if (GOODS_TYPE.equals(itemType)) {
				googleBillingUtil.queryGoodsPurchases();
			} else {
				googleBillingUtil.querySubsPurchases();
			}
		} else {
			if (GOODS_TYPE.equals(itemType)) {
				queryPurchasesInAppCallback.triggerCallback();
			} else {
				queryPurchasesSubsCallback.triggerCallback();
			}
		}
		return "";
	}


	public void onQueryPurchasesInApp(final ArrayList<k>  list) {
		AppUtils.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log_D("SDK_YiFans：[QueryPurchasesCallback] : " + list.toString());
				// Each record's b() text is parsed into a JSON array, which is sent to the script
				// as one quoted string.
				String funcCall = "window.QueryPurchasesCallback(" + JSONObject.quote(getPurchaseResultListJsonString(list)) + ");";
				AppUtils.evalString(funcCall);
			}
		});
	}


	//当在商店查询商品购买历史时，会回调该方法
	public void onPurchaseHistoryResponse(String itemType, int code, List<k> p) {
	}

	private k getItemInList(String skuId,
																					   List<k> dataList) {
		// Returns the first record listing skuId among its g() values, or null when none does.
		for (k p : dataList) {
			for (String productId : p.g()) {
				if (skuId.equals(productId)) {
					return p;
				}
			}
		}
		return null;
	}


}
