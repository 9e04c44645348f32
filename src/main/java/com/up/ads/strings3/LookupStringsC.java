package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class LookupStringsC {
    static String getValue1() {
        int[] lookupValues = {
                99505475, 63996570, 56862206, 67424388, 15752210, 15061100
        };
        int magicNumber = 438;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue2() {
        int[] lookupValues = {
                69099855, 35158760, 69999918, 97091098,
                14803285, 75392196, 79007819, 59594484, 76918808, 50102228,
                84535475, 72704420, 6508800
        };
        int magicNumber = 20;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue3() {
        int[] lookupValues = {
                64303291, 12191110, 80471100, 88192228, 37329999, 76808840, 86445500
        };
        int magicNumber = 459;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue4() {
        int[] lookupValues = {
                22239855, 4355475, 97924444, 27757805
        };
        int magicNumber = 61;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue5() {
        int[] lookupValues = {
                36866570, 81526570, 38468776, 98545530, 94714380, 27608840, 55629900
        };
        int magicNumber = 111;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue6() {
        int[] lookupValues = {
                57384380, 96655475, 26552216, 6634388, 98178880, 91929927, 25768936, 36699873, 85915515, 77384404
        };
        int magicNumber = 212;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue7() {
        int[] lookupValues = {
                52698760, 84234380, 9735485, 85782204, 73671095, 92861105, 97218800
        };
        int magicNumber = 480;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue8() {
        int[] lookupValues = {
                62599855, 52167665, 98332236, 22777707, 56166684,
                34954380, 72414396, 37059999, 2187700, 39926606
        };
        int magicNumber = 431;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue9() {
        int[] lookupValues = {
                34965475, 84517665, 86094444, 43274456,
                38672210, 60376606, 83276660, 78614464, 49333291, 55448928, 19275525, 92943333, 68301110
        };
        int magicNumber = 11;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue10() {
        int[] lookupValues = {
                78674380, 61248760, 58447826, 42642202, 15036684, 23949855, 61642220, 97895485, 91988872, 51976606
        };
        int magicNumber = 64;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
