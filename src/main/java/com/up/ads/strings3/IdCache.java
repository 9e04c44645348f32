package com.up.ads.strings3;

import android.text.TextUtils;

public class IdCache {

	public static String primaryId0;
	public static String primaryId1;
	public static String primaryId2;
	public static String primaryId3;
	public static String primaryId4;
	public static String primaryId5;
	public static String primaryId6;
	public static String primaryId7;
	public static String primaryId8;
	public static String primaryId9;
	public static String secondaryId0;
	public static String secondaryId1;
	public static String secondaryId2;
	public static String secondaryId3;
	public static String secondaryId4;
	public static String secondaryId5;
	public static String secondaryId6;
	public static String secondaryId7;
	public static String secondaryId8;
	public static String secondaryId9;
	public static String tertiaryId0;
	public static String tertiaryId1;
	public static String tertiaryId2;
	public static String tertiaryId3;
	public static String tertiaryId4;
	public static String tertiaryId5;
	public static String tertiaryId6;
	public static String tertiaryId7;
	public static String tertiaryId8;
	public static String tertiaryId9;
	public static String quaternaryId0;
	public static String quaternaryId1;
	public static String quaternaryId2;
	public static String quaternaryId3;
	public static String quaternaryId4;
	public static String quaternaryId5;
	public static String quaternaryId6;
	public static String quaternaryId7;
	public static String quaternaryId8;
	public static String quaternaryId9;
	public static String quinaryId0;
	public static String quinaryId1;
	public static String quinaryId2;
	public static String quinaryId3;
	public static String quinaryId4;
	public static String quinaryId5;
	public static String quinaryId6;
	public static String quinaryId7;
	public static String quinaryId8;
	public static String quinaryId9;
	public static String senaryId0;
	public static String senaryId1;
	public static String senaryId2;
	public static String senaryId3;
	public static String senaryId4;
	public static String senaryId5;
	public static String senaryId6;
	public static String senaryId7;
	public static String senaryId8;
	public static String senaryId9;
	public static String septenaryId0;
	public static String septenaryId1;
	public static String septenaryId2;
	public static String septenaryId3;
	public static String septenaryId4;
	public static String septenaryId5;
	public static String septenaryId6;
	public static String septenaryId7;
	public static String septenaryId8;
	public static String septenaryId9;
	public static String octonaryId0;
	public static String octonaryId1;
	public static String octonaryId2;
	public static String octonaryId3;
	public static String octonaryId4;
	public static String octonaryId5;
	public static String octonaryId6;
	public static String octonaryId7;
	public static String octonaryId8;
	public static String octonaryId9;
	public static String nonaryId0;
	public static String nonaryId1;
	public static String nonaryId2;
	public static String nonaryId3;
	public static String nonaryId4;
	public static String nonaryId5;
	public static String nonaryId6;
	public static String nonaryId7;
	public static String nonaryId8;
	public static String nonaryId9;
	public static String denaryId0;
	public static String denaryId1;
	public static String denaryId2;
	public static String denaryId3;
	public static String denaryId4;
	public static String denaryId5;
	public static String denaryId6;
	public static String denaryId7;
	public static String denaryId8;
	public static String denaryId9;
	public static String fallbackId0;
	public static String fallbackId1;
	public static String fallbackId2;
	
