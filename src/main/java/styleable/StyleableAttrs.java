package styleable;

/** @noinspection ALL*/
public final class StyleableAttrs {

    // @formatter:off

    public static final int[] attrIds = {
        0x0101013f, 0x01010140, 0x7f0400a8, 0x7f0400a9,
        0x7f0400aa, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae,
        0x7f04016b, 0x7f04016c, 0x7f04016e, 0x7f04016f,
        0x7f040171
    };

    // @formatter:on

}
