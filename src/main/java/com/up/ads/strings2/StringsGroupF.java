package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupF {

static String getString0() {
int data[]=new int[] { 11923315, 52708920, 95547665, 69544456, 70173303, 45581097, 96477700, 1012242 };
return StringDecoder.decode(data,194);
}

static String getString1() {
int data[]=new int[] { 44836672, 13956684, 31153315, 79174396, 84826606 };
return StringDecoder.decode(data,250);
}

static String getString2() {
int data[]=new int[] { 45838776, 78452200, 57492190, 65247812, 95102222, 20363321, 66125505, 67244440 };
return StringDecoder.decode(data,242);
}

static String getString3() {
int data[]=new int[] { 47446588, 27823315, 11072200, 36178760, 67764468, 49705550, 73953315, 64705555, 67196660 };
return StringDecoder.decode(data,241);
}

static String getString4() {
int data[]=new int[] { 37647686, 93166630, 3356600, 89007665, 77415530, 89418920, 80656666, 92559990 };
return StringDecoder.decode(data,362);
}

static String getString5() {
int data[]=new int[] { 95349855, 36881078, 46144276, 88108696, 32365475, 33032156, 90468672, 23052190, 47256420, 57116474, 72146510, 22748624, 82511068, 33301095, 41737455, 98336408, 30157511, 42682136 };
return StringDecoder.decode(data,507);
}

static String getString6() {
int data[]=new int[] { 76651095, 58539855, 90713297, 70938896, 44889855, 27507679, 52452200, 66689855, 52117735, 53313300 };
return StringDecoder.decode(data,34);
}

static String getString7() {
int data[]=new int[] { 12944456, 65636606, 40596714, 19724388, 65931114, 41193300, 52053303, 41016600, 73565475, 49211116, 75866726, 69163336, 49026606 };
return StringDecoder.decode(data,244);
}

static String getString8() {
int data[]=new int[] { 78331095, 46338624, 17054276, 60779783, 85278760, 3292132, 81513246, 39415325, 15672190, 36181083, 25229648, 79158632, 88372174 };
return StringDecoder.decode(data,285);
}

static String getString9() {
int data[]=new int[] { 78908760, 88397546, 29422138, 88604348, 82472190, 64345330, 35981082, 64269585, 83429855, 40799603, 76131076, 4471073, 37343201, 49215375 };
return StringDecoder.decode(data,406);
}
}
