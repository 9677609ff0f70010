/*
 * Carries what one contact extraction produced: eight contact strings and the page HTML left after
 * they were taken out. Values go in once through the constructor and come out only through the
 * getters; the class has no setters or other logic.
 */
package com.zalroro.mobile.util.html;

/**
 * The contact values HtmlHelper.getSocialInfo takes out of a page, and the page without them. A
 * value the page does not have is an empty string.
 */
public class SocialInfo {

    protected String telephone;
    protected String fax;
    protected String email;
    protected String linkedIn;
    protected String facebook;
    protected String youtube;
    protected String skype;
    protected String vCard;
    protected String htmlWithoutSocialInfo;

    /**
     * All nine parameters are Strings, so the compiler cannot catch two swapped arguments; callers
     * must pass them in exactly this order, with the remaining HTML last.
     */
    public SocialInfo(String telephone, String fax, String email, String linkedIn, String facebook,
            String youtube, String skype, String vCard, String htmlWithoutSocialInfo) {
        this.telephone = telephone;
        this.fax = fax;
        this.email = email;
        this.linkedIn = linkedIn;
        this.facebook = facebook;
        this.youtube = youtube;
        this.skype = skype;
        this.vCard = vCard;
        this.htmlWithoutSocialInfo = htmlWithoutSocialInfo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getSkype() {
        return skype;
    }

    public String getvCard() {
        return vCard;
    }

    public String getHtmlWithoutSocialInfo() {
        return htmlWithoutSocialInfo;
    }
}
