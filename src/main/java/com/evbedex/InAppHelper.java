/*
 * Wraps IabHelper in one shared instance that loads configuration, sets up billing, queries the
 * inventory, launches purchases and validates them, and reports results through
 * InAppHelperInterface callbacks. init starts WorkTaskParser, whose onPostExecute checks the
 * parsers and then calls initInApp. When setup succeeds, canBuy is set and restorePurchase queries
 * the inventory into mGotInventoryListener. buyInApp launches a flow whose result comes back
 * through onActivityResult into mPurchaseFinishedListener, which consumes consumable items and
 * passes the purchase to WorkTaskValParser. The static inAppsList is the catalogue that the
 * listeners read and update, matching entries by SKU.
 */
package com.evbedex;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;

import com.evbedex.billingUtil.IabHelper;
import com.evbedex.billingUtil.IabResult;
import com.evbedex.billingUtil.Inventory;
import com.evbedex.billingUtil.Purchase;
import com.evbedex.parsers.IApCoAnHaParser;
import com.evbedex.parsers.IApListParser;
import com.evbedex.parsers.IApValParser;

import java.util.ArrayList;

public class InAppHelper {

	// The helper object
	IabHelper mHelper;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 11111;

	/**
	 * getInstance creates this lazily. destroy and a failed list load set it back to null, so the
	 * next getInstance builds a fresh object with new parsers.
	 */
	private static InAppHelper mInstance;
	/**
	 * Every getInstance call replaces this, so purchase flows and activity checks use the latest
	 * caller's activity, while the parsers keep the activity they were built with.
	 */
	Activity mActivity;

	InAppHelperInterface mInAppHelperInterface;

	IApCoAnHaParser mIApCoAnHaParser;
	IApListParser mIApListParser;
	/**
	 * Static, so it outlives destroy. The consume and purchase listeners match SKUs ignoring case,
	 * but buyInApp uses an exact match.
	 */
	public static ArrayList<IApp> inAppsList = new ArrayList<IApp>();

	/**
	 * Keeps init from starting the loader twice. It goes back to false only on the NO_INTERNET
	 * retry path.
	 */
	boolean started = false;
	/**
	 * Becomes true only when billing setup succeeds while mHelper is still set. buyInApp and
	 * restorePurchase do nothing until then.
	 */
	boolean canBuy = false;
	private boolean skipSV = false;
	/**
	 * Refresh interval in milliseconds, passed to mIApCoAnHaParser.load. The default equals 7 ×
	 * 86,400,000, i.e. seven days.
	 */
	private long refreshT = 604800000L;

