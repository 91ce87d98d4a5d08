package com.beltavex.hot1;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020062;
    }
    
    public static final class string {
        public static final int app_name=0x7f09004c;
    }
}
