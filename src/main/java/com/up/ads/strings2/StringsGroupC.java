package com.up.ads.strings2;

import com.up.ads.strings3.StringDecoder;

// Encoded string constants, decoded on each call.
class StringsGroupC {

static String getString0() {
int data[]=new int[] { 71378832, 37463348, 46664464, 53056672, 49652230, 58798464, 67975235, 99199423 };
return StringDecoder.decode(data,433);
}

static String getString1() {
int data[]=new int[] { 77838800, 82934404, 94866720, 85632190, 56257679, 45476600, 20081099, 24591111, 9416648, 14833333, 57074440, 33707847 };
return StringDecoder.decode(data,424);
}

static String getString2() {
int data[]=new int[] { 15591100, 35109909, 58282240, 30972190, 84539873, 52122224, 33685560, 97394432, 89928888, 39821118, 90491105, 5874440 };
return StringDecoder.decode(data,153);
}

static String getString3() {
int data[]=new int[] { 54844400, 4502202, 75323360, 58018760, 3963306, 22004388, 59501099, 42675505, 94603294, 82097777, 48358888, 52132214, 89023138, 2468848, 54365485, 59954456 };
return StringDecoder.decode(data,397);
}

static String getString4() {
int data[]=new int[] { 6928800, 35852202, 76488960, 61771095, 48578920, 48916702, 61724448, 9233336, 49562222, 72305570, 74648928, 45868760, 26325515, 37431115, 86299999, 90451110, 29048400, 75247385, 38504184, 84828848, 90351097, 60702228 };
return StringDecoder.decode(data,351);
}

static String getString5() {
int data[]=new int[] { 10283300, 10749909, 81967840, 41084380, 96425585, 22838880, 28247735, 70812232, 34951121, 33866582, 72431100, 18345575 };
return StringDecoder.decode(data,527);
}

static String getString6() {
int data[]=new int[] { 37399900, 3874404, 75908960, 55929855, 57821118, 33198936, 48599990, 12805515, 72149972, 69606606 };
return StringDecoder.decode(data,305);
}

static String getString7() {
int data[]=new int[] { 84595500, 10766606, 92106720, 9772190, 95085495, 89866624, 501097, 6241114, 41053348, 77471098, 9436666, 95277777, 63021115, 14416696 };
return StringDecoder.decode(data,191);
}

static String getString8() {
int data[]=new int[] { 53072200, 70937707, 45095600, 10495475, 68802224, 6733324, 9535485, 85355605, 17946582, 94124392, 94993324, 29986606 };
return StringDecoder.decode(data,219);
}

static String getString9() {
int data[]=new int[] { 7065500, 68264404, 93515600, 26582190, 33544420, 10471114, 94086666, 86756660, 36133345, 44574444, 67177819, 13417798, 99495495, 72613303 };
return StringDecoder.decode(data,364);
}
}
