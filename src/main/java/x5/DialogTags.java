/*
 * Holds the tag under which the color picker dialog fragment is added.
 */
package x5;

/** Fragment tags of dialogs. */
public final class DialogTags {
    public static final String COLOR_PICKER = "color-picker-dialog";

    private DialogTags() {
    }
}
