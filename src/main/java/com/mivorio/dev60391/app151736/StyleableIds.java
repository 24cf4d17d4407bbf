/*
 * Holds four static arrays of attribute resource ids with one, four, thirteen and eleven entries.
 * The class has no behaviour, and its constructor does nothing.
 */
package com.mivorio.dev60391.app151736;

public final class StyleableIds
{

    public static final int[] SINGLE_ATTRS = {
        0x7f010018
    };
    public static final int[] QUAD_ATTRS = {
        0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
    };
    public static final int[] THIRTEEN_ATTRS = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
        0x7f01000a, 0x7f01000b, 0x7f01000c
    };
    public static final int[] ELEVEN_ATTRS = {
        0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 
        0x7f010017
    };

    public StyleableIds()
    {
        
    }
}
