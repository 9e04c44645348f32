package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupG {

static String getString0() {
int data[]=new int[] { 72011108, 27183333, 82287693 };
return StringDecoder.decode(data,288);
}

static String getString1() {
int data[]=new int[] { 83825590 };
return StringDecoder.decode(data,139);
}

static String getString2() {
int data[]=new int[] { 25717665, 22308760, 48899603, 74956408, 95849702, 62035475, 60399657, 43809693, 86814284 };
return StringDecoder.decode(data,6);
}

static String getString3() {
int data[]=new int[] { 81848760, 48281095, 92877469, 83329612, 92887546, 23758760, 59493219, 11564308, 1097497, 3016300 };
return StringDecoder.decode(data,188);
}

static String getString4() {
int data[]=new int[] { 71285560, 4354388, 90887735, 17664400 };
return StringDecoder.decode(data,91);
}

static String getString5() {
int data[]=new int[] { 46794408, 43505505, 36419909, 6754400 };
return StringDecoder.decode(data,127);
}

static String getString6() {
int data[]=new int[] { 13571102, 79734456, 29186606, 44564404 };
return StringDecoder.decode(data,246);
}

static String getString7() {
int data[]=new int[] { 8228816, 84776570 };
return StringDecoder.decode(data,94);
}

static String getString8() {
int data[]=new int[] { 5373336, 55422190 };
return StringDecoder.decode(data,234);
}

static String getString9() {
int data[]=new int[] { 85292238, 93423315, 96663306, 56147735 };
return StringDecoder.decode(data,29);
}
}
