/*
 * Holds a primary text and a secondary text with an enabled flag. Both texts start empty, their
 * setters ignore null, and enabled starts true.
 */
package com.obverio.model;

public class TextOption implements Cloneable {
    private String primaryText = "";

    private String secondaryText = "";

    /**
     * Set to true by the constructor, because the field has no initializer.
     */
    private boolean enabled;

    public TextOption() {
        this.primaryText = "";
        this.enabled = true;
        this.secondaryText = "";
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public void setPrimaryText(String text) {
        if (text != null) {
            this.primaryText = new String(text);
        }
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String text) {
        if (text != null) {
            this.secondaryText = new String(text);
        }
    }

    /**
     * Copies both texts and the enabled flag from option, which must be non-null.
     */
    public void copyFrom(TextOption option) {
        if (option.primaryText != null) {
            this.primaryText = new String(option.primaryText);
        }
        if (option.secondaryText != null) {
            this.secondaryText = new String(option.secondaryText);
        }
        this.enabled = option.enabled;
    }

    @Override
    public Object clone() {
        TextOption textOption = null;
        try {
            // TextOption implements Cloneable, so super.clone copies all three fields and does not
            // throw. The texts then get fresh String copies.
            textOption = (TextOption) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        textOption.primaryText = new String(this.primaryText);
        textOption.secondaryText = new String(this.secondaryText);
        return textOption;
    }
}
