/*
 * Builds Region records from a SAX stream. A region element's lat and lng attributes become
 * Doubles, its text becomes the full description, and the record gets a 1-based order number.
 * startElement opens a record and clears the text buffer, characters collects text while the
 * record is open, and the next end tag completes it.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.xml.dto.Region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class RegionHandler extends BaseDefaultHandler {

    private Region              region;

    private List<Region>        data = new ArrayList<Region>();

    private StringBuilder       text = new StringBuilder();

    private int                 position;

    private static final String ELEMENT_REGION = "region";

    private static final String ATTRIBUTE_LAT = "lat";

    private static final String ATTRIBUTE_LNG = "lng";

    public List<Region> getData() {
        return data;
    }

    @Override
    public void startDocument() {
        region = null;
        position = 1;
    }

    @Override
    public void endDocument() {
        region = null;
        position = 1;
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (ELEMENT_REGION.compareTo(name) == 0) {
            region = new Region();
            if (atts != null && atts.getLength() > 0) {
                // Missing or non-numeric coordinates become null; "50.1" gives 50.1.
                region.setLat(getDouble(atts.getValue(ATTRIBUTE_LAT)));
                region.setLng(getDouble(atts.getValue(ATTRIBUTE_LNG)));
            }
            if (text.length() > 0)
                text.delete(0, text.length());
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
        // The first end tag after a region opens, normally its own, finalises the record. Clearing
        // region afterwards makes later end tags do nothing until the next region starts.
        if (region != null) {
            region.setPosition(position++);
            region.setFull(text.toString());
            data.add(region);
            region = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (region != null)
            if (length > 0)
                text.append(new String(ch, start, length));
    }
}
