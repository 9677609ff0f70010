/*
 * Base for the feed handlers. It overrides the SAX callbacks with empty bodies and offers lenient
 * converters that turn attribute or element text into Integer, Double, Long or an Integer list.
 * Each converter returns null instead of throwing when its input is absent or malformed.
 */
package com.zalroro.mobile.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class BaseDefaultHandler extends DefaultHandler {

    /**
     * Null, empty or unparsable text yields null: "12" gives 12, while "abc" and "3000000000",
     * which exceeds int range, give null. Nothing is trimmed, so " 12" also yields null.
     */
    protected Integer getNumber(String value) {
        Integer result = null;
        if (value != null && !value.isEmpty())
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
            }
        return result;
    }

    protected Double getDouble(String value) {
        Double result = null;
        if (value != null && !value.isEmpty())
            try {
                result = Double.parseDouble(value);
            } catch (NumberFormatException ex) {
            }
        return result;
    }

    protected Long getLong(String value) {
        Long result = null;
        if (value != null && !value.isEmpty())
            try {
                result = Long.parseLong(value);
            } catch (NumberFormatException ex) {
            }
        return result;
    }

    /**
     * Splits on commas, drops items that getNumber rejects as well as repeats, and keeps
     * first-seen order: "3,5,3,x" gives [3, 5]. If nothing survives, as for "x" or ",", the result
     * is null rather than an empty list.
     */
    protected List<Integer> getNumberList(String value) {
        List<Integer> vList = null;
        if (value != null && !value.isEmpty()) {
            String values[] = value.split(",");
            if (values != null && values.length > 0) {
                vList = new ArrayList<Integer>();
                for (String s : values) {
                    Integer num = getNumber(s);
                    if (num != null)
                        if (!vList.contains(num))
                            vList.add(num);
                }
            }
            if (vList != null && vList.isEmpty())
                vList = null;
        }
        return vList;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
    }

    @Override
    public void endElement(String uri, String name, String qName) {
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

}
