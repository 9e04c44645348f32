package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class TertiaryStrings {
    static String getString1() {
        int[] lookupValues = {
                61205475, 44882190, 14767679, 90104448, 77151112, 45791095, 39072210, 28752200
        };
        int magicNumber = 202;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString2() {
        int[] lookupValues = {
                26123285, 20755475, 53015575, 93726600, 67103321
        };
        int magicNumber = 133;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString3() {
        int[] lookupValues = {
                74773153, 51011048, 12109432, 81158448, 97753138, 18386294
        };
        int magicNumber = 286;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString4() {
        int[] lookupValues = {
                44659855, 93980363, 15149873, 96981112, 55338896, 20048760, 29247749, 64437707, 2716726
        };
        int magicNumber = 268;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString5() {
        int[] lookupValues = {
                68514380, 20751095, 68735505, 56266720, 67583348, 5484456, 50516582, 17234380, 85048840, 16892200
        };
        int magicNumber = 337;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString6() {
        int[] lookupValues = {
                6587665, 54598760, 38494404, 93169990, 81367826
        };
        int magicNumber = 493;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString7() {
        int[] lookupValues = {
                93730125, 99600122, 50645240, 4038448
        };
        int magicNumber = 74;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString8() {
        int[] lookupValues = {
                88743351, 65411112, 20568776, 12418800, 62296690
        };
        int magicNumber = 242;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString9() {
        int[] lookupValues = {
                30934460, 78285580, 92660387, 54830406, 25826702, 70835575
        };
        int magicNumber = 290;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString10() {
        int[] lookupValues = {
                81139855, 94716570, 70141115, 95902234, 34688784, 13387665, 42502236, 11348808, 43671114
        };
        int magicNumber = 324;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
