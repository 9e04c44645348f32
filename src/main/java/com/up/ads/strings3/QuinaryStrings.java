package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class QuinaryStrings {
    static String getString1() {
        int[] lookupValues = {
                32080161, 97353285, 34289990, 65307707, 72014464
        };
        int magicNumber = 66;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString2() {
        int[] lookupValues = {
                37638760, 42154380, 87324448, 41833342, 60318888, 76081120, 44088968
        };
        int magicNumber = 344;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString3() {
        int[] lookupValues = {
                68193285, 36866570, 36739981, 11739909, 41079981, 97194380, 89185525, 15387770, 84033306, 17016666
        };
        int magicNumber = 71;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString4() {
        int[] lookupValues = {
                63512190, 64800419, 24377693, 8629873, 93756684, 6570438, 39004420, 4692202, 27663342
        };
        int magicNumber = 324;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString5() {
        int[] lookupValues = {
                71474380, 17367665, 48026696, 36850538
        };
        int magicNumber = 416;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString6() {
        int[] lookupValues = {
                38607665, 57614380, 57791100, 15712202, 43658880, 94922230, 46728840, 67363348, 93345605
        };
        int magicNumber = 456;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString7() {
        int[] lookupValues = {
                96171095, 78530306, 4826702, 4711112, 73563348, 7097735, 20757763, 6144404
        };
        int magicNumber = 211;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString8() {
        int[] lookupValues = {
                94643285, 26431095, 64803303, 17834436, 89906702
        };
        int magicNumber = 22;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString9() {
        int[] lookupValues = {
                75803285, 37548760, 60759891, 10291111, 36096702, 17519990, 5774464, 1421114, 17897847
        };
        int magicNumber = 134;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString10() {
        int[] lookupValues = {
                86069855, 35062190, 2882198, 43422224, 67593351, 65875475, 4332194, 4586588, 57043315
        };
        int magicNumber = 391;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
