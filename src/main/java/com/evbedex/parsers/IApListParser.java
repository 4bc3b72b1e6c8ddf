/*
 * Reads the bundled asset iApp.xml as SAX events. Each inApp element adds an IApp to the shared
 * InAppHelper.inAppsList. The text of each itemK element is collected into a list, and the text of
 * accountName is kept as a string. loadInAppSkus empties the shared list and then parses the file
 * with this handler, so the getters only hold results after it returns.
 */
package com.evbedex.parsers;

import android.content.Context;

import com.evbedex.IApp;
import com.evbedex.InAppHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

public class IApListParser extends DefaultHandler {


	StringBuffer currentValue = null;
	private String accountName = "";
	private ArrayList<String> items = new ArrayList<String>();
	private boolean mStatus = false;
	Context mContext;

	public IApListParser (Context context){
		mContext = context;
	}	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is reset at every start tag, so at an end tag it holds only the text written
		// since the most recent start tag.
		currentValue = new StringBuffer();
		if(localName.equals("inApp")){		
			IApp inApp = new IApp();
			if(attributes.getValue("sku") != null)
				inApp.setSku(attributes.getValue("sku"));
			
			if(attributes.getValue("consumable") != null){
				// Any value other than "NO" (case ignored) makes the item consumable. If the
				// attribute is missing, the setter is not called.
				if(attributes.getValue("consumable").equalsIgnoreCase("NO"))
					inApp.setConsumable(false);
				else
					inApp.setConsumable(true);
				}
			
			InAppHelper.inAppsList.add(inApp);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if(localName.equals("itemK")){
			items.add(currentValue.toString());
		}else if(localName.equals("inApps")){
			// Reversing when inApps closes makes getItems return items in reverse document order:
			// a, b, c becomes c, b, a.
			Collections.reverse(items);
			mStatus = true;
		}else if (localName.equals("accountName")) {
			accountName = currentValue.toString();
		}
		
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// SAX can split one text run across several calls, so the chunks are appended.
		currentValue.append(ch, start, length);
			
	}


	public void loadInAppSkus() throws Exception{
		
		// Clearing first stops a repeated load from adding duplicate entries.
		InAppHelper.inAppsList.clear();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		ParserAdapter pa = new ParserAdapter(sp.getParser());
		pa.setContentHandler(this);
		InputStream in = mContext.getResources().getAssets().open("iApp.xml");
		try {
			InputSource is = new InputSource(in);
			is.setEncoding("UTF-8");
			pa.parse(is);
		} finally {
			// The finally block closes the asset stream even when parsing throws.
			in.close();
		}
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public String getAccountName() {
		return accountName;
	}
	
	public boolean isStatus() {
		return mStatus;
	}

}
