/*
 * SAX handler base that gathers character data into a buffer and exposes a ResponseObject that is
 * reset for each document.
 */
package com.teltavia.wuxi.util;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseParser extends DefaultHandler {
    public ResponseObject mRespObj;
	public StringBuffer mBuf;

	public BaseParser() {
        mRespObj = new ResponseObject();
    }
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The buffer is created in startDocument, so that must run first; text from all elements
		// keeps accumulating unless a subclass clears it.
		mBuf.append(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		mBuf = new StringBuffer();
        // Replaces the object built in the constructor, so each parse starts from a fresh
        // response.
        mRespObj = new ResponseObject();
	}

    public ResponseObject getRespObject() {
        return mRespObj;
    }
}
