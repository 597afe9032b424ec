package com.belmetia.gp.resources;

public final class R {
    private R() {}

    public static final class style {

    	
        public static final int AppBaseTheme=0x7f0c0000;

        public static final int AppTheme=0x7f0c0001;

        private style() {}
    }
    
    public static final class drawable {
    	public static final int demo_icon=0x7f050013;
    	public static final int push_icon=0x7f0500a9;
		private drawable() {}
    }

    public static final class color {
    	public static final int demo_icon_bk_color=0x7f03000b;
		private color() {}
    }
}
