/*
 * Builds four fixed palettes of drawing tools, one per tool kind, each a list of 32 entries that
 * pair an image asset path with a hex color string. Each getter creates and fills a new list on
 * every call and hands it to the caller, so nothing is shared and a caller may reorder or edit its
 * list without affecting later calls. The four lists use the same color strings in the same order,
 * so the entry at a given index has the same color in every palette, and only the asset folder and
 * file prefix differ.
 */
package com.dorlebex.drawpaintlib.painter;

import java.util.ArrayList;

/**
 * Holds only static factory methods and no fields; every list it returns is built from literals
 * inside the method that returns it.
 */
public class BrushPresets {

    /**
     * Returns the brush palette, whose asset paths take the form brushes/brushN.png. Index 0 holds
     * brush1 with #DBBA25, and index 31 holds brush32 with #501803.
     */
    public static ArrayList<ColorLabel> getBrushes() {
        // A local list, not a field: each call starts from an empty list, so the block below runs
        // on every call and 32 new entries are allocated each time.
        ArrayList<ColorLabel> brushes = new ArrayList<>();

        if (brushes.isEmpty()) {
            // Entries are added in list order, so a caller indexing into the result gets brush1 at
            // 0 through brush28 at 27; the color is passed as text in the #RRGGBB form and is not
            // parsed here.
            brushes.add(new ColorLabel("brushes/brush1.png", "#DBBA25"));
            brushes.add(new ColorLabel("brushes/brush2.png", "#FFE100"));
            brushes.add(new ColorLabel("brushes/brush3.png", "#FACB65"));
            brushes.add(new ColorLabel("brushes/brush4.png", "#EF8435"));
            brushes.add(new ColorLabel("brushes/brush5.png", "#D0021B"));
            brushes.add(new ColorLabel("brushes/brush6.png", "#D84E29"));
            brushes.add(new ColorLabel("brushes/brush7.png", "#C55827"));
            brushes.add(new ColorLabel("brushes/brush8.png", "#D05472"));
            brushes.add(new ColorLabel("brushes/brush9.png", "#E987A2"));
            brushes.add(new ColorLabel("brushes/brush10.png", "#F5D9EA"));
            brushes.add(new ColorLabel("brushes/brush11.png", "#CC77B0"));
            brushes.add(new ColorLabel("brushes/brush12.png", "#9E408D"));
            brushes.add(new ColorLabel("brushes/brush13.png", "#7C3D87"));
            brushes.add(new ColorLabel("brushes/brush14.png", "#A6B1E1"));
            brushes.add(new ColorLabel("brushes/brush15.png", "#175EAA"));
            brushes.add(new ColorLabel("brushes/brush16.png", "#77A0D7"));
            brushes.add(new ColorLabel("brushes/brush17.png", "#3FAAE9"));
            brushes.add(new ColorLabel("brushes/brush18.png", "#4ABBDE"));
            brushes.add(new ColorLabel("brushes/brush19.png", "#379FB7"));
            brushes.add(new ColorLabel("brushes/brush20.png", "#226353"));
            brushes.add(new ColorLabel("brushes/brush21.png", "#3A936B"));
            brushes.add(new ColorLabel("brushes/brush22.png", "#8BD841"));
            brushes.add(new ColorLabel("brushes/brush23.png", "#DFE244"));
            brushes.add(new ColorLabel("brushes/brush24.png", "#DFCE36"));
            brushes.add(new ColorLabel("brushes/brush25.png", "#8A7E67"));
            brushes.add(new ColorLabel("brushes/brush26.png", "#E2CEC6"));
            brushes.add(new ColorLabel("brushes/brush27.png", "#B5B6BA"));
            brushes.add(new ColorLabel("brushes/brush28.png", "#7A8087"));
            // From here file numbers and list positions part ways: index 28 holds brush30 with
            // #FFFFFF and index 29 holds brush29 with #000000, so code that derives a file name
            // from a position, such as position plus one, gets the other file at these two slots.
            brushes.add(new ColorLabel("brushes/brush30.png", "#FFFFFF"));
            brushes.add(new ColorLabel("brushes/brush29.png", "#000000"));
            // Positions 30 and 31 line up with file numbers again, holding brush31 and brush32.
            brushes.add(new ColorLabel("brushes/brush31.png", "#664301"));
            brushes.add(new ColorLabel("brushes/brush32.png", "#501803"));
        }

        // The caller owns the returned list; it is an ArrayList, so it can be changed in place.
        return brushes;
    }

