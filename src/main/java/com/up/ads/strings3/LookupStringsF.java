package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class LookupStringsF {
    static String getValue1() {
        int[] lookupValues = {
                84091104, 44748928, 57214464, 55267784, 78068464, 68752094, 17749423,
                91369477, 66738400, 95062092, 95614224, 84764228, 20273138, 90741049, 86038416, 85908384, 61182092,
                36811049, 38971050, 53079450, 84153141
        };
        int magicNumber = 292;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue2() {
        int[] lookupValues = {
                77524476, 47257707, 65752196, 90393300,
                25531110, 19881115, 31178360, 31585550, 69153333, 33614428, 76714180
        };
        int magicNumber = 493;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue3() {
        int[] lookupValues = {
                95925505, 53255600,
                7837693, 7757707, 41513336, 12705580, 59772210, 10625555, 16628880, 31266270, 45038864, 32277777,
                34956618, 87058408
        };
        int magicNumber = 47;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue4() {
        int[] lookupValues = {
                2101101, 20287840, 87485495, 80615505, 70363336, 94813348, 93824420,
                28934444, 46481110, 24184180, 94163324, 53913333, 8856618, 1557350
        };
        int magicNumber = 500;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue5() {
        int[] lookupValues = {
                23951119, 27642202, 8719882, 79472200,
                12854440, 85255575, 73778360, 17073333, 32237749, 92563135
        };
        int magicNumber = 72;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue6() {
        int[] lookupValues = {
                45493216, 76036696, 8244464, 36962224, 58753201, 34998864, 9714420, 94943303, 93259990, 47761116,
                78561072, 89031101, 3273324,
                66906672, 89027707, 61734456, 41897224, 17055515, 35269909, 40631116, 50791073, 53056672, 44211085,
                94542228, 96534432
                , 65843174, 7846192
        };
        int magicNumber = 32;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue7() {
        int[] lookupValues = {
                17894468, 12682220, 16293321, 64012222, 35168952, 10217770, 60136624, 96522222,
                48178920, 42297812, 49308360
        };
        int magicNumber = 166;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue8() {
        int[] lookupValues = {
                51577707, 9947840, 50617693, 49041101, 72596672, 20342232,
                15096630, 60179999, 5519990, 14843135, 46562210, 70286672, 86997819, 20475570, 97295540
        };
        int magicNumber = 573;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue9() {
        int[] lookupValues = {
                38122144, 99105580, 29544464, 22083336, 161067, 86509972,
                65336630, 5079909, 69758880, 3941116, 9115360,
                21217707, 77319972, 50256672,
                62289909, 70974456, 7224, 74243309, 12824404, 86343348, 92132136, 2647770,
                78643345, 79833204,
                2918888, 16437763, 36395485, 2372210, 66689990, 87831058, 92522064
        };
        int magicNumber = 310;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue10() {
        int[] lookupValues = {
                9192202, 80225600, 35118792, 2046606, 1885560, 7387812, 33679945,
                44564444, 54333330,
                57036270, 19426600,
                76224444, 60729981, 93333291, 13895525, 58348880
        };
        int magicNumber = 24;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
