package com.evbedex.billingUtil;

import com.evbedex.IApConstants;

/**
 * The outcome of a billing operation: a response code from IApConstants and a message.
 */
public class IabResult {

	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// The code is appended to the message: for example, "Success" with code 7 gives "Success
		// (response: 7)".
		mMessage = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == IApConstants.B_R_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage;
	}

}