    /**
     * Returns the bucket palette with paths buckets/bucketN.png, in the same order and with the
     * same colors as getBrushes, so brushes index 4 and buckets index 4 both carry #D0021B.
     */
    public static ArrayList<ColorLabel> getBuckets() {
        // Fresh per call, like the brush list, so no two callers share a bucket list.
        ArrayList<ColorLabel> buckets = new ArrayList<>();

        if (buckets.isEmpty()) {
            // Index 0 pairs bucket1 with #DBBA25; each following line raises the file number by
            // one, up to bucket28 at index 27.
            buckets.add(new ColorLabel("buckets/bucket1.png", "#DBBA25"));
            buckets.add(new ColorLabel("buckets/bucket2.png", "#FFE100"));
            buckets.add(new ColorLabel("buckets/bucket3.png", "#FACB65"));
            buckets.add(new ColorLabel("buckets/bucket4.png", "#EF8435"));
            buckets.add(new ColorLabel("buckets/bucket5.png", "#D0021B"));
            buckets.add(new ColorLabel("buckets/bucket6.png", "#D84E29"));
            buckets.add(new ColorLabel("buckets/bucket7.png", "#C55827"));
            buckets.add(new ColorLabel("buckets/bucket8.png", "#D05472"));
            buckets.add(new ColorLabel("buckets/bucket9.png", "#E987A2"));
            buckets.add(new ColorLabel("buckets/bucket10.png", "#F5D9EA"));
            buckets.add(new ColorLabel("buckets/bucket11.png", "#CC77B0"));
            buckets.add(new ColorLabel("buckets/bucket12.png", "#9E408D"));
            buckets.add(new ColorLabel("buckets/bucket13.png", "#7C3D87"));
            buckets.add(new ColorLabel("buckets/bucket14.png", "#A6B1E1"));
            buckets.add(new ColorLabel("buckets/bucket15.png", "#175EAA"));
            buckets.add(new ColorLabel("buckets/bucket16.png", "#77A0D7"));
            buckets.add(new ColorLabel("buckets/bucket17.png", "#3FAAE9"));
            buckets.add(new ColorLabel("buckets/bucket18.png", "#4ABBDE"));
            buckets.add(new ColorLabel("buckets/bucket19.png", "#379FB7"));
            buckets.add(new ColorLabel("buckets/bucket20.png", "#226353"));
            buckets.add(new ColorLabel("buckets/bucket21.png", "#3A936B"));
            buckets.add(new ColorLabel("buckets/bucket22.png", "#8BD841"));
            buckets.add(new ColorLabel("buckets/bucket23.png", "#DFE244"));
            buckets.add(new ColorLabel("buckets/bucket24.png", "#DFCE36"));
            buckets.add(new ColorLabel("buckets/bucket25.png", "#8A7E67"));
            buckets.add(new ColorLabel("buckets/bucket26.png", "#E2CEC6"));
            buckets.add(new ColorLabel("buckets/bucket27.png", "#B5B6BA"));
            buckets.add(new ColorLabel("buckets/bucket28.png", "#7A8087"));
            // As in the brush list, bucket30 sits at index 28 before bucket29 at index 29, each
            // keeping the color it has in the other palettes.
            buckets.add(new ColorLabel("buckets/bucket30.png", "#FFFFFF"));
            buckets.add(new ColorLabel("buckets/bucket29.png", "#000000"));
            buckets.add(new ColorLabel("buckets/bucket31.png", "#664301"));
            buckets.add(new ColorLabel("buckets/bucket32.png", "#501803"));
        }

        // Always 32 entries, for the same reason as in getBrushes.
        return buckets;
    }

    /**
     * Returns the pencil palette, with paths pencils/pencilN.png and the shared color order; a
     * caller switching tools can keep the selected index and still get the same color string.
     */
    public static ArrayList<ColorLabel> getPencils() {
        ArrayList<ColorLabel> pencils = new ArrayList<>();

        if (pencils.isEmpty()) {
            // Entries run pencil1 through pencil28 at indexes 0 to 27.
            pencils.add(new ColorLabel("pencils/pencil1.png", "#DBBA25"));
            pencils.add(new ColorLabel("pencils/pencil2.png", "#FFE100"));
            pencils.add(new ColorLabel("pencils/pencil3.png", "#FACB65"));
            pencils.add(new ColorLabel("pencils/pencil4.png", "#EF8435"));
            pencils.add(new ColorLabel("pencils/pencil5.png", "#D0021B"));
            pencils.add(new ColorLabel("pencils/pencil6.png", "#D84E29"));
            pencils.add(new ColorLabel("pencils/pencil7.png", "#C55827"));
            pencils.add(new ColorLabel("pencils/pencil8.png", "#D05472"));
            pencils.add(new ColorLabel("pencils/pencil9.png", "#E987A2"));
            pencils.add(new ColorLabel("pencils/pencil10.png", "#F5D9EA"));
            pencils.add(new ColorLabel("pencils/pencil11.png", "#CC77B0"));
            pencils.add(new ColorLabel("pencils/pencil12.png", "#9E408D"));
            pencils.add(new ColorLabel("pencils/pencil13.png", "#7C3D87"));
            pencils.add(new ColorLabel("pencils/pencil14.png", "#A6B1E1"));
            pencils.add(new ColorLabel("pencils/pencil15.png", "#175EAA"));
            pencils.add(new ColorLabel("pencils/pencil16.png", "#77A0D7"));
            pencils.add(new ColorLabel("pencils/pencil17.png", "#3FAAE9"));
            pencils.add(new ColorLabel("pencils/pencil18.png", "#4ABBDE"));
            pencils.add(new ColorLabel("pencils/pencil19.png", "#379FB7"));
            pencils.add(new ColorLabel("pencils/pencil20.png", "#226353"));
            pencils.add(new ColorLabel("pencils/pencil21.png", "#3A936B"));
            pencils.add(new ColorLabel("pencils/pencil22.png", "#8BD841"));
            pencils.add(new ColorLabel("pencils/pencil23.png", "#DFE244"));
            pencils.add(new ColorLabel("pencils/pencil24.png", "#DFCE36"));
            pencils.add(new ColorLabel("pencils/pencil25.png", "#8A7E67"));
            pencils.add(new ColorLabel("pencils/pencil26.png", "#E2CEC6"));
            pencils.add(new ColorLabel("pencils/pencil27.png", "#B5B6BA"));
            pencils.add(new ColorLabel("pencils/pencil28.png", "#7A8087"));
            // pencil30 comes before pencil29 here too, so indexes 28 and 29 hold #FFFFFF and
            // #000000 as in the other three lists.
            pencils.add(new ColorLabel("pencils/pencil30.png", "#FFFFFF"));
            pencils.add(new ColorLabel("pencils/pencil29.png", "#000000"));
            pencils.add(new ColorLabel("pencils/pencil31.png", "#664301"));
            pencils.add(new ColorLabel("pencils/pencil32.png", "#501803"));
        }

        return pencils;
    }

