/*
 * Holds fixed tables of int values as numbered arrays, plus int constants that name positions
 * inside some of those arrays. Callers read an array field and then use a matching constant as the
 * subscript, so attrSet13[attrSet13Index1] yields 2130903668. The arrays are built once, when the
 * class is initialized. The index constants are compile-time constants, and the compiler copies
 * their values into the code that reads them. A constant's value is a position, so inserting or
 * deleting an entry in an array shifts every later entry, and each constant pointing past that
 * spot must be renumbered to match.
 */
package app.ids;

/**
 * Styleable attribute sets and the positions of single attributes within them.
 * Each index constant belongs to the attribute set carrying the same number.
 */
public final class ResourceIds {
   /**
    * attrSet13 holds three entries, so constants 0 to 2 name every position. attrSet13Index2
    * selects the last one, 2130903669. Changing any of these literals affects reading classes only
    * after they are recompiled, because the value is copied into them at compile time.
    */
   public static final int attrSet13Index0 = 0;
   public static final int attrSet13Index1 = 1;
   public static final int attrSet13Index2 = 2;
   /**
    * attrSet20 holds twelve entries, and the twelve constants 0 to 11 cover all of them without a
    * gap. For example, attrSet20Index0 reads 2130903105 and attrSet20Index11 reads the final
    * entry, 2130904144.
    */
   public static final int attrSet20Index0 = 0;
   public static final int attrSet20Index1 = 1;
   public static final int attrSet20Index2 = 2;
   public static final int attrSet20Index3 = 3;
   public static final int attrSet20Index4 = 4;
   public static final int attrSet20Index5 = 5;
   public static final int attrSet20Index6 = 6;
   public static final int attrSet20Index7 = 7;
   public static final int attrSet20Index8 = 8;
   public static final int attrSet20Index9 = 9;
   public static final int attrSet20Index10 = 10;
   public static final int attrSet20Index11 = 11;
   /**
    * attrSet23 has three entries, 16843072, 2130903303 and 2130903570, and each has a constant.
    * Index0 is the only one selecting a value from the lower numeric range.
    */
   public static final int attrSet23Index0 = 0;
   public static final int attrSet23Index1 = 1;
   public static final int attrSet23Index2 = 2;
   /**
    * attrSet24 holds 24 entries, while its constants run from 0 to 23 with no Index22. Position 22
    * still holds 2130903907 and has to stay. Removing it would leave 23 entries, and
    * attrSet24Index23 would then throw ArrayIndexOutOfBoundsException.
    */
   public static final int attrSet24Index0 = 0;
   public static final int attrSet24Index1 = 1;
   public static final int attrSet24Index2 = 2;
   /**
    * attrSet24Index3 reads 2130903113, the first entry after the three values from the lower range
    * at positions 0 to 2.
    */
   public static final int attrSet24Index3 = 3;
   public static final int attrSet24Index4 = 4;
   public static final int attrSet24Index5 = 5;
   public static final int attrSet24Index6 = 6;
   public static final int attrSet24Index7 = 7;
   public static final int attrSet24Index8 = 8;
   public static final int attrSet24Index9 = 9;
   public static final int attrSet24Index10 = 10;
   public static final int attrSet24Index11 = 11;
   public static final int attrSet24Index12 = 12;
   public static final int attrSet24Index13 = 13;
   /**
    * Positions 14 to 20 of attrSet24 hold exactly the seven values of attrSet60. So
    * attrSet24Index14 and attrSet60[0] both read 2130903697, even though they are different array
    * positions.
    */
   public static final int attrSet24Index14 = 14;
   public static final int attrSet24Index15 = 15;
   public static final int attrSet24Index16 = 16;
   public static final int attrSet24Index17 = 17;
   public static final int attrSet24Index18 = 18;
   public static final int attrSet24Index19 = 19;
   public static final int attrSet24Index20 = 20;
   public static final int attrSet24Index21 = 21;
   /**
    * attrSet24Index23 is the highest position in a 24-entry array (24 minus 1), and it reads
    * 2130903911. The jump from Index21 skips the unnamed position 22.
    */
   public static final int attrSet24Index23 = 23;
   /**
    * attrSet29 holds 42 entries. No constant names position 2, which holds 16842904, or position
    * 38, which holds 2130903907. Those entries still count when positions are worked out, so every
    * constant after them depends on their presence.
    */
   public static final int attrSet29Index0 = 0;
   public static final int attrSet29Index1 = 1;
   /**
    * Index3 follows Index1 directly because position 2 is unnamed. attrSet29Index3 reads 16842923,
    * the fourth entry.
    */
   public static final int attrSet29Index3 = 3;
   public static final int attrSet29Index4 = 4;
   public static final int attrSet29Index5 = 5;
   public static final int attrSet29Index6 = 6;
   /**
    * Positions 0 to 6 of attrSet29 hold values from the lower range, and Index7 is the first
    * constant that reads from the higher range (2130903190).
    */
   public static final int attrSet29Index7 = 7;
   public static final int attrSet29Index8 = 8;
   public static final int attrSet29Index9 = 9;
   public static final int attrSet29Index10 = 10;
   public static final int attrSet29Index11 = 11;
   public static final int attrSet29Index12 = 12;
   public static final int attrSet29Index13 = 13;
   public static final int attrSet29Index14 = 14;
   public static final int attrSet29Index15 = 15;
   public static final int attrSet29Index16 = 16;
   public static final int attrSet29Index17 = 17;
   public static final int attrSet29Index18 = 18;
   public static final int attrSet29Index19 = 19;
   public static final int attrSet29Index20 = 20;
   public static final int attrSet29Index21 = 21;
   public static final int attrSet29Index22 = 22;
   public static final int attrSet29Index23 = 23;
   public static final int attrSet29Index24 = 24;
   public static final int attrSet29Index25 = 25;
   public static final int attrSet29Index26 = 26;
   public static final int attrSet29Index27 = 27;
   public static final int attrSet29Index28 = 28;
   public static final int attrSet29Index29 = 29;
   public static final int attrSet29Index30 = 30;
   public static final int attrSet29Index31 = 31;
   public static final int attrSet29Index32 = 32;
   public static final int attrSet29Index33 = 33;
   public static final int attrSet29Index34 = 34;
   public static final int attrSet29Index35 = 35;
   public static final int attrSet29Index36 = 36;
   public static final int attrSet29Index37 = 37;
   /**
    * Index39 follows Index37 because position 38 is unnamed. attrSet29Index37 reads 2130903899,
    * Index39 reads 2130903916, and Index41 reads the last entry, 2130904066.
    */
   public static final int attrSet29Index39 = 39;
   public static final int attrSet29Index40 = 40;
   public static final int attrSet29Index41 = 41;
   /**
    * attrSet32 has exactly two entries, 2130903236 and 2130903239. Any subscript other than 0 or 1
    * on it throws ArrayIndexOutOfBoundsException.
    */
   public static final int attrSet32Index0 = 0;
   public static final int attrSet32Index1 = 1;
   /**
    * attrSet33 has three entries. attrSet33Index1 reads 2130903728, the same number that
    * attrSet107Index0 reads from the single-entry attrSet107.
    */
   public static final int attrSet33Index0 = 0;
   public static final int attrSet33Index1 = 1;
   public static final int attrSet33Index2 = 2;
   /**
    * attrSet48 holds 2130903125 and 2130903126. The value at Index0 is also the only entry of
    * attrSet50, so attrSet48Index0 and attrSet50Index0 give the same number from two distinct
    * arrays.
    */
   public static final int attrSet48Index0 = 0;
   public static final int attrSet48Index1 = 1;
   /**
    * attrSet50 has length 1, so 0 is its only valid position.
    */
   public static final int attrSet50Index0 = 0;
   /**
    * attrSet54 has three entries, and each has a constant: Index2 reads 2130903514, after two
    * values from the lower range.
    */
   public static final int attrSet54Index0 = 0;
   public static final int attrSet54Index1 = 1;
   public static final int attrSet54Index2 = 2;
   /**
    * attrSet73 holds six entries, with all six named by constants 0 to 5. Index0 and Index1 read
    * lower-range values (16843296, 16843916), and Index2 onward read 2130903923 to 2130903926.
    */
   public static final int attrSet73Index0 = 0;
   public static final int attrSet73Index1 = 1;
   public static final int attrSet73Index2 = 2;
   public static final int attrSet73Index3 = 3;
   public static final int attrSet73Index4 = 4;
   public static final int attrSet73Index5 = 5;
   /**
    * attrSet74 holds 22 entries, and its constants jump from Index16 to Index19. Positions 17 and
    * 18 hold 2130903899 and 2130903907 without a name. They must remain, or Index19 to Index21
    * would select the wrong entries.
    */
   public static final int attrSet74Index0 = 0;
   public static final int attrSet74Index1 = 1;
   public static final int attrSet74Index2 = 2;
   public static final int attrSet74Index3 = 3;
   public static final int attrSet74Index4 = 4;
   /**
    * attrSet74Index1 to Index4 read 16843191 through 16843194, the same four values found at
    * positions 0 to 3 of attrSet77.
    */
   public static final int attrSet74Index5 = 5;
   public static final int attrSet74Index6 = 6;
   public static final int attrSet74Index7 = 7;
   public static final int attrSet74Index8 = 8;
   public static final int attrSet74Index9 = 9;
   public static final int attrSet74Index10 = 10;
   public static final int attrSet74Index11 = 11;
   public static final int attrSet74Index12 = 12;
   public static final int attrSet74Index13 = 13;
   public static final int attrSet74Index14 = 14;
   public static final int attrSet74Index15 = 15;
   public static final int attrSet74Index16 = 16;
   /**
    * attrSet74Index19 reads 2130903962, the entry right after the two unnamed positions. Index21
    * reads the last entry, 2130904105.
    */
   public static final int attrSet74Index19 = 19;
   public static final int attrSet74Index20 = 20;
   public static final int attrSet74Index21 = 21;
   /**
    * attrSet75 has four entries, each named. Index0 reads 16842766, and Index3 reads 2130903929.
    */
   public static final int attrSet75Index0 = 0;
   public static final int attrSet75Index1 = 1;
   public static final int attrSet75Index2 = 2;
   public static final int attrSet75Index3 = 3;
   /**
    * attrSet76 holds ten entries, but its constants start at 1. Position 0 (16843277) and position
    * 5 (2130903816) have no name. attrSet76Index1 reads 2130903358.
    */
   public static final int attrSet76Index1 = 1;
   public static final int attrSet76Index2 = 2;
   public static final int attrSet76Index3 = 3;
   public static final int attrSet76Index4 = 4;
   /**
    * Index6 follows Index4 because position 5 is unnamed. attrSet76Index6 reads 2130903871, and
    * Index9 reads the last entry, 2130904166.
    */
   public static final int attrSet76Index6 = 6;
   public static final int attrSet76Index7 = 7;
   public static final int attrSet76Index8 = 8;
   public static final int attrSet76Index9 = 9;
   /**
    * attrSet77 holds ten entries, and constants 0 to 9 name every one. Index9 reads 2130903593,
    * which also appears in attrSet99 and attrSet101.
    */
   public static final int attrSet77Index0 = 0;
   public static final int attrSet77Index1 = 1;
   public static final int attrSet77Index2 = 2;
   public static final int attrSet77Index3 = 3;
   public static final int attrSet77Index4 = 4;
   public static final int attrSet77Index5 = 5;
   public static final int attrSet77Index6 = 6;
   public static final int attrSet77Index7 = 7;
   public static final int attrSet77Index8 = 8;
   public static final int attrSet77Index9 = 9;
   /**
    * attrSet79 holds eleven entries, and only position 5 (2130903172) is unnamed. attrSet79Index4
    * reads 2130903167, Index6 reads 2130903182, and Index10 reads 2130904141.
    */
   public static final int attrSet79Index0 = 0;
   public static final int attrSet79Index1 = 1;
   public static final int attrSet79Index2 = 2;
   public static final int attrSet79Index3 = 3;
   public static final int attrSet79Index4 = 4;
   /**
    * Index6 follows Index4 directly, so a loop from Index0 to Index10 in steps of one would also
    * touch the unnamed position 5.
    */
   public static final int attrSet79Index6 = 6;
   public static final int attrSet79Index7 = 7;
   public static final int attrSet79Index8 = 8;
   public static final int attrSet79Index9 = 9;
   public static final int attrSet79Index10 = 10;
   /**
    * attrSet82 holds 2130903172 and 2130904141. Index1 reads the same value as attrSet127Index0
    * and as the last entry of attrSet79.
    */
   public static final int attrSet82Index0 = 0;
   public static final int attrSet82Index1 = 1;
   /**
    * attrSet83 is the pair 2130903899, 2130903907. The same two values sit side by side in many
    * larger sets, for example attrSet24 at positions 21 and 22 and attrSet132 at positions 60 and
    * 61.
    */
   public static final int attrSet83Index0 = 0;
   public static final int attrSet83Index1 = 1;
   /**
    * attrSet85 and attrSet86 differ only at position 0. Index1 and Index2 read 16844159 and
    * 2130903674 from either array.
    */
   public static final int attrSet85Index0 = 0;
   public static final int attrSet85Index1 = 1;
   public static final int attrSet85Index2 = 2;
   /**
    * attrSet86Index0 reads 16842804, whereas attrSet85Index0 reads 16843958. Code that picks
    * between the two sets gets different values only at this position.
    */
   public static final int attrSet86Index0 = 0;
   public static final int attrSet86Index1 = 1;
   public static final int attrSet86Index2 = 2;
   /**
    * attrSet88 has five entries, all named. Index0 reads 2130903693, and Index4 reads 2130904091.
    */
   public static final int attrSet88Index0 = 0;
   public static final int attrSet88Index1 = 1;
   public static final int attrSet88Index2 = 2;
   public static final int attrSet88Index3 = 3;
   public static final int attrSet88Index4 = 4;
   /**
    * attrSet98 has five entries. Index0 to Index2 read lower-range values, and Index3 and Index4
    * read 2130903696 and 2130903899.
    */
   public static final int attrSet98Index0 = 0;
   public static final int attrSet98Index1 = 1;
   public static final int attrSet98Index2 = 2;
   public static final int attrSet98Index3 = 3;
   public static final int attrSet98Index4 = 4;
   /**
    * attrSet99 holds fourteen entries, and constants 0 to 13 cover all of them. Index0 reads
    * 2130903113, and Index13 reads 2130903755.
    */
   public static final int attrSet99Index0 = 0;
   public static final int attrSet99Index1 = 1;
   public static final int attrSet99Index2 = 2;
   public static final int attrSet99Index3 = 3;
   public static final int attrSet99Index4 = 4;
   public static final int attrSet99Index5 = 5;
   public static final int attrSet99Index6 = 6;
   public static final int attrSet99Index7 = 7;
   public static final int attrSet99Index8 = 8;
   public static final int attrSet99Index9 = 9;
   public static final int attrSet99Index10 = 10;
   public static final int attrSet99Index11 = 11;
   public static final int attrSet99Index12 = 12;
   public static final int attrSet99Index13 = 13;
   /**
    * attrSet101 holds 35 entries. Its constants skip 28 and 29, whose entries are 2130903899 and
    * 2130903907. Index0 to Index3 read lower-range values, starting with 16842931.
    */
   public static final int attrSet101Index0 = 0;
   public static final int attrSet101Index1 = 1;
   public static final int attrSet101Index2 = 2;
   public static final int attrSet101Index3 = 3;
   public static final int attrSet101Index4 = 4;
   public static final int attrSet101Index5 = 5;
   public static final int attrSet101Index6 = 6;
   public static final int attrSet101Index7 = 7;
   public static final int attrSet101Index8 = 8;
   public static final int attrSet101Index9 = 9;
   public static final int attrSet101Index10 = 10;
   public static final int attrSet101Index11 = 11;
   public static final int attrSet101Index12 = 12;
   public static final int attrSet101Index13 = 13;
   public static final int attrSet101Index14 = 14;
   public static final int attrSet101Index15 = 15;
   public static final int attrSet101Index16 = 16;
   public static final int attrSet101Index17 = 17;
   public static final int attrSet101Index18 = 18;
   public static final int attrSet101Index19 = 19;
   public static final int attrSet101Index20 = 20;
   public static final int attrSet101Index21 = 21;
   public static final int attrSet101Index22 = 22;
   public static final int attrSet101Index23 = 23;
   public static final int attrSet101Index24 = 24;
   public static final int attrSet101Index25 = 25;
   public static final int attrSet101Index26 = 26;
   public static final int attrSet101Index27 = 27;
   /**
    * Index30 follows Index27 because positions 28 and 29 are unnamed. attrSet101Index30 reads
    * 2130903965, and Index34 reads the last entry, 2130904114.
    */
   public static final int attrSet101Index30 = 30;
   public static final int attrSet101Index31 = 31;
   public static final int attrSet101Index32 = 32;
   public static final int attrSet101Index33 = 33;
   public static final int attrSet101Index34 = 34;
   /**
    * attrSet107, attrSet111 and attrSet112 each hold one entry, so Index0 is their only position.
    * They read 2130903728, 2130903561 and 2130903132.
    */
   public static final int attrSet107Index0 = 0;
   public static final int attrSet111Index0 = 0;
   public static final int attrSet112Index0 = 0;
   /**
    * attrSet115 holds ten entries, and constants 0 to 9 name all of them. Its values run from
    * 2130903329 to 2130903339 but skip 2130903334, so Index5 reads 2130903335, not 2130903334.
    */
   public static final int attrSet115Index0 = 0;
   public static final int attrSet115Index1 = 1;
   public static final int attrSet115Index2 = 2;
   public static final int attrSet115Index3 = 3;
   public static final int attrSet115Index4 = 4;
   public static final int attrSet115Index5 = 5;
   public static final int attrSet115Index6 = 6;
   public static final int attrSet115Index7 = 7;
   public static final int attrSet115Index8 = 8;
   public static final int attrSet115Index9 = 9;
   /**
    * attrSet117 holds eight entries, but only positions 2 to 6 are named. Positions 0, 1 and 7
    * stay in the array. attrSet117Index2 reads 16843840, and Index6 reads 2130903899.
    */
   public static final int attrSet117Index2 = 2;
   public static final int attrSet117Index3 = 3;
   public static final int attrSet117Index4 = 4;
   public static final int attrSet117Index5 = 5;
   public static final int attrSet117Index6 = 6;
   /**
    * attrSet120 holds ten entries, all named. Index0 reads 16843039, and Index9 reads 2130903907.
    */
   public static final int attrSet120Index0 = 0;
   public static final int attrSet120Index1 = 1;
   public static final int attrSet120Index2 = 2;
   public static final int attrSet120Index3 = 3;
   public static final int attrSet120Index4 = 4;
   public static final int attrSet120Index5 = 5;
   public static final int attrSet120Index6 = 6;
   public static final int attrSet120Index7 = 7;
   public static final int attrSet120Index8 = 8;
   public static final int attrSet120Index9 = 9;
   /**
    * attrSet129 holds 27 entries, and constants 0 to 26 name every one. Its values run upward from
    * 2130903983 but leave out 2130904005 and 2130904008. So from Index22 on, the position no
    * longer equals the value minus 2130903983: Index22 reads 2130904006, and Index26 reads
    * 2130904011.
    */
   public static final int attrSet129Index0 = 0;
   public static final int attrSet129Index1 = 1;
   public static final int attrSet129Index2 = 2;
   public static final int attrSet129Index3 = 3;
   public static final int attrSet129Index4 = 4;
   public static final int attrSet129Index5 = 5;
   public static final int attrSet129Index6 = 6;
   public static final int attrSet129Index7 = 7;
   public static final int attrSet129Index8 = 8;
   public static final int attrSet129Index9 = 9;
   public static final int attrSet129Index10 = 10;
   public static final int attrSet129Index11 = 11;
   public static final int attrSet129Index12 = 12;
   public static final int attrSet129Index13 = 13;
   public static final int attrSet129Index14 = 14;
   public static final int attrSet129Index15 = 15;
   public static final int attrSet129Index16 = 16;
   public static final int attrSet129Index17 = 17;
   public static final int attrSet129Index18 = 18;
   public static final int attrSet129Index19 = 19;
   public static final int attrSet129Index20 = 20;
   public static final int attrSet129Index21 = 21;
   public static final int attrSet129Index22 = 22;
   public static final int attrSet129Index23 = 23;
   public static final int attrSet129Index24 = 24;
   public static final int attrSet129Index25 = 25;
   public static final int attrSet129Index26 = 26;
   /**
    * attrSet130 holds sixteen entries. Positions 11, 13 and 15 are unnamed, holding 16844165,
    * 2130903510 and 2130904065. The highest constant, Index14, reads 2130904016, which is not the
    * last entry.
    */
   public static final int attrSet130Index0 = 0;
   public static final int attrSet130Index1 = 1;
   public static final int attrSet130Index2 = 2;
   public static final int attrSet130Index3 = 3;
   public static final int attrSet130Index4 = 4;
   public static final int attrSet130Index5 = 5;
   public static final int attrSet130Index6 = 6;
   public static final int attrSet130Index7 = 7;
   public static final int attrSet130Index8 = 8;
   public static final int attrSet130Index9 = 9;
   public static final int attrSet130Index10 = 10;
   /**
    * Index12 and Index14 each skip one unnamed position. attrSet130Index12 reads 2130903501.
    */
   public static final int attrSet130Index12 = 12;
   public static final int attrSet130Index14 = 14;
   /**
    * attrSet131 has one entry, 2130904060, so Index0 is its only valid position.
    */
   public static final int attrSet131Index0 = 0;
   /**
    * attrSet132 holds 72 entries. Constants 0 to 71 cover all but positions 60 and 61. Index0 to
    * Index6 read lower-range values, and Index7 reads 2130903145.
    */
   public static final int attrSet132Index0 = 0;
   public static final int attrSet132Index1 = 1;
   public static final int attrSet132Index2 = 2;
   public static final int attrSet132Index3 = 3;
   public static final int attrSet132Index4 = 4;
   public static final int attrSet132Index5 = 5;
   public static final int attrSet132Index6 = 6;
   public static final int attrSet132Index7 = 7;
   public static final int attrSet132Index8 = 8;
   public static final int attrSet132Index9 = 9;
   public static final int attrSet132Index10 = 10;
   public static final int attrSet132Index11 = 11;
   public static final int attrSet132Index12 = 12;
   public static final int attrSet132Index13 = 13;
   public static final int attrSet132Index14 = 14;
   public static final int attrSet132Index15 = 15;
   public static final int attrSet132Index16 = 16;
   public static final int attrSet132Index17 = 17;
   public static final int attrSet132Index18 = 18;
   public static final int attrSet132Index19 = 19;
   public static final int attrSet132Index20 = 20;
   public static final int attrSet132Index21 = 21;
   public static final int attrSet132Index22 = 22;
   public static final int attrSet132Index23 = 23;
   public static final int attrSet132Index24 = 24;
   public static final int attrSet132Index25 = 25;
   public static final int attrSet132Index26 = 26;
   public static final int attrSet132Index27 = 27;
   public static final int attrSet132Index28 = 28;
   public static final int attrSet132Index29 = 29;
   public static final int attrSet132Index30 = 30;
   public static final int attrSet132Index31 = 31;
   public static final int attrSet132Index32 = 32;
   public static final int attrSet132Index33 = 33;
   public static final int attrSet132Index34 = 34;
   public static final int attrSet132Index35 = 35;
   public static final int attrSet132Index36 = 36;
   public static final int attrSet132Index37 = 37;
   public static final int attrSet132Index38 = 38;
   public static final int attrSet132Index39 = 39;
   public static final int attrSet132Index40 = 40;
   public static final int attrSet132Index41 = 41;
   public static final int attrSet132Index42 = 42;
   public static final int attrSet132Index43 = 43;
   public static final int attrSet132Index44 = 44;
   public static final int attrSet132Index45 = 45;
   public static final int attrSet132Index46 = 46;
   public static final int attrSet132Index47 = 47;
   public static final int attrSet132Index48 = 48;
   public static final int attrSet132Index49 = 49;
   public static final int attrSet132Index50 = 50;
   public static final int attrSet132Index51 = 51;
   public static final int attrSet132Index52 = 52;
   public static final int attrSet132Index53 = 53;
   public static final int attrSet132Index54 = 54;
   public static final int attrSet132Index55 = 55;
   public static final int attrSet132Index56 = 56;
   public static final int attrSet132Index57 = 57;
   public static final int attrSet132Index58 = 58;
   public static final int attrSet132Index59 = 59;
   /**
    * Index62 follows Index59 because positions 60 and 61 hold the unnamed pair 2130903899 and
    * 2130903907. attrSet132Index62 reads 2130903943.
    */
   public static final int attrSet132Index62 = 62;
   public static final int attrSet132Index63 = 63;
   public static final int attrSet132Index64 = 64;
   public static final int attrSet132Index65 = 65;
   public static final int attrSet132Index66 = 66;
   public static final int attrSet132Index67 = 67;
   public static final int attrSet132Index68 = 68;
   public static final int attrSet132Index69 = 69;
   public static final int attrSet132Index70 = 70;
   /**
    * attrSet132Index71 is the last position of the 72-entry array, and it reads 2130903977.
    */
   public static final int attrSet132Index71 = 71;
   /**
    * attrSet133 holds three entries, all named. Index0 reads 16842804, and Index1 and Index2 read
    * 2130903419 and 2130903420.
    */
   public static final int attrSet133Index0 = 0;
   public static final int attrSet133Index1 = 1;
   public static final int attrSet133Index2 = 2;
   /**
    * The arrays below are built in field order when the class is initialized, and each field
    * refers to its own array object. attrSet1 holds 29 entries in ascending order, and no index
    * constant refers to it, so its positions are plain numbers from 0 to 28.
    */
   public static final int[] attrSet1 = new int[]{2130903104, 2130903111, 2130903112, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315,
         2130903316, 2130903355, 2130903373, 2130903374, 2130903405, 2130903522, 2130903530, 2130903536,
         2130903537, 2130903541, 2130903554, 2130903576, 2130903692, 2130903811, 2130903857, 2130903864,
         2130903865, 2130903970, 2130903974, 2130904090, 2130904104};
   /**
    * attrSet2 and attrSet3 each hold one value. 16842931 also opens attrSet43, attrSet68 and
    * attrSet101, and 16843071 appears in several longer sets.
    */
   public static final int[] attrSet2 = new int[]{16842931};
   public static final int[] attrSet3 = new int[]{16843071};
   /**
    * attrSet4 has length 0, so any subscript on it throws ArrayIndexOutOfBoundsException, and a
    * loop over it runs zero times. attrSet14 is a separate empty array.
    */
   public static final int[] attrSet4 = new int[0];
   /**
    * attrSet5 has six entries, and five of them also occur in attrSet1: 2130903104, 2130903111,
    * 2130903522, 2130903974 and 2130904104. Only 2130903247 is unique to it.
    */
   public static final int[] attrSet5 = new int[]{2130903104, 2130903111, 2130903247, 2130903522, 2130903974, 2130904104};
   public static final int[] attrSet6 = new int[]{2130903432, 2130903560};
   /**
    * attrSet7 holds eight entries, starting with one lower-range value, 16842994.
    */
   public static final int[] attrSet7 = new int[]{16842994, 2130903165, 2130903168, 2130903681, 2130903682, 2130903807, 2130903919, 2130903927};
   /**
    * attrSet8 and attrSet123 hold the same six numbers in the same order but are separate objects.
    * The == operator on them yields false, while java.util.Arrays.equals yields true.
    */
   public static final int[] attrSet8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * attrSet9 ends with 16843161. That value also opens attrSet10 and is the sole entry of
    * attrSet124.
    */
   public static final int[] attrSet9 = new int[]{16842960, 16843161};
   public static final int[] attrSet10 = new int[]{16843161, 16843849, 16843850, 16843851};
   /**
    * attrSet11 holds nine entries: three lower-range values, then six higher ones starting at
    * 2130903405.
    */
   public static final int[] attrSet11 = new int[]{16842964, 16843919, 16844096, 2130903405, 2130903433, 2130903670, 2130903671, 2130903672,
         2130903960};
   public static final int[] attrSet12 = new int[]{2130903951, 2130903952, 2130903956, 2130903957};
   /**
    * attrSet13 is the only array among attrSet1 to attrSet19 that has index constants. They are
    * attrSet13Index0 to Index2, covering all three entries.
    */
   public static final int[] attrSet13 = new int[]{2130903667, 2130903668, 2130903669};
   /**
    * attrSet14 is empty, like attrSet4, so it has no valid position.
    */
   public static final int[] attrSet14 = new int[0];
   /**
    * attrSet15 and attrSet16 each hold four entries: one lower-range value first, then three
    * higher ones.
    */
   public static final int[] attrSet15 = new int[]{16843033, 2130903940, 2130904087, 2130904088};
   public static final int[] attrSet16 = new int[]{16843074, 2130904083, 2130904084, 2130904085};
   /**
    * attrSet17 holds seven entries, all from the lower range, running from 16842804 to 16843667.
    */
   public static final int[] attrSet17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   /**
    * attrSet18 holds 22 entries. Its first value, 16842804, also opens attrSet29, attrSet86 and
    * attrSet133.
    */
   public static final int[] attrSet18 = new int[]{16842804, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903386, 2130903387,
         2130903388, 2130903389, 2130903391, 2130903392, 2130903393, 2130903394, 2130903409, 2130903465,
         2130903501, 2130903510, 2130903602, 2130903674, 2130904016, 2130904065};
   /**
    * attrSet19 holds 127 entries and has no index constants. Its opening run goes from 2130903040
    * to 2130903052, then continues from 2130903054. A position is therefore not the value's offset
    * from 2130903040 once past that point.
    */
   public static final int[] attrSet19 = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
         2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
         2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
         2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
         2130903071, 2130903072, 2130903076, 2130903078, 2130903079, 2130903080, 2130903081, 2130903096,
         2130903138, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903170, 2130903171,
         2130903187, 2130903198, 2130903260, 2130903261, 2130903262, 2130903264, 2130903265, 2130903266,
         2130903267, 2130903286, 2130903288, 2130903299, 2130903326, 2130903370, 2130903371, 2130903372,
         2130903376, 2130903381, 2130903398, 2130903399, 2130903402, 2130903403, 2130903404, 2130903536,
         2130903552, 2130903677, 2130903678, 2130903679, 2130903680, 2130903683, 2130903684, 2130903685,
         2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903835, 2130903836,
         2130903837, 2130903856, 2130903858, 2130903870, 2130903872, 2130903873, 2130903874, 2130903893,
         2130903894, 2130903895, 2130903896, 2130903937, 2130903938, 2130903981, 2130904039, 2130904041,
         2130904042, 2130904043, 2130904045, 2130904046, 2130904047, 2130904048, 2130904054, 2130904055,
         2130904107, 2130904108, 2130904110, 2130904111, 2130904145, 2130904154, 2130904155, 2130904156,
         2130904157, 2130904158, 2130904159, 2130904160, 2130904161, 2130904162, 2130904163};
   /**
    * attrSet20 is read through attrSet20Index0 to Index11. Index6 and Index7 read 2130903538 and
    * 2130903539, and Index8 reads 2130903748.
    */
   public static final int[] attrSet20 = new int[]{2130903105, 2130903115, 2130903116, 2130903118, 2130903119, 2130903120, 2130903538, 2130903539,
         2130903748, 2130903817, 2130904143, 2130904144};
   /**
    * attrSet21 holds nine entries, with 16843065 at position 0 and 2130904127 at position 8.
    */
   public static final int[] attrSet21 = new int[]{16843065, 2130903527, 2130903555, 2130903759, 2130903912, 2130903914, 2130904119, 2130904122,
         2130904127};
   /**
    * attrSet22 holds seventeen entries. Positions 3 to 9 are the consecutive values 2130903451 to
    * 2130903457.
    */
   public static final int[] attrSet22 = new int[]{2130903077, 2130903113, 2130903405, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455,
         2130903456, 2130903457, 2130903531, 2130903756, 2130903810, 2130903828, 2130903830, 2130903831,
         2130903880};
   /**
    * attrSet23 is the three-entry array read through attrSet23Index0 to Index2.
    */
   public static final int[] attrSet23 = new int[]{16843072, 2130903303, 2130903570};
   /**
    * attrSet24 is read through attrSet24Index0 to Index23. Position 13 holds 2130903517. Positions
    * 14 to 20 match attrSet60 entry for entry.
    */
   public static final int[] attrSet24 = new int[]{16843039, 16843040, 16843840, 2130903113, 2130903127, 2130903128, 2130903129, 2130903130,
         2130903131, 2130903133, 2130903134, 2130903135, 2130903136, 2130903517, 2130903697, 2130903698,
         2130903699, 2130903828, 2130903830, 2130903831, 2130903834, 2130903899, 2130903907, 2130903911};
   /**
    * attrSet25 has a single entry, 2130903082, and no index constant.
    */
   public static final int[] attrSet25 = new int[]{2130903082};
   public static final int[] attrSet26 = new int[]{2130903869, 2130903910};
   /**
    * attrSet27 holds thirteen entries and begins with 16843071 and 16843072, the two values that
    * make up attrSet3 and the first entry of attrSet23.
    */
   public static final int[] attrSet27 = new int[]{16843071, 16843072, 2130903174, 2130903175, 2130903176, 2130903178, 2130903179, 2130903180,
         2130903317, 2130903318, 2130903320, 2130903321, 2130903323};
   public static final int[] attrSet28 = new int[]{16843016, 2130903184, 2130903185, 2130903186};
   /**
    * attrSet29 is read through attrSet29Index0 to Index41. Its first seven entries come from the
    * lower range, so Index0 to Index6 read those.
    */
   public static final int[] attrSet29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903190, 2130903191,
         2130903195, 2130903196, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205,
         2130903206, 2130903207, 2130903208, 2130903209, 2130903214, 2130903215, 2130903216, 2130903218,
         2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903421,
         2130903528, 2130903542, 2130903546, 2130903882, 2130903899, 2130903907, 2130903916, 2130904056,
         2130904066};
   /**
    * attrSet30 holds seven entries. attrSet31 holds three: 2130903556, 2130903558 and 2130903559.
    */
   public static final int[] attrSet30 = new int[]{2130903189, 2130903210, 2130903211, 2130903212, 2130903897, 2130903928, 2130903929};
   public static final int[] attrSet31 = new int[]{2130903556, 2130903558, 2130903559};
   /**
    * attrSet32 is read through attrSet32Index0 and Index1. attrSet33 is read through
    * attrSet33Index0 to Index2.
    */
   public static final int[] attrSet32 = new int[]{2130903236, 2130903239};
   public static final int[] attrSet33 = new int[]{2130903237, 2130903728, 2130903898};
   /**
    * attrSet34 holds 24 entries and ends with values from 2130904090 upward. 2130904090 is also
    * the second-to-last entry of attrSet1.
    */
   public static final int[] attrSet34 = new int[]{2130903251, 2130903252, 2130903253, 2130903324, 2130903435, 2130903436, 2130903437, 2130903438,
         2130903439, 2130903440, 2130903441, 2130903442, 2130903450, 2130903512, 2130903751, 2130903887,
         2130903889, 2130903961, 2130904090, 2130904092, 2130904093, 2130904100, 2130904103, 2130904106};
   /**
    * attrSet35 holds the consecutive pair 2130903611 and 2130903612.
    */
   public static final int[] attrSet35 = new int[]{2130903611, 2130903612};
   /**
    * attrSet36 holds five entries: three lower-range values, then 2130903083 and 2130903598.
    */
   public static final int[] attrSet36 = new int[]{16843173, 16843551, 16844359, 2130903083, 2130903598};
   /**
    * attrSet37 shares its first three entries with attrSet79: 16843015, 2130903162 and 2130903172.
    */
   public static final int[] attrSet37 = new int[]{16843015, 2130903162, 2130903172, 2130903173};
   /**
    * attrSet38 is a long array with no index constants. Its run from 2130903613 to 2130903663
    * leaves out 2130903655, which is why 2130903654 is followed directly by 2130903656.
    */
   public static final int[] attrSet38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
         16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
         16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903088, 2130903122,
         2130903123, 2130903124, 2130903183, 2130903307, 2130903385, 2130903481, 2130903482, 2130903483,
         2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491,
         2130903492, 2130903493, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903613,
         2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621,
         2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629,
         2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637,
         2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645,
         2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653,
         2130903654, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662,
         2130903663, 2130903801, 2130903802, 2130903843, 2130903850, 2130904131, 2130904133, 2130904146};
   /**
    * attrSet39 repeats the 2130903613 to 2130903663 run seen in attrSet38, but it starts from a
    * different set of lower-range values. The same number therefore sits at a different position
    * in each array.
    */
   public static final int[] attrSet39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
         16843071, 16843072, 16843699, 16843700, 16843840, 2130903122, 2130903123, 2130903124, 2130903183,
         2130903304, 2130903307, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486,
         2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903495,
         2130903496, 2130903497, 2130903498, 2130903499, 2130903605, 2130903613, 2130903614, 2130903615,
         2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623,
         2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631,
         2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639,
         2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647,
         2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903656,
         2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903666};
   public static final int[] attrSet40 = new int[]{2130903309, 2130903854};
   /**
    * attrSet41 repeats much of attrSet38, but it inserts 16843189 and 16843190 right after
    * 16843072. So a position counted in attrSet38 does not carry over to attrSet41.
    */
   public static final int[] attrSet41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
         16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
         16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
         2130903088, 2130903122, 2130903123, 2130903124, 2130903183, 2130903307, 2130903369, 2130903385,
         2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488,
         2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903495, 2130903496, 2130903497,
         2130903498, 2130903499, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618,
         2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626,
         2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634,
         2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642,
         2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650,
         2130903651, 2130903652, 2130903653, 2130903654, 2130903656, 2130903657, 2130903658, 2130903659,
         2130903660, 2130903661, 2130903662, 2130903663, 2130903801, 2130903802, 2130903843, 2130903850,
         2130904131, 2130904133};
   /**
    * attrSet42 holds two entries, 2130903597 and 2130903959.
    */
   public static final int[] attrSet42 = new int[]{2130903597, 2130903959};
   /**
    * attrSet43 opens with 16842931, the sole value of attrSet2, followed by six higher values.
    */
   public static final int[] attrSet43 = new int[]{16842931, 2130903608, 2130903609, 2130903610, 2130903655, 2130903664, 2130903665};
   /**
    * attrSet44 holds nine entries. Positions 1 to 6 are the consecutive values 2130903349 to
    * 2130903354.
    */
   public static final int[] attrSet44 = new int[]{2130903095, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903356,
         2130903357};
   public static final int[] attrSet45 = new int[]{2130903093, 2130903094, 2130903121, 2130903259, 2130903390, 2130903516, 2130903936, 2130904068};
   /**
    * attrSet46 holds only 2130903405, a value that recurs in many other sets, such as attrSet22,
    * attrSet47 and attrSet74.
    */
   public static final int[] attrSet46 = new int[]{2130903405};
   public static final int[] attrSet47 = new int[]{2130903250, 2130903405, 2130903443, 2130903444, 2130903528, 2130903916, 2130903920};
   /**
    * attrSet48 is read through attrSet48Index0 and Index1, and those positions hold 2130903125 and
    * 2130903126.
    */
   public static final int[] attrSet48 = new int[]{2130903125, 2130903126};
   /**
    * attrSet49 holds seventeen entries, with one lower-range value, 16842766, at position 0.
    */
   public static final int[] attrSet49 = new int[]{16842766, 2130903113, 2130903114, 2130903137, 2130903405, 2130903421, 2130903458, 2130903459,
         2130903528, 2130903540, 2130903750, 2130903863, 2130903882, 2130903899, 2130903907, 2130903916,
         2130904139};
   /**
    * attrSet50 is read through attrSet50Index0, which gives 2130903125, the same value as
    * attrSet48Index0.
    */
   public static final int[] attrSet50 = new int[]{2130903125};
   public static final int[] attrSet51 = new int[]{2130903587, 2130903675};
   /**
    * attrSet52 holds seven consecutive values, 2130903502 to 2130903508, so here a position equals
    * the value minus 2130903502.
    */
   public static final int[] attrSet52 = new int[]{2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508};
   public static final int[] attrSet53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903500, 2130903509, 2130903510, 2130903511,
         2130904138};
   /**
    * attrSet54 is read through attrSet54Index0 to Index2.
    */
   public static final int[] attrSet54 = new int[]{16843017, 16843264, 2130903514};
   /**
    * attrSet55 holds 16842755, 16842960 and 16842961. attrSet56 drops the middle value, so
    * 16842961 sits at position 2 in attrSet55 but at position 1 in attrSet56.
    */
   public static final int[] attrSet55 = new int[]{16842755, 16842960, 16842961};
   public static final int[] attrSet56 = new int[]{16842755, 16842961};
   /**
    * attrSet57 holds twelve entries, all from the lower range.
    */
   public static final int[] attrSet57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
         16844049, 16844050, 16844051};
   public static final int[] attrSet58 = new int[]{16843173, 16844052};
   /**
    * attrSet59 holds nine entries. Positions 5 to 7 are 2130903883 to 2130903885.
    */
   public static final int[] attrSet59 = new int[]{2130903085, 2130903156, 2130903325, 2130903346, 2130903826, 2130903883, 2130903884, 2130903885,
         2130904148};
   /**
    * attrSet60 holds seven entries, equal to positions 14 to 20 of attrSet24. Position k here
    * matches position k plus 14 there, so attrSet60[6] and attrSet24[20] are both 2130903834.
    */
   public static final int[] attrSet60 = new int[]{2130903697, 2130903698, 2130903699, 2130903828, 2130903830, 2130903831, 2130903834};
   /**
    * attrSet61 holds eighteen entries. The first ten are lower-range values, and 2130903348 is at
    * position 12.
    */
   public static final int[] attrSet61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
         16843560, 16843770, 16843840, 2130903348, 2130903515, 2130903801, 2130903803, 2130904131, 2130904133};
   /**
    * attrSet62 and attrSet64 both hold twenty entries and share their first sixteen. attrSet62
    * then ends with 2130904150 to 2130904153, while attrSet64 ends with 2130904149 to 2130904152,
    * so 2130904150 is at position 16 in attrSet62 but 17 in attrSet64.
    */
   public static final int[] attrSet62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
         16843840, 2130903348, 2130903515, 2130903801, 2130903803, 2130904131, 2130904133, 2130904150,
         2130904151, 2130904152, 2130904153};
   /**
    * attrSet63 holds twelve entries. Positions 6 to 9 are 2130903845 to 2130903848.
    */
   public static final int[] attrSet63 = new int[]{2130903348, 2130903385, 2130903515, 2130903595, 2130903803, 2130903843, 2130903845, 2130903846,
         2130903847, 2130903848, 2130903930, 2130904131};
   public static final int[] attrSet64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
         16843840, 2130903348, 2130903515, 2130903801, 2130903803, 2130904131, 2130904133, 2130904149,
         2130904150, 2130904151, 2130904152};
   /**
    * attrSet65 holds ten entries and ends with the consecutive values 2130904135 to 2130904137.
    */
   public static final int[] attrSet65 = new int[]{2130903515, 2130903803, 2130903804, 2130903805, 2130903819, 2130903821, 2130903822, 2130904135,
         2130904136, 2130904137};
   /**
    * attrSet66 holds a long run from 2130903613 to 2130903663. That run leaves out both 2130903644
    * and 2130903655, unlike the similar run in attrSet38.
    */
   public static final int[] attrSet66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
         2130903122, 2130903123, 2130903124, 2130903183, 2130903307, 2130903613, 2130903614, 2130903615,
         2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623,
         2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631,
         2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639,
         2130903640, 2130903641, 2130903642, 2130903643, 2130903645, 2130903646, 2130903647, 2130903648,
         2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903656, 2130903657,
         2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903749, 2130903753,
         2130903758, 2130903762};
   /**
    * attrSet67 holds nine entries: five lower-range values, then four higher ones.
    */
   public static final int[] attrSet67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903374, 2130903379, 2130903754, 2130903915};
   /**
    * attrSet68 holds four lower-range values, starting with 16842931.
    */
   public static final int[] attrSet68 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] attrSet69 = new int[]{2130903553, 2130903557};
   /**
    * attrSet70 holds 16843436 and 16843437. attrSet71 holds the four consecutive values 2130903106
    * to 2130903109.
    */
   public static final int[] attrSet70 = new int[]{16843436, 16843437};
   public static final int[] attrSet71 = new int[]{2130903106, 2130903107, 2130903108, 2130903109};
   /**
    * attrSet72 holds the six consecutive values 2130903700 to 2130903705.
    */
   public static final int[] attrSet72 = new int[]{2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705};
   /**
    * attrSet73 is read through attrSet73Index0 to Index5, which cover all six entries.
    */
   public static final int[] attrSet73 = new int[]{16843296, 16843916, 2130903923, 2130903924, 2130903925, 2130903926};
   /**
    * attrSet74 is read through attrSet74Index0 to Index21. Positions 17 and 18, holding 2130903899
    * and 2130903907, have no constant.
    */
   public static final int[] attrSet74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903334,
         2130903405, 2130903541, 2130903543, 2130903544, 2130903545, 2130903547, 2130903548, 2130903882,
         2130903899, 2130903907, 2130903962, 2130903963, 2130904105};
   /**
    * attrSet75 is read through attrSet75Index0 to Index3. Index1 reads 2130903188.
    */
   public static final int[] attrSet75 = new int[]{16842766, 2130903188, 2130903897, 2130903929};
   /**
    * attrSet76 is read through constants 1 to 4 and 6 to 9. Positions 0 and 5 are reached only by
    * a plain number.
    */
   public static final int[] attrSet76 = new int[]{16843277, 2130903358, 2130903359, 2130903360, 2130903361, 2130903816, 2130903871, 2130904164,
         2130904165, 2130904166};
   /**
    * attrSet77 is read through attrSet77Index0 to Index9. Its first four entries equal positions 1
    * to 4 of attrSet74.
    */
   public static final int[] attrSet77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903568, 2130903580, 2130903581, 2130903588,
         2130903589, 2130903593};
   /**
    * attrSet78 holds thirteen entries and has no index constants. Positions 2 to 5 hold 2130903190
    * and 2130903192 to 2130903194.
    */
   public static final int[] attrSet78 = new int[]{16843237, 2130903177, 2130903190, 2130903192, 2130903193, 2130903194, 2130903195, 2130903882,
         2130903899, 2130903907, 2130903953, 2130903962, 2130903963};
   /**
    * attrSet79 is read through attrSet79Index0 to Index4 and Index6 to Index10. Position 5 holds
    * 2130903172, which is also attrSet82Index0.
    */
   public static final int[] attrSet79 = new int[]{16843015, 2130903162, 2130903164, 2130903166, 2130903167, 2130903172, 2130903182, 2130903197,
         2130903422, 2130903429, 2130904141};
   /**
    * attrSet80 holds 2130903954 and 2130903955. attrSet81 holds five entries.
    */
   public static final int[] attrSet80 = new int[]{2130903954, 2130903955};
   public static final int[] attrSet81 = new int[]{2130903375, 2130903377, 2130903378, 2130903380, 2130903603};
   /**
    * attrSet82 is read through attrSet82Index0 and Index1.
    */
   public static final int[] attrSet82 = new int[]{2130903172, 2130904141};
   /**
    * attrSet83 is read through attrSet83Index0 and Index1. Its pair of values appears side by side
    * in many larger sets.
    */
   public static final int[] attrSet83 = new int[]{2130903899, 2130903907};
   public static final int[] attrSet84 = new int[]{2130904071, 2130904072, 2130904073, 2130904123, 2130904124, 2130904125};
   /**
    * attrSet85 is read through attrSet85Index0 to Index2, and attrSet86 through attrSet86Index0 to
    * Index2.
    */
   public static final int[] attrSet85 = new int[]{16843958, 16844159, 2130903674};
   public static final int[] attrSet86 = new int[]{16842804, 16844159, 2130903674};
   /**
    * attrSet87 holds 2130903238 and 2130903596.
    */
   public static final int[] attrSet87 = new int[]{2130903238, 2130903596};
   /**
    * attrSet88 is read through attrSet88Index0 to Index4.
    */
   public static final int[] attrSet88 = new int[]{2130903693, 2130903695, 2130903810, 2130903971, 2130904091};
   /**
    * attrSet89 holds six lower-range values. attrSet90 repeats 16842766, 16842960 and 16843156
    * from it, at different positions.
    */
   public static final int[] attrSet89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   /**
    * attrSet90 holds 23 entries. Its first thirteen are lower-range values, and 2130903053, absent
    * from attrSet19's run, is at position 13.
    */
   public static final int[] attrSet90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
         16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903084, 2130903310,
         2130903547, 2130903548, 2130903818, 2130903913, 2130904113};
   /**
    * attrSet91 holds nine entries. Positions 1 to 6 are 16843052 to 16843057.
    */
   public static final int[] attrSet91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903862, 2130903964};
   /**
    * attrSet92 holds the six consecutive values 2130903763 to 2130903768.
    */
   public static final int[] attrSet92 = new int[]{2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768};
   public static final int[] attrSet93 = new int[]{2130903088, 2130903385, 2130903800, 2130903802, 2130903843, 2130904131};
   public static final int[] attrSet94 = new int[]{2130903820, 2130903823};
   public static final int[] attrSet95 = new int[]{2130903091, 2130903347, 2130903605, 2130903769, 2130903801, 2130903917};
   public static final int[] attrSet96 = new int[]{2130903362, 2130903606};
   public static final int[] attrSet97 = new int[]{2130904013, 2130904014, 2130904015};
   /**
    * attrSet98 is read through attrSet98Index0 to Index4.
    */
   public static final int[] attrSet98 = new int[]{16843093, 16843097, 16843173, 2130903696, 2130903899};
   /**
    * attrSet99 is read through attrSet99Index0 to Index13.
    */
   public static final int[] attrSet99 = new int[]{2130903113, 2130903405, 2130903566, 2130903567, 2130903572, 2130903573, 2130903577, 2130903578,
         2130903579, 2130903591, 2130903592, 2130903593, 2130903601, 2130903755};
   public static final int[] attrSet100 = new int[]{2130903521, 2130903575, 2130903757, 2130903828, 2130903834};
   /**
    * attrSet101 is read through attrSet101Index0 to Index27 and Index30 to Index34.
    */
   public static final int[] attrSet101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903140, 2130903377, 2130903378, 2130903396,
         2130903405, 2130903521, 2130903567, 2130903569, 2130903571, 2130903572, 2130903573, 2130903574,
         2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586,
         2130903590, 2130903593, 2130903594, 2130903755, 2130903899, 2130903907, 2130903965, 2130903966,
         2130903967, 2130903968, 2130904114};
   /**
    * attrSet102 holds 2130903235 and 2130904012.
    */
   public static final int[] attrSet102 = new int[]{2130903235, 2130904012};
   public static final int[] attrSet103 = new int[]{2130903382, 2130903383, 2130903384, 2130903673, 2130903745, 2130903752, 2130903806, 2130903814,
         2130903824, 2130904115, 2130904116, 2130904117};
   /**
    * attrSet104 holds three entries. attrSet105 holds one, 2130903950.
    */
   public static final int[] attrSet104 = new int[]{16843126, 16843465, 2130903825};
   public static final int[] attrSet105 = new int[]{2130903950};
   /**
    * attrSet106 holds five entries and ends with 2130904146.
    */
   public static final int[] attrSet106 = new int[]{16842972, 16843551, 2130903644, 2130903801, 2130904146};
   /**
    * attrSet107 is read through attrSet107Index0.
    */
   public static final int[] attrSet107 = new int[]{2130903728};
   /**
    * attrSet108 and attrSet109 each hold two entries, with no index constants.
    */
   public static final int[] attrSet108 = new int[]{2130903760, 2130904142};
   public static final int[] attrSet109 = new int[]{2130903827, 2130903833};
   /**
    * attrSet110 holds twelve entries. Positions 3 to 7 are 2130903460 to 2130903464.
    */
   public static final int[] attrSet110 = new int[]{16842948, 16842987, 16842993, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464,
         2130903607, 2130903881, 2130903935, 2130903941};
   /**
    * attrSet111 is read through attrSet111Index0, and attrSet112 through attrSet112Index0.
    */
   public static final int[] attrSet111 = new int[]{2130903561};
   public static final int[] attrSet112 = new int[]{2130903132};
   /**
    * attrSet113 holds twelve entries and begins with the same 16842804 and 16843087 that open
    * attrSet114.
    */
   public static final int[] attrSet113 = new int[]{16842804, 16843087, 16843088, 2130903363, 2130903365, 2130903405, 2130903513, 2130903529,
         2130903810, 2130903962, 2130903963, 2130904089};
   /**
    * attrSet114 holds 27 entries. Its first seven are lower-range values, and 2130903086 is at
    * position 7.
    */
   public static final int[] attrSet114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903086, 2130903087,
         2130903097, 2130903240, 2130903302, 2130903364, 2130903518, 2130903521, 2130903529, 2130903549,
         2130903604, 2130903867, 2130903868, 2130903890, 2130903891, 2130903892, 2130903969, 2130903978,
         2130904140, 2130904147};
   /**
    * attrSet115 is read through attrSet115Index0 to Index9.
    */
   public static final int[] attrSet115 = new int[]{2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903335, 2130903336, 2130903337,
         2130903338, 2130903339};
   /**
    * attrSet116 holds eleven entries. Positions 0 to 6 are 2130903317 to 2130903323, and attrSet27
    * holds five of those values.
    */
   public static final int[] attrSet116 = new int[]{2130903317, 2130903318, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903899,
         2130903907, 2130903962, 2130903963};
   /**
    * attrSet117 is read through attrSet117Index2 to Index6. Positions 0, 1 and 7 remain part of
    * the array.
    */
   public static final int[] attrSet117 = new int[]{16843039, 16843040, 16843840, 2130903113, 2130903127, 2130903328, 2130903899, 2130903907};
   /**
    * attrSet118 holds 23 entries. Five lower-range values come first, then higher values up to
    * 2130904126.
    */
   public static final int[] attrSet118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903519, 2130903520, 2130903599, 2130903600,
         2130903761, 2130904069, 2130904070, 2130904074, 2130904075, 2130904076, 2130904080, 2130904081,
         2130904082, 2130904086, 2130904119, 2130904120, 2130904121, 2130904126};
   /**
    * attrSet119 holds the three consecutive values 2130903932 to 2130903934.
    */
   public static final int[] attrSet119 = new int[]{2130903932, 2130903933, 2130903934};
   /**
    * attrSet120 is read through attrSet120Index0 to Index9.
    */
   public static final int[] attrSet120 = new int[]{16843039, 2130903074, 2130903089, 2130903110, 2130903113, 2130903114, 2130903405, 2130903746,
         2130903899, 2130903907};
   /**
    * attrSet121 holds five entries, the last being 2130903857.
    */
   public static final int[] attrSet121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903857};
   public static final int[] attrSet122 = new int[]{16842960, 2130903308};
   /**
    * attrSet123 has the same contents as attrSet8, in the same order, as a separate array object.
    */
   public static final int[] attrSet123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * attrSet124 holds only 16843161, which is also the last entry of attrSet9 and the first of
    * attrSet10.
    */
   public static final int[] attrSet124 = new int[]{16843161};
   /**
    * attrSet125 holds a single entry, 2130903366.
    */
   public static final int[] attrSet125 = new int[]{2130903366};
   /**
    * attrSet126 holds fourteen entries. Positions 7 and 8 hold 2130903979 and 2130903980.
    */
   public static final int[] attrSet126 = new int[]{16843044, 16843045, 16843074, 2130903918, 2130903939, 2130903979, 2130903980, 2130903982,
         2130904077, 2130904078, 2130904079, 2130904118, 2130904128, 2130904129};
   /**
    * attrSet127 holds only 2130904141, the same value as attrSet82Index1 and attrSet79Index10.
    */
   public static final int[] attrSet127 = new int[]{2130904141};
   /**
    * attrSet128 holds three lower-range values.
    */
   public static final int[] attrSet128 = new int[]{16842754, 16842994, 16843087};
   /**
    * attrSet129 is read through attrSet129Index0 to Index26.
    */
   public static final int[] attrSet129 = new int[]{2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130903988, 2130903989, 2130903990,
         2130903991, 2130903992, 2130903993, 2130903994, 2130903995, 2130903996, 2130903997, 2130903998,
         2130903999, 2130904000, 2130904001, 2130904002, 2130904003, 2130904004, 2130904006, 2130904007,
         2130904009, 2130904010, 2130904011};
   /**
    * attrSet130 is read through constants 0 to 10, 12 and 14. Positions 11, 13 and 15 have no
    * constant.
    */
   public static final int[] attrSet130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
         16843108, 16843692, 16844165, 2130903501, 2130903510, 2130904016, 2130904065};
   /**
    * attrSet131 is read through attrSet131Index0.
    */
   public static final int[] attrSet131 = new int[]{2130904060};
   /**
    * attrSet132 is read through attrSet132Index0 to Index59 and Index62 to Index71.
    */
   public static final int[] attrSet132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903145, 2130903146,
         2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154,
         2130903155, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903411,
         2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903423,
         2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903430, 2130903431, 2130903434,
         2130903523, 2130903524, 2130903525, 2130903526, 2130903532, 2130903533, 2130903534, 2130903535,
         2130903838, 2130903839, 2130903840, 2130903841, 2130903842, 2130903851, 2130903852, 2130903853,
         2130903859, 2130903860, 2130903861, 2130903899, 2130903907, 2130903943, 2130903944, 2130903945,
         2130903946, 2130903947, 2130903948, 2130903949, 2130903975, 2130903976, 2130903977};
   /**
    * attrSet133 is read through attrSet133Index0 to Index2.
    */
   public static final int[] attrSet133 = new int[]{16842804, 2130903419, 2130903420};
   /**
    * attrSet134 holds 30 entries and has no index constants. Positions 5 to 10 are 2130903311 to
    * 2130903316, the same run found in attrSet1.
    */
   public static final int[] attrSet134 = new int[]{16842927, 16843072, 2130903163, 2130903248, 2130903249, 2130903311, 2130903312, 2130903313,
         2130903314, 2130903315, 2130903316, 2130903692, 2130903694, 2130903747, 2130903755, 2130903808,
         2130903809, 2130903857, 2130903970, 2130903972, 2130903973, 2130904090, 2130904094, 2130904095,
         2130904096, 2130904097, 2130904098, 2130904099, 2130904101, 2130904102};
   /**
    * attrSet135 holds eight entries. The first seven are lower-range values, and 2130903113 is
    * last.
    */
   public static final int[] attrSet135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903113};
   /**
    * attrSet136 holds eleven lower-range values, from 16843552 to 16843840.
    */
   public static final int[] attrSet136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
         16843770, 16843840};
   /**
    * attrSet137 holds eleven entries, starting with 16842960.
    */
   public static final int[] attrSet137 = new int[]{16842960, 2130903103, 2130903305, 2130903306, 2130903400, 2130903606, 2130903798, 2130903843,
         2130903942, 2130904130, 2130904132};
   /**
    * attrSet138 holds five entries. 2130903308 is at position 0, and that value is also the second
    * entry of attrSet122.
    */
   public static final int[] attrSet138 = new int[]{2130903308, 2130903876, 2130903877, 2130903878, 2130903879};
   /**
    * attrSet139 holds five entries. attrSet140 holds three: 16842964, 2130903113 and 2130903114.
    */
   public static final int[] attrSet139 = new int[]{16842752, 16842970, 2130903829, 2130903832, 2130904067};
   public static final int[] attrSet140 = new int[]{16842964, 2130903113, 2130903114};
   /**
    * attrSet141 holds only 16842948. That value also opens attrSet38, attrSet39, attrSet41 and
    * attrSet66.
    */
   public static final int[] attrSet141 = new int[]{16842948};
   /**
    * attrSet142 holds three lower-range values, starting with 16842960. It is the last array
    * initialized when the class loads.
    */
   public static final int[] attrSet142 = new int[]{16842960, 16842994, 16842995};
}
