package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupD {

static String getString0() {
int data[]=new int[] { 98878776, 66354448, 14164448, 87518760, 45736630, 59624400 };
return StringDecoder.decode(data,380);
}

static String getString1() {
int data[]=new int[] { 76188976, 87752222, 27545550, 28142202, 73293285, 69133315, 86749900 };
return StringDecoder.decode(data,387);
}

static String getString2() {
int data[]=new int[] { 15893342, 56722202, 40057833, 2136582, 9543342, 34023300, 60949855, 81189945, 46405500 };
return StringDecoder.decode(data,89);
}

static String getString3() {
int data[]=new int[] { 73426672, 28104432, 80016582, 73247693, 16098808, 49946654, 80927707, 22791110, 19032232, 40314380, 43325525, 73892200 };
return StringDecoder.decode(data,450);
}

static String getString4() {
int data[]=new int[] { 94406708, 6293351, 9706660, 81987721, 63205540, 10448808, 35986570, 43905525, 15277700, 25452230 };
return StringDecoder.decode(data,362);
}

static String getString5() {
int data[]=new int[] { 42926582, 95274448, 26223336, 61397665, 29586690, 43637735, 37286618, 566660 };
return StringDecoder.decode(data,354);
}

static String getString6() {
int data[]=new int[] { 36893291, 66771102, 13841102, 89868760, 3922232, 97303348, 11909972 };
return StringDecoder.decode(data,75);
}

static String getString7() {
int data[]=new int[] { 65757679, 6662224, 41738840, 61377665, 99796642, 96996606, 32952242 };
return StringDecoder.decode(data,60);
}

static String getString8() {
int data[]=new int[] { 71981115, 69107784, 54114444, 16316696, 87577665, 5977735, 42477700 };
return StringDecoder.decode(data,52);
}

static String getString9() {
int data[]=new int[] { 5885545, 62033303, 92741100, 72644420, 77401097, 7571095, 32309945, 24631100 };
return StringDecoder.decode(data,7);
}
}
