package com.evbedex;

public final class R {
	    public static final class string {
		public static final int app_name=2131034146;
		public static final int link=2131034156;
		public static final int linkPn=2131034157;
		public static final int linkVal=2131034158;
	}
}
