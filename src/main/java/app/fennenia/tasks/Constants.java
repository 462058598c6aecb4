/*
 * Holds 26 integer constants, eight of them public, whose values are all filled at class load from
 * a 23-entry lookup table. Several fields read the same table entry, so three pairs carry equal
 * values.
 */
package app.fennenia.tasks;

public class Constants {
    private static final int constI;
    private static final int constD;
    private static final int constN;
    private static final int constC;
    private static final int constA;
    private static final int constH;
    private static final int constF;
    public static final int constW;
    public static final int constT;
    private static final int constO;
    public static final int constY;
    private static final int constP;
    private static final int constK;
    public static final int constV;
    public static final int constX;
    private static final int constJ;
    public static final int constS;
    private static final int constR;
    private static final int constL;
    public static final int constZ;
    private static final int constE;
    private static final int constQ;
    private static final int constB;
    private static final int constG;
    public static final int constU;
    private static final int constM;
    /**
     * Only read during static initialisation; its length must cover every index the static block
     * uses, 0 to 22.
     */
    private static int[] constTable;

    private static void initConstTable() {
        constTable = new int[23];
        constTable[0] = 89;
        constTable[1] = 94;
        constTable[2] = 84;
        constTable[3] = 96;
        constTable[4] = 99;
        constTable[5] = 90;
        constTable[6] = 92;
        constTable[7] = 110;
        constTable[8] = 83;
        constTable[9] = 75;
        constTable[10] = 82;
        constTable[11] = 87;
        constTable[12] = 80;
        constTable[13] = 79;
        constTable[14] = 88;
        // The one entry outside the 75 to 125 range the others fall in; it feeds the public
        // constS.
        constTable[15] = 2000;
        constTable[16] = 86;
        constTable[17] = 125;
        constTable[18] = 93;
        constTable[19] = 81;
        constTable[20] = 98;
        constTable[21] = 91;
        constTable[22] = 85;
    }

    static {
        // Has to come first: the table is null until filled and every final field below reads from
        // it, so moving this call down would throw a NullPointerException while the class loads.
        Constants.initConstTable();
        constI = constTable[0];
        constD = constTable[1];
        constN = constTable[2];
        constC = constTable[3];
        constA = constTable[4];
        constH = constTable[5];
        constF = constTable[6];
        constT = constTable[7];
        constO = constTable[8];
        constY = constTable[9];
        constP = constTable[10];
        constK = constTable[11];
        constV = constTable[12];
        // constV and constW both take entry 12, so both equal 80; likewise constX and constR share
        // entry 13 (79), and constT and constU share entry 7 (110).
        constW = constTable[12];
        constX = constTable[13];
        constJ = constTable[14];
        constS = constTable[15];
        constR = constTable[13];
        constL = constTable[16];
        constZ = constTable[17];
        constE = constTable[18];
        constQ = constTable[19];
        constB = constTable[20];
        constG = constTable[21];
        constU = constTable[7];
        constM = constTable[22];
    }
}
