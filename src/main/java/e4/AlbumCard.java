/*
 * Immutable holder for one album row: drawType selects the kind, logoResId is the card background
 * drawable, and artworks is the preview list built by AlbumRepository, stored as given.
 */
package e4;

import java.util.List;

/** One drawing kind of the album with its logo, title and newest drawings. */
public class AlbumCard {
    public final int drawType;
    public final int logoResId;
    public final String title;
    public final List<Artwork> artworks;

    public AlbumCard(int drawType, int logoResId, String title, List<Artwork> artworks) {
        this.drawType = drawType;
        this.logoResId = logoResId;
        this.title = title;
        this.artworks = artworks;
    }
}
