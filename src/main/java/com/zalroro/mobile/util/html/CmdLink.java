/*
 * Holds a link's title, href and numeric id, and can fill the id from the trailing number in the
 * href.
 */
package com.zalroro.mobile.util.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdLink {

    /**
     * Matches digits after a slash at the very end of the href, allowing one trailing slash:
     * "/consultant/42/" yields 42, while "/consultant/42?x=1" gives no match.
     */
    protected static Pattern pattern = Pattern.compile("\\/([0-9]+)\\/{0,1}$");

    protected String title = null;
    protected Integer id = null;
    protected String href = null;

    public CmdLink(String title, String href, Integer id) {
        this.title = title;
        this.id = id;
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    public String getHref() {
        return href;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * If nothing matches, the current id is kept unchanged.
     */
    public void setIdFromHref() {
        if(this.href != null && this.href != "") {
            Matcher matcher = pattern.matcher(this.href);
            if(matcher.find()) {
                try {
                    setId(Integer.parseInt(matcher.group(1)));
                }
                catch(NumberFormatException e) {
                    // Digits beyond the int range, such as "/99999999999", cannot be parsed, so
                    // the id is cleared.
                    setId(null);
                }
            }
        }
    }
}
