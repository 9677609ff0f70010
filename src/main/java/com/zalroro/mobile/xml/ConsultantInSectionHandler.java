/*
 * Reads consultant elements from a SAX stream. For each one it records the section and
 * consultantId attributes, converted to Integer, together with a running order number, as a
 * ConsultantInSectionEntity row in data. Element text and end tags are ignored.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.db.table.ConsultantInSectionEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ConsultantInSectionHandler extends BaseDefaultHandler {

    private List<ConsultantInSectionEntity> data = new ArrayList<ConsultantInSectionEntity>();

    private int                             position;

    private static final String             ELEMENT_CONSULTANT = "consultant";

    private static final String             ATTRIBUTE_SECTION = "section";

    private static final String             ATTRIBUTE_CONSULTANT_ID = "consultantId";

    public List<ConsultantInSectionEntity> getData() {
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
            // Missing or non-numeric attributes become null ids. The order argument starts at 1
            // and rises by one per element, so the third element gets 3.
            ConsultantInSectionEntity consultantInSection =
                    new ConsultantInSectionEntity(getNumber(atts.getValue(ATTRIBUTE_SECTION)),
                            getNumber(atts.getValue(ATTRIBUTE_CONSULTANT_ID)), position++);

            data.add(consultantInSection);
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

}