	/**
	 * 
	 * @param activity
	 * @return mInstance
	 */
	public static synchronized InAppHelper getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new InAppHelper(activity);
		}
		// An existing instance is rebound to the new caller here rather than rebuilt.
		mInstance.mActivity = activity;
		return mInstance;
	}

	/**
	 * 
	 * @param activity
	 */
	public InAppHelper(Activity activity) {
		mActivity = activity;
		mIApCoAnHaParser = new IApCoAnHaParser(mActivity);
		mIApListParser = new IApListParser(mActivity);
	}

	/**
	 * 
	 * @param inAppHelperInterface
	 *            listener receiving callbacks
	 */
	public void setListener(InAppHelperInterface inAppHelperInterface) {
		mInAppHelperInterface = inAppHelperInterface;
	}

	/**
	 * Only the first call starts the background load, until the retry path resets started. On
	 * Honeycomb and later the task runs on the thread pool rather than the serial default
	 * executor. The 0 argument is not read by doInBackground.
	 */
	public void init() {
		if (started == false) {
			started = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new WorkTaskParser().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, 0);
			} else {
				new WorkTaskParser().execute();
			}
		}
	}

	/**
	 * 
	 * @param skipSV set to true if want skip server validation, but NOT
	 *        recommended
	 */
	public void setSkipSV(boolean skipSV) {
		this.skipSV = skipSV;
	}
    /**
     * 
     * @param days refresh interval in days
     */
	public void setRefreshT(int days) {
		// The long literal keeps the product from overflowing int. For example, days = 3 gives
		// 259,200,000 ms.
		this.refreshT = 86400000L * days;
	}

	private void initInApp() {

		if (mIApListParser != null) {

			final ArrayList<String> iP = mIApListParser.getItems();

			// Requires exactly 14 parsed items. Any other count reports INAPP_XML_DP_ERROR and no
			// IabHelper is created.
			if (iP.size() == 14) {
				if (mActivity != null) {
					// public key assembled from the parsed items
					mHelper = new IabHelper(mActivity, iP.get(13) + iP.get(11)
							+ iP.get(8) + iP.get(4));

					// enable debug logging (for a production application, you
					// should set this to false).
					mHelper.enableDebugLogging(false);

					// Start setup. This is asynchronous and the specified
					// listener will be called once setup completes.
					mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

						@Override
						public void onIabSetupFinished(IabResult result) {

							if (!result.isSuccess()) {
								if (mInAppHelperInterface != null) {
									mInAppHelperInterface.onInAppLoad(false,
											result.getResponse());
								}
							} else {

								// Have we been disposed of in the meantime?
								// If so, quit.
								if (mHelper == null) {
									if (mInAppHelperInterface != null) {
										mInAppHelperInterface.onInAppLoad(
												false, IApConstants.MHELPER_ERROR);
									}
								} else {

									// Set before onInAppLoad fires, so the listener can call
									// buyInApp from inside that callback.
									canBuy = true;

									if (mInAppHelperInterface != null) {
										mInAppHelperInterface
												.onInAppLoad(true, IApConstants.STATUS_OK);
									}

									// Fills prices and ownership right after setup, so callers
									// need no separate restore call.
									restorePurchase();

								}
							}

						}
					});

				}

			} else {
				if (mInAppHelperInterface != null) {
					mInAppHelperInterface.onInAppLoad(false, IApConstants.INAPP_XML_DP_ERROR);
				}
			}

		}

	}

	/**
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return true if the result was handled
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returns true only when mHelper exists and accepts the result. The host activity must
		// forward its results here, or mPurchaseFinishedListener is never called.
		if (mHelper != null) {

			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				return false;
			}

			return true;
		}
		return false;
	}

	public void destroy() {

		if (mHelper != null) {
			mHelper.dispose();
		}
		// With mHelper null, any billing callback still pending takes its MHELPER_ERROR branch
		// instead of touching a disposed helper.
		mHelper = null;
		mInstance = null;

	}

	// Updates the in-app list with details and ownership from the inventory
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				if (mInAppHelperInterface != null) {
					mInAppHelperInterface.onQueryInventory(null, IApConstants.MHELPER_ERROR);
				}
			} else {

				// Is it a failure?
				if (result.isFailure()) {

					if (mInAppHelperInterface != null) {
						mInAppHelperInterface.onQueryInventory(null,
								result.getResponse());
					}

				} else {

					// For each catalogue entry, copies price, title and description when the
					// inventory has details for its SKU. It marks the entry owned when a purchase
					// exists. Owned consumables are consumed at once so they can be bought again.
					for (int i = 0; i < inAppsList.size(); i++) {

						if (inventory
								.getSkuDetails(inAppsList.get(i).getSku()) != null) {

							inAppsList
									.get(i)
									.setPrice(
											inventory
													.getSkuDetails(
															inAppsList.get(i)
																	.getSku())
													.getPrice());
							inAppsList
									.get(i)
									.setTitle(
											inventory
													.getSkuDetails(
															inAppsList.get(i)
																	.getSku())
													.getTitle());
							inAppsList
									.get(i)
									.setDescription(
											inventory
													.getSkuDetails(
															inAppsList.get(i)
																	.getSku())
													.getDescription());

						}

						Purchase purchase = inventory.getPurchase(inAppsList
								.get(i).getSku());

						if (purchase != null) {

							inAppsList.get(i).setOwned(true);

							if (inAppsList.get(i).isConsumable()) {
								mHelper.consumeAsync(inventory
										.getPurchase(inAppsList.get(i).getSku()),
										mConsumeFinishedListener);
							}

						}

					}

					// The list is sent once the loop ends. Consumes started in the loop may still
					// be pending, so consumables can still show as owned here.
					if (mInAppHelperInterface != null) {
						mInAppHelperInterface.onQueryInventory(inAppsList, IApConstants.STATUS_OK);
					}

				}
			}

		}
	};

	// Marks a consumed item as no longer owned
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// Only a successful consume with a purchase clears ownership. Every entry whose SKU
			// matches, ignoring case, is cleared.
			if (result.isSuccess()) {

				if (purchase != null) {

					for (int i = 0; i < inAppsList.size(); i++) {

						if (purchase.getSku().equalsIgnoreCase(
								inAppsList.get(i).getSku())) {

							inAppsList.get(i).setOwned(false);

						}

					}

				}

			}

		}
	};

	// Checks a finished purchase and starts its validation
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {

				if (mInAppHelperInterface != null) {

					// On failure the listener is told first. A returned purchase for a consumable
					// SKU is then still consumed.
					if (purchase != null) {

						mInAppHelperInterface.onPurchaseInApp(
								purchase.getSku(), result.getResponse());

						for (int i = 0; i < inAppsList.size(); i++) {

							if (inAppsList.get(i).getSku()
									.equalsIgnoreCase(purchase.getSku())) {

								if (inAppsList.get(i).isConsumable()) {

									mHelper.consumeAsync(purchase,
											mConsumeFinishedListener);

								}
							}
						}

					} else {

						mInAppHelperInterface.onPurchaseInApp(null,
								result.getResponse());

					}

				}

				return;

			} else {

				if (purchase != null && purchase.getSku() != null) {

					// consume if needed
					for (int i = 0; i < inAppsList.size(); i++) {

						if (inAppsList.get(i).getSku()
								.equalsIgnoreCase(purchase.getSku())) {

							if (inAppsList.get(i).isConsumable()) {

								mHelper.consumeAsync(purchase,
										mConsumeFinishedListener);

							}
						}
					}

					// A developer payload rejected by checkDevP reports -9, and validation is
					// skipped.
					if (mIApCoAnHaParser != null
							&& mIApCoAnHaParser.checkDevP(purchase
									.getDeveloperPayload()) == false) {
						if (mInAppHelperInterface != null) {
							mInAppHelperInterface.onPurchaseInApp(
									purchase.getSku(), -9);
						}
						return;
					}

					if (mActivity != null) {
						// Only when the purchase's package differs from the activity's is the
						// payload checked again. Rejection reports -10.
						if (!mActivity
								.getPackageName()
								.equalsIgnoreCase(
										purchase.getPackageName())) {
							if (!mIApCoAnHaParser
									.checkDevP(purchase
											.getDeveloperPayload())) {
								if (mInAppHelperInterface != null) {
									mInAppHelperInterface
											.onPurchaseInApp(
													purchase.getSku(),
													-10);
								}
								return;
							}
						}

					}

					// Validation runs off the UI thread. Its outcome is reported in
					// WorkTaskValParser.onPostExecute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new WorkTaskValParser().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, purchase);
					} else {
						new WorkTaskValParser().execute(purchase);
					}

				}
			}

		}
	};

	/**
	 * 
	 * @return ArrayList<IApp>
	 */
	public ArrayList<IApp> getInAppsList() {
		return inAppsList;
	}

	public void restorePurchase() {

		// Have we been disposed of in the meantime? If so, quit.
		if (mActivity != null) {
			if (!mActivity.isFinishing()) {
				// Does nothing, with no callback, if the activity is gone or finishing or setup is
				// incomplete. The SKU list keeps inAppsList order.
				if (mHelper != null && canBuy) {
					ArrayList<String> skus = new ArrayList<String>();

					for (int i = 0; i < inAppsList.size(); i++) {
						skus.add(inAppsList.get(i).getSku());
					}

					mHelper.queryInventoryAsync(mGotInventoryListener, skus);
				}
			}
		}

	}

	/**
	 * 
	 * @param sku
	 */
	public void buyInApp(String sku) {

		if (mActivity != null) {
			if (!mActivity.isFinishing()) {
				if (mHelper != null && canBuy) {
					for (int i = 0; i < inAppsList.size(); i++) {
						// A flow is launched for each entry whose SKU equals sku exactly, and only
						// when getpLs is non-null. The payload is the package name followed by
						// getpLs.
						if (sku.equals(inAppsList.get(i).getSku())) {
							if (mIApCoAnHaParser != null) {
								if (mIApCoAnHaParser.getpLs() != null) {
									mHelper.launchPurchaseFlow(mActivity,
											inAppsList.get(i).getSku(),
											RC_REQUEST,
											mPurchaseFinishedListener,
											mActivity.getPackageName()
													+ mIApCoAnHaParser
															.getpLs());
								}
							}
						}
					}
				}
			}
		}
	}

	public boolean canBuy() {
		return canBuy;
	}

	// Loads the configuration in the background and then sets up billing
	class WorkTaskParser extends AsyncTask<Integer, Integer, Integer> {

		protected Integer doInBackground(Integer... ns) {

			// Starts as NO_INTERNET, so an exception thrown by load ends in the retry path.
			Integer ret = IApConstants.NO_INTERNET;

			try {
				ret = mIApCoAnHaParser.load(refreshT);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return ret;
		}

		protected void onPostExecute(Integer result) {

			// Checks run in order. isFU true reports -7, and check() false reports -3. If
			// loadInAppSkus leaves isStatus false, mInstance is cleared and INAPP_XML_ERROR is
			// reported. Otherwise billing setup begins.
			if (result == IApConstants.STATUS_OK) {

				if (mIApCoAnHaParser.isFU()) {
					if (mInAppHelperInterface != null) {
						mInAppHelperInterface.onInAppLoad(false, -7);
					}
				} else {
					if (mIApCoAnHaParser.check()) {

						try {

							mIApListParser.loadInAppSkus();

							if (!mIApListParser.isStatus()) {

								mInstance = null;

								if (mInAppHelperInterface != null) {
									mInAppHelperInterface
											.onInAppLoad(false, IApConstants.INAPP_XML_ERROR);
								}

							} else {
								initInApp();
							}
						} catch (Exception e) {
							e.printStackTrace();

							if (mInAppHelperInterface != null) {
								mInAppHelperInterface.onInAppLoad(false, IApConstants.INAPP_XML_ERROR);
							}

						}

					} else {
						if (mInAppHelperInterface != null) {
							mInAppHelperInterface.onInAppLoad(false, -3);
						}
					}
				}

			} else {
				if (mInAppHelperInterface != null) {
					mInAppHelperInterface.onInAppLoad(false, result);
				}

				// started is reset so init can run again. After the 4-second countdown (the 500 ms
				// ticks do nothing), init retries if the activity is still alive. This repeats
				// while load keeps returning NO_INTERNET.
				if (result == IApConstants.NO_INTERNET) {
					started = false;
					new CountDownTimer(4000, 500) {
						public void onTick(long millisUntilFinished) {
						}

						public void onFinish() {
							
							if (mActivity != null) {
								if (!mActivity.isFinishing()) {
									
									init();	
									
								}
							}							
						}
					}.start();
				}
			}

		}
	}

	// Validates a purchase in the background
	class WorkTaskValParser extends AsyncTask<Purchase, Integer, Integer> {

		Purchase mPurchase;
		IApValParser mIApValParser;

		protected Integer doInBackground(Purchase... ns) {

			// 1 means valid and 0 invalid. The skipSV return happens before mPurchase is set, so
			// onPostExecute sends no callback in that case.
			Integer ret = 1;

			try {

				if (skipSV) {
					return 1;
				}

				if (ns != null) {
					// Any array other than exactly one purchase also leaves ret at 1 with
					// mPurchase null, so no callback is sent.
					if (ns.length == 1) {

						mIApValParser = new IApValParser(mActivity);

						mPurchase = ns[0];

						String aNamePom = "";
						if (mIApListParser != null) {
							// The account name comes from the list parser. It stays empty when
							// there is no parser.
							aNamePom = mIApListParser.getAccountName();
						}
						mIApValParser.val(mPurchase, aNamePom);

						if (mIApValParser.isStatusOFIAp()) {
							ret = 1;
						} else {
							ret = 0;
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				// Any exception during validation becomes 0, which onPostExecute reports as -8.
				ret = 0;

			}

			return ret;
		}

		protected void onPostExecute(Integer result) {

			// A valid purchase reports response 0 for its SKU. Anything else reports -8, with a
			// null SKU when no purchase was recorded.
			if (result == 1) {

				if (mPurchase != null) {
					if (mInAppHelperInterface != null) {
						mInAppHelperInterface.onPurchaseInApp(
								mPurchase.getSku(), 0);
					}
				}

			} else {
				if (mInAppHelperInterface != null) {
					if (mPurchase != null) {
						mInAppHelperInterface.onPurchaseInApp(
								mPurchase.getSku(), -8);
					} else {
						mInAppHelperInterface.onPurchaseInApp(null, -8);
					}

				}
			}

		}
	}

	/**
	 * onInAppLoad reports the setup outcome. onPurchaseInApp gives a response code for one SKU.
	 * onQueryInventory receives the updated catalogue, or null with an error code.
	 */
	public interface InAppHelperInterface {

		public void onInAppLoad(boolean inAppLoad, int response);

		public void onPurchaseInApp(String sku, int response);

		public void onQueryInventory(ArrayList<IApp> iAs, int response);

	}

}
