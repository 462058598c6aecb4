package app.fennenia.tasks;

public class IntConstants {
    private static int[] constants;
    public static final int firstValue;
    public static final int secondValue;
    public static final int thirdValue;
    public static final int acidProjectileId;
    public static final int fifthValue;
    public static final int acidPoolId;
    public static final int seventhValue;

    static {
        initConstants();
        firstValue = constants[0];
        secondValue = constants[1];
        thirdValue = constants[2];
        acidProjectileId = constants[3];
        fifthValue = constants[4];
        acidPoolId = constants[5];
        seventhValue = constants[6];
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = ~0x4dc0 & 0x6fef;
        constants[1] = ~0x4434 & 0x777e;
        constants[2] = ~0x4040 & 0x5f55;
        constants[3] = -(~0x442 & 0x3657) & (~0x4820 & 0x7fff);
        constants[4] = ~0x6834 & 0x6dfd;
        constants[5] = -(0x12 ^ 0x25) & (~0x200 & 0x7f36);
        constants[6] = "  ".length();
    }
}
