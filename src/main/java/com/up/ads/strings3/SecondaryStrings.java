package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class SecondaryStrings {
    static String getString1() {
        int[] lookupValues = {
                13909927, 28795500, 5120129, 23592228, 64672190, 33883345, 46751116, 84889873, 65214464, 15425585,
                36794460
        };
        int magicNumber = 17;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString2() {
        int[] lookupValues = {
                52058880, 87909909, 43753303, 71323300, 62441095, 20614472, 25668776, 75832216, 70067735, 29021100,
                50774388, 76542232, 97487707, 26192200
        };
        int magicNumber = 165;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString3() {
        int[] lookupValues = {
                96032206, 94366600, 88251112, 63227798, 23698760, 65820399, 64926606, 20665505, 90595500, 47757665,
                39700407, 17992194, 62647756, 19758840, 91780389, 96702194, 63360405, 41664404, 23718800
        };
        int magicNumber = 289;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString4() {
        int[] lookupValues = {
                3308824, 25495500, 71066672, 14312228, 44334380, 92937700, 19588808, 22108944, 39248840, 36920323,
                83951101, 20129855, 41925525, 53097770, 27059918, 30840335
        };
        int magicNumber = 224;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString5() {
        int[] lookupValues = {
                71922206, 82818800, 31676672, 92756684, 33081095, 87140168, 18769909, 36187805, 26607805, 60876582,
                49555515, 36112202
        };
        int magicNumber = 59;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString6() {
        int[] lookupValues = {
                56543309, 54708800, 16775560, 43355570, 49671095, 1271114, 41301101, 47898896, 52794444, 51008912,
                68564464, 85623285, 53278920, 81784464, 47914388, 71538928, 1617819, 86704460
        };
        int magicNumber = 431;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString7() {
        int[] lookupValues = {
                37199900, 6590294, 87313354, 99061105, 19662198, 8793303, 56472190, 66622210, 89278880, 74802204,
                89812222
        };
        int magicNumber = 193;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString8() {
        int[] lookupValues = {
                33258872, 2926570, 31775575, 1490433, 89201097, 14630433, 22831117, 5117805
        };
        int magicNumber = 317;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString9() {
        int[] lookupValues = {
                835525, 72681115, 43765475, 98147707, 23924468
        };
        int magicNumber = 352;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString10() {
        int[] lookupValues = {
                23914412, 52365500, 63731112, 50260487, 59097665, 64952198, 88362222, 99862220, 9431115, 45243303,
                20046660, 80375580
        };
        int magicNumber = 373;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
