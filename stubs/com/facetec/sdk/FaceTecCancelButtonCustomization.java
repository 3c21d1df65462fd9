/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the cancel button of the session screen. */
package com.facetec.sdk;

public class FaceTecCancelButtonCustomization {
    public enum ButtonLocation { TOP_LEFT, TOP_RIGHT, DISABLED }

    /** Drawable resource of the button; 0 takes the platform's cancel icon. */
    public int customImage = 0;
    private ButtonLocation location = ButtonLocation.TOP_LEFT;

    public void setLocation(ButtonLocation location) {
        this.location = location;
    }

    public ButtonLocation getLocation() {
        return location;
    }
}
