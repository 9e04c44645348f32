package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class LookupStringsE {
    static String getValue1() {
        int[] lookupValues = {
                92425475, 30436468, 94861069, 20999783, 56381095, 3037483, 70393264, 88476402, 26043207, 58318640,
                17134336, 53256438, 23319711, 47948624
        };
        int magicNumber = 287;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue2() {
        int[] lookupValues = {
                35107497, 36237483, 85071084
        };
        int magicNumber = 273;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue3() {
        int[] lookupValues = {
                67768640, 67405395, 56401083,
                783252
        };
        int magicNumber = 108;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue4() {
        int[] lookupValues = {
                76459648, 46474276, 72668520, 7067476
        };
        int magicNumber = 394;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue5() {
        int[] lookupValues = {
                60936228, 42633285, 67125475, 75096690, 26056600, 3493321, 63353285, 29531118,
                7168808, 35441114, 53556366
        };
        int magicNumber = 577;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue6() {
        int[] lookupValues = {
                73353345, 11978928, 15314388, 1231045,
                85243348, 74114404, 35711115, 64017812, 1684184, 89024416, 97459873, 37128864, 54519999, 97016582,
                81635560, 29406672
                , 50581115, 22805230, 10912198, 24659999, 36987763
        };
        int magicNumber = 487;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue7() {
        int[] lookupValues = {
                80276378, 46898760, 35511095, 36866672, 86026642, 84229927, 43337427
        };
        int magicNumber = 413;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue8() {
        int[] lookupValues = {
                10348792, 44076666, 78407763,
                83824184, 37369936,
                2469999, 28748864, 19158776, 53147322, 867805, 11807700, 6714428,
                52242092, 10727504,
                41104444, 98614432, 49395485, 78407455, 49696660,
                5377679, 75645540,
                26726, 18336690, 20243315, 18098920,
        };
        int magicNumber = 86;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue9() {
        int[] lookupValues = {
                6073297,
                67397777, 3939990, 89219990, 69223303, 90824396, 90887812, 62062210, 23597826, 29219945, 17867812,
                81054484
        };
        int magicNumber = 457;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue10() {
        int[] lookupValues = {
                27765495, 4016666, 84808872, 19348368, 95894388, 73142216, 14692242, 94304184, 80913345, 79714400,
                74202214, 79791046,
                43681065, 52061076, 48664356, 27272130, 59741110, 78185485, 7994432, 7005605, 82182230, 20077735,
                20902230
        };
        int magicNumber = 261;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
