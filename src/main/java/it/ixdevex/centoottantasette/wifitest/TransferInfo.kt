/*
 * Holds the figures for one transfer interval of a test. They can only be read back through
 * getters, because no setter exists. The longer constructor fills the error, out-of-order and
 * datagram counts and the jitter. The shorter one leaves them at 0 and 0.0, so a reader cannot
 * tell an unset count from a real zero.
 */
package it.ixdevex.centoottantasette.wifitest

class TransferInfo{
    private var mTransferID = 0
    private var mTransfer:String?=null
    private var mBandwidth:String?=null
    private var mStartTime = 0f
    private var mEndtime = 0f
    private var mCntError = 0
    private var mCntOutOfOrder = 0
    private var mCntDatagrams = 0
    private var mJitter = 0.0
    private var mFree = 0.toChar()
    private var mUdp = 0.toChar()
    /**
     * Stores each value exactly as given, with no range checks; transfer and bandwidth may be
     * null.
     */
    constructor(id: Int, transfer: String?, bandwidth: String?, cntError: Int, cntOutOfOrder: Int, cntDatagrams: Int, jitter: Double, startTime: Float, endTime: Float){
        mTransferID = id
        mTransfer = transfer
        mCntError = cntError
        mCntOutOfOrder = cntOutOfOrder
        mCntDatagrams = cntDatagrams
        mJitter = jitter
        mStartTime = startTime
        mEndtime = endTime
        mBandwidth = bandwidth
    }
    fun getBandwidth(): String? {
        return mBandwidth
    }

    fun getCntDatagrams(): Int {
        return mCntDatagrams
    }

    fun getCntError(): Int {
        return mCntError
    }

    fun getCntOutOfOrder(): Int {
        return mCntOutOfOrder
    }

    fun getEndtime(): Float {
        return mEndtime
    }

    fun getJitter(): Double {
        return mJitter
    }

    fun getStartTime(): Float {
        return mStartTime
    }

    fun getTransfer(): String? {
        return mTransfer
    }

    fun getTransferID(): Int {
        return mTransferID
    }
    /**
     * Takes only the identifier, the text figures and the time span; the datagram counters keep
     * their zero defaults.
     */
    constructor(id: Int, transfer: String?, bandwidth: String?, startTime: Float, endTime: Float){
        mTransferID = id
        mTransfer = transfer
        mBandwidth = bandwidth
        mStartTime = startTime
        mEndtime = endTime
    }
}
