/*
 * Collects the text inside articleContent elements from a SAX stream into one string. startElement
 * clears the buffer and sets the flag, characters appends while the flag is set, and endElement
 * clears it. getData therefore returns the text of the last articleContent element, or an empty
 * string if none appeared.
 */
package com.zalroro.mobile.xml;

import org.xml.sax.Attributes;

public class ArticleContentHandler extends BaseDefaultHandler {

    private boolean         inArticleContent;

    private StringBuilder   data = new StringBuilder();

    private static final String ELEMENT_ARTICLE_CONTENT = "articleContent";

    public String getData() {
        return data.toString();
    }

    @Override
    public void startDocument() {
        inArticleContent = false;
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (ELEMENT_ARTICLE_CONTENT.compareTo(name) == 0) {
            inArticleContent = true;
            if (data.length() > 0)
                data.delete(0, data.length());
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
        if (ELEMENT_ARTICLE_CONTENT.compareTo(name) == 0)
            inArticleContent = false;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text run across several calls, so each chunk is appended rather than
        // assigned.
        if (inArticleContent) {
            if (length > 0)
                data.append(new String(ch, start, length));
        }
    }
}
