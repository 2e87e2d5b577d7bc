package it.ixdevex.centoottantasette.extensions

/**
 * The downstream band of a line that the speed test is asked for (resolveBandDownstream picks it
 * from the modem's or the line's speed); [value] is the band as the request sends it, empty when
 * the band is not shown.
 */
enum class BandDownstream(val value: String) {
    _100K("100K"),
    _1M("1M"),
    _2M("2M"),
    DEFAULT("DEFAULT"),
    _10M("10M"),
    _20M("20M"),
    _100M("100M"),
    _200M("200M"),
    _1G("1G"),
    EMPTY(""),
}
