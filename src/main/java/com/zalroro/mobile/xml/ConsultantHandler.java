/*
 * Turns each consultant element of a SAX stream into a Consultant built only from its attributes
 * and appends it to data in document order. Only startElement does any work. The end-tag and text
 * callbacks are empty, so element content is ignored. The order counter is reset to 1 at document
 * start.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.xml.dto.Consultant;
import com.zalroro.mobile.xml.dto.Region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ConsultantHandler extends BaseDefaultHandler {

    private List<Consultant>    data = new ArrayList<Consultant>();

    /**
     * Next 1-based order number, advanced only for consultants that carry attributes.
     */
    private int                 position;

    private static final String ELEMENT_CONSULTANT = "consultant";

    private static final String ATTRIBUTE_NAME = "name";

    private static final String ATTRIBUTE_ID = "id";

    private static final String ATTRIBUTE_EMAIL = "email";

    private static final String ATTRIBUTE_LOCATION_DESC = "locationDesc";

    private static final String ATTRIBUTE_LOCATION_EXACT = "locationExact";

    private static final String ATTRIBUTE_INDUSTRY_LIST = "industryList";

    private static final String ATTRIBUTE_WHO_WE_ARE = "whoWeAre";

    private static final String ATTRIBUTE_WHO_WE_ARE_POSITION = "whoWeArePosition";

    private static final String ATTRIBUTE_OFFICE_PRIORITY = "officePriority";

    public List<Consultant> getData() {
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
        if (ELEMENT_CONSULTANT.compareTo(name) == 0) {
            Consultant consultant = new Consultant();
            // A consultant element with no attributes is still added, but with no fields set and
            // no order number, and the counter does not advance.
            if (atts != null && atts.getLength() > 0) {
                consultant.setName(atts.getValue(ATTRIBUTE_NAME));
                consultant.setId(getNumber(atts.getValue(ATTRIBUTE_ID)));
                consultant.setEmail(atts.getValue(ATTRIBUTE_EMAIL));
                consultant.setLocationDesc(atts.getValue(ATTRIBUTE_LOCATION_DESC));
                // The locationExact attribute is wrapped in a new Region that holds only the full
                // text; its coordinates and order number stay unset.
                Region region = new Region();
                region.setFull(atts.getValue(ATTRIBUTE_LOCATION_EXACT));
                consultant.setLocationExact(region);
                // industryList and whoWeAre are comma-separated ids, e.g. "4,2,4" becomes [4, 2];
                // a list that is absent or wholly invalid becomes null.
                consultant.setIndustryList(getNumberList(atts.getValue(ATTRIBUTE_INDUSTRY_LIST)));
                consultant.setWhoWeAre(getNumberList(atts.getValue(ATTRIBUTE_WHO_WE_ARE)));
                consultant.setWhoWeArePosition(atts.getValue(ATTRIBUTE_WHO_WE_ARE_POSITION));
                consultant.setPosition(position++);
                consultant.setOfficePriority(getLong(atts.getValue(ATTRIBUTE_OFFICE_PRIORITY)));
            }
            data.add(consultant);
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }
}
