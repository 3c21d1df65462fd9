/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the look of the session screens, set with
 * FaceTecSDK.setCustomization. The session screen of this stand-in draws the frame, oval, cancel
 * button and exit animation settings; the others are kept for the screens it does not have. */
package com.facetec.sdk;

public class FaceTecCustomization {
    public FaceTecFrameCustomization frameCustomization = new FaceTecFrameCustomization();
    public FaceTecFeedbackCustomization feedbackCustomization = new FaceTecFeedbackCustomization();
    public FaceTecOvalCustomization ovalCustomization = new FaceTecOvalCustomization();
    public FaceTecResultScreenCustomization resultScreenCustomization = new FaceTecResultScreenCustomization();
    public FaceTecGuidanceCustomization guidanceCustomization = new FaceTecGuidanceCustomization();
    public FaceTecOverlayCustomization overlayCustomization = new FaceTecOverlayCustomization();
    public FaceTecCancelButtonCustomization cancelButtonCustomization = new FaceTecCancelButtonCustomization();
    public FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();
    public FaceTecIDScanCustomization idScanCustomization = new FaceTecIDScanCustomization();
    public FaceTecOCRConfirmationCustomization ocrConfirmationCustomization = new FaceTecOCRConfirmationCustomization();
    public FaceTecExitAnimationStyle exitAnimationSuccessCustom = FaceTecExitAnimationStyle.FADE;
    public FaceTecExitAnimationStyle exitAnimationUnsuccessCustom = FaceTecExitAnimationStyle.FADE;
}
