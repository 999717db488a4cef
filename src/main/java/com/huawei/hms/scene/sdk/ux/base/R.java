package com.huawei.hms.scene.sdk.ux.base;

public final class R {
    private R() {
    }

    public final static class styleable {
        public static final int RenderView_graphics_backend = 0;

        public static final int[] RenderView = {R.attr.graphics_backend};

        private styleable() {

        }
    }

    public final static class attr {
        public static final int graphics_backend = 0x7f04029d;

        private attr() {
        }
    }

    public final static class Ids {
        public static final int gles = 0x7f0901f4;

        public static final int value = 0x7f090631;

        private Ids() {
        }
    }
}
