package cameracore;

import support.ExifBuilder;

/**
 * What is known about an image beyond its pixels.
 */
public interface ImageInfo {

    // Sets the image's own EXIF tags on the builder
    void populateExifData(ExifBuilder builder);
}
