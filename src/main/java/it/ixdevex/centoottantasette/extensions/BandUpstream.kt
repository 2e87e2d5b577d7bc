package it.ixdevex.centoottantasette.extensions

/**
 * The upstream band of a line that the speed test is asked for (the test velox scheduling picks it
 * from the modem's upload or the line's speed); [value] is the band as the request sends it, empty
 * when the band is not shown.
 */
enum class BandUpstream(val value: String) {
    _340K("340K"),
    DEFAULT("DEFAULT"),
    _3M("3M"),
    _10M("10M"),
    _20M("20M"),
    _100M("100M"),
    _200M("200M"),
    EMPTY(""),
}
