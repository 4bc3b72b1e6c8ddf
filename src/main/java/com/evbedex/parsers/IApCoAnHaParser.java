package com.evbedex.parsers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.evbedex.IApConstants;
import com.evbedex.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * The shop's configuration from the publisher's server (countries the shop opens in, developer
 * payload suffixes) and the package names of purchase-faking apps, both kept in SharedPreferences
 * with the time they were fetched.
 */
public class IApCoAnHaParser extends DefaultHandler {

	StringBuffer currentValue = null;
	private ArrayList<String> countries = new ArrayList<String>();
	private ArrayList<String> pLs = new ArrayList<String>();
	private ArrayList<String> packages = new ArrayList<String>();
	Context mContext;

	public IApCoAnHaParser(Context context) {
		mContext = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each element starts a fresh buffer, so at its end only the text of the element just
		// closed is read.
		currentValue = new StringBuffer();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Matching is on localName, values are trimmed, and any other element is ignored.
		if (localName.equals("country")) {
			countries.add(currentValue.toString().trim());
		} else if (localName.equals("pLs")) {
			pLs.add(currentValue.toString().trim());
		} else if (localName.equals("pn")) {
			packages.add(currentValue.toString().trim());
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// The parser may deliver one element's text in several chunks, so the chunks are appended
		// rather than assigned.
		currentValue.append(ch, start, length);

	}

	/**
	 * 
	 * @param refreshT
	 *            how long, in milliseconds, a fetched configuration is kept
	 * @return 0, NO_INTERNET or PARSER_ERROR
	 */
	public int load(long refreshT) {

		SharedPreferences prefs = mContext.getSharedPreferences("IApCoAnHa", Context.MODE_PRIVATE);
		String co = prefs.getString("co", null);
		String pn = prefs.getString("pn", null);
		boolean fetched = false;

		// Both documents are downloaded again when either cached one is missing or the cache is at
		// least refreshT old. For example, fetched at 1,000 with refreshT 500, a reload happens
		// from 1,500 on.
		if (co == null || pn == null
				|| System.currentTimeMillis() - prefs.getLong("time", 0) >= refreshT) {
			try {
				co = download(mContext.getString(R.string.link));
				pn = download(mContext.getString(R.string.linkPn));
				fetched = true;
			} catch (IOException e) {
				e.printStackTrace();
				// A failed download returns at once and leaves the old cache untouched.
				return IApConstants.NO_INTERNET;
			}
		}

		// The lists are cleared so a second load does not add to the lists of the first.
		countries.clear();
		pLs.clear();
		packages.clear();
		try {
			parse(co);
			// Both documents feed the same handler, so each list collects entries from either one.
			parse(pn);
		} catch (Exception e) {
			e.printStackTrace();
			return IApConstants.PARSER_ERROR;
		}

		// Kept only once both parse, so a broken answer is asked for again next time.
		if (fetched) {
			prefs.edit().putString("co", co).putString("pn", pn)
					.putLong("time", System.currentTimeMillis()).commit();
		}
		return IApConstants.STATUS_OK;
	}

	private String download(String link) throws IOException {
		InputStream in = new URL(link).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop reads until the stream ends, when read returns -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private void parse(String xml) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		ParserAdapter pa = new ParserAdapter(sp.getParser());
		pa.setContentHandler(this);
		pa.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * 
	 * @return true when the shop opens in the device's country (the SIM's, else the locale's); a
	 *         configuration that lists no country opens it everywhere
	 */
	public boolean check() {

		if (countries.isEmpty()) {
			return true;
		}
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String country = tm != null ? tm.getSimCountryIso() : null;
		if (country == null || country.length() == 0) {
			country = mContext.getResources().getConfiguration().locale.getCountry();
		}
		for (String c : countries) {
			// Case is ignored, so "US" matches "us".
			if (c.equalsIgnoreCase(country)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @return true when a purchase-faking app from the package list is installed
	 */
	public boolean isFU() {

		for (String p : packages) {
			try {
				// This returns on the first installed package. An unknown package throws
				// NameNotFoundException and the loop moves on.
				mContext.getPackageManager().getPackageInfo(p, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

	/**
	 * 
	 * @return the developer payload suffix, or null when the configuration gives none
	 */
	public String getpLs() {
		return pLs.isEmpty() ? null : pLs.get(0);
	}

	/**
	 * 
	 * @param payload
	 * @return true when the payload ends with a suffix the configuration gives
	 */
	public boolean checkDevP(String payload) {

		// A null payload never matches.
		if (payload != null) {
			for (String s : pLs) {
				if (payload.endsWith(s)) {
					return true;
				}
			}
		}
		return false;
	}

}
