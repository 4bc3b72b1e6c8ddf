package com.melteVan.parsers;

import android.content.Context;

import com.melteVan.R;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * Base of the CMS SAX parsers: keeps the context and the text of the element being read.
 */
public class CMSParser extends DefaultHandler {

    protected Context context;
    private StringBuilder currentValue = new StringBuilder();

    public CMSParser(Context context) {
        this.context = context;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Reset on every start tag, so the value holds only the text after the latest tag.
        currentValue = new StringBuilder();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text over several calls, so the pieces are appended, not
        // assigned.
        currentValue.append(ch, start, length);
    }

    public String getCurrentValue() {
        // Holds all text since the latest start tag, including any text that follows closing tags
        // of nested elements.
        return currentValue.toString();
    }

    /**
     * Downloads the ad list from the CMS server and parses it with this handler. A failure leaves
     * what was parsed so far.
     */
    public void getAds() {
        try {
            SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            // ParserAdapter wraps the SAX1 Parser so that this handler receives SAX2 events.
            ParserAdapter pa = new ParserAdapter(sp.getParser());
            pa.setContentHandler(this);
            InputSource is = new InputSource(new URL(context.getString(R.string.cmsGetAds)).openStream());
            // Sets UTF-8 for the byte stream, whatever the document itself declares.
            is.setEncoding("UTF-8");
            pa.parse(is);
        } catch (Exception e) {
            // Any failure, network or XML, is only printed, and getAds returns normally.
            e.printStackTrace();
        }
    }
}
