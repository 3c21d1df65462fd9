/*
 * Serializable record for one tutorial page: a string id, a version and three int ids for image,
 * title and description, each returned by a same-named accessor. The constructor arguments
 * imageId, titleId and descriptionId fill image, title and description.
 */
package ch.privirix.threesixty.app.models.common;

import java.io.Serializable;

public class TutorialPage implements Serializable {

    private final String id;
    private final int version;
    private final int image;
    private final int title;
    private final int description;

    public TutorialPage(String id, int version, int imageId, int titleId, int descriptionId) {
        this.id = id;
        this.version = version;
        this.image = imageId;
        this.title = titleId;
        this.description = descriptionId;
    }

    public String id() {
        return id;
    }

    public int version() {
        return version;
    }

    public int image() {
        return image;
    }

    public int title() {
        return title;
    }

    public int description() {
        return description;
    }
}
