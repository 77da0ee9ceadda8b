/*
 * Describes one action as an id, a nullable disabled flag and display details, together with the
 * fixed id strings it is compared against and a check that picks out which ids count as menu
 * actions. The nested DisplayInfo carries the image, label, title and call-to-action flag for the
 * action.
 */
package com.brilatro.android.model;

import androidx.annotation.Keep;

@Keep
public class NowActionItem {
    public static final String SEND_ID = "send";
    public static final String SEND_ICON_ID = "send-icon";
    public static final String DELETE_ID = "delete";
    public static final String DELETE_ICON_ID = "trash-icon";
    public static final String SAVE_ID = "save";
    public static final String SAVE_DRAFT_ID = "save-draft";
    public static final String SAVE_TEMPLATE_ID = "save-template";
    public static final String SAVE_ICON_ID = "save-icon";
    public static final String RESET_FORM_ID = "reset-form";
    public static final String RESET_ICON_ID = "clear-form-icon";
    public static final String MANAGE_TEMPLATE_ID = "manage-template";
    public static final String MANAGE_ICON_ID = "manage-icon";
    public static final String SET_STATE_ID = "set-state";

    /**
     * Exact, case-sensitive match against six ids: "save-draft" gives true, while "send",
     * "set-state", any icon id or "Save" give false. A null id throws NullPointerException, since
     * equals is called on the argument.
     */
    public static boolean isMenuAction(String id) {
        return id.equals(DELETE_ID) ||
                id.equals(SAVE_ID) ||
                id.equals(SAVE_DRAFT_ID) ||
                id.equals(SAVE_TEMPLATE_ID) ||
                id.equals(MANAGE_TEMPLATE_ID) ||
                id.equals(RESET_FORM_ID);
    }

    private String id;
    /**
     * Boxed Boolean, so it is null until set; callers that unbox it must handle that case.
     */
    private Boolean disabled;
    private DisplayInfo displayInfo;

    public Boolean getDisabled() {
        return disabled;
    }

    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    public String getId() {
        return id;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setDisplayInfo(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static nested class, so it can be created without an outer NowActionItem; it is also kept
     * from shrinking.
     */
    @Keep
    public static class DisplayInfo {
        private String image;
        private Boolean isCallToAction;
        private String label;
        private String title;

        /**
         * The getter and setter drop the is prefix of the field, and the value may be null.
         */
        public Boolean getCallToAction() {
            return isCallToAction;
        }

        public String getImage() {
            return image;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public void setCallToAction(Boolean callToAction) {
            isCallToAction = callToAction;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
