/*
 * Holds one entry as two strings, a main title and a subtitle, stored and returned exactly as
 * given with no checks.
 */
package com.us.finance.usupdate.model;

public class FaqModel {
    String txt_MainTitle, txt_SubTitle;

    public String getTxt_MainTitle() {
        return txt_MainTitle;
    }

    public void setTxt_MainTitle(String txt_MainTitle) {
        this.txt_MainTitle = txt_MainTitle;
    }

    public String getTxt_SubTitle() {
        return txt_SubTitle;
    }

    public void setTxt_SubTitle(String txt_SubTitle) {
        this.txt_SubTitle = txt_SubTitle;
    }

    /**
     * The main title comes first, then the subtitle; swapping the arguments still compiles but
     * exchanges the two texts.
     */
    public FaqModel(String txt_MainTitle, String txt_SubTitle) {
        this.txt_MainTitle = txt_MainTitle;
        this.txt_SubTitle = txt_SubTitle;
    }
}
