package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class LookupStringsB {
    static String getValue1() {
        int[] lookupValues = {
                77594380, 84609855, 93483327,
                79353333, 39182200,
                69961101, 55817756
        };
        int magicNumber = 329;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue2() {
        int[] lookupValues = {
                82507665, 6921095, 35145595
        };
        int magicNumber = 92;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue3() {
        int[] lookupValues = {
                24799855, 43299855, 37599945, 55968880, 14382230, 48897812, 1766582, 89028864, 58692216, 81068760,
                63253306, 41212196
        };
        int magicNumber = 334;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue4() {
        int[] lookupValues = {
                61723285, 5191095, 81417728
        };
        int magicNumber = 96;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue5() {
        int[] lookupValues = {
                17556570, 70097665, 57395575,
                82747847, 95114460, 36963348,
                86737707, 57152218,
                31125475, 52896708, 56349909,
                12574456, 10964460, 14291105,
                6036666, 72888880
        };
        int magicNumber = 238;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue6() {
        int[] lookupValues = {
                31703285, 83442190, 84346600, 8432210, 69344460, 6983321
        };
        int magicNumber = 34;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue7() {
        int[] lookupValues = {
                32362190, 60469855, 44604392, 34455570, 15436582, 61095550, 80973300
        };
        int magicNumber = 101;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue8() {
        int[] lookupValues = {
                98725475, 19425475, 77104388, 6994440,
                64097700, 90862228, 96383333, 49045525, 13295500, 2214380, 76625525, 44276600
        };
        int magicNumber = 332;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue9() {
        int[] lookupValues = {
                26618760, 66385475, 45977763, 77665505, 68563327
        };
        int magicNumber = 0;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue10() {
        int[] lookupValues = {
                34004380, 3348760, 11541100, 59988808, 8535590, 38814420, 54668792, 26827707, 50602190, 61335525,
                54345500
        };
        int magicNumber = 455;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
