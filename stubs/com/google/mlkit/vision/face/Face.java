/* Stand-in for a face found by ML Kit face detection (com.google.mlkit:face-detection, served by no
 * registry here): its bounds in image pixels and the eye-open probabilities (null when not
 * classified), as the stand-in detector finds them. */
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import androidx.annotation.Nullable;

public class Face {
    private final Rect boundingBox;
    @Nullable private final Float leftEyeOpenProbability, rightEyeOpenProbability;

    Face(Rect boundingBox, @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Rect getBoundingBox() { return boundingBox; }

    @Nullable public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }

    @Nullable public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }
}
