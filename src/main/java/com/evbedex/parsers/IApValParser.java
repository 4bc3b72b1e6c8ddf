/*
 * Posts a purchase's original JSON, its signature and an account name as a form to
 * R.string.linkVal, then parses the reply with this same object as the SAX handler. Each element
 * start resets the text buffer, and the character callbacks fill it. When a status element ends,
 * its trimmed text sets the flag. val resets the flag first, so a request that fails before any
 * status element is parsed leaves it false.
 */
package com.evbedex.parsers;

import android.content.Context;

import com.evbedex.R;
import com.evbedex.billingUtil.Purchase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * Asks the publisher's server to validate a purchase and reads its answer.
 */
public class IApValParser extends DefaultHandler {

	StringBuffer currentValue = null;
	/**
	 * Written only in endElement; a later status element overrides an earlier one.
	 */
	private boolean mStatusOFIAp = false;
	Context mContext;

	public IApValParser(Context context) {
		mContext = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentValue = new StringBuffer();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("status")) {
			// The match ignores case, so "TRUE" passes, while any other text, including an empty
			// element, sets false.
			mStatusOFIAp = currentValue.toString().trim().equalsIgnoreCase("true");
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		currentValue.append(ch, start, length);

	}

	/**
	 * Sends the purchase data, its signature and the account name; throws when the request fails.
	 */
	public void val(Purchase purchase, String accountName) throws Exception {

		mStatusOFIAp = false;
		// Each value is URL-encoded because Base64 signatures and JSON hold characters such as '+'
		// and '=' that would otherwise break the form fields.
		String body = "data=" + URLEncoder.encode(purchase.getOriginalJson(), "UTF-8")
				+ "&signature=" + URLEncoder.encode(purchase.getSignature(), "UTF-8")
				+ "&accountName=" + URLEncoder.encode(accountName, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(
				mContext.getString(R.string.linkVal)).openConnection();
		// Enabling output makes the request send the body written below.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();

		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		ParserAdapter pa = new ParserAdapter(sp.getParser());
		pa.setContentHandler(this);
		InputSource is = new InputSource(connection.getInputStream());
		is.setEncoding("UTF-8");
		// Parsing calls back into startElement, characters and endElement on this object, which
		// sets mStatusOFIAp.
		pa.parse(is);
	}

	/**
	 * 
	 * @return true only when the server confirmed the purchase
	 */
	public boolean isStatusOFIAp() {
		return mStatusOFIAp;
	}

}
