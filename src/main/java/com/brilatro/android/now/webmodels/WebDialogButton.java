/*
 * Describes one dialog button by a numeric id, label text and an alignment string.
 */
package com.brilatro.android.now.webmodels;

public class WebDialogButton {

    private int id;
    private String text;
    private String align;

    /**
     * The id stays 0 and text and align stay null until set.
     */
    public WebDialogButton() {
    }

    public String getAlign() {
        return align;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the arguments as given, with no check on the alignment value.
     */
    public WebDialogButton(int id, String text, String align) {
        this.id = id;
        this.text = text;
        this.align = align;
    }
}
