/*
 * Gathers the text content of article elements from a SAX stream into one string. Opening an
 * article clears the buffer and starts collecting, and closing it stops collecting. getData
 * therefore returns the text of the last article, or an empty string if none was seen.
 */
package com.zalroro.mobile.xml;

import org.xml.sax.Attributes;

public class SingleArticleHandler extends BaseDefaultHandler {

    private boolean         inArticle;

    private StringBuilder   data = new StringBuilder();

    private static final String ELEMENT_ARTICLE = "article";

    public String getData() {
        return data.toString();
    }

    @Override
    public void startDocument() {
        inArticle = false;
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (ELEMENT_ARTICLE.compareTo(name) == 0) {
            inArticle = true;
            if (data.length() > 0)
                data.delete(0, data.length());
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
        if (ELEMENT_ARTICLE.compareTo(name) == 0)
            inArticle = false;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text may arrive in several chunks, so each one is appended.
        if (inArticle) {
            if (length > 0)
                data.append(new String(ch, start, length));
        }
    }
}