	static {
		primaryId0 = SecondaryStrings.getString1();
		primaryId1 = SecondaryStrings.getString4();
		primaryId2 = SecondaryStrings.getString5();
		primaryId3 = SecondaryStrings.getString2();
		primaryId4 = SecondaryStrings.getString7();
		primaryId5 = SecondaryStrings.getString3();
		primaryId6 = SecondaryStrings.getString8();
		primaryId7 = SecondaryStrings.getString9();
		primaryId8 = SecondaryStrings.getString10();
		primaryId9 = SecondaryStrings.getString6();
		secondaryId0 = LookupStringsD.getValue1();
		secondaryId1 = LookupStringsD.getValue4();
		secondaryId2 = LookupStringsD.getValue5();
		secondaryId3 = LookupStringsD.getValue2();
		secondaryId4 = LookupStringsD.getValue7();
		secondaryId5 = LookupStringsD.getValue3();
		secondaryId6 = LookupStringsD.getValue8();
		secondaryId7 = LookupStringsD.getValue9();
		secondaryId8 = LookupStringsD.getValue10();
		secondaryId9 = LookupStringsD.getValue6();
		tertiaryId0 = LookupStringsC.getValue1();
		tertiaryId1 = LookupStringsC.getValue4();
		tertiaryId2 = LookupStringsC.getValue5();
		tertiaryId3 = LookupStringsC.getValue2();
		tertiaryId4 = LookupStringsC.getValue7();
		tertiaryId5 = LookupStringsC.getValue3();
		tertiaryId6 = LookupStringsC.getValue8();
		tertiaryId7 = LookupStringsC.getValue9();
		tertiaryId8 = LookupStringsC.getValue10();
		tertiaryId9 = LookupStringsC.getValue6();
		quaternaryId0 = LookupStringsB.getValue1();
		quaternaryId1 = LookupStringsB.getValue4();
		quaternaryId2 = LookupStringsB.getValue5();
		quaternaryId3 = LookupStringsB.getValue2();
		quaternaryId4 = LookupStringsB.getValue7();
		quaternaryId5 = LookupStringsB.getValue3();
		quaternaryId6 = LookupStringsB.getValue8();
		quaternaryId7 = LookupStringsB.getValue9();
		quaternaryId8 = LookupStringsB.getValue10();
		quaternaryId9 = LookupStringsB.getValue6();
		quinaryId0 = TertiaryStrings.getString1();
		quinaryId1 = TertiaryStrings.getString4();
		quinaryId2 = TertiaryStrings.getString5();
		quinaryId3 = TertiaryStrings.getString2();
		quinaryId4 = TertiaryStrings.getString7();
		quinaryId5 = TertiaryStrings.getString3();
		quinaryId6 = TertiaryStrings.getString8();
		quinaryId7 = TertiaryStrings.getString9();
		quinaryId8 = TertiaryStrings.getString10();
		quinaryId9 = TertiaryStrings.getString6();
		senaryId0 = QuinaryStrings.getString1();
		senaryId1 = QuinaryStrings.getString4();
		senaryId2 = QuinaryStrings.getString5();
		senaryId3 = QuinaryStrings.getString2();
		senaryId4 = QuinaryStrings.getString7();
		senaryId5 = QuinaryStrings.getString3();
		senaryId6 = QuinaryStrings.getString8();
		senaryId7 = QuinaryStrings.getString9();
		senaryId8 = QuinaryStrings.getString10();
		senaryId9 = QuinaryStrings.getString6();
		septenaryId0 = QuaternaryStrings.getString1();
		septenaryId1 = QuaternaryStrings.getString4();
		septenaryId2 = QuaternaryStrings.getString5();
		septenaryId3 = QuaternaryStrings.getString2();
		septenaryId4 = QuaternaryStrings.getString7();
		septenaryId5 = QuaternaryStrings.getString3();
		septenaryId6 = QuaternaryStrings.getString8();
		septenaryId7 = QuaternaryStrings.getString9();
		septenaryId8 = QuaternaryStrings.getString10();
		septenaryId9 = QuaternaryStrings.getString6();
		octonaryId0 = LookupStringsE.getValue1();
		octonaryId1 = LookupStringsE.getValue4();
		octonaryId2 = LookupStringsE.getValue5();
		octonaryId3 = LookupStringsE.getValue2();
		octonaryId4 = LookupStringsE.getValue7();
		octonaryId5 = LookupStringsE.getValue3();
		octonaryId6 = LookupStringsE.getValue8();
		octonaryId7 = LookupStringsE.getValue9();
		octonaryId8 = LookupStringsE.getValue10();
		octonaryId9 = LookupStringsE.getValue6();
		nonaryId0 = PrimaryStrings.getString1();
		nonaryId1 = PrimaryStrings.getString4();
		nonaryId2 = PrimaryStrings.getString5();
		nonaryId3 = PrimaryStrings.getString2();
		nonaryId4 = PrimaryStrings.getString7();
		nonaryId5 = PrimaryStrings.getString3();
		nonaryId6 = PrimaryStrings.getString8();
		nonaryId7 = PrimaryStrings.getString9();
		nonaryId8 = PrimaryStrings.getString10();
		nonaryId9 = PrimaryStrings.getString6();
		denaryId0 = LookupStringsF.getValue1();
		denaryId1 = LookupStringsF.getValue4();
		denaryId2 = LookupStringsF.getValue5();
		denaryId3 = LookupStringsF.getValue2();
		denaryId4 = LookupStringsF.getValue7();
		denaryId5 = LookupStringsF.getValue3();
		denaryId6 = LookupStringsF.getValue8();
		denaryId7 = LookupStringsF.getValue9();
		denaryId8 = LookupStringsF.getValue10();
		denaryId9 = LookupStringsF.getValue6();
		fallbackId0 = LookupStringsA.getValue1();
		fallbackId1 = LookupStringsA.getValue4();
		fallbackId2 = LookupStringsA.getValue5();
	}

