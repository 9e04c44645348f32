package com.up.ads.strings3;

/**
 * 字符串的静态查找表
 */
class LookupStringsD {
    static String getValue1() {
        int[] lookupValues = {
                16446594, 23346666, 90364436, 84283138, 611103, 3757777,
                94354444, 96652206,
                41566648, 81118808, 22584184, 37991097, 4963330, 1816600, 3302228, 67134444, 40855525, 23141100, 50856276, 463309, 31891109, 89457805
        };
        int magicNumber = 92;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue2() {
        int[] lookupValues = {
                40834388, 17418944, 72932210, 54658800, 69583324, 48012242, 66384380, 22089873, 58507700,
                53457805, 69813285, 15146690,
                35199900, 89245535
        };
        int magicNumber = 195;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue3() {
        int[] lookupValues = {
                94048760, 27381095, 72282230, 64929900, 19309963, 56012190, 67498944, 40074404, 49227798
        };
        int magicNumber = 261;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue4() {
        int[] lookupValues = {
                35011095, 34626570, 38113327, 33694460, 97869927
        };
        int magicNumber = 231;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue5() {
        int[] lookupValues = {
                75052198, 29618888, 43905545, 74261046, 85805510, 81177679, 68056594, 41153303, 69172196, 25453333,
                70009999, 7698856, 27667322, 56814428, 55982194, 5306696, 91369873, 58272220, 98955485
        };
        int magicNumber = 70;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue6() {
        int[] lookupValues = {
                17887665, 2482190, 22722222, 35134448, 64126606, 99525550, 13155475, 20628840, 71382200
        };
        int magicNumber = 442;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue7() {
        int[] lookupValues = {
                256594, 9539999,
                48945545, 48647322, 47355485, 37892220, 14291100, 97225570, 69472222, 84614420, 4335500, 97142092,
                3408944, 27892202, 79792220, 39135500, 87928840, 24234440, 80744412
        };
        int magicNumber = 89;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue8() {
        int[] lookupValues = {
                77519855, 71316570, 46143291, 77592198, 10906696
        };
        int magicNumber = 209;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue9() {
        int[] lookupValues = {
                91903285, 62264380, 79833345, 13456696, 29888776, 53928760, 66133348, 64158888, 84849963, 94466606,
                12699990
        };
        int magicNumber = 359;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }

    static String getValue10() {
        int[] lookupValues = {
                796570, 54662190, 93042224, 65616642, 81206618
        };
        int magicNumber = 49;
        String value = StringDecoder.decode(lookupValues, magicNumber);
        return value;
    }
}
