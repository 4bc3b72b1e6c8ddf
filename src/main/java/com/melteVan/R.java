package com.melteVan;

public final class R {
    public static final class string {
        public static final int banner_get_it = 2131034147;
        public static final int cmsGetAds = 2131034150;
    }
}
