package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class QuaternaryStrings {
    static String getString1() {
        int[] lookupValues = {
                23005425, 27540263, 7593210, 98787315, 11024224
        };
        int magicNumber = 179;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString2() {
        int[] lookupValues = {
                5213255, 59433345, 84788808, 22337798, 7060122, 40193195, 27030180, 83695505, 73943330, 14407812
        };
        int magicNumber = 77;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString3() {
        int[] lookupValues = {
                25344268, 21004444, 75414440, 21876696, 27733303, 90091110, 21627812, 52837315, 74753228, 50136606,
                75907770, 65250372, 25673348, 51044416
        };
        int magicNumber = 269;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString4() {
        int[] lookupValues = {
                12952194, 69815560, 37793336, 16001108, 76447735, 27220446, 24310444, 41717812, 90288840, 20602222,
                31438880, 93162094, 85613360, 14546270, 23995595, 4025595, 11752238, 78685225, 49105510, 49641111,
                17584456, 13190456, 34062090, 7443351, 23795570, 3005540, 45291101, 25884440, 82310446, 69431111,
                35783300, 64534404, 89460447
        };
        int magicNumber = 347;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString5() {
        int[] lookupValues = {
                33676390, 45720219, 5462198, 85316606, 52678896, 7933348
        };
        int magicNumber = 120;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString6() {
        int[] lookupValues = {
                9057679, 93568896, 75002224, 67685540, 19691105, 62708792, 19795485, 16858928, 30187735, 22649999,
                57936660, 51043141, 84662212, 52722230, 69959999, 47155550
        };
        int magicNumber = 464;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString7() {
        int[] lookupValues = {
                83246402, 51705555, 5683330, 58302232, 12925505, 24182220, 73456696, 94376270, 97696414, 4692220,
                53933297, 34518888, 14989900, 74274420, 13711110, 55155515
        };
        int magicNumber = 469;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString8() {
        int[] lookupValues = {
                86708656, 9275485, 68852220, 1832206, 66097707
        };
        int magicNumber = 486;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString9() {
        int[] lookupValues = {
                4321098, 45100391, 55082232, 65154404, 12616690, 71450331
        };
        int magicNumber = 270;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getString10() {
        int[] lookupValues = {
                87369927, 64672244, 49561105, 73935560
        };
        int magicNumber = 225;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