    /**
     * Returns the spray-can palette. Here the folder and the file prefix differ: paths take the
     * form spraycans/sprayN.png, so code that builds a path from a tool name and an index needs
     * both parts.
     */
    public static ArrayList<ColorLabel> getSprayCans() {
        ArrayList<ColorLabel> sprays = new ArrayList<>();

        if (sprays.isEmpty()) {
            // Index 0 holds spray1 with #DBBA25, continuing one file number per line to spray28 at
            // index 27.
            sprays.add(new ColorLabel("spraycans/spray1.png", "#DBBA25"));
            sprays.add(new ColorLabel("spraycans/spray2.png", "#FFE100"));
            sprays.add(new ColorLabel("spraycans/spray3.png", "#FACB65"));
            sprays.add(new ColorLabel("spraycans/spray4.png", "#EF8435"));
            sprays.add(new ColorLabel("spraycans/spray5.png", "#D0021B"));
            sprays.add(new ColorLabel("spraycans/spray6.png", "#D84E29"));
            sprays.add(new ColorLabel("spraycans/spray7.png", "#C55827"));
            sprays.add(new ColorLabel("spraycans/spray8.png", "#D05472"));
            sprays.add(new ColorLabel("spraycans/spray9.png", "#E987A2"));
            sprays.add(new ColorLabel("spraycans/spray10.png", "#F5D9EA"));
            sprays.add(new ColorLabel("spraycans/spray11.png", "#CC77B0"));
            sprays.add(new ColorLabel("spraycans/spray12.png", "#9E408D"));
            sprays.add(new ColorLabel("spraycans/spray13.png", "#7C3D87"));
            sprays.add(new ColorLabel("spraycans/spray14.png", "#A6B1E1"));
            sprays.add(new ColorLabel("spraycans/spray15.png", "#175EAA"));
            sprays.add(new ColorLabel("spraycans/spray16.png", "#77A0D7"));
            sprays.add(new ColorLabel("spraycans/spray17.png", "#3FAAE9"));
            sprays.add(new ColorLabel("spraycans/spray18.png", "#4ABBDE"));
            sprays.add(new ColorLabel("spraycans/spray19.png", "#379FB7"));
            sprays.add(new ColorLabel("spraycans/spray20.png", "#226353"));
            sprays.add(new ColorLabel("spraycans/spray21.png", "#3A936B"));
            sprays.add(new ColorLabel("spraycans/spray22.png", "#8BD841"));
            sprays.add(new ColorLabel("spraycans/spray23.png", "#DFE244"));
            sprays.add(new ColorLabel("spraycans/spray24.png", "#DFCE36"));
            sprays.add(new ColorLabel("spraycans/spray25.png", "#8A7E67"));
            sprays.add(new ColorLabel("spraycans/spray26.png", "#E2CEC6"));
            sprays.add(new ColorLabel("spraycans/spray27.png", "#B5B6BA"));
            sprays.add(new ColorLabel("spraycans/spray28.png", "#7A8087"));
            // spray30 precedes spray29 at indexes 28 and 29, matching the order used in the other
            // palettes.
            sprays.add(new ColorLabel("spraycans/spray30.png", "#FFFFFF"));
            sprays.add(new ColorLabel("spraycans/spray29.png", "#000000"));
            sprays.add(new ColorLabel("spraycans/spray31.png", "#664301"));
            sprays.add(new ColorLabel("spraycans/spray32.png", "#501803"));
        }

        // Returns 32 entries whose colors line up index by index with the brush, bucket and pencil
        // lists.
        return sprays;
    }
}
