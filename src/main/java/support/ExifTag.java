/*
 * Immutable tag description: ExifOutputStream sorts IFD entries by number, picks the value
 * encoding and width by type, and places the entry by group.
 */
package support;

/**
 * An EXIF tag: its name, number, EXIF type (1 BYTE, 2 ASCII, 3 SHORT, 4 LONG, 5 RATIONAL, 7
 * UNDEFINED) and group (0 the primary IFD, 1 the Exif IFD, 2 the GPS IFD).
 */
public class ExifTag {

    public final String name;
    public final int number;
    public final int type;
    public final int group;

    public ExifTag(String name, int number, int type, int group) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.group = group;
    }
}
