/*
 * Assigns each named resource slot a small integer index and, through the parallel SIZES and
 * OFFSETS arrays, a byte length and a starting byte position. The constants' values match
 * positions in both arrays, so a constant i used as an index picks out the span from OFFSETS[i] up
 * to OFFSETS[i] + SIZES[i]. The spans sit end to end from position 0, so each offset equals the
 * previous offset plus the previous size. The class declares constants and arrays only, with no
 * methods, so there is no call order to keep. Adding, removing or reordering a slot means shifting
 * every later constant and both arrays together, or the indices stop lining up.
 */
package com.renriren;

/**
 * Holder for the index constants and the two lookup arrays; it is final, so it cannot be
 * subclassed, and it declares no methods.
 */
public final class Kgalaxy {
  /**
   * Indices start at 0 and rise by one in declaration order, and that order is also the order of
   * the SIZES and OFFSETS entries. Slot 0 starts at offset 0 and spans 26041 bytes, so slot 1
   * starts at 26041.
   */
  public static final byte GFX_PLAY_BACKGROUND = 0;
  public static final byte GFX_PLAY_LINE_ACTIVE = 1;
  public static final byte GFX_PLAY_LINE_ONEWAY = 2;
  public static final byte GFX_PLAY_LINE_OPTIONAL = 3;
  public static final byte GFX_PLAY_LINE_UNCONNECTED = 4;
  /**
   * Slot 5 is the largest of the early entries: it starts at 30208 and spans 134546 bytes, so slot
   * 6 starts at 30208 + 134546 = 164754.
   */
  public static final byte GFX_PLAY_PLANETE = 5;
  public static final byte GFX_PLAY_STAR_ACTIVE_0 = 6;
  public static final byte GFX_PLAY_STAR_ACTIVE_1 = 7;
  public static final byte GFX_PLAY_STAR_ACTIVE_2 = 8;
  public static final byte GFX_PLAY_STAR_BLUE_0 = 9;
  public static final byte GFX_PLAY_STAR_BLUE_1 = 10;
  public static final byte GFX_PLAY_STAR_CONNECTED_0 = 11;
  public static final byte GFX_PLAY_STAR_CONNECTED_1 = 12;
  public static final byte GFX_PLAY_STAR_CONNECTED_2 = 13;
  public static final byte GFX_PLAY_STAR_EMPTY = 14;
  public static final byte GFX_PLAY_STAR_FULL = 15;
  public static final byte GFX_PLAY_STAR_PINK_0 = 16;
  public static final byte GFX_PLAY_STAR_PINK_1 = 17;
  public static final byte GFX_PLAY_STAR_UNCONNECTED = 18;
  /**
   * Worked lookup: GFX_PLAY_TIPS_NORMAL is 19, SIZES[19] is 9622 and OFFSETS[19] is 213262, so its
   * span ends at 222884, which is exactly OFFSETS[20].
   */
  public static final byte GFX_PLAY_TIPS_NORMAL = 19;
  public static final byte GFX_PLAY_TIPS_PRESSED = 20;
  public static final byte GFX_PLAY_UNDO_NORMAL = 21;
  public static final byte GFX_PLAY_UNDO_PRESSED = 22;
  /**
   * The GFX_UI_ run continues the same sequence from 23, with no gap after GFX_PLAY_UNDO_PRESSED
   * at 22.
   */
  public static final byte GFX_UI_ARROWLEFT = 23;
  public static final byte GFX_UI_ARROWLEFTHOVER = 24;
  public static final byte GFX_UI_ARROWRIGHT = 25;
  public static final byte GFX_UI_ARROWRIGHTHOVER = 26;
  public static final byte GFX_UI_BTN_HALF_NORMAL = 27;
  public static final byte GFX_UI_BTN_HALF_PRESSED = 28;
  public static final byte GFX_UI_BTN_NORMAL = 29;
  public static final byte GFX_UI_BTN_PRESSED = 30;
  public static final byte GFX_UI_HAND = 31;
  public static final byte GFX_UI_IC_FACEBOOK = 32;
  public static final byte GFX_UI_IC_FACEBOOK_ON = 33;
  public static final byte GFX_UI_IC_SETTINGS = 34;
  public static final byte GFX_UI_IC_SETTINGS_ON = 35;
  public static final byte GFX_UI_IC_SHARE = 36;
  public static final byte GFX_UI_IC_SHARE_ON = 37;
  public static final byte GFX_UI_LEVEL_CURRENT = 38;
  public static final byte GFX_UI_LEVEL_LOCKED = 39;
  public static final byte GFX_UI_LEVEL_UNLOCKED_0 = 40;
  public static final byte GFX_UI_LEVEL_UNLOCKED_1 = 41;
  public static final byte GFX_UI_LEVEL_UNLOCKED_2 = 42;
  public static final byte GFX_UI_LEVEL_UNLOCKED_3 = 43;
  public static final byte GFX_UI_LIGHT_GLOW = 44;
  public static final byte GFX_UI_LOGO = 45;
  public static final byte GFX_UI_OPTIONS_GREEN_OFF = 46;
  public static final byte GFX_UI_OPTIONS_GREEN_ON = 47;
  public static final byte GFX_UI_OPTIONS_RED_OFF = 48;
  public static final byte GFX_UI_OPTIONS_RED_ON = 49;
  public static final byte GFX_UI_PLANETE_TOP = 50;
  /**
   * Slot 51 holds the largest GFX_ span, 118255 bytes, from 640465 to 758720, where slot 52
   * begins.
   */
  public static final byte GFX_UI_PLANET_BLUE = 51;
  public static final byte GFX_UI_PLANET_GREEN = 52;
  public static final byte GFX_UI_PLANET_RED = 53;
  /**
   * Slots 54 and 55 record the same sizes as slots 19 and 20 (9622 and 8027 bytes), but their own
   * offsets: slot 54 runs from 824753 to 834375. They are therefore separate spans in the table,
   * not shared ones.
   */
  public static final byte GFX_UI_TIPS_NORMAL = 54;
  public static final byte GFX_UI_TIPS_PRESSED = 55;
  /**
   * Pack number n maps to index n + 55. For example, JSON_PACK0001 is 56, JSON_PACK0072 is 127 and
   * JSON_PACK0180 is 235. Inserting a pack anywhere in this run shifts every later constant by
   * one.
   */
  public static final byte JSON_PACK0001 = 56;
  public static final byte JSON_PACK0002 = 57;
  public static final byte JSON_PACK0003 = 58;
  public static final byte JSON_PACK0004 = 59;
  public static final byte JSON_PACK0005 = 60;
  public static final byte JSON_PACK0006 = 61;
  public static final byte JSON_PACK0007 = 62;
  public static final byte JSON_PACK0008 = 63;
  public static final byte JSON_PACK0009 = 64;
  public static final byte JSON_PACK0010 = 65;
  public static final byte JSON_PACK0011 = 66;
  public static final byte JSON_PACK0012 = 67;
  public static final byte JSON_PACK0013 = 68;
  public static final byte JSON_PACK0014 = 69;
  public static final byte JSON_PACK0015 = 70;
  public static final byte JSON_PACK0016 = 71;
  public static final byte JSON_PACK0017 = 72;
  public static final byte JSON_PACK0018 = 73;
  public static final byte JSON_PACK0019 = 74;
  public static final byte JSON_PACK0020 = 75;
  public static final byte JSON_PACK0021 = 76;
  public static final byte JSON_PACK0022 = 77;
  public static final byte JSON_PACK0023 = 78;
  public static final byte JSON_PACK0024 = 79;
  public static final byte JSON_PACK0025 = 80;
  public static final byte JSON_PACK0026 = 81;
  public static final byte JSON_PACK0027 = 82;
  public static final byte JSON_PACK0028 = 83;
  public static final byte JSON_PACK0029 = 84;
  public static final byte JSON_PACK0030 = 85;
  public static final byte JSON_PACK0031 = 86;
  public static final byte JSON_PACK0032 = 87;
  public static final byte JSON_PACK0033 = 88;
  public static final byte JSON_PACK0034 = 89;
  public static final byte JSON_PACK0035 = 90;
  public static final byte JSON_PACK0036 = 91;
  public static final byte JSON_PACK0037 = 92;
  public static final byte JSON_PACK0038 = 93;
  public static final byte JSON_PACK0039 = 94;
  public static final byte JSON_PACK0040 = 95;
  public static final byte JSON_PACK0041 = 96;
  public static final byte JSON_PACK0042 = 97;
  public static final byte JSON_PACK0043 = 98;
  public static final byte JSON_PACK0044 = 99;
  public static final byte JSON_PACK0045 = 100;
  public static final byte JSON_PACK0046 = 101;
  public static final byte JSON_PACK0047 = 102;
  public static final byte JSON_PACK0048 = 103;
  public static final byte JSON_PACK0049 = 104;
  public static final byte JSON_PACK0050 = 105;
  public static final byte JSON_PACK0051 = 106;
  public static final byte JSON_PACK0052 = 107;
  public static final byte JSON_PACK0053 = 108;
  public static final byte JSON_PACK0054 = 109;
  public static final byte JSON_PACK0055 = 110;
  public static final byte JSON_PACK0056 = 111;
  public static final byte JSON_PACK0057 = 112;
  public static final byte JSON_PACK0058 = 113;
  public static final byte JSON_PACK0059 = 114;
  public static final byte JSON_PACK0060 = 115;
  public static final byte JSON_PACK0061 = 116;
  public static final byte JSON_PACK0062 = 117;
  public static final byte JSON_PACK0063 = 118;
  public static final byte JSON_PACK0064 = 119;
  public static final byte JSON_PACK0065 = 120;
  public static final byte JSON_PACK0066 = 121;
  public static final byte JSON_PACK0067 = 122;
  public static final byte JSON_PACK0068 = 123;
  public static final byte JSON_PACK0069 = 124;
  public static final byte JSON_PACK0070 = 125;
  public static final byte JSON_PACK0071 = 126;
  /**
   * 127 is Byte.MAX_VALUE, the last index that still fits in a byte constant.
   */
  public static final byte JSON_PACK0072 = 127;
  /**
   * From 128 on the constants are declared short, because a byte initialised with 128 would not
   * compile without a cast, and the cast would wrap it to -128. Byte and short constants both
   * widen to int when used as array indices, so mixing the two types does not change lookups.
   */
  public static final short JSON_PACK0073 = 128;
  public static final short JSON_PACK0074 = 129;
  public static final short JSON_PACK0075 = 130;
  public static final short JSON_PACK0076 = 131;
  public static final short JSON_PACK0077 = 132;
  public static final short JSON_PACK0078 = 133;
  public static final short JSON_PACK0079 = 134;
  public static final short JSON_PACK0080 = 135;
  public static final short JSON_PACK0081 = 136;
  public static final short JSON_PACK0082 = 137;
  public static final short JSON_PACK0083 = 138;
  public static final short JSON_PACK0084 = 139;
  public static final short JSON_PACK0085 = 140;
  public static final short JSON_PACK0086 = 141;
  public static final short JSON_PACK0087 = 142;
  public static final short JSON_PACK0088 = 143;
  public static final short JSON_PACK0089 = 144;
  public static final short JSON_PACK0090 = 145;
  public static final short JSON_PACK0091 = 146;
  public static final short JSON_PACK0092 = 147;
  public static final short JSON_PACK0093 = 148;
  public static final short JSON_PACK0094 = 149;
  public static final short JSON_PACK0095 = 150;
  public static final short JSON_PACK0096 = 151;
  public static final short JSON_PACK0097 = 152;
  public static final short JSON_PACK0098 = 153;
  public static final short JSON_PACK0099 = 154;
  public static final short JSON_PACK0100 = 155;
  public static final short JSON_PACK0101 = 156;
  public static final short JSON_PACK0102 = 157;
  public static final short JSON_PACK0103 = 158;
  public static final short JSON_PACK0104 = 159;
  public static final short JSON_PACK0105 = 160;
  public static final short JSON_PACK0106 = 161;
  public static final short JSON_PACK0107 = 162;
  public static final short JSON_PACK0108 = 163;
  public static final short JSON_PACK0109 = 164;
  public static final short JSON_PACK0110 = 165;
  public static final short JSON_PACK0111 = 166;
  public static final short JSON_PACK0112 = 167;
  public static final short JSON_PACK0113 = 168;
  public static final short JSON_PACK0114 = 169;
  public static final short JSON_PACK0115 = 170;
  public static final short JSON_PACK0116 = 171;
  public static final short JSON_PACK0117 = 172;
  public static final short JSON_PACK0118 = 173;
  public static final short JSON_PACK0119 = 174;
  public static final short JSON_PACK0120 = 175;
  public static final short JSON_PACK0121 = 176;
  public static final short JSON_PACK0122 = 177;
  public static final short JSON_PACK0123 = 178;
  public static final short JSON_PACK0124 = 179;
  public static final short JSON_PACK0125 = 180;
  public static final short JSON_PACK0126 = 181;
  public static final short JSON_PACK0127 = 182;
  public static final short JSON_PACK0128 = 183;
  public static final short JSON_PACK0129 = 184;
  public static final short JSON_PACK0130 = 185;
  public static final short JSON_PACK0131 = 186;
  public static final short JSON_PACK0132 = 187;
  public static final short JSON_PACK0133 = 188;
  public static final short JSON_PACK0134 = 189;
  public static final short JSON_PACK0135 = 190;
  public static final short JSON_PACK0136 = 191;
  public static final short JSON_PACK0137 = 192;
  public static final short JSON_PACK0138 = 193;
  public static final short JSON_PACK0139 = 194;
  public static final short JSON_PACK0140 = 195;
  public static final short JSON_PACK0141 = 196;
  public static final short JSON_PACK0142 = 197;
  public static final short JSON_PACK0143 = 198;
  public static final short JSON_PACK0144 = 199;
  public static final short JSON_PACK0145 = 200;
  public static final short JSON_PACK0146 = 201;
  public static final short JSON_PACK0147 = 202;
  public static final short JSON_PACK0148 = 203;
  public static final short JSON_PACK0149 = 204;
  public static final short JSON_PACK0150 = 205;
  public static final short JSON_PACK0151 = 206;
  public static final short JSON_PACK0152 = 207;
  public static final short JSON_PACK0153 = 208;
  public static final short JSON_PACK0154 = 209;
  public static final short JSON_PACK0155 = 210;
  public static final short JSON_PACK0156 = 211;
  public static final short JSON_PACK0157 = 212;
  public static final short JSON_PACK0158 = 213;
  public static final short JSON_PACK0159 = 214;
  public static final short JSON_PACK0160 = 215;
  public static final short JSON_PACK0161 = 216;
  public static final short JSON_PACK0162 = 217;
  public static final short JSON_PACK0163 = 218;
  public static final short JSON_PACK0164 = 219;
  public static final short JSON_PACK0165 = 220;
  public static final short JSON_PACK0166 = 221;
  public static final short JSON_PACK0167 = 222;
  public static final short JSON_PACK0168 = 223;
  public static final short JSON_PACK0169 = 224;
  public static final short JSON_PACK0170 = 225;
  public static final short JSON_PACK0171 = 226;
  public static final short JSON_PACK0172 = 227;
  public static final short JSON_PACK0173 = 228;
  public static final short JSON_PACK0174 = 229;
  public static final short JSON_PACK0175 = 230;
  public static final short JSON_PACK0176 = 231;
  public static final short JSON_PACK0177 = 232;
  public static final short JSON_PACK0178 = 233;
  public static final short JSON_PACK0179 = 234;
  public static final short JSON_PACK0180 = 235;
  /**
   * LOG_CHANGELOG follows the last pack at 235 with no gap. Any change to the pack count moves
   * this constant and all the SFX_ constants after it.
   */
  public static final short LOG_CHANGELOG = 236;
  /**
   * The SFX_ constants take the final indices, 237 through 244.
   */
  public static final short SFX_CLICK = 237;
  public static final short SFX_CONNEXION = 238;
  public static final short SFX_RESONANCE = 239;
  public static final short SFX_SPACE = 240;
  public static final short SFX_STAR_1 = 241;
  public static final short SFX_STAR_2 = 242;
  public static final short SFX_STAR_3 = 243;
  public static final short SFX_VICTORY = 244;
  /**
   * Byte length of each slot, indexed by the constants above. Lengths vary widely, from 186 bytes
   * at slot 4 up to 1402900 near the end, so no fixed record size can replace this table. Changing
   * one length also requires updating every later entry in OFFSETS.
   */
  public static final int[] SIZES = new int[] {26041, 2568, 747, 666, 186, 134546, 4791, 4882, 4868, 1131, 1173, 4304, 4323, 4414, 6811, 4175, 1342, 1366, 4928, 9622, 8027, 8152, 6688, 5035, 3791, 5076, 3807, 4000, 6820, 5336, 11263, 16724, 9871, 9538, 9980, 9414, 9770, 9253, 19716, 9447, 21059, 20940, 20804, 20152, 19546, 21944, 19538, 26085, 12728, 18733, 44344, 118255, 25385, 40648, 9622, 8027, 7096, 9907, 10742, 11681, 11717, 11653, 12484, 12179, 11937, 12566, 12194, 12385, 12813, 12650, 12482, 12401, 12901, 12542, 12416, 12368, 13024, 12483, 13129, 13047, 11902, 12437, 12834, 12930, 12656, 12616, 12686, 13077, 12652, 12813, 12640, 13139, 12944, 12961, 12547, 12752, 12738, 12625, 13558, 12527, 12861, 12990, 12666, 13143, 12605, 12796, 12950, 12976, 13868, 12531, 12369, 13023, 12850, 12497, 12217, 12791, 13113, 12799, 12697, 12665, 12640, 12507, 12700, 12606, 13063, 12546, 12659, 12698, 12785, 12342, 12316, 13442, 12684, 12663, 12672, 12582, 12980, 12643, 13073, 12954, 12318, 12866, 12499, 12536, 13210, 12514, 12932, 12559, 12458, 13197, 12468, 12711, 12630, 12932, 12309, 12911, 12497, 12589, 12659, 12806, 12692, 12763, 12702, 12644, 12683, 12365, 12485, 12432, 12805, 12894, 12650, 12583, 12189, 12780, 12755, 12779, 12751, 12597, 12577, 12745, 12848, 12381, 12803, 13196, 12415, 12371, 12354, 12808, 12753, 12824, 13515, 12861, 12222, 12166, 12493, 12954, 13111, 12831, 12716, 12821, 12497, 12495, 13579, 13047, 12822, 12780, 12498, 12589, 12771, 13399, 12755, 12704, 13157, 12231, 12955, 13666, 12788, 12565, 12826, 13038, 12887, 12746, 12692, 13102, 12880, 12833, 13016, 13092, 13138, 12638, 12808, 12862, 12690, 12809, 12815, 12578, 2904, 12874, 9248, 1402900, 280819, 17064, 16919, 18933, 13591 };
  /**
   * Starting byte position of each slot, beginning at 0, with OFFSETS[i + 1] = OFFSETS[i] +
   * SIZES[i]. For example, 0 + 26041 = 26041 and 26041 + 2568 = 28609. The last offset, 4882519,
   * plus the last size, 13591, gives 4896110, the total length the table spans.
   */
  public static final int[] OFFSETS = new int[] {0, 26041, 28609, 29356, 30022, 30208, 164754, 169545, 174427, 179295, 180426, 181599, 185903, 190226, 194640, 201451, 205626, 206968, 208334, 213262, 222884, 230911, 239063, 245751, 250786, 254577, 259653, 263460, 267460, 274280, 279616, 290879, 307603, 317474, 327012, 336992, 346406, 356176, 365429, 385145, 394592, 415651, 436591, 457395, 477547, 497093, 519037, 538575, 564660, 577388, 596121, 640465, 758720, 784105, 824753, 834375, 842402, 849498, 859405, 870147, 881828, 893545, 905198, 917682, 929861, 941798, 954364, 966558, 978943, 991756, 1004406, 1016888, 1029289, 1042190, 1054732, 1067148, 1079516, 1092540, 1105023, 1118152, 1131199, 1143101, 1155538, 1168372, 1181302, 1193958, 1206574, 1219260, 1232337, 1244989, 1257802, 1270442, 1283581, 1296525, 1309486, 1322033, 1334785, 1347523, 1360148, 1373706, 1386233, 1399094, 1412084, 1424750, 1437893, 1450498, 1463294, 1476244, 1489220, 1503088, 1515619, 1527988, 1541011, 1553861, 1566358, 1578575, 1591366, 1604479, 1617278, 1629975, 1642640, 1655280, 1667787, 1680487, 1693093, 1706156, 1718702, 1731361, 1744059, 1756844, 1769186, 1781502, 1794944, 1807628, 1820291, 1832963, 1845545, 1858525, 1871168, 1884241, 1897195, 1909513, 1922379, 1934878, 1947414, 1960624, 1973138, 1986070, 1998629, 2011087, 2024284, 2036752, 2049463, 2062093, 2075025, 2087334, 2100245, 2112742, 2125331, 2137990, 2150796, 2163488, 2176251, 2188953, 2201597, 2214280, 2226645, 2239130, 2251562, 2264367, 2277261, 2289911, 2302494, 2314683, 2327463, 2340218, 2352997, 2365748, 2378345, 2390922, 2403667, 2416515, 2428896, 2441699, 2454895, 2467310, 2479681, 2492035, 2504843, 2517596, 2530420, 2543935, 2556796, 2569018, 2581184, 2593677, 2606631, 2619742, 2632573, 2645289, 2658110, 2670607, 2683102, 2696681, 2709728, 2722550, 2735330, 2747828, 2760417, 2773188, 2786587, 2799342, 2812046, 2825203, 2837434, 2850389, 2864055, 2876843, 2889408, 2902234, 2915272, 2928159, 2940905, 2953597, 2966699, 2979579, 2992412, 3005428, 3018520, 3031658, 3044296, 3057104, 3069966, 3082656, 3095465, 3108280, 3120858, 3123762, 3136636, 3145884, 4548784, 4829603, 4846667, 4863586, 4882519};
}
