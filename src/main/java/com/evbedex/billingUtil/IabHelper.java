/*
 * Binds the Play billing service and runs its calls: setup, purchase, inventory and consume.
 * startSetup binds the service, and onServiceConnected stores it in mService. launchPurchaseFlow,
 * the inventory query and consumption all call mService, so they depend on setup having finished.
 * A purchase runs in two steps: launchPurchaseFlow saves a request code and listener, and
 * handleActivityResult later matches the store's answer against them and clears them. Inventory
 * and consume work runs on new threads and posts each result back through mMainHandler. dispose
 * unbinds the service and drops all of this state.
 */
package com.evbedex.billingUtil;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.evbedex.IApConstants;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the Play Store's in-app billing service (version 3): set-up, inventory, purchase flow
 * and consumption. Purchases are trusted only when their signature verifies against the app's
 * public key.
 */
public class IabHelper {

	/**
	 * The billing API version passed to every service call in this class.
	 */
	static final int API_VERSION = 3;
	/**
	 * Every query, buy and consume here uses this managed in-app item type, and no subscription
	 * type appears.
	 */
	static final String ITEM_TYPE_INAPP = "inapp";

	boolean mDebugLog = false;
	String mDebugTag = "IabHelper";

	Context mContext;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	String mSignatureBase64;
	/**
	 * Bound to the main looper, so listener callbacks posted from the worker threads run on the UI
	 * thread.
	 */
	Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Saved by launchPurchaseFlow, and read with mPurchaseListener by handleActivityResult to tell
	 * this purchase's answer from other activity results.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Holds the application context rather than the caller's, so the helper keeps no reference
		// to an activity.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Binds the billing service; the listener hears whether in-app billing is supported.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// When no service answers the bind intent, the listener is told at once with
		// BILLING_UNAVAILABLE and nothing is bound.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			listener.onIabSetupFinished(new IabResult(IApConstants.B_R_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		mServiceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				logDebug("Billing service disconnected.");
				// mService stays null until the service connects again.
				mService = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					// The store's answer becomes the setup result, and a RemoteException is mapped
					// to IAB_REMOTE_EXCEPTION.
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IApConstants.IAB_REMOTE_EXCEPTION;
				}
				listener.onIabSetupFinished(new IabResult(response, "Setup finished."));
			}
		};
		// The setup result arrives later through onServiceConnected, not from this call.
		mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void dispose() {
		// The guard lets dispose run before setup, or a second time after mServiceConn was
		// cleared.
		if (mServiceConn != null && mContext != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		// With the listener gone, a late purchase answer makes handleActivityResult return false.
		mPurchaseListener = null;
	}

	/**
	 * Asks the store for a buy intent and starts it; its answer comes to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
					ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response != IApConstants.B_R_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The request code and listener are stored only after the buy intent came back OK, so
			// a refused request leaves earlier state as it was.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// Passes an empty fill-in intent and zero flags. The store's answer reaches the
			// activity's onActivityResult with this requestCode.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
			return;
		} catch (SendIntentException e) {
			result = new IabResult(IApConstants.IAB_SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			result = new IabResult(IApConstants.IAB_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
		}
		// Only the two catch blocks reach this line, because the success path and the refused path
		// both return earlier.
		listener.onIabPurchaseFinished(result, null);
	}

	/**
	 * Handles the purchase screen's answer; false when the request code is not the purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the activity pass the result on to its superclass, as
		// UnityPlayerActivity does.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before any callback runs, so each purchase is reported once.
		// This holds even if the listener starts a new flow that sets mPurchaseListener again.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int responseCode = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Both the activity result and the store's response code must be OK before the purchase
		// data is read.
		if (resultCode == Activity.RESULT_OK && responseCode == IApConstants.B_R_RESULT_OK) {
			logDebug("Purchase data: " + purchaseData);
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_UNKNOWN_ERROR,
						"IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			Purchase purchase;
			try {
				purchase = new Purchase(purchaseData, dataSignature);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_BAD_RESPONSE,
						"Failed to parse purchase data."), null);
				return true;
			}
			// On a bad signature the parsed purchase still goes to the listener, but with
			// IAB_VERIFICATION_FAILED, so callers must check the result before granting the item.
			if (!verifyPurchase(purchaseData, dataSignature)) {
				listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_VERIFICATION_FAILED,
						"Signature verification failed for sku " + purchase.getSku()), purchase);
			} else {
				listener.onIabPurchaseFinished(new IabResult(IApConstants.B_R_RESULT_OK, "Success"), purchase);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IApConstants.IAB_UNKNOWN_PURCHASE_RESPONSE,
					"Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Off the main thread, reads the owned purchases and the details of the given SKUs; the listener
	 * gets the inventory on the main thread.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener, final List<String> skus) {
		new Thread(new Runnable() {
			public void run() {
				// Filled on this worker thread and handed to the listener only after both queries
				// have run.
				final Inventory inv = new Inventory();
				int response;
				try {
					response = queryPurchases(inv);
					// SKU details are queried only when reading the purchases succeeded, so on
					// failure the inventory holds no details.
					if (response == IApConstants.B_R_RESULT_OK) {
						response = querySkuDetails(inv, skus);
					}
				} catch (RemoteException e) {
					response = IApConstants.IAB_REMOTE_EXCEPTION;
				} catch (JSONException e) {
					response = IApConstants.IAB_BAD_RESPONSE;
				}
				// On failure the listener still receives the partly filled inventory together with
				// the failing code.
				final IabResult result = new IabResult(response, "Inventory refresh.");
				mMainHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(result, inv);
					}
				});
			}
		}).start();
	}

	/**
	 * Off the main thread, consumes the purchase; the listener hears the result on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult r;
				// A missing purchaseToken parses as an empty string, so this check reports it
				// without calling the service.
				if (purchase.getToken() == null || purchase.getToken().length() == 0) {
					r = new IabResult(IApConstants.IAB_MISSING_TOKEN, "PurchaseInfo is missing token");
				} else {
					try {
						r = new IabResult(mService.consumePurchase(API_VERSION, mContext.getPackageName(),
								purchase.getToken()), "Consumed " + purchase.getSku());
					} catch (RemoteException e) {
						r = new IabResult(IApConstants.IAB_REMOTE_EXCEPTION, "Remote exception while consuming");
					}
				}
				final IabResult result = r;
				mMainHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	/**
	 * Reads the owned purchases and adds to the inventory only those whose signature verifies; the
	 * others are just logged. The two lists are read in step, so index i of the data list pairs
	 * with index i of the signature list. A JSONException from a malformed entry reaches the
	 * caller.
	 */
	int queryPurchases(Inventory inv) throws RemoteException, JSONException {
		Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		int response = getResponseCode(ownedItems);
		if (response != IApConstants.B_R_RESULT_OK) {
			return response;
		}
		ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		for (int i = 0; i < purchaseDataList.size(); i++) {
			if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
				inv.addPurchase(new Purchase(purchaseDataList.get(i), signatureList.get(i)));
			} else {
				logDebug("Purchase signature verification failed: " + purchaseDataList.get(i));
			}
		}
		return response;
	}

	/**
	 * Asks for details on every SKU in the list in one call. A bundle without DETAILS_LIST counts
	 * as IAB_BAD_RESPONSE. Each entry in the list adds one SkuDetails, keyed by its productId.
	 */
	int querySkuDetails(Inventory inv, List<String> skus) throws RemoteException, JSONException {
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
		int response = getResponseCode(skuDetails);
		if (response != IApConstants.B_R_RESULT_OK) {
			return response;
		}
		if (!skuDetails.containsKey("DETAILS_LIST")) {
			return IApConstants.IAB_BAD_RESPONSE;
		}
		for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
			inv.addSkuDetails(new SkuDetails(json));
		}
		return response;
	}

	/**
	 * The "RESPONSE_CODE" of a bundle from the service; a missing code means OK.
	 */
	int getResponseCode(Bundle b) {
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		if (o == null) {
			return IApConstants.B_R_RESULT_OK;
		}
		// Any Number type is accepted, whether Integer or Long, and is narrowed to int.
		return ((Number) o).intValue();
	}

	/**
	 * True when the signature of the purchase data verifies against the public key (SHA1withRSA).
	 */
	boolean verifyPurchase(String signedData, String signature) {
		try {
			// The key is decoded and built again on every call. Any failure, such as a bad key,
			// bad Base64 or a mismatched signature format, is caught below and counts as not
			// verified.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Signature check failed: " + e);
			return false;
		}
	}

	/**
	 * Logs only after enableDebugLogging(true) has been called.
	 */
	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(mDebugTag, msg);
		}
	}

}