	/**
	 * Re-fetches every id that is still empty. Returns false if a fetch fails
	 * or leaves an id empty.
	 */
	public static boolean ensureIds() {
		boolean result = true;
		if (TextUtils.isEmpty(primaryId0)) {
			try {
				primaryId0 = SecondaryStrings.getString1();
				result = !TextUtils.isEmpty(primaryId0);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId1)) {
			try {
				primaryId1 = SecondaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(primaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId2)) {
			try {
				primaryId2 = SecondaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(primaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId3)) {
			try {
				primaryId3 = SecondaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(primaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId4)) {
			try {
				primaryId4 = SecondaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(primaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId5)) {
			try {
				primaryId5 = SecondaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(primaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId6)) {
			try {
				primaryId6 = SecondaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(primaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId7)) {
			try {
				primaryId7 = SecondaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(primaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId8)) {
			try {
				primaryId8 = SecondaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(primaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId9)) {
			try {
				primaryId9 = SecondaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(primaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId0)) {
			try {
				secondaryId0 = LookupStringsD.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId1)) {
			try {
				secondaryId1 = LookupStringsD.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId2)) {
			try {
				secondaryId2 = LookupStringsD.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId3)) {
			try {
				secondaryId3 = LookupStringsD.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId4)) {
			try {
				secondaryId4 = LookupStringsD.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId5)) {
			try {
				secondaryId5 = LookupStringsD.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId6)) {
			try {
				secondaryId6 = LookupStringsD.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId7)) {
			try {
				secondaryId7 = LookupStringsD.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId8)) {
			try {
				secondaryId8 = LookupStringsD.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId9)) {
			try {
				secondaryId9 = LookupStringsD.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId0)) {
			try {
				tertiaryId0 = LookupStringsC.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId1)) {
			try {
				tertiaryId1 = LookupStringsC.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId2)) {
			try {
				tertiaryId2 = LookupStringsC.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId3)) {
			try {
				tertiaryId3 = LookupStringsC.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId4)) {
			try {
				tertiaryId4 = LookupStringsC.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId5)) {
			try {
				tertiaryId5 = LookupStringsC.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId6)) {
			try {
				tertiaryId6 = LookupStringsC.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId7)) {
			try {
				tertiaryId7 = LookupStringsC.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId8)) {
			try {
				tertiaryId8 = LookupStringsC.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId9)) {
			try {
				tertiaryId9 = LookupStringsC.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId0)) {
			try {
				quaternaryId0 = LookupStringsB.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId1)) {
			try {
				quaternaryId1 = LookupStringsB.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId2)) {
			try {
				quaternaryId2 = LookupStringsB.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId3)) {
			try {
				quaternaryId3 = LookupStringsB.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId4)) {
			try {
				quaternaryId4 = LookupStringsB.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId5)) {
			try {
				quaternaryId5 = LookupStringsB.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId6)) {
			try {
				quaternaryId6 = LookupStringsB.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId7)) {
			try {
				quaternaryId7 = LookupStringsB.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId8)) {
			try {
				quaternaryId8 = LookupStringsB.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId9)) {
			try {
				quaternaryId9 = LookupStringsB.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId0)) {
			try {
				quinaryId0 = TertiaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId1)) {
			try {
				quinaryId1 = TertiaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId2)) {
			try {
				quinaryId2 = TertiaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId3)) {
			try {
				quinaryId3 = TertiaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId4)) {
			try {
				quinaryId4 = TertiaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId5)) {
			try {
				quinaryId5 = TertiaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId6)) {
			try {
				quinaryId6 = TertiaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId7)) {
			try {
				quinaryId7 = TertiaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId8)) {
			try {
				quinaryId8 = TertiaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId9)) {
			try {
				quinaryId9 = TertiaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId0)) {
			try {
				senaryId0 = QuinaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(senaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId1)) {
			try {
				senaryId1 = QuinaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(senaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId2)) {
			try {
				senaryId2 = QuinaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(senaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId3)) {
			try {
				senaryId3 = QuinaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(senaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId4)) {
			try {
				senaryId4 = QuinaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(senaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId5)) {
			try {
				senaryId5 = QuinaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(senaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId6)) {
			try {
				senaryId6 = QuinaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(senaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId7)) {
			try {
				senaryId7 = QuinaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(senaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId8)) {
			try {
				senaryId8 = QuinaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(senaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId9)) {
			try {
				senaryId9 = QuinaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(senaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId0)) {
			try {
				septenaryId0 = QuaternaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId1)) {
			try {
				septenaryId1 = QuaternaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId2)) {
			try {
				septenaryId2 = QuaternaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId3)) {
			try {
				septenaryId3 = QuaternaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId4)) {
			try {
				septenaryId4 = QuaternaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId5)) {
			try {
				septenaryId5 = QuaternaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId6)) {
			try {
				septenaryId6 = QuaternaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId7)) {
			try {
				septenaryId7 = QuaternaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId8)) {
			try {
				septenaryId8 = QuaternaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId9)) {
			try {
				septenaryId9 = QuaternaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId0)) {
			try {
				octonaryId0 = LookupStringsE.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId1)) {
			try {
				octonaryId1 = LookupStringsE.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId2)) {
			try {
				octonaryId2 = LookupStringsE.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId3)) {
			try {
				octonaryId3 = LookupStringsE.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId4)) {
			try {
				octonaryId4 = LookupStringsE.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId5)) {
			try {
				octonaryId5 = LookupStringsE.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId6)) {
			try {
				octonaryId6 = LookupStringsE.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId7)) {
			try {
				octonaryId7 = LookupStringsE.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId8)) {
			try {
				octonaryId8 = LookupStringsE.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId9)) {
			try {
				octonaryId9 = LookupStringsE.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId0)) {
			try {
				nonaryId0 = PrimaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId1)) {
			try {
				nonaryId1 = PrimaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId2)) {
			try {
				nonaryId2 = PrimaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId3)) {
			try {
				nonaryId3 = PrimaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId4)) {
			try {
				nonaryId4 = PrimaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId5)) {
			try {
				nonaryId5 = PrimaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId6)) {
			try {
				nonaryId6 = PrimaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId7)) {
			try {
				nonaryId7 = PrimaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId8)) {
			try {
				nonaryId8 = PrimaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId9)) {
			try {
				nonaryId9 = PrimaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId0)) {
			try {
				denaryId0 = LookupStringsF.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(denaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId1)) {
			try {
				denaryId1 = LookupStringsF.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(denaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId2)) {
			try {
				denaryId2 = LookupStringsF.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(denaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId3)) {
			try {
				denaryId3 = LookupStringsF.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(denaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId4)) {
			try {
				denaryId4 = LookupStringsF.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(denaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId5)) {
			try {
				denaryId5 = LookupStringsF.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(denaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId6)) {
			try {
				denaryId6 = LookupStringsF.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(denaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId7)) {
			try {
				denaryId7 = LookupStringsF.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(denaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId8)) {
			try {
				denaryId8 = LookupStringsF.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(denaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(denaryId9)) {
			try {
				denaryId9 = LookupStringsF.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(denaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(fallbackId0)) {
			try {
				fallbackId0 = LookupStringsA.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(fallbackId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(fallbackId1)) {
			try {
				fallbackId1 = LookupStringsA.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(fallbackId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(fallbackId2)) {
			try {
				fallbackId2 = LookupStringsA.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(fallbackId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}
}
