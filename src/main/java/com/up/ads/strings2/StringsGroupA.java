package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupA {

static String getString0() {
int data[]=new int[] { 6085475, 78289702, 64191069, 97474348, 34248760, 13267581, 20668664, 42455340, 76557665, 53578544, 62204304, 12484272, 32491078, 71691079, 7813225 };
return StringDecoder.decode(data,189);
}

static String getString1() {
int data[]=new int[] { 2656570, 94834312, 80665345, 79091087, 39096570, 44541083, 90921083, 75433204, 77871095, 8363204, 93329684, 49294272, 8739711, 87757525 };
return StringDecoder.decode(data,125);
}

static String getString2() {
int data[]=new int[] { 36488760, 71984312, 31583207, 40212174, 84441095, 66376498, 12192166, 62936408, 62994380, 33611068, 6734304, 61986408 };
return StringDecoder.decode(data,503);
}

static String getString3() {
int data[]=new int[] { 887679, 49455500, 84651115, 89679738, 98044404, 954460, 88381095 };
return StringDecoder.decode(data,325);
}

static String getString4() {
int data[]=new int[] { 58353138, 78625610, 24942210, 6425560, 7701116, 28656654, 71282224 };
return StringDecoder.decode(data,182);
}

static String getString5() {
int data[]=new int[] { 56627798, 22167707, 66344460, 69427777, 59593351, 92946684, 61229891, 18742202, 54452130, 56082200, 60921083, 17217700, 19852214 };
return StringDecoder.decode(data,82);
}

static String getString6() {
int data[]=new int[] { 18896684, 45237707, 61982230, 63219423 };
return StringDecoder.decode(data,254);
}

static String getString7() {
int data[]=new int[] { 2013297, 29167679, 48595495, 44913312, 46877707, 86595235 };
return StringDecoder.decode(data,141);
}

static String getString8() {
int data[]=new int[] { 81927700, 85009999, 46495595, 76807770, 64785420, 39112202, 8473327, 60892224, 77607329 };
return StringDecoder.decode(data,109);
}

static String getString9() {
int data[]=new int[] { 34892208, 67407812, 68716696, 27425560, 76511058, 4131047, 28669423 };
return StringDecoder.decode(data,422);
}
}
