package me.mivotro.proportionalimageview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int heightUnits = 2130903274;
        public static final int widthUnits = 2130903583;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ProportionalImageView = new int[]{R.attr.heightUnits, R.attr.widthUnits};
        public static final int ProportionalImageView_heightUnits = 0;
        public static final int ProportionalImageView_widthUnits = 1;
    }
}
