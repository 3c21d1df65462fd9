/*
 * Picks one of the sizes a camera reports for a wanted width and height. bestFit tries an exact
 * match first. When the wanted pixel count lies outside the supported range, it clamps to the
 * smallest or largest size. Otherwise it searches ever wider pixel-count windows for the closest
 * aspect ratio. Each window is built as a new CameraSizeList, so the same ratio search runs over
 * it.
 */
package ch.privirix.threesixty.app.recording.video;

import android.hardware.Camera;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CameraSizeList implements Iterable<CameraSize> {
    private final List<CameraSize> list;

    public CameraSizeList(List<Camera.Size> sizeList) {
        this.list = Stream.of(sizeList).map(CameraSize::new).collect(Collectors.toList());
    }

    /**
     * minimum and maximum call get on the stream result, so the list needs at least one size
     * whenever there is no exact match.
     */
    public CameraSize bestFit(int width, int height) {
        Optional<CameraSize> result = bestSize(width, height);
        if (result.isPresent()) {
            return result.get();
        }

        int preferedResolution = width * height;
        CameraSize minimumSize = minimum();
        CameraSize maximumSize = maximum();

        if (minimumSize.resolution() > preferedResolution) {
            return minimumSize;
        }

        if (maximumSize.resolution() < preferedResolution) {
            return maximumSize;
        }

        // Widen the accepted resolution range step by step until a size with a fitting ratio is found
        CameraSize betweenResolutionsSize = null;
        float percent = 0.1f;
        // Example: for 1280x720 (921600 pixels) the first window spans 829440 to 1013760 pixels,
        // the next one ±20 percent, and so on up to about ±100 percent. The first window that
        // holds any size returns its best ratio.
        while (betweenResolutionsSize == null && percent < 1.1f) {
            int offset = (int) (preferedResolution * percent);
            Optional<CameraSize> bestRatioSize = betweenResolutions(preferedResolution - offset, preferedResolution + offset).bestRatio(width, height);
            if (bestRatioSize.isPresent()) {
                betweenResolutionsSize = bestRatioSize.get();
            }
            percent += 0.1f;
        }

        if (betweenResolutionsSize != null) {
            return betweenResolutionsSize;
        }

        return bestRatio(width, height).get();
    }

    public Optional<CameraSize> bestSize(int width, int height) {
        return Stream.of(list).filter(s -> s.hasSize(width, height)).findFirst();
    }

    private CameraSizeList betweenResolutions(int min, int max) {
        // Keeps sizes whose pixel count lies within min and max, both bounds included, and wraps
        // their Camera.Size values in a new list.
        return new CameraSizeList(Stream.of(this.list).filter(s -> (s.resolution() >= min && s.resolution() <= max)).map(CameraSize::size).collect(Collectors.toList()));
    }

    public Optional<CameraSize> bestRatio(int width, int height) {
        // Keeps the size whose width/height is nearest the wanted ratio, and on a tie the one with
        // more pixels. Example: wanting 1280x720 among 640x480, 1280x720 and 1920x1080, both 16:9
        // sizes differ by 0 and 1920x1080 is kept. An empty list gives an empty Optional.
        float dstRatio = (float) width / height;
        Optional<CameraSize> max = Optional.empty();
        float min = Float.MAX_VALUE;
        for (CameraSize size : list) {
            float ratio = Math.abs(dstRatio - size.ratio());
            if (ratio < min || (ratio == min && size.resolution() > max.get().resolution())) {
                max = Optional.of(size);
                min = ratio;
            }
        }
        return max;
    }

    public CameraSize minimum() {
        return Stream.of(list).min((first, second) -> first.resolution() - second.resolution()).get();
    }

    public CameraSize maximum() {
        return Stream.of(list).max((first, second) -> first.resolution() - second.resolution()).get();
    }

    @Override
    public Iterator<CameraSize> iterator() {
        return list.iterator();
    }
}
