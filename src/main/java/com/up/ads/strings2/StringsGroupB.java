package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupB {

static String getString0() {
int data[]=new int[] { 74449900, 5007707, 96037840, 37909855, 58091118, 66602214 };
return StringDecoder.decode(data,71);
}

static String getString1() {
int data[]=new int[] { 75781100, 80719909, 66123360, 11778760, 55801109, 51679873, 61638840, 56265555 };
return StringDecoder.decode(data,91);
}

static String getString2() {
int data[]=new int[] { 54956600, 95316606, 59781120, 83318760, 45982220, 90095505, 21548880, 44171100 };
return StringDecoder.decode(data,347);
}

static String getString3() {
int data[]=new int[] { 20572200, 79545505, 41117840, 59039855, 91532194, 89631109, 69022194, 75745610, 14099999, 5651110 };
return StringDecoder.decode(data,77);
}

static String getString4() {
int data[]=new int[] { 10861100, 64171101, 48648960, 63968760, 43156690, 55142210, 36481103, 92841109, 56307777, 93474392 };
return StringDecoder.decode(data,114);
}

static String getString5() {
int data[]=new int[] { 50749900, 8535505, 70342240, 71221095, 86827763, 11978840, 67756660, 11717812, 27576606, 96609927, 44374456, 71049873, 64724432 };
return StringDecoder.decode(data,17);
}

static String getString6() {
int data[]=new int[] { 14874400, 96222202, 58454480, 49946570, 93544444, 66226660, 33772202, 29091119, 4649873, 50721121 };
return StringDecoder.decode(data,322);
}

static String getString7() {
int data[]=new int[] { 61873300, 27405505, 78857840, 75336570, 41042206, 53503300, 25611116 };
return StringDecoder.decode(data,87);
}

static String getString8() {
int data[]=new int[] { 16486600, 68869909, 14246720, 76395475, 72214392, 87745485, 90008840, 2045500, 71615585, 31492218, 68321111, 55142196 };
return StringDecoder.decode(data,67);
}

static String getString9() {
int data[]=new int[] { 28214436, 78202210, 97721110, 92631116, 59023303, 84919927, 26947798, 41503291, 40536648 };
return StringDecoder.decode(data,426);
}
}
