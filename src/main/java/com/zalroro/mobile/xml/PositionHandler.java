/*
 * Collects Position records from a SAX stream, one for each position element, filled from its
 * attributes. Every field except contactId is kept as the raw string. Records keep document order
 * and get a 1-based order number from a counter that is reset at document start.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.xml.dto.Position;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class PositionHandler extends BaseDefaultHandler {

    /**
     * getData returns this list as it is; a second parse with the same handler would append to it.
     */
    private List<Position>      data = new ArrayList<Position>();

    private int                 position;

    private static final String ELEMENT_POSITION = "position";

    private static final String ATTRIBUTE_POSITION_NAME = "positionName";

    private static final String ATTRIBUTE_INDUSTRY = "industry";

    private static final String ATTRIBUTE_REGION = "region";

    private static final String ATTRIBUTE_COUNTRY = "country";

    private static final String ATTRIBUTE_OFFICE = "office";

    private static final String ATTRIBUTE_CONTACT_ID = "contactId";

    public List<Position> getData() {
        return data;
    }

    @Override
    public void startDocument() {
        position = 1;

    }

    @Override
    public void endDocument() {
        position = 1;
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (ELEMENT_POSITION.compareTo(name) == 0) {
            // This local variable shadows the counter field, which is why the order number below
            // is read through this.position.
            Position position = new Position();
            position.setPositionName(atts.getValue(ATTRIBUTE_POSITION_NAME));
            position.setIndustry(atts.getValue(ATTRIBUTE_INDUSTRY));
            position.setRegion(atts.getValue(ATTRIBUTE_REGION));
            position.setCountry(atts.getValue(ATTRIBUTE_COUNTRY));
            position.setOffice(atts.getValue(ATTRIBUTE_OFFICE));
            // A missing or non-numeric contactId becomes null.
            position.setContactId(getNumber(atts.getValue(ATTRIBUTE_CONTACT_ID)));
            // Post-increment: the first position gets 1 and the second gets 2.
            position.setPosition(this.position++);
            data.add(position);
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }
}
