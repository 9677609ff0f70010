/*
 * Builds a list of Article records from a SAX stream. Each article element carries an articleId
 * attribute and header, perex, content, ID and parentID children. startElement opens a record, or
 * for a child it clears the shared text buffer and sets that child's flag. characters appends text
 * only while a record is open and a flag is set. endElement copies the buffer into the matching
 * field and, on the closing article tag, numbers the record and adds it to data. The list is never
 * cleared, so a second parse with the same handler would append to it.
 */
package com.zalroro.mobile.xml;

import com.zalroro.mobile.xml.dto.Article;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ArticleHandler extends BaseDefaultHandler {

    /**
     * Finished articles in document order; getData hands back this same list, not a copy.
     */
    private List<Article>   data = new ArrayList<Article>();

    private Article         article;

    private StringBuilder   text = new StringBuilder();

    private boolean         inHeader;

    private boolean         inPerex;

    private boolean         inContent;

    private boolean         inId;

    private boolean         inParentId;

    /**
     * Next 1-based order number; the first article gets 1 and the second gets 2.
     */
    private int             position;

    private static final String ELEMENT_ARTICLE = "article";

    private static final String ATTRIBUTE_ARTICLE_ID = "articleId";

    private static final String ELEMENT_HEADER = "header";

    private static final String ELEMENT_PEREX = "perex";

    private static final String ELEMENT_CONTENT = "content";

    private static final String ELEMENT_ID = "ID";

    private static final String ELEMENT_PARENT_ID = "parentID";

    protected void clearBufferStr() {
        if (text.length() > 0)
            text.delete(0, text.length());
    }

    public List<Article> getData() {
        return data;
    }

    @Override
    public void startDocument() {
        article = null;
        inHeader = false;
        inPerex = false;
        inContent = false;
        inId = false;
        inParentId = false;
        position = 1;
    }

    @Override
    public void endDocument() {
        article = null;
        position = 1;
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        if (ELEMENT_ARTICLE.compareTo(name) == 0) {
            article = new Article();
            // Without attributes the article keeps no articleId, and a missing or non-numeric
            // value also becomes null through getNumber.
            if (atts != null && atts.getLength() > 0) {
                article.setArticleId(getNumber(atts.getValue(ATTRIBUTE_ARTICLE_ID)));
            }
        } else if (ELEMENT_HEADER.compareTo(name) == 0) {
            inHeader = true;
            clearBufferStr();
        } else if (ELEMENT_PEREX.compareTo(name) == 0) {
            inPerex = true;
            clearBufferStr();
        } else if (ELEMENT_CONTENT.compareTo(name) == 0) {
            inContent = true;
            clearBufferStr();
        } else if (ELEMENT_ID.compareTo(name) == 0) {
            inId = true;
            clearBufferStr();
        } else if (ELEMENT_PARENT_ID.compareTo(name) == 0) {
            inParentId = true;
            clearBufferStr();
        }
    }

    @Override
    public void endElement(String uri, String name, String qName) {
        if (ELEMENT_ARTICLE.compareTo(name) == 0) {
            if (article != null) {
                // Post-increment: with position at 1, this article is given 1 and the counter
                // moves on to 2.
                article.setPosition(position++);
                data.add(article);
                article = null;
            }
        } else if (ELEMENT_HEADER.compareTo(name) == 0) {
            inHeader = false;
            article.setHeader(text.toString());
        } else if (ELEMENT_PEREX.compareTo(name) == 0) {
            inPerex = false;
            article.setPerex(text.toString());
        } else if (ELEMENT_CONTENT.compareTo(name) == 0) {
            inContent = false;
            article.setContent(text.toString());
        } else if (ELEMENT_ID.compareTo(name) == 0) {
            inId = false;
            // ID and parentID text becomes null when empty or not an integer, e.g. "7" gives 7 and
            // "x" gives null.
            article.setID(getNumber(text.toString()));
        } else if (ELEMENT_PARENT_ID.compareTo(name) == 0) {
            inParentId = false;
            article.setParentID(getNumber(text.toString()));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text outside the five child elements, such as whitespace between tags, is dropped.
        if (article != null && length > 0 && (inHeader || inPerex || inContent || inId || inParentId))
            text.append(new String(ch, start, length));
    }
}
