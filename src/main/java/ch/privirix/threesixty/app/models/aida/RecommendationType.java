/*
 * Lists the recommendation categories, each paired with a drawable resource id for its header
 * image. An id of 0 means no header, which hasImage reports. ConverseAction maps metadata strings
 * to these constants by name.
 */
package ch.privirix.threesixty.app.models.aida;

import ch.privirix.threesixty.app.R;

public enum RecommendationType
{
    TELECARE(R.drawable.ic_recommendation_header_mtc),
    TELECARE_NO_HEADER(0),
    GENERAL_PRACTITIONER_NOW(R.drawable.ic_recommendation_header_gp_later),
    GENERAL_PRACTITIONER_WHENEVER(R.drawable.ic_recommendation_header_gp_later),
    GENERAL_PRACTITIONER_FINISH(0),
    EMERGENCY(R.drawable.ic_recommendation_header_urgent);

    private final int imageId;

    RecommendationType(int imageId)
    {
        this.imageId = imageId;
    }

    public int imageId()
    {
        return imageId;
    }

    public boolean hasImage()
    {
        return (imageId != 0);
    }
}
