/*
 * Describes a dialog as a caption, a message, a function name and its buttons, which come both as
 * a list and as three separate positive, negative and neutral slots. The list and the slots are
 * independent fields, so setting one does not fill the other. Built either empty and filled by
 * setters, or all at once by the seven-argument constructor.
 */
package com.brilatro.android.now.webmodels;

import java.util.List;

public class WebDialog {

    private String caption;
    private String message;
    private String functionName;
    private List<WebDialogButton> buttons;
    private WebDialogButton positiveButton;
    private WebDialogButton negativeButton;
    private WebDialogButton neutralButton;

    /**
     * Leaves every field null, including the button list and the three slots.
     */
    public WebDialog() {
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this dialog.
     */
    public List<WebDialogButton> getButtons() {
        return buttons;
    }

    public String getCaption() {
        return caption;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getMessage() {
        return message;
    }

    public WebDialogButton getNegativeButton() {
        return negativeButton;
    }

    public WebDialogButton getNeutralButton() {
        return neutralButton;
    }

    public WebDialogButton getPositiveButton() {
        return positiveButton;
    }

    public void setButtons(List<WebDialogButton> buttons) {
        this.buttons = buttons;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButton(WebDialogButton negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setNeutralButton(WebDialogButton neutralButton) {
        this.neutralButton = neutralButton;
    }

    public void setPositiveButton(WebDialogButton positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * Arguments follow field declaration order, and each one is stored without checks, so any
     * button slot can be left null.
     */
    public WebDialog(
            String caption,
            String message,
            String functionName,
            List<WebDialogButton> buttons,
            WebDialogButton positiveButton,
            WebDialogButton negativeButton,
            WebDialogButton neutralButton
    ) {
        this.caption = caption;
        this.message = message;
        this.functionName = functionName;
        this.buttons = buttons;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
    }
}
